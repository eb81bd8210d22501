package io.github.telrovex;

import static io.github.telrovex.ClientStartTest.client;
import static io.github.telrovex.ClientStartTest.overworld;
import static io.github.telrovex.ClientStartTest.roundTrip;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.HostClient;
import io.github.telrovex.entity.LanderEntity;
import io.github.telrovex.entity.RocketEntity;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCEntities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_5498;

/** The mod's client tick on the host client: lander keys, rocket view and ignition, platform hops (overworld x -4720..-4710, z 5020). */
class ClientTickTest {
    @AfterEach
    void after() {
        ClientStartTest.restore();
    }

    @Test
    void landerKeysRocketIgnitionAndViewAndPlatformHops() {
        HostClient c = client();
        class_3222 p = TestHost.player();
        var options = c.client().field_1690;
        // A known starting view, so the switch on boarding and the restore on leaving can be told
        // apart.
        options.method_31043(class_5498.field_26664);
        // Lander: forward + right held send the mask 1|8; after its 40-tick hang the lander tilts and turns by it.
        LanderEntity lander = GCEntities.LANDER.method_5883(overworld());
        RocketEntity rocket = GCEntities.TIER_1_ROCKET.method_5883(overworld());
        try {
            lander.method_5808(-4719.5, 200, 5020.5, 0, 0);
            overworld().method_8649(lander);
            p.method_5873(lander, true);
            c.holdKey(87);
            c.holdKey(68);
            c.tick();
            assertSame(class_5498.field_26665, options.method_31044(), "entering a lander goes third person");
            // 44 = the 40-tick hang plus 4 ticks of steering. The expected yaw 4 and pitch -4
            // depend on that count.
            TestHost.tick(44);
            assertEquals(4.0F, lander.method_36454(), 1e-4);
            assertEquals(-4.0F, lander.method_36455(), 1e-4);
            c.releaseKey(87);
            c.releaseKey(68);
            p.method_5848();
            c.tick();
            assertSame(class_5498.field_26664, options.method_31044(), "leaving restores the view");
            // Rocket: a jump press while seated sends IgniteRocket for the rocket ridden.
            rocket.method_5808(-4714.5, 101, 5020.5, 0, 0);
            rocket.setFuel(100);
            overworld().method_8649(rocket);
            p.method_5873(rocket, true);
            // One tick while seated before the jump key goes down, so the press is seen while
            // riding the rocket.
            c.tick();
            c.holdKey(32);
            roundTrip();
            c.releaseKey(32);
            assertEquals(RocketEntity.LaunchPhase.IGNITED, rocket.getPhase());
        } finally {
            // Runs even when an assertion fails, and both entities are discarded so they do not
            // stay in the shared overworld.
            ClientStartTest.restore();
            lander.method_31472();
            rocket.method_31472();
        }
        // After the restore the view is back to the one set at the start.
        assertSame(class_5498.field_26664, options.method_31044());
        // Platforms: jump held on the lower one hops to the next one up, then waits 10 ticks before another hop.
        class_2338 low = new class_2338(-4711, 100, 5020), high = low.method_10086(7), top = high.method_10086(7);
        // Three platforms 7 blocks apart, at y 100, 107 and 114.
        for (class_2338 pos : new class_2338[] {low, high, top}) overworld().method_8501(pos, GCBlocks.PLATFORM.method_9564());
        p.method_14251(overworld(), -4710.5, 100.38, 5020.5, 0, 0);
        c.tick();
        c.holdKey(32);
        roundTrip();
        // One hop from the low platform lands on the next one, y 107.
        assertEquals(107, p.method_24515().method_10264());
        TestHost.tick(1);
        c.tick();
        c.releaseKey(32);
        TestHost.tick(1);
        // A second hop would reach the top platform at 114, so staying below 110 shows the
        // cooldown held.
        assertTrue(p.method_23318() < 110, "the cooldown holds the next hop (a plain jump at most): " + p.method_23318());
    }
}
