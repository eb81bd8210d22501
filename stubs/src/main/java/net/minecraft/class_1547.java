// Stand-in for Minecraft's AbstractSkeletonEntity (intermediary class_1547): shoots arrows, burns in daylight.
package net.minecraft;

public abstract class class_1547 extends class_1588 implements class_1603 {
    protected class_1547(class_1299<? extends class_1547> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 method_26905() {
        return class_1588.method_26918().method_26868(class_5134.field_23719, 0.25);
    }

    @Override
    public void method_6007() {
        // A worn helmet gives no protection here, unlike the game, which damages the helmet
        // instead.
        if (method_5805() && method_5972()) method_5639(8.0F);
        super.method_6007();
    }

    @Override
    public void method_7105(class_1309 target, float pullProgress) {
        class_1667 arrow = new class_1667(method_37908(), this, new class_1799(class_1802.field_8107), null);
        double dx = target.method_23317() - method_23317();
        double dy = target.method_23323(0.3333333333333333) - arrow.method_23318();
        double dz = target.method_23321() - method_23321();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        arrow.method_7485(dx, dy + horizontal * 0.2, dz, 1.6F, 14 - method_37908().method_8407().method_5461() * 4);
        method_37908().method_8649(arrow);
    }
}
