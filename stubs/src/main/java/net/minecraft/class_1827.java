// Stand-in for Minecraft's VerticallyAttachableBlockItem (intermediary class_1827): places the standing block, or the wall block when used on a side face (the attachment direction is not needed by the plain placement).
package net.minecraft;

public class class_1827 extends class_1747 {
    private final class_2248 wallBlock;

    public class_1827(class_2248 standingBlock, class_2248 wallBlock, class_1792.class_1793 settings, class_2350 verticalAttachmentDirection) {
        super(standingBlock, settings);
        this.wallBlock = wallBlock;
        field_8003.put(wallBlock, this);
    }

    @Override
    protected class_2680 method_7707(class_1750 context) {
        class_2350 side = context.method_8038();
        // Only the clicked face decides here; the game tries the player's look directions in
        // order.
        if (side.method_10166() != class_2350.class_2351.field_11052) {
            class_2680 wall = wallBlock.method_9605(context);
            if (wall != null && wall.method_26184(context.method_8045(), context.method_8037())) return wall;
        }
        return super.method_7707(context);
    }
}
