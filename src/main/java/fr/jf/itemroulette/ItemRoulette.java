/*
 * Hooks the mod into Fabric. It registers the payload types and the command tree, then routes
 * server start, stop, end-of-tick, player join and block-break events to the single HuntManager
 * held in HUNT. A mod client can also request a spin over the network. The receiver checks admin
 * rights on the server and starts a random round with no time limit.
 */
package fr.jf.itemroulette;

import fr.jf.itemroulette.network.RoulettePayloads;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ItemRoulette implements ModInitializer {
    public static final String MOD_ID = "itemroulette";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * One instance for the whole process, shared by the event hooks and the commands; it outlives
     * server restarts, which is why the hunt resets on start and stop.
     */
    public static final HuntManager HUNT = new HuntManager();

    /**
     * Builds identifiers in the mod's namespace; ItemPool uses it for its exclusion tag.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        // Registered first, before the global receiver below, which needs its payload type to be
        // known.
        RoulettePayloads.register();

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                RouletteCommands.register(dispatcher, registryAccess));

        ServerLifecycleEvents.SERVER_STARTED.register(HUNT::onServerStarted);
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> HUNT.onServerStopping());
        // Runs once at the end of each server tick; spin duration and hunt time are both counted
        // in these calls.
        ServerTickEvents.END_SERVER_TICK.register(HUNT::tick);

        // Un joueur (re)joignant en pleine chasse s'y inscrit d'emblée.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                HUNT.onJoin(handler.field_14140));
        // Only server-player instances are counted; others are ignored.
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (player instanceof class_3222 serverPlayer) {
                HUNT.onBlockBroken(serverPlayer);
            }
        });

        // Le client avec le mod demande le spin : on vérifie les droits côté serveur.
        ServerPlayNetworking.registerGlobalReceiver(RoulettePayloads.SpinRequest.ID,
                (payload, context) -> {
                    class_3222 player = context.player();
                    // The request comes from the client, so rights are checked here on the server
                    // rather than trusted from it.
                    if (!RouletteCommands.isAdmin(player)) {
                        player.method_7353(Msg.t("itemroulette.error.notadmin",
                                "Seul un administrateur peut lancer la roue.").method_27692(class_124.field_1061), false);
                        return;
                    }
                    // null forced and 0 minutes give a random target with no time limit; any error
                    // returned is shown to the requester in red.
                    var error = HUNT.spin(context.server(), player.method_5477().getString(), null, 0);
                    if (error != null) {
                        player.method_7353(class_2561.method_43473().method_10852(error).method_27692(class_124.field_1061), false);
                    }
                });

        LOGGER.info("ItemRoulette prêt : /chasse");
    }
}
