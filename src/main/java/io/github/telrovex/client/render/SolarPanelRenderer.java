/*
 * Draws a solar panel block entity as a pole plus the remaining model parts, which tilt with the
 * sky angle. The constructor takes its model parts from the layer keyed by LAYER. Each render call
 * reads the block state to pick the basic or advanced texture, which also sets how far the panel
 * tilts.
 */
package io.github.telrovex.client.render;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.block.entity.SolarPanelBlockEntity;
import io.github.telrovex.client.render.legacy.SolarPanelModelData;
import io.github.telrovex.registry.GCBlocks;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5601;
import net.minecraft.class_5614;
import net.minecraft.class_630;
import net.minecraft.class_761;
import net.minecraft.class_7833;
import net.minecraft.class_827;

@Environment(EnvType.CLIENT)
public class SolarPanelRenderer implements class_827<SolarPanelBlockEntity> {
    public static final class_5601 LAYER = new class_5601(Galacticraft.id("solar_panel"), "main");

    private static final class_2960 BASIC = Galacticraft.id("textures/model/solar_panel_basic.png");
    private static final class_2960 ADVANCED = Galacticraft.id("textures/model/solar_panel_advanced.png");

    private final class_630 root;

    public SolarPanelRenderer(class_5614.class_5615 ctx) {
        this.root = ctx.method_32140(LAYER);
    }

    @Override
    public void method_3569(SolarPanelBlockEntity be, float tickDelta, class_4587 matrices, class_4597 consumers, int light, int overlay) {
        // This one flag picks both the texture and the tilt factor used further down.
        boolean advanced = be.method_11010().method_27852(GCBlocks.ADVANCED_SOLAR_PANEL);
        class_4588 vc = consumers.getBuffer(class_1921.method_23578(advanced ? ADVANCED : BASIC));
        // Light is sampled two blocks above, where the panel sits
        int lit = be.method_10997() == null ? light : class_761.method_23794(be.method_10997(), be.method_11016().method_10086(2));

        // Every translation and rotation below sits between this push and the pop at the end, so
        // none of it carries into later draws.
        matrices.method_22903();
        matrices.method_46416(0.5F, 1.0F, 0.5F);
        root.method_32086("pole").method_22698(matrices, vc, lit, class_4608.field_21444);

        // The pole is already drawn, so this extra lift and the rotations that follow move only
        // the panel parts.
        matrices.method_46416(0.0F, 1.5F, 0.0F);
        matrices.method_22907(class_7833.field_40718.rotationDegrees(180.0F));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-90.0F));
        // With no world the angle is 0, which gives a flat panel.
        float sun = be.method_10997() == null ? 0.0F : class_3532.method_15393(be.method_10997().method_30274(tickDelta) * 360.0F);
        // Follow the sun during the day; the basic panel tilts only half as far
        float angle = Math.abs(sun) < 90.0F ? class_3532.method_15363(sun, -75.0F, 75.0F) * (advanced ? 1.0F : 0.5F) : 0.0F;
        // Example: sun 60 gives 60 for the advanced panel and 30 for the basic one; sun 85 clamps
        // to 75, giving 37.5 for basic; sun 120 fails the under-90 test and gives 0.
        matrices.method_22907(class_7833.field_40714.rotationDegrees(angle));
        for (String name : SolarPanelModelData.RENDERED) {
            // The pole is skipped here because it was drawn earlier, before the lift and
            // rotations.
            if (!name.equals("pole")) {
                root.method_32086(name).method_22698(matrices, vc, lit, class_4608.field_21444);
            }
        }
        matrices.method_22909();
    }

    @Override
    public boolean method_3563(SolarPanelBlockEntity be) {
        // Returns true for every panel, whatever its state.
        return true;
    }
}
