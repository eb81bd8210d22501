// Stand-in for Minecraft's FallingBlock (intermediary class_2346): schedules a tick when placed or changed, and falls when nothing holds it up.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public abstract class class_2346 extends class_2248 {
    public class_2346(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected abstract MapCodec<? extends class_2346> method_53969();

    @Override
    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
        world.method_39279(pos, this, 2);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        if (world instanceof class_1937 w) w.method_39279(pos, this, 2);
        return super.method_9559(state, direction, neighborState, world, pos, neighborPos);
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        class_2338 below = pos.method_10074();
        if (method_10128(world.method_8320(below)) && below.method_10264() >= world.method_31607()) {
            class_1540.method_40005(world, pos, state);
        }
    }

    /** Air, fluids and replaceable blocks let a falling block through. */
    public static boolean method_10128(class_2680 state) {
        // Waterlogged blocks count as passable here because any fluid does; Minecraft checks the
        // liquid flag instead, and also lets blocks tagged fire through.
        return state.method_26215() || state.method_45474() || !state.method_26227().method_15769();
    }

    public int method_10130(class_2680 state, class_1922 world, class_2338 pos) {
        return 0xFF000000;
    }
}
