// Stand-in de Minecraft : le paquet du sous-titre.
package net.minecraft;

public record class_5903(class_2561 text) implements Packet {
    @Override
    public String describe() {
        return "subtitle: " + text.getString();
    }
}
