/*
 * Checks the client side of the mod through Alice's modded client in the launcher: key bindings,
 * HUD text, the slot machine and result screens, and the static ClientHuntState, with
 * host.client.field_1755 as the screen currently open.
 */
package fr.jf.itemroulette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.jf.itemroulette.client.ClientHuntState;
import fr.jf.itemroulette.client.ResultScreen;
import fr.jf.itemroulette.client.SlotMachineScreen;

import net.minecraft.class_1802;

import org.junit.jupiter.api.Test;

class ClientTest extends HostTest {

    @Test
    void keyKStartsASpinForAnOperatorOnly() {
        assertTrue(run("key K").contains("[Alice] chat: Seul un administrateur peut lancer la roue.\n"));
        assertEquals(HuntManager.Phase.IDLE, ItemRoulette.HUNT.phase());
        assertTrue(run("op Alice", "key K").contains("[console] 🎰 Alice lance la machine à sous...\n"));
        assertInstanceOf(SlotMachineScreen.class, host.client.field_1755);
        assertEquals(0, ItemRoulette.HUNT.limitTicks());
    }

    @Test
    void keyLReopensTheLastResults() {
        assertTrue(run("key L").contains("[client] action bar: Aucun résultat à afficher pour l'instant.\n"));
        hunt(0);
        // One diamond plus one tick ends the no-limit hunt and opens the result screen; Done
        // closes it, so L has to open it again.
        run("give Alice diamond", "tick 1", "click Done");
        assertNull(host.client.field_1755);
        assertTrue(run("key L").contains("[client] screen opened: ResultScreen"));
    }

    @Test
    void hudShowsTargetClockCountdownAndPause() {
        assertTrue(run("look").startsWith("hud: \n"));
        hunt(2);
        // 140 spin ticks, then 20 more: the countdown is the two-minute limit minus the shown
        // clock, 02:00.00 − 00:01.05 = 01:58.95. Once paused, the clock reads 00:01.00 (20 ticks).
        assertTrue(run("tick 20", "look").startsWith("hud: [Diamond] | Diamond | ⏱ 00:01.05 | ⌛ 01:58.95\n"));
        assertTrue(run("/chasse pause", "look").contains("hud: [Diamond] | Diamond | ⏱ 00:01.00 | ⏸ PAUSE\n"));
    }

    @Test
    void anUnknownOrMalformedIdShowsTheFallbackItem() {
        // An unregistered id and a string that is not a valid id both give field_8077, while a
        // valid id gives its own item.
        assertTrue(ClientHuntState.stack("minecraft:nothing_here").method_31574(class_1802.field_8077));
        assertTrue(ClientHuntState.stack("Pas Un Id").method_31574(class_1802.field_8077));
        assertTrue(ClientHuntState.stack("minecraft:compass").method_31574(class_1802.field_8251));
    }

    @Test
    void aCancelClosesOnlyTheSlotMachine() {
        hunt(0);
        run("give Alice diamond", "tick 1", "/chasse lancer", "key L", "/chasse stop");
        assertInstanceOf(ResultScreen.class, host.client.field_1755);
    }

    @Test
    void aDisconnectForgetsTheLastResult() {
        hunt(0);
        run("give Alice diamond", "tick 1", "disconnect");
        assertNull(ClientHuntState.lastResult);
    }
}
