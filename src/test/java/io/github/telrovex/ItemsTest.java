/*
 * Exercises the mod's items as the joined player uses them in the overworld. Each test builds the
 * blocks it needs with place() or BlocksTest.floor, puts a stack in the main hand, and calls the
 * server's interaction manager through useOn (a click on a block's top face) or use (a click in
 * the air). It then checks the resulting blocks, entities, stacks, player data or packets. Some
 * tests step the server with TestHost.tick so thrown entities, cooldowns or received packets take
 * effect. Tests use separate coordinates and remove the entities they spawn. restorePlayer resets
 * inventory, gear, game mode, position, fall distance and health, so no test depends on the one
 * before.
 */
package io.github.telrovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telrovex.block.SpinThrusterBlock;
import io.github.telrovex.entity.BuggyEntity;
import io.github.telrovex.entity.GrappleEntity;
import io.github.telrovex.entity.MiscEntities;
import io.github.telrovex.entity.RocketEntity;
import io.github.telrovex.item.BatteryItem;
import io.github.telrovex.item.GasCanisterItem;
import io.github.telrovex.item.OxygenTankItem;
import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.oxygen.GCPlayerData;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCDataComponents;
import io.github.telrovex.registry.GCItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

/** The mod's items, used by the joined player in the overworld (x/z 3100..3200, y 100). */
class ItemsTest {
    static class_3218 world() {
        return TestHost.get().server().method_30002();
    }

    /** Puts the state at pos on a 3x3 stone floor. */
    static class_2338 place(int x, int z, net.minecraft.class_2680 state) {
        class_2338 pos = new class_2338(x, 100, z);
        // A radius of 1 around x, z gives the 3x3 floor under pos.
        BlocksTest.floor(x, z, 1);
        world().method_8501(pos, state);
        return pos;
    }

