// Stand-in de Fabric API : une touche rendue connue du clavier du client.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private KeyBindingHelper() {}

    public static class_304 registerKeyBinding(class_304 binding) {
        class_304.KEYBOARD.add(binding);
        return binding;
    }
}
