// Stand-in de Minecraft : le paquet du titre.
package net.minecraft;

public record class_5904(class_2561 text) implements Packet {
    @Override
    public String describe() {
        return "title: " + text.getString();
    }
}
