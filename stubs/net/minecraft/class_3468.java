// Stand-in de Minecraft : les types de statistiques et les statistiques personnalisées.
package net.minecraft;

import java.util.List;

public final class class_3468 {
    static final Registry<class_2960> CUSTOM = new Registry<>();

    public static final StatType<class_2960> field_15419 = new StatType<>("custom");
    public static final StatType<class_1792> field_15370 = new StatType<>("crafted");
    public static final class_2960 field_15414 = custom("mob_kills");
    public static final class_2960 field_15428 = custom("jump");
    public static final class_2960 field_15421 = custom("deaths");
    /** dégâts reçus, en dixièmes */
    public static final class_2960 field_15388 = custom("damage_taken");

    static {
        // Only these and the four fields above are registered here; the game's custom registry
        // holds many more, such as play_time.
        List.of("walk_one_cm", "sprint_one_cm", "crouch_one_cm", "climb_one_cm", "fall_one_cm",
                "swim_one_cm", "walk_on_water_one_cm", "walk_under_water_one_cm", "aviate_one_cm",
                "fly_one_cm", "boat_one_cm", "horse_one_cm").forEach(class_3468::custom);
    }

    private class_3468() {}

    private static class_2960 custom(String path) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        return CUSTOM.register(id, id);
    }

    public record StatType<T>(String name) {
        public Stat method_14956(T key) {
            return new Stat(this, key);
        }
    }

    public record Stat(StatType<?> type, Object key) {}
}
