/*
 * Drives rocket flights and space stations end to end on the test host. Tests send the payloads a
 * client would through ServerPlayNetworking.sendToServer and tick the server. They then read back
 * the payloads the player received and the keys TestHost.said() holds. Saved captures the player
 * before each test, and restore() undoes the player changes, the station flag, the free-teleport
 * entry and messages. A flight runs in order: ignite, a 400-tick countdown, a climb until a
 * destination list is offered, then a ChooseDestination that moves the player. lastOffer() reads
 * the newest of those lists.
 */
package io.github.telrovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telrovex.block.ParachestBlock;
import io.github.telrovex.entity.MiscEntities;
import io.github.telrovex.entity.RocketEntity;
import io.github.telrovex.item.OxygenTankItem;
import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.oxygen.GCPlayerData;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCDataComponents;
import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.world.Planets;
import io.github.telrovex.world.SpaceStations;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

/** A tier 1 flight from the Overworld, landing on the Moon, space stations, and the travel after /dimensiontp. */
class RocketTravelTest {
    /**
     * The identifier sent to choose the Moon.
     */
    private static final class_2960 MOON = class_2960.method_60654("galacticraft:moon");

    private static class_3218 world(net.minecraft.class_5321<class_1937> key) {
        return TestHost.get().server().method_3847(key);
    }

    /**
     * Every payload is followed by one server tick, so its effects are in place when send returns;
     * tick counts in the tests include this tick.
     */
    private static void send(class_8710 payload) {
        ServerPlayNetworking.sendToServer(TestHost.player(), payload);
        TestHost.tick(1);
    }

    /**
     * Walks the received payloads newest first and returns the destinations of the latest
     * OpenCelestialScreen as strings. An empty list means none has arrived, which the flight loops
     * poll on. Tests clear the received list before a poll when an older offer would otherwise
     * match.
     */
    private static List<String> lastOffer() {
        List<class_8710> got = ServerPlayNetworking.received(TestHost.player());
        for (int i = got.size() - 1; i >= 0; i--)
            if (got.get(i) instanceof GCNetworking.OpenCelestialScreen s)
                return s.destinations().stream().map(class_2960::toString).toList();
        return List.of();
    }

    /** The player as a test found it (world, place, game mode, both inventories), put back afterwards; the vehicle tests use it too. */
    static final class Saved {
        /**
         * These initialisers run when Saved is built in savePlayer, so they hold the player's
         * state before any test step.
         */
        private final class_3218 world = TestHost.player().method_51469();
        private final double x = TestHost.player().method_23317(), y = TestHost.player().method_23318(), z = TestHost.player().method_23321();
        /**
         * Only two modes survive: method_7337 true maps to field_9220, and anything else to
         * field_9215.
         */
        private final class_1934 mode = TestHost.player().method_7337() ? class_1934.field_9220 : class_1934.field_9215;
        private final List<class_1799> inv = new ArrayList<>(), gc = new ArrayList<>();

        Saved() {
            class_3222 p = TestHost.player();
            // Each slot's stack passes through method_7972 before being kept, one entry per slot
            // index, for the main inventory and for the GCPlayerData slots.
            for (int i = 0; i < p.method_31548().method_5439(); i++) inv.add(p.method_31548().method_5438(i).method_7972());
            GCPlayerData data = GCPlayerData.get(p);
            for (int i = 0; i < data.method_5439(); i++) gc.add(data.method_5438(i).method_7972());
            // Clearing here means lastOffer() and the payload checks see only what the current
            // test triggers.
            ServerPlayNetworking.received(p).clear();
        }

        void restore() {
            class_3222 p = TestHost.player();
            // The screen is closed and the player dismounted before the teleport, and sneaking and
            // the two movement fields are zeroed. field_6017 is set to 0 only after the teleport.
            p.method_7346();
            p.method_5848();
            p.method_5660(false);
            p.method_5875(false);
            p.field_6250 = 0;
            p.field_6212 = 0;
            p.method_7336(mode);
            p.method_14251(world, x, y, z, 0, 0);
            p.field_6017 = 0;
            // Writes back by index over exactly the saved counts, replacing whatever the test left
            // in each slot.
            for (int i = 0; i < inv.size(); i++) p.method_31548().method_5447(i, inv.get(i));
            GCPlayerData data = GCPlayerData.get(p);
            for (int i = 0; i < gc.size(); i++) data.method_5447(i, gc.get(i));
            data.usingPlanetSelectionGui = false;
            data.parachuteOpen = false;
            // The flag is set to true rather than to its earlier value; tests that switch it off
            // rely on this reset.
            GCConfig.get().spaceStationsEnabled = true;
            // Drops any free trip a /dimensiontp left for this player.
            GCCommands.FREE_TELEPORT.remove(p.method_5667());
            p.messages.clear();
        }
    }

