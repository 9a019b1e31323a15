// Stand-in de Minecraft : un serveur dédié sur un dossier de monde. Il tient ses mondes, ses
// joueurs, ses opérateurs et ses commandes ; l'hôte le fait tourner.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.Profile;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_7699;

public class MinecraftServer {
    private static final class_2960 DIMENSION = class_2960.method_60655("minecraft", "dimension");

    private final Path worldDir;
    /**
     * Feature flags are fixed to vanilla here, whereas the game's server takes them from the
     * world's saved data.
     */
    private final SaveProperties properties = new SaveProperties(new class_7699(Set.of("minecraft:vanilla")));
    private final Map<class_2960, class_3218> worlds = new HashMap<>();
    private final PlayerList players = new PlayerList();
    public final Set<String> ops = new HashSet<>();
    /** Ce que la console du serveur affiche. */
    public final List<String> console = new ArrayList<>();
    public final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();
    /** Ticks joués depuis le démarrage ; l'hôte les compte. */
    public int ticks;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
    }

    public Path method_27050(class_5218 path) {
        return worldDir.resolve(path.relativePath()).normalize();
    }

    public SaveProperties method_27728() {
        return properties;
    }

    public class_3218 method_30002() {
        return world(class_2960.method_60655("minecraft", "overworld"));
    }

    /**
     * Any dimension id creates a world on first request here; the game's server has only the
     * worlds it loaded at start and gives null for the others.
     */
    public class_3218 world(class_2960 dimension) {
        return worlds.computeIfAbsent(dimension, d -> new class_3218(this, new class_5321<class_1937>(DIMENSION, d)));
    }

    public int method_3780() {
        return ticks;
    }

    public PlayerList method_3760() {
        return players;
    }

    /** Un serveur dédié n'a pas de propriétaire de monde solo. */
    public boolean method_19466(Profile profile) {
        return false;
    }

    public final class PlayerList {
        private final List<class_3222> online = new ArrayList<>();

        public List<class_3222> method_14571() {
            return online;
        }

        public void method_43514(class_2561 text, boolean actionBar) {
            online.forEach(player -> player.method_7353(text, actionBar));
            console.add(text.getString());
        }
    }

    public record SaveProperties(class_7699 features) {
        public class_7699 method_45560() {
            return features;
        }
    }
}
