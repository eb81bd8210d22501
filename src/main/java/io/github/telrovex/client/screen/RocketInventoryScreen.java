/*
 * Rocket cargo screen whose texture and height depend on the handler's cargoSize, with a fuel
 * gauge and a coloured fuel percentage. The constructor picks the texture and sizes the panel
 * once. Each frame the background pass fills the gauge from fuel and fuelCapacity, and the label
 * pass shows the same ratio as a percentage.
 */
package io.github.telrovex.client.screen;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.screen.RocketInventoryScreenHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public class RocketInventoryScreen extends class_465<RocketInventoryScreenHandler> {
    private final class_2960 texture;

    public RocketInventoryScreen(RocketInventoryScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // Rounds cargo down to a multiple of 18 and caps it at 54, so 40 slots picks
        // rocket_36.png, 70 picks rocket_54.png and 0 picks rocket_0.png.
        int size = Math.min(54, handler.cargoSize / 18 * 18);
        this.texture = Galacticraft.id("textures/gui/rocket_" + size + ".png");
        this.field_2779 = RocketInventoryScreenHandler.height(handler.cargoSize);
        // The player-inventory label sits 94 pixels above the panel's bottom.
        this.field_25270 = this.field_2779 - 94;
    }

    protected void method_2389(class_332 ctx, float delta, int mouseX, int mouseY) {
        ctx.method_25302(this.texture, this.field_2776, this.field_2800, 0, 0, 176, this.field_2779);
        int cap = this.field_2797.fuelCapacity();
        // Gauge height from 0 to 38 pixels; a non-positive capacity gives 0 and avoids dividing by
        // zero. Fuel 500 of 1000 gives 500 * 38 / 1000 = 19.
        int level = cap <= 0 ? 0 : Math.min(38, this.field_2797.fuel() * 38 / cap);
        // The gauge column is one pixel further left when the rocket has no cargo.
        int gx = this.field_2797.cargoSize == 0 ? 71 : 72;
        // Takes the bottom level rows of the 42-wide gauge image at texture x 176 and draws them
        // ending at y 45, so the gauge fills upward.
        ctx.method_25302(this.texture, this.field_2776 + gx, this.field_2800 + 45 - level, 176, 38 - level, 42, level);
    }

    protected void method_2388(class_332 ctx, int mouseX, int mouseY) {
        ctx.method_51439(this.field_22793, class_2561.method_43471("gui.galacticraft.rocket.fuel_title"), 8, 5, 4210752, false);
        // The cargo title is drawn only when the rocket has cargo slots.
        if (this.field_2797.cargoSize > 0) {
            ctx.method_51439(this.field_22793, this.field_22785, 8, 39, 4210752, false);
        }

        // Clamping capacity to at least 1 turns zero capacity into 0 percent instead of a division
        // error.
        int cap = Math.max(1, this.field_2797.fuelCapacity());
        int pct = this.field_2797.fuel() * 100 / cap;
        // Above 80, above 40 and 40 or below each get their own colour; 81 takes the first,
        // exactly 80 the second.
        class_124 colour = pct > 80 ? class_124.field_1060 : (pct > 40 ? class_124.field_1065 : class_124.field_1061);
        ctx.method_51439(this.field_22793, class_2561.method_43471("gui.galacticraft.rocket.fuel_title").method_27693(":"), 125, 18, 4210752, false);
        ctx.method_51439(this.field_22793, class_2561.method_43470(pct + "%").method_27692(colour), 125, 28, 4210752, false);
        ctx.method_51439(this.field_22793, this.field_29347, 8, this.field_25270, 4210752, false);
    }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        this.method_2380(ctx, mouseX, mouseY);
    }
}
