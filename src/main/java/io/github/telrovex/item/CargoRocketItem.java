/*
 * Places a cargo rocket on a complete landing pad. A click on any pad block is resolved to the
 * pad's centre by testing the 3x3 neighbourhood. Placement is refused while a fuelable entity is
 * inside the pad's box. Only the server spawns the rocket, copying storage and fuel from the
 * stack. The tooltip shows fuel against the rocket's capacity and storage as slots.
 */
package io.github.telrovex.item;

import io.github.telrovex.block.LandingPadBlock;
import io.github.telrovex.entity.CargoRocketEntity;
import io.github.telrovex.entity.Fuelable;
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

/**
 * Cargo Rocket item. Right-click a complete landing pad to place a cargo
 * rocket on it, carrying over the stack's storage and fuel.
 */
public class CargoRocketItem extends class_1792 {
    public CargoRocketItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 clicked = context.method_8037();
        if (!(world.method_8320(clicked).method_26204() instanceof LandingPadBlock)) return class_1269.field_5811;

        // Resolve the pad's centre from any of its blocks.
        class_2338 center = null;
        // Scans dx in the outer loop and dz in the inner loop, each from -1 to 1, and stops at the
        // first complete pad centre found; clicking the centre itself matches at offset (0,0) only
        // if no earlier offset matched.
        for (int dx = -1; dx <= 1 && center == null; dx++) {
            for (int dz = -1; dz <= 1 && center == null; dz++) {
                if (LandingPadBlock.isCompletePad(world, clicked.method_10069(dx, 0, dz))) {
                    center = clicked.method_10069(dx, 0, dz);
                }
            }
        }
        if (center == null) {
            // The message is sent only on the client, so it shows once.
            if (context.method_8036() != null && world.field_9236) context.method_8036().method_7353(class_2561.method_43471("gui.galacticraft.rocket.not_on_pad"), true);
            return class_1269.field_5814;
        }

        // Reject if a fuelable entity already sits on the pad.
        class_238 pad = new class_238(center).method_1009(1.0, 3.0, 1.0);
        // This check runs on both sides, so the client refuses in step with the server.
        if (!world.method_8333(null, pad, e -> e instanceof Fuelable).isEmpty()) return class_1269.field_5814;

        if (!world.field_9236) {
            class_1799 stack = context.method_8041();
            CargoRocketEntity rocket = GCEntities.CARGO_ROCKET.method_5883(world);
            if (rocket == null) return class_1269.field_5814;
            // The rocket is centred on the pad block, 0.2 above its bottom, with no rotation.
            rocket.method_5808(center.method_10263() + 0.5, center.method_10264() + 0.2, center.method_10260() + 0.5, 0.0F, 0.0F);
            // Storage defaults to 1 here and fuel to 0.
            rocket.setStorage(stack.method_57825(GCDataComponents.ROCKET_STORAGE, 1));
            rocket.addFuel(stack.method_57825(GCDataComponents.FLUID_AMOUNT, 0));
            world.method_8649(rocket);
            // The item is consumed unless a creative player placed it.
            if (context.method_8036() == null || !context.method_8036().method_7337()) stack.method_7934(1);
        }
        return class_1269.method_29236(world.field_9236);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43469("tooltip.galacticraft.fuel",
                stack.method_57825(GCDataComponents.FLUID_AMOUNT, 0), CargoRocketEntity.FUEL_CAPACITY)
                .method_27692(class_124.field_1080));
        // At least 1 unit is shown even if the component holds 0; 3 units show 54 slots.
        int cargoSlots = Math.max(1, stack.method_57825(GCDataComponents.ROCKET_STORAGE, 1));
        tooltip.add(class_2561.method_43470("Storage: " + cargoSlots * 18).method_27692(class_124.field_1080));
    }
}
