/*
 * Draws the crashed probe's container panel from a single texture and shows slot tooltips on top
 * of it.
 */
package io.github.telrovex.client.screen;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.screen.CrashedProbeScreenHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

/**
 * Container screen for a crashed probe's loot.
 */
@Environment(EnvType.CLIENT)
public class CrashedProbeScreen extends class_465<CrashedProbeScreenHandler> {
    private static final class_2960 TEXTURE = Galacticraft.id("textures/gui/planets_mod/crashed_probe.png");

    public CrashedProbeScreen(CrashedProbeScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // The panel is 176 by 134 pixels, the same rectangle copied from the texture's top-left
        // corner in method_2389.
        field_2792 = 176;
        field_2779 = 134;
        field_25270 = 41;
    }

    @Override
    protected void method_2389(class_332 ctx, float delta, int mouseX, int mouseY) {
        ctx.method_25302(TEXTURE, field_2776, field_2800, 0, 0, field_2792, field_2779);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        // Runs after the superclass has drawn the slots and items, so the hovered tooltip stays on
        // top.
        method_2380(ctx, mouseX, mouseY);
    }
}
