// Stand-in de Fabric API : un bloc cassé par un joueur.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.PlayerEntity;
import net.minecraft.class_1937;

public final class PlayerBlockBreakEvents {
    public static final Event<After> AFTER = new Event<>();

    private PlayerBlockBreakEvents() {}

    @FunctionalInterface
    public interface After {
        void afterBlockBreak(class_1937 world, PlayerEntity player, Object pos, Object state, Object blockEntity);
    }
}
