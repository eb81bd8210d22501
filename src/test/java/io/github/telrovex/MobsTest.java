/*
 * Integration tests that drive a running game host (TestHost) to check the mod's mobs. They cover
 * evolved mob stats, jump height under each planet's gravity and ground-only spawning; slimeling
 * taming, growth and the menu actions sent as network packets; alien villager trades and its
 * change into an evolved witch; meteors on the Moon and their impact; and flag entities. All tests
 * share one player and the worlds given by WorldGenTest.world, so each works in its own coordinate
 * range. Each test restores game mode, position, config values and the entities it spawned in a
 * finally block, so the next test starts from the same state.
 */
package io.github.telrovex;

import static io.github.telrovex.WorldGenTest.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telrovex.entity.MiscEntities;
import io.github.telrovex.entity.mob.MoreMobs;
import io.github.telrovex.entity.mob.SlimelingEntity;
import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.screen.SlimelingScreenHandler;
import io.github.telrovex.world.Planets;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1317;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_5819;

/** Evolved mobs, slimelings, alien villagers, meteors and flags (overworld and Moon, x 5100..5300, z 5300..5400). */
class MobsTest {
    /**
     * A tiny 0.1 x 0.1 entity type built from class_1538's constructor; the villager test spawns
     * it half a block from the villager to trigger the change into a witch.
     */
    static final class_1299<class_1538> LIGHTNING = class_1299.class_1300.<class_1538>method_5903(class_1538::new, class_1311.field_17715)
            .method_17687(0.1F, 0.1F).build();

    /**
     * Generic helper whose return type follows the entity type passed in, so callers can use
     * mod-specific getters such as getSlimelingAge without a cast. The entity is built for
     * world(key), moved to x, y, z with zero rotation, then added to that same world.
     */
    static <T extends class_1297> T spawn(class_1299<T> type, class_5321<class_1937> key, double x, double y, double z) {
        T e = type.method_5883(world(key));
        e.method_5808(x, y, z, 0, 0);
        world(key).method_8649(e);
        return e;
    }

    /**
     * Builds a mob without adding it to any world, calls the jump once and returns the vertical
     * part of its velocity. Only that first impulse is measured, so no tick is needed.
     */
    static float jump(class_1299<? extends class_1308> type, class_5321<class_1937> key) {
        class_1308 e = type.method_5883(world(key));
        e.method_6043();
        return (float) e.method_18798().field_1351;
    }

    @Test
    void evolvedMobsHaveTheirStatsAndJumpByThePlanetsGravity() {
        class_3218 ow = world(class_1937.field_25179);
        var zombie = GCEntities.EVOLVED_ZOMBIE.method_5883(ow);
        assertEquals(30, zombie.method_6063());
        assertEquals(0.3, zombie.method_45325(class_5134.field_23719), 1e-6);
        assertEquals(4, zombie.method_45325(class_5134.field_23721), 1e-6);
        assertEquals(25, GCEntities.EVOLVED_SKELETON.method_5883(ow).method_6063());
        assertEquals(0.35, GCEntities.EVOLVED_SKELETON.method_5883(ow).method_45325(class_5134.field_23719), 1e-6);
        var spider = GCEntities.EVOLVED_SPIDER.method_5883(ow);
        assertEquals(22, spider.method_6063());
        assertEquals(3, spider.method_45325(class_5134.field_23721), 1e-6);
        assertEquals(25, GCEntities.EVOLVED_CREEPER.method_5883(ow).method_6063());
        assertEquals(7, GCEntities.SLUDGELING.method_5883(ow).method_6063());
        // jump = max(0.42 * jf, 0.24): full in the overworld, 0.306 on Venus, the 0.24 floor on the Moon
        assertEquals(0.42F, jump(GCEntities.EVOLVED_ZOMBIE, class_1937.field_25179), 1e-6);
        // Venus: 0.3061 / 0.42 gives a jump factor of about 0.729, which is above the 0.24 floor;
        // the 1e-4 tolerance allows for float rounding of the product.
        assertEquals(0.3061F, jump(GCEntities.EVOLVED_SPIDER, Planets.VENUS_KEY), 1e-4);
        // On the Moon 0.42 times the factor falls under 0.24, so the floor itself is returned, and
        // the tight 1e-6 tolerance confirms it.
        assertEquals(0.24F, jump(GCEntities.EVOLVED_SKELETON, Planets.MOON_KEY), 1e-6);
        // spawns on the ground only
        class_5819 r = class_5819.method_43049(1);
        assertTrue(class_1317.method_20638(GCEntities.EVOLVED_ZOMBIE, ow, class_3730.field_16459, new class_2338(5100, 1, 5300), r));
        // Same column one block up at y 9: the only difference from the previous check is height,
        // and it is refused.
        assertFalse(class_1317.method_20638(GCEntities.EVOLVED_ZOMBIE, ow, class_3730.field_16459, new class_2338(5100, 9, 5300), r));
    }

