/*
 * Tests rules that need no running hunt: which items ItemPool leaves out, and how ScoreStore keeps
 * best times, the record and the ranking and reads a missing or bad save file. It also checks
 * Msg's formatting and that each payload codec reads back what it wrote.
 */
package fr.jf.itemroulette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.jf.itemroulette.network.PlayerResult;
import fr.jf.itemroulette.network.RoulettePayloads;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import org.junit.jupiter.api.Test;

class RulesTest extends HostTest {

    @Test
    void itemPoolLeavesOutAirSpawnEggsDisabledFeaturesAndTheTag() {
        List<class_1792> pool = ItemPool.build(host.server);
        for (String id : List.of("air", "zombie_spawn_egg", "trial_item", "bedrock", "barrier")) {
            assertFalse(pool.contains(class_7923.field_41178.get(class_2960.method_12829(id))), id);
        }
        assertTrue(pool.contains(class_7923.field_41178.get(class_2960.method_12829("diamond"))));
    }

    @Test
    void bestTimeAndRecordOnlyGoDownAndRankingIsByWinsThenBestTime() {
        ScoreStore store = new ScoreStore();
        store.load(host.server);
        // A wins in 3000, then 2400, and both set a new record, so both return true; A's 5000
        // gives false and its best stays 2400. B's three wins in 2500 never beat 2400, and C's 100
        // becomes the record. A and B tie at three wins, and A's better best time puts it first; 3
        // + 3 + 1 = 7 rounds.
        assertTrue(store.recordWin("a", "A", "minecraft:diamond", 3000));
        assertTrue(store.recordWin("a", "A", "minecraft:diamond", 2400));
        assertFalse(store.recordWin("a", "A", "minecraft:diamond", 5000));
        for (int i = 0; i < 3; i++) {
            assertFalse(store.recordWin("b", "B", "minecraft:stick", 2500));
        }
        assertTrue(store.recordWin("c", "C", "minecraft:apple", 100));
        assertEquals(2400, store.data().players.get("a").bestTicks);
        assertEquals(List.of("A", "B", "C"), store.ranking().stream().map(e -> e.name).toList());
        assertEquals("C", store.data().recordHolder);
        assertEquals(100, store.data().recordTicks);
        assertEquals(7, store.data().rounds);
    }

    @Test
    void aMissingEmptyOrMalformedFileGivesAnEmptyBoard() throws IOException {
        ScoreStore store = new ScoreStore();
        store.load(host.server);
        Path file = world.resolve("itemroulette.json");
        // Each pass first saves a win so the file holds data, then deletes the file or writes
        // empty or broken JSON; reloading must reset the board.
        for (String content : Arrays.asList(null, "", "{ pas du json")) {
            store.recordWin("a", "A", "minecraft:diamond", 100);
            if (content == null) {
                Files.delete(file);
            } else {
                Files.writeString(file, content);
            }
            store.load(host.server);
            assertTrue(store.ranking().isEmpty());
            assertEquals(0, store.data().rounds);
        }
    }

    @Test
    void msgFormatsTimesAndDistances() {
        // 1234 / 20 = 61.7 s gives 01:01.70. 72000 ticks is one hour, shown as h:mm:ss without
        // hundredths. 123456 / 100 = 1234.56 rounds to 1235, grouped with a space.
        assertEquals("01:01.70", Msg.time(1234));
        assertEquals("1:00:00", Msg.time(72000));
        assertEquals("1 235", Msg.blocks(123456));
    }

    @Test
    void everyPayloadReadsBackEqual() {
        // The -1 straight-line distance and a large 90000 distance must survive encoding.
        PlayerResult unknownCrow = new PlayerResult("Zoé", 1, 2, 3, 4, 5, -1, 6, 7, 8, 9, 10, 11, 12);
        PlayerResult far = new PlayerResult("Bob", 90000, 0, 0, 0, 0, 300, 0, 0, 0, 0, 0, 0, 0);
        roundTrip(RoulettePayloads.HuntEnd.CODEC, new RoulettePayloads.HuntEnd("minecraft:diamond", 2400, "Zoé",
                true, 150, "Bob", List.of(unknownCrow, far)));
        roundTrip(RoulettePayloads.SpinStart.CODEC, new RoulettePayloads.SpinStart(
                List.of(List.of("minecraft:stick", "minecraft:diamond"), List.of("minecraft:apple")),
                "minecraft:diamond", 140, 2400, "Alice"));
        roundTrip(RoulettePayloads.HuntSync.CODEC, new RoulettePayloads.HuntSync("minecraft:diamond", 300, 0, true));
        roundTrip(RoulettePayloads.HuntCancel.CODEC, new RoulettePayloads.HuntCancel());
        roundTrip(RoulettePayloads.SpinRequest.CODEC, new RoulettePayloads.SpinRequest());
    }

    private static <T> void roundTrip(class_9139<class_9129, T> codec, T value) {
        // Decoding reads a second buffer built from the written bytes, not the one written to.
        class_9129 buf = new class_9129();
        codec.encode(buf, value);
        assertEquals(value, codec.decode(new class_9129(buf.toByteArray())));
    }
}
