/*
 * Covers how a hunt ends: a win detected when a player's count of the target rises, the time-up
 * end, players who join mid-hunt, and scores saved in itemroulette.json in the world folder. It
 * also covers detection edge cases: a drop, the cursor stack, creative and spectator players, the
 * last tick and a paused clock. Each test checks the launcher's output, HuntManager through
 * ItemRoulette.HUNT and ClientHuntState.lastResult.
 */
package fr.jf.itemroulette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.jf.itemroulette.client.ClientHuntState;
import fr.jf.itemroulette.client.ResultScreen;
import fr.jf.itemroulette.network.PlayerResult;

import host.Launcher;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_1799;

import org.junit.jupiter.api.Test;

class HuntEndTest extends HostTest {

    @Test
    void aPlayerWhoseCountRisesWins() throws IOException {
        // Alice holds 2 diamonds before the hunt, and these do not count. The third, given after
        // 19 hunting ticks, is found on tick 20, which is 00:01.00.
        run("join Bob", "give Alice diamond 2");
        hunt(0);
        run("tick 19");
        assertEquals(HuntManager.Phase.HUNTING, ItemRoulette.HUNT.phase());
        String out = run("give Alice diamond", "tick 1");
        assertTrue(out.contains("[console] 🏆 Alice a trouvé Diamond en 00:01.00 !\n"
                + "[console]    0 blocs parcourus · 0 mobs tués · 0 blocs cassés · 0 morts\n"
                + "[console] ⭐ Nouveau record du serveur !\n"));
        assertTrue(out.contains("[Bob] subtitle: 00:01.00\n[Bob] title: Alice a gagné !\n"));
        assertTrue(out.contains("[client] screen opened: ResultScreen"));
        assertTrue(run("look").contains("| Alice l'a trouvé ! | Diamond | 00:01.00 | Nouveau record ! |"));
        assertEquals("Alice", ClientHuntState.lastResult.winner());
        assertTrue(ClientHuntState.lastResult.newRecord());
        // recordTicks is the 20-tick win time, saved in the world folder.
        String json = Files.readString(world.resolve("itemroulette.json"));
        assertTrue(json.contains("\"name\": \"Alice\""));
        assertTrue(json.contains("\"recordTicks\": 20"));
    }

    @Test
    void timeUpEndsTheRoundWithoutAWinner() {
        run("join Bob");
        hunt(1);
        // One minute is 1200 ticks, so this many ticks after the spin the time runs out.
        String out = run("tick 1200");
        assertTrue(out.contains("[console] ⌛ Temps écoulé ! Personne n'a trouvé Diamond.\n"));
        assertTrue(out.contains("[Bob] subtitle: 01:00.00\n[Bob] title: Temps écoulé !\n"));
        assertInstanceOf(ResultScreen.class, host.client.field_1755);
        assertEquals("", ClientHuntState.lastResult.winner());
        assertEquals(2, ClientHuntState.lastResult.results().size());
        assertEquals(1, ItemRoulette.HUNT.scores().data().rounds);
        assertEquals(HuntManager.Phase.IDLE, ItemRoulette.HUNT.phase());
    }

    @Test
    void playersJoiningMidHuntAreEnrolledAndTheirBrokenBlocksCounted() {
        run("join Carol", "give Carol diamond 3", "leave Carol");
        hunt(0);
        // Carol rejoins holding 3 diamonds after the hunt began and the hunt still runs 5 ticks
        // later, so those are no find. Her result counts only her own 2 broken blocks.
        run("join Carol", "tick 5", "break Carol", "break Carol", "break Alice");
        assertEquals(HuntManager.Phase.HUNTING, ItemRoulette.HUNT.phase());

        run("disconnect");
        assertEquals(ClientHuntState.Phase.NONE, ClientHuntState.phase);
        // Rejoining with the same client brings back the HUNTING phase and the target.
        host.join("Alice", host.client);
        assertEquals(ClientHuntState.Phase.HUNTING, ClientHuntState.phase);
        assertTrue(ClientHuntState.target.method_31574(ItemRoulette.HUNT.target()));

        run("give Carol diamond", "tick 1");
        PlayerResult carol = ClientHuntState.lastResult.results().get(0);
        assertEquals("Carol", carol.name());
        assertEquals(2, carol.mined());
    }

