// Stand-in de Minecraft : un écran du client et ses boutons.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public final class_2561 title;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    protected class_310 field_22787;
    public final List<class_4185> buttons = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.title = title;
    }

    void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        buttons.clear();
        method_25426();
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25393() {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
    }

    /** Dessine les boutons. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // Only button labels are recorded here; the game renders every added widget in full, frame
        // included.
        buttons.forEach(b -> context.method_27534(field_22793, b.message, b.x + b.width / 2, b.y + 6, 0xFFFFFFFF));
    }

    protected void method_25426() {
    }

    protected <T extends class_4185> T method_37063(T widget) {
        buttons.add(widget);
        return widget;
    }
}
