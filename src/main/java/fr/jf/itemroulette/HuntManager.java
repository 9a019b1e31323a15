/*
 * Runs one hunt at a time through the Phase values. spin picks a target and sends the reels. tick
 * counts down SPIN_TICKS and then calls beginHunt, and after that it checks each player's count of
 * the target against a stored baseline on every tick. The three UUID-keyed maps hold per-round
 * player state: a stats snapshot taken at enrolment, the lowest target count seen, and a block
 * tally fed by onBlockBroken. A round ends through win, timeUp or cancel, and each of these calls
 * reset, which returns to IDLE and clears the maps. Players whose client cannot receive the mod's
 * payloads get title packets and action-bar text instead.
 */
package fr.jf.itemroulette;

import fr.jf.itemroulette.network.PlayerResult;
import fr.jf.itemroulette.network.RoulettePayloads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3442;
import net.minecraft.class_3468;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

/**
 * Machine à états de la chasse : inerte → roulette en cours → chasse en cours.
 * Gère aussi :
 *   - l'inscription automatique des joueurs à la chasse
 *   - le comptage du temps avec pause
 *   - la détection de la victoire (nombre d'exemplaires de la cible qui augmente)
 *   - les statistiques de fin de partie (via les statistiques vanilla)
 */
public final class HuntManager {

    /** Durée du suspense de la roulette, en ticks (7 secondes). */
    public static final int SPIN_TICKS = 140;
    /** Nombre de cellules tirées avant le gagnant dans chaque bande défilante. */
    private static final int REEL_LENGTH = 36;
    /** Fréquence de resynchronisation du temps auprès des clients (ticks). */
    private static final int SYNC_EVERY = 100;

    /**
     * spin only proceeds from IDLE, setPaused only acts in HUNTING, and tick does work only in
     * SPINNING and HUNTING.
     */
    public enum Phase { IDLE, SPINNING, HUNTING }

    /**
     * Loaded once in onServerStarted and never cleared by reset, so wins and the server record
     * carry over from round to round.
     */
    private final ScoreStore scores = new ScoreStore();

    private Phase phase = Phase.IDLE;
    /**
     * Set in spin and nulled by reset; countTarget, id and itemName are only reached with it while
     * the phase is not IDLE.
     */
    private class_1792 target;
    /**
     * Decremented once per tick while SPINNING; the hunt starts on the tick it reaches zero, which
     * is the 140th tick after spin.
     */
    private int spinTicksLeft;
    /**
     * Counts HUNTING ticks that are not paused; it is the winning time given to recordWin and the
     * clock sent in every sync.
     */
    private int elapsedTicks;
    /**
     * Zero means no limit; for example, 5 minutes gives 5 * 60 * 20 = 6000 ticks.
     */
    private int limitTicks;
    private boolean paused;
    private String launcher = "";

    /**
     * A player counts as enrolled exactly when its UUID is a key here; the snapshot is the
     * starting point for end-of-round stats.
     */
    private final Map<UUID, Snapshot> snapshots = new HashMap<>();
    /**
     * The lowest count of the target seen for each player; a count above it means that player
     * obtained a new copy.
     */
    private final Map<UUID, Integer> baselines = new HashMap<>();
    /**
     * putIfAbsent in enroll leaves an existing tally untouched.
     */
    private final Map<UUID, Integer> mined = new HashMap<>();

    public ScoreStore scores() { return scores; }

    public Phase phase() { return phase; }

    public class_1792 target() { return target; }

    public int elapsedTicks() { return elapsedTicks; }

    public int limitTicks() { return limitTicks; }

    public boolean paused() { return paused; }

    // ===================== Cycle de vie serveur =====================

    public void onServerStarted(MinecraftServer server) {
        scores.load(server);
        // HUNT is a static field, so the same instance outlives a server stop and start in one
        // process; resetting here drops any state from the previous run.
        reset();
    }

