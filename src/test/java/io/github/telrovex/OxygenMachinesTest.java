/*
 * Tests oxygen machines by placing each with batteries and tanks in its slots, ticking the server
 * and checking oxygen amounts and total energy. It also holds the helpers other oxygen tests
 * import: world lookup, placement with slot contents, batteries, tanks, energy totals, floors and
 * clearing. Each overworld test uses its own spot so leftovers cannot reach another test.
 */
package io.github.telrovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telrovex.block.entity.ExtraMachines;
import io.github.telrovex.block.entity.MachineBlockEntity;
import io.github.telrovex.block.entity.OxygenCollectorBlockEntity;
import io.github.telrovex.block.entity.OxygenCompressorBlockEntity;
import io.github.telrovex.block.entity.OxygenDistributorBlockEntity;
import io.github.telrovex.item.BatteryItem;
import io.github.telrovex.item.OxygenTankItem;
import io.github.telrovex.oxygen.BreathableZones;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCDataComponents;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.world.Planets;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_1937;

/**
 * Oxygen collector, compressor, decompressor, storage module, pipes and distributor bubble
 * (overworld x 2000..2180, z 2000; Moon x 2000..2040, z 2100). Also the shared helpers of the oxygen tests.
 */
class OxygenMachinesTest {
    // ---- helpers of the oxygen job tests ----

    static class_3218 world(class_5321<class_1937> key) {
        return TestHost.get().server().method_3847(key);
    }

    static class_3218 ow() {
        return TestHost.get().server().method_30002();
    }

    static class_3218 moon() {
        return world(Planets.MOON_KEY);
    }

    /**
     * Sets the block, then casts its block entity to whatever type the caller assigns it to. Slots
     * are filled by index and null skips one; for example, the dry compressor leaves slot 1 with
     * no battery.
     */
    @SuppressWarnings("unchecked")
    static <T extends MachineBlockEntity> T place(class_3218 w, class_2338 pos, class_2248 block, class_1799... slots) {
        w.method_8501(pos, block.method_9564());
        T be = (T) w.method_8321(pos);
        for (int i = 0; i < slots.length; i++) if (slots[i] != null) be.method_5447(i, slots[i]);
        return be;
    }

    /** A battery holding fe, or the infinite battery for fe < 0. */
    static class_1799 battery(int fe) {
        if (fe < 0) return new class_1799(GCItems.INFINITE_BATTERY);
        class_1799 s = new class_1799(GCItems.BATTERY);
        s.method_57379(GCDataComponents.ENERGY, fe);
        return s;
    }

    /**
     * A stack of the given tank item holding the given amount of oxygen.
     */
    static class_1799 tank(class_1792 item, int oxygen) {
        class_1799 s = new class_1799(item);
        OxygenTankItem.setOxygen(s, oxygen);
        return s;
    }

    /** Energy in the machine plus what is left in the battery of its battery slot. */
    static int energy(MachineBlockEntity be) {
        // Summing both keeps assertions independent of how energy moves from the battery into the
        // machine; for example, 5000 minus 150 ticks at 10 FE gives 3500.
        return be.getEnergy() + BatteryItem.getEnergy(be.method_5438(be.getBatterySlot()));
    }

    /**
     * Lays a stone square of side 2r + 1 one layer below c; for example, r = 5 gives 11 x 11.
     */
    static void floor(class_3218 w, class_2338 c, int r) {
        for (class_2338 p : class_2338.method_10097(c.method_10069(-r, -1, -r), c.method_10069(r, -1, r)))
            w.method_8501(p, class_2246.field_10340.method_9564());
    }

    /** Empties machines (no drops), then removes blocks and non-player entities in the box c±r. */
    static void clear(class_3218 w, class_2338 c, int r) {
        // Order matters: inventories are emptied first so that replacing the blocks drops no
        // items, then blocks become air, then non-player entities in a box grown to r + 2 are
        // removed.
        Iterable<class_2338> box = class_2338.method_10097(c.method_10069(-r, -r, -r), c.method_10069(r, r, r));
        for (class_2338 p : box) if (w.method_8321(p) instanceof MachineBlockEntity m) m.method_5448();
        for (class_2338 p : box) if (!w.method_8320(p).method_26215()) w.method_8652(p, class_2246.field_10124.method_9564(), 2);
        for (class_1297 e : w.method_8333(null, new class_238(c).method_1014(r + 2), e -> !(e instanceof class_3222)))
            e.method_31472();
    }

