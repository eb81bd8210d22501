// Stand-in for Minecraft's ZombieEntity (intermediary class_1642): zombie attributes, daylight burning.
package net.minecraft;

public class class_1642 extends class_1588 {
    public class_1642(class_1299<? extends class_1642> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 method_26940() {
        return class_1588.method_26918().method_26868(class_5134.field_23717, 35.0).method_26868(class_5134.field_23719, 0.23F)
                .method_26868(class_5134.field_23721, 3.0);
    }

    // Burns in daylight.
    protected boolean method_7216() {
        return true;
    }

    // Converts (to a drowned) after long under water; conversion is not simulated.
    protected boolean method_7209() {
        return true;
    }

    @Override
    public void method_6007() {
        // A helmet gives no protection here, unlike Minecraft.
        if (method_5805() && method_7216() && method_5972()) method_5639(8.0F);
        super.method_6007();
    }
}
