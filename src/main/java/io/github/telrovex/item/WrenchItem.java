/*
 * Using the wrench changes the clicked block's state in one of two ways. A SpinThrusterBlock has
 * its REV property cycled. Any other block whose state and default state both carry field_12481
 * gets that property advanced with method_10170. All other blocks return field_5811 before any
 * change. When field_9236 is false, the new state is written with flag 3, a sound plays, and one
 * point of damage goes to the stack if a player is present.
 */
package io.github.telrovex.item;

import io.github.telrovex.block.SpinThrusterBlock;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/** The wrench: rotates directional blocks clockwise, reverses spin thrusters. */
public class WrenchItem extends class_1792 {
    public WrenchItem(class_1792.class_1793 settings) { super(settings); }

    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        class_2680 state = world.method_8320(pos);
        class_2680 next;
        // Thrusters are tested first, so for them only REV ever changes.
        if (state.method_26204() instanceof SpinThrusterBlock)
            next = state.method_28493(SpinThrusterBlock.REV);
        else if (state.method_28498(class_2741.field_12481)
            && state.method_26204().method_9564().method_28498(class_2741.field_12481))
            next = state.method_11657(class_2741.field_12481,
                state.method_11654(class_2741.field_12481).method_10170());
        else return class_1269.field_5811;
        if (!world.field_9236) {
            world.method_8652(pos, next, 3);
            world.method_8396(null, pos, class_3417.field_15131, class_3419.field_15245, 0.5f, 1.6f);
            // No damage is applied without a player; the hand from method_20287 is passed through
            // method_56079.
            if (context.method_8036() != null)
                context.method_8041().method_7970(1, context.method_8036(), class_1309.method_56079(context.method_20287()));
        }
        return class_1269.method_29236(world.field_9236);
    }
}
