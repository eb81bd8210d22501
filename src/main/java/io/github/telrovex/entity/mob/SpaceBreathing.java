package io.github.telrovex.entity.mob;

import io.github.telrovex.world.Planets;

import net.minecraft.class_1297;
import net.minecraft.class_3532;

//Marker interface for space-breathing entities
public interface SpaceBreathing {
    // Jump scale from the planet's gravity, clamped to a sane range
    static float jumpFactor(class_1297 entity) {
        var planet = Planets.get(entity.method_37908());
        if (planet.gravity() == 0.0f) return 1.0f;

        // A gravity of 0.08 or above makes this divide by zero or take the root of a negative
        // number, so gravity has to stay below 0.08.
        float factor = class_3532.method_15355(0.08f / (0.08f - planet.gravity()));
        // The factor is clamped to 0.75 to 2.5, so the result always lies between 0.4 and about
        // 1.33.
        return 1.0f / class_3532.method_15363(factor, 0.75f, 2.5f);
    }
}
