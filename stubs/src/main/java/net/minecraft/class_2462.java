// Stand-in for Minecraft's RepeaterBlock (intermediary class_2462): takes power from behind and, after DELAY*2 ticks, powers the block in front.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2462 extends class_2248 {
    public static final MapCodec<class_2462> field_46436 = method_54094(class_2462::new);
    public static final class_2753 field_11177 = class_2383.field_11177;
    public static final class_2758 field_11451 = class_2741.field_12494;
    public static final class_2746 field_11452 = class_2741.field_12502;
    public static final class_2746 field_10911 = class_2741.field_12484;
    private static final class_265 SHAPE = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 2.0, 16.0);

    public class_2462(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_11177, class_2350.field_11043).method_11657(field_11451, 1)
                .method_11657(field_11452, false).method_11657(field_10911, false));
    }

    @Override
    protected MapCodec<? extends class_2462> method_53969() { return field_46436; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177, field_11451, field_11452, field_10911);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return SHAPE; }

    /** Whether a repeater may sit on the block below (its top face is full). */
    protected boolean method_53789(class_4538 world, class_2338 pos, class_2680 state) {
        return state.method_26206(world, pos, class_2350.field_11036);
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        class_2338 below = pos.method_10074();
        return method_53789(world, below, world.method_8320(below));
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        return method_9564().method_11657(field_11177, ctx.method_8042().method_10153());
    }

    /** Power reaching the back (the side FACING points to). */
    protected boolean method_9990(class_1937 world, class_2338 pos, class_2680 state) {
        class_2350 facing = state.method_11654(field_11177);
        return world.method_49808(pos.method_10093(facing), facing) > 0;
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
        if (method_9990(world, pos, state) != state.method_11654(field_10911)) world.method_39279(pos, this, state.method_11654(field_11451) * 2);
    }

    @Override
    protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
        if (!method_9558(state, world, pos)) {
            world.method_22352(pos, true);
            return;
        }
        if (method_9990(world, pos, state) != state.method_11654(field_10911)) world.method_39279(pos, this, state.method_11654(field_11451) * 2);
    }

    /**
     * LOCKED stays false and is read nowhere, so this repeater never locks; in Minecraft a
     * repeater powered from the side by another repeater or comparator locks and holds its output.
     */
    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        boolean powered = method_9990(world, pos, state);
        if (powered != state.method_11654(field_10911)) {
            world.method_8652(pos, state.method_11657(field_10911, powered), 2);
            class_2338 front = pos.method_10093(state.method_11654(field_11177).method_10153());
            world.method_8492(front, this, pos);
            world.method_8452(front, this);
        }
    }

    @Override
    protected boolean method_9506(class_2680 state) { return true; }

    @Override
    protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        return state.method_11654(field_10911) && state.method_11654(field_11177) == direction ? 15 : 0;
    }

    @Override
    protected int method_9603(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        return method_9524(state, world, pos, direction);
    }
}
