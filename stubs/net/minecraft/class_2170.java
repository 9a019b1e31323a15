// Stand-in de Minecraft : fabrique des nœuds de commande et niveau opérateur.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

public final class class_2170 {
    /** Passe au niveau opérateur, 2 et plus. */
    public static final PermissionCheck field_31839 = new PermissionCheck(2);

    private class_2170() {}

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public record PermissionCheck(int level) {
        public boolean method_75022(Permissions permissions) {
            return permissions.level() >= level;
        }
    }

    /**
     * Only DEDICATED exists here; Minecraft also has ALL and INTEGRATED.
     */
    public enum Environment {
        DEDICATED
    }
}
