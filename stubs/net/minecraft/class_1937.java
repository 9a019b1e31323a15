// Stand-in de Minecraft : un monde.
package net.minecraft;

public abstract class class_1937 {
}
