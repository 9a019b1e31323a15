// Stand-in de Minecraft : les sons joués par le mod.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_15195 = sound("ui.toast.challenge_complete");
    public static final class_3414 field_14709 = sound("entity.player.levelup");
    public static final Entry field_14622 = new Entry(sound("block.note_block.bell"));
    public static final Entry field_15204 = new Entry(sound("block.note_block.hat"));

    private class_3417() {}

    private static class_3414 sound(String path) {
        return new class_3414(class_2960.method_60655("minecraft", path));
    }

    /** Une entrée de registre qui tient son son. */
    public record Entry(class_3414 comp_349) {}
}
