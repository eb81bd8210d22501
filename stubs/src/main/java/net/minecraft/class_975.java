// Stand-in for Minecraft's EndermanBlockFeatureRenderer (intermediary class_975): places the carried block in the enderman's hands.
package net.minecraft;

/**
 * Draws an enderman's carried block, if any, by moving the pushed matrix stack into its hands,
 * rendering, then popping.
 */
public class class_975 extends class_3887<class_1560, class_566<class_1560>> {
    private final class_776 blockRenderManager;

    public class_975(class_3883<class_1560, class_566<class_1560>> context, class_776 blockRenderManager) {
        super(context);
        this.blockRenderManager = blockRenderManager;
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, class_1560 entity, float limbAngle,
                            float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        class_2680 carried = entity.method_7027();
        if (carried == null) return;
        matrices.method_22903();
        matrices.method_46416(0.0F, 0.6875F, -0.75F);
        matrices.method_22907(class_7833.field_40714.rotationDegrees(20.0F));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(45.0F));
        matrices.method_46416(0.25F, 0.1875F, 0.25F);
        matrices.method_22905(-0.5F, -0.5F, 0.5F);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(90.0F));
        blockRenderManager.method_3353(carried, matrices, vertexConsumers, light, class_4608.field_21444);
        matrices.method_22909();
    }
}
