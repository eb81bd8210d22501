/*
 * Checks world generation by building fresh generators with the world's seed and comparing them
 * with the world's own generator and with the loaded world. It samples columns for the allowed
 * blocks, heights, caves, vines, biomes and ores. Most sampling uses x/z 5000..5400 in each
 * dimension, and the dungeon and village checks work from x 8000. The dungeon test plays the boss
 * fight through on the shared host and then restores the player's game mode and position. The
 * helpers world, gen, bosses, keys and avg are shared by the tests.
 */
package io.github.telrovex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telrovex.block.MarsBlocks;
import io.github.telrovex.block.entity.BossSpawnerBlockEntity;
import io.github.telrovex.block.entity.TreasureChestBlockEntity;
import io.github.telrovex.entity.mob.MoreMobs;
import io.github.telrovex.entity.mob.SkeletonBossEntity;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.world.Planets;
import io.github.telrovex.world.gen.AsteroidChunkGenerator;
import io.github.telrovex.world.gen.MoonChunkGenerator;
import io.github.telrovex.world.gen.MoonDungeon;
import io.github.telrovex.world.gen.VenusChunkGenerator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1299;
import net.minecraft.class_1541;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4966;
import net.minecraft.class_5321;

/** World generation of the Moon, Mars, Venus, the asteroids and the overworld (x/z 5000..5400; dungeons and villages from x 8000). */
class WorldGenTest {
    /**
     * Looks up the loaded server world for a dimension key on the shared host.
     */
    static class_3218 world(class_5321<class_1937> key) {
        return TestHost.get().server().method_3847(key);
    }

    /**
     * The chunk generator the world's chunk manager is using.
     */
    static class_2794 gen(class_3218 w) {
        return w.method_14178().method_12129();
    }

    /**
     * The heightmap type passed to every height query below.
     */
    static final class_2902.class_2903 SURFACE = class_2902.class_2903.field_13197;

    @Test
    void moonTerrainIsTheSeededGeneratorsColumnsOfRockDirtTurfAndBedrockCutByCaves() {
        class_3218 moon = world(Planets.MOON_KEY);
        MoonChunkGenerator g = (MoonChunkGenerator) gen(moon);
        long seed = moon.method_8412();
        // a and b get the same seed and must produce identical columns. other gets seed + 1 and
        // must differ in enough places.
        MoonChunkGenerator a = new MoonChunkGenerator(g.method_12098()), b = new MoonChunkGenerator(g.method_12098());
        a.initSeed(seed);
        b.initSeed(seed);
        MoonChunkGenerator other = new MoonChunkGenerator(g.method_12098());
        other.initSeed(seed + 1);
        Set<class_2248> allowed = Set.of(GCBlocks.MOON_ROCK, GCBlocks.MOON_DIRT, GCBlocks.MOON_TURF, class_2246.field_9987, class_2246.field_10124);
        int turfTops = 0, caves = 0, differ = 0;
        // A stride of 3 in x and 5 in z over 128 blocks gives 43 * 26 = 1118 columns, so the 500
        // turf tops required below is about 45% of them.
        for (int x = 5000; x < 5128; x += 3) {
            for (int z = 5000; z < 5128; z += 5) {
                int h = a.method_16397(x, z, SURFACE, moon, null);
                assertEquals(h, b.method_16397(x, z, SURFACE, moon, null));
                assertEquals(h, g.method_16397(x, z, SURFACE, moon, null), "the world's generator was seeded with the world seed on LOAD");
                if (other.method_16397(x, z, SURFACE, moon, null) != h) differ++;
                class_4966 ca = a.method_26261(x, z, moon, null), cb = b.method_26261(x, z, moon, null);
                assertEquals(class_2246.field_9987, ca.method_32892(0).method_26204(), "bedrock at the bottom");
                assertTrue(h > 40 && h <= 128, "the primer is 128 high: " + h);
                // The height h is the y of the first air above the top block, so the block at h is
                // air and the block at h - 1 is solid.
                assertTrue(ca.method_32892(h).method_26215() && !ca.method_32892(h - 1).method_26215(), "getHeight is the top block + 1");
                if (ca.method_32892(h - 1).method_27852(GCBlocks.MOON_TURF)) turfTops++;
                boolean solidAbove = false;
                // Scans down from the top of the column. Each air block found below solid ground
                // above y 5 counts as one cave, and the flag is reset so the rest of that air run
                // is not counted again.
                for (int y = 255; y >= 0; y--) {
                    class_2680 s = ca.method_32892(y);
                    assertEquals(s, cb.method_32892(y));
                    assertTrue(allowed.contains(s.method_26204()), s.toString());
                    if (y >= 128) assertTrue(s.method_26215());
                    if (!s.method_26215()) solidAbove = true;
                    else if (solidAbove && y > 5) {
                        caves++;
                        solidAbove = false;
                    }
                }
            }
        }
        assertTrue(turfTops > 500, "turf tops " + turfTops);
        assertTrue(caves > 0, "caves carve air under rock");
        assertTrue(differ > 100, "another seed gives other terrain");
        // The world's chunk is the generator's column below the dungeon level.
        for (int[] c : new int[][] {{5003, 5007}, {5100, 5391}, {5399, 5200}}) {
            // Only y 0 to 19 is compared, because anything built at the dungeon level would differ
            // from the plain generator column.
            class_4966 col = a.method_26261(c[0], c[1], moon, null);
            for (int y = 0; y < 20; y++)
                assertEquals(col.method_32892(y), moon.method_8320(new class_2338(c[0], y, c[1])), c[0] + "," + y + "," + c[1]);
        }
    }

