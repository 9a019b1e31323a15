// Stand-in de Minecraft : la source d'une commande, la console ou un joueur, et où vont ses
// réponses.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public final class class_2168 {
    private final MinecraftServer server;
    private final String name;
    private final class_3222 player;
    private final Permissions permissions;

    public class_2168(MinecraftServer server, String name, class_3222 player, Permissions permissions) {
        this.server = server;
        this.name = name;
        this.player = player;
        this.permissions = permissions;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public String method_9214() {
        return name;
    }

    public class_3222 method_44023() {
        return player;
    }

    public Permissions method_75037() {
        return permissions;
    }

    public void method_9213(class_2561 error) {
        send(class_2561.method_43473().method_10852(error).method_27692(class_124.field_1061));
    }

    /**
     * The broadcast flag is ignored, so only this source gets the text; Minecraft can also relay
     * it to operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        send(feedback.get());
    }

    private void send(class_2561 text) {
        if (player != null) {
            player.method_7353(text, false);
        } else {
            server.console.add(text.getString());
        }
    }
}