    @Test
    void slimelingIsTamedWithSlimeBallsGrowsAndObeysItsMenu() {
        class_3222 p = TestHost.player();
        // Spawned at a block centre, two blocks from where the player is put next.
        SlimelingEntity s = spawn(GCEntities.SLIMELING, class_1937.field_25179, 5120.5, 1, 5300.5);
        // Beside it: its menu stays open within 8 blocks.
        p.method_14251(world(class_1937.field_25179), 5122.5, 1, 5300.5, 0, 0);
        try {
            assertEquals(8, s.method_6063(), "wild");
            p.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8777, 64));
            // Taming is random, so the loop tries up to 60 times and stops as soon as the
            // slimeling is tamed; tries then counts the balls given.
            int tries = 0;
            while (!s.method_6181() && tries < 60) {
                p.method_7287(s, class_1268.field_5808);
                tries++;
            }
            assertTrue(s.method_6181() && s.method_6171(p), "tamed after " + tries);
            // Every try uses one ball, including the one that tames it: tamed on the 3rd try
            // leaves 64 - 3 = 61.
            assertEquals(64 - tries, p.method_6047().method_7947(), "one ball per try");
            assertTrue(s.method_24345(), "a new pet sits");
            int age = s.getSlimelingAge();
            TestHost.tick(10);
            assertEquals(age + 5, s.getSlimelingAge(), "one a second tick");
            // Health follows age. For example, age 100000 gives 20.001 + 30 = 50.001.
            assertEquals(20.001 + 30.0 * s.getSlimelingAge() / 1e5, s.method_6063(), 0.01, "reset when it drifts by more than 0.01");
            // Scale also grows with age: age 100000 gives 0.5 + 0.5 = 1.0.
            assertEquals(0.5F + s.getSlimelingAge() / 2e5F, s.method_55693(), 1e-6);
            // an unfed menu: grow is refused and the screen closes; a name of 40 is cut to 30 and keeps it open
            p.method_6122(class_1268.field_5808, class_1799.field_8037);
            p.method_7287(s, class_1268.field_5808);
            // With an empty hand the interaction opens the slimeling menu instead of feeding it,
            // so its fed flag stays false.
            SlimelingScreenHandler h = assertInstanceOf(SlimelingScreenHandler.class, p.field_7512);
            assertFalse(h.fed);
            // Action 1 carries a new name; the packet is only handled on the following tick, hence
            // the tick before checking.
            ServerPlayNetworking.sendToServer(p, new GCNetworking.SlimelingAction(1, "A".repeat(40)));
            TestHost.tick(1);
            assertEquals("A".repeat(30), s.method_5797().getString());
            assertSame(h, p.field_7512);
            age = s.getSlimelingAge();
            ServerPlayNetworking.sendToServer(p, new GCNetworking.SlimelingAction(2, ""));
            TestHost.tick(1);
            // Age still rises by ticking, so the refused grow is checked as staying below a 5000
            // jump rather than as no change at all.
            assertTrue(s.getSlimelingAge() < age + 5000);
            assertFalse(p.field_7512 instanceof SlimelingScreenHandler);
            // fed with its favourite food: grow adds 5000; sit toggles
            p.method_6122(class_1268.field_5808, new class_1799(s.getFavouriteFood(), 2));
            // Opening the menu with two of the favourite food uses one of them and marks the menu
            // fed, which leaves a count of 1.
            p.method_7287(s, class_1268.field_5808);
            assertTrue(((SlimelingScreenHandler) p.field_7512).fed);
            assertEquals(1, p.method_6047().method_7947());
            age = s.getSlimelingAge();
            ServerPlayNetworking.sendToServer(p, new GCNetworking.SlimelingAction(2, ""));
            TestHost.tick(1);
            // At least 5000, since the tick itself may add its own age step on top.
            assertTrue(s.getSlimelingAge() >= age + 5000);
            p.method_6122(class_1268.field_5808, class_1799.field_8037);
            // The menu is opened again, with an empty hand, before action 0 is sent.
            p.method_7287(s, class_1268.field_5808);
            ServerPlayNetworking.sendToServer(p, new GCNetworking.SlimelingAction(0, ""));
            TestHost.tick(1);
            assertFalse(s.method_24345(), "action 0 stands it up");
            // Someone else's pet opens no menu, even to an empty hand.
            p.method_7346();
            s.method_6174(UUID.randomUUID());
            p.method_7287(s, class_1268.field_5808);
            assertFalse(p.field_7512 instanceof SlimelingScreenHandler, "another's pet");
        } finally {
            // Closes any menu, empties the hand and removes the slimeling even when an assertion
            // failed, leaving nothing for later tests.
            p.method_7346();
            p.method_6122(class_1268.field_5808, class_1799.field_8037);
            s.method_31472();
        }
    }

    @Test
    void alienVillagerTradesSixOffersAndLightningMakesItAnEvolvedWitch() {
        class_3222 p = TestHost.player();
        var v = spawn(GCEntities.ALIEN_VILLAGER, class_1937.field_25179, 5140.5, 1, 5300.5);
        try {
            assertEquals(net.minecraft.class_1269.field_21466, p.method_7287(v, class_1268.field_5808));
            assertTrue(v.method_18009(), "trading with the player");
            var offers = v.method_8264();
            // Each of the six offers must carry the same three values.
            assertEquals(6, offers.size());
            offers.forEach(o -> {
                assertEquals(8, o.method_8248());
                assertEquals(2, o.method_19279());
                assertEquals(0.05F, o.method_19278());
            });
            v.method_8259(null);
            // A custom name is set so the test can check that the witch carries it over.
            v.method_5665(net.minecraft.class_2561.method_43470("Zed"));
            spawn(LIGHTNING, class_1937.field_25179, 5141, 1, 5300.5);
            TestHost.tick(1);
            assertTrue(v.method_31481());
            // Searches a box grown by one block around the villager's block; exactly one witch
            // must be there.
            List<MoreMobs.EvolvedWitchEntity> witches = world(class_1937.field_25179).method_8390(MoreMobs.EvolvedWitchEntity.class,
                    new class_238(new class_2338(5140, 1, 5300)).method_1014(1), e -> true);
            assertEquals(1, witches.size());
            assertEquals("Zed", witches.get(0).method_5797().getString(), "keeps the name");
            witches.get(0).method_31472();
        } finally {
            v.method_31472();
        }
    }

    @Test
    void meteorsFallOnTheMoonOnlyAndImpactWithBlastFallenMeteorAndDamage() {
        class_3222 p = TestHost.player();
        // The player's own world and position are saved so the finally block can put the player
        // back.
        class_3218 home = p.method_51469(), moon = world(Planets.MOON_KEY);
        class_243 was = p.method_19538();
        double mod = GCConfig.get().meteorSpawnMod;
        // Starts empty so the finally block can still run if an assertion fails before any meteors
        // are collected.
        List<MiscEntities.MeteorEntity> thrown = List.of();
        try {
            p.method_7336(class_1934.field_9220);
            // A huge spawn modifier gives a meteor every tick. The overworld tick that follows
            // must still produce none.
            GCConfig.get().meteorSpawnMod = 1e9;
            TestHost.tick(1);
            assertTrue(meteors(home, was).isEmpty(), "no meteors in the overworld");
            // The player stands on the Moon's surface, taken from the WorldGenTest.SURFACE height
            // at that column.
            int top = moon.method_8624(WorldGenTest.SURFACE, 5200, 5380);
            p.method_14251(moon, 5200.5, top, 5380.5, 0, 0);
            TestHost.tick(1);
            // Restored after one Moon tick, so only that tick's meteors are checked below.
            GCConfig.get().meteorSpawnMod = mod;
            thrown = meteors(moon, p.method_19538());
            assertFalse(thrown.isEmpty(), "f = 1: a meteor every tick");
            for (var m : thrown) {
                // Each one appears at y 355, within one block.
                assertEquals(355, m.method_23318(), 1.0);
                double dx = m.method_23317() - p.method_23317();
                // Meteors start 160 to 179 blocks out along +x from the player, never closer and
                // never past 179.
                assertTrue(dx >= 159 && dx < 180, "160..179 out along x, kept inside 10 chunks of view: " + dx);
                assertTrue(m.getSize() == 1 || m.getSize() == 6);
            }
            // impact: a small meteor dropped onto a zombie
            int ground = moon.method_8624(WorldGenTest.SURFACE, 5260, 5390);
            var zombie = spawn(GCEntities.EVOLVED_ZOMBIE, Planets.MOON_KEY, 5260.5, ground, 5390.5);
            // A meteor made directly four blocks above the zombie, so it lands on the zombie's own
            // block.
            var m = spawn(GCEntities.METEOR, Planets.MOON_KEY, 5260.5, ground + 4, 5390.5);
            int before = moon.explosions().size();
            // Ticks at most 20 times, stopping as soon as the meteor is removed on impact.
            for (int i = 0; i < 20 && !m.method_31481(); i++) TestHost.tick(1);
            assertTrue(m.method_31481());
            assertEquals(before + 1, moon.explosions().size());
            // Exactly one new explosion, with a strength of 2 + 1/3 ≈ 2.333 for this meteor.
            assertEquals(1 / 3F + 2, moon.explosions().get(before).method_55109(), 1e-6);
            // The evolved zombie starts at 30 health; 6 damage alone would leave exactly 24, so
            // anything below that shows the blast hit too.
            assertTrue(zombie.method_6032() < 24, "6 damage and the blast's");
            assertTrue(moon.method_8320(new class_2338(5260, ground, 5390)).method_27852(GCBlocks.FALLEN_METEOR));
            assertFalse(moon.method_8320(new class_2338(5260, ground - 1, 5390)).method_26215(), "no block damage by default");
            zombie.method_31472();
            // With meteorBlockDamage the blast breaks the ground it hits.
            GCConfig.get().meteorBlockDamage = true;
            int ground2 = moon.method_8624(WorldGenTest.SURFACE, 5280, 5390);
            m = spawn(GCEntities.METEOR, Planets.MOON_KEY, 5280.5, ground2 + 4, 5390.5);
            for (int i = 0; i < 20 && !m.method_31481(); i++) TestHost.tick(1);
            assertTrue(moon.method_8320(new class_2338(5280, ground2 - 1, 5390)).method_26215());
        } finally {
            // Restores both config values, removes the collected meteors, resets the game mode and
            // brings the player home.
            GCConfig.get().meteorSpawnMod = mod;
            GCConfig.get().meteorBlockDamage = false;
            thrown.forEach(e -> e.method_31472());
            p.method_7336(class_1934.field_9215);
            p.method_14251(home, was.field_1352, was.field_1351, was.field_1350, 0, 0);
        }
    }

    /**
     * Finds meteors in a box around near, grown 200 blocks horizontally and 400 vertically, which
     * is wide enough for spawns 160..179 blocks out at y 355.
     */
    static List<MiscEntities.MeteorEntity> meteors(class_3218 w, class_243 near) {
        return w.method_8390(MiscEntities.MeteorEntity.class, new class_238(near, near).method_1009(200, 400, 200), e -> true);
    }

    @Test
    void flagTakesThreeHitsOrOneInCreativeTurnsOnUseAndDropsWithNothingUnder() {
        class_3222 p = TestHost.player();
        class_3218 ow = world(class_1937.field_25179);
        var flag = spawn(GCEntities.FLAG, class_1937.field_25179, 5160.5, 1, 5300.5);
        var creative = spawn(GCEntities.FLAG, class_1937.field_25179, 5162.5, 1, 5300.5);
        // Placed at y 4, three blocks above the other two flags, so nothing is under it.
        var floating = spawn(GCEntities.FLAG, class_1937.field_25179, 5164.5, 4, 5300.5);
        class_238 area = new class_238(5155, 0, 5295, 5170, 10, 5305);
        try {
            // Using an empty hand on the flag turns it to a yaw of 22.5.
            p.method_7287(flag, class_1268.field_5808);
            assertEquals(22.5F, flag.method_36454());
            // Two hits of 1 damage each from the player; the flag must survive both.
            for (int i = 0; i < 2; i++) flag.method_5643(ow.method_48963().method_48802(p), 1);
            TestHost.tick(1);
            assertFalse(flag.method_31481());
            // The floating flag dies on the first tick because nothing is under it.
            assertFalse(floating.method_5805(), "air under it");
            flag.method_5643(ow.method_48963().method_48802(p), 1);
            assertTrue(flag.method_31481());
            assertEquals(2, flags(ow, area), "the third hit and the floating flag each drop one");
            // In this game mode a single hit removes the flag and drops nothing, so the count
            // stays at 2.
            p.method_7336(class_1934.field_9220);
            creative.method_5643(ow.method_48963().method_48802(p), 1);
            assertTrue(creative.method_31481());
            assertEquals(2, flags(ow, area), "no drop in creative");
        } finally {
            p.method_7336(class_1934.field_9215);
            // Dropped item entities are removed with the flags so later runs count from zero.
            for (class_1542 e : ow.method_8390(class_1542.class, area, e -> true)) e.method_31472();
            creative.method_31472();
            flag.method_31472();
        }
    }

    /**
     * Counts item entities inside area whose stack is the flag item.
     */
    static int flags(class_3218 w, class_238 area) {
        return w.method_8390(class_1542.class, area, e -> e.method_6983().method_31574(GCItems.FLAG)).size();
    }
}