    @Test
    void moonDungeonBossRoomSpawnsTheSkeletonBossWhoseDeathFillsTheChestAndEndsTheSpawner() {
        class_3218 moon = world(Planets.MOON_KEY);
        MoonChunkGenerator g = (MoonChunkGenerator) gen(moon);
        long seed = moon.method_8412();
        // Finds the dungeon start nearest to 8000, 8000. It must match the static lookup for the
        // world's seed, sit at y 0, and lie at x mod 16 = 8.
        class_2338 start = g.locateDungeon(8000, 8000);
        assertEquals(MoonDungeon.nearestStart(MoonDungeon.MOON, seed, 8000, 8000), start);
        assertEquals(0, start.method_10264());
        assertEquals(8, start.method_10263() & 15);
        // Shifting the start's x and z right by 4 turns them into chunk coordinates for the
        // boss-room lookup.
        class_2338 centre = MoonDungeon.bossRoomNear(MoonDungeon.MOON, seed, start.method_10263() >> 4, start.method_10260() >> 4);
        assertNotNull(centre, "the layout always ends boss room -> corridor -> treasure room");
        // The spawner is one block below the room centre, at the dungeon's y + 1, and stands on a
        // brick floor.
        class_2338 spawnerPos = centre.method_10074();
        assertEquals(MoonDungeon.MOON.y() + 1, spawnerPos.method_10264());
        assertTrue(moon.method_8320(spawnerPos).method_27852(GCBlocks.BOSS_SPAWNER));
        BossSpawnerBlockEntity spawner = assertInstanceOf(BossSpawnerBlockEntity.class, moon.method_8321(spawnerPos));
        // The spawner's saved data holds its tier, a six-int Room array and a three-int ChestPos
        // that must point at a locked tier 1 treasure chest.
        class_2487 nbt = spawner.method_38244(moon.method_30349());
        assertEquals(1, nbt.method_10550("Tier"));
        assertEquals(6, nbt.method_10561("Room").length);
        int[] c = nbt.method_10561("ChestPos");
        assertEquals(3, c.length);
        class_2338 chestPos = new class_2338(c[0], c[1], c[2]);
        assertTrue(moon.method_8320(chestPos).method_27852(GCBlocks.TREASURE_CHEST_T1));
        TreasureChestBlockEntity chest = assertInstanceOf(TreasureChestBlockEntity.class, moon.method_8321(chestPos));
        assertTrue(chest.isLocked());
        class_2487 chestNbt = chest.method_38244(moon.method_30349());
        assertEquals("galacticraft:chests/dungeon_tier_1", chestNbt.method_10558("LootTable"));
        assertTrue(moon.method_8320(spawnerPos.method_10074()).method_27852(GCBlocks.MOON_DUNGEON_BRICK), "brick floor");
        class_238 room = spawner.roomBox();
        assertTrue(room.method_1006(class_243.method_24953(spawnerPos)));

        class_3222 p = TestHost.player();
        class_3218 home = p.method_51469();
        // The player's world and position are saved for the finally block, which moves them back.
        class_243 was = p.method_19538();
        // The chest rolls its tier 1 loot table (three rolls of moon items) when first opened, and only then.
        assertTrue(chest.method_5442());
        p.method_17355(chest);
        p.method_7346();
        Set<class_1792> tier1 = Set.of(GCItems.CHEESE_CURD, GCItems.RAW_METEORIC_IRON, GCItems.METEORIC_IRON_INGOT,
                GCItems.TIN_INGOT, GCItems.LUNAR_SAPPHIRE, GCItems.COMPRESSED_METEORIC_IRON);
        int rolled = 0;
        for (int i = 0; i < chest.method_5439(); i++) {
            if (chest.method_5438(i).method_7960()) continue;
            rolled++;
            assertTrue(tier1.contains(chest.method_5438(i).method_7909()), chest.method_5438(i).toString());
        }
        assertEquals(3, rolled);
        assertFalse(chest.method_38244(moon.method_30349()).method_10545("LootTable"), "the table is rolled once");
        try {
            // The player is still outside the room, so two ticks must not spawn a boss.
            TestHost.tick(2);
            assertTrue(bosses(moon, room).isEmpty(), "no boss while nobody is in the room");
            p.method_7336(class_1934.field_9220);
            // The player enters the room 3 blocks east of the spawner, and three ticks later
            // exactly one 150-health boss exists.
            p.method_14251(moon, spawnerPos.method_10263() + 3.5, spawnerPos.method_10264(), spawnerPos.method_10260() + 0.5, 0, 0);
            TestHost.tick(3);
            List<SkeletonBossEntity> found = bosses(moon, room);
            assertEquals(1, found.size(), "one boss while it lives");
            SkeletonBossEntity boss = found.get(0);
            assertEquals(150.0F, boss.method_6032());
            // The boss dies; at death tick 200 it refills the chest, drops the key and ends the spawner.
            boss.method_5643(moon.method_48963().method_48802(p), 1000.0F);
            TestHost.tick(198);
            assertFalse(boss.method_31481());
            assertTrue(keys(moon, spawnerPos).isEmpty());
            // bosses only counts living bosses, so this shows the spawner does not replace a boss
            // that is still dying.
            assertTrue(bosses(moon, room).isEmpty(), "no second boss while the first one dies");
            TestHost.tick(2);
            assertTrue(boss.method_31481());
            assertEquals(1, keys(moon, spawnerPos).size(), "the tier 1 key drops under the boss");
            int schematics = 0;
            for (int i = 0; i < chest.method_5439(); i++) {
                var s = chest.method_5438(i);
                if (s.method_31574(GCItems.SCHEMATIC_MOON_BUGGY) || s.method_31574(GCItems.SCHEMATIC_TIER_2_ROCKET)) schematics++;
            }
            assertEquals(1, schematics, "the boss's schematic is put in the chest saved as ChestPos");
            assertTrue(spawner.method_38244(moon.method_30349()).method_10577("Defeated"));
            TestHost.tick(5);
            assertTrue(bosses(moon, room).isEmpty(), "a defeated spawner spawns no more");
            // The creeper boss lobs TNT at its target (on a floor in the overworld, x 5600): after its fuse the blast breaks the floor and hurts the target.
            class_3218 earth = world(class_1937.field_25179);
            // Builds a 26 by 5 stone floor at y 150 so the creeper at x 5600.5 and its target 17
            // blocks east both stand on it.
            for (int x = 5600; x <= 5625; x++)
                for (int z = 5598; z <= 5602; z++) earth.method_8501(new class_2338(x, 150, z), class_2246.field_10340.method_9564());
            var creeper = GCEntities.CREEPER_BOSS.method_5883(earth);
            creeper.method_5808(5600.5, 151, 5600.5, 0, 0);
            earth.method_8649(creeper);
            var target = GCEntities.EVOLVED_ZOMBIE.method_5883(earth);
            target.method_5808(5617.5, 151, 5600.5, 0, 0);
            earth.method_8649(target);
            creeper.method_7105(target, 1);
            // The TNT thrown by the attack is looked for within 2 blocks of the creeper; get(0)
            // fails the test if none was spawned.
            class_1541 tnt = earth.method_8390(class_1541.class, creeper.method_5829().method_1014(2), e -> true).get(0);
            TestHost.tick(41);
            assertTrue(tnt.method_31481());
            assertEquals(151, tnt.method_31478(), "it lay on the floor");
            assertTrue(earth.method_8320(tnt.method_24515().method_10074()).method_26215(), "the floor under it is broken");
            assertTrue(target.method_6032() < target.method_6063());
            creeper.method_31472();
            target.method_31472();
        } finally {
            // Discards the item entities around the room, which include the dropped key, and
            // restores the player's game mode and position even when an assertion failed.
            for (class_1542 e : moon.method_8390(class_1542.class, room.method_1014(8), e -> true)) e.method_31472();
            p.method_7336(class_1934.field_9215);
            p.method_14251(home, was.field_1352, was.field_1351, was.field_1350, 0, 0);
        }
    }

