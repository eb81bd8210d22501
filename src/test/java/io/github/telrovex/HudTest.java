/*
 * Drives the mod's HUD through the host client. Each case either pushes an OxygenSync payload to
 * the test player or puts the player in a rocket, ticks the client once, then reads the last
 * frame's draws. gui() reduces a frame to its gui.png blits as [x, y, width, height], so a whole
 * gauge layout can be compared as one list. drewText checks the drawn strings, which appear as
 * translation keys with their arguments in brackets. after() sends a fresh payload and restores
 * the client, so the next test starts without these gauges.
 */
package io.github.telrovex;

import static io.github.telrovex.ClientStartTest.client;
import static io.github.telrovex.ClientStartTest.drewText;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.HostClient;
import io.github.telrovex.entity.RocketEntity;
import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.registry.GCEntities;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1934;
import net.minecraft.class_3222;
import net.minecraft.class_332;

/** The HUD drawn from the oxygen payload and the ridden rocket (overworld x -4730, z 5030). */
class HudTest {
    @AfterEach
    void after() {
        // Both air values at 90, the two booleans false, and thermal and flags at zero, so HUD
        // state from one test does not carry into the next.
        ServerPlayNetworking.send(TestHost.player(), new GCNetworking.OxygenSync(90, 90, false, false, 0, 0));
        ClientStartTest.restore();
    }

    /** The HUD's gui.png blits as x, y, width, height. */
    static List<List<Integer>> gui() {
        // Only draws that have a texture are kept, since text draws have none, and the path is
        // compared without its namespace.
        return client().lastFrame().drawn().stream().filter(d -> d.texture() != null && d.texture().method_12832().equals("textures/gui/gui.png"))
                .map(d -> List.of(d.x(), d.y(), d.width(), d.height())).toList();
    }

    /**
     * Sets the age, sends the payload with the first boolean true, then ticks the client once so
     * the next frame reflects both.
     */
    static void oxygen(int air1, int air2, int thermal, int flags, int age) {
        class_3222 p = TestHost.player();
        // Written onto the server player before the sync, so the payload and the client tick that
        // follow see this age.
        p.field_6012 = age;
        ServerPlayNetworking.send(p, new GCNetworking.OxygenSync(air1, air2, true, false, thermal, flags));
        client().tick();
    }

    @Test
    void oxygenGaugesThermalBandWarningsAndRocketFuel() {
        HostClient c = client();
        class_3222 p = TestHost.player();
        int age = p.field_6012;
        // Drains the inbox first, so only the payloads sent below are pending when the client
        // ticks.
        ClientStartTest.drainInbox();
        try {
            // In space: two tank frames at w-49 and w-29, the first filled air/2; thermal 15 is out of range and not normalising.
            oxygen(90, 0, 15, 2, 0);
            // On a 427 px wide screen, 427 - 49 = 378 and 427 - 29 = 398 are the two frames. The
            // fill at 379, 11 is 17 by 45 (90 / 2), one pixel inside the first frame. The last
            // three blits are the thermal tube at 368 and two smaller pieces.
            assertEquals(List.of(List.of(378, 10, 19, 47), List.of(398, 10, 19, 47), List.of(379, 11, 17, 45), List.of(368, 10, 9, 47),
                    List.of(369, 17, 7, 2), List.of(363, 14, 4, 8)), gui());
            assertTrue(drewText("gui.galacticraft.warning.invalid_thermal"::equals));
            assertTrue(drewText("gui.galacticraft.warning.no_oxygen"::equals), "no mask or gear: the warning");
            oxygen(90, 0, 15, 2, 10);
            // Age 10 falls in the off half of the blink, so the same payload no longer draws the
            // warning.
            assertFalse(drewText("gui.galacticraft.warning.no_oxygen"::equals), "the warning flashes every 10 ticks");
            // Normalising: no warning; the band is clamped at the top of the tube.
            oxygen(0, 0, 30, 3, 10);
            // With both air values at 0, neither tank gets a fill blit, and the band marker sits
            // at y 11, one pixel under the tube's top at y 10.
            assertEquals(List.of(List.of(378, 10, 19, 47), List.of(398, 10, 19, 47), List.of(368, 10, 9, 47), List.of(369, 11, 7, 2)), gui());
            assertFalse(drewText("gui.galacticraft.warning.invalid_thermal"::equals));
            // Creative players get no gauges.
            p.method_7336(class_1934.field_9220);
            c.tick();
            // Not even the frames or the tube are blitted in this mode.
            assertEquals(List.of(), gui());
            p.method_7336(class_1934.field_9215);
        } finally {
            // Restored in finally, so a failed assertion still leaves the player's age as it was.
            p.field_6012 = age;
        }
        // In a rocket: fuel percentage, then the launch hint or no-fuel line, then the countdown in whole seconds.
        RocketEntity rocket = GCEntities.TIER_1_ROCKET.method_5883(ClientStartTest.overworld());
        try {
            // Places the rocket at the centre of the block the class comment names: -4730 + 0.5
            // and 5030 + 0.5.
            rocket.method_5808(-4729.5, 101, 5030.5, 0, 0);
            ClientStartTest.overworld().method_8649(rocket);
            p.method_5873(rocket, true);
            c.tick();
            assertTrue(drewText("gui.galacticraft.rocket.fuel[0]"::equals));
            assertTrue(drewText("gui.galacticraft.rocket.no_fuel"::equals));
            rocket.setFuel(375);
            c.tick();
            assertTrue(drewText("gui.galacticraft.rocket.fuel[37]"::equals));
            assertTrue(drewText("gui.galacticraft.rocket.launch_hint"::equals));
            // Ignition starts the countdown, which the next client tick shows as 20 whole seconds.
            rocket.ignite(p);
            c.tick();
            assertTrue(drewText("gui.galacticraft.rocket.countdown[20]"::equals));
            // At 20 ticks a second, 381 server ticks into a 20 second countdown leave under one
            // second, which is still drawn as 1, in red.
            TestHost.tick(381);
            c.tick();
            class_332.Drawn count = c.lastFrame().drawn().stream().filter(d -> "1".equals(d.text())).findFirst().orElseThrow();
            assertEquals(0xE02020, count.color());
        } finally {
            // Both steps run even when an assertion fails, so a failed case leaves no rocket in
            // the world.
            ClientStartTest.restore();
            rocket.method_31472();
        }
    }
}
