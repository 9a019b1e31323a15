// Stand-in de Minecraft : un joueur, quel que soit son côté.
package net.minecraft;

public abstract class PlayerEntity {
}
