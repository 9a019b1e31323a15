// Stand-in de Minecraft : le monde d'une dimension sur le serveur. Particules et sons n'y font
// rien : rien n'est rendu.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public final class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_5321<class_1937> dimension;
    private final class_5819 random = new class_5819();

    public class_3218(MinecraftServer server, class_5321<class_1937> dimension) {
        this.server = server;
        this.dimension = dimension;
    }

    public class_5819 method_8409() {
        return random;
    }

    public class_5321<class_1937> method_27983() {
        return dimension;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    /**
     * The game sends these to players near the point; here no player's received list gets
     * anything.
     */
    public void method_65096(class_2960 particle, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
    }

    public void method_43128(PlayerEntity except, double x, double y, double z, class_3414 sound,
                             class_3419 category, float volume, float pitch) {
    }
}
