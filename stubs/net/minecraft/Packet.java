// Stand-in de Minecraft : un paquet du jeu pour un joueur, décrit en une ligne par l'hôte.
package net.minecraft;

public interface Packet {
    String describe();
}
