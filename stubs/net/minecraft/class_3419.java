// Stand-in de Minecraft : la catégorie d'un son.
package net.minecraft;

public enum class_3419 {
    field_15248
}
