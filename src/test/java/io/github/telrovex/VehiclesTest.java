/*
 * Runs the landers, the moon buggy, the grapple and the parachest inside a live server host and
 * checks their behaviour tick by tick. Each test spawns entities in far-off columns of a
 * dimension, advances the server with TestHost.tick, and compares position, velocity, fuel,
 * inventory and block state against values worked out from the entity rules. Before each test the
 * shared TestHost player is snapshotted by RocketTravelTest.Saved, and it is restored afterwards,
 * so tests may teleport, mount, kill or re-equip it. The helpers chain together: world resolves a
 * dimension, ground finds surface height, drop spawns a lander above it, and settle waits for it
 * with a bound. Tests remove the entities, items and blocks they create so later tests in the same
 * worlds do not meet them.
 */
package io.github.telrovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.HostClient;
import io.github.telrovex.block.ParachestBlock;
import io.github.telrovex.entity.BuggyEntity;
import io.github.telrovex.entity.GrappleEntity;
import io.github.telrovex.entity.LanderEntity;
import io.github.telrovex.entity.MiscEntities;
import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCDataComponents;
import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.world.Planets;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1313;
import net.minecraft.class_1542;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

/** Landers, the moon buggy, the grapple and the parachest. */
class VehiclesTest {
    private static class_3218 world(class_5321<class_1937> key) {
        // Resolves the server's level for the key; tests use it for the moon, Mars, Venus and the
        // default world.
        return TestHost.get().server().method_3847(key);
    }

    /**
     * Callers treat the result as the y of the first free block above the surface: the crater
     * check looks at gy - 1, and the parachest lands at gy.
     */
    private static int ground(class_3218 w, int x, int z) {
        // The column is touched here before its height is queried on the next line.
        w.method_22350(new class_2338(x, 0, z));
        return w.method_8624(class_2902.class_2903.field_13197, x, z);
    }

    /**
     * Fresh for each test; restorePlayer relies on savePlayer having run first.
     */
    private RocketTravelTest.Saved saved;

    @BeforeEach
    void savePlayer() {
        saved = new RocketTravelTest.Saved();
    }

    @AfterEach
    void restorePlayer() {
        // An AfterEach method also runs after a failed assertion, so the player is returned even
        // when a test breaks off midway.
        saved.restore();
    }

    /**
     * The lander is centred on the block and placed height blocks above the surface: with the
     * ground at 70 and a height of 100, it spawns at y 170.
     */
    private static LanderEntity drop(class_3218 w, LanderEntity.Kind kind, int x, int z, int height) {
        LanderEntity l = LanderEntity.typeFor(kind).method_5883(w);
        l.method_5808(x + 0.5, ground(w, x, z) + height, z + 0.5, 0, 0);
        w.method_8649(l);
        return l;
    }

    private static void settle(LanderEntity l, int ticks) {
        // Stops early once the lander both touches down and allows dismounting, or once it has
        // been removed, as happens in a crash. It returns nothing, so callers assert the outcome
        // themselves.
        for (int i = 0; i < ticks && !(l.method_24828() && l.canDismount()) && !l.method_31481(); i++) TestHost.tick(1);
    }

    private static void assertSettledAtRest(LanderEntity l) {
        // Checks on six ticks in a row, ticking after each check, so a lander that bounces back up
        // after first touching down fails.
        for (int i = 0; i < 6; i++, TestHost.tick(1)) assertTrue(l.canDismount(), "tick " + i);
    }

