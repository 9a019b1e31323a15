/*
 * Exercises the /chasse commands, sent as the console (source 'Server', permission level 4) or as
 * a named player: help, status, ranking, random and chosen-item spins, argument checks, reroll,
 * stop, pause and resume. Each test checks the launcher's printed lines, the server's HuntManager
 * through ItemRoulette.HUNT and the client's ClientHuntState. hunt() waits out the 140-tick spin,
 * and times print as mm:ss.cc at 20 ticks a second, so 20 ticks read 00:01.00.
 */
package fr.jf.itemroulette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.jf.itemroulette.client.ClientHuntState;
import fr.jf.itemroulette.client.SlotMachineScreen;

import java.util.List;

import org.junit.jupiter.api.Test;

class CommandsTest extends HostTest {

    @Test
    void helpShowsTheAdminLineOnlyToOperatorsAndTheConsole() {
        run("join Bob");
        String console = run("/chasse");
        assertTrue(console.contains("[console] 🎰 ItemRoulette — la chasse à l'item\n"));
        assertTrue(console.contains("[console] Admin : /chasse lancer [minutes]"));
        // The console and an op see the admin line, non-op Bob does not, and /itemroulette gives
        // the same help.
        String bob = run("Bob /chasse aide");
        assertTrue(bob.contains("[Bob] chat: /chasse statut · /chasse classement"));
        assertFalse(bob.contains("Admin"));
        assertTrue(run("op Bob", "Bob /itemroulette").contains("[Bob] chat: Admin : /chasse lancer"));
    }

    @Test
    void statusFollowsTheHunt() {
        assertTrue(run("/chasse statut").contains("[console] Aucune chasse en cours. Un admin peut faire /chasse lancer.\n"));
        assertTrue(run("/chasse lancer_item diamond 2", "/chasse statut").contains("[console] 🎰 La roue tourne...\n"));
        // 160 ticks are the 140-tick spin plus 20 hunting ticks, so the clock shows 00:01.00 of
        // the two-minute limit.
        assertTrue(run("tick 160", "/chasse statut").contains("[console] 🎯 Diamond · ⏱ 00:01.00 / 02:00.00\n"));
        assertTrue(run("/chasse pause", "/chasse statut").contains("[console] 🎯 Diamond · ⏱ 00:01.00 / 02:00.00 ⏸\n"));
    }

    @Test
    void rankingListsTheTopTenByWinsThenBestTimeWithTheRecord() {
        assertTrue(run("/chasse classement").contains("[console] Personne n'a encore gagné.\n"));
        for (int i = 0; i <= 10; i++) {
            run("join P" + i);
        }
        // P3 first wins in 5 ticks (00:00.25); then every Pi, P3 included, wins once in 10+i
        // ticks. P3 leads with two wins and the rest follow by best time, so P0 at 10 ticks comes
        // next with 00:00.50.
        win("P3", 5);
        for (int i = 0; i <= 10; i++) {
            win("P" + i, 10 + i);
        }
        String out = run("/chasse classement");
        assertTrue(out.contains("[console] 🏆 Classement (12 manches)\n"
                + "[console] 1. P3 — 2 victoire(s), meilleur temps 00:00.25\n"
                + "[console] 2. P0 — 1 victoire(s), meilleur temps 00:00.50\n"
                + "[console] 3. P1 — 1 victoire(s), meilleur temps 00:00.55\n"
                + "[console] 4. P2 — 1 victoire(s), meilleur temps 00:00.60\n"
                + "[console] 5. P4"));
        // P9 at 19 ticks (00:00.95) is tenth; P10 at 20 ticks would be eleventh and is left out.
        // The 12 rounds are P3's first win plus the 11 others.
        assertTrue(out.contains("[console] 10. P9 — 1 victoire(s), meilleur temps 00:00.95\n"
                + "[console] ⭐ Record : 00:00.25 par P3 (minecraft:diamond)\n"));
        assertFalse(out.contains("P10"));
    }

    /**
     * After the spin, ticks − 1 hunting ticks pass before the diamond is given and the final tick
     * detects it, so the win time is exactly ticks ticks.
     */
    private void win(String player, int ticks) {
        hunt(0);
        run("tick " + (ticks - 1), "give " + player + " diamond", "tick 1");
    }

