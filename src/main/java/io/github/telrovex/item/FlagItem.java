/*
 * Places a flag entity on the top face of a block when the two cells above are both free. On the
 * server the flag is spawned centred in the lower cell, turned to face back toward the player, and
 * one item is used.
 */
package io.github.telrovex.item;

import io.github.telrovex.entity.MiscEntities;
import io.github.telrovex.registry.GCEntities;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

/** Places a flag entity on top of the clicked block when the two blocks above are free. */
public class FlagItem extends class_1792 {
    public FlagItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        // Any face other than the top passes, so other handling can still run.
        if (context.method_8038() != class_2350.field_11036) return class_1269.field_5811;
        class_2338 base = context.method_8037().method_10084();
        // The flag needs two free cells: the base cell and the one above it.
        if (!world.method_8320(base).method_45474()
                || !world.method_8320(base.method_10084()).method_45474()) {
            return class_1269.field_5814;
        }
        if (!world.field_9236) {
            MiscEntities.FlagEntity flag = GCEntities.FLAG.method_5883(world);
            if (flag == null) return class_1269.field_5814;
            // Adding 180 turns the flag opposite to the player's yaw, so it faces the player; with
            // no player the yaw is 0.
            float yaw = context.method_8036() != null ? context.method_8036().method_36454() + 180.0F : 0.0F;
            flag.method_5808(base.method_10263() + 0.5, base.method_10264(), base.method_10260() + 0.5, yaw, 0.0F);
            world.method_8649(flag);
            context.method_8041().method_57008(1, context.method_8036());
        }
        return class_1269.method_29236(world.field_9236);
    }
}
