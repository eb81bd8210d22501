/*
 * Lays out and builds small Moon settlements. villageFor derives each settlement from the seed and
 * its region alone, using a fresh Random, so the same village comes back on every call. generate
 * calls it for the regions around a chunk and hands any nearby result to build. build writes only
 * the blocks that fall inside that chunk. Because of this, a village spanning several chunks is
 * assembled piece by piece as each chunk is populated. nearest reuses villageFor to find a village
 * centre without building anything.
 */
package io.github.telrovex.world.gen;

import io.github.telrovex.GCConfig;
import io.github.telrovex.entity.mob.MoreMobs;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.IntBinaryOperator;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2902;
import net.minecraft.class_3730;
import net.minecraft.class_5281;

/**
 * Small Moon villages, built from the lunar palette.
 * Each settlement's position is a pure function of the world seed and the
 * 20-chunk region it sits in, so it can be rebuilt any time a chunk is
 * generated and located from far away.
 */
public final class MoonVillage {
    /**
     * Region size in chunks. Village centres are picked from chunks 4 to 15 of a region, so a
     * village at most about 23 blocks across from its centre keeps well clear of the region's
     * edges.
     */
    private static final int REGION = 20;
    private static final int HOUSE_RADIUS = 4;

    /**
     * The door direction is a unit step along one axis only. The dome's cut-out and the path both
     * rely on one of doorDx or doorDz being zero.
     */
    private record House(int x, int z, int y, int doorDx, int doorDz) {
    }

    private record Village(int x, int z, int y, List<House> houses) {
    }

    private static Village villageFor(long seed, int regionX, int regionZ, IntBinaryOperator height) {
        // Mixes the region coordinates into the seed, so every region gets its own independent,
        // repeatable sequence.
        Random random = new Random(seed ^ ((long) regionX * 341873128712L + (long) regionZ * 132897987541L) ^ 0x5DEECE66DL);
        // Only about one region in three gets a village.
        if (random.nextInt(3) != 0) {
            return null;
        }
        // Multiplying the chunk index by 16 and adding 8 gives a chunk's middle block. For
        // example, regionX 1 with a draw of 0 gives chunk 24, so cx is 392.
        int cx = (regionX * REGION + 4 + random.nextInt(12)) * 16 + 8;
        int cz = (regionZ * REGION + 4 + random.nextInt(12)) * 16 + 8;
        int cy = height.applyAsInt(cx, cz);
        // Centres where the height function gives less than 40 are dropped. A null return is the
        // normal "no village" result.
        if (cy < 40) {
            return null;
        }
        List<House> houses = new ArrayList<>();
        // Builds 4 to 6 houses, spread evenly around a ring 15 to 18 blocks from the centre,
        // starting at a random angle.
        int count = 4 + random.nextInt(3);
        double start = random.nextDouble() * Math.PI * 2.0;
        for (int i = 0; i < count; i++) {
            double angle = start + i * Math.PI * 2.0 / count;
            int dist = 15 + random.nextInt(4);
            int hx = cx + (int) Math.round(Math.cos(angle) * dist);
            int hz = cz + (int) Math.round(Math.sin(angle) * dist);
            int dx = cx - hx;
            int dz = cz - hz;
            // The door faces the centre along the dominant axis. A house due east (dx -15, dz 0)
            // gets doorDx -1. On a tie of absolute values, the z axis wins.
            int ddx = Math.abs(dx) > Math.abs(dz) ? Integer.signum(dx) : 0;
            int ddz = ddx == 0 ? Integer.signum(dz) : 0;
            houses.add(new House(hx, hz, height.applyAsInt(hx, hz), ddx, ddz));
        }
        return new Village(cx, cz, cy, houses);
    }

