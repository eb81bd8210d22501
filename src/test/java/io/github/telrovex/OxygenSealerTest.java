/*
 * Builds small test structures in the overworld and runs the server tick by tick to check the
 * oxygen sealer's status, stored oxygen, energy and the breathable zone it creates. It then probes
 * SealCheck.canBlockPassAir one block kind at a time. box builds the tin shell and places the
 * sealer through the shared OxygenMachinesTest helpers, breathable asks BreathableZones about a
 * block, and passes writes one state and queries the check for one side. Each test clears what it
 * built in a finally block, so a failed assertion does not leave blocks for later tests.
 */
package io.github.telrovex;

import static io.github.telrovex.OxygenMachinesTest.battery;
import static io.github.telrovex.OxygenMachinesTest.clear;
import static io.github.telrovex.OxygenMachinesTest.ow;
import static io.github.telrovex.OxygenMachinesTest.place;
import static io.github.telrovex.OxygenMachinesTest.tank;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telrovex.block.entity.OxygenSealerBlockEntity;
import io.github.telrovex.item.OxygenTankItem;
import io.github.telrovex.oxygen.BreathableZones;
import io.github.telrovex.oxygen.SealCheck;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCItems;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2482;
import net.minecraft.class_2680;
import net.minecraft.class_2771;

/** The oxygen sealer and the seal check it rests on (overworld, x 2200..2260, z 2000). */
class OxygenSealerTest {

    /** A hollow 5x5x5 tin box with its low corner at c and the sealer at the floor centre. */
    static OxygenSealerBlockEntity box(class_2338 c, int battery, int tankOxygen) {
        // Walks every position of the cube from c to c+4. An offset of 0 or 4 on any axis marks
        // the shell, which gets tin, and every other cell gets class_2246.field_10124, so the
        // interior is 3x3x3, the 27 cells the first test expects as volume.
        for (class_2338 p : class_2338.method_10097(c, c.method_10069(4, 4, 4))) {
            int x = p.method_10263() - c.method_10263(), y = p.method_10264() - c.method_10264(), z = p.method_10260() - c.method_10260();
            boolean shell = x == 0 || x == 4 || y == 0 || y == 4 || z == 0 || z == 4;
            ow().method_8501(p, (shell ? GCBlocks.TIN_DECORATION_BLOCK : class_2246.field_10124).method_9564());
        }
        // The sealer replaces the floor centre at offset (2,0,2). A negative tankOxygen selects an
        // INFINITE_OXYGEN_TANK stack; otherwise it gets a light tank holding that much oxygen.
        return place(ow(), c.method_10069(2, 0, 2), GCBlocks.OXYGEN_SEALER,
                battery(battery), tankOxygen < 0 ? new net.minecraft.class_1799(GCItems.INFINITE_OXYGEN_TANK) : tank(GCItems.LIGHT_OXYGEN_TANK, tankOxygen));
    }

    static boolean breathable(class_2338 p) {
        return BreathableZones.isBreathable(ow(), p.method_46558());
    }

    @Test
    void sealsAHollowBoxAtTick75AndStopsWhenItsEnergyRunsOut() {
        class_2338 c = new class_2338(2200, 100, 2000);
        try {
            // 1500 FE: 75 unsealed ticks at 5 FE leave 1125, which lasts 56 sealed ticks at 20 FE.
            OxygenSealerBlockEntity s = box(c, 1500, -1);
            // Status 0 at tick 74 proves the seal lands on tick 75 exactly and not earlier.
            TestHost.tick(74);
            assertEquals(0, s.getProperty(4));
            assertFalse(breathable(c.method_10069(2, 2, 2)));
            TestHost.tick(1);
            assertEquals(OxygenSealerBlockEntity.STATUS_SEALED, s.getProperty(4));
            assertEquals(27, s.getVolumeSize());
            // unsealed: +30 from the tank, -12 a tick
            assertEquals(75 * 18, s.getOxygen());
            // (1,1,1) and (3,3,3) are opposite corners of the interior, while (2,4,2) is the
            // ceiling block and (2,5,2) lies above it, so the zone stops at the shell.
            assertTrue(breathable(c.method_10069(1, 1, 1)) && breathable(c.method_10069(3, 3, 3)));
            assertFalse(breathable(c.method_10069(2, 4, 2)) || breathable(c.method_10069(2, 5, 2)));
            TestHost.tick(1);
            // 30 in from the tank less 2 consumed gives +28 on the first sealed tick.
            assertEquals(75 * 18 + 28, s.getOxygen(), "sealed: 2 O2 a tick");
            // Energy trace: 1500 - 75*5 = 1125, and 56 sealed ticks at 20 FE (the one above plus
            // these 55) use 1120, leaving 5 with the room still sealed.
            TestHost.tick(55);
            assertTrue(s.isSealed());
            assertEquals(5, s.getEnergy());
            // With 5 FE left, the next tick cannot pay 20, so the sealer stops and drops straight
            // to STATUS_UNSEALED.
            TestHost.tick(1);
            assertEquals(OxygenSealerBlockEntity.STATUS_UNSEALED, s.getProperty(4), "a sealed sealer that stops rechecks at once");
            assertFalse(breathable(c.method_10069(2, 2, 2)));
        } finally {
            clear(ow(), c.method_10069(2, 2, 2), 3);
        }
    }

