package io.github.telrovex.block;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

/** Walkways with a conduit under their deck: one carries energy, the other oxygen. */
public final class WalkwayConduits {
    /** The walkway's deck, the top quarter of the block, laid over the conduit's own shape. */
    private static final class_265 DECK = class_259.method_1081(0, 0.75, 0, 1, 1, 1);

    /** Walkway over an aluminium wire. */
    public static class Wire extends AluminumWireBlock {
        public Wire(class_4970.class_2251 settings) {
            super(settings, false);
        }

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
            // A union, so the outline covers both the deck and the wire's own shape. DECK is in
            // whole blocks, from 0.75 to 1.
            return class_259.method_1084(DECK, super.method_9530(state, world, pos, context));
        }
    }

    /** Walkway over an oxygen pipe. */
    public static class Pipe extends OxygenPipeBlock {
        public Pipe(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
            // The same union, over the pipe's shape.
            return class_259.method_1084(DECK, super.method_9530(state, world, pos, context));
        }
    }

    /**
     * Holder class only; never instantiated.
     */
    private WalkwayConduits() {
    }
}
