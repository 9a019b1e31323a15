// Remplacement de Brigadier : un nœud de l'arbre des commandes, construit par chaînage.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    public Command<S> command;
    public Predicate<S> requirement = source -> true;

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return self();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return self();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return self();
    }

    protected abstract T self();

    /** La valeur lue dans le mot, ou null quand le mot ne désigne pas ce nœud. */
    public abstract Object parse(String word) throws CommandSyntaxException;

    /** Nom sous lequel la valeur lue est gardée, null pour un littéral. */
    public abstract String argumentName();
}
