/*
 * Drives the mod's screens, networking and per-player systems on the single player TestHost
 * provides. Tests open screens through block use, entity interaction or client packets, move items
 * with shiftIn, and advance the server with TestHost.tick so handlers and per-tick logic run.
 * GCPlayerData holds the extra gear slots, schematics, parachute flag and thermal state that the
 * tests read and write throughout. restorePlayer runs after every test to reset the shared player,
 * while tests that add other players or entities remove them and forget their recorded packets
 * themselves.
 */
package io.github.telrovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telrovex.entity.RocketEntity;
import io.github.telrovex.entity.mob.SlimelingEntity;
import io.github.telrovex.item.OxygenTankItem;
import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.oxygen.GCPlayerData;
import io.github.telrovex.oxygen.GearSync;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCDataComponents;
import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.screen.GCInventoryScreenHandler;
import io.github.telrovex.screen.RocketInventoryScreenHandler;
import io.github.telrovex.screen.SchematicAddScreenHandler;
import io.github.telrovex.screen.SchematicPage;
import io.github.telrovex.screen.SchematicScreenHandler;
import io.github.telrovex.screen.SlimelingScreenHandler;
import io.github.telrovex.world.Planets;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_8710;

/** Screens opened through the mod's own paths and clicked through their slots, and the player systems. */
class PlayerSystemsTest {
    static class_3218 world() {
        return TestHost.get().server().method_30002();
    }

    /**
     * Looks up the server world registered under key, as the Venus test does.
     */
    static class_3218 world(net.minecraft.class_5321<class_1937> key) {
        return TestHost.get().server().method_3847(key);
    }

    /** Sends a client payload and runs the server tick that handles it. */
    static void send(class_8710 payload) {
        ServerPlayNetworking.sendToServer(TestHost.player(), payload);
        // The handler acts during this tick, so callers can assert as soon as send returns.
        TestHost.tick(1);
    }

    /** Puts stack into the player's first main-inventory slot and shift-clicks it into the open screen. */
    static void shiftIn(class_1799 stack) {
        class_3222 p = TestHost.player();
        // Slot 9 is the only slot shiftIn uses, so tests clear it whenever an earlier stack was
        // left behind.
        p.method_31548().method_5447(9, stack);
        // Looks through the open screen for the slot backed by the player's inventory at index 9.
        // The loop has no break, so the last match wins, and index stays -1 if nothing matches.
        int index = -1;
        for (int i = 0; i < p.field_7512.field_7761.size(); i++)
            if (p.field_7512.field_7761.get(i).field_7871 == p.method_31548() && p.field_7512.field_7761.get(i).method_34266() == 9) index = i;
        // Button 0 with class_1713.field_7794 is the shift-click that moves the stack into the
        // screen.
        p.field_7512.method_7593(index, 0, class_1713.field_7794, p);
    }