    /**
     * Living skeleton bosses within 2 blocks of the room box; a dead boss that has not yet been
     * removed is left out.
     */
    static List<SkeletonBossEntity> bosses(class_3218 w, class_238 room) {
        return w.method_8390(SkeletonBossEntity.class, room.method_1014(2), e -> e.method_5805());
    }

    /**
     * Dropped item entities holding a tier 1 dungeon key within 24 blocks of the given position.
     */
    static List<class_1542> keys(class_3218 w, class_2338 at) {
        return w.method_8390(class_1542.class, new class_238(at).method_1014(24), e -> e.method_6983().method_31574(GCItems.TIER_1_DUNGEON_KEY));
    }

    @Test
    void moonVillagesHaveAWellAndOneAlienVillagerPerHouse() {
        class_3218 moon = world(Planets.MOON_KEY);
        MoonChunkGenerator g = (MoonChunkGenerator) gen(moon);
        // v is the village's well base nearest 8000, 8400, and its y is at least 40.
        class_2338 v = g.nearestVillage(8000, 8400);
        assertNotNull(v);
        assertTrue(v.method_10264() >= 40, "no village where the surface is under 40");
        // The player flying over it (as AutoTest does) has the chunks around him loaded, houses and villagers.
        class_3222 p = TestHost.player();
        class_3218 home = p.method_51469();
        class_243 was = p.method_19538();
        // Moving the player 25 above and 20 north of the well, pitched down 45, loads the chunks
        // so the villagers exist. They are collected within 24 blocks and the player is sent
        // straight back.
        p.method_14251(moon, v.method_10263() + 0.5, v.method_10264() + 25, v.method_10260() - 20.5, 0, 45);
        List<MoreMobs.AlienVillagerEntity> villagers = moon.method_8390(MoreMobs.AlienVillagerEntity.class, new class_238(v).method_1014(24), e -> true);
        p.method_14251(home, was.field_1352, was.field_1351, was.field_1350, 0, 0);
        assertTrue(moon.method_8320(v.method_10074()).method_27852(GCBlocks.MOON_DUNGEON_BRICK), "plaza");
        assertTrue(moon.method_8320(v.method_10069(4, -1, -4)).method_27852(GCBlocks.MOON_DUNGEON_BRICK), "plaza");
        // The well is three wall blocks from v up, with another block on top at v + 3 and air at
        // offset 2, 1, 2.
        for (int y = 0; y < 3; y++) assertTrue(moon.method_8320(v.method_10086(y)).method_27852(GCBlocks.MOON_ROCK_WALL), "well");
        assertTrue(moon.method_8320(v.method_10086(3)).method_27852(class_2246.field_10171));
        assertTrue(moon.method_8320(v.method_10069(2, 1, 2)).method_26215());
        assertTrue(villagers.size() >= 4 && villagers.size() <= 6, "one per house: " + villagers.size());
        for (var e : villagers) {
            double d = Math.hypot(e.method_23317() - v.method_10263() - 0.5, e.method_23321() - v.method_10260() - 0.5);
            // The distance is measured from the well's block centre. Houses at 15 to 18 put their
            // villagers between 14 and 20.
            assertTrue(d >= 14 && d <= 20, "houses ring the well at 15-18: " + d);
            assertTrue(e.method_5947(), "persistent");
            // inside the rock dome: rock foundation under the brick floor
            assertTrue(moon.method_8320(e.method_24515().method_10087(3)).method_27852(GCBlocks.MOON_ROCK));
            assertTrue(moon.method_8320(e.method_24515().method_10074()).method_27852(GCBlocks.MOON_DUNGEON_BRICK));
        }
        TestHost.tick(1);
        assertTrue(villagers.stream().noneMatch(e -> e.method_31481()), "alien villagers never despawn");
        // The villagers are discarded here so they do not stay in the shared world.
        villagers.forEach(e -> e.method_31472());
        // switched off in the config: the site of another village stays bare ground
        class_2338 off = g.nearestVillage(8000, 9800);
        GCConfig.get().moonVillages = false;
        try {
            assertFalse(moon.method_8320(off.method_10074()).method_27852(GCBlocks.MOON_DUNGEON_BRICK));
            assertFalse(moon.method_8320(off).method_27852(GCBlocks.MOON_ROCK_WALL));
        } finally {
            // Turns villages back on for the other tests even when an assertion failed.
            GCConfig.get().moonVillages = true;
        }
    }

