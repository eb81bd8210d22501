// Stand-in for Minecraft's ItemScatterer (intermediary class_1264): drops stacks as item entities at a block.
package net.minecraft;

public final class class_1264 {
    private class_1264() {
    }

    public static void method_5451(class_1937 world, class_2338 pos, class_1263 inventory) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            spawn(world, pos, inventory.method_5438(i));
        }
    }

    public static void method_17349(class_1937 world, class_2338 pos, class_2371<class_1799> stacks) {
        for (class_1799 s : stacks) spawn(world, pos, s);
    }

    /** Spawns the whole stack as one item entity at the block centre; the given stack is emptied, as the game's split does. */
    private static void spawn(class_1937 world, class_2338 pos, class_1799 stack) {
        if (stack.method_7960()) return;
        // The game instead scatters random parts with random velocities.
        class_1542 item = new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                stack.method_7971(stack.method_7947()));
        world.method_8649(item);
    }
}