    @Test
    void moonLanderBrakedByItsRiderSettlesAndOpensItsHold() {
        class_3222 p = TestHost.player();
        class_3218 moon = world(Planets.MOON_KEY);
        LanderEntity lander = drop(moon, LanderEntity.Kind.MOON, -2850, -2650, 100);
        // The hold keeps this order: slot 0 later shows the rocket and slot 1 the 3 ingots.
        lander.load(List.of(new class_1799(GCItems.TIER_1_ROCKET), new class_1799(GCItems.TIN_INGOT, 3)));
        p.method_14251(moon, lander.method_23317(), lander.method_23318(), lander.method_23321(), 0, 0);
        p.method_5873(lander, true);
        // This height is the reference for "hangs still"; it must not change before a control is
        // sent.
        double y0 = lander.method_23318();
        TestHost.tick(39);
        assertEquals(y0, lander.method_23318(), 1e-9, "hangs still for 40 ticks");
        // The packet is handled as if it came from this player. After one tick the vertical speed
        // is exactly -2.5.
        ServerPlayNetworking.sendToServer(p, new GCNetworking.LanderControl(0x10));
        TestHost.tick(1);
        assertEquals(-2.5, lander.method_18798().field_1351, 1e-9);
        // Sneaking in flight must not unseat the rider.
        p.method_5660(true);
        TestHost.tick(1);
        assertSame(lander, p.method_5854(), "no getting off in flight");
        settle(lander, 600);
        assertFalse(lander.method_31481(), "braked, it does not crash");
        assertTrue(p.method_5805(), "the rider lives through touchdown");
        assertTrue(lander.canDismount());
        // Sneak is still held from before, so the first tick after settling unseats the rider.
        TestHost.tick(1);
        assertNull(p.method_5854(), "once settled a sneaking rider gets off");
        p.method_5660(false);
        assertFalse(lander.method_5643(p.method_48923().method_48802(p), 100), "landers are invulnerable");
        // Resting on the ground it stays settled, so use opens the hold on any tick.
        for (int i = 0; i < 6; i++) {
            TestHost.tick(1);
            p.method_7346();
            p.method_7287(lander, class_1268.field_5808);
            assertTrue(p.field_7512 instanceof class_1707, "tick " + i);
        }
        class_1707 chest = (class_1707) p.field_7512;
        // 27 hold slots plus the player's 36 inventory slots give 63.
        assertEquals(27 + 36, chest.field_7761.size());
        assertTrue(chest.method_7611(0).method_7677().method_31574(GCItems.TIER_1_ROCKET));
        assertEquals(3, chest.method_7611(1).method_7677().method_7947());
        lander.method_31472();
    }

    @Test
    void landersOfEachKindComeDownTheirOwnWay() {
        class_3218 moon = world(Planets.MOON_KEY), mars = world(Planets.MARS_KEY), venus = world(Planets.VENUS_KEY);
        // A rider who dies leaves his lander.
        LanderEntity ridden = drop(moon, LanderEntity.Kind.MOON, -2850, -2650, 100);
        TestHost.player().method_14251(moon, ridden.method_23317(), ridden.method_23318(), ridden.method_23321(), 0, 0);
        // Mounting and then killing the rider must empty the lander's passenger list within one
        // tick.
        TestHost.player().method_5873(ridden, true);
        TestHost.command("kill @s");
        TestHost.tick(1);
        assertTrue(ridden.method_5685().isEmpty());
        ridden.method_31472();
        // An unbraked Moon lander hits the ground too fast: power 12 explosion, removed; it leaves a crater and kills a zombie near.
        LanderEntity crash = drop(moon, LanderEntity.Kind.MOON, -2850, -2700, 100);
        // Read before the crash so the crater check can look at the former top block, gy - 1.
        int gy = ground(moon, -2850, -2700);
        var zombie = GCEntities.EVOLVED_ZOMBIE.method_5883(moon);
        // The zombie stands three blocks east of the lander's centre (-2846.5 against -2849.5),
        // well inside the blast.
        zombie.method_5808(-2846.5, ground(moon, -2847, -2700), -2699.5, 0, 0);
        moon.method_8649(zombie);
        // The count before the crash makes index `before` the lander's own explosion.
        int before = moon.explosions().size();
        settle(crash, 400);
        assertTrue(crash.method_31481());
        assertEquals(before + 1, moon.explosions().size());
        assertEquals(12f, moon.explosions().get(before).method_55109());
        assertSame(crash, moon.explosions().get(before).method_8347());
        assertTrue(moon.method_8320(new class_2338(-2850, gy - 1, -2700)).method_26215(), "crater");
        assertTrue(zombie.method_29504());
        // Removes item entities within 30 blocks of the crash so later item counts are not mixed
        // with crater debris.
        moon.method_8390(class_1542.class, new class_238(crash.method_24515()).method_1014(30), e -> true).forEach(class_1542::method_31472);

        // Mars balloons start at 0, fall at y/50 and bounce 14 times before they rest.
        LanderEntity balloons = drop(mars, LanderEntity.Kind.MARS, -2850, -2750, 60);
        TestHost.tick(41);
        // Vertical speed follows height: at y 110 it should be near -2.2, within 0.2.
        assertEquals(-balloons.method_23318() / 50, balloons.method_18798().field_1351, 0.2);
        settle(balloons, 3000);
        assertEquals(14, balloons.getGroundHits());
        assertSettledAtRest(balloons);

        // The Venus entry pod drifts down under drag and settles without harm.
        LanderEntity pod = drop(venus, LanderEntity.Kind.VENUS, -2850, -2800, 80);
        TestHost.tick(60);
        double vy = pod.method_18798().field_1351;
        // Slower than the -2.5 of a braked Moon lander, but still falling.
        assertTrue(vy < -0.5 && vy > -2.5, "slowed by drag: " + vy);
        settle(pod, 1000);
        assertFalse(pod.method_31481());
        assertSettledAtRest(pod);
        balloons.method_31472();
        pod.method_31472();
    }

