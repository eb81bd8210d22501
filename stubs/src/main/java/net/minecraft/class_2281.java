// Stand-in for Minecraft's ChestBlock (intermediary class_2281): a chest with FACING holding a 27-slot vanilla chest block entity.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2281 extends class_2237 {
    public static final MapCodec<class_2281> field_46306 = method_54094(class_2281::new);
    public static final class_2753 field_10768 = class_2383.field_11177;
    private static final class_265 SHAPE = class_2248.method_9541(1.0, 0.0, 1.0, 15.0, 14.0, 15.0);

    public class_2281(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_10768, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2281> method_53969() { return field_46306; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Only FACING is registered: Minecraft's chest also has TYPE and WATERLOGGED, so chests
        // here never join into double chests.
        builder.method_11667(field_10768);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return SHAPE; }

    @Override
    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11456; }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2595(pos, state); }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (world.field_9236) return class_1269.field_5812;
        class_3908 factory = method_17454(state, world, pos);
        if (factory != null) player.method_17355(factory);
        return class_1269.field_21466;
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (!state.method_27852(newState.method_26204()) && world.method_8321(pos) instanceof class_1263 inv) {
            class_1264.method_5451(world, pos, inv);
        }
        super.method_9536(state, world, pos, newState, moved);
    }
}
