// Stand-in for Minecraft's FluidBlock (intermediary class_2404): a block whose LEVEL maps to its fluid's state; no collision, no outline.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2404 extends class_2248 {
    public static final MapCodec<class_2404> field_46373 = method_54094(s -> new class_2404(class_3612.field_15910, s));
    public static final class_2758 field_11278 = class_2741.field_12538;
    protected final class_3609 field_11279;

    public class_2404(class_3609 fluid, class_4970.class_2251 settings) {
        super(settings);
        this.field_11279 = fluid;
        method_9590(method_9564().method_11657(field_11278, 0));
    }

    @Override
    protected MapCodec<? extends class_2404> method_53969() { return field_46373; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11278);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1073();
    }

    /**
     * Always empty, unlike Minecraft, where a source block holds up entities above it that can
     * walk on its fluid.
     */
    @Override
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1073();
    }

    @Override
    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11455; }

    /** Level 0 is the source; 1..7 flowing with level 8 - n; 8.. falling. */
    @Override
    protected class_3610 method_9545(class_2680 state) {
        int level = state.method_11654(field_11278);
        if (level == 0) return field_11279.method_15729(false);
        if (level >= 8) return field_11279.method_15728(8, true);
        return field_11279.method_15728(8 - level, false);
    }

    /**
     * Reads the block setting; Minecraft asks the fluid state.
     */
    @Override
    protected boolean method_9542(class_2680 state) { return field_23163; }

    /**
     * Always schedules a block tick. Minecraft schedules a fluid tick, after letting lava react
     * with water.
     */
    @Override
    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
        world.method_39279(pos, this, field_11279.method_15789(world));
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        if (world instanceof class_1937 w) w.method_39279(pos, this, field_11279.method_15789(world));
        return state;
    }

    @Override
    protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
        world.method_39279(pos, this, field_11279.method_15789(world));
    }

    /** The block's scheduled tick is the fluid tick. */
    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        method_9545(state).method_15770(world, pos);
    }
}
