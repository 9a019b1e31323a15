/*
 * Keeps per-player wins and best times, plus a server-wide record and round count, stored as
 * pretty-printed JSON with Gson at a path obtained from the server. load must run first: it sets
 * the file and replaces the data, and until then save does nothing. Each recording method updates
 * the in-memory Data and saves at once, and ranking sorts a copy of the same Data.
 */
package fr.jf.itemroulette;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Classement persistant dans {@code itemroulette.json} à la racine du monde :
 * victoires, meilleur temps par joueur, et record du serveur.
 */
public final class ScoreStore {

    /** Stats d'un joueur. */
    public static final class Entry {
        public String name = "";
        /**
         * Incremented once per recordWin call for this player.
         */
        public int wins;
        /**
         * Fastest winning time in ticks; 0 means not yet set.
         */
        public int bestTicks;
    }

    public static final class Data {
        /**
         * Keyed by the uuid string given to recordWin. Insertion order is kept, and the stable
         * sort in ranking preserves it among fully tied players.
         */
        public Map<String, Entry> players = new LinkedHashMap<>();
        /**
         * Server-wide fastest win in ticks, 0 while no win is recorded; holder and item describe
         * that win.
         */
        public int recordTicks;
        public String recordHolder = "";
        public String recordItem = "";
        /**
         * Counts every round, with or without a winner.
         */
        public int rounds;
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Null until load runs, which makes save a no-op before then.
     */
    private Path file;
    private Data data = new Data();

    public void load(MinecraftServer server) {
        this.file = server.method_27050(class_5218.field_24188).resolve("itemroulette.json");
        // Data is reset before reading, so a missing or unreadable file leaves an empty store
        // instead of data from an earlier load.
        this.data = new Data();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                Data read = GSON.fromJson(reader, Data.class);
                // Gson yields null for an empty file, in which case the fresh empty Data is kept.
                if (read != null) {
                    this.data = read;
                }
            } catch (IOException | RuntimeException e) {
                ItemRoulette.LOGGER.error("Lecture impossible de {}", file, e);
            }
        }
    }

    public void save() {
        if (file == null) {
            return;
        }
        // The whole file is rewritten on each save; a write failure is only logged and the
        // in-memory data is left as it is.
        try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            GSON.toJson(data, writer);
        } catch (IOException e) {
            ItemRoulette.LOGGER.error("Écriture impossible de {}", file, e);
        }
    }

    public Data data() {
        return data;
    }

    public int wins(String uuid) {
        Entry e = data.players.get(uuid);
        // A player never recorded counts as 0 wins.
        return e == null ? 0 : e.wins;
    }

    /**
     * Enregistre une victoire. Renvoie {@code true} si c'est un nouveau record
     * du serveur.
     */
    public boolean recordWin(String uuid, String name, String itemId, int ticks) {
        Entry e = data.players.computeIfAbsent(uuid, k -> new Entry());
        e.name = name;
        e.wins++;
        // A best of 0 is treated as unset, so a player's first win always sets it. With a best of
        // 1200, a win in 900 ticks lowers it to 900, while 1500 leaves it unchanged.
        if (e.bestTicks == 0 || ticks < e.bestTicks) {
            e.bestTicks = ticks;
        }
        data.rounds++;

        // The server record follows the same 0-means-unset rule and is decided apart from the
        // player's own best.
        boolean newRecord = data.recordTicks == 0 || ticks < data.recordTicks;
        if (newRecord) {
            data.recordTicks = ticks;
            data.recordHolder = name;
            data.recordItem = itemId;
        }
        // Saved before returning, so the win is on disk even if the caller does nothing more.
        save();
        return newRecord;
    }

    /** Compte une manche sans gagnant. */
    public void recordRoundWithoutWinner() {
        data.rounds++;
        save();
    }

    /** Joueurs triés par victoires desc, meilleur temps asc. */
    public List<Entry> ranking() {
        List<Entry> list = new ArrayList<>(data.players.values());
        // Sorts by wins descending, then by best time ascending: of two players with 3 wins and
        // bests of 2400 and 1800 ticks, the 1800 one comes first.
        list.sort((a, b) -> a.wins != b.wins
                ? Integer.compare(b.wins, a.wins) : Integer.compare(a.bestTicks, b.bestTicks));
        return list;
    }
}
