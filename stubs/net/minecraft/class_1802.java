// Stand-in de Minecraft : les items du registre, dans l'ordre. Un œuf d'apparition, un item
// derrière un drapeau que le serveur laisse éteint, des items du tag d'exclusion du mod et de quoi
// tirer.
package net.minecraft;

public final class class_1802 {
    /**
     * Holds only the items listed here, not every Minecraft item. Air is registered first because
     * this registry treats its first entry as the default, matching Minecraft, where air is the
     * item default.
     */
    static final Registry<class_1792> REGISTRY = new Registry<>();

    /** air, la valeur par défaut du registre */
    public static final class_1792 field_8162 = add("air", "Air");
    /** l'item montré pour un id inconnu */
    public static final class_1792 field_8077 = add("barrier", "Barrier", Rarity.EPIC);
    public static final class_1792 field_8370 = add("leather_boots", "Leather Boots");
    public static final class_1792 field_8251 = add("compass", "Compass");
    public static final class_1792 field_8371 = add("iron_sword", "Iron Sword");
    public static final class_1792 field_8403 = add("iron_pickaxe", "Iron Pickaxe");
    public static final class_1792 field_8465 = add("crafting_table", "Crafting Table");
    public static final class_1792 field_8073 = add("rabbit_foot", "Rabbit's Foot");
    public static final class_1792 field_8463 = add("golden_apple", "Golden Apple", Rarity.RARE);
    public static final class_1792 field_8398 = add("skeleton_skull", "Skeleton Skull");
    public static final class_1792 field_8660 = add("leather_leggings", "Leather Leggings");
    public static final class_1792 field_8705 = add("water_bucket", "Water Bucket");
    public static final class_1792 field_8833 = add("elytra", "Elytra", Rarity.EPIC);
    public static final class_1792 field_8175 = add("saddle", "Saddle");

    static {
        add("bedrock", "Bedrock");
        add("command_block", "Command Block", Rarity.EPIC);
        add("debug_stick", "Debug Stick", Rarity.EPIC);
        add("diamond", "Diamond");
        add("emerald", "Emerald");
        add("iron_ingot", "Iron Ingot");
        add("gold_ingot", "Gold Ingot");
        add("apple", "Apple");
        add("bread", "Bread");
        add("stick", "Stick");
        add("cobblestone", "Cobblestone");
        add("oak_log", "Oak Log");
        add("coal", "Coal");
        add("torch", "Torch");
        REGISTRY.register(class_2960.method_60655("minecraft", "zombie_spawn_egg"), new class_1826("Zombie Spawn Egg"));
        REGISTRY.register(class_2960.method_60655("minecraft", "trial_item"),
                new class_1792("Trial Item", Rarity.COMMON, "minecraft:trial"));
    }

    private class_1802() {}

    private static class_1792 add(String path, String name) {
        return add(path, name, Rarity.COMMON);
    }

    private static class_1792 add(String path, String name, Rarity rarity) {
        return REGISTRY.register(class_2960.method_60655("minecraft", path), new class_1792(name, rarity, null));
    }
}
