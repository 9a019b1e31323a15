// Stand-in de Minecraft : le hasard d'un monde.
package net.minecraft;

import java.util.Random;

public final class class_5819 {
    private final Random random = new Random();

    public int method_43048(int bound) {
        return random.nextInt(bound);
    }
}
