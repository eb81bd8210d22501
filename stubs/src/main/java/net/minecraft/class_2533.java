// Stand-in for Minecraft's TrapdoorBlock (intermediary class_2533): a trapdoor with FACING, HALF and OPEN; use toggles OPEN.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2533 extends class_2383 {
    public static final MapCodec<class_2533> field_46474 = method_54094(class_2533::new);
    public static final class_2746 field_11631 = class_2741.field_12537;
    public static final class_2754<class_2760> field_11625 = class_2741.field_12518;

    public class_2533(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_11177, class_2350.field_11043).method_11657(field_11631, false).method_11657(field_11625, class_2760.field_12619));
    }

    @Override
    protected MapCodec<? extends class_2533> method_53969() { return field_46474; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Only these three; the game's trapdoor also has POWERED and WATERLOGGED.
        builder.method_11667(field_11177, field_11631, field_11625);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        if (!state.method_11654(field_11631)) {
            return state.method_11654(field_11625) == class_2760.field_12617
                    ? class_2248.method_9541(0.0, 13.0, 0.0, 16.0, 16.0, 16.0)
                    : class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 3.0, 16.0);
        }
        return switch (state.method_11654(field_11177)) {
            case field_11043 -> class_2248.method_9541(0.0, 0.0, 13.0, 16.0, 16.0, 16.0);
            case field_11035 -> class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 16.0, 3.0);
            case field_11039 -> class_2248.method_9541(13.0, 0.0, 0.0, 16.0, 16.0, 16.0);
            default -> class_2248.method_9541(0.0, 0.0, 0.0, 3.0, 16.0, 16.0);
        };
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Toggles on any use, silently; the game refuses hand use where the block set forbids it,
        // as for iron.
        world.method_8652(pos, state.method_28493(field_11631), 2);
        return class_1269.method_29236(world.field_9236);
    }
}
