// Stand-in de Minecraft : l'accès aux registres donné à l'enregistrement des commandes.
package net.minecraft;

public final class class_7157 {
}
