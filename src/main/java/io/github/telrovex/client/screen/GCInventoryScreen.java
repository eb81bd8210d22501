/*
 * Draws the inventory panel with the player model. When the cursor is over one of the eleven extra
 * equipment slots and that slot is empty, it shows a tooltip naming what belongs there. The hint
 * lookup depends on the handler's first slots being those equipment slots, in the order of the
 * keys array and of GCInventoryScreenHandler.GC_SLOT_POS, because one index picks the label, the
 * position and the slot.
 */
package io.github.telrovex.client.screen;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.screen.GCInventoryScreenHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_490;

/**
 * Inventory screen with the player model, Galacticraft's extra equipment
 * slots, and hint tooltips for the empty ones.
 */
@Environment(EnvType.CLIENT)
public class GCInventoryScreen extends class_465<GCInventoryScreenHandler> {
    private static final class_2960 TEXTURE = Galacticraft.id("textures/gui/inventory.png");

    public GCInventoryScreen(GCInventoryScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        field_2792 = 176;
        field_2779 = 166;
    }

    @Override
    protected void method_2389(class_332 ctx, float delta, int mouseX, int mouseY) {
        ctx.method_25302(TEXTURE, field_2776, field_2800, 0, 0, field_2792, field_2779);
        // The player model is drawn only when a client player exists. It fits the box from (8, 8)
        // to (58, 78) of the panel at scale 30 and follows the mouse.
        if (field_22787 != null && field_22787.field_1724 != null) {
            class_490.method_2486(ctx, field_2776 + 8, field_2800 + 8, field_2776 + 58, field_2800 + 78, 30, 0.0625f,
                    mouseX, mouseY, field_22787.field_1724);
        }
    }

    /**
     * Draws nothing, so no text layer appears over the panel.
     */
    @Override
    protected void method_2388(class_332 ctx, int mouseX, int mouseY) {
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        method_2380(ctx, mouseX, mouseY);
        // Tank appears twice because two tank slots share one label; the array length sets how
        // many slots are checked.
        String[] keys = {
                "slot.galacticraft.mask", "slot.galacticraft.gear",
                "slot.galacticraft.tank", "slot.galacticraft.tank",
                "slot.galacticraft.parachute", "slot.galacticraft.frequency_module",
                "slot.galacticraft.thermal_helmet", "slot.galacticraft.thermal_chestplate",
                "slot.galacticraft.thermal_leggings", "slot.galacticraft.thermal_boots",
                "slot.galacticraft.shield_controller",
        };
        for (int i = 0; i < keys.length; i++) {
            int sx = field_2776 + GCInventoryScreenHandler.GC_SLOT_POS[i][0];
            int sy = field_2800 + GCInventoryScreenHandler.GC_SLOT_POS[i][1];
            // The slot hit box is 16 by 16 pixels from the slot's offset, and the hint shows only
            // while the slot holds nothing.
            if (mouseX >= sx && mouseX < sx + 16 && mouseY >= sy && mouseY < sy + 16
                    && !field_2797.method_7611(i).method_7681()) {
                ctx.method_51438(field_22793, class_2561.method_43471(keys[i]), mouseX, mouseY);
            }
        }
    }

    /**
     * Panel width and height, exposed for use outside the screen.
     */
    public int guiWidth() {
        return field_2792;
    }

    public int guiHeight() {
        return field_2779;
    }
}
