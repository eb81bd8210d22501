/*
 * Tests the oxygen detector, torches that need oxygen and the air lock, using world, placement and
 * clean-up helpers from OxygenMachinesTest. The Moon serves as the world without breathable air
 * and the overworld as a breathable one. Bubbles come from a distributor fed by an infinite
 * battery and an infinite oxygen tank, so they grow without running dry. Each test clears its
 * blocks in a finally block.
 */
package io.github.telrovex;

import static io.github.telrovex.OxygenMachinesTest.battery;
import static io.github.telrovex.OxygenMachinesTest.clear;
import static io.github.telrovex.OxygenMachinesTest.floor;
import static io.github.telrovex.OxygenMachinesTest.moon;
import static io.github.telrovex.OxygenMachinesTest.ow;
import static io.github.telrovex.OxygenMachinesTest.place;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telrovex.block.CoreExtraBlocks;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCItems;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2555;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

/** Oxygen detector, torches that need oxygen, air lock (Moon x 2100..2140, z 2100; overworld x 2300, z 2100). */
class OxygenBlocksTest {

    /**
     * Reads the detector block's POWERED state property.
     */
    static boolean powered(class_2680 s) {
        return s.method_11654(CoreExtraBlocks.OxygenDetectorBlock.POWERED);
    }

    @Test
    void detectorIsPoweredNextToABubbleOrOnABreathablePlanet() {
        // alone sits far from any distributor on the Moon, dist holds the distributor and here is
        // in the overworld.
        class_2338 alone = new class_2338(2100, 100, 2100), dist = new class_2338(2110, 100, 2100), here = new class_2338(2300, 100, 2110);
        // two blocks off: at radius 1.2 only its neighbour's centre, not its own, is in the bubble
        class_2338 near = dist.method_10069(2, 0, 0);
        try {
            moon().method_8501(alone, GCBlocks.OXYGEN_DETECTOR.method_9564());
            place(moon(), dist, GCBlocks.OXYGEN_DISTRIBUTOR, battery(-1), new class_1799(GCItems.INFINITE_OXYGEN_TANK));
            moon().method_8501(near, GCBlocks.OXYGEN_DETECTOR.method_9564());
            ow().method_8501(here, GCBlocks.OXYGEN_DETECTOR.method_9564());
            // After 20 ticks the overworld detector is already powered, while the Moon bubble has
            // not reached its neighbour yet.
            TestHost.tick(20);
            assertTrue(powered(ow().method_8320(here)));
            assertFalse(powered(moon().method_8320(near)), "no bubble yet");
            TestHost.tick(100);
            class_2680 s = moon().method_8320(near);
            assertTrue(powered(s));
            // A powered detector gives a signal of 15, an unpowered one gives 0.
            assertEquals(15, s.method_26195(moon(), near, class_2350.field_11043));
            assertFalse(powered(moon().method_8320(alone)));
            assertEquals(0, moon().method_8320(alone).method_26195(moon(), alone, class_2350.field_11043));
        } finally {
            // The radius-2 clear around the distributor also removes the detector two blocks away.
            clear(moon(), alone, 0);
            clear(moon(), dist, 2);
            clear(ow(), here, 0);
        }
    }