    @Test
    void marsHasItsLayersAndCavernsWithHangingVines() {
        class_3218 mars = world(Planets.MARS_KEY);
        class_2794 g = gen(mars);
        int vines = 0;
        Map<class_2248, Integer> tops = new HashMap<>();
        // A stride of 2 in x and 7 in z; both loops stop once three vines have been checked.
        for (int x = 5000; x < 5400 && vines < 3; x += 2) {
            for (int z = 5000; z < 5400 && vines < 3; z += 7) {
                class_4966 col = g.method_26261(x, z, mars, null);
                int h = g.method_16397(x, z, SURFACE, mars, null);
                tops.merge(col.method_32892(h - 1).method_26204(), 1, Integer::sum);
                for (int y = 5; y < 200; y++) {
                    class_2680 s = col.method_32892(y);
                    // Skips every block that is not a vine or has a vine above it, so only the top
                    // segment of each vine goes on.
                    if (!s.method_27852(GCBlocks.CAVERNOUS_VINE) || col.method_32892(y + 1).method_27852(GCBlocks.CAVERNOUS_VINE)) continue;
                    // the top segment of a hanging vine under the cavern's rock ceiling is type 0, and the world holds the same
                    class_2338 pos = new class_2338(x, y, z);
                    class_2680 ceiling = mars.method_8320(pos.method_10084());
                    if (!(ceiling.method_27852(GCBlocks.MARS_STONE) || ceiling.method_27852(GCBlocks.MARS_MIDDLE))) continue;
                    vines++;
                    assertEquals(0, s.method_11654(MarsBlocks.CavernousVineBlock.TYPE));
                    assertEquals(s, mars.method_8320(pos));
                    int len = 1;
                    // Follows the vine down in the world. Each segment's TYPE is its depth mod 3
                    // (0, 1, 2, 0), and len ends as the number of segments, at most 4.
                    while (mars.method_8320(pos.method_10087(len)).method_27852(GCBlocks.CAVERNOUS_VINE)) {
                        assertEquals(len % 3, mars.method_8320(pos.method_10087(len)).method_11654(MarsBlocks.CavernousVineBlock.TYPE));
                        len++;
                    }
                    assertTrue(len <= 4);
                }
            }
        }
        assertTrue(vines > 0, "cavernous vines hang in the caverns");
        // mars_surface must top more of the sampled columns than there are distinct top blocks.
        assertTrue(tops.getOrDefault(GCBlocks.MARS_SURFACE, 0) > tops.size(), "mars_surface tops the land: " + tops);
        class_2338 p = new class_2338(5201, 0, 5203);
        int h = mars.method_8624(SURFACE, p.method_10263(), p.method_10260());
        assertEquals(class_2246.field_9987, mars.method_8320(p).method_26204());
        // At 5201, 5203 there is bedrock at y 0, and the surface height is above 60.
        assertTrue(h > 60, "sea level 93 +- the noise: " + h);
    }

