package io.github.telrovex.mixin;

import io.github.telrovex.entity.LanderEntity;
import io.github.telrovex.entity.RocketEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Sneaking does not dismount a player from a lander that can't be left yet
 *  or from a rocket that has been ignited. */
@Mixin(class_1657.class)
public abstract class PlayerDismountMixin {

    /**
     * Checked at HEAD so that returning false decides the answer before the vanilla sneak check
     * runs; in every other case vanilla decides.
     */
    @Inject(method = "shouldDismount", at = @At("HEAD"), cancellable = true)
    private void galacticraft$ignoreShift(CallbackInfoReturnable<Boolean> cir) {
        class_1297 vehicle = ((class_1657) (Object) this).method_5854();
        // A lander defers to its own canDismount. A rocket holds its rider in every phase except
        // UNIGNITED, so a player can still step off a rocket that has not been lit.
        if ((vehicle instanceof LanderEntity lander && !lander.canDismount())
                || (vehicle instanceof RocketEntity rocket && rocket.getPhase() != RocketEntity.LaunchPhase.UNIGNITED))
            cir.setReturnValue(false);
    }
}