    private Saved saved;

    @BeforeEach
    void savePlayer() {
        saved = new Saved();
    }

    @AfterEach
    void restorePlayer() {
        saved.restore();
    }

    @Test
    void tier1RocketCountsDownClimbsAndLandsItsRiderOnTheMoon() {
        class_3222 p = TestHost.player();
        class_3218 w = world(class_1937.field_25179);
        // Ground height at (-2700, -2700) from method_8624 with field_13197; the rocket and the
        // player both stand at that y.
        int gy = w.method_8624(class_2902.class_2903.field_13197, -2700, -2700);
        RocketEntity rocket = GCEntities.TIER_1_ROCKET.method_5883(w);
        rocket.method_5808(-2699.5, gy, -2699.5, 0, 0);
        // Storage 1 with 5 tin ingots in cargo slot 0. Both must come back later on the
        // parachest's rocket item and in its second slot.
        rocket.setStorage(1);
        rocket.getCargo().set(0, new class_1799(GCItems.TIN_INGOT, 5));
        w.method_8649(rocket);
        p.method_14251(w, -2698.5, gy, -2699.5, 0, 0);

        // Mounting with an empty hand; ignition without fuel is refused.
        p.method_6122(class_1268.field_5808, class_1799.field_8037);
        // With an empty main hand, method_7287 on the rocket mounts the player instead of using an
        // item on it.
        p.method_7287(rocket, class_1268.field_5808);
        assertSame(rocket, p.method_5854());
        send(new GCNetworking.IgniteRocket());
        assertTrue(TestHost.said().contains("gui.galacticraft.rocket.no_fuel"), TestHost.said());
        assertEquals(RocketEntity.LaunchPhase.UNIGNITED, rocket.getPhase());
        // A bucket fills a whole 1000; a second one no longer fits and is kept.
        p.method_6122(class_1268.field_5808, new class_1799(GCItems.FUEL_BUCKET));
        // One fuel bucket gives exactly 1000 fuel and leaves class_1802.field_8550 in hand. A
        // second bucket is refused because the tank is full, and stays in hand.
        p.method_7287(rocket, class_1268.field_5808);
        assertEquals(1000, rocket.getFuel());
        assertTrue(p.method_6047().method_31574(class_1802.field_8550));
        p.method_6122(class_1268.field_5808, new class_1799(GCItems.FUEL_BUCKET));
        p.method_7287(rocket, class_1268.field_5808);
        assertTrue(p.method_6047().method_31574(GCItems.FUEL_BUCKET));
        p.method_6122(class_1268.field_5808, class_1799.field_8037);

        // The rider leaving aborts a countdown.
        send(new GCNetworking.IgniteRocket());
        // Dismounting mid-countdown returns the phase to UNIGNITED and resets the countdown to 400
        // within one tick; the player then mounts again.
        assertEquals(RocketEntity.LaunchPhase.IGNITED, rocket.getPhase());
        p.method_5848();
        TestHost.tick(1);
        assertEquals(RocketEntity.LaunchPhase.UNIGNITED, rocket.getPhase());
        assertEquals(400, rocket.getCountdown());
        p.method_5804(rocket);

        // The send's own tick plus 398 leaves the countdown at 1, and one more tick launches.
        // Ignition to launch therefore takes 400 ticks.
        send(new GCNetworking.IgniteRocket());
        TestHost.tick(398);
        assertEquals(RocketEntity.LaunchPhase.IGNITED, rocket.getPhase());
        assertEquals(1, rocket.getCountdown());
        TestHost.tick(1);
        assertEquals(RocketEntity.LaunchPhase.LAUNCHED, rocket.getPhase());
        // The launch tick plus 74 more gives t = 75. 75 / 3 = 25 fuel units burned, so 1000 - 25 =
        // 975.
        TestHost.tick(74);
        // t = 75: 0.5 blocks a tick in breathable air, one unit of fuel every 3 ticks in the Overworld.
        assertEquals(0.5, rocket.method_18798().field_1351, 1e-6);
        assertEquals(975, rocket.getFuel());
        assertFalse(rocket.method_5643(p.method_48923().method_48802(p), 20), "launched rockets ignore hits");
        // Polls up to 2500 ticks for the destination list, and the rocket must be at least 1200
        // high when it comes.
        for (int i = 0; i < 2500 && lastOffer().isEmpty(); i++) TestHost.tick(1);
        assertTrue(rocket.method_23318() >= 1200, "offered at the exit height: " + rocket.method_23318());
        assertEquals(List.of("galacticraft:moon", "galacticraft:create_space_station"), lastOffer());
        GCPlayerData data = GCPlayerData.get(p);
        assertTrue(data.usingPlanetSelectionGui);
        // Altitude and fuel are kept at the offer. The rocket must not move during 10 ticks of
        // choosing, and that fuel is what the parachest's rocket item carries on the Moon.
        double top = rocket.method_23318();
        int fuelAtTop = rocket.getFuel();
        TestHost.tick(10);
        assertEquals(top, rocket.method_23318(), 1e-9, "held still while the player chooses");

        // Stations switched off: the choice is refused and the list comes again without it.
        GCConfig.get().spaceStationsEnabled = false;
        // Cleared first so that the list checked next is the one re-sent after the refusal, which
        // lacks the create-station entry.
        ServerPlayNetworking.received(p).clear();
        send(new GCNetworking.ChooseDestination(Planets.CREATE_STATION));
        assertTrue(TestHost.said().contains("gui.galacticraft.station.refused"), TestHost.said());
        assertNull(SpaceStations.get(p.method_5682()).of(p.method_5667()));
        assertEquals(List.of("galacticraft:moon"), lastOffer());
        GCConfig.get().spaceStationsEnabled = true;
        // The orbit without a station to go to: still aboard, asked again.
        ServerPlayNetworking.received(p).clear();
        // Choosing the overworld orbit while the player owns no station leaves him aboard and
        // re-sends the full list.
        send(new GCNetworking.ChooseDestination(class_2960.method_60654("galacticraft:overworld_orbit")));
        assertSame(rocket, p.method_5854());
        assertEquals(List.of("galacticraft:moon", "galacticraft:create_space_station"), lastOffer());

        // Down to the Moon, breathing from full tanks and carrying a parachute.
        data.method_5447(GCPlayerData.Slot.MASK.ordinal(), new class_1799(GCItems.OXYGEN_MASK));
        // Slots are addressed by Slot ordinal. The heavy tank is set to 2700 oxygen so that a drop
        // below 2700 shows oxygen use on the Moon.
        data.method_5447(GCPlayerData.Slot.GEAR.ordinal(), new class_1799(GCItems.OXYGEN_GEAR));
        class_1799 tank = new class_1799(GCItems.HEAVY_OXYGEN_TANK);
        OxygenTankItem.setOxygen(tank, 2700);
        data.method_5447(GCPlayerData.Slot.TANK_1.ordinal(), tank);
        data.method_5447(GCPlayerData.Slot.PARACHUTE.ordinal(), new class_1799(GCItems.PARACHUTE));
        send(new GCNetworking.ChooseDestination(MOON));
        class_3218 moon = world(Planets.MOON_KEY);
        assertSame(moon, p.method_51469());
        assertTrue(rocket.method_31481());
        assertNull(p.method_5854());
        assertFalse(data.usingPlanetSelectionGui, "cleared on arrival");
        // Exactly one parachest entity must be within 8 blocks of the player's box on arrival.
        List<MiscEntities.ParaChestEntity> chests = moon.method_8390(MiscEntities.ParaChestEntity.class,
                p.method_5829().method_1014(8), e -> true);
        assertEquals(1, chests.size());
        for (int i = 0; i < 100 && !data.parachuteOpen; i++) TestHost.tick(1);
        assertTrue(data.parachuteOpen, "the parachute opens on the way down");
        assertTrue(OxygenTankItem.getOxygen(data.getStack(GCPlayerData.Slot.TANK_1)) < 2700, "the tanks drain again");

        // Waits up to 1000 ticks for the parachest entity to be removed. Its block is then
        // searched from one below its last position to 8 above.
        for (int i = 0; i < 1000 && !chests.get(0).method_31481(); i++) TestHost.tick(1);
        class_2338 at = chests.get(0).method_24515();
        ParachestBlock.Entity chest = null;
        for (int dy = -1; dy <= 8 && chest == null; dy++)
            if (moon.method_8321(at.method_10069(0, dy, 0)) instanceof ParachestBlock.Entity c) chest = c;
        assertNotNull(chest, "the parachest landed as a block near " + at);
        class_1799 item = chest.method_5438(0);
        assertTrue(item.method_31574(GCItems.TIER_1_ROCKET));
        // The rocket item carries the fuel left at the top and storage 1, and the chest's slot 1
        // holds the 5 tin ingots from cargo slot 0.
        assertEquals(fuelAtTop, item.method_57824(GCDataComponents.FLUID_AMOUNT));
        assertEquals(1, item.method_57824(GCDataComponents.ROCKET_STORAGE));
        assertEquals(5, chest.method_5438(1).method_7947());
        // The chest is emptied and its block replaced with class_2246.field_10124 before the test
        // ends.
        chest.method_5448();
        moon.method_8501(chest.method_11016(), net.minecraft.class_2246.field_10124.method_9564());
    }