    @Test
    void moonBuggyTakesFuelDrivesTurnsAndBreaks() {
        class_3222 p = TestHost.player();
        class_3218 w = world(class_1937.field_25179);
        int gy = ground(w, -2650, -2950);
        BuggyEntity buggy = GCEntities.MOON_BUGGY.method_5883(w);
        buggy.method_5808(-2649.5, gy, -2949.5, 0, 0);
        w.method_8649(buggy);
        p.method_14251(w, -2648.5, gy, -2949.5, 0, 0);
        p.method_6122(class_1268.field_5808, new class_1799(GCItems.FUEL_BUCKET));
        p.method_7287(buggy, class_1268.field_5808);
        // A single fuel bucket used on the buggy gives 1000 fuel, and the hand is left holding the
        // item checked next.
        assertEquals(1000, buggy.getFuel());
        assertTrue(p.method_6047().method_31574(class_1802.field_8550));
        p.method_6122(class_1268.field_5808, class_1799.field_8037);
        // With an empty hand, the same use mounts the player instead.
        p.method_7287(buggy, class_1268.field_5808);
        assertSame(buggy, p.method_5854());

        p.field_6250 = 1;
        TestHost.tick(1);
        // From rest, 0.01 is added and then 2% is lost: 0.01 × 0.98 = 0.0098.
        assertEquals(0.0098, buggy.speed, 1e-6, "+0.01, then 2% friction");
        TestHost.tick(299);
        // Steady state solves s = (s + 0.01) × 0.98, so s = 0.0098 / 0.02 = 0.49.
        assertEquals(0.49, buggy.speed, 2e-3, "input and friction balance below the 0.5 cap");
        int fuel = buggy.getFuel();
        double z = buggy.method_23321();
        TestHost.tick(90);
        assertEquals(fuel - 10, buggy.getFuel(), "one unit per 9 ticks at this speed");
        // 90 ticks at 0.49 come to about 44.1 blocks, which burns 10 fuel.
        assertEquals(z + 90 * 0.49, buggy.method_23321(), 0.5, "yaw 0 drives along +z");
        p.field_6250 = 0;
        p.field_6212 = 1;
        float yaw = buggy.method_36454();
        TestHost.tick(10);
        // Positive sideways input lowers the yaw, so ten ticks take 15 degrees off.
        assertEquals(yaw - 15, buggy.method_36454(), 1e-3, "turns 1.5 degrees a tick");
        p.field_6212 = 0;
        // In the game the rider's client drives: the server only moves the buggy to what it is sent.
        buggy.speed = 0;
        fuel = buggy.getFuel();
        for (int i = 0; i < 90; i++) {
            // 90 manual moves of 0.49 cover the same 44.1 blocks as the driven stretch, so the
            // fuel burned must match.
            buggy.method_5784(class_1313.field_6305, new class_243(0, 0, 0.49));
            TestHost.tick(1);
        }
        assertEquals(fuel - 10, buggy.getFuel(), "the distance driven burns fuel on the server too");
        p.method_5848();

        buggy.method_5643(p.method_48923().method_48802(p), 4);
        assertFalse(buggy.method_31481(), "40 damage does not break it");
        // By the earlier message, 4 counts as 40 and leaves the buggy whole; one more point breaks
        // it.
        buggy.method_5643(p.method_48923().method_48802(p), 1);
        assertTrue(buggy.method_31481());
        List<class_1542> drops = w.method_8390(class_1542.class, buggy.method_5829().method_1014(3), e -> e.method_6983().method_31574(GCItems.MOON_BUGGY));
        assertEquals(1, drops.size());
        // The dropped buggy item carries the fuel that was left, stored as its fluid amount.
        assertEquals(buggy.getFuel(), drops.get(0).method_6983().method_57824(GCDataComponents.FLUID_AMOUNT));
        drops.get(0).method_31472();
    }

