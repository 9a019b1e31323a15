/*
 * Wires the client side of the roulette at start-up. It registers two key bindings (K to ask for a
 * spin, L to reopen the last results) and adds the hunt panel just before chat. It also registers
 * receivers for the four server payloads. The start, sync, end and cancel payloads each rewrite
 * the static fields of ClientHuntState. Between syncs, the end-of-tick handler advances the local
 * chrono and drains key presses. Disconnecting wipes all state, including the kept last result.
 */
package fr.jf.itemroulette.client;

import fr.jf.itemroulette.ItemRoulette;
import fr.jf.itemroulette.network.RoulettePayloads;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class ItemRouletteClient implements ClientModInitializer {

    private static final class_304.class_11900 CATEGORY =
            class_304.class_11900.method_74698(ItemRoulette.id("main"));
    /**
     * Both are set in onInitializeClient before the tick handler that reads them is registered, so
     * the handler never sees them null.
     */
    private static class_304 spinKey, resultKey;

    @Override
    public void onInitializeClient() {
        spinKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.itemroulette.spin", class_3675.class_307.field_1668, GLFW.GLFW_KEY_K, CATEGORY));
        resultKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.itemroulette.results", class_3675.class_307.field_1668, GLFW.GLFW_KEY_L, CATEGORY));

        HudElementRegistry.attachElementBefore(VanillaHudElements.CHAT, ItemRoulette.id("hud"),
                HuntHud::render);

        // Début de roulade : reset + lancement de l'écran.
        ClientPlayNetworking.registerGlobalReceiver(RoulettePayloads.SpinStart.ID, (payload, context) -> {
            // Resetting first clears the elapsed ticks and pause flag left by an earlier hunt. In
            // SPINNING the chrono does not advance, because running() needs HUNTING.
            ClientHuntState.reset();
            ClientHuntState.phase = ClientHuntState.Phase.SPINNING;
            ClientHuntState.target = ClientHuntState.stack(payload.target());
            ClientHuntState.limitTicks = payload.limitTicks();
            // The slot machine screen gets the whole payload, so it has all the data it needs to
            // animate the spin.
            context.client().method_1507(new SlotMachineScreen(payload));
        });

        // Sync : phase, cible et chrono recalés sur le serveur.
        ClientPlayNetworking.registerGlobalReceiver(RoulettePayloads.HuntSync.ID, (payload, context) -> {
            // Each sync overwrites the local count with the server's value. Drift from the ticks
            // counted locally is corrected here, and this is the only place the phase becomes
            // HUNTING.
            ClientHuntState.phase = ClientHuntState.Phase.HUNTING;
            ClientHuntState.target = ClientHuntState.stack(payload.target());
            ClientHuntState.elapsedTicks = payload.elapsedTicks();
            ClientHuntState.limitTicks = payload.limitTicks();
            ClientHuntState.paused = payload.paused();
        });

        // Fin de chasse : son + écran de résultats.
        ClientPlayNetworking.registerGlobalReceiver(RoulettePayloads.HuntEnd.ID, (payload, context) -> {
            // reset() leaves lastResult untouched, so the result stored next survives and the
            // results key can reopen it later.
            ClientHuntState.reset();
            ClientHuntState.lastResult = payload;
            class_310 client = context.client();
            client.method_1483().method_4873(
                    class_1109.method_4757(class_3417.field_15195, 1.0F, 1.0F));
            // The sound is played before the results screen is opened in its place.
            client.method_1507(new ResultScreen(payload));
        });

        ClientPlayNetworking.registerGlobalReceiver(RoulettePayloads.HuntCancel.ID, (payload, context) -> {
            ClientHuntState.reset();
            var current = context.client().field_1755;
            // Only the spin animation is closed. Any other open screen stays, though the hunt
            // state is cleared either way.
            if (current instanceof SlotMachineScreen screen) {
                screen.method_25419();
            }
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            ClientHuntState.reset();
            // reset() does not clear lastResult, so it is cleared here to stop results from one
            // server being shown on another.
            ClientHuntState.lastResult = null;
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The chrono advances once per client tick, before key presses are handled.
            ClientHuntState.tick(client);
            // Each call consumes one queued press, so the loop sends one request for every press
            // made since the last tick.
            while (spinKey.method_1436()) {
                // A spin is sent only if the server can receive that payload. Otherwise the player
                // gets a red chat message instead.
                if (ClientPlayNetworking.canSend(RoulettePayloads.SpinRequest.ID)) {
                    ClientPlayNetworking.send(new RoulettePayloads.SpinRequest());
                } else if (client.field_1724 != null) {
                    client.field_1724.method_7353(class_2561.method_43471("itemroulette.error.servermissing")
                            .method_27692(class_124.field_1061), false);
                }
            }
            while (resultKey.method_1436()) {
                if (ClientHuntState.lastResult != null) {
                    client.method_1507(new ResultScreen(ClientHuntState.lastResult));
                } else if (client.field_1724 != null) {
                    // Unlike the spin error, this message passes true as the second argument.
                    client.field_1724.method_7353(class_2561.method_43471("itemroulette.error.noresult")
                            .method_27692(class_124.field_1080), true);
                }
            }
        });
    }
}
