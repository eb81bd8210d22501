package io.github.telrovex.block;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

/** Wire and pipe variants with no outline shape. */
public final class EnclosedBlocks {

    private EnclosedBlocks() {
    }

    /** Same behaviour as {@link AluminumWireBlock}, but no outline shape. */
    public static class Wire extends AluminumWireBlock {
        public Wire(class_4970.class_2251 settings, boolean heavy) {
            super(settings, heavy);
        }

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos,
                                        class_3726 context) {
            // The empty outline hides the block from targeting, while the wire behaviour comes
            // from AluminumWireBlock.
            return class_259.method_1077();
        }
    }

    /** Same behaviour as the pipe, but no outline shape. */
    public static class OxygenPipe extends OxygenPipeBlock {
        public OxygenPipe(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos,
                                        class_3726 context) {
            // The empty outline hides the block from targeting, while the pipe behaviour comes
            // from OxygenPipeBlock.
            return class_259.method_1077();
        }
    }
}
