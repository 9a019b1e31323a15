// Remplacement de Brigadier : un argument nommé, lu par son type.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class RequiredArgumentBuilder<S, V> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, V>> {
    private final String name;
    private final ArgumentType<V> type;

    private RequiredArgumentBuilder(String name, ArgumentType<V> type) {
        this.name = name;
        this.type = type;
    }

    public static <S, V> RequiredArgumentBuilder<S, V> argument(String name, ArgumentType<V> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    @Override
    protected RequiredArgumentBuilder<S, V> self() {
        return this;
    }

    @Override
    public Object parse(String word) throws CommandSyntaxException {
        return type.parse(word);
    }

    @Override
    public String argumentName() {
        return name;
    }
}