    @Test
    void venusHasThreeBiomesFromTheLoadSeedAndMountainsStandAboveValleys() {
        class_3218 venus = world(Planets.VENUS_KEY);
        VenusChunkGenerator g = (VenusChunkGenerator) gen(venus);
        // A fresh generator seeded with the world seed must give the same heights as the world's
        // generator, which shows the world's generator was seeded on load.
        VenusChunkGenerator fresh = new VenusChunkGenerator(g.method_12098());
        fresh.initSeed(venus.method_8412());
        Map<String, int[]> heights = new HashMap<>();
        // A stride of 8 gives 50 * 50 = 2500 columns. Each surface biome keeps a running height
        // sum in sum[0] and a column count in sum[1].
        for (int x = 5000; x < 5400; x += 8) {
            for (int z = 5000; z < 5400; z += 8) {
                int h = g.method_16397(x, z, SURFACE, venus, null);
                assertEquals(h, fresh.method_16397(x, z, SURFACE, venus, null));
                String biome = venus.method_23753(new class_2338(x, h, z)).method_40230().orElseThrow().method_29177().toString();
                int[] sum = heights.computeIfAbsent(biome, k -> new int[2]);
                sum[0] += h;
                sum[1]++;
            }
        }
        assertEquals(Set.of("galacticraft:venus_flat", "galacticraft:venus_mountain", "galacticraft:venus_valley"), heights.keySet());
        double flat = avg(heights.get("galacticraft:venus_flat")), mountain = avg(heights.get("galacticraft:venus_mountain")), valley = avg(heights.get("galacticraft:venus_valley"));
        // Mountains must average higher than flats, and flats higher than valleys.
        assertTrue(mountain > flat && flat > valley, mountain + " > " + flat + " > " + valley);
        class_2338 p = new class_2338(5301, 0, 5302);
        int h = venus.method_8624(SURFACE, p.method_10263(), p.method_10260());
        // At 5301, 5302 the top block is soft rock, the block five below it is hard rock, and y 0
        // is bedrock.
        assertTrue(venus.method_8320(p.method_10086(h - 1)).method_27852(GCBlocks.VENUS_SOFT_ROCK));
        assertTrue(venus.method_8320(p.method_10086(h - 6)).method_27852(GCBlocks.VENUS_HARD_ROCK));
        assertEquals(class_2246.field_9987, venus.method_8320(p).method_26204());
    }

