// Stand-in de Minecraft : les registres du jeu.
package net.minecraft;

public final class class_7923 {
    public static final Registry<class_1792> field_41178 = class_1802.REGISTRY;
    public static final Registry<class_2960> field_41183 = class_3468.CUSTOM;

    private class_7923() {}
}
