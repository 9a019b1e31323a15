// Stand-in de Fabric API : fin de chaque tick du client.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientTickEvents {
    public static final Event<Consumer<class_310>> END_CLIENT_TICK = new Event<>();

    private ClientTickEvents() {}
}
