// Stand-in de Minecraft : couleurs et styles de texte, gardés mais jamais affichés.
package net.minecraft;

public enum class_124 {
    /** rouge */
    field_1061,
    /** or */
    field_1065,
    /** turquoise */
    field_1075,
    /** jaune */
    field_1054,
    /** gris */
    field_1080,
    /** violet clair */
    field_1076,
    /** gras */
    field_1067,
    /** blanc */
    field_1068
}
