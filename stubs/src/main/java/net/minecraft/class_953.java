// Stand-in for Minecraft's FlyingItemEntityRenderer (intermediary class_953): draws a thrown item's stack through the item renderer.
package net.minecraft;

/**
 * Draws the stack without Minecraft's camera-facing turn, scaling or hiding of young projectiles
 * near the camera.
 */
public class class_953<T extends class_1297> extends class_897<T> {
    private final class_918 itemRenderer;

    public class_953(class_5617.class_5618 ctx) {
        super(ctx);
        this.itemRenderer = ctx.method_32168();
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        if (entity instanceof class_3857 thrown) {
            matrices.method_22903();
            itemRenderer.method_23178(thrown.method_7495(), class_811.field_4318, light, class_4608.field_21444, matrices,
                    vertexConsumers, entity.method_37908(), entity.method_5628());
            matrices.method_22909();
        }
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public class_2960 method_3931(T entity) {
        return class_1059.field_5275;
    }
}