    public void onServerStopping() {
        // Ends a running round silently: no cancel payload, no chat message and no score is
        // recorded.
        reset();
    }

    /**
     * spinTicksLeft, elapsedTicks, limitTicks and launcher keep their values; spin and beginHunt
     * set them again before they are used.
     */
    private void reset() {
        phase = Phase.IDLE;
        target = null;
        paused = false;
        snapshots.clear();
        baselines.clear();
        mined.clear();
    }

    // ============================ Roulette ============================

    /**
     * Lance une roulette. Retourne un message d'erreur, ou {@code null} en cas de succès.
     *
     * @param forced item cible imposé. {@code null} = tirage aléatoire.
     */
    public class_2561 spin(MinecraftServer server, String by, class_1792 forced, int limitMinutes) {
        // A round that is still spinning also blocks a new spin.
        if (phase != Phase.IDLE) {
            return Msg.t("itemroulette.error.running", "Une chasse est déjà en cours. Fais /chasse stop d'abord.");
        }
        // The pool is rebuilt on every spin, so tag and feature-flag changes take effect. It must
        // be non-empty even with a forced target, because the reels are drawn from it.
        List<class_1792> pool = ItemPool.build(server);
        if (pool.isEmpty()) {
            return Msg.t("itemroulette.error.empty", "Aucun item disponible pour la roue.");
        }
        class_5819 random = server.method_30002().method_8409();
        // A forced target bypasses the pool, so this method does not require it to be in the pool.
        target = forced != null ? forced : ItemPool.pick(pool, random);
        // Negative minutes clamp to 0, which means no limit.
        limitTicks = Math.max(0, limitMinutes) * 60 * 20;
        launcher = by;
        phase = Phase.SPINNING;
        spinTicksLeft = SPIN_TICKS;
        elapsedTicks = 0;
        paused = false;

        String targetId = id(target);
        List<List<String>> reels = new ArrayList<>();
        // Builds three reels, each with 36 uniform picks followed by the target, so index
        // REEL_LENGTH of every reel is the winner. Repeats are allowed, so the target can also
        // appear earlier in a reel.
        for (int r = 0; r < 3; r++) {
            List<String> reel = new ArrayList<>(REEL_LENGTH + 1);
            for (int i = 0; i < REEL_LENGTH; i++) {
                reel.add(id(ItemPool.pick(pool, random)));
            }
            reel.add(targetId);
            reels.add(reel);
        }
        RoulettePayloads.SpinStart payload =
                new RoulettePayloads.SpinStart(reels, targetId, SPIN_TICKS, limitTicks, by);
        // send skips players whose client cannot receive SpinStart, so those players only see the
        // chat line below.
        for (class_3222 player : server.method_3760().method_14571()) {
            send(player, payload);
        }
        broadcast(server, Msg.t("itemroulette.chat.spin", "🎰 %s lance la machine à sous...", class_2561.method_43470(by)
                .method_27692(class_124.field_1075)).method_27692(class_124.field_1065));
        // null tells the caller the spin started; any other return value is the error text to
        // show.
        return null;
    }

    /** Annule la chasse en cours. @return vrai si une chasse était en cours. */
    public boolean cancel(MinecraftServer server) {
        // A spinning round can be cancelled as well; the phase is back to IDLE before the cancel
        // payload goes out.
        if (phase == Phase.IDLE) return false;
        reset();
        for (class_3222 player : server.method_3760().method_14571()) {
            send(player, new RoulettePayloads.HuntCancel());
        }
        broadcast(server, Msg.t("itemroulette.chat.cancel", "❌ La chasse a été annulée.")
                .method_27692(class_124.field_1061));
        return true;
    }

