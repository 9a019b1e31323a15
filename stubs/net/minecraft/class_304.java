// Stand-in de Minecraft : une touche du clavier du client ; chaque appui compte une fois.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_304 {
    /** Les touches connues du clavier du client. */
    public static final List<class_304> KEYBOARD = new ArrayList<>();

    public final int code;
    private int presses;

    /**
     * Only the code is kept, unlike the game's key binding.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.code = code;
    }

    public void press() {
        presses++;
    }

    public boolean method_1436() {
        if (presses == 0) {
            return false;
        }
        presses--;
        return true;
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
