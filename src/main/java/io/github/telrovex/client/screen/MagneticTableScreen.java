/*
 * Screen for MagneticTableScreenHandler that draws the crafting_table texture over the whole
 * panel, shifts the title to x 29 and, after the normal render, calls method_2380 with the mouse
 * position.
 */
package io.github.telrovex.client.screen;

import io.github.telrovex.screen.MagneticTableScreenHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public class MagneticTableScreen extends class_465<MagneticTableScreenHandler> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/gui/container/crafting_table.png");

    public MagneticTableScreen(MagneticTableScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // The offset is set in the constructor, so it is already in place when the screen is first
        // drawn.
        this.field_25267 = 29;
    }

    protected void method_2389(class_332 ctx, float delta, int mouseX, int mouseY) {
        // The texture is sampled from its origin at the panel's field_2792 by field_2779 size and
        // placed at the panel corner.
        ctx.method_25302(TEXTURE, this.field_2776, this.field_2800, 0, 0, this.field_2792, this.field_2779);
    }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        this.method_2380(ctx, mouseX, mouseY);
    }
}
