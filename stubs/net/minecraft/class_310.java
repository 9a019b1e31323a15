// Stand-in de Minecraft : le client du joueur qui a le mod. Ce qu'il fait (écrans ouverts ou
// fermés, sons, messages locaux) est gardé pour être affiché.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_310 {
    /** La taille de l'interface d'une fenêtre 1920×1080 à l'échelle automatique (4). */
    public static final int WIDTH = 480;
    public static final int HEIGHT = 270;
    private static class_310 instance;

    public ClientPlayer field_1724;
    public class_437 field_1755;
    public ClientWorld field_1687;
    public final Options field_1690 = new Options();
    public final class_327 field_1772 = new class_327();
    /** Le joueur que ce client joue sur le serveur ; null hors connexion. */
    public class_3222 connection;
    public final List<String> log = new ArrayList<>();
    private final Sounds sounds = new Sounds();
    private final DebugHud debugHud = new DebugHud();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Ouvre un écran (taille, police, init) ou ferme l'écran ouvert avec null. */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) {
            log.add("screen closed: " + field_1755.getClass().getSimpleName());
        }
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, WIDTH, HEIGHT);
            log.add("screen opened: " + screen.getClass().getSimpleName() + " (" + screen.title.getString() + ")");
        }
    }

    /** Le jeu ne se met jamais en pause quand on joue sur un serveur. */
    public boolean method_1493() {
        return false;
    }

    public Sounds method_1483() {
        return sounds;
    }

    public DebugHud method_53526() {
        return debugHud;
    }

    public final class ClientPlayer {
        public void method_7353(class_2561 text, boolean actionBar) {
            log.add((actionBar ? "action bar: " : "chat: ") + text.getString());
        }
    }

    public static final class ClientWorld {
        public long time;

        public long method_75260() {
            return time;
        }
    }

    public static final class Options {
        /** HUD masqué (F1) */
        public boolean field_1842;
    }

    public final class Sounds {
        public void method_4873(class_1109 sound) {
            log.add("sound: " + sound.sound().id() + " pitch " + sound.pitch());
        }
    }

    public static final class DebugHud {
        public boolean shown;

        public boolean method_53536() {
            return shown;
        }
    }
}
