/*
 * Falling meteor-rock block whose step hook randomly deals 1 damage to living entities and whose
 * falling dust uses a fixed dark grey.
 */
package io.github.telrovex.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

/**
 * Falling block of meteor rock that can hurt living entities stepping on it.
 */
public class FallenMeteorBlock extends class_2346 {
    /**
     * Shared codec that rebuilds the block from its settings, returned by method_53969.
     */
    public static final MapCodec<FallenMeteorBlock> CODEC = method_54094(FallenMeteorBlock::new);

    public FallenMeteorBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2346> method_53969() {
        return CODEC;
    }

    /** Living entities stepping on it take 1 damage one time in ten. */
    @Override
    public void method_9591(class_1937 world, class_2338 pos, class_2680 state, class_1297 entity) {
        // nextInt(10) == 0 gives the one-in-ten chance on each call.
        if (!entity.method_21749() && entity instanceof class_1309
                && world.method_8409().method_43048(10) == 0) {
            entity.method_5643(world.method_48963().method_48820(), 1.0F);
        }
        // The parent stepping behaviour runs whether or not damage was dealt.
        super.method_9591(world, pos, state, entity);
    }

    @Override
    public int method_10130(class_2680 state, class_1922 world, class_2338 pos) {
        // The colour used for this falling block's dust particles.
        return 0x2A2A2A;
    }
}