    @Test
    void stationIsBuiltFromMaterialsAndReachedByInviteAndFreeTeleport() {
        class_3222 p = TestHost.player();
        SpaceStations stations = SpaceStations.get(p.method_5682());
        p.method_14251(world(class_1937.field_25179), -2700.5, 100, -2700.5, 0, 0);
        // Materials: 33 tin, 16 aluminium, 24 class_1802.field_8620 and one advanced wafer. A
        // build leaves 1 tin, so it uses 32 tin and all of the rest.
        p.method_31548().method_5448();
        p.method_7270(new class_1799(GCItems.TIN_INGOT, 33));
        p.method_7270(new class_1799(GCItems.ALUMINUM_INGOT, 16));
        p.method_7270(new class_1799(class_1802.field_8620, 24));
        p.method_7270(new class_1799(GCItems.ADVANCED_WAFER, 1));

        // With stations disabled, the refusal consumes nothing: all 33 tin remain.
        GCConfig.get().spaceStationsEnabled = false;
        send(new GCNetworking.ChooseDestination(Planets.CREATE_STATION));
        assertTrue(TestHost.said().contains("gui.galacticraft.station.refused"));
        assertNull(stations.of(p.method_5667()));
        assertEquals(33, p.method_31548().method_18861(GCItems.TIN_INGOT));
        GCConfig.get().spaceStationsEnabled = true;

        // Refilled without the wafer, the request builds nothing.
        p.method_31548().method_5448();
        p.method_7270(new class_1799(GCItems.TIN_INGOT, 33));
        p.method_7270(new class_1799(GCItems.ALUMINUM_INGOT, 16));
        p.method_7270(new class_1799(class_1802.field_8620, 24));
        send(new GCNetworking.ChooseDestination(Planets.CREATE_STATION));
        assertNull(stations.of(p.method_5667()), "one wafer short");

        p.method_7270(new class_1799(GCItems.ADVANCED_WAFER, 1));
        send(new GCNetworking.ChooseDestination(Planets.CREATE_STATION));
        SpaceStations.Station st = stations.of(p.method_5667());
        // The finally block runs whether the assertions pass or not. It removes the invite and
        // hands the station to a random owner, so later tests see this player without one.
        try {
            assertNotNull(st);
            class_3218 orbit = world(Planets.ORBIT_KEY);
            assertSame(orbit, p.method_51469());
            // Arrival is at x = id × 2048 + 0.5, y 64, z 0.5. Station id 3, for example, gives x
            // 6144.5.
            assertEquals(st.id() * 2048 + 0.5, p.method_23317());
            assertEquals(64, p.method_23318());
            assertEquals(0.5, p.method_23321());
            assertTrue(orbit.method_8320(st.center().method_10074()).method_27852(GCBlocks.TIN_DECORATION_BLOCK));
            assertEquals(1, p.method_31548().method_18861(GCItems.TIN_INGOT));
            assertEquals(0, p.method_31548().method_18861(GCItems.ALUMINUM_INGOT) + p.method_31548().method_18861(class_1802.field_8620)
                    + p.method_31548().method_18861(GCItems.ADVANCED_WAFER));
            // A StationSpinSync carrying this station's id must have been sent to the player.
            assertTrue(ServerPlayNetworking.received(p).stream().anyMatch(x -> x instanceof GCNetworking.StationSpinSync s && s.station() == st.id()));
            send(new GCNetworking.ChooseDestination(Planets.CREATE_STATION));
            assertEquals(st, stations.of(p.method_5667()), "one station per owner");

            // Invited to the station after giving it away: the orbit is still theirs to visit.
            assertEquals(1, TestHost.command("ssinvite Tester"));
            // After changeOwner to a random UUID, of() no longer finds a station for the player,
            // but stationFor() still does through the earlier invite.
            assertTrue(stations.changeOwner(st, UUID.randomUUID(), "Nobody"));
            assertNull(stations.of(p.method_5667()));
            assertSame(st, stations.stationFor(p.method_5667()));
            p.method_14251(world(class_1937.field_25179), -2700.5, 100, -2700.5, 0, 0);
            // /dimensiontp from the Overworld offers the orbit. Taking it lands at the station's x
            // and uses up the player's FREE_TELEPORT entry.
            assertEquals(1, TestHost.command("dimensiontp"));
            assertTrue(lastOffer().contains("galacticraft:overworld_orbit"), lastOffer().toString());
            send(new GCNetworking.ChooseDestination(class_2960.method_60654("galacticraft:overworld_orbit")));
            assertSame(orbit, p.method_51469());
            assertEquals(st.id() * 2048 + 0.5, p.method_23317());
            assertFalse(GCCommands.FREE_TELEPORT.contains(p.method_5667()), "the free trip is used up");
            // Pushed upward, he still arrives at y 200 and falls from there: the trip leaves no motion.
            p.method_18800(0, 0.65, 0);
            // The upward velocity of 0.65 is set before the trip to Mars. One tick after arrival
            // the player must be at or below y 200.
            TestHost.command("dimensiontp");
            send(new GCNetworking.ChooseDestination(class_2960.method_60654("galacticraft:mars")));
            assertSame(world(Planets.MARS_KEY), p.method_51469());
            TestHost.tick(1);
            assertTrue(p.method_23318() <= 200, "y " + p.method_23318());
        } finally {
            // st can be null only if the build failed, in which case there is nothing to undo.
            if (st != null) {
                stations.uninvite(st, p.method_5667());
                if (st.owner().equals(p.method_5667())) stations.changeOwner(st, UUID.randomUUID(), "Nobody");
            }
        }
    }

