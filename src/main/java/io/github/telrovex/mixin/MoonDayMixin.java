package io.github.telrovex.mixin;

import io.github.telrovex.world.Planets;

import net.minecraft.class_1936;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;

/** On the moon this time value advances at an eighth of the world's time of day. */
@Mixin(class_1937.class)
public abstract class MoonDayMixin implements class_1936 {

    @Override
    public long method_30271() {
        // Integer division truncates. For example, 24000 returns 3000 and 7 returns 0, so the
        // value advances one step per eight ticks.
        long time = method_8401().method_217();
        // Only the moon key gets the slowed value; every other world returns the raw time
        // unchanged.
        return ((class_1937) (Object) this).method_27983() == Planets.MOON_KEY ? time / 8L : time;
    }
}
