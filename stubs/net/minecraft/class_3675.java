// Stand-in de Minecraft : les sortes d'entrées du clavier.
package net.minecraft;

public final class class_3675 {
    private class_3675() {}

    public enum class_307 {
        /** une touche du clavier */
        field_1668
    }
}
