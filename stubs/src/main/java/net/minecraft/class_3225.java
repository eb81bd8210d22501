// Stand-in for Minecraft's ServerPlayerInteractionManager (intermediary class_3225): breaking a block as the player would.
package net.minecraft;

public class class_3225 {
    private final class_3222 player;

    public class_3225(class_3222 player) {
        this.player = player;
    }

    /**
     * Breaks the block at pos as the player: the block's onBreak, removal, onBroken, then (outside
     * creative) the held tool's postMine and the block's afterBreak (drops). False when nothing broke.
     */
    public boolean method_14266(class_2338 pos) {
        class_3218 world = player.method_51469();
        class_2680 state = world.method_8320(pos);
        if (state.method_26215() || player.method_7325()) return false;
        if (!player.method_7337() && state.method_26214(world, pos) < 0) return false;
        class_2586 blockEntity = world.method_8321(pos);
        class_2248 block = state.method_26204();
        class_2680 broken = block.method_9576(world, pos, state, player);
        boolean removed = world.method_8650(pos, false);
        if (removed) block.method_9585(world, pos, broken);
        if (player.method_7337()) return removed;
        class_1799 tool = player.method_6047();
        class_1799 toolCopy = tool.method_7972();
        if (!tool.method_7960()) tool.method_7909().method_7879(tool, world, broken, pos, player);
        // Drops follow whenever the block was removed; the game also requires that the player can
        // harvest the block.
        if (removed) block.method_9556(world, player, pos, broken, blockEntity, toolCopy);
        return removed;
    }

    /** Using the item in hand in the air (right click): the item's use hook; the hand gets the resulting stack. */
    public class_1269 method_14256(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand) {
        if (player.method_7325() || player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        int count = stack.method_7947();
        class_1271<class_1799> result = stack.method_7909().method_7836(world, player, hand);
        class_1799 out = result.method_5466();
        if (result.method_5467() == class_1269.field_5811 && out == stack && out.method_7947() == count) return result.method_5467();
        if (result.method_5467() == class_1269.field_5814) return class_1269.field_5814;
        if (out != stack) player.method_6122(hand, out);
        if (out.method_7960()) player.method_6122(hand, class_1799.field_8037);
        return result.method_5467();
    }

    /**
     * Using the item in hand on a block face (right click on a block): unless the player sneaks
     * with something in hand, the block's onUseWithItem, then (main hand, when it passes to the
     * default) the block's onUse; then the item's useOnBlock. Creative keeps the stack count.
     */
    public class_1269 method_14262(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hit) {
        // A spectator always gets PASS here; the game lets a spectator open a block's screen, such
        // as a chest's.
        if (player.method_7325()) return class_1269.field_5811;
        class_2680 state = world.method_8320(hit.method_17777());
        boolean holding = !player.method_6047().method_7960() || !player.method_5998(class_1268.field_5810).method_7960();
        if (!(player.method_21823() && holding)) {
            class_9062 itemResult = state.method_55780(stack, world, player, hand, hit);
            if (itemResult == class_9062.field_47728 || itemResult == class_9062.field_47729 || itemResult == class_9062.field_47730) {
                return itemResult.method_55645();
            }
            if (itemResult == class_9062.field_47733) return class_1269.field_5814;
            if (itemResult == class_9062.field_47731 && hand == class_1268.field_5808) {
                class_1269 blockResult = state.method_55781(world, player, hit);
                if (blockResult != class_1269.field_5811 && blockResult != class_1269.field_5814) return blockResult;
            }
        }
        if (stack.method_7960() || player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        class_1838 context = new class_1838(player, hand, hit);
        if (player.method_7337()) {
            int count = stack.method_7947();
            class_1269 r = stack.method_7909().method_7884(context);
            stack.method_7939(count);
            return r;
        }
        return stack.method_7909().method_7884(context);
    }
}
