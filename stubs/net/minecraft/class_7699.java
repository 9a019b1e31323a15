// Stand-in de Minecraft : les drapeaux de fonctionnalité activés sur le serveur.
package net.minecraft;

import java.util.Set;

public record class_7699(Set<String> flags) {}