    /** Met le chrono en pause / le relance. @return vrai si effectué. */
    public boolean setPaused(MinecraftServer server, boolean value) {
        // Asking for the state already in effect returns false, so no duplicate broadcast is sent.
        if (phase != Phase.HUNTING || paused == value) return false;
        paused = value;
        // Resyncs at once so mod clients stop or restart their clock without waiting for the
        // periodic resend.
        syncAll(server);
        broadcast(server, (value
                ? Msg.t("itemroulette.chat.paused", "⏸ Chrono en pause.")
                : Msg.t("itemroulette.chat.resumed", "▶ Le chrono repart !"))
                .method_27692(class_124.field_1054));
        return true;
    }

    // ============================= Tick =============================

    public void tick(MinecraftServer server) {
        switch (phase) {
            case SPINNING -> {
                // With the pre-decrement, 140 goes to 0 on the 140th call, and that call begins
                // the hunt.
                if (--spinTicksLeft <= 0) beginHunt(server);
            }
            case HUNTING -> tickHunt(server);
            default -> { }
        }
    }

    private void beginHunt(MinecraftServer server) {
        phase = Phase.HUNTING;
        // elapsedTicks is cleared again because only HUNTING ticks count.
        elapsedTicks = 0;
        // Each player's baseline is taken now, so copies of the target already held when the hunt
        // starts never count as a find.
        for (class_3222 player : server.method_3760().method_14571()) {
            enroll(player);
        }
        class_2561 name = itemName(target);
        class_5250 line = Msg.t("itemroulette.chat.target", "🎯 Item à trouver : %s", name)
                .method_27692(class_124.field_1065);
        // The minutes shown are limitTicks / 1200; for example, 6000 ticks shows 5.
        if (limitTicks > 0) {
            line.method_10852(class_2561.method_43470(" "))
                    .method_10852(Msg.t("itemroulette.chat.limit", "(limite : %s min)", limitTicks / 1200)
                            .method_27692(class_124.field_1080));
        }
        broadcast(server, line);
        // Les joueurs sans mod reçoivent le titre vanilla.
        for (class_3222 player : server.method_3760().method_14571()) {
            // Only players whose client cannot receive HuntSync get these three packets, built
            // from the "Trouve-le !" text and the item name.
            if (!ServerPlayNetworking.canSend(player, RoulettePayloads.HuntSync.ID)) {
                player.field_13987.method_14364(new class_5905(5, 50, 15));
                player.field_13987.method_14364(new class_5903(
                        Msg.t("itemroulette.title.go", "Trouve-le !").method_27692(class_124.field_1054)));
                player.field_13987.method_14364(
                        new class_5904(name.method_27661().method_27692(class_124.field_1065)));
            }
        }
        syncAll(server);
    }

    private void tickHunt(MinecraftServer server) {
        // A pause freezes the clock only; win detection below keeps running.
        if (!paused) elapsedTicks++;
        for (class_3222 player : server.method_3760().method_14571()) {
            // Any player not yet in snapshots is enrolled first, so its current holdings become
            // its baseline and cannot win on this tick.
            if (!snapshots.containsKey(player.method_5667())) enroll(player);
            // For a skipped player the count is neither compared nor lowered into its baseline.
            if (player.method_7325() || player.method_68878()) continue;
            int count = countTarget(player);
            int baseline = baselines.getOrDefault(player.method_5667(), count);
            // Trace: a player holds 2, so the baseline is 2. The player drops one and the baseline
            // falls to 1. The player picks one up, the count is 2 and 2 > 1 wins. Players are
            // checked in list order, so the first qualifying player takes the win.
            if (count > baseline) {
                win(server, player);
                // win ends in reset, so the loop must stop here rather than read cleared maps and
                // a null target.
                return;
            }
            // Si le joueur s'en est débarrassé, la référence descend au nouveau total.
            baselines.put(player.method_5667(), Math.min(baseline, count));
        }

        // Checked after the win loop, so a find on the last tick beats the time limit.
        if (limitTicks > 0 && elapsedTicks >= limitTicks) {
            timeUp(server);
            return;
        }
        // A pause freezes elapsedTicks, so the server's own tick count paces the resends then.
        int clock = paused ? server.method_3780() : elapsedTicks;
        if (clock % SYNC_EVERY == 0) syncAll(server);
        if (clock % 20 == 0) actionBarForVanilla(server);
    }

