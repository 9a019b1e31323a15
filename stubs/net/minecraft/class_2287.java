// Stand-in de Minecraft : l'argument item d'une commande (« diamond » ou « minecraft:diamond »).
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2287 {
    private class_2287() {}

    /**
     * registryAccess is unused here; the game's item argument reads items through it and also
     * accepts components in brackets after the id.
     */
    public static ArgumentType<ItemInput> method_9776(class_7157 registryAccess) {
        return word -> {
            class_2960 id = class_2960.method_12829(word);
            class_1792 item = id == null ? null : class_7923.field_41178.get(id);
            if (item == null) {
                throw new CommandSyntaxException("Unknown item '" + word + "'");
            }
            return new ItemInput(item);
        };
    }

    public static ItemInput method_9777(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, ItemInput.class);
    }

    public record ItemInput(class_1792 item) {
        public class_1792 method_9785() {
            return item;
        }
    }
}
