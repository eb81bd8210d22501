/*
 * Places gas machines with prepared slot contents through the helpers imported from
 * OxygenMachinesTest, runs a fixed number of server ticks, then checks slots, numbered properties
 * and gas amounts. The stacks passed to place after the block are given in slot order, with null
 * where no item is given. Each test uses its own coordinates and removes its blocks in a finally
 * block through clear, so a failed assertion still leaves the area empty for later tests. Property
 * and slot numbers are checked only through the values that the ticks produce.
 */
package io.github.telrovex;

import static io.github.telrovex.OxygenMachinesTest.battery;
import static io.github.telrovex.OxygenMachinesTest.clear;
import static io.github.telrovex.OxygenMachinesTest.energy;
import static io.github.telrovex.OxygenMachinesTest.moon;
import static io.github.telrovex.OxygenMachinesTest.ow;
import static io.github.telrovex.OxygenMachinesTest.place;
import static io.github.telrovex.OxygenMachinesTest.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telrovex.block.entity.GasMachines;
import io.github.telrovex.block.entity.OxygenCompressorBlockEntity;
import io.github.telrovex.item.GasCanisterItem;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.world.Planets;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

/** Water electrolyzer, methane synthesizer, gas liquefier (overworld x 2300..2360, z 2000; Mars and Moon x 2300, z 2200). */
class GasMachinesTest {

    static class_1799 stack(class_1792 item) {
        // Each call makes a new one-item stack, so no two machines or slots share a stack object.
        return new class_1799(item);
    }

    @Test
    void electrolyzerSplitsBucketWaterIntoOxygenAndHydrogen() {
        class_2338 c = new class_2338(2300, 100, 2000);
        try {
            var e = (GasMachines.ElectrolyzerBlockEntity) place(ow(), c, GCBlocks.WATER_ELECTROLYZER,
                    battery(3000), stack(class_1802.field_8705));
            // The compressor one block above takes the oxygen made, which is why the
            // electrolyzer's own oxygen is 0 afterwards.
            OxygenCompressorBlockEntity sink = place(ow(), c.method_10069(0, 1, 0), GCBlocks.OXYGEN_COMPRESSOR);
            TestHost.tick(10);
            assertSame(class_1802.field_8550, e.method_5438(1).method_7909());
            // Over 10 ticks, property 4 falls from the bucket's 1000 to 990 and property 5 rises
            // by 2 each tick to 20. The 10 oxygen made all reach the compressor, and energy drops
            // by 150 each tick: 3000 - 1500 leaves 1500.
            assertEquals(990, e.getProperty(4));
            assertEquals(20, e.getProperty(5));
            assertEquals(0, e.getOxygen());
            assertEquals(10, sink.getOxygen());
            assertEquals(3000 - 10 * 150, energy(e));
        } finally {
            clear(ow(), c, 1);
        }
    }

    @Test
    void electrolyzerDrinksSourceWaterEvery10TicksAndStopsWithoutEnergy() {
        class_2338 c = new class_2338(2320, 100, 2000);
        try {
            // The water source block beside the electrolyzer is its only water. Nothing has been
            // taken in by tick 9, so property 4 is still 0 then.
            ow().method_8501(c.method_10069(1, 0, 0), class_2246.field_10382.method_9564());
            var e = (GasMachines.ElectrolyzerBlockEntity) place(ow(), c, GCBlocks.WATER_ELECTROLYZER, battery(-1));
            var unpowered = (GasMachines.ElectrolyzerBlockEntity) place(ow(), c.method_10069(0, 0, 4), GCBlocks.WATER_ELECTROLYZER,
                    null, stack(class_1802.field_8705));
            TestHost.tick(9);
            assertEquals(0, e.getProperty(4));
            TestHost.tick(1);
            // On tick 10 water is taken in and one unit is processed in the same tick, into 2 of
            // property 5 and 1 oxygen, the same rate per tick as with the bucket.
            assertEquals(19, e.getProperty(4));
            assertEquals(2, e.getProperty(5));
            assertEquals(1, e.getOxygen());
            // The electrolyzer without a battery has taken in the bucket, with 1000 in property 4,
            // but has produced nothing.
            assertEquals(1000, unpowered.getProperty(4));
            assertEquals(0, unpowered.getProperty(5));
            assertEquals(0, unpowered.getOxygen());
        } finally {
            // The two electrolyzers stand 4 blocks apart, and one clear call centred between them
            // removes both.
            clear(ow(), c.method_10069(0, 0, 2), 3);
        }
    }