    /**
     * One spot per job, 30 blocks apart along x: job 26 is x 2000 and job 31 is x 2150.
     */
    static class_2338 spot(int job) {
        return new class_2338(2000 + (job - 26) * 30, 100, 2000);
    }


    @Test
    void collectorGathers93OnABreathablePlanetFor10FeATick() {
        class_2338 c = spot(26);
        try {
            OxygenCollectorBlockEntity be = place(ow(), c, GCBlocks.OXYGEN_COLLECTOR, battery(5000));
            TestHost.tick(150);
            // Oxygen arrives in steps of 93, so any amount collected is a multiple of 93.
            assertTrue(be.getOxygen() > 0 && be.getOxygen() % 93 == 0, "oxygen " + be.getOxygen());
            assertEquals(93, be.getProperty(4));
            // 150 ticks at 10 FE cost 1500 of the 5000.
            assertEquals(5000 - 150 * 10, energy(be));
        } finally {
            clear(ow(), c, 1);
        }
    }

    @Test
    void moonCollectorCountsLeavesAndNeedsPower() {
        class_2338 c = new class_2338(2000, 100, 2100);
        try {
            floor(moon(), c, 5);
            // 9 leaves: 9 x 0.75 = 6.75, floored to 6; the 10th stands outside the 11x11x11 cube
            for (int i = 0; i < 9; i++) moon().method_8501(c.method_10069(-4 + i, 2, 3), class_2246.field_10503.method_9564());
            moon().method_8501(c.method_10069(0, 6, 0), class_2246.field_10503.method_9564());
            OxygenCollectorBlockEntity be = place(moon(), c, GCBlocks.OXYGEN_COLLECTOR, battery(-1));
            // Placed with no battery, so it collects nothing and shows a rate of 0.
            OxygenCollectorBlockEntity unpowered = place(moon(), c.method_10069(0, 0, -2), GCBlocks.OXYGEN_COLLECTOR);
            TestHost.tick(150);
            assertEquals(6, be.getProperty(4));
            assertTrue(be.getOxygen() > 0 && be.getOxygen() % 6 == 0, "oxygen " + be.getOxygen());
            assertEquals(0, unpowered.getOxygen());
            assertEquals(0, unpowered.getProperty(4));
        } finally {
            clear(moon(), c.method_10069(0, 1, 0), 6);
        }
    }


    @Test
    void compressorFillsATank2ATickFromItsSourceAndPaysOnlyForFilling() {
        class_2338 c = spot(27);
        try {
            OxygenCompressorBlockEntity be = place(ow(), c, GCBlocks.OXYGEN_COMPRESSOR,
                    tank(GCItems.LIGHT_OXYGEN_TANK, 0), battery(1000), tank(GCItems.HEAVY_OXYGEN_TANK, 2700));
            OxygenCompressorBlockEntity dry = place(ow(), c.method_10069(0, 0, 2), GCBlocks.OXYGEN_COMPRESSOR,
                    tank(GCItems.LIGHT_OXYGEN_TANK, 0), null, tank(GCItems.HEAVY_OXYGEN_TANK, 2700));
            TestHost.tick(10);
            assertEquals(20, OxygenTankItem.getOxygen(be.method_5438(0)));
            // 10 ticks draw 400 from the source into the buffer and pass 20 on to the tank,
            // leaving 380.
            assertEquals(2700 - 400, OxygenTankItem.getOxygen(be.method_5438(2)));
            assertEquals(400 - 20, be.getOxygen());
            // Filling costs 15 FE a tick: 10 ticks cost 150.
            assertEquals(1000 - 10 * 15, energy(be));
            // no energy: the buffer still draws from the source, the tank is not filled
            assertEquals(0, OxygenTankItem.getOxygen(dry.method_5438(0)));
            assertEquals(400, dry.getOxygen());
            // a full tank costs nothing
            be.method_5447(0, tank(GCItems.LIGHT_OXYGEN_TANK, 900));
            TestHost.tick(10);
            assertEquals(1000 - 10 * 15, energy(be));
            // The full tank takes nothing and costs nothing, while the buffer draws another 400:
            // 800 - 20 = 780.
            assertEquals(800 - 20, be.getOxygen());
        } finally {
            clear(ow(), c.method_10069(0, 0, 1), 2);
        }
    }


