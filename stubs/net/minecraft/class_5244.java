// Stand-in de Minecraft : les textes communs des écrans.
package net.minecraft;

public final class class_5244 {
    /**
     * The game's version of this text has no fallback.
     */
    public static final class_2561 field_24334 = class_2561.method_48322("gui.done", "Done");

    private class_5244() {}
}
