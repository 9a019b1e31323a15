// Stand-in de Fabric API : paquets du client vers le serveur, et réception de ceux du serveur.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    /**
     * A second handler for the same id replaces the first in this stub; Fabric API keeps the first
     * and returns false.
     */
    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id,
                                                                   PlayPayloadHandler<T> handler) {
        RECEIVERS.put(id, handler);
    }

    /** Vrai quand le client est connecté et que le serveur reçoit cet id. */
    public static boolean canSend(class_8710.class_9154<?> id) {
        return class_310.method_1551().connection != null && ServerPlayNetworking.hasReceiver(id);
    }

    public static void send(class_8710 payload) {
        ServerPlayNetworking.receive(class_310.method_1551().connection,
                PayloadTypeRegistry.playC2S().transfer(payload));
    }

    public static boolean hasReceiver(class_8710.class_9154<?> id) {
        return RECEIVERS.containsKey(id);
    }

    /** Remet au receveur du client un paquet arrivé du serveur. */
    @SuppressWarnings("unchecked")
    public static void receive(class_310 client, class_8710 payload) {
        var handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        if (handler != null) {
            handler.receive(payload, new Context(client));
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {}
}
