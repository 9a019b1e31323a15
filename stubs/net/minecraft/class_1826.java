// Stand-in de Minecraft : un œuf d'apparition.
package net.minecraft;

public class class_1826 extends class_1792 {
    public class_1826(String name) {
        super(name, Rarity.COMMON, null);
    }
}
