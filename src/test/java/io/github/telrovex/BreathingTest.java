/*
 * Runs the server tick by tick to check how oxygen is used and how suffocation hurts on the Moon.
 * onTheMoon puts the shared test player on the Moon at c in one fixed game mode, with the given
 * mask, gear and tank slots and meteors turned off, then runs a test body. Its finally block puts
 * back the mode, position, slots, health, meteor setting and floor. The player tests read tank
 * contents and the newest OxygenSync payload found by lastSync. The mob tests spawn class_1628
 * mobs with spider() and watch their health and the DEATHS list, which a static AFTER_DEATH
 * listener fills.
 */
package io.github.telrovex;

import static io.github.telrovex.OxygenMachinesTest.battery;
import static io.github.telrovex.OxygenMachinesTest.clear;
import static io.github.telrovex.OxygenMachinesTest.floor;
import static io.github.telrovex.OxygenMachinesTest.moon;
import static io.github.telrovex.OxygenMachinesTest.ow;
import static io.github.telrovex.OxygenMachinesTest.place;
import static io.github.telrovex.OxygenMachinesTest.tank;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telrovex.item.OxygenTankItem;
import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.oxygen.GCPlayerData;
import io.github.telrovex.registry.GCDamageTypes;
import io.github.telrovex.registry.GCItems;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1628;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

/** Players breathing from their tanks and mobs suffocating (Moon x 2200..2240, z 2100; overworld x 2200, z 2110). */
class BreathingTest {
    /** A plain vanilla spider: neither a player nor a SpaceBreathing mob. */
    static final class_1299<class_1628> SPIDER = class_1299.class_1300.<class_1628>method_5903(class_1628::new, class_1311.field_6302)
            .method_17687(1.4F, 0.9F).build();
    /**
     * Holds the damage source of each class_1628 death on the server, added by the listener below.
     * The list is static and fills across all tests, so a test that counts entries must clear it
     * first, as the Moon suffocation test does.
     */
    static final List<class_1282> DEATHS = new ArrayList<>();

