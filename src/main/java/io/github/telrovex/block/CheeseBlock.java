/*
 * A block with a bite counter from 0 to 6 whose outline shrinks along x with each bite. A use by
 * the player, when allowed by method_7332(false), changes state only on the server: it passes food
 * values to the player, emits a game event and either advances the counter or, at the last bite,
 * removes the block. The block survives only while the block beneath is solid, which method_9558
 * checks and method_9559 enforces.
 */
package io.github.telrovex.block;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2758;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5712;

public class CheeseBlock extends class_2248 {
    /**
     * Seven values (0 to 6) give seven states, one per entry in SHAPES, since the current value is
     * used directly as the array index.
     */
    public static final class_2758 BITES = class_2758.method_11867("bites", 0, 6);

    private static final class_265[] SHAPES = new class_265[7];

    static {
        // Uneaten shape: x and z from 1 to 15, height 8.
        SHAPES[0] = class_2248.method_9541(1, 0, 1, 15, 8, 15);
        for (int i = 1; i <= 6; i++) {
            // Each bite raises the minimum x by 2: i = 1 gives 3 to 15, and i = 6 gives 13 to 15,
            // a 2-unit sliver.
            SHAPES[i] = class_2248.method_9541(1 + i * 2f, 0, 1, 15, 8, 15);
        }
    }

    public CheeseBlock(class_4970.class_2251 settings) {
        super(settings);
        // New blocks start with no bites taken.
        method_9590(method_9564().method_11657(BITES, 0));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(BITES);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPES[state.method_11654(BITES)];
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // If method_7332(false) fails, nothing changes and the use is not consumed.
        if (!player.method_7332(false)) {
            return class_1269.field_5811;
        } else {
            // Only the server mutates the world; the client still returns a matching result
            // through method_29236.
            if (!world.field_9236) {
                player.method_7344().method_7585(2, 0.1F);
                int i = state.method_11654(BITES);
                world.method_33596(player, class_5712.field_28735, pos);
                // At i = 6 the sliver is gone, so the block is removed and a second event is
                // emitted instead of writing BITES = 7, which is out of range.
                if (i < 6) {
                    world.method_8652(pos, state.method_11657(BITES, i + 1), 3);
                } else {
                    world.method_8650(pos, false);
                    world.method_33596(player, class_5712.field_28165, pos);
                }
            }
            return class_1269.method_29236(world.field_9236);
        }
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        // Only an update from below is checked; if the support test fails the block turns into
        // class_2246.field_10124's default state.
        return direction == class_2350.field_11033 && !state.method_26184(world, pos) ? class_2246.field_10124.method_9564() : super.method_9559(state, direction, neighborState, world, pos, neighborPos);
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        // The block at pos.method_10074() must be solid for this block to stay.
        return world.method_8320(pos.method_10074()).method_51367();
    }
}
