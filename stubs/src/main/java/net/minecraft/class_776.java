// Stand-in for Minecraft's BlockRenderManager (intermediary class_776): block models are not drawn, so rendering a block is a no-op.
package net.minecraft;

public class class_776 {
    /** renderBlockAsEntity: no-op (block rendering) */
    public void method_3353(class_2680 state, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
    }
}