    @Test
    void randomSpinOpensTheSlotMachineThenStartsTheHunt() {
        run("op Alice", "join Bob");
        assertTrue(run("Alice /chasse lancer 2").contains("[Bob] chat: 🎰 Alice lance la machine à sous...\n"));
        assertInstanceOf(SlotMachineScreen.class, host.client.field_1755);
        assertEquals(ClientHuntState.Phase.SPINNING, ClientHuntState.phase);
        assertTrue(run("look").contains("screen SlotMachineScreen: ★ ITEM ROULETTE ★ | "));
        assertTrue(ItemPool.build(host.server).contains(ItemRoulette.HUNT.target()));

        // 139 of the 140 spin ticks leave the server spinning, and the 140th starts the hunt.
        run("tick 139");
        assertEquals(HuntManager.Phase.SPINNING, ItemRoulette.HUNT.phase());
        String start = run("tick 1");
        String target = HuntManager.itemName(ItemRoulette.HUNT.target()).getString();
        assertTrue(start.contains("[console] 🎯 Item à trouver : " + target + " (limite : 2 min)\n"));
        assertTrue(start.contains("[Bob] subtitle: Trouve-le !\n[Bob] title: " + target + "\n"));
        assertFalse(start.contains("[Alice] title"));
        assertEquals(ClientHuntState.Phase.HUNTING, ClientHuntState.phase);
        // 2 minutes × 1200 ticks = 2400.
        assertEquals(2400, ClientHuntState.limitTicks);

        assertTrue(run("Alice /chasse lancer").contains("[Alice] chat: Une chasse est déjà en cours."));
    }

    @Test
    void chosenSpinHuntsAnAllowedItemAndRefusesTheOthers() {
        for (String item : List.of("bedrock", "zombie_spawn_egg", "trial_item")) {
            assertTrue(run("/chasse lancer_item " + item)
                    .contains("[console] Cet item n'est pas obtenable en survie (ou est exclu).\n"));
            assertEquals(HuntManager.Phase.IDLE, ItemRoulette.HUNT.phase());
        }
        assertTrue(hunt(3).contains("[console] 🎯 Item à trouver : Diamond (limite : 3 min)\n"));
    }

    @Test
    void theParserRefusesMinutesOutOfRangeAndUnknownItems() {
        // The parser bounds minutes to 1..600 and checks item ids before any command runs, so
        // these failures leave the hunt idle.
        assertTrue(run("/chasse lancer 0").contains("[console] Integer must lie between 1 and 600, found 0\n"));
        assertTrue(run("/chasse lancer 601").contains("found 601"));
        assertTrue(run("/chasse lancer_item diamant").contains("[console] Unknown item 'diamant'\n"));
        assertEquals(HuntManager.Phase.IDLE, ItemRoulette.HUNT.phase());
        run("/chasse lancer 600");
        // 600 × 1200 = 720000 ticks.
        assertEquals(600 * 1200, ItemRoulette.HUNT.limitTicks());
    }

    @Test
    void rerollKeepsTheLimitAndDrawsAgain() {
        hunt(5);
        String out = run("/chasse relancer");
        assertTrue(out.contains("[console] ❌ La chasse a été annulée.\n[console] 🎰 Server lance la machine à sous...\n"));
        assertEquals(HuntManager.Phase.SPINNING, ItemRoulette.HUNT.phase());
        // The new spin takes 140 ticks and keeps the 5-minute limit.
        assertTrue(run("tick 140").contains("(limite : 5 min)"));
    }

    @Test
    void stopCancelsAndClosesTheSlotMachine() {
        run("/chasse lancer");
        String out = run("/chasse stop");
        assertTrue(out.contains("[console] ❌ La chasse a été annulée.\n"));
        assertTrue(out.contains("[client] screen closed: SlotMachineScreen\n"));
        assertNull(host.client.field_1755);
        assertEquals(ClientHuntState.Phase.NONE, ClientHuntState.phase);
        assertTrue(run("/chasse stop").contains("[console] Aucune chasse en cours.\n"));
    }

    @Test
    void pauseStopsTheClockAndResumeStartsItAgain() {
        assertTrue(run("/chasse pause").contains("[console] Rien à mettre en pause ou à reprendre.\n"));
        hunt(0);
        run("tick 10");
        // The 50 paused ticks add nothing: server and client both stay at the 10 ticks counted
        // before the pause.
        assertTrue(run("/chasse pause", "tick 50").contains("[Alice] chat: ⏸ Chrono en pause.\n"));
        assertEquals(10, ItemRoulette.HUNT.elapsedTicks());
        assertEquals(10, ClientHuntState.elapsedTicks);
        assertTrue(run("/chasse pause").contains("Rien à mettre en pause ou à reprendre."));
        assertTrue(run("/chasse reprendre", "tick 5").contains("[Alice] chat: ▶ Le chrono repart !\n"));
        // Resuming, then 5 ticks: 10 + 5 = 15.
        assertEquals(15, ItemRoulette.HUNT.elapsedTicks());
        assertEquals(15, ClientHuntState.elapsedTicks);
    }
}