    @AfterEach
    void restorePlayer() {
        class_3222 p = TestHost.player();
        p.method_7346();
        p.method_5848();
        p.method_31548().method_5448();
        GCPlayerData.get(p).method_5448();
        GCPlayerData.get(p).schematics().clear();
        p.method_5660(false);
        p.method_7336(class_1934.field_9215);
        class_2338 spawn = world().method_43126();
        p.method_14251(world(), spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
        p.field_6017 = 0;
        p.method_6033(20);
        p.method_7344().method_7585(20, 0);
        GCPlayerData.get(p).thermalLevel = 0;
    }

    @Test
    void nasaWorkbenchBuildsARocketWithItsStorage() {
        // Using the workbench with an empty hand opens the tier 1 rocket page.
        class_2338 pos = BlocksTest.place(3200, 3000, GCBlocks.NASA_WORKBENCH.method_9564());
        class_3222 p = TestHost.player();
        BlocksTest.use(pos, class_1799.field_8037);
        SchematicScreenHandler h = assertInstanceOf(SchematicScreenHandler.class, p.field_7512);
        assertSame(SchematicPage.TIER_1_ROCKET, h.page);
        // One output slot at index 0, the 17 part slots at 1..17, then 36 player inventory slots.
        assertEquals(1 + 17 + 36, h.field_7761.size());
        shiftIn(new class_1799(GCItems.NOSE_CONE));
        shiftIn(new class_1799(GCItems.HEAVY_PLATING, 8));
        shiftIn(new class_1799(GCItems.ROCKET_FINS, 4));
        // Nose cone, 8 plating and 4 fins are not a full recipe yet, so slot 0 stays empty.
        assertTrue(h.field_7761.get(0).method_7677().method_7960());
        // Of the two engines, one enters its slot and one is left in inventory slot 9.
        shiftIn(new class_1799(GCItems.TIER_1_ROCKET_ENGINE, 2));
        assertEquals(1, p.method_31548().method_5438(9).method_7947(), "a part slot holds one item");
        p.method_31548().method_5447(9, class_1799.field_8037);
        // Two of class_1802.field_8106 complete the grid, and the output then carries
        // ROCKET_STORAGE 2.
        shiftIn(new class_1799(class_1802.field_8106, 2));
        class_1799 out = h.field_7761.get(0).method_7677();
        assertTrue(out.method_31574(GCItems.TIER_1_ROCKET));
        assertEquals(2, out.method_57824(GCDataComponents.ROCKET_STORAGE));
        // Taking the output puts the rocket on the cursor and uses up every grid slot, which the
        // loop below checks.
        h.method_7593(0, 0, class_1713.field_7790, p);
        assertTrue(h.method_34255().method_31574(GCItems.TIER_1_ROCKET));
        for (int i = 1; i <= 17; i++) assertTrue(h.field_7761.get(i).method_7677().method_7960(), "slot " + i);
        h.method_34254(class_1799.field_8037);
        // A locked page does not open; closing returns what the grid holds.
        shiftIn(new class_1799(GCItems.NOSE_CONE));
        // tier_2_rocket is not unlocked, so the request is ignored and the same handler stays
        // open.
        send(new GCNetworking.OpenSchematicPage("tier_2_rocket"));
        assertSame(h, p.field_7512);
        // Out of reach the screen closes; closing returns what the grid holds.
        p.method_5814(pos.method_10263() + 10.5, pos.method_10264(), pos.method_10260() + 0.5);
        // Ten blocks away is out of reach, so this tick closes the screen and the nose cone left
        // in the grid goes back to the player.
        TestHost.tick(1);
        assertEquals(null, p.field_7512);
        assertEquals(1, p.method_31548().method_18861(GCItems.NOSE_CONE));
    }

    @Test
    void unlockSchematicAddsThePageAndOpensIt() {
        class_2338 pos = BlocksTest.place(3204, 3000, GCBlocks.NASA_WORKBENCH.method_9564());
        class_3222 p = TestHost.player();
        BlocksTest.use(pos, class_1799.field_8037);
        // The add page is opened from the workbench screen by its name.
        send(new GCNetworking.OpenSchematicPage("add"));
        assertInstanceOf(SchematicAddScreenHandler.class, p.field_7512);
        // Only schematics go in.
        shiftIn(new class_1799(GCItems.NOSE_CONE));
        // Slot 0 takes only schematics, so the nose cone stays in slot 9, which is cleared next.
        assertTrue(p.field_7512.field_7761.get(0).method_7677().method_7960());
        p.method_31548().method_5447(9, class_1799.field_8037);
        shiftIn(new class_1799(GCItems.SCHEMATIC_TIER_2_ROCKET));
        // Clearing the recorded packets first means the PlayerDataSync found below came from the
        // unlock.
        ServerPlayNetworking.received(p).clear();
        // Unlocking records tier_2_rocket, syncs it to the client, opens that page and consumes
        // the schematic.
        send(new GCNetworking.UnlockSchematic());
        assertTrue(GCPlayerData.get(p).schematics().contains("tier_2_rocket"));
        assertTrue(ServerPlayNetworking.received(p).stream().anyMatch(x -> x instanceof GCNetworking.PlayerDataSync s
                && s.schematics().contains("tier_2_rocket")));
        SchematicScreenHandler t2 = assertInstanceOf(SchematicScreenHandler.class, p.field_7512);
        assertSame(SchematicPage.TIER_2_ROCKET, t2.page);
        // The tier 2 page has 21 part slots against tier 1's 17, plus the output and 36 inventory
        // slots.
        assertEquals(1 + 21 + 36, t2.field_7761.size());
        assertEquals(0, p.method_31548().method_18861(GCItems.SCHEMATIC_TIER_2_ROCKET));
        // A schematic whose page is already unlocked stays in the slot.
        send(new GCNetworking.OpenSchematicPage("add"));
        // The page is already unlocked, so UnlockSchematic leaves this second schematic in slot 0.
        shiftIn(new class_1799(GCItems.SCHEMATIC_TIER_2_ROCKET));
        send(new GCNetworking.UnlockSchematic());
        assertTrue(p.field_7512.field_7761.get(0).method_7677().method_31574(GCItems.SCHEMATIC_TIER_2_ROCKET));
    }

    @Test
    void gcInventoryShiftClicksOneItemIntoTheFirstAcceptingSlot() {
        class_3222 p = TestHost.player();
        send(new GCNetworking.OpenGCInventory());
        GCInventoryScreenHandler h = assertInstanceOf(GCInventoryScreenHandler.class, p.field_7512);
        // 11 GC gear slots, 4 armour slots and 36 inventory slots.
        assertEquals(11 + 4 + 36, h.field_7761.size());
        // Of the two masks, the gear slot takes one and the other stays in slot 9.
        shiftIn(new class_1799(GCItems.OXYGEN_MASK, 2));
        assertTrue(GCPlayerData.get(p).getStack(GCPlayerData.Slot.MASK).method_31574(GCItems.OXYGEN_MASK));
        assertEquals(1, GCPlayerData.get(p).getStack(GCPlayerData.Slot.MASK).method_7947());
        assertEquals(1, p.method_31548().method_5438(9).method_7947());
        p.method_31548().method_5447(9, class_1799.field_8037);
        // The light tank takes the first tank slot, so the medium tank goes on to TANK_2.
        shiftIn(new class_1799(GCItems.LIGHT_OXYGEN_TANK));
        shiftIn(new class_1799(GCItems.MEDIUM_OXYGEN_TANK));
        assertTrue(GCPlayerData.get(p).getStack(GCPlayerData.Slot.TANK_2).method_31574(GCItems.MEDIUM_OXYGEN_TANK));
        // The helmet goes to the player's own head slot, not to a GC slot.
        shiftIn(new class_1799(GCItems.STEEL_HELMET));
        assertTrue(p.method_6118(class_1304.field_6169).method_31574(GCItems.STEEL_HELMET));
        // Out of a gear slot back to the inventory.
        h.method_7593(0, 0, class_1713.field_7794, p);
        // Slot 0 was MASK, so the shift-click above moved the mask back into the inventory.
        assertTrue(GCPlayerData.get(p).getStack(GCPlayerData.Slot.MASK).method_7960());
        assertEquals(1, p.method_31548().method_18861(GCItems.OXYGEN_MASK));
        // An iron ingot fits no gear or armour slot.
        p.method_31548().method_5448();
        shiftIn(new class_1799(class_1802.field_8620));
        assertEquals(1, p.method_31548().method_5438(9).method_7947());
    }

    @Test
    void slimelingStorageOpensOnlyWithACargoPouch() {
        class_3222 p = TestHost.player();
        BlocksTest.floor(3210, 3000, 2);
        SlimelingEntity s = GCEntities.SLIMELING.method_5883(world());
        s.method_5808(3210.5, 100, 3000.5, 0, 0);
        s.method_6170(p);
        world().method_8649(s);
        p.method_14251(world(), 3211.5, 100, 3000.5, 0, 0);
        p.method_6122(class_1268.field_5808, class_1799.field_8037);
        // Interacting with an empty hand opens the slimeling screen, and the opening data carries
        // its entity id and false.
        p.method_7287(s, class_1268.field_5808);
        SlimelingScreenHandler h = assertInstanceOf(SlimelingScreenHandler.class, p.field_7512);
        assertEquals(new SlimelingScreenHandler.Data(s.method_5628(), false), p.screenOpeningData);
        // Slot 0 takes the cargo pouch, slots 1..27 are storage, then come 36 inventory slots.
        assertEquals(1 + 27 + 36, h.field_7761.size());
        // Without a pouch the storage slots refuse items, so the shift-click below leaves slot 1
        // empty.
        assertFalse(h.field_7761.get(1).method_7680(new class_1799(class_1802.field_8620)));
        shiftIn(new class_1799(class_1802.field_8620));
        assertTrue(h.field_7761.get(1).method_7677().method_7960());
        p.method_31548().method_5447(9, class_1799.field_8037);
        shiftIn(new class_1799(GCItems.SLIMELING_CARGO));
        assertTrue(h.field_7761.get(0).method_7677().method_31574(GCItems.SLIMELING_CARGO));
        // With the pouch in place, all five ingots land together in slot 1.
        shiftIn(new class_1799(class_1802.field_8620, 5));
        assertEquals(5, h.field_7761.get(1).method_7677().method_7947());
        // Removing the slimeling closes the screen on the next tick.
        s.method_31472();
        TestHost.tick(1);
        assertEquals(null, p.field_7512, "closed with its slimeling gone");
    }

    @Test
    void rocketInventoryOpensOnSneakUseAndWhileRiding() {
        class_3222 p = TestHost.player();
        BlocksTest.floor(3220, 3000, 2);
        RocketEntity r = (RocketEntity) GCEntities.TIER_1_ROCKET.method_5883(world());
        r.method_5808(3220.5, 100, 3000.5, 0, 0);
        // Storage level 1 gives 18 cargo slots, the same value sent as opening data.
        r.setStorage(1);
        r.setFuel(300);
        world().method_8649(r);
        p.method_14251(world(), 3221.5, 100, 3000.5, 0, 0);
        p.method_5660(true);
        p.method_6122(class_1268.field_5808, class_1799.field_8037);
        // Sneaking while interacting opens the rocket's inventory.
        p.method_7287(r, class_1268.field_5808);
        RocketInventoryScreenHandler h = assertInstanceOf(RocketInventoryScreenHandler.class, p.field_7512);
        assertEquals(18, h.cargoSize);
        assertEquals(18, p.screenOpeningData);
        // The fuel and capacity shown by the screen come from the rocket.
        assertEquals(300, h.fuel());
        assertEquals(r.getFuelCapacity(), h.fuelCapacity());
        shiftIn(new class_1799(class_1802.field_8620, 3));
        assertEquals(3, h.field_7761.get(0).method_7677().method_7947());
        p.method_7346();
        p.method_5660(false);
        // Not riding: the packet does nothing; riding: it opens.
        send(new GCNetworking.OpenRocketInventory());
        assertEquals(null, p.field_7512);
        // Once the player rides the rocket, the same packet opens the screen.
        p.method_5804(r);
        send(new GCNetworking.OpenRocketInventory());
        assertInstanceOf(RocketInventoryScreenHandler.class, p.field_7512);
        p.method_5848();
        // Ten blocks from the rocket is out of reach, so one tick closes the screen.
        p.method_5814(3230.5, 100, 3000.5);
        TestHost.tick(1);
        assertEquals(null, p.field_7512, "closed out of reach");
        r.method_31472();
    }

    @Test
    void parachuteOpensInAFastFallAndClosesOnTheGround() {
        class_3222 p = TestHost.player();
        GCPlayerData data = GCPlayerData.get(p);
        BlocksTest.floor(3230, 3000, 1);
        // No parachute: nothing opens.
        p.method_14251(world(), 3230.5, 200, 3000.5, 0, 0);
        // A downward velocity of 1 with fall distance 10 is a fast fall, but with no PARACHUTE
        // stack nothing opens.
        p.method_18799(new class_243(0, -1, 0));
        p.field_6017 = 10;
        TestHost.tick(1);
        assertFalse(data.parachuteOpen);
        data.setStack(GCPlayerData.Slot.PARACHUTE, new class_1799(GCItems.PARACHUTE));
        p.method_14251(world(), 3230.5, 200, 3000.5, 0, 0);
        p.method_18799(new class_243(0, -1, 0));
        p.field_6017 = 10;
        // Opening the parachute also resets the fall distance to 0.
        TestHost.tick(1);
        assertTrue(data.parachuteOpen);
        assertEquals(0.0F, p.field_6017);
        // Slow falls do not open it.
        data.parachuteOpen = false;
        // At 0.5 downward the fall is too slow to open it, though fall distance is still 10.
        p.method_18799(new class_243(0, -0.5, 0));
        p.field_6017 = 10;
        TestHost.tick(1);
        assertFalse(data.parachuteOpen);
        data.parachuteOpen = true;
        // Placed at y 100 over the floor, the player lands within two ticks, which closes the open
        // parachute.
        p.method_14251(world(), 3230.5, 100, 3000.5, 0, 0);
        TestHost.tick(2);
        assertFalse(data.parachuteOpen);
    }

    @Test
    void venusHeatsTheUnpaddedStepByStepHurtsAtTheLimitAndCorrodesArmour() {
        class_3222 p = TestHost.player();
        GCPlayerData data = GCPlayerData.get(p);
        class_3218 venus = world(Planets.VENUS_KEY);
        // A 3x3 stone patch at y 199 gives the player ground at y 200.
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++)
                venus.method_8501(new class_2338(3300 + dx, 199, 3300 + dz), net.minecraft.class_2246.field_10340.method_9564());
        // Mask, gear and an infinite tank give the player oxygen for the whole test.
        data.setStack(GCPlayerData.Slot.MASK, new class_1799(GCItems.OXYGEN_MASK));
        data.setStack(GCPlayerData.Slot.GEAR, new class_1799(GCItems.OXYGEN_GEAR));
        data.setStack(GCPlayerData.Slot.TANK_1, new class_1799(GCItems.INFINITE_OXYGEN_TANK));
        p.method_14251(venus, 3300.5, 200, 3300.5, 0, 0);
        class_1799 helmet = new class_1799(GCItems.STEEL_HELMET);
        p.method_5673(class_1304.field_6169, helmet);
        // At 17 food the player does not heal naturally between the counts.
        p.method_7344().method_7585(-3, 0);
        data.thermalLevel = 0;
        TestHost.tick(80);
        // Unpadded on Venus the level rises one step every 8 ticks.
        assertEquals(10, data.thermalLevel);
        // Four points of helmet damage in 80 ticks is one every 20 ticks.
        assertEquals(4, helmet.method_7919());
        // 22 is the limit: over 40 ticks there it costs 1.5 health, and the level does not climb
        // past it.
        data.thermalLevel = 22;
        float health = p.method_6032();
        TestHost.tick(40);
        assertEquals(health - 1.5F, p.method_6032(), 0.001);
        assertEquals(22, data.thermalLevel);
        // A shield controller stops the corrosion.
        data.setStack(GCPlayerData.Slot.SHIELD_CONTROLLER, new class_1799(GCItems.SHIELD_CONTROLLER));
        TestHost.tick(20);
        // The helmet reached 6 during the previous 40 ticks (4 + 40/20), and these 20 shielded
        // ticks add nothing.
        assertEquals(6, helmet.method_7919());
        // A full set of isothermal padding normalises: no harm even at the limit.
        data.setStack(GCPlayerData.Slot.THERMAL_HELMET, new class_1799(GCItems.ISOTHERMAL_PADDING_HELMET));
        data.setStack(GCPlayerData.Slot.THERMAL_CHESTPLATE, new class_1799(GCItems.ISOTHERMAL_PADDING_CHESTPLATE));
        data.setStack(GCPlayerData.Slot.THERMAL_LEGGINGS, new class_1799(GCItems.ISOTHERMAL_PADDING_LEGGINGS));
        data.setStack(GCPlayerData.Slot.THERMAL_BOOTS, new class_1799(GCItems.ISOTHERMAL_PADDING_BOOTS));
        data.thermalLevel = 22;
        health = p.method_6032();
        TestHost.tick(200);
        // With all four isothermal pieces the level normalises, and health holds over 200 ticks.
        assertTrue(data.thermalNormalising);
        assertEquals(health, p.method_6032());
        // Down one step every 25 ticks, up one every 40.
        assertTrue(data.thermalLevel <= 20, "level " + data.thermalLevel);
        // Creative players are not heated: on a space world their level normalises by 2 a tick.
        p.method_7336(class_1934.field_9220);
        data.thermalLevel = 10;
        // 10 - 3*2 = 4 after three ticks.
        TestHost.tick(3);
        assertEquals(4, data.thermalLevel);
        p.method_5673(class_1304.field_6169, class_1799.field_8037);
    }

