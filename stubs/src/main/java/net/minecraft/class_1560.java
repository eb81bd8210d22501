// Stand-in for Minecraft's EndermanEntity (intermediary class_1560).
package net.minecraft;

public class class_1560 extends class_1588 {
    public class_1560(class_1299<? extends class_1560> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Kept as a plain field; the game holds it in tracked entity data.
     */
    private class_2680 carriedBlock;

    /** getCarriedBlock */
    public class_2680 method_7027() { return carriedBlock; }

    /** setCarriedBlock */
    public void method_7032(class_2680 state) { this.carriedBlock = state; }

    /** isAngry: while it has a target */
    public boolean method_7028() { return method_5968() != null; }

    public static class_5132.class_5133 method_26910() {
        return class_1588.method_26918().method_26868(class_5134.field_23716, 40.0).method_26868(class_5134.field_23719, 0.3F)
                .method_26868(class_5134.field_23721, 7.0).method_26868(class_5134.field_23717, 64.0);
    }
}