    @Test
    void decompressorEmptiesATank15ATickIntoItsNeighbours() {
        class_2338 c = spot(28);
        try {
            OxygenCompressorBlockEntity sink = place(ow(), c.method_10069(1, 0, 0), GCBlocks.OXYGEN_COMPRESSOR);
            var be = (ExtraMachines.OxygenDecompressorBlockEntity) place(ow(), c, GCBlocks.OXYGEN_DECOMPRESSOR,
                    tank(GCItems.HEAVY_OXYGEN_TANK, 2700), battery(1000));
            TestHost.tick(10);
            // 15 a tick for 10 ticks moves 150 out of the tank, and all of it reaches the
            // neighbouring compressor.
            assertEquals(2700 - 150, OxygenTankItem.getOxygen(be.method_5438(0)));
            assertEquals(150, sink.getOxygen());
            assertEquals(0, be.getOxygen());
            assertEquals(1000 - 150, energy(be));
            // an empty tank still costs 15 FE a tick; no tank costs nothing
            be.method_5447(0, tank(GCItems.LIGHT_OXYGEN_TANK, 0));
            TestHost.tick(10);
            // Ten more ticks with the empty tank cost another 150, for 300 in total.
            assertEquals(1000 - 300, energy(be));
            assertEquals(150, sink.getOxygen());
            be.method_5441(0);
            TestHost.tick(10);
            assertEquals(1000 - 300, energy(be));
        } finally {
            clear(ow(), c, 1);
        }
    }


    @Test
    void storageModuleFillsItsTankAndFeedsMachinesButNotOtherModules() {
        class_2338 c = spot(29);
        try {
            var module = (ExtraMachines.OxygenStorageModuleBlockEntity) place(ow(), c, GCBlocks.OXYGEN_STORAGE_MODULE,
                    tank(GCItems.LIGHT_OXYGEN_TANK, 0));
            OxygenCompressorBlockEntity sink = place(ow(), c.method_10069(1, 0, 0), GCBlocks.OXYGEN_COMPRESSOR);
            var other = (ExtraMachines.OxygenStorageModuleBlockEntity) place(ow(), c.method_10069(-1, 0, 0), GCBlocks.OXYGEN_STORAGE_MODULE);
            // what an oxygen network delivers to it
            assertEquals(1000, module.receiveOxygen(1000));
            TestHost.tick(4);
            assertEquals(400, OxygenTankItem.getOxygen(module.method_5438(0)));
            assertEquals(400, sink.getOxygen());
            assertEquals(200, module.getOxygen());
            assertEquals(0, other.getOxygen());
            // Of the 1000, 400 went to its tank and 400 to the compressor, 200 remain, and the
            // other module got none.
            assertEquals(60_000, module.getOxygenCapacity());
        } finally {
            clear(ow(), c, 1);
        }
    }


