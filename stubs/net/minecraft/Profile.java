// Stand-in de Minecraft : l'entrée de profil d'un joueur.
package net.minecraft;

import java.util.UUID;

public record Profile(UUID id, String name) {}