    @Test
    void aLeakOrABlockAboveKeepsTheRoomUnsealed() {
        class_2338 leak = new class_2338(2220, 100, 2000), blocked = new class_2338(2240, 100, 2000);
        try {
            // a light tank of 900 lasts 75 unsealed ticks at 12 O2 exactly
            OxygenSealerBlockEntity a = box(leak, -1, 900);
            // Offset (4,2,2) is the middle of the x=4 wall, so writing class_2246.field_10124
            // there opens a hole in the shell.
            ow().method_8501(leak.method_10069(4, 2, 2), class_2246.field_10124.method_9564());
            OxygenSealerBlockEntity b = box(blocked, -1, -1);
            // Offset (2,1,2) is directly above the sealer at (2,0,2); a block there yields
            // STATUS_BLOCKED rather than UNSEALED.
            ow().method_8501(blocked.method_10069(2, 1, 2), GCBlocks.TIN_DECORATION_BLOCK.method_9564());
            TestHost.tick(75);
            assertEquals(OxygenSealerBlockEntity.STATUS_UNSEALED, a.getProperty(4));
            // A failed seal reports a volume of 0.
            assertEquals(0, a.getVolumeSize());
            assertEquals(0, a.getOxygen() + OxygenTankItem.getOxygen(a.method_5438(1)), "12 O2 a tick while unsealed");
            assertFalse(breathable(leak.method_10069(2, 2, 2)));
            assertEquals(OxygenSealerBlockEntity.STATUS_BLOCKED, b.getProperty(4));
            assertFalse(breathable(blocked.method_10069(2, 3, 2)));
        } finally {
            clear(ow(), leak.method_10069(2, 2, 2), 3);
            clear(ow(), blocked.method_10069(2, 2, 2), 3);
        }
    }

    @Test
    void airPassesOrStopsByBlockKind() {
        class_2338 p = new class_2338(2260, 100, 2000);
        try {
            // Every probe overwrites the same block p, so the cases do not affect one another.
            assertTrue(passes(p, class_2246.field_10503.method_9564(), class_2350.field_11036), "leaves");
            assertFalse(passes(p, class_2246.field_10033.method_9564(), class_2350.field_11043), "glass");
            assertFalse(passes(p, class_2246.field_10340.method_9564(), class_2350.field_11043), "stone");
            assertTrue(passes(p, class_2246.field_10446.method_9564(), class_2350.field_11043), "wool");
            assertTrue(passes(p, class_2246.field_10255.method_9564(), class_2350.field_11043), "gravel");
            // Starts from the tin slab with class_2771.field_12681 as its class_2482.field_11501
            // value; the later lines swap in the other two values.
            class_2680 bottom = GCBlocks.TIN_DECORATION_SLAB.method_9564().method_11657(class_2482.field_11501, class_2771.field_12681);
            // as SealCheck.java:60-61 has it: a bottom slab stops air on its upper side, a top slab on its lower one
            assertFalse(passes(p, bottom, class_2350.field_11036));
            assertTrue(passes(p, bottom, class_2350.field_11033));
            // Through the side checked here, this slab still lets air pass.
            assertTrue(passes(p, bottom, class_2350.field_11043));
            // The other two property values each stop air on the side probed in their line.
            assertFalse(passes(p, bottom.method_11657(class_2482.field_11501, class_2771.field_12679), class_2350.field_11033));
            assertFalse(passes(p, bottom.method_11657(class_2482.field_11501, class_2771.field_12682), class_2350.field_11036));
            assertFalse(passes(p, class_2246.field_10485.method_9564(), class_2350.field_11036), "enchanting table top");
            assertTrue(passes(p, class_2246.field_10485.method_9564(), class_2350.field_11043), "enchanting table side");
            assertTrue(passes(p, class_2246.field_10336.method_9564(), class_2350.field_11036), "torch");
        } finally {
            ow().method_8501(p, class_2246.field_10124.method_9564());
        }
    }

    /**
     * Writes state at p, then returns SealCheck's answer for air crossing side, handing it the
     * state found at p after the write.
     */
    private static boolean passes(class_2338 p, class_2680 state, class_2350 side) {
        ow().method_8501(p, state);
        return SealCheck.canBlockPassAir(ow(), ow().method_8320(p), p, side);
    }
}
