// Stand-in for Minecraft's WitchEntity (intermediary class_1640).
package net.minecraft;

public class class_1640 extends class_1588 implements class_1603 {
    public class_1640(class_1299<? extends class_1640> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 method_26927() {
        return class_1588.method_26918().method_26868(class_5134.field_23716, 26.0).method_26868(class_5134.field_23719, 0.25);
    }

    // Throwing potions belongs to the vanilla ranged goal, which never starts in the stand-in.
    @Override
    public void method_7105(class_1309 target, float pullProgress) {
    }
}