    @Test
    void grappleHooksABlockAndEndsOnSneakOrDespawnsAfterAMiss() {
        class_3222 p = TestHost.player();
        class_3218 w = world(class_1937.field_25179);
        int gy = ground(w, -2700, -2950);
        // The block sits four up and about 9.5 blocks along +z from the player, which is where yaw
        // 0 faces.
        class_2338 wall = new class_2338(-2700, gy + 4, -2940);
        w.method_8501(wall, class_2246.field_10340.method_9564());
        // Held in the air, so only the hook clears the fall distance.
        p.method_14251(w, -2699.5, gy + 3, -2949.5, 0, 0);
        p.method_5875(true);
        p.method_31548().method_5448();
        p.method_6122(class_1268.field_5808, new class_1799(GCItems.GRAPPLE));
        // Two strings in slot 5, so the cost of a shot and the refund can be counted.
        p.method_31548().method_5447(5, new class_1799(class_1802.field_8276, 2));
        fire(p);
        assertEquals(1, p.method_31548().method_18861(class_1802.field_8276), "a shot costs a string");
        GrappleEntity hook = hooks(w).get(0);
        // Waits at most 20 ticks for the hook to stick and start pulling.
        for (int i = 0; i < 20 && !hook.isPulling(); i++) TestHost.tick(1);
        assertTrue(hook.isPulling(), "stuck in the wall");
        // The client's copy of the hook pulls the client player; the move goes to the server player.
        double z = p.method_23321();
        for (int i = 0; i < 3; i++) {
            // The client is ticked before the server each round, since the pull is computed on the
            // client and sent as a move.
            HostClient.current().tick();
            TestHost.tick(1);
        }
        assertTrue(p.method_23321() > z + 1, "pulled from z " + z + " to " + p.method_23321());
        // A fall distance of 5 must be back to 0 after one tick of pulling.
        p.field_6017 = 5;
        TestHost.tick(1);
        assertEquals(0, p.field_6017, "no fall damage while pulled");
        assertFalse(hook.method_31481());
        p.method_5660(true);
        TestHost.tick(1);
        assertTrue(hook.method_31481(), "sneaking lets go");
        assertEquals(2, p.method_31548().method_18861(class_1802.field_8276), "the string comes back");
        p.method_5660(false);

        // Pitch -90 aims straight up, where nothing is there to hook.
        p.method_5808(p.method_23317(), p.method_23318(), p.method_23321(), 0, -90);
        fire(p);
        GrappleEntity miss = hooks(w).get(0);
        miss.method_5875(true); // straight up and never back down
        // Still present at 150 ticks but removed by 210, around its 200-tick limit.
        TestHost.tick(150);
        assertFalse(miss.method_31481());
        TestHost.tick(60);
        assertTrue(miss.method_31481(), "a hook that hit nothing despawns after 200 ticks");
        // The wall is turned back into air.
        w.method_8501(wall, class_2246.field_10124.method_9564());
    }

