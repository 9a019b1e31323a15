// Remplacement de Brigadier : la source d'une commande et ses arguments lus, par nom.
package com.mojang.brigadier.context;

import java.util.Map;

public final class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;

    public CommandContext(S source, Map<String, Object> arguments) {
        this.source = source;
        this.arguments = arguments;
    }

    public S getSource() {
        return source;
    }

    public <V> V getArgument(String name, Class<V> type) {
        Object value = arguments.get(name);
        if (value == null) {
            throw new IllegalArgumentException("No argument named " + name);
        }
        // A wrong type throws ClassCastException here; Brigadier throws IllegalArgumentException
        // instead.
        return type.cast(value);
    }
}
