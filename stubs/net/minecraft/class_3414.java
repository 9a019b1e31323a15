// Stand-in de Minecraft : un son, par id.
package net.minecraft;

public record class_3414(class_2960 id) {}
