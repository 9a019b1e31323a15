package fr.jf.itemroulette;

import host.Launcher;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Démarre le mod une fois par JVM (le lanceur s'en charge) et, pour chaque test, un serveur neuf
 * sur son propre dossier de monde, avec le client d'Alice connecté. Les ticks s'enchaînent sans
 * attendre.
 */
abstract class HostTest {
    @TempDir
    Path world;
    Launcher host;

    @BeforeEach
    void start() throws IOException {
        host = new Launcher(world, "Alice");
        // Without sprint, each tick would sleep up to 50 ms.
        host.sprint = true;
        // Startup output is dropped, so the first run returns only its own lines.
        host.drain();
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    /** Passe chaque ligne au lanceur et rend tout ce qu'il a affiché. */
    String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            out.append(host.line(line));
        }
        return out.toString();
    }

    /** Lance une chasse au diamant (minutes, 0 sans limite) et déroule la roue. */
    String hunt(int minutes) {
        // 140 ticks is the spin length, so the hunt is running on return. 0 leaves out the
        // argument, which means no limit.
        return run("/chasse lancer_item diamond" + (minutes > 0 ? " " + minutes : ""), "tick 140");
    }

    /**
     * Throws when no online player has that name.
     */
    class_3222 player(String name) {
        return host.server.method_3760().method_14571().stream()
                .filter(p -> p.method_5477().getString().equals(name)).findFirst().orElseThrow();
    }
}
