// Stand-in de Minecraft : un joueur sur le serveur. Son inventaire, ses statistiques, sa position
// et son mode tiennent ce que l'hôte y met ; ce qu'il reçoit (chat, barre d'action, titres) est
// gardé pour être affiché.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class class_3222 extends PlayerEntity {
    private final String name;
    private final UUID uuid;
    public class_3218 world;
    public double x;
    public double y = 64;
    public double z;
    /** survival, creative ou spectator */
    public String gameMode = "survival";
    /** Le client qui a le mod et joue ce joueur ; null pour un client sans le mod. */
    public class_310 client;
    public final List<String> received = new ArrayList<>();
    private final Inventory inventory = new Inventory();
    private final class_3442 stats = new class_3442();
    public final ScreenHandler field_7512 = new ScreenHandler();
    public final NetworkHandler field_13987 = new NetworkHandler(this);

    public class_3222(class_3218 world, String name) {
        this.world = world;
        this.name = name;
        // Comme un serveur hors ligne : l'UUID vient du nom.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public UUID method_5667() {
        return uuid;
    }

    public String method_5845() {
        return uuid.toString();
    }

    public boolean method_7325() {
        return gameMode.equals("spectator");
    }

    public boolean method_68878() {
        return gameMode.equals("creative");
    }

    public Inventory method_31548() {
        return inventory;
    }

    public class_3442 method_14248() {
        return stats;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_3218 method_51469() {
        return world;
    }

    public void method_7353(class_2561 text, boolean actionBar) {
        received.add((actionBar ? "action bar: " : "chat: ") + text.getString());
    }

    /**
     * Every operator gets level 4 here; the game gives each operator its own level.
     */
    public Permissions method_75004() {
        return new Permissions(world.method_8503().ops.contains(name) ? 4 : 0);
    }

    public Profile method_72498() {
        return new Profile(uuid, name);
    }

    /**
     * Counts have no slots and no stack size limit, unlike the game's inventory.
     */
    public static final class Inventory {
        private final Map<class_1792, Integer> counts = new HashMap<>();

        public int method_18861(class_1792 item) {
            return counts.getOrDefault(item, 0);
        }

        /** Ajoute des items, ou en retire avec un nombre négatif. */
        public void add(class_1792 item, int count) {
            counts.put(item, Math.max(0, method_18861(item) + count));
        }
    }

    public static final class ScreenHandler {
        public class_1799 cursor = class_1799.field_8037;

        public class_1799 method_34255() {
            return cursor;
        }
    }

    public static final class NetworkHandler {
        public final class_3222 field_14140;

        NetworkHandler(class_3222 player) {
            this.field_14140 = player;
        }

        public void method_14364(Packet packet) {
            field_14140.received.add(packet.describe());
        }
    }
}