    @Test
    void gearSyncSendsTheWornBitsWhenTheyChange() {
        class_3222 p = TestHost.player();
        GCPlayerData data = GCPlayerData.get(p);
        data.setStack(GCPlayerData.Slot.MASK, new class_1799(GCItems.OXYGEN_MASK));
        data.setStack(GCPlayerData.Slot.GEAR, new class_1799(GCItems.OXYGEN_GEAR));
        data.setStack(GCPlayerData.Slot.TANK_1, new class_1799(GCItems.HEAVY_OXYGEN_TANK));
        data.setStack(GCPlayerData.Slot.TANK_2, new class_1799(GCItems.LIGHT_OXYGEN_TANK));
        // Clearing the recorded packets leaves only the syncs this test causes.
        ServerPlayNetworking.received(p).clear();
        TestHost.tick(10);
        List<GearSync.Payload> sent = gearSyncs(p);
        // 1 | 2 | 3 << 2 | 1 << 5 is 1 + 2 + 12 + 32 = 47, sent in exactly one payload over 10
        // ticks.
        assertEquals(List.of(new GearSync.Payload(p.method_5628(), 1 | 2 | 3 << 2 | 1 << 5)), sent);
        TestHost.tick(10);
        // Nothing changed, so no second payload is sent; a sync goes out only on a change.
        assertEquals(1, gearSyncs(p).size());
        data.setStack(GCPlayerData.Slot.FREQUENCY_MODULE, new class_1799(GCItems.FREQUENCY_MODULE));
        data.setStack(GCPlayerData.Slot.THERMAL_HELMET, new class_1799(GCItems.ISOTHERMAL_PADDING_HELMET));
        data.setStack(GCPlayerData.Slot.THERMAL_BOOTS, new class_1799(GCItems.THERMAL_PADDING_BOOTS));
        data.setStack(GCPlayerData.Slot.SHIELD_CONTROLLER, new class_1799(GCItems.SHIELD_CONTROLLER));
        TestHost.tick(10);
        // The four new items set five more bits, for 47 + 256 + 512 + 4096 + 8192 + 16384 = 29487.
        assertEquals(1 | 2 | 3 << 2 | 1 << 5 | 256 | 512 | 4096 | 8192 | 16384, gearSyncs(p).get(1).bits());
        // A viewer one block away starts tracking once and gets the bits once; one 14 chunks away, beyond the view distance, none.
        class_3218 w = world();
        class_3222 near = new class_3222(TestHost.get().server(), w, "Near"), far = new class_3222(TestHost.get().server(), w, "Far");
        near.method_5814(p.method_23317() + 1, p.method_23318(), p.method_23321());
        // 14 * 16 = 224 blocks along x from p.
        far.method_5814(p.method_23317() + 14 * 16, p.method_23318(), p.method_23321());
        w.addPlayer(near);
        w.addPlayer(far);
        TestHost.tick(1);
        // Each viewer's count covers only payloads carrying p's entity id.
        assertEquals(1, gearSyncs(near).stream().filter(s -> s.entityId() == p.method_5628()).count());
        assertEquals(0, gearSyncs(far).stream().filter(s -> s.entityId() == p.method_5628()).count());
        // The extra players are removed and their recorded packets forgotten, so later tests see
        // neither.
        w.removePlayer(near);
        w.removePlayer(far);
        ServerPlayNetworking.forget(near);
        ServerPlayNetworking.forget(far);
    }

