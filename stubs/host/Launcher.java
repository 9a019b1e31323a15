// Lanceur de l'hôte (stand-in de Fabric Loader et de Minecraft) : charge le mod par son
// fabric.mod.json, fait tourner un serveur et un client avec le mod, et lit les lignes de l'entrée
// standard. Voir le README pour les lignes qu'il comprend.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3468;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_7157;
import net.minecraft.class_7923;
import net.minecraft.Permissions;
import net.minecraft.server.MinecraftServer;

public final class Launcher {
    private static boolean loaded;

    public final MinecraftServer server;
    public final class_310 client = new class_310();
    /** Faux : 20 ticks par seconde comme en jeu ; vrai : les ticks s'enchaînent sans attendre. */
    public boolean sprint;
    /** Les joueurs venus sur ce serveur, en ligne ou non ; ils gardent inventaire et stats. */
    private final Map<String, class_3222> players = new LinkedHashMap<>();
    private final List<String> out = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        Path world = Path.of(args.length > 0 ? args[0] : "run/world");
        String name = args.length > 1 ? args[1] : "Alice";
        Launcher host = new Launcher(world, name);
        System.out.print("Serveur démarré sur " + world.toAbsolutePath() + ", client connecté : " + name + "\n" + host.drain());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            System.out.print(host.line(line));
        }
        host.stop();
        System.out.print(host.drain());
    }

    /** Démarre le serveur sur ce dossier de monde et y connecte le client avec le mod. */
    public Launcher(Path world, String clientPlayer) throws IOException {
        loadMod();
        Files.createDirectories(world);
        server = new MinecraftServer(world);
        CommandRegistrationCallback.EVENT.listeners().forEach(l ->
                l.register(server.commands, new class_7157(), class_2170.Environment.DEDICATED));
        // Only SERVER_STARTED listeners run; Fabric also fires SERVER_STARTING before it.
        ServerLifecycleEvents.SERVER_STARTED.listeners().forEach(l -> l.accept(server));
        join(clientPlayer, client);
    }

    /** Crée les points d'entrée du fabric.mod.json, une fois ; la langue du mod devient celle du client. */
    private static synchronized void loadMod() throws IOException {
        if (loaded) return;
        loaded = true;
        JsonObject mod = resource("fabric.mod.json").getAsJsonObject();
        resource("assets/" + mod.get("id").getAsString() + "/lang/en_us.json").getAsJsonObject().entrySet()
                .forEach(e -> class_5250.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Entries are read as plain class names built with a no-argument constructor; Fabric
        // Loader also accepts entry objects that name a language adapter.
        for (JsonElement e : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(e.getAsString())).onInitialize();
        }
        for (JsonElement e : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(e.getAsString())).onInitializeClient();
        }
    }

    private static JsonElement resource(String name) throws IOException {
        try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) throw new IOException("Missing resource " + name);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }

    /** Exécute une ligne et rend ce qui s'en affiche. */
    public String line(String input) {
        String[] w = input.trim().split("\\s+");
        try {
            if (input.startsWith("/")) {
                command(new class_2168(server, "Server", null, new Permissions(4)), input.substring(1));
            } else if (w.length > 1 && w[1].startsWith("/")) {
                class_3222 p = online(w[0]);
                command(new class_2168(server, w[0], p, p.method_75004()), input.substring(input.indexOf('/') + 1));
            } else {
                switch (w[0]) {
                    case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
                    case "join" -> join(w[1], null);
                    case "leave" -> leave(online(w[1]));
                    case "op" -> server.ops.add(w[1]);
                    case "deop" -> server.ops.remove(w[1]);
                    case "give" -> online(w[1]).method_31548().add(item(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1);
                    case "stat" -> online(w[1]).method_14248().increase(class_3468.field_15419.method_14956(
                            known(class_7923.field_41183.get(class_2960.method_12829(w[2])), w[2])), Integer.parseInt(w[3]));
                    case "craft" -> {
                        class_3222 p = online(w[1]);
                        p.method_14248().increase(class_3468.field_15370.method_14956(item(w[2])), Integer.parseInt(w[3]));
                        p.method_31548().add(item(w[2]), Integer.parseInt(w[3]));
                    }
                    case "tp" -> {
                        class_3222 p = online(w[1]);
                        p.x = Double.parseDouble(w[2]);
                        p.z = Double.parseDouble(w[3]);
                        if (w.length > 4) p.world = server.world(known(class_2960.method_12829(w[4]), w[4]));
                    }
                    case "break" -> {
                        class_3222 p = online(w[1]);
                        PlayerBlockBreakEvents.AFTER.listeners().forEach(l -> l.afterBlockBreak(p.world, p, null, null, null));
                    }
                    case "mode" -> online(w[1]).gameMode = known(Set.of("survival", "creative", "spectator").contains(w[2]) ? w[2] : null, w[2]);
                    case "key" -> {
                        int code = Character.toUpperCase(w[1].charAt(0));
                        known(class_304.KEYBOARD.stream().filter(k -> k.code == code).findFirst().orElse(null), w[1]).press();
                        tick(1);
                    }
                    case "look" -> look();
                    case "click" -> click(input.trim().substring(5).trim());
                    case "disconnect" -> disconnect();
                    default -> out.add("? " + input);
                }
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.add("? " + input + (e.getMessage() != null ? " (" + e.getMessage() + ")" : ""));
        }
        return drain();
    }

    private void command(class_2168 source, String command) {
        try {
            server.commands.execute(command, source);
        } catch (CommandSyntaxException e) {
            // Only the bare message is sent back; Minecraft adds a second line showing the command
            // up to the error, marked <--[HERE].
            source.method_9213(class_2561.method_43470(e.getMessage()));
        }
    }

    /** n ticks : ceux du serveur, puis ceux du client et de son écran ouvert. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            long start = System.nanoTime();
            server.ticks++;
            // Only the END tick events fire; Fabric also fires START_SERVER_TICK and
            // START_CLIENT_TICK at the start of each tick.
            ServerTickEvents.END_SERVER_TICK.listeners().forEach(l -> l.accept(server));
            if (client.field_1687 != null) client.field_1687.time++;
            ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.accept(client));
            if (client.field_1755 != null) client.field_1755.method_25393();
            long wait = 50 - (System.nanoTime() - start) / 1_000_000;
            if (!sprint && wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /** Un joueur rejoint le serveur ; modded est le client qui a le mod, null pour un client sans. */
    public class_3222 join(String name, class_310 modded) {
        class_3222 player = players.computeIfAbsent(name, n -> new class_3222(server.method_30002(), n));
        if (server.method_3760().method_14571().contains(player)) throw new IllegalArgumentException(name + " est déjà là");
        player.client = modded;
        if (modded != null) {
            modded.connection = player;
            modded.field_1724 = modded.new ClientPlayer();
            modded.field_1687 = new class_310.ClientWorld();
        }
        server.method_3760().method_14571().add(player);
        // JOIN listeners get a null packet sender, where Fabric passes a working one.
        ServerPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(player.field_13987, null, server));
        return player;
    }

    private void leave(class_3222 player) {
        if (player.client != null) {
            disconnect();
        } else {
            server.method_3760().method_14571().remove(player);
        }
    }

    /** Le client quitte le serveur. */
    private void disconnect() {
        class_3222 player = known(client.connection, "client");
        // DISCONNECT listeners get a null network handler, where Fabric passes the client's
        // handler.
        ClientPlayConnectionEvents.DISCONNECT.listeners().forEach(l -> l.accept(null, client));
        client.method_1507(null);
        client.connection = null;
        client.field_1724 = null;
        client.field_1687 = null;
        player.client = null;
        // No ServerPlayConnectionEvents.DISCONNECT listener runs when a player leaves, here or in
        // leave(); Fabric fires that event on the server.
        server.method_3760().method_14571().remove(player);
    }

    /** Arrête le serveur ; le client encore connecté en est déconnecté. */
    public void stop() {
        // Only SERVER_STOPPING runs; Fabric follows it with SERVER_STOPPED once the server has
        // shut down.
        ServerLifecycleEvents.SERVER_STOPPING.listeners().forEach(l -> l.accept(server));
        if (client.connection != null) disconnect();
    }

    /** Le client dessine une image : le HUD, puis l'écran ouvert (son fond, puis lui-même). */
    private void look() {
        class_332 hud = new class_332();
        // The tick counter always gives 0 as the partial tick, where the game passes the fraction
        // of the current tick.
        HudElementRegistry.ELEMENTS.forEach(e -> e.render(hud, ignoreFreeze -> 0f));
        out.add("hud: " + String.join(" | ", hud.drawn));
        class_437 screen = client.field_1755;
        if (screen != null) {
            class_332 frame = new class_332();
            screen.method_25420(frame, 0, 0, 0f);
            screen.method_25394(frame, 0, 0, 0f);
            out.add("screen " + screen.getClass().getSimpleName() + ": " + String.join(" | ", frame.drawn));
        }
    }

    private void click(String label) {
        class_437 screen = known(client.field_1755, "écran");
        known(screen.buttons.stream().filter(b -> b.message.getString().equals(label)).findFirst().orElse(null), label).click();
    }

    private class_3222 online(String name) {
        class_3222 player = players.get(name);
        return known(server.method_3760().method_14571().contains(player) ? player : null, name);
    }

    private static class_1792 item(String id) {
        class_2960 parsed = class_2960.method_12829(id);
        return known(parsed == null ? null : class_7923.field_41178.get(parsed), id);
    }

    private static <T> T known(T value, String what) {
        if (value == null) throw new IllegalArgumentException("inconnu : " + what);
        return value;
    }

    /** Ce que chacun a reçu ou fait depuis la ligne précédente, une courte ligne chacun. */
    public String drain() {
        StringBuilder text = new StringBuilder();
        out.forEach(l -> text.append(l).append('\n'));
        out.clear();
        server.console.forEach(l -> text.append("[console] ").append(l).append('\n'));
        server.console.clear();
        for (class_3222 p : players.values()) {
            p.received.forEach(l -> text.append('[').append(p.method_5477().getString()).append("] ").append(l).append('\n'));
            p.received.clear();
        }
        client.log.forEach(l -> text.append("[client] ").append(l).append('\n'));
        client.log.clear();
        return text.toString();
    }
}
