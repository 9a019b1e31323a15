// Stand-in de Fabric API : les éléments ajoutés au HUD, dessinés par l'hôte à chaque image.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class HudElementRegistry {
    public static final List<HudElement> ELEMENTS = new ArrayList<>();

    private HudElementRegistry() {}

    /**
     * Both ids are ignored and the element is appended, unlike Fabric API, which places it before
     * the given element.
     */
    public static void attachElementBefore(class_2960 before, class_2960 id, HudElement element) {
        ELEMENTS.add(element);
    }

    @FunctionalInterface
    public interface HudElement {
        void render(class_332 context, class_9779 tickCounter);
    }
}
