// Stand-in for Minecraft's StairsBlock (intermediary class_2510): FACING and HALF; shape is a half slab plus the back step.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2510 extends class_2248 {
    public static final MapCodec<class_2510> field_46466 = method_54094(s -> new class_2510(class_2246.field_10340.method_9564(), s));
    public static final class_2753 field_11571 = class_2383.field_11177;
    public static final class_2754<class_2760> field_11572 = class_2741.field_12518;
    protected final class_2680 field_11575; // base state
    protected final class_2248 field_11574; // base block

    public class_2510(class_2680 baseState, class_4970.class_2251 settings) {
        super(settings);
        this.field_11575 = baseState;
        this.field_11574 = baseState.method_26204();
        method_9590(method_9564().method_11657(field_11571, class_2350.field_11043).method_11657(field_11572, class_2760.field_12619));
    }

    @Override
    protected MapCodec<? extends class_2510> method_53969() { return field_46466; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Only FACING and HALF are registered; Minecraft's stairs also have SHAPE and WATERLOGGED,
        // so these stairs never form inner or outer corners.
        builder.method_11667(field_11571, field_11572);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        boolean top = state.method_11654(field_11572) == class_2760.field_12617;
        class_265 slab = top ? class_2248.method_9541(0.0, 8.0, 0.0, 16.0, 16.0, 16.0) : class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 8.0, 16.0);
        double y1 = top ? 0.0 : 8.0, y2 = top ? 8.0 : 16.0;
        class_265 step = switch (state.method_11654(field_11571)) {
            case field_11043 -> class_2248.method_9541(0.0, y1, 0.0, 16.0, y2, 8.0);
            case field_11035 -> class_2248.method_9541(0.0, y1, 8.0, 16.0, y2, 16.0);
            case field_11039 -> class_2248.method_9541(0.0, y1, 0.0, 8.0, y2, 16.0);
            default -> class_2248.method_9541(8.0, y1, 0.0, 16.0, y2, 16.0);
        };
        return class_259.method_1084(slab, step);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // HALF stays at the default bottom; Minecraft chooses top when the click lands on a
        // block's underside or the upper part of a side.
        return method_9564().method_11657(field_11571, ctx.method_8042());
    }
}
