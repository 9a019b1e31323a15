// Stand-in de Minecraft : le paquet des durées du titre, en ticks.
package net.minecraft;

public record class_5905(int fadeIn, int stay, int fadeOut) implements Packet {
    @Override
    public String describe() {
        return "title times: " + fadeIn + "/" + stay + "/" + fadeOut;
    }
}
