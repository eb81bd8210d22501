/*
 * Turns a click on a block face into a buggy placed, on the server, in the cell beside that face,
 * copying fuel and cargo size from the item's components. The tooltip reports the same two values.
 */
package io.github.telrovex.item;

import io.github.telrovex.entity.BuggyEntity;
import io.github.telrovex.registry.GCDataComponents;
import io.github.telrovex.registry.GCEntities;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;

public class BuggyItem extends class_1792 {
    public BuggyItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        if (!world.field_9236) {
            // Offsetting by the clicked side puts the buggy in the neighbouring cell instead of
            // inside the clicked block.
            class_2338 pos = context.method_8037().method_10093(context.method_8038());
            BuggyEntity buggy = GCEntities.MOON_BUGGY.method_5883(world);
            if (buggy == null) return class_1269.field_5814;
            class_1799 stack = context.method_8041();
            // The buggy is centred on the cell in x and z and turned to the context's yaw.
            buggy.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                    context.method_8044(), 0.0F);
            // Missing components fall back to 0 fuel and 0 storage.
            buggy.setFuel(stack.method_57825(GCDataComponents.FLUID_AMOUNT, 0));
            buggy.setStorage(stack.method_57825(GCDataComponents.ROCKET_STORAGE, 0));
            world.method_8649(buggy);
            // The item is consumed unless a creative player placed it.
            if (context.method_8036() == null || !context.method_8036().method_7337()) stack.method_7934(1);
        }
        // The client returns here without spawning, so both sides report the same outcome unless
        // entity creation failed on the server.
        return class_1269.method_29236(world.field_9236);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Fuel is shown out of a fixed 1000.
        tooltip.add(class_2561.method_43469("tooltip.galacticraft.fuel",
                stack.method_57825(GCDataComponents.FLUID_AMOUNT, 0), 1000)
                .method_27692(class_124.field_1080));
        int cargoSlots = stack.method_57825(GCDataComponents.ROCKET_STORAGE, 0);
        if (cargoSlots > 0) {
            // Each storage unit is 18 slots, so 2 units show 36; the line is left out for 0.
            tooltip.add(class_2561.method_43470("Storage: " + cargoSlots * 18).method_27692(class_124.field_1080));
        }
    }
}
