/*
 * Exercises the mod's machine and energy blocks inside a running test server. Each test builds its
 * own rig at a separate spot in the overworld and advances the server by a counted number of ticks
 * with TestHost.tick. It then checks slot contents, block entity properties and stored energy at
 * exact tick counts. Static helpers set blocks, place a machine and fill its slots, and clear the
 * area in a finally block so the next test starts on empty ground. Tests that need a player run
 * inside asSurvivalPlayer, which saves and restores the shared test player, and at does the same
 * for time of day and weather.
 */
package io.github.telrovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telrovex.block.EnergyStorageBlock;
import io.github.telrovex.block.MachineBlock;
import io.github.telrovex.block.entity.BeamNodeBlockEntity;
import io.github.telrovex.block.entity.LaserTurretBlockEntity;
import io.github.telrovex.block.entity.LaunchControllerBlockEntity;
import io.github.telrovex.block.entity.MachineBlockEntity;
import io.github.telrovex.block.entity.MinerBaseBlockEntity;
import io.github.telrovex.block.entity.ShortRangeTelepadBlockEntity;
import io.github.telrovex.block.entity.TerraformerBlockEntity;
import io.github.telrovex.entity.AstroMinerEntity;
import io.github.telrovex.entity.CargoRocketEntity;
import io.github.telrovex.entity.RocketEntity;
import io.github.telrovex.item.BatteryItem;
import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCDataComponents;
import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.screen.MachineScreenHandler;
import io.github.telrovex.screen.MachineType;
import io.github.telrovex.world.GCWorldData;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

/** Machines and energy, placed in the overworld at x 1000..1400, z 1000..1400. */
class MachineEnergyTest {
    // ---- helpers of this group ----

    static class_3218 w() {
        // Every helper and test reaches the world through this call, so all rigs share the one
        // world that the class comment places them in.
        return TestHost.get().server().method_30002();
    }

    /** The centre of job n's own spot, 16 blocks apart along x, at y 100. */
    static class_2338 spot(int job) {
        // Job 3 sits at x 1000 and each later job 16 blocks further east: spot(10) is (1000 + 7 ×
        // 16, 100, 1020) = (1112, 100, 1020). The laser turret and terraformer tests use fixed
        // positions away from this row instead.
        return new class_2338(1000 + (job - 3) * 16, 100, 1020);
    }

    /** A stone floor of radius r under y. */
    static void floor(class_2338 c, int r) {
        // Lays stone one block below c over a (2r + 1) square. For example, r = 4 gives 81 stone
        // blocks at y 99 for a rig standing at y 100.
        for (class_2338 p : class_2338.method_10097(c.method_10069(-r, -1, -r), c.method_10069(r, -1, r)))
            w().method_8501(p, class_2246.field_10340.method_9564());
    }

    /**
     * The unchecked cast means T is taken from the caller's declared type, so the caller must name
     * the entity type that the block really creates.
     */
    @SuppressWarnings("unchecked")
    static <T extends MachineBlockEntity> T place(class_2338 pos, class_2248 block, class_1799... slots) {
        // Setting the block creates its block entity, which is read back from the same position on
        // the next line.
        w().method_8501(pos, block.method_9564());
        T be = (T) w().method_8321(pos);
        // Slot i gets slots[i]. A null entry leaves that slot as it is, which lets callers skip
        // slot 0, as in place(s, ENERGY_STORAGE_MODULE, null, battery()), where only slot 1 is
        // filled.
        for (int i = 0; i < slots.length; i++) if (slots[i] != null) be.method_5447(i, slots[i]);
        return be;
    }

    static class_1799 stack(class_1792 item, int n) {
        return new class_1799(item, n);
    }

    /**
     * Each call builds a new stack, so no two machines or slots ever share one battery stack.
     */
    static class_1799 battery() {
        return new class_1799(GCItems.INFINITE_BATTERY);
    }

    /** Empties machines (no drops), removes blocks and non-player entities in the box c±r, y-8..y+8. */
    static void clear(class_2338 c, int r) {
        // The first pass empties every machine's slots before any block goes, so removing the
        // machines in the second pass drops none of their items.
        for (class_2338 p : class_2338.method_10097(c.method_10069(-r, -8, -r), c.method_10069(r, 8, r))) {
            if (w().method_8321(p) instanceof MachineBlockEntity m) m.method_5448();
        }
        for (class_2338 p : class_2338.method_10097(c.method_10069(-r, -8, -r), c.method_10069(r, 8, r))) {
            // Only positions that are not already air are set, so the pass touches just what a
            // test built in the box from y-8 to y+8.
            if (!w().method_8320(p).method_26215()) w().method_8652(p, class_2246.field_10124.method_9564(), 2);
        }
        // The entity box reaches r + 2 around c, wider than the block box in x and z, so dropped
        // items, rockets and mobs near the rig's edge are removed too. Players are kept because
        // every test reuses the same test player.
        for (class_1297 e : w().method_8333(null, new class_238(c).method_1014(r + 2), e -> !(e instanceof class_3222)))
            e.method_31472();
    }

    static class_3965 hit(class_2338 pos, class_2350 side) {
        // The hit lands on the block's centre, on the given face, naming pos as the block that was
        // hit.
        return new class_3965(class_243.method_24953(pos), side, pos, false);
    }

    static boolean active(class_2338 pos) {
        // Reads MachineBlock's ACTIVE property from the block state; tests use it to see whether a
        // machine did work on the last tick.
        return w().method_8320(pos).method_11654(MachineBlock.ACTIVE);
    }

    static List<class_1799> saveInventory(class_3222 p) {
        List<class_1799> out = new ArrayList<>();
        // Each stack is copied, so changes the test makes to the live inventory do not reach the
        // saved list.
        for (int i = 0; i < p.method_31548().method_5439(); i++) out.add(p.method_31548().method_5438(i).method_7972());
        return out;
    }

    static void restoreInventory(class_3222 p, List<class_1799> saved) {
        // Writes back by index over the saved length, so every slot the test changed gets its
        // saved copy again.
        for (int i = 0; i < saved.size(); i++) p.method_31548().method_5447(i, saved.get(i));
    }