    @Test
    void synthesizerMakesMethaneFromElectrolyzerHydrogenAndCarbon() {
        class_2338 c = new class_2338(2340, 100, 2000);
        try {
            place(ow(), c, GCBlocks.WATER_ELECTROLYZER, battery(-1), stack(class_1802.field_8705));
            var s = (GasMachines.MethaneSynthesizerBlockEntity) place(ow(), c.method_10069(1, 0, 0), GCBlocks.METHANE_SYNTHESIZER,
                    battery(-1), null, null, stack(GCItems.CARBON_FRAGMENTS), stack(GCItems.EMPTY_CANISTER));
            // 2 H2 a tick arrive; 4 H2 + 1 C make one methane, which goes into the canister
            TestHost.tick(20);
            assertSame(GCItems.METHANE_CANISTER, s.method_5438(4).method_7909());
            assertEquals(10, GasCanisterItem.getAmount(s.method_5438(4)));
            // 20 ticks at 2 H2 each bring 40 H2, enough for 40 / 4 = 10 methane. So the canister
            // holds 10, property 2 ends at 0, property 3 ends at 40 - 10 = 30, and the carbon
            // fragments in slot 3 are used up.
            assertEquals(40 - 10, s.getProperty(3));
            assertTrue(s.method_5438(3).method_7960());
            assertEquals(0, s.getProperty(2));
        } finally {
            clear(ow(), c, 1);
        }
    }

    @Test
    void atmosphericValveGivesCarbonOnlyOnMars() {
        class_3218 mars = world(Planets.MARS_KEY);
        class_2338 c = new class_2338(2300, 100, 2200);
        try {
            var onMars = (GasMachines.MethaneSynthesizerBlockEntity) place(mars, c, GCBlocks.METHANE_SYNTHESIZER,
                    battery(-1), null, stack(GCItems.ATMOSPHERIC_VALVE));
            var here = (GasMachines.MethaneSynthesizerBlockEntity) place(ow(), c, GCBlocks.METHANE_SYNTHESIZER,
                    battery(-1), null, stack(GCItems.ATMOSPHERIC_VALVE));
            TestHost.tick(5);
            // On Mars the valve adds 1 to property 3 each tick, giving 5 after 5 ticks; the same
            // setup in the overworld adds nothing.
            assertEquals(5, onMars.getProperty(3));
            assertEquals(0, here.getProperty(3));
        } finally {
            // The same coordinates are used in both worlds, so each world is cleared.
            clear(mars, c, 0);
            clear(ow(), c, 0);
        }
    }

    @Test
    void liquefierTurnsCanisterMethaneIntoFuel() {
        class_2338 c = new class_2338(2360, 100, 2000);
        try {
            var l = (GasMachines.GasLiquefierBlockEntity) place(ow(), c, GCBlocks.GAS_LIQUEFIER,
                    battery(-1), GasCanisterItem.withAmount(GCItems.METHANE_CANISTER, 1000), stack(GCItems.EMPTY_CANISTER));
            TestHost.tick(10);
            // In 10 ticks the input canister gives up 200 methane, 20 each tick, and the output
            // canister turns into a fuel canister holding 10. Property 2 then reads 200 - 20 =
            // 180.
            assertEquals(1000 - 200, GasCanisterItem.getAmount(l.method_5438(1)));
            assertSame(GCItems.FUEL_CANISTER, l.method_5438(2).method_7909());
            assertEquals(10, GasCanisterItem.getAmount(l.method_5438(2)));
            assertEquals(200 - 20, l.getProperty(2));
            // Property 4 is 1 while methane is processed, and 2 in the liquid oxygen case below.
            assertEquals(1, l.getProperty(4));
        } finally {
            clear(ow(), c, 0);
        }
    }

    @Test
    void liquefierValveMakesLiquidOxygenOnlyInBreathableAir() {
        class_2338 c = new class_2338(2380, 100, 2000), m = new class_2338(2300, 100, 2210);
        try {
            var l = (GasMachines.GasLiquefierBlockEntity) place(ow(), c, GCBlocks.GAS_LIQUEFIER,
                    battery(-1), stack(GCItems.ATMOSPHERIC_VALVE), stack(GCItems.EMPTY_CANISTER));
            var onMoon = (GasMachines.GasLiquefierBlockEntity) place(moon(), m, GCBlocks.GAS_LIQUEFIER,
                    battery(-1), stack(GCItems.ATMOSPHERIC_VALVE), stack(GCItems.EMPTY_CANISTER));
            TestHost.tick(10);
            // In the overworld the valve fills the empty canister with 10 liquid oxygen in 10
            // ticks. On the Moon nothing arrives, and the empty canister is left as it was.
            assertSame(GCItems.LOX_CANISTER, l.method_5438(2).method_7909());
            assertEquals(10, GasCanisterItem.getAmount(l.method_5438(2)));
            assertEquals(0, l.getProperty(2), "2 gas a tick, liquefied at once");
            assertEquals(0, onMoon.getProperty(2));
            assertSame(GCItems.EMPTY_CANISTER, onMoon.method_5438(2).method_7909());
            // Liquid oxygen left with no canister to take it: methane is refused until it is gone.
            l.method_5447(2, class_1799.field_8037);
            // The 4 ticks without an output canister let liquid build up first; property 3 is put
            // in the failure message to show how much.
            TestHost.tick(4);
            l.method_5447(1, GasCanisterItem.withAmount(GCItems.METHANE_CANISTER, 1000));
            TestHost.tick(1);
            assertEquals(2, l.getProperty(4), "still oxygen, with " + l.getProperty(3) + " liquid");
        } finally {
            // Each liquefier is removed from its own world.
            clear(ow(), c, 0);
            clear(moon(), m, 0);
        }
    }
}
