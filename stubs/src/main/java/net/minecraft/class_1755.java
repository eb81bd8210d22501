// Stand-in for Minecraft's BucketItem (intermediary class_1755): a bucket of a fluid (or the empty bucket); using it places or picks up the fluid.
package net.minecraft;

public class class_1755 extends class_1792 {
    private final class_3611 fluid;

    public class_1755(class_3611 fluid, class_1792.class_1793 settings) {
        super(settings);
        this.fluid = fluid;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        boolean empty = fluid == class_3612.field_15906;
        class_239 hit = user.method_5745(5.0, 0.0f, empty);
        if (!(hit instanceof class_3965 blockHit) || hit.method_17783() != class_239.class_240.field_1332) {
            return class_1271.method_22430(stack);
        }
        class_2338 pos = blockHit.method_17777();
        if (empty) {
            class_3610 fluidState = world.method_8316(pos);
            if (!fluidState.method_15771()) return class_1271.method_22431(stack);
            class_1792 filled = fluidState.method_15772().method_15774();
            // The game drains through the block; here the block simply becomes air.
            world.method_8652(pos, class_2246.field_10124.method_9564(), 11);
            return class_1271.method_29237(exchange(stack, user, new class_1799(filled)), world.field_9236);
        }
        class_2338 target = world.method_8320(pos).method_45474() ? pos : pos.method_10093(blockHit.method_17780());
        if (!world.method_8320(target).method_45474()) return class_1271.method_22431(stack);
        world.method_8652(target, fluid.method_15785().method_15759(), 11);
        return class_1271.method_29237(exchange(stack, user, new class_1799(class_1802.field_8550)), world.field_9236);
    }

    /** The used stack becomes the result (one item of a larger stack is swapped; creative keeps the stack). */
    private static class_1799 exchange(class_1799 stack, class_1657 player, class_1799 result) {
        // In creative the game still adds a missing result.
        if (player.method_7337()) return stack;
        stack.method_7934(1);
        if (stack.method_7960()) return result;
        player.method_31548().method_7398(result);
        return stack;
    }
}
