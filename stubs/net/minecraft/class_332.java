// Stand-in de Minecraft : le moteur de rendu. Il ne dessine rien et garde les textes et les
// items dessinés dans l'image.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;

public final class class_332 {
    public final List<String> drawn = new ArrayList<>();
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
    }

    public void method_73198(int x, int y, int width, int height, int color) {
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        drawn.add(text.getString());
    }

    public void method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        drawn.add(text.getString());
    }

    public void method_51427(class_1799 stack, int x, int y) {
        drawn.add("[" + stack.method_7964().getString() + "]");
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    /**
     * Clipping is ignored here: text drawn outside this area still lands in drawn, while the game
     * hides it.
     */
    public void method_44379(int x1, int y1, int x2, int y2) {
    }

    public void method_44380() {
    }
}
