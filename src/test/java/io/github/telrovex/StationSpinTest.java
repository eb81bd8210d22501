/*
 * Checks that spin thrusters placed in the orbit world drive a new station's angular speed in
 * fixed steps toward a target set by their distance from the axis. It also checks that the spin is
 * sent to the player, carries loose items round the axis without moving players, and that forward
 * and REV thrusters balance by leverage rather than by count. The player is saved before each test
 * and restored after it, because the test teleports them into orbit and the host is shared with
 * every other test. The finally block clears each placed block, zeroes omega and discards the
 * item.
 */
package io.github.telrovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telrovex.block.SpinThrusterBlock;
import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.world.Planets;
import io.github.telrovex.world.SpaceStations;
import io.github.telrovex.world.StationSpin;

import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** A station's spin, driven by the spin thrusters placed on it. */
class StationSpinTest {
    /**
     * Snapshot of the player taken fresh before each test and restored after it.
     */
    private RocketTravelTest.Saved saved;

    @BeforeEach
    void savePlayer() {
        saved = new RocketTravelTest.Saved();
    }

    @AfterEach
    void restorePlayer() {
        saved.restore();
    }

    @Test
    void thrustersSpinTheStationAndCarryLooseItems() {
        class_3222 p = TestHost.player();
        class_3218 orbit = TestHost.get().server().method_3847(Planets.ORBIT_KEY);
        SpaceStations.Station st = SpaceStations.get(TestHost.get().server()).create(UUID.randomUUID(), "Nobody");
        StationSpin spins = StationSpin.get(TestHost.get().server());
        StationSpin.Spin spin = spins.spin(st.id());
        // The test takes the station's axis to be at x = id * 2048, z = 0; for id 3 that is x
        // 6144.
        int cx = st.id() * 2048;
        // t1 and t2 sit 16 east and 16 west of the axis; t3 and t4 are 8 west and 8 east. ground
        // is in the overworld, not in orbit.
        class_2338 t1 = new class_2338(cx + 16, 64, 0), t2 = new class_2338(cx - 16, 64, 0), t3 = t2.method_10069(8, 0, 0), t4 = t1.method_10069(-8, 0, 0), ground = new class_2338(cx + 20, 100, 0);
        class_1542 item = new class_1542(orbit, cx + 10.5, 70, 0.5, new class_1799(class_1802.field_8477));
        item.method_5875(true);
        // A new item entity gets a random push; it is stilled so only the spin moves it.
        item.method_18800(0, 0, 0);
        try {
            // The player stands on the axis at x cx + 0.5, which the later check uses to show that
            // players are not carried.
            p.method_14251(orbit, cx + 0.5, 65, 0.5, 0, 0);
            orbit.method_8649(item);
            // Packets from earlier tests are dropped, so the sync count below only sees this
            // test's packets.
            ServerPlayNetworking.received(p).clear();
            // One thruster 16 blocks from the axis: target 0.00125 rad/tick, reached in 16 steps of 7.8125e-5.
            orbit.method_8501(t1, GCBlocks.SPIN_THRUSTER.method_9564());
            TestHost.tick(1);
            // One step is 0.00125 / 16 = 7.8125e-5 rad/tick.
            assertEquals(7.8125e-5f, spin.omega, 1e-9f);
            assertTrue(spin.firing);
            TestHost.tick(15);
            assertEquals(0.00125f, spin.omega, 1e-7f);
            TestHost.tick(1);
            assertEquals(0.00125f, spin.omega, 1e-7f, "holds at the target");
            // Once omega has reached the target, the thruster stops firing.
            assertFalse(spin.firing);
            long syncs = ServerPlayNetworking.received(p).stream()
                    .filter(x -> x instanceof GCNetworking.StationSpinSync s && s.station() == st.id()).count();
            // Ticks 1 to 16 fire and tick 17 reports the stop, which gives at least 17 syncs.
            assertTrue(syncs >= 17, "sent every firing tick and when firing stops: " + syncs);
            // The item starts at z 0.5, 10 blocks east of the axis, so turning the station moves
            // its z away from 0.5.
            assertTrue(item.method_23321() > 0.5, "a loose item is carried round the axis: z " + item.method_23321());
            assertEquals(cx + 0.5, p.method_23317(), 1e-9, "players are left where they are");

            // A REV thruster alone turns the other way; one of each balances out.
            orbit.method_8501(t1, GCBlocks.SPIN_THRUSTER.method_9564().method_11657(SpinThrusterBlock.REV, true));
            TestHost.tick(1);
            // The REV thruster pushes the other way, so omega drops by one step from the target.
            assertEquals(0.00125f - 7.8125e-5f, spin.omega, 1e-7f);
            orbit.method_8501(t2, GCBlocks.SPIN_THRUSTER.method_9564());
            float before = spin.omega;
            TestHost.tick(1);
            // With no net push, omega decays by 0.25 * 1.6e-5 = 4e-6 each tick.
            assertEquals(before - 0.25f * 1.6e-5f, spin.omega, 1e-9f, "balanced: spins down at the resting rate");
            assertEquals(2, spin.thrusters.size());
            // Two thrusters 8 out against the REV one at 16 balance too, though the counts differ.
            orbit.method_8501(t2, class_2246.field_10124.method_9564());
            orbit.method_8501(t3, GCBlocks.SPIN_THRUSTER.method_9564());
            orbit.method_8501(t4, GCBlocks.SPIN_THRUSTER.method_9564());
            before = spin.omega;
            TestHost.tick(1);
            assertEquals(before - 0.25f * 1.6e-5f, spin.omega, 1e-9f);
            orbit.method_8501(t3, class_2246.field_10124.method_9564());
            orbit.method_8501(t4, class_2246.field_10124.method_9564());
            assertEquals(1, spin.thrusters.size(), "removed thrusters are dropped");
            // A thruster outside orbit leaves the station's thrusters alone.
            TestHost.get().server().method_30002().method_8501(ground, GCBlocks.SPIN_THRUSTER.method_9564());
            // The overworld placement at ground does not join the set, which still holds only t1.
            assertEquals(Set.of(t1), spin.thrusters);
        } finally {
            TestHost.get().server().method_30002().method_8501(ground, class_2246.field_10124.method_9564());
            orbit.method_8501(t1, class_2246.field_10124.method_9564());
            orbit.method_8501(t2, class_2246.field_10124.method_9564());
            orbit.method_8501(t3, class_2246.field_10124.method_9564());
            orbit.method_8501(t4, class_2246.field_10124.method_9564());
            // Resets the spin so the shared host's station does not keep turning in later tests.
            spin.omega = 0;
            item.method_31472();
        }
    }
}