    /** Right-click on the top face of pos holding stack. */
    static class_1269 useOn(class_2338 pos, class_1799 stack) {
        class_3222 p = TestHost.player();
        // Stands the player at pos.z - 0.5, on the line between pos's block and the one to its
        // north, within reach of the top face.
        p.method_14251(world(), pos.method_10263() + 0.5, 100, pos.method_10260() - 0.5, 0, 0);
        p.method_6122(class_1268.field_5808, stack);
        // Returns the interaction's result, which tests compare with the result constants to tell
        // a refused use from a passed one.
        return p.field_13974.method_14262(p, world(), p.method_6047(), class_1268.field_5808,
                new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
    }

    /** Right-click in the air holding stack. */
    static class_1269 use(class_1799 stack) {
        class_3222 p = TestHost.player();
        p.method_6122(class_1268.field_5808, stack);
        // Uses the item with no block hit, through the interaction manager's item path.
        return p.field_13974.method_14256(p, world(), p.method_6047(), class_1268.field_5808);
    }

    @AfterEach
    void restorePlayer() {
        class_3222 p = TestHost.player();
        p.method_31548().method_5448();
        GCPlayerData.get(p).method_5448();
        p.method_7336(class_1934.field_9215);
        class_2338 spawn = world().method_43126();
        p.method_14251(world(), spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
        // Fall distance is zeroed and health set back to 20, so a fall or hit in one test does not
        // carry into the next.
        p.field_6017 = 0;
        p.method_6033(20);
    }

    @Test
    void wrenchTurnsFacingClockwiseFlipsThrustersAndWears() {
        class_2338 pos = place(3100, 3000, GCBlocks.PLAYER_DETECTOR.method_9564());
        class_3222 p = TestHost.player();
        // A fresh wrench turns the detector's facing to east and takes one point of damage.
        useOn(pos, new class_1799(GCItems.STANDARD_WRENCH));
        assertEquals(class_2350.field_11034, world().method_8320(pos).method_11654(class_2741.field_12481));
        assertEquals(1, p.method_6047().method_7919());
        class_2338 thruster = place(3102, 3000, GCBlocks.SPIN_THRUSTER.method_9564());
        // Reuses the worn wrench, so its damage reaches 2 here; the thruster gets REV set as well
        // as a new facing.
        useOn(thruster, p.method_6047());
        assertTrue(world().method_8320(thruster).method_11654(SpinThrusterBlock.REV));
        assertEquals(class_2350.field_11043, world().method_8320(thruster).method_11654(class_2741.field_12481));
        // A block without a facing is left alone and the wrench is not worn.
        class_2338 stone = place(3104, 3000, class_2246.field_10340.method_9564());
        // With no facing to turn, the use passes and the damage stays at the 2 from the two uses
        // above.
        assertEquals(class_1269.field_5811, useOn(stone, p.method_6047()));
        assertEquals(2, p.method_6047().method_7919());
        // A machine turns too, rather than opening its screen.
        class_2338 machine = place(3106, 3000, GCBlocks.COAL_GENERATOR.method_9564());
        useOn(machine, p.method_6047());
        assertEquals(class_2350.field_11034, world().method_8320(machine).method_11654(class_2741.field_12481));
        // No handler was opened, so the machine's screen did not appear.
        assertNull(p.field_7512);
    }

    @Test
    void batteriesHoldFifteenThousandAndInfiniteOnesNeverDrain() {
        class_1799 b = new class_1799(GCItems.BATTERY);
        // Insert returns what was stored: only 15,000 of 20,000 fit into an empty battery.
        assertEquals(15_000, BatteryItem.insert(b, 20_000));
        assertEquals(5_000, BatteryItem.extract(b, 5_000));
        // The item bar reads 9 at 10,000 of 15,000 and 0 once the battery is empty.
        assertEquals(9, b.method_7909().method_31569(b));
        // Extract returns what it removed, capped at the 10,000 left.
        assertEquals(10_000, BatteryItem.extract(b, 20_000));
        assertEquals(0, b.method_7909().method_31569(b));
        // Both kinds report 15,000, give any amount asked for and accept nothing.
        for (class_1799 inf : List.of(new class_1799(GCItems.INFINITE_BATTERY), new class_1799(GCItems.ATOMIC_BATTERY))) {
            assertEquals(15_000, BatteryItem.getEnergy(inf));
            assertEquals(1_000_000, BatteryItem.extract(inf, 1_000_000));
            assertEquals(0, BatteryItem.insert(inf, 10));
        }
    }

    @Test
    void gearGoesToTheFirstFreeAcceptingSlotAndIsSynced() {
        class_3222 p = TestHost.player();
        GCPlayerData data = GCPlayerData.get(p);
        // Clears the record of packets sent to this player, so the sync check below only sees this
        // use.
        ServerPlayNetworking.received(p).clear();
        // With two masks in hand, one moves into the mask slot and a PlayerDataSync goes to the
        // client.
        use(new class_1799(GCItems.OXYGEN_MASK, 2));
        assertTrue(data.getStack(GCPlayerData.Slot.MASK).method_31574(GCItems.OXYGEN_MASK));
        assertEquals(1, p.method_6047().method_7947());
        assertTrue(ServerPlayNetworking.received(p).stream().anyMatch(x -> x instanceof GCNetworking.PlayerDataSync));
        // The mask slot is taken: the second mask stays in hand.
        assertEquals(class_1269.field_5811, use(p.method_6047()));
        assertEquals(1, p.method_6047().method_7947());
        // Any tank fits either tank slot; a new one is empty.
        use(new class_1799(GCItems.HEAVY_OXYGEN_TANK));
        use(new class_1799(GCItems.LIGHT_OXYGEN_TANK));
        assertTrue(data.getStack(GCPlayerData.Slot.TANK_1).method_31574(GCItems.HEAVY_OXYGEN_TANK));
        assertTrue(data.getStack(GCPlayerData.Slot.TANK_2).method_31574(GCItems.LIGHT_OXYGEN_TANK));
        assertEquals(0, OxygenTankItem.getOxygen(data.getStack(GCPlayerData.Slot.TANK_1)));
        assertEquals(List.of(900, 1800, 2700), List.of(((OxygenTankItem) GCItems.LIGHT_OXYGEN_TANK).getCapacity(),
                ((OxygenTankItem) GCItems.MEDIUM_OXYGEN_TANK).getCapacity(), ((OxygenTankItem) GCItems.HEAVY_OXYGEN_TANK).getCapacity()));
        assertEquals(2700, OxygenTankItem.getOxygen(new class_1799(GCItems.INFINITE_OXYGEN_TANK)));
    }

    @Test
    void liquidOxygenFillsTheWornTanksThreeOxygenPerUnit() {
        class_3222 p = TestHost.player();
        GCPlayerData data = GCPlayerData.get(p);
        class_1799 light = new class_1799(GCItems.LIGHT_OXYGEN_TANK);
        // 893 of 900 leaves 7 free in the light tank; the medium tank starts empty with 1800 free.
        OxygenTankItem.setOxygen(light, 893);
        data.setStack(GCPlayerData.Slot.TANK_1, light);
        data.setStack(GCPlayerData.Slot.TANK_2, new class_1799(GCItems.MEDIUM_OXYGEN_TANK));
        class_1799 lox = new class_1799(GCItems.LOX_CANISTER);
        assertEquals(1000, GasCanisterItem.getAmount(lox));
        use(lox);
        // 7 free → 3 units (clamped to 900); 1800 free → 600 units.
        assertEquals(900, OxygenTankItem.getOxygen(data.getStack(GCPlayerData.Slot.TANK_1)));
        assertEquals(1800, OxygenTankItem.getOxygen(data.getStack(GCPlayerData.Slot.TANK_2)));
        // The canister started at 1000 and gave 3 + 600 units, leaving 1000 - 603 = 397.
        assertEquals(397, GasCanisterItem.getAmount(p.method_6047()));
        // Full tanks leave the canister as it is.
        use(p.method_6047());
        assertEquals(397, GasCanisterItem.getAmount(p.method_6047()));
        // Drained to 0 it becomes an empty canister.
        data.setStack(GCPlayerData.Slot.TANK_2, new class_1799(GCItems.MEDIUM_OXYGEN_TANK));
        // A two-unit canister gives 2 * 3 = 6 oxygen to the empty medium tank and is used up.
        use(GasCanisterItem.withAmount(GCItems.LOX_CANISTER, 2));
        assertEquals(6, OxygenTankItem.getOxygen(data.getStack(GCPlayerData.Slot.TANK_2)));
        assertTrue(p.method_6047().method_31574(GCItems.EMPTY_CANISTER));
    }

    @Test
    void emergencyKitUnpacks() {
        class_3222 p = TestHost.player();
        use(new class_1799(GCItems.EMERGENCY_KIT));
        var inv = p.method_31548();
        assertEquals(0, inv.method_18861(GCItems.EMERGENCY_KIT));
        assertEquals(1, inv.method_18861(GCItems.OXYGEN_MASK));
        assertEquals(1, inv.method_18861(GCItems.OXYGEN_GEAR));
        assertEquals(2, inv.method_18861(GCItems.LIGHT_OXYGEN_TANK));
        assertEquals(1, inv.method_18861(GCItems.STEEL_PICKAXE));
        assertEquals(1, inv.method_18861(GCItems.DEHYDRATED_POTATO));
        assertEquals(2, inv.method_18861(class_1802.field_8574));
        assertEquals(1, inv.method_18861(GCItems.PARACHUTES.get(13)));
        // Every light tank the kit gives comes full, at 900.
        for (int i = 0; i < inv.method_5439(); i++)
            if (inv.method_5438(i).method_31574(GCItems.LIGHT_OXYGEN_TANK))
                assertEquals(900, OxygenTankItem.getOxygen(inv.method_5438(i)));
    }

    @Test
    void rocketsNeedACompletePadBuggiesGoBesideFlagsNeedRoom() {
        class_3218 w = world();
        // Lays a 3x3 block of pads with the (2, 2) corner left out, so only eight are present.
        for (int x = 0; x < 3; x++)
            for (int z = 0; z < 3; z++)
                if (x != 2 || z != 2) place(3110 + x, 3000 + z, GCBlocks.LANDING_PAD.method_9564());
        class_2338 corner = new class_2338(3110, 100, 3000);
        class_1799 rocket = new class_1799(GCItems.TIER_1_ROCKET, 2);
        // The stack carries 400 fuel and storage 2 as components, and the placed rocket takes both
        // over.
        rocket.method_57379(GCDataComponents.FLUID_AMOUNT, 400);
        rocket.method_57379(GCDataComponents.ROCKET_STORAGE, 2);
        // Eight pads are not a pad.
        assertEquals(class_1269.field_5814, useOn(corner, rocket));
        place(3112, 3002, GCBlocks.LANDING_PAD.method_9564());
        // The ninth pad completes the 3x3, and clicking its corner now places the rocket.
        useOn(corner, rocket);
        class_238 area = new class_238(corner).method_1014(4);
        List<RocketEntity> rockets = w.method_8390(RocketEntity.class, area, e -> true);
        assertEquals(1, rockets.size());
        RocketEntity r = rockets.get(0);
        // The rocket is centred on the middle pad, 3110 + 1.5 and 3000 + 1.5, at y 100.2.
        assertEquals(new class_243(3111.5, 100.2, 3001.5), r.method_19538());
        assertEquals(400, r.getFuel());
        assertEquals(2, r.getStorage());
        // One of the two rockets in the stack was used.
        assertEquals(1, TestHost.player().method_6047().method_7947());
        // A second rocket on the same pad is refused.
        assertEquals(class_1269.field_5814, useOn(corner, TestHost.player().method_6047()));
        assertEquals(1, TestHost.player().method_6047().method_7947());
        r.method_31472();

        class_2338 ground = place(3120, 3000, class_2246.field_10340.method_9564());
        // The buggy goes on top of the stone at y 101, centred on the block, and the single item
        // is used up.
        useOn(ground, new class_1799(GCItems.MOON_BUGGY));
        List<BuggyEntity> buggies = w.method_8390(BuggyEntity.class, new class_238(ground).method_1014(3), e -> true);
        assertEquals(1, buggies.size());
        assertEquals(new class_243(3120.5, 101, 3000.5), buggies.get(0).method_19538());
        assertTrue(TestHost.player().method_6047().method_7960());
        buggies.get(0).method_31472();

        // A block two above the ground, at y 102, leaves the flag no room, so the use fails.
        w.method_8501(ground.method_10086(2), class_2246.field_10340.method_9564());
        assertEquals(class_1269.field_5814, useOn(ground, new class_1799(GCItems.FLAG)));
        // With air back at y 102, the same flag places.
        w.method_8501(ground.method_10086(2), class_2246.field_10124.method_9564());
        useOn(ground, TestHost.player().method_6047());
        List<MiscEntities.FlagEntity> flags = w.method_8390(MiscEntities.FlagEntity.class, new class_238(ground).method_1014(3), e -> true);
        assertEquals(1, flags.size());
        assertTrue(TestHost.player().method_6047().method_7960());
        flags.get(0).method_31472();
    }

    @Test
    void grappleNeedsStringVolcanicPickaxeMinesTheFaceLocatorFindsNoDungeonHere() {
        class_3222 p = TestHost.player();
        class_3218 w = world();
        // A radius of 0 puts a single floor block under the player.
        BlocksTest.floor(3130, 3000, 0);
        p.method_14251(w, 3130.5, 100, 3000.5, 0, 0);
        class_1799 grapple = new class_1799(GCItems.GRAPPLE);
        // Starts using the grapple; the release call below, with nothing else in the inventory,
        // spawns no grapple.
        use(grapple);
        p.method_6047().method_7909().method_7840(p.method_6047(), w, p, 0);
        class_238 around = p.method_5829().method_1014(8);
        assertTrue(w.method_8390(GrappleEntity.class, around, e -> true).isEmpty());
        // With two field_8276 in slot 8, the release spawns one grapple, uses one of them and
        // wears the grapple by one.
        p.method_31548().method_5447(8, new class_1799(class_1802.field_8276, 2));
        p.method_6047().method_7909().method_7840(p.method_6047(), w, p, 0);
        assertEquals(1, w.method_8390(GrappleEntity.class, around, e -> true).size());
        assertEquals(1, p.method_31548().method_18861(class_1802.field_8276));
        assertEquals(1, p.method_6047().method_7919());
        w.method_8390(GrappleEntity.class, around, e -> true).forEach(class_1297::method_31472);

        // Looking north at a 3x3 wall: the whole face goes.
        for (int x = -1; x <= 1; x++)
            for (int y = -1; y <= 1; y++)
                w.method_8501(new class_2338(3140 + x, 101 + y, 2990), class_2246.field_10340.method_9564());
        BlocksTest.floor(3140, 2992, 0);
        // A yaw of 180 faces north, toward the wall at z 2990.
        p.method_14251(w, 3140.5, 100, 2992.5, 180, 0);
        p.method_6122(class_1268.field_5808, new class_1799(GCItems.VOLCANIC_PICKAXE));
        // Breaks only the centre block; the assertions check that the pickaxe also cleared the
        // other eight blocks of the face.
        p.field_13974.method_14266(new class_2338(3140, 101, 2990));
        for (int x = -1; x <= 1; x++)
            for (int y = -1; y <= 1; y++)
                assertTrue(w.method_8320(new class_2338(3140 + x, 101 + y, 2990)).method_26215(), x + "," + y);

        // Clears stored chat, so said() holds only the locator's reply.
        TestHost.player().messages.clear();
        use(new class_1799(GCItems.DUNGEON_LOCATOR));
        assertTrue(TestHost.said().contains("gui.galacticraft.dungeon_locator.none"), TestHost.said());
        // Using the locator puts it on cooldown, which has ended after 20 server ticks.
        assertTrue(p.method_7357().method_7904(GCItems.DUNGEON_LOCATOR));
        TestHost.tick(20);
        assertFalse(p.method_7357().method_7904(GCItems.DUNGEON_LOCATOR));
        // Removes the item entities the broken wall dropped around it.
        w.method_8390(net.minecraft.class_1542.class, new class_238(3140, 99, 2989, 3142, 103, 2992).method_1014(2), e -> true)
                .forEach(class_1297::method_31472);
    }

    @Test
    void meteorChunkHitsForThreeSetsFireWhenHotAndDropsBack() {
        class_3222 p = TestHost.player();
        class_3218 w = world();
        // A radius 2 floor centred at z 3001 covers both the player at z 3000 and the target at z
        // 3002.
        BlocksTest.floor(3150, 3001, 2);
        io.github.telrovex.entity.mob.SlimelingEntity target = io.github.telrovex.registry.GCEntities.SLIMELING.method_5883(w);
        target.method_5808(3150.5, 100, 3002.5, 0, 0);
        w.method_8649(target);
        float health = target.method_6032();
        // A yaw of 0 faces south toward the slimeling two blocks away, with the view pitched 30
        // degrees down.
        p.method_14251(w, 3150.5, 100, 3000.5, 0, 30);
        use(new class_1799(GCItems.METEOR_CHUNK_HOT, 2));
        assertEquals(1, p.method_6047().method_7947());
        // Five server ticks give the thrown chunk time to fly and hit.
        TestHost.tick(5);
        // The hit takes exactly 3 health, within 0.001.
        assertEquals(health - 3, target.method_6032(), 0.001);
        assertTrue(target.method_5809());
        // Exactly one item entity is left in the box around the throw path, and it is the hot
        // chunk itself.
        List<net.minecraft.class_1542> back = w.method_8390(net.minecraft.class_1542.class, new class_238(3150, 99, 3000, 3151, 102, 3004).method_1014(2), e -> true);
        assertEquals(1, back.size());
        assertTrue(back.get(0).method_6983().method_31574(GCItems.METEOR_CHUNK_HOT));
        back.forEach(class_1297::method_31472);
        target.method_31472();
    }

    @Test
    void checklistUpdateIsStoredOnlyOnTheChecklistAndUpToSixtyFour() {
        class_3222 p = TestHost.player();
        class_1799 list = new class_1799(GCItems.PRELAUNCH_CHECKLIST);
        p.method_6122(class_1268.field_5808, list);
        // Hand index 0 is the main hand, which holds the checklist; one tick lets the server
        // handle the packet.
        ServerPlayNetworking.sendToServer(p, new GCNetworking.ChecklistUpdate(0, List.of("fuel", "oxygen")));
        TestHost.tick(1);
        assertEquals(List.of("fuel", "oxygen"), p.method_6047().method_57824(GCDataComponents.CHECKLIST));
        // 65 entries, one more than 64, so this update is not stored.
        List<String> tooMany = new ArrayList<>(Collections.nCopies(65, "x"));
        ServerPlayNetworking.sendToServer(p, new GCNetworking.ChecklistUpdate(0, tooMany));
        // The off hand holds no checklist.
        ServerPlayNetworking.sendToServer(p, new GCNetworking.ChecklistUpdate(1, List.of("a")));
        // Both updates are handled in this one tick, and the stored list is still the earlier two
        // entries.
        TestHost.tick(1);
        assertEquals(List.of("fuel", "oxygen"), p.method_6047().method_57824(GCDataComponents.CHECKLIST));
        assertEquals(null, p.method_5998(class_1268.field_5810).method_57824(GCDataComponents.CHECKLIST));
    }
}
