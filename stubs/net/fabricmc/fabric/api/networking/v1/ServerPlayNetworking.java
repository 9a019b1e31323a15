// Stand-in de Fabric API : paquets du serveur vers le client qui a le mod, et réception de ceux
// qu'il envoie.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    /**
     * A second handler for the same id replaces the first in this stub; Fabric API keeps the first
     * and returns false.
     */
    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id,
                                                                   PlayPayloadHandler<T> handler) {
        RECEIVERS.put(id, handler);
    }

    /** Vrai seulement pour le joueur du client qui a le mod, quand ce client reçoit cet id. */
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> id) {
        return player.client != null && ClientPlayNetworking.hasReceiver(id);
    }

    public static void send(class_3222 player, class_8710 payload) {
        ClientPlayNetworking.receive(player.client, PayloadTypeRegistry.playS2C().transfer(payload));
    }

    public static boolean hasReceiver(class_8710.class_9154<?> id) {
        return RECEIVERS.containsKey(id);
    }

    /** Remet au receveur du serveur un paquet arrivé du client de ce joueur. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_8710 payload) {
        var handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        if (handler != null) {
            handler.receive(payload, new Context(player, player.method_51469().method_8503()));
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_3222 player, MinecraftServer server) {}
}
