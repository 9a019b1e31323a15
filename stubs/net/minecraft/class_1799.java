// Stand-in de Minecraft : une pile d'items.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private final int count;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** Dans le tag, lu des données du mod. */
    public boolean method_31573(class_6862<class_1792> tag) {
        return tag.contains(class_7923.field_41178.method_10221(item));
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    /**
     * Here only air gives 0; Minecraft also gives 0 for any count of zero or below.
     */
    public int method_7947() {
        return item == class_1802.field_8162 ? 0 : count;
    }

    public class_2561 method_7964() {
        class_2960 id = class_7923.field_41178.method_10221(item);
        return class_2561.method_48322("item." + id.namespace() + "." + id.path(), item.name);
    }

    public Rarity method_7932() {
        return item.rarity;
    }
}
