/*
 * Opens the schematic pages in two ways: the screen factory below builds a handler for the tier 1
 * rocket page, tied to this block's position, and using the block calls SchematicPage.open with
 * the same page's key.
 */
package io.github.telrovex.block;

import io.github.telrovex.screen.SchematicPage;
import io.github.telrovex.screen.SchematicScreenHandler;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3914;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_747;

/** NASA workbench: using it opens the schematic pages, the tier 1 rocket first. */
public class NasaWorkbenchBlock extends class_2248 {
    public NasaWorkbenchBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) {
        // The handler gets a context for this world and position.
        return new class_747((syncId, inv, player) -> new SchematicScreenHandler(SchematicPage.TIER_1_ROCKET, syncId, inv,
                class_3914.method_17392(world, pos)), class_2561.method_43471("gui.galacticraft.schematic"));
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Only server-side players get the page; the client returns without opening anything.
        if (!world.field_9236 && player instanceof class_3222 sp) SchematicPage.open(sp, pos, "tier_1_rocket");
        return class_1269.method_29236(world.field_9236);
    }
}
