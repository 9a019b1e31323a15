package fr.jf.itemroulette.client;

import fr.jf.itemroulette.network.RoulettePayloads;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;

/**
 * État côté joueur. Le serveur envoie des repères de synchronisation ; entre deux repères, le
 * client fait avancer lui-même le chrono à chaque tick.
 */
@Environment(EnvType.CLIENT)
public final class ClientHuntState {

    private ClientHuntState() {}

    @Environment(EnvType.CLIENT)
    public enum Phase { NONE, SPINNING, HUNTING }

    public static Phase phase = Phase.NONE;
    public static class_1799 target = class_1799.field_8037;
    public static int elapsedTicks;
    public static int limitTicks;
    public static boolean paused;
    /** Dernier résultat reçu : permet de ré-afficher la liste avec la touche des résultats. */
    public static RoulettePayloads.HuntEnd lastResult;

    /** Vrai quand le chrono doit avancer (chasse active, non pausée, jeu non mis en pause). */
    public static boolean running() {
        // Ticks only count while hunting, not paused by the server, and the local game is not
        // paused, so the local chrono matches what the server counts between sync packets.
        return phase == Phase.HUNTING && !paused && !class_310.method_1551().method_1493();
    }

    public static void tick(class_310 client) {
        if (running()) {
            elapsedTicks++;
        }
    }

    public static void reset() {
        phase = Phase.NONE;
        target = class_1799.field_8037;
        elapsedTicks = 0;
        limitTicks = 0;
        paused = false;
    }

    /** Résout l'identifiant reçu en pile d'items (inconnu -> item de repli). */
    public static class_1799 stack(String id) {
        // An unparsable id gives null here; it falls back to the same item as an unknown
        // registered id.
        class_2960 identifier = class_2960.method_12829(id);
        if (identifier == null) {
            return new class_1799(class_1802.field_8077);
        }
        class_1792 item = class_7923.field_41178.method_63535(identifier);
        // An id missing from the registry resolves to the default item, so that case is mapped to
        // the fallback too.
        return new class_1799(item == class_1802.field_8162 ? class_1802.field_8077 : item);
    }
}
