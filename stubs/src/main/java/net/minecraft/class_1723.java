// Stand-in for Minecraft's PlayerScreenHandler (intermediary class_1723): the survival inventory screen's texture ids the mod reads.
package net.minecraft;

/**
 * This holds constants only, while the game's class is a full screen handler.
 */
public final class class_1723 {
    public static final class_2960 field_21668 = class_2960.method_60656("textures/atlas/blocks.png");
    public static final class_2960 field_21669 = class_2960.method_60656("item/empty_armor_slot_helmet");
    public static final class_2960 field_21670 = class_2960.method_60656("item/empty_armor_slot_chestplate");
    public static final class_2960 field_21671 = class_2960.method_60656("item/empty_armor_slot_leggings");
    public static final class_2960 field_21672 = class_2960.method_60656("item/empty_armor_slot_boots");

    private class_1723() {
    }
}
