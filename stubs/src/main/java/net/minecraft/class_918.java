// Stand-in for Minecraft's ItemRenderer (intermediary class_918): items with a Fabric builtin renderer are drawn through it; baked item models are not drawn.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;

public class class_918 {
    /** renderItem */
    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices,
                             class_4597 vertexConsumers, class_1937 world, int seed) {
        if (stack.method_7960()) return;
        BuiltinItemRendererRegistry.DynamicItemRenderer renderer = BuiltinItemRendererRegistry.INSTANCE.get(stack.method_7909());
        if (renderer != null) {
            matrices.method_22903();
            renderer.render(stack, mode, matrices, vertexConsumers, light, overlay);
            matrices.method_22909();
        }
    }
}