    @Test
    void machineScreenOpensOnUseAndMovesStacksThroughItsSlots() {
        class_2338 pos = spot(3);
        floor(pos, 2);
        try {
            asSurvivalPlayer(p -> {
                // The furnace is placed inside the player body so that it exists when the player
                // uses it below.
                MachineBlockEntity be = place(pos, GCBlocks.ELECTRIC_FURNACE);
                // Stands the player one block south of the block's centre, well inside the 8-block
                // reach checked at the end.
                p.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 1.5);
                p.method_31548().method_5447(0, battery());
                p.method_31548().method_5447(1, stack(class_1802.field_33400, 5));
                // Using the block from its south face opens the machine's screen handler for this
                // player.
                w().method_8320(pos).method_55781(w(), p, hit(pos, class_2350.field_11035));
                MachineScreenHandler h = assertInstanceOf(MachineScreenHandler.class, p.field_7512);
                assertEquals(MachineType.ELECTRIC_FURNACE, h.type);
                // The electric furnace's 3 slots (battery 0, input 1, output 2) come first, then
                // the player's 36.
                assertEquals(3 + 36, h.field_7761.size());
                // Hotbar slot 1 is handler slot 31: raw iron skips the battery slot and lands in the input.
                h.method_7593(31, 0, class_1713.field_7794, p);
                assertEquals(5, be.method_5438(1).method_7947());
                assertTrue(be.method_5438(0).method_7960());
                // Handler slot 30 is hotbar slot 0, which holds the battery; the shift-click puts
                // it in machine slot 0.
                h.method_7593(30, 0, class_1713.field_7794, p);
                assertSame(GCItems.INFINITE_BATTERY, be.method_5438(0).method_7909());
                // The output slot refuses a stack put down on it.
                h.method_34254(stack(class_1802.field_33400, 2));
                // A click of the other action type tries to put the cursor's 2 raw iron down on
                // output slot 2. The slot stays empty and the cursor keeps both items.
                h.method_7593(2, 0, class_1713.field_7790, p);
                assertTrue(be.method_5438(2).method_7960());
                assertEquals(2, h.method_34255().method_7947());
                // Emptying the cursor keeps the two raw iron out of the later checks.
                h.method_34254(class_1799.field_8037);
                // 130 ticks is one full smelt, as the electric furnace test below measures tick by
                // tick.
                TestHost.tick(130);
                assertSame(class_1802.field_8620, be.method_5438(2).method_7909());
                // Shift-click from the output goes to the player (filled from the end of the inventory).
                h.method_7593(2, 0, class_1713.field_7794, p);
                assertTrue(be.method_5438(2).method_7960());
                // Index 8 is the last of the nine hotbar slots, so the ingot went there and not to
                // index 0.
                assertSame(class_1802.field_8620, p.method_31548().method_5438(8).method_7909());
                // Automation: every slot can be taken from any side; the output takes nothing in.
                assertTrue(be.method_5493(0, be.method_5438(0), class_2350.field_11033));
                assertFalse(be.method_5492(2, stack(class_1802.field_8620, 1), class_2350.field_11036));
                assertTrue(h.method_7597(p));
                // Nine blocks south of the centre is past the 8-block limit that the handler's
                // check uses.
                p.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 9.0);
                assertFalse(h.method_7597(p), "usable within 8 blocks only");
                // One tick lets the server find the handler no longer usable and close it.
                TestHost.tick(1);
                assertNull(p.field_7512, "closed out of reach");
            });
        } finally {
            clear(pos, 2);
        }
    }

    @Test
    void machineTickDrawsAtMost200FromTheBatteryAndWritesActive() {
        class_2338 pos = spot(4);
        floor(pos, 4);
        try {
            // A plain battery given 300 energy through its component, so that the 200-per-tick
            // draw can be seen splitting over two ticks.
            class_1799 charged = new class_1799(GCItems.BATTERY);
            charged.method_57379(GCDataComponents.ENERGY, 300);
            MachineBlockEntity fresh = place(pos, GCBlocks.ELECTRIC_FURNACE, new class_1799(GCItems.BATTERY));
            MachineBlockEntity part = place(pos.method_10069(2, 0, 0), GCBlocks.ELECTRIC_FURNACE, charged);
            MachineBlockEntity inf = place(pos.method_10069(4, 0, 0), GCBlocks.ELECTRIC_FURNACE, battery());
            MachineBlockEntity coal = place(pos.method_10069(-2, 0, 0), GCBlocks.ELECTRIC_FURNACE, stack(class_1802.field_8713, 1));
            // After one tick, part has drawn its 200 limit and 100 stays in the battery; fresh and
            // coal stay at 0.
            TestHost.tick(1);
            assertEquals(0, fresh.getEnergy(), "a new battery holds nothing");
            assertEquals(0, coal.getEnergy(), "only a battery charges the machine");
            assertEquals(200, part.getEnergy());
            assertEquals(100, part.method_5438(0).method_57825(GCDataComponents.ENERGY, -1));
            // The second tick takes the battery's last 100, so 200 + 100 = 300.
            TestHost.tick(1);
            assertEquals(300, part.getEnergy());
            // At 81 ticks the infinite battery would have given 81 × 200 = 16200, but the machine
            // stops at its 16000 capacity, which it reaches at tick 80.
            TestHost.tick(79);
            assertEquals(16000, inf.getEnergy(), "never past the capacity");
            assertFalse(active(pos.method_10069(4, 0, 0)));
            // Raw iron in the input gives the powered furnace work, so ACTIVE is true after the
            // next tick; emptying the input sets it back one tick later.
            inf.method_5447(1, stack(class_1802.field_33400, 1));
            TestHost.tick(1);
            assertTrue(active(pos.method_10069(4, 0, 0)));
            inf.method_5447(1, class_1799.field_8037);
            TestHost.tick(1);
            assertFalse(active(pos.method_10069(4, 0, 0)));
        } finally {
            clear(pos, 4);
        }
    }

    // ---- generators, wires, storage ----

    @Test
    void coalGeneratorHeatsUpAndPushesItsOutputToTheFaces() {
        class_2338 pos = spot(5);
        floor(pos, 4);
        try {
            // Slot 0 is the fuel slot. The charcoal generator three blocks west does not touch the
            // first generator or its east furnace.
            MachineBlockEntity gen = place(pos, GCBlocks.COAL_GENERATOR, stack(class_1802.field_8713, 64));
            MachineBlockEntity east = place(pos.method_10069(1, 0, 0), GCBlocks.ELECTRIC_FURNACE);
            MachineBlockEntity charcoal = place(pos.method_10069(-3, 0, 0), GCBlocks.COAL_GENERATOR, stack(class_1802.field_8665, 1));
            // For the first 104 ticks property 2 stays 0; at tick 105 it becomes 1, and that 1
            // goes to the only consumer on a face.
            TestHost.tick(104);
            assertEquals(0, gen.getProperty(2));
            TestHost.tick(1);
            assertEquals(1, gen.getProperty(2));
            assertEquals(1, east.getEnergy(), "all of it went to the one consumer");
            // Ticks 106 to 160: the charcoal generator is still active at tick 160 and has stopped
            // by tick 161.
            TestHost.tick(55);
            assertTrue(active(pos.method_10069(-3, 0, 0)));
            TestHost.tick(1);
            assertFalse(active(pos.method_10069(-3, 0, 0)), "charcoal burns 160 ticks");
            assertTrue(charcoal.method_5438(0).method_7960());
            // This brings the total to 104 + 1 + 55 + 1 + 160 = 321 ticks; by then two of the 64
            // coal are gone.
            TestHost.tick(160);
            assertEquals(79, gen.getProperty(2));
            assertEquals(62, gen.method_5438(0).method_7947(), "the second coal is taken at tick 321");
            // Tick 385: property 2 has climbed to 120.
            TestHost.tick(64);
            assertEquals(120, gen.getProperty(2));
            assertEquals(150, gen.getProperty(3));
            // Two consumers share it equally; the generator keeps nothing.
            MachineBlockEntity west = place(pos.method_10069(-1, 0, 0), GCBlocks.ELECTRIC_FURNACE);
            // 385 ticks have run so far, and 385 % 20 = 5, so 15 more ticks bring the total to
            // 400. The single measured tick after this is tick 401.
            TestHost.tick(20 - (385 % 20));
            int e = east.getEnergy(), wst = west.getEnergy();
            TestHost.tick(1);
            // 60 + 60 = 120, the value property 2 showed at tick 385, so the whole output is split
            // and none of it stays in the generator.
            assertEquals(60, east.getEnergy() - e);
            assertEquals(60, west.getEnergy() - wst);
            assertEquals(0, gen.getEnergy());
        } finally {
            clear(pos, 4);
        }
    }

    @Test
    void aluminiumWireSharesEnergyEquallyAndAPoweredSwitchableWireCutsItsBranch() {
        class_2338 s = spot(6);
        floor(s, 5);
        try {
            // Storage facing north pushes east into wire s+1..s+3 (the middle one heavy).
            MachineBlockEntity store = place(s, GCBlocks.ENERGY_STORAGE_MODULE, null, battery());
            // The wire runs east from s+1 to s+3, and the switchable wire at s+(3,0,1) branches
            // south to the furnace at s+(3,0,2).
            w().method_8501(s.method_10069(1, 0, 0), GCBlocks.ALUMINUM_WIRE.method_9564());
            w().method_8501(s.method_10069(2, 0, 0), GCBlocks.HEAVY_ALUMINUM_WIRE.method_9564());
            w().method_8501(s.method_10069(3, 0, 0), GCBlocks.ALUMINUM_WIRE.method_9564());
            w().method_8501(s.method_10069(3, 0, 1), GCBlocks.SWITCHABLE_ALUMINUM_WIRE.method_9564());
            MachineBlockEntity end = place(s.method_10069(4, 0, 0), GCBlocks.ELECTRIC_FURNACE);
            // side stands north of the heavy wire in the middle of the run, so it is also on the
            // network.
            MachineBlockEntity side = place(s.method_10069(2, 0, -1), GCBlocks.ELECTRIC_FURNACE);
            MachineBlockEntity branch = place(s.method_10069(3, 0, 2), GCBlocks.ELECTRIC_FURNACE);
            // A machine next to the storage but not on its output face gets nothing.
            MachineBlockEntity back = place(s.method_10069(-1, 0, 0), GCBlocks.ELECTRIC_FURNACE);
            // After one tick the store's 300 is split three ways, giving 100 to each consumer on
            // the network and none to back.
            TestHost.tick(1);
            assertEquals(100, end.getEnergy());
            assertEquals(100, side.getEnergy());
            assertEquals(100, branch.getEnergy());
            assertEquals(0, back.getEnergy());
            // This block at s+(4,0,1) stands east of the switchable wire at s+(3,0,1) and powers
            // it, as the assertion below relies on.
            w().method_8501(s.method_10069(4, 0, 1), class_2246.field_10002.method_9564());
            // 20 ticks pass before the single tick that is measured.
            TestHost.tick(20);
            int b = branch.getEnergy(), e = end.getEnergy();
            TestHost.tick(1);
            assertEquals(b, branch.getEnergy(), "the powered switchable wire does not conduct");
            // With the branch cut, the 300 is split between the two remaining consumers: 150 each.
            assertEquals(150, end.getEnergy() - e);
            // Two passes: a consumer with 100 room takes 100 of its 150; the second pass gives 25 more
            // to the other, and the last 25 stays in the storage.
            end.receiveEnergy(16000 - 100 - end.getEnergy());
            int sd = side.getEnergy();
            TestHost.tick(1);
            assertEquals(16000, end.getEnergy());
            assertEquals(175, side.getEnergy() - sd);
            assertEquals(25, store.getEnergy());
        } finally {
            clear(s, 5);
        }
    }

    /** Runs body at the given time of day in clear weather, then puts time and weather back. */
    static void at(long timeOfDay, Runnable body) {
        class_3218 w = w();
        // Time and weather are saved before the change, so the finally block restores them even
        // when body throws an assertion error.
        long time = w.method_8532();
        boolean rain = w.method_8419(), thunder = w.method_8546();
        try {
            w.setTimeOfDay(timeOfDay);
            w.setWeather(false, false);
            body.run();
        } finally {
            w.setTimeOfDay(time);
            w.setWeather(rain, thunder);
        }
    }

    @Test
    void solarPanelsCountTheSkyEvery20TicksAndChargeTheBatteryFirst() {
        class_2338 pos = spot(7);
        floor(pos, 4);
        try {
            at(6000, () -> {
                // Slot 0 gets an empty battery, and the furnace on the east face is the panel's
                // consumer.
                MachineBlockEntity basic = place(pos, GCBlocks.BASIC_SOLAR_PANEL, new class_1799(GCItems.BATTERY));
                MachineBlockEntity east = place(pos.method_10069(1, 0, 0), GCBlocks.ELECTRIC_FURNACE);
                // After 19 ticks nothing has been counted yet. Property 3 holds the number of open
                // sky spots and property 2 the output.
                TestHost.tick(19);
                assertEquals(0, basic.getProperty(3), "strength is first counted at tick 20");
                TestHost.tick(1);
                assertEquals(9, basic.getProperty(3));
                assertEquals(44, basic.getProperty(2), "noon, 9 open spots, float32");
                // All 44 of the first output went into the battery, so east has nothing yet.
                assertEquals(44, BatteryItem.getEnergy(basic.method_5438(0)));
                assertEquals(0, east.getEnergy(), "the battery takes it all first");
                // With the battery taken out, the next tick's 44 goes to east.
                basic.method_5447(0, class_1799.field_8037);
                TestHost.tick(1);
                assertEquals(44, east.getEnergy());
                // One block over the 3x3 above takes one spot; rain on a breathable world takes all.
                w().method_8501(pos.method_10069(-1, 3, -1), class_2246.field_10340.method_9564());
                TestHost.tick(19);
                assertEquals(8, basic.getProperty(3));
                w().setWeather(true, false);
                // Tick 60 is the next count, taken with rain; strength and output both read 0.
                TestHost.tick(20);
                assertEquals(0, basic.getProperty(3));
                assertEquals(0, basic.getProperty(2));
            });
            // Clearing and relaying the floor between the two runs gives the morning run new
            // panels.
            clear(pos, 4);
            floor(pos, 4);
            // In the morning the advanced panel already gives full output, the basic one a cube of it.
            at(1000, () -> {
                MachineBlockEntity basic = place(pos, GCBlocks.BASIC_SOLAR_PANEL);
                MachineBlockEntity adv = place(pos.method_10069(3, 0, 0), GCBlocks.ADVANCED_SOLAR_PANEL);
                // Tick 20 of this run, at time of day 1000; this is the first count for both
                // panels.
                TestHost.tick(20);
                assertEquals(44, adv.getProperty(2));
                assertEquals(4, basic.getProperty(2));
            });
        } finally {
            clear(pos, 4);
        }
    }

    @Test
    void solarArrayCountsModulesOnItsLevelAndPushesToItsClockwiseSide() {
        class_2338 pos = spot(8);
        floor(pos, 11);
        try {
            at(6000, () -> {
                MachineBlockEntity ctrl = place(pos, GCBlocks.SOLAR_ARRAY_CONTROLLER, battery());
                // Ten modules run west in a line from the controller, on its own level.
                for (int i = 1; i <= 10; i++) w().method_8501(pos.method_10069(-i, 0, 0), GCBlocks.SOLAR_ARRAY_MODULE.method_9564());
                // Joined to the row but one level down: part of the flood fill, not of the array.
                w().method_8501(pos.method_10069(-5, -1, 0), GCBlocks.SOLAR_ARRAY_MODULE.method_9564());
                MachineBlockEntity east = place(pos.method_10069(1, 0, 0), GCBlocks.ELECTRIC_FURNACE);
                MachineBlockEntity south = place(pos.method_10069(0, 0, 1), GCBlocks.ELECTRIC_FURNACE);
                // At tick 20, properties 4 and 3 both read 10 modules; the module one level down
                // is not counted in either.
                TestHost.tick(20);
                assertEquals(10, ctrl.getProperty(4));
                assertEquals(10, ctrl.getProperty(3));
                assertEquals(63, ctrl.getProperty(2));
                assertEquals(63, east.getEnergy(), "an infinite battery takes nothing; all goes east");
                assertEquals(0, south.getEnergy());
                // With a plain battery in slot 0, the next tick's 63 goes into it and east gains
                // nothing.
                ctrl.method_5447(0, new class_1799(GCItems.BATTERY));
                TestHost.tick(1);
                assertEquals(63, east.getEnergy());
                assertEquals(63, BatteryItem.getEnergy(ctrl.method_5438(0)));
            });
        } finally {
            clear(pos, 11);
        }
    }

    @Test
    void geothermalGeneratorNeedsAcidUnderItsSpout() {
        class_2338 pos = spot(9);
        floor(pos, 2);
        try {
            // The spout sits directly under the generator, at y-1.
            w().method_8501(pos.method_10074(), GCBlocks.SPOUT.method_9564());
            // Clears y-4 to y-2 so the column from the spout down to the acid is open.
            for (int y = -4; y <= -2; y++) w().method_8501(pos.method_10069(0, y, 0), class_2246.field_10124.method_9564());
            // The acid sits in a stone cup four blocks under the spout.
            for (class_2338 p : class_2338.method_10097(pos.method_10069(-1, -6, -1), pos.method_10069(1, -5, 1)))
                w().method_8501(p, class_2246.field_10340.method_9564());
            // Acid at y-5 lies four blocks under the spout at y-1.
            w().method_8501(pos.method_10069(0, -5, 0), GCBlocks.SULPHURIC_ACID.method_9564());
            MachineBlockEntity gen = place(pos, GCBlocks.GEOTHERMAL_GENERATOR);
            MachineBlockEntity east = place(pos.method_10069(1, 0, 0), GCBlocks.ELECTRIC_FURNACE);
            // Tick 20 is the first count; the message's formula with t = 20 gives 148.
            TestHost.tick(20);
            assertEquals(1, gen.getProperty(3));
            assertEquals(148, gen.getProperty(2), "floor((sin(20/50)/2 + 0.5) * 170 + 30)");
            assertEquals(148, east.getEnergy());
            // Stone at y-3 blocks the column, so the next count at tick 40 reads 0 for both
            // properties.
            w().method_8501(pos.method_10069(0, -3, 0), class_2246.field_10340.method_9564());
            TestHost.tick(20);
            assertEquals(0, gen.getProperty(3), "a block between the spout and the acid");
            assertEquals(0, gen.getProperty(2));
        } finally {
            clear(pos, 2);
        }
    }

    @Test
    void energyStorageMovesBatteryToStoreToBatteryAndShowsItsLevel() {
        class_2338 pos = spot(10);
        floor(pos, 4);
        try {
            // Slot 0 holds an empty battery to charge and slot 1 the infinite battery that fills
            // the store.
            MachineBlockEntity module = place(pos, GCBlocks.ENERGY_STORAGE_MODULE, new class_1799(GCItems.BATTERY), battery());
            // The cluster gets no slot-0 battery, so what it draws stays in its store.
            MachineBlockEntity cluster = place(pos.method_10069(-3, 0, 0), GCBlocks.ENERGY_STORAGE_CLUSTER, null, battery());
            TestHost.tick(1);
            assertEquals(300, BatteryItem.getEnergy(module.method_5438(0)), "slot 1 -> store -> slot 0, 300 a tick");
            assertEquals(0, module.getEnergy());
            assertEquals(1800, cluster.getEnergy(), "a cluster moves 1800 a tick");
            // With slot 0 empty, the module's output goes to the furnace placed on its east face.
            module.method_5447(0, class_1799.field_8037);
            MachineBlockEntity east = place(pos.method_10069(1, 0, 0), GCBlocks.ELECTRIC_FURNACE);
            TestHost.tick(1);
            assertEquals(300, east.getEnergy());
            // 250000 stored reads as 250 in property 0, a thousandth of the stored amount.
            module.receiveEnergy(250_000);
            TestHost.tick(1);
            assertEquals(250, module.getProperty(0), "shown in kgJ");
            assertEquals(500, module.getProperty(1));
            assertEquals(8, (int) w().method_8320(pos).method_11654(EnergyStorageBlock.LEVEL));
        } finally {
            clear(pos, 4);
        }
    }

    // ---- processing machines ----

    @Test
    void electricFurnaceSmeltsIn130PoweredTicksAndStallsWithoutRoomPowerOrRecipe() {
        class_2338 pos = spot(11);
        floor(pos, 4);
        try {
            // ok has two raw iron, so one smelt leaves one in the input and one ingot in the
            // output.
            MachineBlockEntity ok = place(pos, GCBlocks.ELECTRIC_FURNACE, battery(), stack(class_1802.field_33400, 2));
            // full's output already holds one of a different item, so the ingot has nowhere to go.
            MachineBlockEntity full = place(pos.method_10069(2, 0, 0), GCBlocks.ELECTRIC_FURNACE, battery(),
                    stack(class_1802.field_33400, 2), stack(class_1802.field_8477, 1));
            // No battery, so this furnace has no energy to work with.
            MachineBlockEntity unpowered = place(pos.method_10069(4, 0, 0), GCBlocks.ELECTRIC_FURNACE, null, stack(class_1802.field_33400, 2));
            // Its input has no smelting recipe.
            MachineBlockEntity noRecipe = place(pos.method_10069(-2, 0, 0), GCBlocks.ELECTRIC_FURNACE, battery(), stack(class_1802.field_8477, 2));
            MachineBlockEntity ore = place(pos.method_10069(0, 0, 2), GCBlocks.ELECTRIC_FURNACE, battery(), stack(GCBlocks.TIN_ORE.method_8389(), 2));
            // After 129 ticks the progress in property 2 reads 129 and the output is still empty;
            // tick 130 finishes the smelt.
            TestHost.tick(129);
            assertTrue(ok.method_5438(2).method_7960());
            assertEquals(129, ok.getProperty(2));
            TestHost.tick(1);
            assertEquals(1, ok.method_5438(2).method_7947());
            assertSame(class_1802.field_8620, ok.method_5438(2).method_7909());
            assertEquals(1, ok.method_5438(1).method_7947());
            assertSame(GCItems.TIN_INGOT, ore.method_5438(2).method_7909(), "the mod's smelting recipe: tin ore -> tin ingot");
            for (MachineBlockEntity m : List.of(full, unpowered, noRecipe)) {
                assertEquals(0, m.getProperty(2));
                assertEquals(2, m.method_5438(1).method_7947());
            }
            // The infinite battery fills full to its 16000 capacity, and the stalled smelt draws
            // none of it.
            assertEquals(16000, full.getEnergy(), "no energy is used while the output has no room");
        } finally {
            clear(pos, 4);
        }
    }

    @Test
    void arcFurnaceSmeltsIn65TicksIntoItsSecondOutputWhenTheFirstIsFull() {
        class_2338 pos = spot(12);
        floor(pos, 2);
        try {
            // Output slot 2 starts at 63, one short of 64, so the first smelt fills it and the
            // second has to use slot 3.
            MachineBlockEntity arc = place(pos, GCBlocks.ARC_FURNACE, battery(), stack(class_1802.field_33400, 3),
                    stack(class_1802.field_8620, 63));
            MachineBlockEntity moonOre = place(pos.method_10069(0, 0, 2), GCBlocks.ARC_FURNACE, battery(), stack(GCBlocks.MOON_TIN_ORE.method_8389(), 1));
            // The first smelt finishes at tick 65 and the second at 130.
            TestHost.tick(64);
            assertEquals(63, arc.method_5438(2).method_7947());
            TestHost.tick(1);
            assertEquals(64, arc.method_5438(2).method_7947());
            assertSame(GCItems.TIN_INGOT, moonOre.method_5438(2).method_7909(), "moon tin ore smelts into the mod's tin ingot");
            TestHost.tick(65);
            assertEquals(1, arc.method_5438(3).method_7947());
            // Three raw iron less two smelts leaves one.
            assertEquals(1, arc.method_5438(1).method_7947());
        } finally {
            clear(pos, 2);
        }
    }

    @Test
    void compressorBurnsFuelOnlyForAPossibleCraftAndPressesAPlateIn200Ticks() {
        class_2338 pos = spot(13);
        floor(pos, 4);
        try {
            // No battery here: slots 0 to 8 are the grid, 9 the fuel and 10 the output.
            MachineBlockEntity c = place(pos, GCBlocks.COMPRESSOR);
            // Two items in slot 0 and one in slot 8 make up the recipe.
            c.method_5447(0, stack(class_1802.field_8620, 2));
            c.method_5447(8, stack(class_1802.field_8620, 1));
            c.method_5447(9, stack(class_1802.field_8713, 2));
            MachineBlockEntity idle = place(pos.method_10069(3, 0, 0), GCBlocks.COMPRESSOR);
            // idle's only grid item, in slot 4, matches no recipe.
            idle.method_5447(4, stack(class_1802.field_8477, 1));
            idle.method_5447(9, stack(class_1802.field_8713, 2));
            // On the first tick one coal is taken and property 4 holds its burn time of 1600.
            TestHost.tick(1);
            assertEquals(1, c.method_5438(9).method_7947());
            assertEquals(1600, c.getProperty(4), "coal burns 1600");
            // Up to tick 199 the output is empty; tick 200 presses the plate.
            TestHost.tick(198);
            assertTrue(c.method_5438(10).method_7960());
            TestHost.tick(1);
            assertSame(GCItems.COMPRESSED_IRON, c.method_5438(10).method_7909());
            assertEquals(1, c.method_5438(0).method_7947());
            assertTrue(c.method_5438(8).method_7960(), "every occupied grid slot gives one");
            assertEquals(2, idle.method_5438(9).method_7947(), "no recipe, no fuel burnt");
            assertEquals(0, idle.getProperty(3));
            // Compressed copper and tin make bronze.
            c.method_5447(0, new class_1799(GCItems.COMPRESSED_COPPER));
            c.method_5447(4, new class_1799(GCItems.COMPRESSED_TIN));
            // Clearing the output makes room. The coal lit at tick 1 burns for 1600 ticks, which
            // covers the 400 ticks this test runs in total.
            c.method_5447(10, class_1799.field_8037);
            TestHost.tick(200);
            assertSame(GCItems.COMPRESSED_BRONZE, c.method_5438(10).method_7909());
        } finally {
            clear(pos, 4);
        }
    }

    @Test
    void electricCompressorTakes100TicksTheAdvancedOne50AndUsesTheSecondOutput() {
        class_2338 pos = spot(14);
        floor(pos, 4);
        try {
            // Slot 0 is the battery, slots 1 and 2 the inputs; 10 and 11 are the two outputs.
            MachineBlockEntity ec = place(pos, GCBlocks.ELECTRIC_COMPRESSOR, battery(),
                    stack(class_1802.field_8620, 1), stack(class_1802.field_8620, 1));
            MachineBlockEntity adv = place(pos.method_10069(3, 0, 0), GCBlocks.ADVANCED_COMPRESSOR, battery(),
                    stack(GCItems.TIN_INGOT, 1), stack(GCItems.TIN_INGOT, 1));
            // A full stack of another item in slot 10 sends adv's product into slot 11.
            adv.method_5447(10, stack(class_1802.field_8477, 64));
            // Tick 50 finishes the advanced compressor; ec still needs until tick 100.
            TestHost.tick(50);
            assertTrue(adv.method_5438(10).method_31574(class_1802.field_8477));
            assertSame(GCItems.COMPRESSED_TIN, adv.method_5438(11).method_7909());
            assertTrue(adv.method_5438(1).method_7960());
            TestHost.tick(49);
            assertTrue(ec.method_5438(10).method_7960());
            TestHost.tick(1);
            assertSame(GCItems.COMPRESSED_IRON, ec.method_5438(10).method_7909());
        } finally {
            clear(pos, 4);
        }
    }

    @Test
    void circuitFabricatorMakesAWaferFromFiveInputsInTheirOrder() {
        class_2338 pos = spot(15);
        floor(pos, 4);
        try {
            // The five ingredients in the order the recipe wants them.
            class_1792[] in = {class_1802.field_8477, GCItems.RAW_SILICON, GCItems.RAW_SILICON, class_1802.field_8725, class_1802.field_8530};
            MachineBlockEntity fab = place(pos, GCBlocks.CIRCUIT_FABRICATOR, battery());
            MachineBlockEntity swapped = place(pos.method_10069(3, 0, 0), GCBlocks.CIRCUIT_FABRICATOR, battery());
            // fab gets them in slots 1 to 5 in order, while swapped gets the same stacks reversed,
            // from slot 5 down to 1.
            for (int i = 0; i < 5; i++) {
                fab.method_5447(1 + i, stack(in[i], 4));
                swapped.method_5447(5 - i, stack(in[i], 4));
            }
            // One wafer takes 300 ticks and one item from each of the five stacks, 4 down to 3.
            TestHost.tick(299);
            assertTrue(fab.method_5438(6).method_7960());
            TestHost.tick(1);
            assertSame(GCItems.BASIC_WAFER, fab.method_5438(6).method_7909());
            for (int i = 1; i <= 5; i++) assertEquals(3, fab.method_5438(i).method_7947());
            assertTrue(swapped.method_5438(6).method_7960(), "ingredients are matched by position");
            assertEquals(0, swapped.getProperty(2));
        } finally {
            clear(pos, 4);
        }
    }

    @Test
    void deconstructorGivesBackTheIngredientsOfTheCraftingElseTheCompressingRecipe() {
        class_2338 pos = spot(16);
        floor(pos, 4);
        try {
            // Slot 0 is the battery and slot 1 the input; the outputs start at slot 2.
            MachineBlockEntity d = place(pos, GCBlocks.DECONSTRUCTOR, battery(), new class_1799(GCItems.COMPRESSED_STEEL, 2));
            MachineBlockEntity blocked = place(pos.method_10069(3, 0, 0), GCBlocks.DECONSTRUCTOR, battery(),
                    new class_1799(GCItems.COMPRESSED_STEEL));
            // Slots 2 to 10, all nine outputs, hold full stacks, so no part has room.
            for (int i = 2; i < 11; i++) blocked.method_5447(i, stack(class_1802.field_8477, 64));
            MachineBlockEntity mask = place(pos.method_10069(0, 0, 2), GCBlocks.DECONSTRUCTOR, battery(), new class_1799(GCItems.OXYGEN_MASK));
            // One item takes 250 ticks: nothing is out at tick 249 and the parts are out at 250.
            TestHost.tick(249);
            assertTrue(d.method_5438(2).method_7960());
            TestHost.tick(1);
            assertSame(class_1802.field_8713, d.method_5438(2).method_7909());
            assertEquals(2, d.method_5438(2).method_7947(), "coal, compressed iron, coal: the two coals merge");
            assertSame(GCItems.COMPRESSED_IRON, d.method_5438(3).method_7909());
            // The input goes from 2 to 1, one item per run.
            assertEquals(1, d.method_5438(1).method_7947());
            assertSame(GCItems.TIN_INGOT, mask.method_5438(2).method_7909(), "a crafting recipe comes first: the oxygen mask's");
            assertEquals(5, mask.method_5438(2).method_7947());
            assertSame(GCItems.AIR_VENT, mask.method_5438(3).method_7909());
            assertTrue(mask.method_5438(1).method_7960());
            assertEquals(1, blocked.method_5438(1).method_7947(), "parts that do not all fit stop it");
            assertEquals(0, blocked.getProperty(2));
        } finally {
            clear(pos, 4);
        }
    }

    @Test
    void refineryTurnsOilIntoFuelEveryOtherTickAndFillsContainers() {
        class_2338 pos = spot(17);
        floor(pos, 4);
        try {
            // Slot 0 is the battery, 1 the oil input and 2 the container to fill, here an empty
            // bucket.
            MachineBlockEntity r = place(pos, GCBlocks.REFINERY, battery(), new class_1799(GCItems.OIL_BUCKET),
                    new class_1799(class_1802.field_8550));
            MachineBlockEntity dry = place(pos.method_10069(3, 0, 0), GCBlocks.REFINERY, null, new class_1799(GCItems.OIL_BUCKET));
            // By tick 2 the poured bucket shows as 1000 oil in property 2.
            TestHost.tick(2);
            assertEquals(1000, r.getProperty(2));
            assertTrue(r.method_5438(1).method_31574(class_1802.field_8550), "the oil bucket is emptied");
            // At tick 3 one oil has become one fuel; at tick 5 the second, so refining runs on
            // every other tick.
            TestHost.tick(1);
            assertEquals(999, r.getProperty(2));
            assertEquals(1, r.getProperty(3));
            TestHost.tick(2);
            assertEquals(2, r.getProperty(3));
            assertTrue(r.method_5438(2).method_31574(class_1802.field_8550), "a bucket waits for 1000 fuel");
            // A canister in place of the bucket takes the 2 fuel on the next tick.
            r.method_5447(2, new class_1799(GCItems.EMPTY_CANISTER));
            TestHost.tick(1);
            assertSame(GCItems.FUEL_CANISTER, r.method_5438(2).method_7909());
            assertEquals(2, r.method_5438(2).method_57825(GCDataComponents.FLUID_AMOUNT, 0));
            assertEquals(1000, dry.getProperty(2));
            assertEquals(0, dry.getProperty(3), "no energy, no refining");
        } finally {
            clear(pos, 4);
        }
    }

    // ---- machines of the space programme ----

    /** Uses the stack as the player's main hand item on the given face of pos (placement, item use). */
    static void use(class_3222 p, class_1799 stack, class_2338 pos, class_2350 side) {
        // The stack goes into the main hand first, so the use consumes this very stack; the
        // telepad and miner tests read its count afterwards.
        p.method_6122(class_1268.field_5808, stack);
        p.field_13974.method_14262(p, w(), stack, class_1268.field_5808, hit(pos, side));
    }

    /** Runs body as the player in survival, putting game mode, position, inventory and screen back after. */
    static void asSurvivalPlayer(java.util.function.Consumer<class_3222> body) {
        // TestHost.player() is one player shared by all tests, so mode, position, health, world
        // and inventory are saved here and restored in finally.
        class_3222 p = TestHost.player();
        List<class_1799> inv = saveInventory(p);
        class_243 was = p.method_19538();
        class_1934 mode = p.method_7337() ? class_1934.field_9220 : class_1934.field_9215;
        float health = p.method_6032();
        class_3218 world = p.method_51469();
        try {
            // A player found in another world is moved to the test world, keeping its coordinates.
            if (world != w()) p.method_14251(w(), was.field_1352, was.field_1351, was.field_1350, 0, 0);
            p.method_7336(class_1934.field_9215);
            body.accept(p);
        } finally {
            // The screen is closed first, so no handler the body opened carries over into the next
            // test.
            p.method_7346();
            p.method_7336(mode);
            p.method_6033(health);
            // The player goes back to its former world before its position is set, so the
            // coordinates apply in that world.
            if (world != w()) p.method_14251(world, was.field_1352, was.field_1351, was.field_1350, 0, 0);
            p.method_5814(was.field_1352, was.field_1351, was.field_1350);
            restoreInventory(p, inv);
        }
    }

    static void pad(class_2338 centre) {
        // Lays a 3x3 landing pad level with centre, so centre is the middle tile.
        for (class_2338 q : class_2338.method_10097(centre.method_10069(-1, 0, -1), centre.method_10069(1, 0, 1)))
            w().method_8501(q, GCBlocks.LANDING_PAD.method_9564());
    }

    @Test
    void fuelLoaderFuelsARocketOverAnAdjacentPadTwoUnitsATick() {
        class_2338 pos = spot(18);
        floor(pos, 5);
        try {
            // Slot 0 is the battery and slot 1 the fuel bucket, which is poured into the tank
            // shown in property 2.
            MachineBlockEntity loader = place(pos, GCBlocks.FUEL_LOADER, battery(), new class_1799(GCItems.FUEL_BUCKET));
            MachineBlockEntity lonely = place(pos.method_10069(-4, 0, 0), GCBlocks.FUEL_LOADER, battery(), new class_1799(GCItems.FUEL_BUCKET));
            // The pad is centred two blocks east, so its west edge at x+1 touches the loader.
            pad(pos.method_10069(2, 0, 0));
            RocketEntity rocket = GCEntities.TIER_1_ROCKET.method_5883(w());
            // The rocket stands 0.2 above the pad's centre tile.
            rocket.method_5808(pos.method_10263() + 2.5, pos.method_10264() + 0.2, pos.method_10260() + 0.5, 0, 0);
            w().method_8649(rocket);
            // After 10 ticks at 2 fuel a tick, the rocket holds 20 and 1000 - 20 = 980 is left in
            // the tank.
            TestHost.tick(10);
            assertEquals(20, rocket.getFuel());
            assertEquals(980, loader.getProperty(2));
            assertTrue(loader.method_5438(1).method_31574(class_1802.field_8550), "the fuel bucket is emptied");
            // The battery gives 200 a tick and fuelling costs 30 a tick: 2000 - 300 = 1700.
            assertEquals(200 * 10 - 30 * 10, loader.getEnergy());
            assertEquals(1000, lonely.getProperty(2), "no pad beside it, no rocket found");
            assertEquals(2000, lonely.getEnergy(), "and no energy used");
        } finally {
            clear(pos, 5);
        }
    }

    /** Opens the machine's screen as the player, sends the screen's LaunchControllerSet and lets the server take it. */
    static void configureByScreen(class_3222 p, class_2338 pos, GCNetworking.LaunchControllerSet set) {
        // The server takes the payload only while the screen is open, so the block is used first.
        w().method_8320(pos).method_55781(w(), p, hit(pos, class_2350.field_11036));
        ServerPlayNetworking.sendToServer(p, set);
        // One tick for the server to handle the payload before the screen is closed.
        TestHost.tick(1);
        p.method_7346();
    }

    @Test
    void launchControllerClaimsItsFrequencyOnceAndFindsAPadCentre() {
        class_2338 pos = spot(19);
        floor(pos, 4);
        try {
            asSurvivalPlayer(p -> {
                LaunchControllerBlockEntity a = place(pos, GCBlocks.LAUNCH_CONTROLLER, battery());
                LaunchControllerBlockEntity b = place(pos.method_10069(-3, 0, 0), GCBlocks.LAUNCH_CONTROLLER, battery());
                // This call runs one tick: a gets 200 and spends 30, leaving 170.
                configureByScreen(p, pos, new GCNetworking.LaunchControllerSet(4101, 4102,
                        LaunchControllerBlockEntity.AutoLaunch.INSTANT.ordinal(), true));
                assertEquals(1, a.getProperty(6));
                assertEquals(170, a.getEnergy(), "30 a tick while enabled");
                assertTrue(a.controlEnabled());
                // b asks for the same frequency, 4101, which a already holds.
                configureByScreen(p, b.method_11016(), new GCNetworking.LaunchControllerSet(4101, 4102, 0, false));
                assertEquals(4101, b.getProperty(2));
                assertEquals(0, b.getProperty(6), "the frequency is held by the other controller");
                // Two ticks have run, one per configureByScreen call, at 200 each and no use: 400.
                assertEquals(400, b.getEnergy(), "disabled, it uses nothing");
                // Without its screen open the payload changes nothing.
                ServerPlayNetworking.sendToServer(p, new GCNetworking.LaunchControllerSet(7, 7, 0, true));
                TestHost.tick(1);
                assertEquals(4101, b.getProperty(2));
                assertNull(LaunchControllerBlockEntity.findPadCenter(w(), pos));
                // The pad's centre is at (1, -1, 2) from the controller, and that is the position
                // findPadCenter returns.
                pad(pos.method_10069(1, -1, 2));
                assertEquals(pos.method_10069(1, -1, 2), LaunchControllerBlockEntity.findPadCenter(w(), pos));
                // Removing the holder frees the frequency; the other takes it at its next claim (tick 101).
                w().method_8501(pos, class_2246.field_10124.method_9564());
                TestHost.tick(97);
                assertEquals(0, b.getProperty(6));
                TestHost.tick(1);
                assertEquals(1, b.getProperty(6));
            });
        } finally {
            clear(pos, 4);
        }
    }

    @Test
    void shortRangeTelepadsPlaceTheirPartsAndMoveEntitiesToTheTargetPad() {
        class_2338 a = spot(20), b = a.method_10069(8, 0, 0);
        floor(a, 10);
        try {
            asSurvivalPlayer(p -> {
                // Three telepad items: a refused placement takes none and each success takes one,
                // so one is left.
                class_1799 item = new class_1799(GCBlocks.SHORT_RANGE_TELEPAD.method_8389(), 3);
                // A block in one of the 17 spots refuses the placement.
                w().method_8501(a.method_10069(-4, 2, 1), class_2246.field_10340.method_9564());
                // The use on the block under that spot is refused, so the spot stays air.
                use(p, item, a.method_10069(-4, -1, 0), class_2350.field_11036);
                assertTrue(w().method_8320(a.method_10069(-4, 0, 0)).method_26215());
                // Placed on top of the blocks under a and b, the two centres land on a and b,
                // eight blocks apart.
                use(p, item, a.method_10074(), class_2350.field_11036);
                use(p, item, b.method_10074(), class_2350.field_11036);
                assertEquals(1, item.method_7947());
                // The parts fill the spots beside and above the centre, while the spot directly
                // above the centre stays air.
                assertTrue(w().method_8320(a.method_10069(1, 0, 1)).method_27852(GCBlocks.TELEPAD_FAKE));
                assertTrue(w().method_8320(a.method_10069(0, 2, 0)).method_27852(GCBlocks.TELEPAD_FAKE));
                assertTrue(w().method_8320(a.method_10084()).method_26215());
                ShortRangeTelepadBlockEntity ta = (ShortRangeTelepadBlockEntity) w().method_8321(a);
                ShortRangeTelepadBlockEntity tb = (ShortRangeTelepadBlockEntity) w().method_8321(b);
                ta.method_5447(0, battery());
                tb.method_5447(0, battery());
                // The two configurations mirror each other, so each pad is paired with the other.
                ta.configure(4201, 4202, 0, true);
                tb.configure(4202, 4201, 0, true);
                // An item entity is spawned one block above a's centre, with no starting motion.
                class_1542 thing = new class_1542(w(), a.method_10263() + 0.5, a.method_10264() + 1.0, a.method_10260() + 0.5,
                        new class_1799(class_1802.field_8477), 0, 0, 0);
                w().method_8649(thing);
                // 2500 FE is there at tick 13; 150 ticks of wind-up later it goes.
                TestHost.tick(161);
                // After 161 ticks the item is still on a; after 162 it is over b.
                assertEquals(a.method_10263() + 0.5, thing.method_23317(), 0.01);
                TestHost.tick(1);
                assertEquals(b.method_10263() + 0.5, thing.method_23317(), 0.01);
                // It lands 0.5625 above b's base, within 0.1.
                assertEquals(b.method_10264() + 0.5625, thing.method_23318(), 0.1);
                assertEquals(0, ta.teleportTime);
                tb.configure(4202, 4201, 0, false);
                // 40 ticks after b is disabled, a's status in property 4 reads 4.
                TestHost.tick(40);
                assertEquals(4, ta.getProperty(4), "the target is disabled");
                // Breaking one part takes the whole telepad down.
                p.field_13974.method_14266(a.method_10069(1, 2, 1));
                assertTrue(w().method_8320(a).method_26215());
                assertTrue(w().method_8320(a.method_10069(-1, 0, -1)).method_26215());
                assertTrue(w().method_8320(a.method_10069(0, 2, 0)).method_26215());
            });
        } finally {
            clear(a.method_10069(4, 0, 0), 10);
        }
    }

    @Test
    void laserTurretSparesItsOwnerAndShootsTheNearestMobEvery60Ticks() {
        // A fixed spot away from the spot() row, with a floor of radius 8 for the turret's range.
        class_2338 pos = new class_2338(1100, 100, 1200);
        floor(pos, 8);
        try {
            asSurvivalPlayer(p -> {
                // The player stands 3 blocks east and places the turret, which makes it the
                // turret's owner.
                p.method_5814(pos.method_10263() + 3.5, pos.method_10264(), pos.method_10260() + 0.5);
                use(p, new class_1799(GCBlocks.LASER_TURRET.method_8389()), pos.method_10074(), class_2350.field_11036);
                LaserTurretBlockEntity t = (LaserTurretBlockEntity) w().method_8321(pos);
                t.method_5447(0, battery());
                // Adds 50000 to the turret's store on top of the battery in slot 0.
                t.receiveEnergy(50_000);
                class_1309 mob = GCEntities.EVOLVED_ZOMBIE.method_5883(w());
                // The zombie stands 5.5 blocks west of the block's corner, on the side away from
                // the player.
                mob.method_5808(pos.method_10263() - 5.5, pos.method_10264(), pos.method_10260() + 0.5, 0, 0);
                w().method_8649(mob);
                float full = mob.method_6032(), mine = p.method_6032();
                // After 59 ticks the target is chosen but no shot has been fired; tick 60 fires.
                TestHost.tick(59);
                assertEquals(full, mob.method_6032());
                assertEquals(mob.method_5628(), t.getTargetId());
                TestHost.tick(1);
                assertEquals(full - 1.5f, mob.method_6032(), 0.001);
                // One shot costs 1000 of the 50000 and takes 1.5 health.
                assertEquals(49_000, t.getEnergy());
                assertEquals(mine, p.method_6032(), "the owner is never a target");
                // A redstone signal stops the charge.
                w().method_8501(pos.method_10069(0, 0, 1), class_2246.field_10002.method_9564());
                TestHost.tick(60);
                assertEquals(full - 1.5f, mob.method_6032(), 0.001);
                assertEquals(0, t.getProperty(2));
            });
        } finally {
            clear(pos, 8);
        }
    }

    @Test
    void minerBaseAssemblesFromEightPartsAndLinksOneAstroMiner() {
        class_2338 b = spot(22);
        floor(b, 4);
        // The world data keeps a count of astro miners per player; the test's entry is saved first
        // and put back afterwards.
        GCWorldData data = GCWorldData.get(TestHost.get().server());
        try {
            asSurvivalPlayer(p -> {
                // The count before the test, or null when the player had none, decides whether it
                // is removed or put back.
                Integer owned = data.minerCounts.get(p.method_5667());
                try {
                    // Seven of the eight blocks in the 2x2x2 cube are set directly, all but (1, 1,
                    // 1).
                    for (class_2338 q : class_2338.method_10097(b, b.method_10069(1, 1, 1)))
                        if (!q.equals(b.method_10069(1, 1, 1))) w().method_8501(q, GCBlocks.MINER_BASE.method_9564());
                    // Using the item on top of (1, 0, 1) places the eighth block at (1, 1, 1),
                    // which completes the cube.
                    use(p, new class_1799(GCBlocks.MINER_BASE.method_8389()), b.method_10069(1, 0, 1), class_2350.field_11036);
                    assertTrue(w().method_8320(b).method_27852(GCBlocks.MINER_BASE_FULL));
                    for (class_2338 q : class_2338.method_10097(b, b.method_10069(1, 1, 1)))
                        if (!q.equals(b)) assertTrue(w().method_8320(q).method_27852(GCBlocks.MINER_BASE_PROXY), q.toString());
                    MinerBaseBlockEntity base = (MinerBaseBlockEntity) w().method_8321(b);
                    // With an empty hand a part opens the base's screen; with an astro miner in hand the miner is used.
                    use(p, class_1799.field_8037, b.method_10069(1, 1, 0), class_2350.field_11036);
                    assertInstanceOf(MachineScreenHandler.class, p.field_7512);
                    assertFalse(base.hasMiner());
                    p.method_7346();
                    class_1799 miner = new class_1799(GCItems.ASTRO_MINER);
                    use(p, miner, b.method_10069(1, 1, 0), class_2350.field_11036);
                    assertTrue(base.hasMiner());
                    assertTrue(miner.method_7960(), "used up outside creative");
                    // Exactly one astro miner entity within 6 blocks of the base.
                    assertEquals(1, w().method_8390(AstroMinerEntity.class, new class_238(b).method_1014(6), e -> true).size());
                    p.messages.clear();
                    // A second miner used on the base that already has one gets the already-linked
                    // message.
                    use(p, new class_1799(GCItems.ASTRO_MINER), b, class_2350.field_11036);
                    assertTrue(TestHost.said().contains("gui.galacticraft.miner.already_linked"), TestHost.said());
                    // 60 + 10 = 70 fills slot 1 to 64 and slot 2 to 6. The second insert returns
                    // an empty stack because all of it fitted, and slot 0 is skipped.
                    base.insert(stack(class_1802.field_8477, 60));
                    assertTrue(base.insert(stack(class_1802.field_8477, 10)).method_7960());
                    assertEquals(64, base.method_5438(1).method_7947());
                    assertEquals(6, base.method_5438(2).method_7947());
                    assertTrue(base.method_5438(0).method_7960());
                    // Breaking any part takes the base down and gives the eight parts back.
                    p.field_13974.method_14266(b.method_10069(1, 1, 1));
                    for (class_2338 q : class_2338.method_10097(b, b.method_10069(1, 1, 1)))
                        assertTrue(w().method_8320(q).method_26215(), q.toString());
                    // Exactly one dropped stack of eight miner base items lies within 3 blocks.
                    assertTrue(w().method_8390(class_1542.class, new class_238(b).method_1014(3),
                            e -> e.method_6983().method_31574(GCBlocks.MINER_BASE.method_8389()) && e.method_6983().method_7947() == 8).size() == 1);
                } finally {
                    p.method_5660(false);
                    // Puts the count back exactly, removing the key when there was none before.
                    if (owned == null) data.minerCounts.remove(p.method_5667()); else data.minerCounts.put(p.method_5667(), owned);
                }
            });
        } finally {
            clear(b, 4);
        }
    }

    @Test
    void beamNodesCarryEnergyFromASourceThroughAReflectorToAMachine() {
        class_2338 s = spot(23);
        floor(s, 7);
        try {
            asSurvivalPlayer(p -> {
                // The store with the infinite battery in slot 1 pushes east into r1.
                place(s, GCBlocks.ENERGY_STORAGE_MODULE, null, battery());
                // r1 is just east of the store, refl six blocks south of r1, and r2 one block
                // above the furnace.
                class_2338 r1 = s.method_10069(1, 0, 0), refl = s.method_10069(1, 0, 6), r2 = s.method_10069(5, 1, 6);
                w().method_8501(r1, GCBlocks.BEAM_RECEIVER.method_9564());
                w().method_8501(refl, GCBlocks.BEAM_REFLECTOR.method_9564());
                w().method_8501(r2, GCBlocks.BEAM_RECEIVER.method_9564());
                MachineBlockEntity furnace = place(s.method_10069(5, 0, 6), GCBlocks.ELECTRIC_FURNACE);
                // With no beam linked, the furnace gets nothing on this tick.
                TestHost.tick(1);
                assertEquals(0, furnace.getEnergy());
                p.messages.clear();
                // From r1, refl is 6 blocks away and r2 √(16 + 1 + 36) ≈ 7.3, so refl is picked.
                w().method_8320(r1).method_55781(w(), p, hit(r1, class_2350.field_11036));
                assertEquals(refl, ((BeamNodeBlockEntity) w().method_8321(r1)).getTarget(), "the nearest node first");
                assertTrue(TestHost.said().contains("gui.galacticraft.beam.target"), TestHost.said());
                // Using refl then points it at r2.
                w().method_8320(refl).method_55781(w(), p, hit(refl, class_2350.field_11036));
                assertEquals(r2, ((BeamNodeBlockEntity) w().method_8321(refl)).getTarget());
                TestHost.tick(1);
                // On the next tick the furnace gets 300, the store's output for one tick.
                assertEquals(300, furnace.getEnergy());
                assertEquals(2, ((BeamNodeBlockEntity) w().method_8321(r1)).mode);
            });
        } finally {
            clear(s, 7);
        }
    }

    @Test
    void cargoLoaderFillsALandedRocketAndTheUnloaderEmptiesIt() {
        class_2338 pos = spot(24);
        floor(pos, 5);
        try {
            class_2338 centre = pos.method_10069(2, 0, 0);
            pad(centre);
            // The rocket stands 0.2 above the centre of the pad two blocks east of the loader.
            CargoRocketEntity rocket = GCEntities.CARGO_ROCKET.method_5883(w());
            rocket.method_5808(centre.method_10263() + 0.5, centre.method_10264() + 0.2, centre.method_10260() + 0.5, 0, 0);
            w().method_8649(rocket);
            // Slots 1 and 2 hold the cargo to load.
            MachineBlockEntity loader = place(pos, GCBlocks.CARGO_LOADER, battery(), stack(class_1802.field_8477, 32), stack(class_1802.field_8620, 16));
            MachineBlockEntity alone = place(pos.method_10069(-3, 0, 0), GCBlocks.CARGO_LOADER, battery(), stack(class_1802.field_8477, 1));
            // After 2 ticks both stacks are in rocket cargo slots 0 and 1 and the status in
            // property 2 reads 1; at tick 3 it reads 2.
            TestHost.tick(2);
            assertEquals(32, rocket.cargo.method_5438(0).method_7947());
            assertEquals(16, rocket.cargo.method_5438(1).method_7947());
            assertEquals(1, loader.getProperty(2));
            TestHost.tick(1);
            assertEquals(2, loader.getProperty(2), "nothing left to move");
            assertEquals(0, alone.getProperty(2), "no rocket");
            assertEquals(1, alone.method_5438(1).method_7947());
            // The loader's screen takes the same LaunchControllerSet payload; all zeros and false
            // turn it off.
            asSurvivalPlayer(p -> configureByScreen(p, pos, new GCNetworking.LaunchControllerSet(0, 0, 0, false)));
            assertEquals(0, loader.getProperty(4), "the screen's button stops it");
            // The unloader at centre + 2 touches the pad's east edge, and property 3 already reads
            // 1 before any tick.
            MachineBlockEntity unloader = place(centre.method_10069(2, 0, 0), GCBlocks.CARGO_UNLOADER, battery());
            assertEquals(1, unloader.getProperty(3));
            // Two ticks move the whole cargo into the unloader's slots 1 and 2.
            TestHost.tick(2);
            assertSame(class_1802.field_8477, unloader.method_5438(1).method_7909());
            assertEquals(16, unloader.method_5438(2).method_7947());
            assertTrue(rocket.cargo.method_5442());
        } finally {
            // Cleared around the pad's centre, so the box covers the pad, the rocket and the
            // unloader.
            clear(pos.method_10069(2, 0, 0), 5);
        }
    }

    @Test
    void terraformerGrowsItsBubbleThenTurnsTheGroundToGrassWithWater() {
        class_2338 pos = new class_2338(1300, 100, 1300);
        floor(pos, 15);
        try {
            // Slot 1 gets the battery and slot 0 is left as it is.
            TerraformerBlockEntity growing = place(pos.method_10069(-10, 0, 0), GCBlocks.TERRAFORMER, null, battery());
            TerraformerBlockEntity dry = place(pos.method_10069(-10, 0, 3), GCBlocks.TERRAFORMER);
            // After 100 ticks the powered bubble reaches 1.0.
            TestHost.tick(100);
            assertEquals(1.0f, growing.getBubbleSize(), 0.001f);
            assertEquals(0f, dry.getBubbleSize(), "no energy, no bubble");
            // Removes both test terraformers before the ground is relaid.
            clear(pos.method_10069(-10, 0, 0), 3);
            // Dirt is ground; chests standing on it (east half) are not, and stay.
            for (class_2338 q : class_2338.method_10097(pos.method_10069(-15, -1, -15), pos.method_10069(15, -1, 15))) {
                w().method_8501(q, class_2246.field_10566.method_9564());
                if (q.method_10263() > pos.method_10263()) w().method_8501(q.method_10084(), class_2246.field_10034.method_9564());
            }
            // A terraformer saved with a full bubble starts working at once.
            w().method_8501(pos, GCBlocks.TERRAFORMER.method_9564());
            TerraformerBlockEntity t = (TerraformerBlockEntity) w().method_8321(pos);
            // Bubble 15.0 read into the new entity's data gives it a full bubble from the first
            // tick.
            class_2487 nbt = new class_2487();
            nbt.method_10548("Bubble", 15.0f);
            t.method_58690(nbt, w().method_30349());
            // This bucket in slot 0 is emptied into the terraformer and comes back as the empty
            // bucket.
            t.method_5447(0, new class_1799(class_1802.field_8705));
            t.method_5447(1, battery());
            // After 400 ticks property 4 reads 150, property 5 counts the grass made, and property
            // 2 has fallen by 10 per grass from 1000.
            TestHost.tick(400);
            assertEquals(150, t.getProperty(4));
            assertTrue(t.method_5438(0).method_31574(class_1802.field_8550));
            int grass = 0;
            for (class_2338 q : class_2338.method_10097(pos.method_10069(-15, -1, -15), pos.method_10069(15, -1, 15)))
                if (w().method_8320(q).method_27852(class_2246.field_10219)) grass++;
            assertTrue(grass > 0);
            assertEquals(grass, t.getProperty(5));
            assertEquals(1000 - 10 * grass, t.getProperty(2));
            // Every chest east of pos still stands, since the dirt under a chest is not treated as
            // ground.
            for (class_2338 q : class_2338.method_10097(pos.method_10069(1, 0, -15), pos.method_10069(15, 0, 15)))
                assertTrue(w().method_8320(q).method_27852(class_2246.field_10034), q.toString());
        } finally {
            clear(pos, 15);
        }
    }
}
