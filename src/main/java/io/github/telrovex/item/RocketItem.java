/*
 * Using the item on a landing pad block spawns the rocket entity for this item's tier on the
 * centre of a complete pad. The stack's FLUID_AMOUNT becomes the rocket's fuel and ROCKET_STORAGE
 * its storage. The use first checks the clicked block, then searches the surrounding 3x3 for a pad
 * centre with LandingPadBlock.isCompletePad. It refuses if a RocketEntity already occupies the
 * space around that centre. The tooltip reads the same two components and compares fuel with
 * RocketEntity.capacityForTier.
 */
package io.github.telrovex.item;

import io.github.telrovex.block.LandingPadBlock;
import io.github.telrovex.entity.RocketEntity;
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
import net.minecraft.class_238;
import net.minecraft.class_2561;

/** Placing a rocket item on a landing pad spawns the rocket entity of that tier. */
public class RocketItem extends class_1792 {
    private final int tier;

    public RocketItem(int tier, class_1792.class_1793 settings) {
        super(settings);
        this.tier = tier;
    }

    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 clicked = context.method_8037();
        // Any block other than a pad returns field_5811 before any search.
        if (!(world.method_8320(clicked).method_26204() instanceof LandingPadBlock)) return class_1269.field_5811;
        // The clicked pad block may not be the pad's center; look for a complete pad center next to the click.
        class_2338 center = null;
        // Scans x, then z, from -1 to 1 and stops at the first match. If two centres qualify, the
        // one with the lower x, then the lower z, wins.
        for (int x = -1; x <= 1 && center == null; x++)
            for (int z = -1; z <= 1 && center == null; z++) {
                class_2338 candidate = clicked.method_10069(x, 0, z);
                if (LandingPadBlock.isCompletePad(world, candidate)) center = candidate;
            }
        if (center == null) {
            // The message is sent only when a player is present and field_9236 is true.
            if (context.method_8036() != null && world.field_9236)
                context.method_8036().method_7353(class_2561.method_43471("gui.galacticraft.rocket.not_on_pad"), true);
            return class_1269.field_5814;
        }
        // The box is the centre block grown by 1 horizontally and 3 vertically in each direction,
        // and any rocket inside it blocks placement.
        if (!world.method_8390(RocketEntity.class,
            new class_238(center).method_1009(1.0, 3.0, 1.0), e -> true).isEmpty())
            return class_1269.field_5814;
        if (!world.field_9236) {
            class_1799 stack = context.method_8041();
            var rocket = GCEntities.rocketForTier(tier).method_5883(world);
            // A null from method_5883 ends with field_5814 and leaves the stack untouched.
            if (rocket == null) return class_1269.field_5814;
            // Centres the rocket horizontally on the pad block, 0.2 above its base, with zero yaw
            // and pitch.
            rocket.method_5808(center.method_10263() + 0.5, center.method_10264() + 0.2, center.method_10260() + 0.5, 0.0f, 0.0f);
            rocket.setFuel(stack.method_57825(GCDataComponents.FLUID_AMOUNT, 0));
            rocket.setStorage(stack.method_57825(GCDataComponents.ROCKET_STORAGE, 0));
            world.method_8649(rocket);
            // One item is used up unless a player is present and method_7337 is true; with no
            // player it is always used up.
            if (context.method_8036() == null || !context.method_8036().method_7337()) stack.method_7934(1);
        }
        return class_1269.method_29236(world.field_9236);
    }

    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43469("tooltip.galacticraft.rocket_tier", tier).method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43469("tooltip.galacticraft.fuel",
            stack.method_57825(GCDataComponents.FLUID_AMOUNT, 0), RocketEntity.capacityForTier(tier))
            .method_27692(class_124.field_1080));
        int storage = stack.method_57825(GCDataComponents.ROCKET_STORAGE, 0);
        // Storage is listed only when positive and is shown multiplied by 18, so 3 displays as 54.
        if (storage > 0) tooltip.add(class_2561.method_43470("Storage: " + storage * 18).method_27692(class_124.field_1080));
    }
}