    @Test
    void torchesGoOutOnTheMoonAndRelightInABubble() {
        class_2338 c = new class_2338(2120, 100, 2100);
        try {
            // A 7 x 7 stone floor one block below c, under the torches and the distributor.
            floor(moon(), c, 3);
            class_2338 torch = c.method_10069(1, 0, 0), wall = c.method_10069(-2, 0, 0);
            // A plain torch placed on the Moon is stored as the unlit torch block instead.
            moon().method_8501(torch, class_2246.field_10336.method_9564());
            assertSame(GCBlocks.UNLIT_TORCH, moon().method_8320(torch).method_26204());
            moon().method_8501(wall.method_10067(), class_2246.field_10340.method_9564());
            // The wall torch's facing is kept when it is turned into the unlit form.
            moon().method_8501(wall, class_2246.field_10099.method_9564().method_11657(class_2555.field_11731, class_2350.field_11034));
            assertSame(GCBlocks.UNLIT_WALL_TORCH, moon().method_8320(wall).method_26204());
            assertSame(class_2350.field_11034, moon().method_8320(wall).method_11654(class_2555.field_11731));
            // the unlit wall torch stays out on its random tick: no oxygen
            moon().method_8320(wall).method_26198(moon(), wall, moon().field_9229);
            assertSame(GCBlocks.UNLIT_WALL_TORCH, moon().method_8320(wall).method_26204());

            place(moon(), c, GCBlocks.OXYGEN_DISTRIBUTOR, battery(-1), new class_1799(GCItems.INFINITE_OXYGEN_TANK));
            // 150 ticks let the bubble grow to cover the torch one block away.
            TestHost.tick(150);
            // a random tick of the world's kind relights the torch inside the bubble
            moon().method_8320(torch).method_26198(moon(), torch, moon().field_9229);
            assertSame(class_2246.field_10336, moon().method_8320(torch).method_26204());
            // and a torch placed in the bubble stays lit
            class_2338 lit = c.method_10069(0, 0, 1);
            moon().method_8501(lit, class_2246.field_10336.method_9564());
            assertSame(class_2246.field_10336, moon().method_8320(lit).method_26204());
        } finally {
            // Centred one block up with radius 3, the clear reaches down to the floor layer as
            // well.
            clear(moon(), c.method_10069(0, 1, 0), 3);
        }
    }

    @Test
    void airLockSealsItsHoleUntilAPlayerComesNear() {
        class_2338 c = new class_2338(2300, 100, 2100);
        class_3222 p = TestHost.player();
        class_243 was = p.method_19538();
        try {
            // Builds a 4 x 4 ring in the x-y plane: the corner at c is the controller and the
            // other edge blocks are frames, leaving a 2 x 2 hole inside.
            for (int i = 0; i <= 3; i++)
                for (int j = 0; j <= 3; j++)
                    if (i == 0 || i == 3 || j == 0 || j == 3)
                        ow().method_8501(c.method_10069(i, j, 0),
                                (i == 0 && j == 0 ? GCBlocks.AIR_LOCK_CONTROLLER : GCBlocks.AIR_LOCK_FRAME).method_9564());
            class_2338[] hole = {c.method_10069(1, 1, 0), c.method_10069(2, 1, 0), c.method_10069(1, 2, 0), c.method_10069(2, 2, 0)};
            // One tick is enough for the controller to fill the hole with seals.
            TestHost.tick(1);
            for (class_2338 h : hole) assertSame(GCBlocks.AIR_LOCK_SEAL, ow().method_8320(h).method_26204(), h.toString());
            // Puts the player two blocks in front of the plane, facing the hole.
            p.method_5814(c.method_10263() + 2.0, c.method_10264() + 1.0, c.method_10260() + 2.0);
            TestHost.tick(1);
            for (class_2338 h : hole) assertTrue(ow().method_8320(h).method_26215(), "open while a player is near");
            // The player is sent back before the frame test, so nearness no longer opens the hole.
            p.method_5814(was.field_1352, was.field_1351, was.field_1350);
            TestHost.tick(1);
            // A broken frame leaves no rectangle, and the seal it held goes with it.
            ow().method_8501(c.method_10069(3, 3, 0), class_2246.field_10124.method_9564());
            TestHost.tick(1);
            for (class_2338 h : hole) assertTrue(ow().method_8320(h).method_26215(), "open once the frame is broken");
            // Putting the frame back reseals the hole on the next tick.
            ow().method_8501(c.method_10069(3, 3, 0), GCBlocks.AIR_LOCK_FRAME.method_9564());
            TestHost.tick(1);
            assertSame(GCBlocks.AIR_LOCK_SEAL, ow().method_8320(hole[3]).method_26204());
            ow().method_8501(c, class_2246.field_10124.method_9564());
            TestHost.tick(1);
            for (class_2338 h : hole) assertTrue(ow().method_8320(h).method_26215(), "removing the controller opens it");
        } finally {
            p.method_5814(was.field_1352, was.field_1351, was.field_1350);
            // Radius 2 around the inner corner covers the whole 5 x 5 area of the ring.
            clear(ow(), c.method_10069(2, 2, 0), 2);
        }
    }
}
