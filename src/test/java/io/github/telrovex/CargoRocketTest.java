/*
 * Builds two launch pads, one in the server's method_30002 world (earth) and one on the Moon, and
 * follows one cargo rocket from the first to the second. The steps are loading, waiting for fuel,
 * fuelling by the player, ignition, launch, arrival above the Moon pad, landing and unloading.
 * pad() lays the ground, pad, controller and a loader or unloader, gives both machines an infinite
 * battery and returns the controller. clear() empties inventories and removes those blocks. The
 * player is saved before each test and restored after it through RocketTravelTest.Saved. The
 * test's finally block resets both controllers, removes the landed rocket and clears both pads.
 */
package io.github.telrovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telrovex.block.entity.LaunchControllerBlockEntity;
import io.github.telrovex.block.entity.MachineBlockEntity;
import io.github.telrovex.entity.CargoRocketEntity;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.world.Planets;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_1268;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** An unmanned cargo rocket flying between two launch controllers' pads, loaded and unloaded. */
class CargoRocketTest {
    /** A 3x3 pad at centre on a stone floor, its controller 2 east, a loader or unloader 2 south. */
    private static LaunchControllerBlockEntity pad(class_3218 w, class_2338 c, boolean unloader) {
        // Lays the floor one layer below c over 9x9 blocks (c - 4 to c + 4). It then fills the
        // levels from c up to c + 12 over the same area with field_10124.
        for (class_2338 q : class_2338.method_10097(c.method_10069(-4, -1, -4), c.method_10069(4, -1, 4)))
            w.method_8501(q, class_2246.field_10340.method_9564());
        for (class_2338 q : class_2338.method_10097(c.method_10069(-4, 0, -4), c.method_10069(4, 12, 4)))
            w.method_8501(q, class_2246.field_10124.method_9564());
        // The 3x3 pad covers c - 1 to c + 1 at c's own level, and the controller (+2 x) and the
        // machine (+2 z) sit just outside it.
        for (class_2338 q : class_2338.method_10097(c.method_10069(-1, 0, -1), c.method_10069(1, 0, 1)))
            w.method_8501(q, GCBlocks.LANDING_PAD.method_9564());
        w.method_8501(c.method_10069(2, 0, 0), GCBlocks.LAUNCH_CONTROLLER.method_9564());
        w.method_8501(c.method_10069(0, 0, 2), (unloader ? GCBlocks.CARGO_UNLOADER : GCBlocks.CARGO_LOADER).method_9564());
        ((MachineBlockEntity) w.method_8321(c.method_10069(0, 0, 2))).method_5447(0, new class_1799(GCItems.INFINITE_BATTERY));
        LaunchControllerBlockEntity lc = (LaunchControllerBlockEntity) w.method_8321(c.method_10069(2, 0, 0));
        lc.method_5447(0, new class_1799(GCItems.INFINITE_BATTERY));
        return lc;
    }