    @Test
    void rocketOutOfFuelFallsBackAndExplodesAndHitsBreakAnIdleOne() {
        // The two rockets share one ground height, taken at (-2650, -2700): the wreck at z -2709.5
        // and the fuelled one at z -2699.5.
        class_3222 p = TestHost.player();
        class_3218 w = world(class_1937.field_25179);
        int gy = w.method_8624(class_2902.class_2903.field_13197, -2650, -2700);
        RocketEntity wreck = GCEntities.TIER_1_ROCKET.method_5883(w);
        wreck.method_5808(-2649.5, gy, -2709.5, 0, 0);
        wreck.setStorage(1);
        // Cargo slot 3 holds 4 tin ingots and storage is 1. The cargo screen opened below must
        // report 18 slots.
        wreck.getCargo().set(3, new class_1799(GCItems.TIN_INGOT, 4));
        w.method_8649(wreck);
        p.method_14251(w, -2648.5, gy, -2709.5, 0, 0);
        // Sneaking with an empty hand opens the cargo screen.
        p.method_6122(class_1268.field_5808, class_1799.field_8037);
        // Sneaking is on only around the interaction, so the empty hand opens the cargo screen
        // instead of mounting; the screen is closed at once.
        p.method_5660(true);
        p.method_7287(wreck, class_1268.field_5808);
        p.method_5660(false);
        assertEquals(18, ((io.github.telrovex.screen.RocketInventoryScreenHandler) p.field_7512).cargoSize);
        p.method_7346();
        // 10 damage per point of attack, breaking above 90: the item and the cargo drop.
        assertTrue(wreck.method_5643(p.method_48923().method_48802(p), 5));
        // Two hits of 5: per the comment above, 50 damage after the first and 100 after the
        // second. Only the second passes 90 and breaks the rocket, dropping the rocket item and
        // the 4 tin.
        assertFalse(wreck.method_31481());
        wreck.method_5643(p.method_48923().method_48802(p), 5);
        assertTrue(wreck.method_31481());
        List<net.minecraft.class_1542> drops = w.method_8390(net.minecraft.class_1542.class, wreck.method_5829().method_1014(3), e -> true);
        assertTrue(drops.stream().anyMatch(e -> e.method_6983().method_31574(GCItems.TIER_1_ROCKET)));
        assertTrue(drops.stream().anyMatch(e -> e.method_6983().method_31574(GCItems.TIN_INGOT) && e.method_6983().method_7947() == 4));
        drops.forEach(net.minecraft.class_1542::method_31472);

        // Fuel 1: launched after the send tick plus 399, empty and falling within 5 more ticks,
        // since one unit lasts 3 ticks in the Overworld.
        RocketEntity rocket = GCEntities.TIER_1_ROCKET.method_5883(w);
        rocket.method_5808(-2649.5, gy, -2699.5, 0, 0);
        rocket.setFuel(1);
        w.method_8649(rocket);
        p.method_5804(rocket);
        send(new GCNetworking.IgniteRocket());
        TestHost.tick(399);
        assertEquals(RocketEntity.LaunchPhase.LAUNCHED, rocket.getPhase());
        TestHost.tick(5);
        assertEquals(0, rocket.getFuel());
        assertTrue(rocket.method_18798().field_1351 < 0, "falls back once the fuel is gone");
        // The explosion count taken before the fall means exactly one new explosion, with
        // method_55109 of 5, belongs to this rocket.
        int before = w.explosions().size();
        for (int i = 0; i < 100 && !rocket.method_31481(); i++) TestHost.tick(1);
        assertTrue(rocket.method_31481());
        assertEquals(before + 1, w.explosions().size());
        assertEquals(5f, w.explosions().get(before).method_55109(), "still on the ground after 50 ticks: explodes");
        assertNull(p.method_5854());
        assertTrue(p.method_29504(), "the blast kills the rider it throws off");
    }

