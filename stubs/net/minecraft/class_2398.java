// Stand-in de Minecraft : des particules, par id.
package net.minecraft;

public final class class_2398 {
    public static final class_2960 field_11220 = class_2960.method_60655("minecraft", "totem_of_undying");
    public static final class_2960 field_11248 = class_2960.method_60655("minecraft", "firework");

    private class_2398() {}
}