    /**
     * Keeps the payloads recorded for p that are GearSync.Payload, in the order they were sent.
     */
    static List<GearSync.Payload> gearSyncs(class_3222 p) {
        return ServerPlayNetworking.received(p).stream().filter(x -> x instanceof GearSync.Payload).map(x -> (GearSync.Payload) x).toList();
    }

    @Test
    void playerDataIsSentOnJoinDroppedOnDeathAndCopiedOnRespawn() {
        var server = TestHost.get().server();
        class_3218 w = world();
        BlocksTest.floor(3240, 3000, 1);
        class_3222 other = new class_3222(server, w, "Other");
        other.method_5814(3240.5, 100, 3000.5);
        // other joins the server's player list and the world, which the respawn calls below work
        // on.
        server.method_3760().addPlayer(other);
        w.addPlayer(other);
        GCPlayerData data = GCPlayerData.get(other);
        data.setStack(GCPlayerData.Slot.MASK, new class_1799(GCItems.OXYGEN_MASK));
        class_1799 tank = ((OxygenTankItem) GCItems.LIGHT_OXYGEN_TANK).createFull();
        data.setStack(GCPlayerData.Slot.TANK_2, tank);
        data.schematics().add("moon_buggy");
        // Fires the JOIN event by hand with a sender that records into ServerPlayNetworking for
        // other; the handler must send a PlayerDataSync.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(other), x -> ServerPlayNetworking.send(other, x), server);
        GCNetworking.PlayerDataSync sync = (GCNetworking.PlayerDataSync) ServerPlayNetworking.received(other).stream()
                .filter(x -> x instanceof GCNetworking.PlayerDataSync).findFirst().orElseThrow();
        assertEquals(11, sync.stacks().size());
        // Index 3 of the synced list is TANK_2, where the light tank was put.
        assertTrue(sync.stacks().get(3).method_31574(GCItems.LIGHT_OXYGEN_TANK));
        assertEquals(List.of("moon_buggy"), sync.schematics());
        // Saved as {Inventory:[11 stacks], Schematics:[...]} under the attachment id.
        var nbt = other.method_5647(new net.minecraft.class_2487());
        var saved = nbt.method_10562("fabric:attachments").method_10562("galacticraft:player_data");
        // 10 and 8 are the NBT tag types for compound and string, so Inventory is a list of 11
        // compounds and Schematics a list of strings.
        assertEquals(11, saved.method_10554("Inventory", 10).size());
        assertEquals(1, saved.method_10554("Schematics", 8).size());

        // Respawning alive copies every slot as a new stack.
        class_3222 fresh = server.method_3760().method_14556(other, true);
        // The true argument is the alive respawn, so every slot is copied into fresh's data.
        GCPlayerData copied = GCPlayerData.get(fresh);
        assertTrue(copied.getStack(GCPlayerData.Slot.MASK).method_31574(GCItems.OXYGEN_MASK));
        // 900 is the full light tank's oxygen, and the copy is a stack distinct from tank.
        assertEquals(900, OxygenTankItem.getOxygen(copied.getStack(GCPlayerData.Slot.TANK_2)));
        assertFalse(copied.getStack(GCPlayerData.Slot.TANK_2) == tank);
        assertTrue(ServerPlayNetworking.received(fresh).stream().anyMatch(x -> x instanceof GCNetworking.PlayerDataSync));

        // Death without keepInventory empties and drops every GC slot.
        fresh.method_6078(w.method_48963().method_48820());
        // Death empties copied, which is fresh's data, and drops its two stacks, the mask and the
        // tank, within 3 blocks.
        assertTrue(copied.method_5442());
        List<class_1542> drops = w.method_8390(class_1542.class, new class_238(fresh.method_24515()).method_1014(3), e -> true);
        assertEquals(2, drops.size());
        // The dropped items are removed so they do not reach other tests.
        drops.forEach(class_1297::method_31472);
        // Respawning after the death hands on the unlocked schematics.
        class_3222 reborn = server.method_3760().method_14556(fresh, false);
        // After a death, only the unlocked schematics carry over to the new player.
        assertEquals(Set.of("moon_buggy"), GCPlayerData.get(reborn).schematics());
        // Removes the respawned player from the world and the player list, and forgets all three
        // players' recorded packets.
        w.removePlayer(reborn);
        server.method_3760().removePlayer(reborn);
        ServerPlayNetworking.forget(other);
        ServerPlayNetworking.forget(fresh);
        ServerPlayNetworking.forget(reborn);
    }
}