    @Test
    void rocketFromTheStationRoofReachesOrbitExitAndReturnsHome() {
        class_3222 p = TestHost.player();
        SpaceStations stations = SpaceStations.get(p.method_5682());
        // field_9220 mode lets the station be built with an empty inventory, as the assertion
        // message states.
        p.method_7336(class_1934.field_9220);
        p.method_14251(world(class_1937.field_25179), -2700.5, 100, -2700.5, 0, 0);
        send(new GCNetworking.ChooseDestination(Planets.CREATE_STATION));
        SpaceStations.Station st = stations.of(p.method_5667());
        MiscEntities.ParaChestEntity chest = null;
        try {
            assertNotNull(st, "creative players build for nothing");
            class_3218 orbit = world(Planets.ORBIT_KEY);
            // The launch spot is offset (-2, 6, 0) from the station centre and must have a tin
            // decoration block beneath it.
            class_2338 roof = st.center().method_10069(-2, 6, 0);
            assertTrue(orbit.method_8320(roof.method_10074()).method_27852(GCBlocks.TIN_DECORATION_BLOCK));
            RocketEntity rocket = GCEntities.TIER_1_ROCKET.method_5883(orbit);
            rocket.method_5808(roof.method_10263() + 0.5, roof.method_10264(), 0.5, 0, 0);
            rocket.setFuel(1000);
            orbit.method_8649(rocket);
            p.method_14251(orbit, roof.method_10263() + 1.5, roof.method_10264(), 0.5, 0, 0);
            p.method_5804(rocket);
            send(new GCNetworking.IgniteRocket());
            // The send tick plus 399 launches, and 59 more make t = 60. 1.2 × 60 / 150 = 0.48
            // blocks a tick, and 60 / 6 = 10 units burned leaves 990.
            TestHost.tick(399);
            TestHost.tick(59);
            // t = 60 in orbit: 1.2 t / 150 blocks a tick, one unit of fuel every 6 ticks.
            assertEquals(0.48, rocket.method_18798().field_1351, 1e-6);
            assertEquals(990, rocket.getFuel());
            ServerPlayNetworking.received(p).clear();
            // Received payloads are cleared first so the orbit's offer ends the poll. The exit
            // height there is 750, reached within one tick's climb, checked as less than 3.2
            // above.
            for (int i = 0; i < 1500 && lastOffer().isEmpty(); i++) TestHost.tick(1);
            assertTrue(rocket.method_23318() >= 750 && rocket.method_23318() < 750 + 3.2, "orbit's exit height: " + rocket.method_23318());
            assertEquals(List.of("minecraft:overworld", "galacticraft:moon"), lastOffer(), "no second station");

            // Returning to the Overworld lands at y 200 at the rocket's x, with a parachest entity
            // nearby that the finally block removes.
            send(new GCNetworking.ChooseDestination(class_2960.method_60654("minecraft:overworld")));
            assertSame(world(class_1937.field_25179), p.method_51469());
            assertEquals(200, p.method_23318());
            assertEquals(roof.method_10263() + 0.5, p.method_23317(), 1e-9);
            chest = world(class_1937.field_25179).method_8390(MiscEntities.ParaChestEntity.class, p.method_5829().method_1014(8), e -> true).get(0);
        } finally {
            if (chest != null) chest.method_31472();
            if (st != null) stations.changeOwner(st, UUID.randomUUID(), "Nobody");
        }
    }

