// Stand-in de Minecraft : la clé d'une entrée d'un registre (une dimension, un registre).
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 value) {
    @Override
    public String toString() {
        return value.toString();
    }
}
