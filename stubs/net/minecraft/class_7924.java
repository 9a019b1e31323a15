// Stand-in de Minecraft : les clés des registres.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<Registry<class_1792>> field_41197 =
            new class_5321<>(class_2960.method_60655("minecraft", "root"), class_2960.method_60655("minecraft", "item"));

    private class_7924() {}
}