    /**
     * Builds whichever village reaches into the chunk being populated.
     */
    public static void generate(class_5281 world, class_2791 chunk, long seed, IntBinaryOperator height) {
        if (!GCConfig.get().moonVillages) {
            return;
        }
        class_1923 chunkPos = chunk.method_12004();
        // floorDiv keeps negative chunk coordinates in the right region, so chunk -1 falls in
        // region -1, not 0.
        int regionX = Math.floorDiv(chunkPos.field_9181, REGION);
        int regionZ = Math.floorDiv(chunkPos.field_9180, REGION);
        // Villages are kept inside their own region, but a chunk near a region border can still be
        // reached by a neighbour's village, so all nine surrounding regions are checked.
        for (int ox = -1; ox <= 1; ox++) {
            for (int oz = -1; oz <= 1; oz++) {
                Village village = villageFor(seed, regionX + ox, regionZ + oz, height);
                if (village == null) {
                    continue;
                }
                // Skips villages whose centre is 48 or more blocks from the chunk's reference
                // coordinate on either axis. That is more than the farthest reach of a house.
                if (Math.abs(village.x - chunkPos.method_33940()) >= 48
                        || Math.abs(village.z - chunkPos.method_33942()) >= 48) {
                    continue;
                }
                build(world, chunkPos, village);
            }
        }
    }

    private static void set(class_5281 world, class_1923 chunkPos, int x, int y, int z, class_2680 state) {
        // Drops any write outside the current chunk, and any y not strictly between the world's
        // lower and upper limits, so build can loop over a whole village safely from any chunk.
        if ((x >> 4) == chunkPos.field_9181 && (z >> 4) == chunkPos.field_9180
                && y > world.method_31607() && y < world.method_31600()) {
            world.method_8652(new class_2338(x, y, z), state, 2);
        }
    }