    // ============================ Inscription ============================

    private void enroll(class_3222 player) {
        snapshots.put(player.method_5667(), snapshot(player));
        baselines.put(player.method_5667(), countTarget(player));
        mined.putIfAbsent(player.method_5667(), 0);
    }

    /** Un joueur (re)joint le serveur pendant la chasse : l'y inscrire sur le champ. */
    public void onJoin(class_3222 player) {
        // A player joining during SPINNING is enrolled later by beginHunt. A player who is already
        // enrolled still gets the sync so its client shows the clock.
        if (phase != Phase.HUNTING) return;
        if (!snapshots.containsKey(player.method_5667())) enroll(player);
        send(player, syncPayload());
    }

    public void onBlockBroken(class_3222 player) {
        // merge starts a missing entry at 1 and otherwise adds 1.
        if (phase == Phase.HUNTING) mined.merge(player.method_5667(), 1, Integer::sum);
    }

    private int countTarget(class_3222 player) {
        // Moving a stack between the inventory and the cursor leaves the total unchanged, so it
        // neither wins nor lowers the baseline.
        int count = player.method_31548().method_18861(target);
        // L'item tenu en curseur compte aussi.
        class_1799 cursor = player.field_7512.method_34255();
        if (cursor.method_31574(target)) count += cursor.method_7947();
        return count;
    }

    // ============================ Fin de partie ============================

    private void win(MinecraftServer server, class_3222 winner) {
        String name = winner.method_5477().getString();
        String targetId = id(target);
        // The previous record and holder are read before recordWin, which may overwrite them;
        // HuntEnd carries both so the beaten record can be shown.
        int recordBefore = scores.data().recordTicks;
        String holderBefore = scores.data().recordHolder;
        boolean newRecord = scores.recordWin(winner.method_5845(), name, targetId, elapsedTicks);

        // Collected before finish calls reset, while the snapshots and block tallies still exist.
        List<PlayerResult> results = collectResults(server, winner);
        RoulettePayloads.HuntEnd payload = new RoulettePayloads.HuntEnd(targetId, elapsedTicks,
                name, newRecord, recordBefore, holderBefore, results);

        class_3218 world = winner.method_51469();
        world.method_65096(class_2398.field_11220, winner.method_23317(), winner.method_23318() + 1,
                winner.method_23321(), 120, 0.6, 1.0, 0.6, 0.6);
        world.method_65096(class_2398.field_11248, winner.method_23317(), winner.method_23318() + 2,
                winner.method_23321(), 60, 1.0, 1.0, 1.0, 0.15);
        world.method_43128(null, winner.method_23317(), winner.method_23318(), winner.method_23321(),
                class_3417.field_15195, class_3419.field_15248, 1f, 1f);

        class_2561 item = itemName(target);
        broadcast(server, Msg.t("itemroulette.chat.win", "🏆 %s a trouvé %s en %s !",
                        class_2561.method_43470(name).method_27692(class_124.field_1075),
                        item,
                        class_2561.method_43470(Msg.time(elapsedTicks)).method_27692(class_124.field_1054))
                .method_27692(class_124.field_1065));
        // Index 0 is the winner, because collectResults puts it first when it is in the player
        // list.
        PlayerResult r = results.get(0);
        broadcast(server, Msg.t("itemroulette.chat.winstats",
                        "   %s blocs parcourus · %s mobs tués · %s blocs cassés · %s morts",
                        Msg.blocks(r.totalCm()), r.kills(), r.mined(), r.deaths())
                .method_27692(class_124.field_1080));
        if (newRecord) {
            broadcast(server, Msg.t("itemroulette.chat.record", "⭐ Nouveau record du serveur !")
                    .method_27692(class_124.field_1076));
        }
        finish(server, payload, Msg.t("itemroulette.title.winner", "%s a gagné !", name));
    }

