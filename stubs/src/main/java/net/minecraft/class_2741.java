// Stand-in for Minecraft's Properties (intermediary class_2741): the shared vanilla state properties the mod names.
package net.minecraft;

public class class_2741 {
    /**
     * This stub lists north, south, west, east; the game's horizontal facing runs north, east,
     * south, west, so cycling steps through them in another order.
     */
    public static final class_2753 field_12481 = class_2753.method_11845("facing",
            class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034); // HORIZONTAL_FACING
    public static final class_2753 field_12525 = class_2753.method_11845("facing",
            class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039,
            class_2350.field_11036, class_2350.field_11033); // FACING
    public static final class_2746 field_12484 = class_2746.method_11825("powered");
    public static final class_2746 field_12548 = class_2746.method_11825("lit");
    public static final class_2746 field_12537 = class_2746.method_11825("open");
    public static final class_2746 field_12552 = class_2746.method_11825("extended");
    public static final class_2746 field_12489 = class_2746.method_11825("north");
    public static final class_2746 field_12487 = class_2746.method_11825("east");
    public static final class_2746 field_12540 = class_2746.method_11825("south");
    public static final class_2746 field_12527 = class_2746.method_11825("west");
    public static final class_2746 field_12519 = class_2746.method_11825("up");
    public static final class_2746 field_12546 = class_2746.method_11825("down");
    public static final class_2758 field_12511 = class_2758.method_11867("power", 0, 15);
    public static final class_2758 field_12497 = class_2758.method_11867("age", 0, 3); // AGE_3
    public static final class_2758 field_12556 = class_2758.method_11867("age", 0, 7); // AGE_7
    public static final class_2758 field_12538 = class_2758.method_11867("level", 0, 15); // LEVEL_15
    public static final class_2758 field_12490 = class_2758.method_11867("level", 1, 8); // LEVEL_1_8
    public static final class_2746 field_12480 = class_2746.method_11825("falling");
    public static final class_2754<class_2760> field_12518 = class_2754.method_11850("half", class_2760.class);
    public static final class_2754<class_2771> field_12485 = class_2754.method_11850("type", class_2771.class);
    public static final class_2758 field_12510 = class_2758.method_11867("moisture", 0, 7);
    public static final class_2758 field_12494 = class_2758.method_11867("delay", 1, 4);
    public static final class_2746 field_12502 = class_2746.method_11825("locked");
}
