// Stand-in de Minecraft : la police, 6 pixels par caractère.
package net.minecraft;

public final class class_327 {
    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    /**
     * The game sums each glyph's own width instead.
     */
    public int method_1727(String text) {
        return text.length() * 6;
    }
}
