/*
 * Draws the rocket item with the same RocketModel and texture as RocketEntityRenderer. It centres
 * the model in the item box and applies the same upright flip. The model is baked on first use and
 * kept, so every later render reuses it.
 */
package io.github.telrovex.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_811;

/** Item render of the tier-1 rocket. */
@Environment(EnvType.CLIENT)
public class RocketItemRenderer implements BuiltinItemRendererRegistry.DynamicItemRenderer {
    private RocketModel model;

    @Override
    public void render(class_1799 stack, class_811 mode,
                       class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // The model is baked here on first render rather than at construction.
        if (model == null) {
            model = new RocketModel(class_310.method_1551().method_31974()
                    .method_32072(RocketModel.LAYER));
        }
        matrices.method_22903();
        // Center in the item box, then the same flipped-model framing as the
        // entity renderer.
        matrices.method_46416(0.5f, 0.0f, 0.5f);
        // Same flip-and-shift as the entity renderer; the display mode is ignored, so every item
        // context gets this framing.
        matrices.method_22905(-1.0f, -1.0f, 1.0f);
        matrices.method_46416(0.0f, -1.5f, 0.0f);
        // The overlay argument is not used; the model is always drawn with the default no-overlay
        // value and an opaque white tint.
        model.method_2828(matrices, vertexConsumers.getBuffer(model.method_23500(RocketEntityRenderer.TEXTURE)),
                light, class_4608.field_21444, 0xFFFFFFFF);
        matrices.method_22909();
    }
}
