// Stand-in de Minecraft : un item, avec son nom anglais, sa rareté et le drapeau de
// fonctionnalité qui le rend disponible (null : toujours).
package net.minecraft;

public class class_1792 {
    final String name;
    final Rarity rarity;
    private final String feature;

    public class_1792(String name, Rarity rarity, String feature) {
        this.name = name;
        this.rarity = rarity;
        this.feature = feature;
    }

    public boolean method_45382(class_7699 features) {
        return feature == null || features.flags().contains(feature);
    }
}
