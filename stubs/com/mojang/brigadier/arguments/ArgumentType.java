// Remplacement de Brigadier : lit la valeur d'un argument dans un mot de la commande.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface ArgumentType<T> {
    /**
     * Takes one whole word, while Brigadier reads from a StringReader.
     */
    T parse(String word) throws CommandSyntaxException;
}