    /**
     * Mean height from a sum and count pair. Each pair exists only after its first column, so the
     * count is at least 1.
     */
    static double avg(int[] s) {
        return (double) s[0] / s[1];
    }

    @Test
    void asteroidsFloatBetween48And208WithARockShell() {
        class_3218 ast = world(Planets.ASTEROIDS_KEY);
        AsteroidChunkGenerator g = (AsteroidChunkGenerator) gen(ast);
        Set<class_2248> palette = Set.of(GCBlocks.ASTEROID_ROCK, GCBlocks.ASTEROID_ROCK_1, GCBlocks.ASTEROID_ROCK_2,
                GCBlocks.ILMENITE_ORE, GCBlocks.ASTEROID_IRON_ORE, GCBlocks.ASTEROID_ALUMINUM_ORE, GCBlocks.DENSE_ICE);
        int empty = 0, full = 0, shell = 0;
        Set<class_2248> seen = new HashSet<>();
        // A stride of 13 gives 31 * 31 = 961 columns. Each one is an empty column or a single span
        // from bottom to h.
        for (int x = 5000; x < 5400; x += 13) {
            for (int z = 5000; z < 5400; z += 13) {
                class_4966 col = g.method_26261(x, z, ast, null);
                int h = 256, bottom = 0;
                while (h > 0 && col.method_32892(h - 1).method_26215()) h--;
                if (h == 0) {
                    empty++;
                    continue;
                }
                full++;
                while (col.method_32892(bottom).method_26215()) bottom++;
                // The bounds 47..210 leave a block or two of slack around the 48 to 208 in the
                // test's name.
                assertTrue(bottom >= 47 && h <= 210, bottom + ".." + h);
                // A column counts as shelled when its top block is plain asteroid rock; more than
                // 80% of filled columns must be.
                if (col.method_32892(h - 1).method_27852(GCBlocks.ASTEROID_ROCK)) shell++;
                for (int y = bottom; y < h; y++) seen.add(col.method_32892(y).method_26204());
            }
        }
        // Air can appear between bottom and h inside an asteroid, so it is taken out before the
        // palette check.
        seen.remove(class_2246.field_10124);
        assertTrue(empty > full, "most of the sky is empty: " + empty + " / " + full);
        assertTrue(full > 20 && shell > full * 0.8, shell + " of " + full);
        assertTrue(palette.containsAll(seen), seen.toString());
        assertTrue(seen.contains(GCBlocks.ASTEROID_ROCK_1) && seen.contains(GCBlocks.ASTEROID_ROCK_2), seen.toString());
        class_2338 any = null;
        // Takes the first column along z 5100, stepping x by 4, with any height, and checks its
        // top block against the world.
        for (int x = 5000; x < 5400 && any == null; x += 4)
            if (g.method_16397(x, 5100, SURFACE, ast, null) > 0) any = new class_2338(x, g.method_16397(x, 5100, SURFACE, ast, null) - 1, 5100);
        assertNotNull(any);
        assertEquals(g.method_26261(any.method_10263(), 5100, ast, null).method_32892(any.method_10264()), ast.method_8320(any), "the world's chunk is the generator's");
    }

