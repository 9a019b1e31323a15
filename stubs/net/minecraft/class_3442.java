// Stand-in de Minecraft : les statistiques d'un joueur, telles que l'hôte les remplit.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3442 {
    private final Map<class_3468.Stat, Integer> values = new HashMap<>();

    public int method_15025(class_3468.Stat stat) {
        return values.getOrDefault(stat, 0);
    }

    public void increase(class_3468.Stat stat, int amount) {
        values.merge(stat, amount, Integer::sum);
    }
}
