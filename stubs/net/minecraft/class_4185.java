// Stand-in de Minecraft : un bouton ; un clic lance son action.
package net.minecraft;

import java.util.function.Consumer;

public final class class_4185 {
    public final class_2561 message;
    private final Consumer<class_4185> onPress;
    int x;
    int y;
    int width;

    private class_4185(class_2561 message, Consumer<class_4185> onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder method_46430(class_2561 message, Consumer<class_4185> onPress) {
        return new Builder(new class_4185(message, onPress));
    }

    public void click() {
        onPress.accept(this);
    }

    public static final class Builder {
        private final class_4185 button;

        private Builder(class_4185 button) {
            this.button = button;
        }

        /**
         * height is dropped here, unlike the game's button, which keeps it for drawing and hit
         * tests.
         */
        public Builder method_46434(int x, int y, int width, int height) {
            button.x = x;
            button.y = y;
            button.width = width;
            return this;
        }

        public class_4185 method_46431() {
            return button;
        }
    }
}