    private void timeUp(MinecraftServer server) {
        // The payload carries the current record unchanged, newRecord false and an empty winner
        // name.
        scores.recordRoundWithoutWinner();
        List<PlayerResult> results = collectResults(server, null);
        RoulettePayloads.HuntEnd payload = new RoulettePayloads.HuntEnd(id(target), elapsedTicks,
                "", false, scores.data().recordTicks, scores.data().recordHolder, results);
        broadcast(server, Msg.t("itemroulette.chat.timeup",
                        "⌛ Temps écoulé ! Personne n'a trouvé %s.", itemName(target))
                .method_27692(class_124.field_1061));
        finish(server, payload, Msg.t("itemroulette.title.timeup", "Temps écoulé !"));
    }

    /**
     * Mod clients get HuntEnd; the others get three packets with the formatted elapsed time and
     * the given title. reset runs last, so the next tick finds IDLE.
     */
    private void finish(MinecraftServer server, RoulettePayloads.HuntEnd payload, class_2561 vanillaTitle) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (ServerPlayNetworking.canSend(player, RoulettePayloads.HuntEnd.ID)) {
                ServerPlayNetworking.send(player, payload);
            } else {
                player.field_13987.method_14364(new class_5905(5, 60, 20));
                player.field_13987.method_14364(
                        new class_5903(class_2561.method_43470(Msg.time(payload.elapsedTicks()))));
                player.field_13987.method_14364(
                        new class_5904(vanillaTitle.method_27661().method_27692(class_124.field_1065)));
            }
        }
        reset();
    }

    /** Relevé final : le gagnant en premier, les autres par distance parcourue décroissante. */
    private List<PlayerResult> collectResults(MinecraftServer server, class_3222 winner) {
        // winner is null after a time-up, so then every player is sorted. With 500 cm and 1200 cm,
        // the 1200 cm player comes first.
        List<PlayerResult> others = new ArrayList<>();
        PlayerResult first = null;
        for (class_3222 player : server.method_3760().method_14571()) {
            PlayerResult result = result(player);
            if (player == winner) first = result;
            else others.add(result);
        }
        others.sort((a, b) -> Integer.compare(b.totalCm(), a.totalCm()));
        List<PlayerResult> all = new ArrayList<>();
        if (first != null) all.add(first);
        all.addAll(others);
        return all;
    }

    private PlayerResult result(class_3222 player) {
        // The default snapshot is built even when a stored one exists. A player without one is
        // compared with a fresh snapshot, so every delta is 0.
        Snapshot before = snapshots.getOrDefault(player.method_5667(), snapshot(player));
        Snapshot now = snapshot(player);
        int walk = 0, swim = 0, fly = 0, ride = 0;
        for (var e : now.custom().entrySet()) {
            // Differences are clamped at 0, and a stat missing from the earlier snapshot counts as
            // 0.
            int delta = Math.max(0, e.getValue() - before.custom().getOrDefault(e.getKey(), 0));
            String path = e.getKey().method_12832();
            // Only the distance stats ending in _one_cm are summed; any such stat not named below
            // goes to ride.
            if (!path.endsWith("_one_cm")) continue;
            switch (path) {
                case "walk_one_cm", "sprint_one_cm", "crouch_one_cm", "climb_one_cm", "fall_one_cm" ->
                        walk += delta;
                case "swim_one_cm", "walk_on_water_one_cm", "walk_under_water_one_cm" -> swim += delta;
                case "aviate_one_cm", "fly_one_cm" -> fly += delta;
                default -> ride += delta;
            }
        }
        // -1 marks a change of dimension. Otherwise this is the straight horizontal distance from
        // the enrolment position, for example dx 3 and dz 4 give 5.
        int crow = -1;
        if (before.dimension().equals(now.dimension())) {
            double dx = now.x() - before.x();
            double dz = now.z() - before.z();
            crow = (int) Math.round(Math.sqrt(dx * dx + dz * dz));
        }
        return new PlayerResult(player.method_5477().getString(),
                walk + swim + fly + ride, walk, swim, fly, ride, crow,
                delta(before, now, class_3468.field_15414),
                mined.getOrDefault(player.method_5667(), 0),
                Math.max(0, now.crafted() - before.crafted()),
                delta(before, now, class_3468.field_15428),
                delta(before, now, class_3468.field_15421),
                delta(before, now, class_3468.field_15388),
                scores.wins(player.method_5845()));
    }

    /**
     * A stat missing from either map is read as 0, and a negative difference becomes 0.
     */
    private static int delta(Snapshot before, Snapshot now, class_2960 stat) {
        return Math.max(0, now.custom().getOrDefault(stat, 0)
                - before.custom().getOrDefault(stat, 0));
    }

    // ======================= Statistiques vanilla =======================

    private record Snapshot(Map<class_2960, Integer> custom, int crafted, double x, double z,
                            class_5321<class_1937> dimension) {
    }

    /**
     * Reads every entry of field_41183 and sums one stat per entry of the item registry. The cost
     * grows with both registries and is paid at enrolment and twice per player in result.
     */
    private static Snapshot snapshot(class_3222 player) {
        class_3442 handler = player.method_14248();
        Map<class_2960, Integer> custom = new HashMap<>();
        for (class_2960 stat : class_7923.field_41183) {
            custom.put(stat, handler.method_15025(class_3468.field_15419.method_14956(stat)));
        }
        int crafted = 0;
        for (class_1792 item : class_7923.field_41178) {
            crafted += handler.method_15025(class_3468.field_15370.method_14956(item));
        }
        return new Snapshot(custom, crafted, player.method_23317(), player.method_23321(),
                player.method_51469().method_27983());
    }

    // ============================ Synchronisation ============================

    private RoulettePayloads.HuntSync syncPayload() {
        return new RoulettePayloads.HuntSync(id(target), elapsedTicks, limitTicks, paused);
    }

    private void syncAll(MinecraftServer server) {
        RoulettePayloads.HuntSync payload = syncPayload();
        for (class_3222 player : server.method_3760().method_14571()) {
            send(player, payload);
        }
    }

    private void actionBarForVanilla(MinecraftServer server) {
        // With a limit, the bar shows the remaining time clamped at 0 (limit 6000 and elapsed 6100
        // show 0); without one, it shows the elapsed time.
        String time = limitTicks > 0
                ? Msg.time(Math.max(0, limitTicks - elapsedTicks))
                : Msg.time(elapsedTicks);
        class_2561 bar = class_2561.method_43473()
                .method_10852(itemName(target).method_27661().method_27692(class_124.field_1065))
                .method_10852(class_2561.method_43470("  ⏱ " + time + (paused ? " ⏸" : ""))
                        .method_27692(class_124.field_1054));
        for (class_3222 player : server.method_3760().method_14571()) {
            // Mod clients get HuntSync instead, so the bar goes only to clients that cannot
            // receive it.
            if (!ServerPlayNetworking.canSend(player, RoulettePayloads.HuntSync.ID)) {
                player.method_7353(bar, true);
            }
        }
    }

    // ============================ Utilitaires ============================

    private static void send(class_3222 player, class_8710 payload) {
        // Payloads the client cannot receive are dropped without notice.
        if (ServerPlayNetworking.canSend(player, payload.method_56479())) {
            ServerPlayNetworking.send(player, payload);
        }
    }

    private static void broadcast(MinecraftServer server, class_2561 text) {
        server.method_3760().method_43514(text, false);
    }

    public static class_2561 itemName(class_1792 item) {
        return new class_1799(item).method_7964();
    }

    /**
     * Registry key string of the item, the form used for targets and reel cells in every payload.
     */
    public static String id(class_1792 item) {
        return class_7923.field_41178.method_10221(item).toString();
    }
}
