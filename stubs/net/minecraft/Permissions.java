// Stand-in de Minecraft : le niveau de permission d'une source ou d'un joueur (4 : opérateur,
// toutes pour la console).
package net.minecraft;

public record Permissions(int level) {}
