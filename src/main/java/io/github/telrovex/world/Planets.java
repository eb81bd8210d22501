package io.github.telrovex.world;

import io.github.telrovex.Galacticraft;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * Planet descriptors.
 */
public final class Planets {
    /**
     * @param fuelMultiplier    per-planet rocket fuel burn multiplier
     * @param tierRequired      minimum rocket tier needed to reach this planet
     * @param thermal           heat/cold exposure scale: negative = cold,
     *                          positive = hot
     * @param corrosive         whether the atmosphere is corrosive
     */
    public record Planet(class_5321<class_1937> key, String name, float gravity, float fallDamage,
                         boolean breathable, double fuelMultiplier, int tierRequired, int exitHeight,
                         float thermal, boolean corrosive) {
        /** Planet with neutral temperature and no corrosive atmosphere. */
        public Planet(class_5321<class_1937> key, String name, float gravity, float fallDamage,
                      boolean breathable, double fuelMultiplier, int tierRequired, int exitHeight) {
            this(key, name, gravity, fallDamage, breathable, fuelMultiplier, tierRequired, exitHeight, 0f, false);
        }

        /** True where gravity differs from the Overworld's or the air is not breathable. */
        public boolean isSpace() {
            // Zero gravity offset marks normal gravity, so the Overworld, with 0 and breathable
            // air, is not space.
            return gravity != 0.0f || !breathable;
        }

        /** Ratio of the effective entity gravity here to the Overworld's. */
        public double gravityFactor() {
            // Gravity here is subtracted from 0.08, so Moon 0.062 gives (0.08 - 0.062) / 0.08 =
            // 0.225 and the Overworld gives 1.
            return (0.08 - gravity) / 0.08;
        }

        /** Ratio of the effective item gravity here to the Overworld's (at least 0.05). */
        public double itemGravityFactor() {
            // The floor of 0.002 keeps the factor at 0.002 / 0.04 = 0.05 or more; Moon gives (0.04
            // - 0.062 / 1.75) / 0.04, about 0.114.
            return Math.max(0.002, 0.04 - gravity / 1.75) / 0.04;
        }
    }

    public static final class_5321<class_1937> MOON_KEY =
            class_5321.method_29179(class_7924.field_41223, Galacticraft.id("moon"));
    public static final class_5321<class_1937> MARS_KEY =
            class_5321.method_29179(class_7924.field_41223, Galacticraft.id("mars"));
    public static final class_5321<class_1937> VENUS_KEY =
            class_5321.method_29179(class_7924.field_41223, Galacticraft.id("venus"));
    /** Overworld orbit dimension. */
    public static final class_5321<class_1937> ORBIT_KEY =
            class_5321.method_29179(class_7924.field_41223, Galacticraft.id("overworld_orbit"));
    public static final class_2960 CREATE_STATION = Galacticraft.id("create_space_station");
    /** Asteroid belt dimension. */
    public static final class_5321<class_1937> ASTEROIDS_KEY =
            class_5321.method_29179(class_7924.field_41223, Galacticraft.id("asteroids"));

    public static final Planet OVERWORLD = new Planet(class_1937.field_25179, "overworld", 0.0f, 1.0f, true, 1.0, 0, 1200);
    public static final Planet MOON      = new Planet(MOON_KEY, "moon", 0.062f, 0.18f, false, 0.7, 1, 1200);
    public static final Planet MARS      = new Planet(MARS_KEY, "mars", 0.058f, 0.38f, false, 0.9, 2, 1200, -1.0f, false);
    public static final Planet VENUS     = new Planet(VENUS_KEY, "venus", 0.0375f, 0.38f, false, 0.9, 3, 1200, 5.0f, true);
    public static final Planet ASTEROIDS = new Planet(ASTEROIDS_KEY, "asteroids", 0.072f, 0.10f, false, 0.9, 3, 1200, -1.5f, false);
    /** The Overworld orbit: no breathable atmosphere. */
    public static final Planet ORBIT = new Planet(ORBIT_KEY, "overworld_orbit", 0.075f, 0.4f, false, 0.5, 1, 750);
    /** Sentinel for dimensions we have no descriptor for (e.g. the Nether/End). */
    private static final Planet OTHER = new Planet(null, "other", 0.0f, 1.0f, true, 1.0, 99, 1200);

    /**
     * A linked map keeps all() in insertion order, Overworld first.
     */
    private static final Map<class_5321<class_1937>, Planet> PLANETS = new LinkedHashMap<>();
    static {
        PLANETS.put(OVERWORLD.key(), OVERWORLD);
        PLANETS.put(MOON.key(), MOON);
        PLANETS.put(MARS.key(), MARS);
        PLANETS.put(VENUS.key(), VENUS);
        PLANETS.put(ASTEROIDS.key(), ASTEROIDS);
        PLANETS.put(ORBIT.key(), ORBIT);
    }

    public static Planet get(class_1937 world) {
        return get(world.method_27983());
    }

    public static Planet get(class_5321<class_1937> key) {
        // Any dimension not in the map gets OTHER, so get never returns null.
        return PLANETS.getOrDefault(key, OTHER);
    }

    /** Solar power multiplier of the world's planet relative to the Overworld. */
    public static float solarMultiplier(class_1937 world) {
        Planet p = get(world);
        // Venus gives (4/3)^3, about 2.37; Mars gives 0.8^3 = 0.512; Asteroids give about 0.385.
        if (p == VENUS) return (float) Math.pow(1.3333333333333333, 3.0);
        if (p == MARS) return (float) Math.pow(0.8, 3.0);
        if (p == ASTEROIDS) return (float) Math.pow(0.7272727272727273, 3.0);
        // The Moon uses a flat 1.4 rather than a cubed ratio, and orbit and every other world use
        // 1.
        if (p == MOON) return 1.4f;
        return 1.0f;
    }

    /** The registered planet descriptors by dimension key. */
    public static Map<class_5321<class_1937>, Planet> all() {
        // The live map is returned, so callers that change it change the lookups used by get.
        return PLANETS;
    }

    private Planets() {}
}
