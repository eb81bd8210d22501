/*
 * Adds a check after a block is placed that turns two kinds of torch over to UnlitTorchBlock when
 * the spot has no oxygen.
 */
package io.github.telrovex.mixin;

import io.github.telrovex.block.UnlitTorchBlock;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Torches placed where there is no oxygen are handed to {@link UnlitTorchBlock#update}. */
@Mixin(class_4970.class)
public abstract class TorchOxygenMixin {

    @Inject(method = "onBlockAdded", at = @At("TAIL"))
    private void galacticraft$torchNeedsOxygen(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState,
                                               boolean notify, CallbackInfo ci) {
        // Cheap checks come first: the world flag, then whether the state is one of the two torch
        // blocks. Only after those is the oxygen lookup run.
        if (world.field_9236 || !(state.method_27852(class_2246.field_10336) || state.method_27852(class_2246.field_10099))
                || UnlitTorchBlock.hasOxygen(world, pos)) return;
        // The world, position and placed state are passed on, so UnlitTorchBlock.update decides
        // how the torch is replaced.
        UnlitTorchBlock.update(world, pos, state);
    }
}
