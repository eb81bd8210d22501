// Stand-in for Minecraft's DoorBlock (intermediary class_2323): a door with FACING and OPEN; use toggles OPEN.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2323 extends class_2248 {
    public static final MapCodec<class_2323> field_46329 = method_54094(class_2323::new);
    public static final class_2753 field_10938 = class_2383.field_11177;
    public static final class_2746 field_10945 = class_2741.field_12537;

    public class_2323(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_10938, class_2350.field_11043).method_11657(field_10945, false));
    }

    @Override
    protected MapCodec<? extends class_2323> method_53969() { return field_46329; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Only FACING and OPEN exist: Minecraft's door also has HALF, HINGE and POWERED, so doors
        // here are one block high, and any door, iron included, opens by hand.
        builder.method_11667(field_10938, field_10945);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        class_2350 side = state.method_11654(field_10945) ? state.method_11654(field_10938).method_10170() : state.method_11654(field_10938);
        return switch (side) {
            case field_11043 -> class_2248.method_9541(0.0, 0.0, 13.0, 16.0, 16.0, 16.0);
            case field_11035 -> class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 16.0, 3.0);
            case field_11039 -> class_2248.method_9541(13.0, 0.0, 0.0, 16.0, 16.0, 16.0);
            default -> class_2248.method_9541(0.0, 0.0, 0.0, 3.0, 16.0, 16.0);
        };
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        world.method_8652(pos, state.method_28493(field_10945), 10);
        return class_1269.method_29236(world.field_9236);
    }
}