    private static void clear(class_3218 w, class_2338 c) {
        // Clears only levels c to c + 2, which holds the pad, the controller and the machine. Each
        // inventory is emptied with method_5448 before its block is replaced.
        for (class_2338 q : class_2338.method_10097(c.method_10069(-4, 0, -4), c.method_10069(4, 2, 4))) {
            if (w.method_8321(q) instanceof net.minecraft.class_1263 inv) inv.method_5448();
            w.method_8501(q, class_2246.field_10124.method_9564());
        }
    }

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
    void cargoRocketWaitsForFuelThenFliesLoadedToTheMoonPad() {
        class_3222 p = TestHost.player();
        class_3218 earth = TestHost.get().server().method_30002();
        class_3218 moon = TestHost.get().server().method_3847(Planets.MOON_KEY);
        // a is the top of the earth column at x = z = -2750, read from the heightmap.
        class_2338 a = new class_2338(-2750, earth.method_8624(class_2902.class_2903.field_13197, -2750, -2750), -2750);
        // Requests the Moon chunk holding b before the next line reads its height.
        moon.method_22350(new class_2338(-2750, 0, -2760));
        class_2338 b = new class_2338(-2750, moon.method_8624(class_2902.class_2903.field_13197, -2750, -2760), -2760);
        LaunchControllerBlockEntity ea = pad(earth, a, false), mb = pad(moon, b, true);
        CargoRocketEntity landed = null;
        try {
            // The two controllers are set up with 7311 and 7312 in opposite order, so each names
            // the other. Only the earth controller waits for ROCKET_IS_FUELED, and only it gets
            // true.
            ea.configure(7311, 7312, LaunchControllerBlockEntity.AutoLaunch.ROCKET_IS_FUELED.ordinal(), true);
            mb.configure(7312, 7311, LaunchControllerBlockEntity.AutoLaunch.INSTANT.ordinal(), false);
            CargoRocketEntity rocket = GCEntities.CARGO_ROCKET.method_5883(earth);
            rocket.method_5808(a.method_10263() + 0.5, a.method_10264() + 0.2, a.method_10260() + 0.5, 0, 0);
            // 1000 fuel is the half tank the first assert refers to, so ROCKET_IS_FUELED keeps the
            // rocket on the pad for the first 60 ticks.
            rocket.addFuel(1000);
            earth.method_8649(rocket);
            MachineBlockEntity loader = (MachineBlockEntity) earth.method_8321(a.method_10069(0, 0, 2));
            // 32 items go into loader slot 1 and 16 into slot 2. After 60 ticks they must sit in
            // cargo slots 0 and 1.
            loader.method_5447(1, new class_1799(class_1802.field_8477, 32));
            loader.method_5447(2, new class_1799(class_1802.field_8620, 16));
            TestHost.tick(60);
            assertEquals(CargoRocketEntity.State.IDLE, rocket.getState(), "half a tank does not satisfy ROCKET_IS_FUELED");
            assertEquals(32, rocket.cargo.method_5438(0).method_7947(), "the loader filled the rocket");
            assertEquals(16, rocket.cargo.method_5438(1).method_7947());

            p.method_14251(earth, a.method_10263() - 2.5, a.method_10264(), a.method_10260() + 0.5, 0, 0);
            // Using the fuel bucket on the rocket takes it from 1000 to 2000. The same interaction
            // with an empty hand then opens the cargo container instead.
            p.method_6122(class_1268.field_5808, new class_1799(GCItems.FUEL_BUCKET));
            p.method_7287(rocket, class_1268.field_5808);
            p.method_6122(class_1268.field_5808, class_1799.field_8037);
            assertEquals(2000, rocket.getFuel());
            p.method_7287(rocket, class_1268.field_5808);
            assertTrue(p.field_7512 instanceof class_1707, "an empty hand opens the cargo");
            // Waits at most 21 ticks and stops as soon as the state leaves IDLE.
            for (int i = 0; i < 21 && rocket.getState() == CargoRocketEntity.State.IDLE; i++) TestHost.tick(1);
            assertEquals(CargoRocketEntity.State.IGNITED, rocket.getState());
            TestHost.tick(20);
            assertEquals(CargoRocketEntity.State.LAUNCHED, rocket.getState());
            assertFalse(p.field_7512 instanceof class_1707, "the cargo view closes once the rocket leaves the pad");
            // Ticks until the earth rocket is removed, at most 1000 ticks. It then searches a box
            // around b, widened by 6 and stretched 100 upward, for the arrival.
            for (int i = 0; i < 1000 && !rocket.method_31481(); i++) TestHost.tick(1);
            List<CargoRocketEntity> there = moon.method_8390(CargoRocketEntity.class, new class_238(b).method_1014(6).method_1012(0, 100, 0), e -> true);
            assertEquals(1, there.size(), "arrived above the Moon pad");
            landed = there.get(0);
            assertEquals(CargoRocketEntity.State.LANDING, landed.getState());
            assertTrue(landed.method_23318() > b.method_10264() + 60, "starts 80 above the pad: " + landed.method_23318());
            for (int i = 0; i < 400 && landed.getState() != CargoRocketEntity.State.IDLE; i++) TestHost.tick(1);
            assertEquals(CargoRocketEntity.State.IDLE, landed.getState());
            // The landing point uses the same offsets the rocket was placed with on earth: + 0.2
            // on y and + 0.5 on x.
            assertEquals(b.method_10264() + 0.2, landed.method_23318(), 1e-6);
            assertEquals(b.method_10263() + 0.5, landed.method_23317(), 1e-6);
            assertTrue(landed.getFuel() < 2000 && landed.getFuel() > 1800, "burnt one unit per 3 ticks of flight: " + landed.getFuel());
            // The extra 10 ticks let the unloader move the cargo into its slots 1 and 2.
            TestHost.tick(10);
            MachineBlockEntity unloader = (MachineBlockEntity) moon.method_8321(b.method_10069(0, 0, 2));
            assertEquals(32, unloader.method_5438(1).method_7947(), "the unloader emptied it");
            assertEquals(16, unloader.method_5438(2).method_7947());
        } finally {
            // Overwrites the 7311/7312 setup with -1, -1, 3 and false on both controllers. landed
            // is removed only if the search found it.
            ea.configure(-1, -1, 3, false);
            mb.configure(-1, -1, 3, false);
            if (landed != null) landed.method_31472();
            clear(earth, a);
            clear(moon, b);
        }
    }
}