    @Test
    void stationCommandsActOnARealStation() {
        class_3222 p = TestHost.player();
        SpaceStations stations = SpaceStations.get(p.method_5682());
        // The station is created for a random owner, then handed to the player by ssnewowner using
        // its id.
        SpaceStations.Station st = stations.create(UUID.randomUUID(), "Nobody");
        var spawnDim = p.method_26281();
        class_2338 spawn = p.method_26280();
        // The respawn point is set to the Overworld with a null position, so gchouston lands at
        // the world spawn; finally restores the saved dimension and position.
        p.method_26284(class_1937.field_25179, null, 0, false, false);
        try {
            assertEquals(1, TestHost.command("ssnewowner " + st.id() + " Tester"));
            assertSame(st, stations.of(p.method_5667()));
            assertEquals("Tester", st.ownerName());
            UUID stranger = UUID.randomUUID();
            assertNull(stations.stationFor(stranger));
            // +all opens the station to every UUID, checked with a fresh random one that was
            // refused just before.
            assertEquals(1, TestHost.command("ssinvite +all"));
            assertSame(st, stations.stationFor(stranger), "open to all");

            // Houston from a rocket in orbit: off the rocket, home at the world spawn's top.
            class_3218 orbit = world(Planets.ORBIT_KEY);
            RocketEntity rocket = GCEntities.TIER_1_ROCKET.method_5883(orbit);
            rocket.method_5808(st.center().method_10263() + 0.5, st.center().method_10264(), 0.5, 0, 0);
            orbit.method_8649(rocket);
            p.method_14251(orbit, st.center().method_10263() + 0.5, st.center().method_10264(), 0.5, 0, 0);
            p.method_5804(rocket);
            assertEquals(1, TestHost.command("gchouston"));
            class_3218 earth = world(class_1937.field_25179);
            // Expected landing: the top of heightmap field_13203 at the world spawn, with the
            // player 0.25 above its y and at its x + 0.5.
            class_2338 top = earth.method_8598(class_2902.class_2903.field_13203, earth.method_43126());
            assertNull(p.method_5854());
            assertSame(earth, p.method_51469());
            assertEquals(top.method_10264() + 0.25, p.method_23318());
            assertEquals(top.method_10263() + 0.5, p.method_23317());
            assertFalse(rocket.method_31481(), "the rocket stays in orbit");
            rocket.method_31472();
        } finally {
            // Restores the respawn point, closes the station to all and hands it to a random
            // owner, even if an assertion failed.
            p.method_26284(spawnDim, spawn, 0, false, false);
            stations.setOpenToAll(st, false);
            stations.changeOwner(st, UUID.randomUUID(), "Nobody");
        }
    }
}
