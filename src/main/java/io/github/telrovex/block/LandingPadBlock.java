package io.github.telrovex.block;

import io.github.telrovex.registry.GCBlocks;

import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

/**
 * Landing pad: a thin deck. Nine of them in a 3x3 make a pad that rockets are placed on and
 * launch from; they stand on the deck, 0.2 above the block's base.
 */
public class LandingPadBlock extends class_2248 {
    /**
     * Measured in sixteenths of a block: 3.2 / 16 = 0.2, the deck height rockets stand at.
     */
    private static final class_265 DECK = method_9541(0, 0, 0, 16, 3.2, 16);

    public LandingPadBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return DECK;
    }

    /** True when the 3x3 around center is all landing pad. */
    public static boolean isCompletePad(class_1937 world, class_2338 center) {
        // Checks nine positions on center's level, center included. Only the LANDING_PAD block
        // itself counts, not other blocks of this class such as Buggy.
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++)
                if (!world.method_8320(center.method_10069(dx, 0, dz)).method_27852(GCBlocks.LANDING_PAD)) return false;
        return true;
    }

    /** The buggy fueling pad: a pad too, so the fuel loader finds a buggy parked on it. */
    public static class Buggy extends LandingPadBlock {
        public Buggy(class_4970.class_2251 settings) {
            super(settings);
        }
    }
}
