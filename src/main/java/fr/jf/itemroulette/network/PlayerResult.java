/*
 * Holds one player's end-of-hunt numbers and copies them to and from a class_9129 buffer. write
 * and read must keep the same field order, because read rebuilds the record from the values in the
 * order they arrive.
 */
package fr.jf.itemroulette.network;

import net.minecraft.class_9129;

/**
 * Résultat individuel d'un joueur, envoyé avec le bilan de fin.
 */
public record PlayerResult(
    String name,
    int totalCm,
    int walkCm,
    int swimCm,
    int flyCm,
    int rideCm,
    int crowBlocks,
    int kills,
    int mined,
    int crafted,
    int jumps,
    int deaths,
    int damageTenths,
    int wins
) {
    /**
     * Writes the name first, then the thirteen integers with method_10804 in component order.
     */
    public void write(class_9129 buf) {
        buf.method_10814(name);
        buf.method_10804(totalCm);
        buf.method_10804(walkCm);
        buf.method_10804(swimCm);
        buf.method_10804(flyCm);
        buf.method_10804(rideCm);
        buf.method_10804(crowBlocks + 1); // décalé de 1 pour transmettre -1
        buf.method_10804(kills);
        buf.method_10804(mined);
        buf.method_10804(crafted);
        buf.method_10804(jumps);
        buf.method_10804(deaths);
        buf.method_10804(damageTenths);
        buf.method_10804(wins);
    }

    /**
     * Reads back in the exact order of write; crowBlocks subtracts the 1 added on write, so a sent
     * -1 comes back as -1 and 5 as 5.
     */
    public static PlayerResult read(class_9129 buf) {
        return new PlayerResult(
            buf.method_19772(),
            buf.method_10816(),
            buf.method_10816(),
            buf.method_10816(),
            buf.method_10816(),
            buf.method_10816(),
            buf.method_10816() - 1,
            buf.method_10816(),
            buf.method_10816(),
            buf.method_10816(),
            buf.method_10816(),
            buf.method_10816(),
            buf.method_10816(),
            buf.method_10816()
        );
    }
}
