// Stand-in for Minecraft's MapColor (intermediary class_3620): an id and an RGB colour.
package net.minecraft;

/**
 * Only these colours exist, with no lookup by id, unlike the game's MapColor, which keeps every
 * colour in an array indexed by id.
 */
public class class_3620 {
    public final int field_16021; // id
    public final int field_16011; // color

    private class_3620(int id, int color) {
        this.field_16021 = id;
        this.field_16011 = color;
    }

    public static final class_3620 field_16008 = new class_3620(0, 0);          // CLEAR
    public static final class_3620 field_16020 = new class_3620(4, 0xFF0000);   // BRIGHT_RED
    public static final class_3620 field_16005 = new class_3620(6, 0xA7A7A7);   // IRON_GRAY
    public static final class_3620 field_16004 = new class_3620(7, 0x007C00);   // DARK_GREEN
    public static final class_3620 field_16016 = new class_3620(9, 0xA4A8B8);   // LIGHT_BLUE_GRAY
    public static final class_3620 field_16023 = new class_3620(11, 0x707070);  // STONE_GRAY
    public static final class_3620 field_16019 = new class_3620(12, 0x4040FF);  // WATER_BLUE
    public static final class_3620 field_15987 = new class_3620(15, 0xD87F33);  // ORANGE
    public static final class_3620 field_16010 = new class_3620(18, 0xE5E533);  // YELLOW
    public static final class_3620 field_16001 = new class_3620(19, 0x7FCC19);  // LIME
    public static final class_3620 field_15993 = new class_3620(22, 0x999999);  // LIGHT_GRAY
    public static final class_3620 field_16013 = new class_3620(27, 0x667F33);  // GREEN
    public static final class_3620 field_16009 = new class_3620(29, 0x191919);  // BLACK
    public static final class_3620 field_15995 = new class_3620(32, 0xFAEE4D);  // GOLD
    public static final class_3620 field_16026 = new class_3620(34, 0x4A80FF);  // LAPIS_BLUE
    public static final class_3620 field_16014 = new class_3620(43, 0x9E6B59);  // TERRACOTTA? (mid brown)
    public static final class_3620 field_16025 = new class_3620(14, 0xFFFCF5);  // OFF_WHITE
}