    @Test
    void pipesCarryCollectedOxygenToAMachineButNotAcrossAGap() {
        // Two parallel lines: c is joined to its module by pipes at x + 1..3, while g's line lacks
        // the pipe at x + 2.
        class_2338 c = spot(30), g = c.method_10069(0, 0, 3);
        try {
            OxygenCollectorBlockEntity collector = place(ow(), c, GCBlocks.OXYGEN_COLLECTOR, battery(-1));
            OxygenCollectorBlockEntity cut = place(ow(), g, GCBlocks.OXYGEN_COLLECTOR, battery(-1));
            for (int i = 1; i <= 3; i++) {
                ow().method_8501(c.method_10069(i, 0, 0), GCBlocks.OXYGEN_PIPE.method_9564());
                if (i != 2) ow().method_8501(g.method_10069(i, 0, 0), GCBlocks.OXYGEN_PIPE.method_9564());
            }
            var sink = (ExtraMachines.OxygenStorageModuleBlockEntity) place(ow(), c.method_10069(4, 0, 0), GCBlocks.OXYGEN_STORAGE_MODULE);
            var cutSink = (ExtraMachines.OxygenStorageModuleBlockEntity) place(ow(), g.method_10069(4, 0, 0), GCBlocks.OXYGEN_STORAGE_MODULE);
            TestHost.tick(150);
            assertTrue(sink.getOxygen() > 0 && sink.getOxygen() % 93 == 0, "piped " + sink.getOxygen());
            // The connected collector passes on all it gathers, so its own store is 0; the cut one
            // keeps its oxygen.
            assertEquals(0, collector.getOxygen());
            assertEquals(0, cutSink.getOxygen());
            assertTrue(cut.getOxygen() > 0);
        } finally {
            // Centred between the lines with radius 3, the clear covers both lines, their
            // collectors and their modules.
            clear(ow(), c.method_10069(2, 0, 2), 3);
        }
    }


    @Test
    void distributorBubbleReachesRadius1OnTick101() {
        class_2338 c = spot(31);
        try {
            OxygenDistributorBlockEntity be = place(ow(), c, GCBlocks.OXYGEN_DISTRIBUTOR,
                    battery(-1), new class_1799(GCItems.INFINITE_OXYGEN_TANK));
            TestHost.tick(100);
            // At tick 100 not even the distributor's own centre is breathable.
            assertFalse(BreathableZones.isBreathable(ow(), c.method_46558()));
            TestHost.tick(1);
            assertEquals(10, be.getProperty(4));
            // Over 101 ticks the net gain is 12 a tick: 1212 in all.
            assertEquals(101 * (20 - 8), be.getOxygen());
            // At tick 101 the radius is 1: 0.95 out is inside and 1.05 is not.
            assertTrue(BreathableZones.isBreathable(ow(), c.method_46558().method_1031(0.95, 0, 0)));
            assertFalse(BreathableZones.isBreathable(ow(), c.method_46558().method_1031(1.05, 0, 0)));
            TestHost.tick(199);
            // 300 ticks in, the bubble reaches 3 blocks straight up.
            assertTrue(BreathableZones.isBreathable(ow(), c.method_46558().method_1031(0, 2.95, 0)));
            assertFalse(BreathableZones.isBreathable(ow(), c.method_46558().method_1031(0, 3.05, 0)));
        } finally {
            clear(ow(), c, 1);
        }
    }

    @Test
    void bubbleShrinksWithoutPowerAndGoesWithTheBlock() {
        class_2338 c = spot(31).method_10069(0, 0, 10);
        class_2338 d = c.method_10069(10, 0, 0);
        try {
            // 1010 FE: 101 ticks at 10 FE
            place(ow(), c, GCBlocks.OXYGEN_DISTRIBUTOR, battery(1010), new class_1799(GCItems.INFINITE_OXYGEN_TANK));
            place(ow(), d, GCBlocks.OXYGEN_DISTRIBUTOR, battery(-1), new class_1799(GCItems.INFINITE_OXYGEN_TANK));
            // The battery lasts exactly these 101 ticks, which is enough for a radius of 1.
            TestHost.tick(101);
            assertTrue(BreathableZones.isBreathable(ow(), c.method_46558()));
            TestHost.tick(1);
            assertFalse(BreathableZones.isBreathable(ow(), c.method_46558()), "no power: -0.1");
            assertTrue(BreathableZones.isBreathable(ow(), d.method_46558()));
            // Removing the block takes its bubble away at once, with no tick needed.
            clear(ow(), d, 0);
            assertFalse(BreathableZones.isBreathable(ow(), d.method_46558()));
        } finally {
            clear(ow(), c, 1);
            clear(ow(), d, 1);
        }
    }
}