    /** Draws the grapple and lets go (the player stops using it). */
    private static void fire(class_3222 p) {
        p.field_13974.method_14256(p, p.method_37908(), p.method_6047(), class_1268.field_5808);
        p.method_6075();
    }

    private static List<GrappleEntity> hooks(class_3218 w) {
        // The box covers x and z from -3000 to -2600, which holds every position these tests use,
        // and only live hooks are returned. That lets the caller take the first one, since the
        // previous hook was removed.
        return w.method_8390(GrappleEntity.class, new class_238(-3000, -64, -3000, -2600, 400, -2600), e -> !e.method_31481());
    }

    @Test
    void parachestFallsAndLandsAsAChestOfAtMost54Stacks() {
        class_3218 w = world(class_1937.field_25179);
        // -2600 - 50 is -2650, the same column the parachest is spawned over.
        int gy = ground(w, -2600 - 50, -2650);
        MiscEntities.ParaChestEntity chest = GCEntities.PARACHEST.method_5883(w);
        List<class_1799> load = new ArrayList<>();
        // 56 stacks sized 1 to 56, two more than the 54 the chest can take.
        for (int i = 0; i < 56; i++) load.add(new class_1799(GCItems.TIN_INGOT, i + 1));
        chest.setCargo(load);
        chest.method_5808(-2649.5, gy + 20, -2649.5, 0, 0);
        w.method_8649(chest);
        TestHost.tick(1);
        // In the first tick it falls exactly 0.35 blocks.
        assertEquals(gy + 20 - 0.35, chest.method_23318(), 1e-6);
        // The entity is removed when it lands and becomes a block; 200 ticks bound the wait.
        for (int i = 0; i < 200 && !chest.method_31481(); i++) TestHost.tick(1);
        assertTrue(chest.method_31481());
        class_2338 at = new class_2338(-2650, gy, -2650);
        assertTrue(w.method_8320(at).method_27852(GCBlocks.PARACHEST));
        ParachestBlock.Entity be = (ParachestBlock.Entity) w.method_8321(at);
        // Slot 0 holds the 1-ingot stack and slot 53 the 54-ingot stack, so the first 54 stacks
        // keep their order.
        assertEquals(1, be.method_5438(0).method_7947());
        assertEquals(54, be.method_5438(53).method_7947());
        List<class_1542> rest = w.method_8390(class_1542.class, new class_238(at).method_1014(3), e -> e.method_6983().method_31574(GCItems.TIN_INGOT));
        // The 55- and 56-ingot stacks drop as items, 111 ingots in all.
        assertEquals(55 + 56, rest.stream().mapToInt(e -> e.method_6983().method_7947()).sum(), "the stacks beyond 54 drop");
        rest.forEach(class_1542::method_31472);
        be.method_5448();
        w.method_8501(at, class_2246.field_10124.method_9564());

        // Landing in a torch's block, it climbs to the first replaceable spot above.
        class_2338 torch = at.method_10069(-3, 0, 0);
        w.method_8501(torch, class_2246.field_10336.method_9564());
        MiscEntities.ParaChestEntity second = GCEntities.PARACHEST.method_5883(w);
        second.setCargo(List.of(new class_1799(GCItems.TIN_INGOT)));
        // Dropped from five blocks up, straight over the torch.
        second.method_5808(torch.method_10263() + 0.5, gy + 5, torch.method_10260() + 0.5, 0, 0);
        w.method_8649(second);
        for (int i = 0; i < 100 && !second.method_31481(); i++) TestHost.tick(1);
        // The torch is left in place, and the chest ends up one block above it.
        assertTrue(w.method_8320(torch).method_27852(class_2246.field_10336));
        assertTrue(w.method_8320(torch.method_10084()).method_27852(GCBlocks.PARACHEST));
        ((ParachestBlock.Entity) w.method_8321(torch.method_10084())).method_5448();
        w.method_8501(torch.method_10084(), class_2246.field_10124.method_9564());
        w.method_8501(torch, class_2246.field_10124.method_9564());
    }
}
