/*
 * Registers two creative tabs in class_7923.field_44687. Each is built by FabricItemGroup.builder
 * with an icon supplier, a translatable title and an entries callback. The callbacks walk
 * GCBlocks.ITEM_BLOCKS and GCItems.ITEMS in their iteration order, so tab order follows those
 * collections. The ITEMS callback places extra prepared stacks directly after the item they belong
 * to.
 */
package io.github.telrovex.registry;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.item.BatteryItem;
import io.github.telrovex.item.OxygenTankItem;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_7923;

/**
 * Creative tabs for Galacticraft blocks and items, filled in registration order.
 */
public final class GCItemGroups {
    private GCItemGroups() {}

    public static final class_1761 BLOCKS = class_2378.method_10230(
            class_7923.field_44687,
            Galacticraft.id("blocks"),
            FabricItemGroup.builder()
                    .method_47320(() -> new class_1799(GCBlocks.MOON_TURF))
                    .method_47321(class_2561.method_43471("itemGroup.galacticraft.blocks"))
                    .method_47317((context, entries) -> {
                        // Blocks are passed straight to method_45421 with no extra variants, so
                        // each appearance in ITEM_BLOCKS becomes one call. A block listed twice is
                        // passed twice.
                        for (class_2248 block : GCBlocks.ITEM_BLOCKS) {
                            entries.method_45421(block);
                        }
                    })
                    .method_47324());

    public static final class_1761 ITEMS = class_2378.method_10230(
            class_7923.field_44687,
            Galacticraft.id("items"),
            FabricItemGroup.builder()
                    .method_47320(() -> new class_1799(GCItems.OXYGEN_MASK))
                    .method_47321(class_2561.method_43471("itemGroup.galacticraft.items"))
                    .method_47317((context, entries) -> {
                        for (class_1792 item : GCItems.ITEMS) {
                            // The plain item goes in first through method_45421, and any prepared
                            // class_1799 variant follows through method_45420. A filled tank,
                            // charged battery or fueled rocket therefore sits right after its
                            // plain form.
                            entries.method_45421(item);
                            // Add a filled variant of finite oxygen tanks.
                            if (item instanceof OxygenTankItem tank && !tank.isInfinite()) {
                                // Tanks whose isInfinite returns true get only their plain entry;
                                // finite ones also get the stack built by createFull.
                                entries.method_45420(tank.createFull());
                            }
                            // Charged battery.
                            if (item instanceof BatteryItem && item == GCItems.BATTERY) {
                                // A fresh class_1799 is built each time the callback runs, so
                                // setting ENERGY on it leaves the plain battery entry added above
                                // untouched.
                                class_1799 charged = new class_1799(item);
                                // Only the BATTERY item gets this stack, stored with a full ENERGY
                                // value.
                                charged.method_57379(GCDataComponents.ENERGY, BatteryItem.CAPACITY);
                                entries.method_45420(charged);
                            }
                            // Tier 1 rocket fueled with 1000 mB.
                            if (item == GCItems.TIER_1_ROCKET) {
                                class_1799 fueled = new class_1799(item);
                                fueled.method_57379(GCDataComponents.FLUID_AMOUNT, 1000);
                                entries.method_45420(fueled);
                            }
                        }
                    })
                    .method_47324());

    /** Forces class-load + registration. */
    public static void init() {}
}