    static {
        // Registered once, when the class loads. It records only class_1628 deaths, so a player
        // death or any other mob's death never reaches DEATHS.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (entity instanceof class_1628) DEATHS.add(source);
        });
    }

    /** Runs body with the player standing on the Moon at c in survival with the given gear; puts everything back after. */
    static void onTheMoon(class_2338 c, class_1799 mask, class_1799 gear, class_1799 tank, Runnable body) {
        class_3222 p = TestHost.player();
        class_3218 home = p.method_51469();
        class_243 was = p.method_19538();
        GCPlayerData data = GCPlayerData.get(p);
        // Copies the list of slot stacks before the setStack calls below overwrite the slots, so
        // the finally block can write the old stacks back.
        List<class_1799> saved = new ArrayList<>(data.stacks());
        float health = p.method_6032();
        double meteors = GCConfig.get().meteorSpawnMod;
        // Reduces the current mode to one of three values through the two checks, so the finally
        // block can hand it back to method_7336.
        class_1934 mode = p.method_7337() ? class_1934.field_9220 : p.method_7325() ? class_1934.field_9219 : class_1934.field_9215;
        boolean gui = data.usingPlanetSelectionGui;
        // Everything changed inside try is undone in finally even when an assertion in body fails,
        // so later tests find the player as it was.
        try {
            p.method_7336(class_1934.field_9215);
            data.usingPlanetSelectionGui = false;
            // no meteor may strike the player during the count
            GCConfig.get().meteorSpawnMod = 0;
            floor(moon(), c, 2);
            data.setStack(GCPlayerData.Slot.MASK, mask);
            data.setStack(GCPlayerData.Slot.GEAR, gear);
            data.setStack(GCPlayerData.Slot.TANK_1, tank);
            // Empties the second tank so only the given tank can supply oxygen. The drain test
            // relies on this when it expects air2 to be 0.
            data.setStack(GCPlayerData.Slot.TANK_2, class_1799.field_8037);
            // Teleports the player to the centre of block c (x + 0.5, z + 0.5) with both rotations
            // at 0.
            p.method_14251(moon(), c.method_10263() + 0.5, c.method_10264(), c.method_10260() + 0.5, 0, 0);
            body.run();
        } finally {
            GCConfig.get().meteorSpawnMod = meteors;
            p.method_7336(mode);
            data.usingPlanetSelectionGui = gui;
            p.method_14251(home, was.field_1352, was.field_1351, was.field_1350, 0, 0);
            // Writes the saved stacks back by index into the live list instead of replacing it, so
            // data keeps its own list object.
            for (int i = 0; i < saved.size(); i++) data.stacks().set(i, saved.get(i));
            p.method_6033(health);
            clear(moon(), c, 2);
        }
    }

    /**
     * Walks every payload recorded for p and keeps overwriting last, so it returns the newest
     * OxygenSync. It returns null when none has arrived since the list was last cleared.
     */
    static GCNetworking.OxygenSync lastSync(class_3222 p) {
        GCNetworking.OxygenSync last = null;
        for (class_8710 payload : ServerPlayNetworking.received(p))
            if (payload instanceof GCNetworking.OxygenSync s) last = s;
        return last;
    }

    @Test
    void maskGearAndTankDrainOneOxygenEvery9TicksOffWorld() {
        class_3222 p = TestHost.player();
        // The light tank starts at 900. At one unit per 9 ticks, the 90 ticks below take it to
        // 890.
        class_1799 light = tank(GCItems.LIGHT_OXYGEN_TANK, 900);
        onTheMoon(new class_2338(2200, 100, 2100), new class_1799(GCItems.OXYGEN_MASK), new class_1799(GCItems.OXYGEN_GEAR), light, () -> {
            float health = p.method_6032();
            // Clears the recorded payloads so that lastSync can only return a sync sent during the
            // next 90 ticks.
            ServerPlayNetworking.received(p).clear();
            TestHost.tick(90);
            assertEquals(890, OxygenTankItem.getOxygen(light));
            assertEquals(health, p.method_6032());
            GCNetworking.OxygenSync sync = lastSync(p);
            assertNotNull(sync, "the oxygen payload is sent every 5 ticks");
            assertTrue(sync.needsOxygen());
            // air1 reads 89 while the tank holds 890. air2 is 0 because onTheMoon emptied TANK_2.
            assertEquals(89, sync.air1());
            assertEquals(0, sync.air2());
            // the drain lands on the tick where (age - 1) % 9 == 0
            while (p.field_6012 % 9 != 0) TestHost.tick(1);
            // Taking exactly one unit on the single following tick pins the drain to that tick.
            int before = OxygenTankItem.getOxygen(light);
            TestHost.tick(1);
            assertEquals(before - 1, OxygenTankItem.getOxygen(light));
        });
    }

    @Test
    void withoutAFullRigThePlayerSuffocatesEvery100TicksUnlessInCreative() {
        class_3222 p = TestHost.player();
        onTheMoon(new class_2338(2220, 100, 2100), class_1799.field_8037, new class_1799(GCItems.OXYGEN_GEAR),
                tank(GCItems.LIGHT_OXYGEN_TANK, 900), () -> {
            // At 17 food the player does not heal naturally between the counts.
            p.method_7344().method_7585(-3, 0);
            float health = p.method_6032();
            int n = 0;
            while (p.method_6032() == health && n++ < 100) TestHost.tick(1);
            assertEquals(health - 2, p.method_6032(), "2 damage");
            // 99 more ticks bring no hit and the 100th brings the next 2 damage, so the period is
            // exactly 100 ticks.
            TestHost.tick(99);
            assertEquals(health - 2, p.method_6032());
            TestHost.tick(1);
            assertEquals(health - 4, p.method_6032());
            assertEquals(900, OxygenTankItem.getOxygen(GCPlayerData.get(p).getStack(GCPlayerData.Slot.TANK_1)), "no mask, no drain");
            // This mode switch is the exception in the test name. Over a further 100 ticks it must
            // stop the damage, and the newest sync must report that no oxygen is needed.
            p.method_7336(class_1934.field_9220);
            TestHost.tick(100);
            assertEquals(health - 4, p.method_6032());
            assertFalse(lastSync(p).needsOxygen());
            // Gives back the 3 food taken above, because onTheMoon does not restore food.
            p.method_7344().method_7585(3, 0);
        });
    }

    /**
     * Creates a SPIDER mob in w at the centre of block at and adds it to the world so it ticks
     * with the server.
     */
    static class_1628 spider(class_3218 w, class_2338 at) {
        class_1628 s = SPIDER.method_5883(w);
        s.method_5814(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5);
        w.method_8649(s);
        return s;
    }

    @Test
    void mobsOnTheMoonTake2OxygenSuffocationEvery100Ticks() {
        class_2338 c = new class_2338(2240, 100, 2100);
        try {
            floor(moon(), c, 2);
            class_1628 s = spider(moon(), c);
            float health = s.method_6032();
            // The mob is newly spawned, so field_6012 counts up from the spawn. The first hit must
            // wait until it reads 100, as the next asserts show.
            TestHost.tick(99);
            assertEquals(health, s.method_6032());
            TestHost.tick(1);
            assertEquals(100, s.field_6012);
            assertEquals(health - 2, s.method_6032());
            // Left with 2 health, the next 2-point hit 100 ticks later must kill it. That must
            // give exactly one recorded death, of type OXYGEN_SUFFOCATION.
            s.method_6033(2);
            DEATHS.clear();
            TestHost.tick(100);
            assertFalse(s.method_5805());
            assertEquals(1, DEATHS.size());
            assertTrue(DEATHS.get(0).method_49708(GCDamageTypes.OXYGEN_SUFFOCATION));
        } finally {
            clear(moon(), c, 2);
        }
    }

    @Test
    void mobsBreatheInABubbleAndOnTheOverworld() {
        class_2338 c = new class_2338(2260, 100, 2100), o = new class_2338(2200, 100, 2110);
        try {
            floor(moon(), c, 3);
            floor(ow(), o, 2);
            // The distributor gets battery(-1) and an infinite tank. The 200 ticks before any mob
            // spawns let it run first.
            place(moon(), c, io.github.telrovex.registry.GCBlocks.OXYGEN_DISTRIBUTOR, battery(-1), new class_1799(GCItems.INFINITE_OXYGEN_TANK));
            TestHost.tick(200);
            // The Moon mob stands 2 blocks in +x from the distributor, inside its reach. The
            // second mob stands on the ow() floor.
            class_1628 inBubble = spider(moon(), c.method_10069(2, 0, 0)), home = spider(ow(), o);
            float health = inBubble.method_6032();
            // 100 ticks is one full suffocation period from the mob test, so any loss of health
            // would show here.
            TestHost.tick(100);
            assertEquals(health, inBubble.method_6032());
            assertEquals(health, home.method_6032());
        } finally {
            clear(moon(), c, 3);
            clear(ow(), o, 2);
        }
    }
}
