// Stand-in for Minecraft's RedstoneWireBlock (intermediary class_2457): wire with POWER 0..15 (kept as set; power propagation is not simulated).
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2457 extends class_2248 {
    public static final MapCodec<class_2457> field_46434 = method_54094(class_2457::new);
    public static final class_2758 field_11432 = class_2741.field_12511;
    private static final class_265 SHAPE = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 1.0, 16.0);

    public class_2457(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_11432, 0));
    }

    @Override
    protected MapCodec<? extends class_2457> method_53969() { return field_46434; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11432);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return SHAPE; }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return class_259.method_1073(); }

    @Override
    protected boolean method_9506(class_2680 state) { return true; }

    /**
     * Gives POWER toward every side except up and ignores which sides the wire connects to;
     * Minecraft's wire gives nothing downward and, for sides, only toward connected ones.
     */
    @Override
    protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        return direction == class_2350.field_11036 ? 0 : state.method_11654(field_11432);
    }

    @Override
    protected int method_9603(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        return method_9524(state, world, pos, direction);
    }
}