    private static void build(class_5281 world, class_1923 chunkPos, Village village) {
        class_2680 brick = GCBlocks.MOON_DUNGEON_BRICK.method_9564();
        class_2680 rock = GCBlocks.MOON_ROCK.method_9564();
        class_2680 dirt = GCBlocks.MOON_DIRT.method_9564();
        class_2680 air = class_2246.field_10124.method_9564();
        class_2680 glass = class_2246.field_10033.method_9564();
        class_2680 torch = GCBlocks.GLOWSTONE_TORCH.method_9564();

        // Well plaza
        for (int dx = -4; dx <= 4; dx++) {
            for (int dz = -4; dz <= 4; dz++) {
                set(world, chunkPos, village.x + dx, village.y - 1, village.z + dz, brick);
                for (int y = 0; y < 4; y++) {
                    set(world, chunkPos, village.x + dx, village.y + y, village.z + dz, air);
                }
            }
        }
        for (int y = 0; y < 3; y++) {
            set(world, chunkPos, village.x, village.y + y, village.z, GCBlocks.MOON_ROCK_WALL.method_9564());
        }
        set(world, chunkPos, village.x, village.y + 3, village.z, class_2246.field_10171.method_9564());

        for (House house : village.houses) {
            // Dirt paths up to the well plaza
            int doorX = house.x + house.doorDx * 5;
            int doorZ = house.z + house.doorDz * 5;
            // Takes the longer axis distance as the step count, so the integer interpolation below
            // visits a point on every step. max(1, steps) guards the division when the door sits
            // on the centre.
            int steps = Math.max(Math.abs(village.x - doorX), Math.abs(village.z - doorZ));
            for (int i = 0; i <= steps; i++) {
                int px = doorX + (village.x - doorX) * i / Math.max(1, steps);
                int pz = doorZ + (village.z - doorZ) * i / Math.max(1, steps);
                // Stops once the path reaches the plaza, leaving its brick floor in place.
                if (Math.abs(px - village.x) <= 4 && Math.abs(pz - village.z) <= 4) {
                    break;
                }
                // Makes the path two blocks wide, perpendicular to the door direction.
                for (int w = -1; w <= 0; w++) {
                    int wx = px + (house.doorDz != 0 ? w : 0);
                    int wz = pz + (house.doorDx != 0 ? w : 0);
                    if ((wx >> 4) != chunkPos.field_9181 || (wz >> 4) != chunkPos.field_9180) {
                        continue;
                    }
                    // Follows the surface heightmap and replaces the top block, so the path hugs
                    // the terrain rather than the house height.
                    int top = world.method_8624(class_2902.class_2903.field_13194, wx, wz);
                    set(world, chunkPos, wx, top - 1, wz, dirt);
                }
            }

            // Pod: rock foundation with a brick floor, rock dome with a glass band
            for (int dx = -HOUSE_RADIUS - 1; dx <= HOUSE_RADIUS + 1; dx++) {
                for (int dz = -HOUSE_RADIUS - 1; dz <= HOUSE_RADIUS + 1; dz++) {
                    double flat = Math.sqrt(dx * dx + dz * dz);
                    // Only columns within 4.5 blocks of the house centre take part, giving a round
                    // footprint.
                    if (flat > HOUSE_RADIUS + 0.5) {
                        continue;
                    }
                    // Three layers below the floor: rock, rock, then brick directly underfoot.
                    for (int y = -3; y < 0; y++) {
                        set(world, chunkPos, house.x + dx, house.y + y, house.z + dz, y == -1 ? brick : rock);
                    }
                    for (int dy = 0; dy <= HOUSE_RADIUS + 1; dy++) {
                        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
                        // A shell between 3.5 and 4.5 blocks from the centre becomes rock, or
                        // glass at dy 2. Everything else up to height 5 is cleared. For dx 4, dz
                        // 0, dy 2 the distance is about 4.47, so glass.
                        class_2680 state = dist > HOUSE_RADIUS + 0.5 ? air
                                : (dist > HOUSE_RADIUS - 0.5 ? (dy == 2 ? glass : rock) : air);
                        set(world, chunkPos, house.x + dx, house.y + dy, house.z + dz, state);
                    }
                }
            }
            // Door opening toward the path, torch at the rear
            for (int i = HOUSE_RADIUS - 1; i <= HOUSE_RADIUS + 1; i++) {
                for (int dy = 0; dy < 2; dy++) {
                    set(world, chunkPos, house.x + house.doorDx * i, house.y + dy,
                            house.z + house.doorDz * i, air);
                }
            }
            set(world, chunkPos, house.x - house.doorDx * (HOUSE_RADIUS - 2), house.y, house.z - house.doorDz * (HOUSE_RADIUS - 2), torch);

            // Only the chunk holding the house centre spawns its villager, so each house gets one
            // villager even though several chunks build it.
            if ((house.x >> 4) == chunkPos.field_9181 && (house.z >> 4) == chunkPos.field_9180) {
                MoreMobs.AlienVillagerEntity villager = GCEntities.ALIEN_VILLAGER.method_5883(world.method_8410());
                if (villager != null) {
                    villager.method_5808(house.x + 0.5, house.y, house.z + 0.5, 0.0f, 0.0f);
                    villager.method_5943(world, world.method_8404(villager.method_24515()), class_3730.field_16474, null);
                    villager.method_5971();
                    world.method_8649(villager);
                }
            }
        }
    }

    /**
     * The nearest village centre within two regions of the given position, or null.
     */
    public static class_2338 nearest(long seed, int x, int z, IntBinaryOperator height) {
        // Converts blocks to chunks with >> 4 before finding the region, matching generate.
        int regionX = Math.floorDiv(x >> 4, REGION);
        int regionZ = Math.floorDiv(z >> 4, REGION);
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;
        // Searches a 5x5 block of regions around the position. Villages beyond that range are not
        // found.
        for (int ox = -2; ox <= 2; ox++) {
            for (int oz = -2; oz <= 2; oz++) {
                Village village = villageFor(seed, regionX + ox, regionZ + oz, height);
                if (village == null) {
                    continue;
                }
                // Compares squared distances only. The first village found wins ties.
                double dist = Math.pow(village.x - x, 2) + Math.pow(village.z - z, 2);
                if (dist < bestDist) {
                    bestDist = dist;
                    best = new class_2338(village.x, village.y, village.z);
                }
            }
        }
        return best;
    }

    private MoonVillage() {
    }
}