    @Test
    void scoresSurviveARestartOnTheSameWorld() throws IOException {
        hunt(0);
        run("give Alice diamond", "tick 1");
        host.stop();
        host = new Launcher(world, "Alice");
        host.sprint = true;
        // A new Launcher on the same world reads the saved scores; a win one hunting tick in shows
        // as 00:00.05.
        assertTrue(run("/chasse classement").contains("[console] 1. Alice — 1 victoire(s), meilleur temps 00:00.05\n"));
    }

    @Test
    void theBaselineFallsWhenTheTargetIsDroppedThenPickedUpAgain() {
        run("give Alice diamond 2");
        hunt(0);
        // Alice goes from 2 diamonds to 1 without a win, and getting back to 2 wins, so the
        // baseline followed the drop down to 1.
        run("give Alice diamond -1", "tick 1");
        assertEquals(HuntManager.Phase.HUNTING, ItemRoulette.HUNT.phase());
        assertTrue(run("give Alice diamond", "tick 1").contains("Alice a trouvé Diamond"));
    }

    @Test
    void theStackOnTheCursorCounts() {
        hunt(0);
        // A stack held on the cursor counts, with no change to the inventory.
        player("Alice").field_7512.cursor = new class_1799(ItemRoulette.HUNT.target());
        assertTrue(run("tick 1").contains("Alice a trouvé Diamond"));
    }

    @Test
    void spectatorsAndCreativePlayersAreSkipped() {
        run("join Bob", "mode Alice creative", "mode Bob spectator");
        hunt(0);
        run("give Alice diamond", "give Bob diamond", "tick 1");
        assertEquals(HuntManager.Phase.HUNTING, ItemRoulette.HUNT.phase());
    }

    @Test
    void aFindOnTheLastTickOfTheLimitStillWins() {
        hunt(1);
        // 1199 ticks of a 1200-tick limit pass first, so the find is detected on the limit's last
        // tick and wins at 01:00.00.
        run("tick 1199", "give Alice diamond");
        String out = run("tick 1");
        assertTrue(out.contains("Alice a trouvé Diamond en 01:00.00 !"));
        assertFalse(out.contains("Temps écoulé"));
    }

    @Test
    void aFindWhilePausedWins() {
        hunt(0);
        run("tick 10", "/chasse pause", "tick 30", "give Alice diamond");
        // The 10 ticks before the pause give 00:00.50; the 30 paused ticks and the paused tick of
        // the find add nothing.
        assertTrue(run("tick 1").contains("Alice a trouvé Diamond en 00:00.50 !"));
    }

    @Test
    void resultsSortDistancesAndPutTheWinnerFirst() {
        run("join Bob", "join Carol");
        hunt(0);
        String out = run("stat Alice walk_one_cm 100", "stat Alice sprint_one_cm 200", "stat Alice swim_one_cm 300",
                "stat Alice fly_one_cm 400", "stat Alice boat_one_cm 500", "tp Alice 30 40",
                "stat Alice mob_kills 3", "stat Alice jump 4", "stat Alice deaths 1", "stat Alice damage_taken 40",
                "craft Alice stick 4", "stat Bob walk_one_cm 9000", "tp Bob 5 5 the_nether",
                "stat Carol walk_one_cm 20000", "give Alice diamond", "tick 1");
        // The five distance stats sum to 100+200+300+400+500 = 1500, printed as 15 blocks. The tp
        // to (30, 40) gives the 50 of a 3-4-5 triangle in the record.
        assertTrue(out.contains("[console]    15 blocs parcourus · 3 mobs tués · 0 blocs cassés · 1 morts\n"));
        List<PlayerResult> results = ClientHuntState.lastResult.results();
        assertEquals(new PlayerResult("Alice", 1500, 300, 300, 400, 500, 50, 3, 0, 4, 4, 1, 40, 1), results.get(0));
        // After the winner, the others are ordered by distance: Carol's 20000 (200 blocks) before
        // Bob's 9000 (90). Bob, moved to the_nether, has -1 as straight-line distance.
        assertEquals("Carol", results.get(1).name());
        assertEquals("Bob", results.get(2).name());
        assertEquals(-1, results.get(2).crowBlocks());
        assertTrue(run("look").contains("| 1 victoire(s) | Les autres joueurs | Carol | 200 blocs · 0 mobs · 0 cassés"
                + " | Bob | 90 blocs · 0 mobs · 0 cassés\n"));
    }
}
