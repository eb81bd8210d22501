/*
 * Deals periodic oxygen-suffocation damage to living entities by adding a check at the end of
 * their base tick. The check runs for non-player entities that are not SpaceBreathing, on a planet
 * whose air is not breathable, when they stand outside every BreathableZones area.
 */
package io.github.telrovex.mixin;

import io.github.telrovex.entity.mob.SpaceBreathing;
import io.github.telrovex.oxygen.BreathableZones;
import io.github.telrovex.registry.GCDamageTypes;
import io.github.telrovex.world.Planets;

import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Non-player living entities on worlds without breathable air, outside
 *  {@link BreathableZones}, take oxygen-suffocation damage every 100 ticks. */
@Mixin(class_1309.class)
public abstract class LivingEntitySuffocationMixin {

    /**
     * Injected at TAIL, so the entity's own base tick has already finished before any suffocation
     * damage is added.
     */
    @Inject(method = "baseTick", at = @At("TAIL"))
    private void galacticraft$suffocate(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        // Any one of these returns early: the world flag, a player, a SpaceBreathing entity, a
        // tick counter that is not a multiple of 100, or method_5805 being false. For example,
        // counter 200 passes and 250 skips.
        if (self.method_37908().field_9236 || self instanceof class_1657 || self instanceof SpaceBreathing
                || self.field_6012 % 100 != 0 || !self.method_5805()) return;
        // Damage needs both the planet check and the local zone check to fail; a breathable planet
        // skips the zone lookup entirely.
        if (!Planets.get(self.method_37908()).breathable() && !BreathableZones.isBreathable(self))
            self.method_5643(GCDamageTypes.oxygenSuffocation(self.method_37908()), 2.0F);
    }
}
