package io.github.telrovex.mixin;

import io.github.telrovex.world.Planets;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Scales an entity's final gravity by the {@link Planets} factor of its
 * dimension. Item entities use the planet's separate item factor.
 */
@Mixin(class_1297.class)
public abstract class EntityGravityMixin {

    @Shadow
    public abstract class_1937 method_37908();

    /**
     * Injected at RETURN so the planet factor multiplies the gravity value the entity would
     * otherwise use; cancellable is needed for setReturnValue.
     */
    @Inject(method = "getFinalGravity", at = @At("RETURN"), cancellable = true)
    private void galacticraft$planetGravity(CallbackInfoReturnable<Double> cir) {
        double base = cir.getReturnValueD();
        class_1937 world = this.method_37908();
        // A zero base stays zero under any factor, and without a world there is no planet to look
        // up, so the base value is kept.
        if (base == 0.0D || world == null) return; // no gravity to scale
        Planets.Planet planet = Planets.get(world);
        // A planet gravity of exactly zero leaves the base value unchanged rather than making the
        // entity weightless.
        if (planet.gravity() == 0.0F) return;
        // Item entities take the item factor, all others the general one; for example, a base of
        // 0.08 with a factor of 0.5 returns 0.04.
        cir.setReturnValue(base * ((Object) this instanceof class_1542
                ? planet.itemGravityFactor() : planet.gravityFactor()));
    }
}