    @Test
    void overworldChunksGetTheModsOresAndOilPocketsInStone() {
        class_3218 ow = world(class_1937.field_25179);
        Map<class_2248, Integer> counts = new HashMap<>(), top = new HashMap<>();
        // Chunks 312 to 317 in x and z (5000 >> 4 = 312) give 36 chunks, each scanned from y -64
        // to 1.
        for (int cx = 5000 >> 4; cx < (5000 >> 4) + 6; cx++) {
            for (int cz = 5000 >> 4; cz < (5000 >> 4) + 6; cz++) {
                for (int x = 0; x < 16; x++)
                    for (int z = 0; z < 16; z++)
                        for (int y = -64; y <= 1; y++) {
                            class_2680 s = ow.method_8320(new class_2338(cx * 16 + x, y, cz * 16 + z));
                            counts.merge(s.method_26204(), 1, Integer::sum);
                            // top keeps the highest y at which each block was seen.
                            top.merge(s.method_26204(), y, Math::max);
                            if (s.method_27852(GCBlocks.OIL)) assertTrue(y >= -63 && y <= -4, "oil only where the column had stone: y " + y);
                        }
            }
        }
        for (class_2248 b : new class_2248[] {GCBlocks.TIN_ORE, GCBlocks.ALUMINUM_ORE, GCBlocks.SILICON_ORE, GCBlocks.OIL})
            assertTrue(counts.getOrDefault(b, 0) > 0, b + " in " + counts);
        // The placements: silicon ore up to y -16 (a blob reaches 7 higher), tin up to y 60; 8 tin blobs a chunk, not one.
        assertTrue(top.get(GCBlocks.SILICON_ORE) <= -9 && top.get(GCBlocks.TIN_ORE) > -9, top.toString());
        // More than 36 * 8 = 288 tin blocks, which is more than one block for each of 8 blobs per
        // chunk.
        assertTrue(counts.get(GCBlocks.TIN_ORE) > 36 * 8, counts.toString());
        // Exactly 36 * 256 * 3 = 27648 dirt blocks, which is three full layers per chunk, so ores
        // and oil replaced none. Bedrock is one full layer, 9216 blocks.
        assertEquals(36 * 256 * 3, counts.get(class_2246.field_10566), "dirt is left alone");
        assertEquals(36 * 256, counts.get(class_2246.field_9987));
    }
}
