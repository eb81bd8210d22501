/*
 * Draws the cargo rocket entity and its item form from one OBJ model. The entity renderer scales
 * the model to 0.4, turns it by the render yaw and then hands over to the base renderer. The
 * nested Item renderer places the same model for item display, with a separate pose for one
 * display mode.
 */
package io.github.telrovex.client.render;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.entity.CargoRocketEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.minecraft.class_1059;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_897;

/**
 * Renders the cargo rocket entity from its OBJ model.
 */
@Environment(EnvType.CLIENT)
public class CargoRocketRenderer extends class_897<CargoRocketEntity> {
    static final class_2960 OBJ = Galacticraft.id("models/obj/planets/cargo_rocket.obj");

    public CargoRocketRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        // Shadow radius of 0.5 under the rocket.
        this.field_4673 = 0.5F;
    }

    @Override
    public void method_3936(CargoRocketEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {
        matrices.method_22903();
        matrices.method_22905(0.4F, 0.4F, 0.4F);
        // Turns by 180 minus yaw: yaw 90 gives a 90 degree turn, and yaw 0 gives 180.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - yaw));
        ObjModel.get(OBJ).render(matrices, consumers, light, null);
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, consumers, light);
    }

    @Override
    public class_2960 method_3931(CargoRocketEntity entity) {
        // The model draws with block-atlas textures, so that atlas is reported.
        return class_1059.field_5275;
    }

    /** Item display of the cargo rocket. */
    @Environment(EnvType.CLIENT)
    public static class Item implements BuiltinItemRendererRegistry.DynamicItemRenderer {
        @Override
        public void render(class_1799 stack, class_811 mode, class_4587 matrices, class_4597 consumers, int light, int overlay) {
            matrices.method_22903();
            // One display mode gets a lower, smaller and tilted model.
            matrices.method_46416(0.5F, mode == class_811.field_4317 ? 0.05F : 0.2F, 0.5F);
            // That mode gets scale 0.22 and lift 0.05; every other mode gets 0.3 and 0.2.
            float s = mode == class_811.field_4317 ? 0.22F : 0.3F;
            matrices.method_22905(s, s, s);
            if (mode == class_811.field_4317) {
                matrices.method_22907(class_7833.field_40718.rotationDegrees(-30.0F));
                // Coming after the scale and the tilt, this shift is measured in tilted model
                // units: its length of 1 becomes 0.22 in block units.
                matrices.method_46416(0.8F, -0.6F, 0.0F);
            }
            ObjModel.get(OBJ).render(matrices, consumers, light, null);
            matrices.method_22909();
        }
    }
}
