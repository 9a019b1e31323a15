// Stand-in de Minecraft : la rareté d'un item et la couleur de son nom.
package net.minecraft;

public enum Rarity {
    COMMON(class_124.field_1068),
    RARE(class_124.field_1075),
    EPIC(class_124.field_1076);

    private final class_124 color;

    Rarity(class_124 color) {
        this.color = color;
    }

    public class_124 method_58413() {
        return color;
    }
}
