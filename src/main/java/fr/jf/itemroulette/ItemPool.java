package fr.jf.itemroulette;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1826;
import net.minecraft.class_5819;
import net.minecraft.class_6862;
import net.minecraft.class_7699;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Calcul de l'ensemble des items autorisés pour la roulette :
 * tout le registre des items, moins l'air, les œufs d'apparition,
 * les items désactivés et ceux du tag d'exclusion.
 */
public final class ItemPool {

    /** Tag des items exclus de la roulette. */
    public static final class_6862<class_1792> EXCLUDED = class_6862.method_40092(class_7924.field_41197, ItemRoulette.id("excluded"));

    private ItemPool() {}

    /** Items actuellement tirables pour la roulette. */
    public static List<class_1792> build(MinecraftServer server) {
        class_7699 features = server.method_27728().method_45560();
        List<class_1792> pool = new ArrayList<>();
        for (class_1792 item : class_7923.field_41178) {
            // L'air est hors course, même s'il figure dans le registre.
            if (item == class_1802.field_8162) continue;
            // Les œufs d'apparition n'apparaissent jamais en roulette.
            if (item instanceof class_1826) continue;
            // Exclusion vanilla de base (feature flags non activées).
            if (!item.method_45382(features)) continue;
            // Exclusion par tag.
            if (new class_1799(item).method_31573(EXCLUDED)) continue;
            pool.add(item);
        }
        return pool;
    }

    /**
     * Rebuilds the whole pool on each call; cost grows with the registry size.
     */
    public static boolean isAllowed(MinecraftServer server, class_1792 item) {
        return build(server).contains(item);
    }

    /** Tire un item uniformément dans la banque (qui ne doit pas être vide). */
    public static class_1792 pick(List<class_1792> pool, class_5819 random) {
        // An empty pool throws, since nextInt requires a positive bound; spin checks for emptiness
        // first.
        return pool.get(random.method_43048(pool.size()));
    }
}
