/*
 * Checks that planet gravity, Moon time and getting off a rocket or lander work through ordinary
 * world ticks, time setters and riding. fallOneTick is the shared probe: it spawns an entity at
 * rest, runs one tick through TestHost.tick and returns the entity's y velocity. zombie and item
 * use it with an evolved zombie and an item entity. Each test puts back in a finally block what it
 * changes: spawned entities, world times, or the player's world and position.
 */
package io.github.telrovex;

import static io.github.telrovex.WorldGenTest.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.github.telrovex.entity.LanderEntity;
import io.github.telrovex.entity.RocketEntity;
import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.world.Planets;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

/** The mixins' effects through the game's own calls (entity ticks, world time, riding); x 5000..5050, z 5300. */
class MixinsTest {
    /** The y velocity after one world tick of an entity let go at rest high in the air of the world. */
    static double fallOneTick(class_5321<class_1937> key, class_1297 e) {
        // Overworld probes stand at x 5000.5 and probes in other worlds at 5020.5, always at y
        // 220.
        e.method_5808(5000.5 + (key == class_1937.field_25179 ? 0 : 20), 220, 5300.5, 0, 0);
        // Zeroing the velocity first makes the returned y velocity the change from that single
        // tick alone.
        e.method_18800(0, 0, 0);
        world(key).method_8649(e);
        try {
            TestHost.tick(1);
            return e.method_18798().field_1351;
        } finally {
            // Runs even when the tick or the read throws, so every probe entity gets this call.
            e.method_31472();
        }
    }

    static double zombie(class_5321<class_1937> key) {
        return fallOneTick(key, GCEntities.EVOLVED_ZOMBIE.method_5883(world(key)));
    }

    static double item(class_5321<class_1937> key) {
        return fallOneTick(key, new class_1542(world(key), 0, 0, 0, new class_1799(class_1802.field_8687)));
    }

    @Test
    void planetGravityScalesLivingAndItemFall() {
        // Expected values are base factor times planet factor times 0.98. In the overworld that
        // gives 0.08 * 0.98 = 0.0784 downward for the zombie and 0.04 * 0.98 = 0.0392 for the
        // item.
        assertEquals(-0.08 * 0.98, zombie(class_1937.field_25179), 1e-9);
        assertEquals(-0.04 * 0.98, item(class_1937.field_25179), 1e-9);
        // On the Moon living fall is scaled by 0.225 and item fall by 0.1143, so the zombie gets
        // 0.08 * 0.225 * 0.98 = 0.01764.
        assertEquals(-0.08 * 0.225 * 0.98, zombie(Planets.MOON_KEY), 1e-6);
        assertEquals(-0.04 * 0.1143 * 0.98, item(Planets.MOON_KEY), 1e-5);
        assertEquals(-0.08 * 0.53125 * 0.98, zombie(Planets.VENUS_KEY), 1e-6);
        // Asteroid items expect 0.04 * 0.05 = 0.002 before the 0.98, that is 0.00196.
        assertEquals(-0.04 * 0.05 * 0.98, item(Planets.ASTEROIDS_KEY), 1e-6, "the item factor's floor of 0.002");
        class_1297 floating = GCEntities.EVOLVED_ZOMBIE.method_5883(world(Planets.MOON_KEY));
        floating.method_5875(true);
        assertEquals(0.0, fallOneTick(Planets.MOON_KEY, floating), "no gravity stays none");
    }

    @Test
    void moonTimeRunsAtAnEighthOnTheMoonOnly() {
        class_3218 moon = world(Planets.MOON_KEY), mars = world(Planets.MARS_KEY), ow = world(class_1937.field_25179);
        long moonWas = moon.method_8532(), owWas = ow.method_8532(), marsWas = mars.method_8532();
        try {
            // The Moon reads 24007 / 8 = 3000.875, truncated to 3000. Mars, set to the same value,
            // reads it unchanged.
            moon.setTimeOfDay(24007);
            mars.setTimeOfDay(24007);
            assertEquals(3000, moon.method_30271());
            assertEquals(24007, mars.method_30271());
            // the sky follows: the Moon at 48000 stands where the overworld stands at 6000
            moon.setTimeOfDay(48000);
            ow.setTimeOfDay(6000);
            assertEquals(ow.method_30274(0), moon.method_30274(0));
            assertEquals(ow.method_30272(), moon.method_30272());
            // The overworld itself is not scaled: 48000 reads back as 48000.
            ow.setTimeOfDay(48000);
            assertEquals(48000, ow.method_30271());
        } finally {
            moon.setTimeOfDay(moonWas);
            ow.setTimeOfDay(owWas);
            mars.setTimeOfDay(marsWas);
        }
    }

    @Test
    void sneakingLeavesAnUnlitRocketButNotALitOneOrAFlyingLander() {
        class_3222 p = TestHost.player();
        class_3218 ow = world(class_1937.field_25179);
        RocketEntity rocket = GCEntities.TIER_1_ROCKET.method_5883(ow);
        LanderEntity lander = GCEntities.LANDER.method_5883(ow);
        class_3218 home = p.method_51469();
        var was = p.method_19538();
        try {
            // The rocket has no fuel and is not ignited, so sneaking must leave the player without
            // a vehicle after one tick.
            rocket.method_5808(5040.5, 1, 5300.5, 0, 0);
            ow.method_8649(rocket);
            p.method_5873(rocket, true);
            p.method_5660(true);
            TestHost.tick(1);
            assertNull(p.method_5854(), "an unignited rocket lets its rider off");
            p.method_5660(false);
            p.method_5873(rocket, true);
            // With 100 fuel and ignited by the player, the same sneak keeps the rider, and the
            // phase is IGNITED.
            rocket.setFuel(100);
            rocket.ignite(p);
            p.method_5660(true);
            TestHost.tick(1);
            assertSame(rocket, p.method_5854());
            assertEquals(RocketEntity.LaunchPhase.IGNITED, rocket.getPhase());
            p.method_5848();
            p.method_5660(false);
            // At y 150 the lander is still in the air, where sneaking must not let its rider off.
            lander.method_5808(5050.5, 150, 5300.5, 0, 0);
            ow.method_8649(lander);
            p.method_5873(lander, true);
            p.method_5660(true);
            TestHost.tick(1);
            assertSame(lander, p.method_5854(), "a lander still in the air keeps its rider");
        } finally {
            p.method_5848();
            p.method_5660(false);
            rocket.method_31472();
            lander.method_31472();
            // Returns the player to the world and position saved in home and was, even after a
            // failed assertion.
            p.method_14251(home, was.field_1352, was.field_1351, was.field_1350, 0, 0);
        }
    }
}
