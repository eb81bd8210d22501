/*
 * Generates moon terrain one chunk at a time as a byte primer of 16x16x128 block codes. Four
 * seeded gradient-noise fields set each column's rock height around y 63. Craters seeded from
 * nearby chunks hollow the tops, a surface pass lays turf, dirt and a ragged bedrock floor, and
 * caves are carved last. Chunk filling writes the primer into the chunk's sections and heightmaps,
 * then draws dungeon layouts from nearby cells over it, while height and column queries reuse an
 * LRU cache of primers. initSeed swaps the noise fields and empties that cache, so every primer
 * depends on the last seed it set.
 */
package io.github.telrovex.world.gen;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.github.telrovex.registry.GCBlocks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.class_1923;
import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2826;
import net.minecraft.class_2893;
import net.minecraft.class_2902;
import net.minecraft.class_3233;
import net.minecraft.class_4543;
import net.minecraft.class_4966;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5539;
import net.minecraft.class_6748;
import net.minecraft.class_7138;

/**
 * The moon's world generator: column terrain from seeded gradient noise, cut by craters
 * and caves, with dungeons and villages placed on top.
 */
public class MoonChunkGenerator extends class_2794 implements DungeonLocator {
    /**
     * Only the biome source is serialized; a decoded generator starts with seed 0 from the
     * constructor until initSeed is called again.
     */
    public static final MapCodec<MoonChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance
            .group(class_1966.field_24713.fieldOf("biome_source").forGetter(class_2794::method_12098))
            .apply(instance, instance.stable((Function<class_1966, MoonChunkGenerator>) MoonChunkGenerator::new)));

    /**
     * Base rock level: a column's rock reaches up to MID_HEIGHT plus its noise deviation.
     */
    private static final int MID_HEIGHT = 63;
    /**
     * The primer covers y 0 to 127 only; heights outside that range are never generated or read
     * from it.
     */
    private static final int CHUNK_HEIGHT = 128;
    /**
     * Divides the noise value in the crater test, so a larger value makes crater centres rarer.
     */
    private static final int CRATER_PROB = 300;
    private static final int[][] CRATER_SIZES;
    /**
     * These codes are also indices into the states array built during chunk filling, so their
     * order must match it.
     */
    private static final byte AIR = 0;
    private static final byte ROCK = 1;
    private static final byte DIRT = 2;
    private static final byte TURF = 3;
    private static final byte BEDROCK = 4;
    static {
        // {min radius, max radius, weight}: each entry appears weight times
        int[][] sizes = new int[][] { { 8, 12, 14 }, { 13, 17, 8 }, { 18, 25, 2 }, { 26, 30, 1 } };
        // The weights sum to 14 + 8 + 2 + 1 = 25, so a uniform pick gets the smallest crater with
        // chance 14/25 and the largest with 1/25.
        int total = 0;
        for (int[] s : sizes) {
            total += s[2];
        }
        CRATER_SIZES = new int[total][];
        int p = 0;
        for (int[] s : sizes) {
            for (int i = 0; i < s[2]; i++) {
                // Each row of the table is the shared entry array, repeated weight times.
                CRATER_SIZES[p++] = s;
            }
        }
    }

    /**
     * The sentinel keeps the constructor's initSeed(0) from taking the early return, and volatile
     * lets unsynchronized readers see the latest seed.
     */
    private volatile long seed = Long.MIN_VALUE;
    /**
     * noise1 and noise2 give low and high relief, noise3 blends between them, and noise4 drives
     * topsoil depth and the crater test.
     */
    private GradientNoise noise1;
    private GradientNoise noise2;
    private GradientNoise noise3;
    private GradientNoise noise4;
    // Recently generated chunk primers; the least recently used is evicted beyond 64.
    private final Map<Long, byte[]> primerCache = Collections.synchronizedMap(new LinkedHashMap<Long, byte[]>(64, 0.75F, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, byte[]> eldest) {
            // True once a put brings the map to 65 entries, which drops the least recently used
            // primer; with access order on, each get in cachedPrimer refreshes its key.
            return size() > 64;
        }
    });

    public MoonChunkGenerator(class_1966 biomeSource) {
        super(biomeSource);
        initSeed(0L);
    }

    /**
     * Calling again with the current seed keeps the noise and cache; any other seed rebuilds all
     * four fields and discards every cached primer.
     */
    public synchronized void initSeed(long worldSeed) {
        if (this.seed == worldSeed) {
            return;
        }
        // The four nextLong calls seed the fields in order, so reordering them changes all terrain
        // for a given world seed.
        Random rand = new Random(worldSeed);
        GradientNoise n1 = new GradientNoise(rand.nextLong(), 4, 0.25);
        GradientNoise n2 = new GradientNoise(rand.nextLong(), 4, 0.25);
        GradientNoise n3 = new GradientNoise(rand.nextLong(), 1, 0.25);
        GradientNoise n4 = new GradientNoise(rand.nextLong(), 1, 0.25);
        n1.frequency = 0.0125F;
        n2.frequency = 0.015F;
        n3.frequency = 0.0125F;
        n4.frequency = 0.02F;
        noise1 = n1;
        noise2 = n2;
        noise3 = n3;
        noise4 = n4;
        // The cache is emptied before the new seed is stored, so primers built from the old noise
        // are not kept under it.
        primerCache.clear();
        this.seed = worldSeed;
    }

    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    /**
     * The chunk's terrain as raw block ids, x/z/y indexed (see {@link #idx}).
     */
    private byte[] generatePrimer(int chunkX, int chunkZ) {
        // 32768 zeroed bytes, so every block starts as AIR until rock is written.
        byte[] primer = new byte[16 * 16 * CHUNK_HEIGHT];
        // Seeded from the chunk coordinates alone; it supplies the topsoil jitter and bedrock
        // rolls in the surface pass.
        Random rand = new Random((long) chunkX * 341873128712L + (long) chunkZ * 132897987541L);
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                double heightLow = noise1.eval(x + chunkX * 16, z + chunkZ * 16) * 8.0;
                double heightHigh = noise2.eval(x + chunkX * 16, z + chunkZ * 16) * 24.0;
                // noise3 is shifted and scaled into a blend weight: a value of 0.2 gives 0.4, so
                // yDev is heightLow plus 40% of the gap to heightHigh; below 0.1 only heightLow
                // counts and above 0.35 only heightHigh.
                double blend = (noise3.eval(x + chunkX * 16, z + chunkZ * 16) - 0.1) * 4.0;
                double yDev = blend < 0.0 ? heightLow : (blend > 1.0 ? heightHigh
                        : heightLow + (heightHigh - heightLow) * blend);
                for (int y = 0; y < CHUNK_HEIGHT; y++) {
                    // With yDev -2.5, rock fills y 0 to 60 since y must stay below 60.5.
                    if (y < MID_HEIGHT + yDev) {
                        primer[idx(x, y, z)] = ROCK;
                    }
                }
            }
        }
        // Craters are cut before the surface pass so their floors get turf, and caves come after
        // it so they cut through the topsoil.
        createCraters(chunkX, chunkZ, primer);
        replaceBlocksForBiome(chunkX, chunkZ, primer, rand);
        new MoonCaves(seed).generate(chunkX, chunkZ, primer);
        return primer;
    }

    /**
     * x-major, then z, with each column's 128 y values contiguous: idx(1, 5, 2) = (16 + 2) * 128 +
     * 5 = 2309.
     */
    private static int idx(int x, int y, int z) {
        return (x * 16 + z) * CHUNK_HEIGHT + y;
    }

    /**
     * Scans each column from the top, turning the first rock block of every run into the top layer
     * and the next depth blocks into fill.
     */
    private void replaceBlocksForBiome(int chunkX, int chunkZ, byte[] primer, Random rand) {
        int unused = 20;
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 16; j++) {
                // Depth is noise4 / 3 + 3 plus up to 0.25 jitter, truncated: a noise value of 0.6
                // with jitter 0.1 gives 3.3, so 3 fill blocks.
                int depth = (int) (noise4.eval(i + chunkX * 16, j * chunkZ * 16) / 3.0 + 3.0 + rand.nextDouble() * 0.25);
                // -1 means no surface has been met since the last air block.
                int remaining = -1;
                byte top = TURF;
                byte fill = DIRT;
                for (int y = CHUNK_HEIGHT - 1; y >= 0; y--) {
                    // A fresh roll each step: y 0 always becomes bedrock, and y 4 does only on a
                    // roll of 4, one in five; it overwrites whatever code was there.
                    if (y <= rand.nextInt(5)) {
                        primer[idx(i, y, j)] = BEDROCK;
                    } else {
                        byte here = primer[idx(i, y, j)];
                        if (here == AIR) {
                            // Air resets the counter, so the next rock found below, such as a
                            // crater floor under an overhang, starts a new top layer.
                            remaining = -1;
                        } else if (here == ROCK) {
                            if (remaining == -1) {
                                // Zero or negative depth switches the column to an air top over
                                // rock fill; the switch is not undone for lower runs in the same
                                // column.
                                if (depth <= 0) {
                                    top = AIR;
                                    fill = ROCK;
                                } else if (y >= 36 && y <= 21) {
                                    top = DIRT;
                                }
                                remaining = depth;
                                // The run's first block gets the top layer only at y 19 or above
                                // and the fill code at y 18; lower it stays rock.
                                if (y >= 19) {
                                    primer[idx(i, y, j)] = top;
                                } else if (y >= 18) {
                                    primer[idx(i, y, j)] = fill;
                                }
                            } else if (remaining > 0) {
                                remaining--;
                                primer[idx(i, y, j)] = fill;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans every column of the 5x5 chunks around this one because craters centred there can reach
     * it; a centre three chunks away is at least 33 blocks off, beyond the largest radius of 29.
     */
    private void createCraters(int chunkX, int chunkZ, byte[] primer) {
        for (int cx = chunkX - 2; cx <= chunkX + 2; cx++) {
            for (int cz = chunkZ - 2; cz <= chunkZ + 2; cz++) {
                for (int x = 0; x < 16; x++) {
                    for (int z = 0; z < 16; z++) {
                        // Both sides of the test depend only on the candidate chunk, its column
                        // and the seed, so every chunk that scans a candidate makes the same
                        // choice.
                        if (Math.abs(randFromPoint(cx * 16 + x, (cz * 16 + z) * 1000)) < (noise4.eval(x * 16 + x, cz * 16 + z) / CRATER_PROB)) {
                            // Seeded from the centre's position, so every chunk that scans this
                            // centre picks the same size entry and radius and cuts matching parts
                            // of one crater.
                            Random random = new Random(cx * 16 + x + ((cz * 16 + z) * 5000));
                            int[] size = CRATER_SIZES[random.nextInt(CRATER_SIZES.length)];
                            // nextInt excludes the upper bound, so entry {8, 12} yields radii 8 to
                            // 11.
                            int r = random.nextInt(size[1] - size[0]) + size[0];
                            makeCrater(cx * 16 + x, cz * 16 + z, chunkX * 16, chunkZ * 16, r, primer);
                        }
                    }
                }
            }
        }
    }

    /**
     * chunkX and chunkZ are the chunk's corner in block coordinates, not chunk indices.
     */
    private static void makeCrater(int craterX, int craterZ, int chunkX, int chunkZ, int size, byte[] primer) {
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                double xDev = craterX - (chunkX + x);
                double zDev = craterZ - (chunkZ + z);
                // Only columns strictly within the radius are touched.
                if (xDev * xDev + zDev * zDev < size * size) {
                    xDev /= size;
                    zDev /= size;
                    double distSq = xDev * xDev + zDev * zDev;
                    // Depth falls as 5 - 6d^4 with d the normalized distance: 5 at the centre,
                    // 4.625 at d = 0.5, and below zero past d of about 0.955, where nothing is
                    // removed.
                    double yDev = 5.0 - distSq * distSq * 6.0;
                    int cleared = 0;
                    // Air above the surface is passed over and only solid blocks count, so the top
                    // floor(yDev) + 1 solid blocks go; at the centre that is 6 blocks, and y 0 is
                    // never cleared.
                    for (int y = CHUNK_HEIGHT - 1; y > 0; y--) {
                        if (primer[idx(x, y, z)] != AIR && cleared <= yDev) {
                            primer[idx(x, y, z)] = AIR;
                            cleared++;
                        }
                        if (cleared > yDev) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Integer hash that relies on int wrap-around; masking keeps 31 bits and dividing by 2^30
     * gives 0 to below 2, so the result lies in (-1, 1].
     */
    private static double randFromPoint(int x, int z) {
        int n = x + z * 57;
        n = (n << 13) ^ n;
        return 1.0 - (n * (n * n * 15731 + 789221) + 1376312589 & Integer.MAX_VALUE) / 1073741824.0;
    }

    /**
     * AIR and any unknown code fall to the default case, the same state used for out-of-range
     * reads.
     */
    private static class_2680 stateOf(byte b) {
        return (switch (b) {
            case ROCK -> GCBlocks.MOON_ROCK.method_9564();
            case DIRT -> GCBlocks.MOON_DIRT.method_9564();
            case TURF -> GCBlocks.MOON_TURF.method_9564();
            case BEDROCK -> class_2246.field_9987.method_9564();
            default -> class_2246.field_10124.method_9564();
        });
    }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig, class_5138 structureAccessor, class_2791 chunk) {
        // Builds a fresh primer rather than using the cache, then writes every non-air block and
        // returns an already completed future.
        class_1923 cp = chunk.method_12004();
        byte[] primer = generatePrimer(cp.field_9181, cp.field_9180);
        class_2902 oceanFloor = chunk.method_12032(class_2902.class_2903.field_13195);
        class_2902 surface = chunk.method_12032(class_2902.class_2903.field_13194);
        // Indexed by block code, so states[b] matches stateOf(b) without a switch for each block.
        class_2680[] states = { stateOf(AIR), stateOf(ROCK), stateOf(DIRT), stateOf(TURF), stateOf(BEDROCK) };
        int minY = chunk.method_31607();
        // Only y inside both the primer's 0 to 127 range and the chunk's height range is written.
        for (int y = Math.max(0, minY); y < Math.min(CHUNK_HEIGHT, chunk.method_31600()); y++) {
            class_2826 section = chunk.method_38259(chunk.method_31602(y));
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    byte b = primer[idx(x, y, z)];
                    // Air is skipped, leaving the chunk's existing blocks at those positions.
                    if (b == AIR) {
                        continue;
                    }
                    class_2680 state = states[b];
                    // y & 15 is the block's row inside its 16-high section.
                    section.method_12256(x, y & 15, z, state, false);
                    oceanFloor.method_12597(x, y, z, state);
                    surface.method_12597(x, y, z, state);
                }
            }
        }
        // Dungeons are drawn after the terrain so their blocks replace it.
        placeDungeons(chunk, primer, states);
        return java.util.concurrent.CompletableFuture.completedFuture(chunk);
    }

    // Dungeon layouts by packed start chunk; the least recently used is evicted beyond 16.
    private final Map<Long, List<MoonDungeon.Piece>> dungeonCache = Collections.synchronizedMap(
            new LinkedHashMap<Long, List<MoonDungeon.Piece>>(16, 0.75F, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<Long, List<MoonDungeon.Piece>> eldest) {
                    return size() > 16;
                }
            });

    private List<List<MoonDungeon.Piece>> dungeonsNear(int chunkX, int chunkZ) {
        // Looks up dungeon starts in the 3x3 cells of 44 chunks around this chunk; the packed
        // start holds chunk x in the high 32 bits and z in the low 32.
        List<List<MoonDungeon.Piece>> out = new ArrayList<>();
        int cell = 44;
        Set<Long> seen = new HashSet<>();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                long packed = MoonDungeon.dungeonChunkFor(MoonDungeon.MOON, seed,
                        chunkX + dx * cell, chunkZ + dz * cell);
                // Neighbouring cells can resolve to the same start, which is kept only once.
                if (!seen.add(packed)) {
                    continue;
                }
                int sx = (int) (packed >> 32);
                int sz = (int) packed;
                // Starts more than 14 chunks away on either axis are skipped, so their layouts are
                // never built for this chunk.
                if (Math.abs(sx - chunkX) <= 14 && Math.abs(sz - chunkZ) <= 14) {
                    out.add(dungeonCache.computeIfAbsent(packed,
                            k -> MoonDungeon.layout(MoonDungeon.MOON, seed, sx, sz)));
                }
            }
        }
        return out;
    }

    // Nearby dungeons are drawn clipped to this chunk into an overlay, which is then
    // written to the chunk's sections and heightmaps along with any block entities.
    private void placeDungeons(class_2791 chunk, byte[] primer, class_2680[] states) {
        class_1923 cp = chunk.method_12004();
        List<List<MoonDungeon.Piece>> dungeons = dungeonsNear(cp.field_9181, cp.field_9180);
        // With no dungeon in range the chunk keeps its terrain unchanged.
        if (dungeons.isEmpty()) {
            return;
        }
        int minX = cp.method_8326();
        int minZ = cp.method_8328();
        // Keyed by primer index, so a later write to the same block replaces an earlier one and
        // the last piece drawn wins.
        Map<Integer, class_2680> overlay = new HashMap<>();
        Map<class_2338, class_2487> blockEntities = new HashMap<>();
        MoonDungeon.Canvas canvas = new MoonDungeon.Canvas() {
            private boolean inside(int x, int y, int z) {
                return x >= minX && x < minX + 16 && z >= minZ && z < minZ + 16
                        && y >= 0 && y < CHUNK_HEIGHT;
            }

            @Override
            public void set(int x, int y, int z, class_2680 state) {
                // Writes outside this chunk or the 0 to 127 range are dropped, and a block entity
                // queued at the same spot is discarded, so only one set after the block write
                // survives.
                if (inside(x, y, z)) {
                    overlay.put(idx(x - minX, y, z - minZ), state);
                    blockEntities.remove(new class_2338(x, y, z));
                }
            }

            @Override
            public class_2680 get(int x, int y, int z) {
                if (!inside(x, y, z)) {
                    return class_2246.field_10124.method_9564();
                }
                class_2680 s = overlay.get(idx(x - minX, y, z - minZ));
                // Reads the dungeon overlay first and falls back to the generated terrain.
                return s != null ? s : states[primer[idx(x - minX, y, z - minZ)]];
            }

            @Override
            public void blockEntity(int x, int y, int z, class_2487 nbt) {
                if (inside(x, y, z)) {
                    blockEntities.put(new class_2338(x, y, z), nbt);
                }
            }

            @Override
            public int surface(int x, int z) {
                // Reads the cached primer of whatever chunk holds the column, generating it if
                // needed, and returns the top solid y itself, one lower than surfaceHeight.
                byte[] p = cachedPrimer(x >> 4, z >> 4);
                for (int y = CHUNK_HEIGHT - 1; y >= 0; y--) {
                    if (p[idx(x & 15, y, z & 15)] != AIR) {
                        return y;
                    }
                }
                return 0;
            }
        };
        for (List<MoonDungeon.Piece> pieces : dungeons) {
            MoonDungeon.draw(MoonDungeon.MOON, pieces, minX, minZ, canvas);
        }
        class_2902 oceanFloor = chunk.method_12032(class_2902.class_2903.field_13195);
        class_2902 surfaceMap = chunk.method_12032(class_2902.class_2903.field_13194);
        // Unpacks the idx layout: key 2309 gives y = 2309 % 128 = 5, xz = 18, x = 1, z = 2.
        for (Map.Entry<Integer, class_2680> e : overlay.entrySet()) {
            int i = e.getKey();
            int y = i % CHUNK_HEIGHT;
            int xz = i / CHUNK_HEIGHT;
            int x = xz / 16;
            int z = xz % 16;
            class_2680 state = e.getValue();
            chunk.method_38259(chunk.method_31602(y)).method_12256(x, y & 15, z, state, false);
            oceanFloor.method_12597(x, y, z, state);
            surfaceMap.method_12597(x, y, z, state);
        }
        for (Map.Entry<class_2338, class_2487> e : blockEntities.entrySet()) {
            // Each queued tag is given x, y and z keys holding the block's world position before
            // it is added to the chunk.
            class_2487 nbt = e.getValue().method_10553();
            nbt.method_10569("x", e.getKey().method_10263());
            nbt.method_10569("y", e.getKey().method_10264());
            nbt.method_10569("z", e.getKey().method_10260());
            chunk.method_12042(nbt);
        }
    }

    /** The nearest dungeon site to the position. */
    public class_2338 nearestDungeon(int blockX, int blockZ) {
        // Checks the dungeon start of each cell in the 3x3 block of 44-chunk cells around the
        // position and keeps the closest.
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;
        int cell = 44;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                long packed = MoonDungeon.dungeonChunkFor(MoonDungeon.MOON, seed,
                        (blockX >> 4) + dx * cell, (blockZ >> 4) + dz * cell);
                // The start chunk is turned into block coordinates, offset 2 blocks into the
                // chunk, at the dungeon's fixed y.
                class_2338 pos = new class_2338(((int) (packed >> 32) << 4) + 2,
                        MoonDungeon.MOON.y(), ((int) packed << 4) + 2);
                // Only the ordering of d matters, since it is used just to pick the closest start.
                double d = pos.method_40081(blockX, MoonDungeon.MOON.y(), blockZ);
                if (d < bestDist) {
                    bestDist = d;
                    best = pos;
                }
            }
        }
        return best;
    }

    private byte[] cachedPrimer(int chunkX, int chunkZ) {
        // A miss generates the primer and stores it, which may evict the least recently used
        // entry.
        long key = class_1923.method_8331(chunkX, chunkZ);
        byte[] primer = primerCache.get(key);
        if (primer == null) {
            primer = generatePrimer(chunkX, chunkZ);
            primerCache.put(key, primer);
        }
        return primer;
    }

    /**
     * Returns the y just above the highest solid block, so a top rock at 60 gives 61, and 0 for a
     * column with no blocks.
     */
    private int surfaceHeight(int x, int z) {
        byte[] primer = cachedPrimer(x >> 4, z >> 4);
        for (int y = CHUNK_HEIGHT - 1; y >= 0; y--) {
            if (primer[idx(x & 15, y, z & 15)] != AIR) {
                return y + 1;
            }
        }
        return 0;
    }

    @Override
    public void method_12102(class_5281 world, class_2791 chunk, class_5138 structureAccessor) {
        // Villages are placed after the inherited step, using primer surface heights.
        super.method_12102(world, chunk, structureAccessor);
        MoonVillage.generate(world, chunk, seed, this::surfaceHeight);
    }

    /** The nearest village site to the position. */
    public class_2338 nearestVillage(int x, int z) {
        return MoonVillage.nearest(seed, x, z, this::surfaceHeight);
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig) {
        // The heightmap type is ignored; every kind reports the primer's surface height.
        return surfaceHeight(x, z);
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 world, class_7138 noiseConfig) {
        // Entry i stands for y = world minimum + i; heights outside 0 to 127 read as air.
        byte[] primer = cachedPrimer(x >> 4, z >> 4);
        class_2680[] column = new class_2680[world.method_31605()];
        for (int i = 0; i < column.length; i++) {
            int y = world.method_31607() + i;
            column[i] = (y >= 0 && y < CHUNK_HEIGHT) ? stateOf(primer[idx(x & 15, y, z & 15)])
                    : class_2246.field_10124.method_9564();
        }
        return new class_4966(world.method_31607(), column);
    }

    @Override
    public void method_40450(List<String> text, class_7138 noiseConfig, class_2338 pos) {
        text.add("Galacticraft Moon generator (seed " + seed + ")");
    }

    @Override
    public void method_12108(class_3233 chunkRegion, long seed, class_7138 noiseConfig, class_4543 biomeAccess, class_5138 structureAccessor, class_2791 chunk, class_2893.class_2894 carverStep) {
    }

    @Override
    public void method_12110(class_3233 region, class_5138 structures, class_7138 noiseConfig, class_2791 chunk) {
    }

    @Override
    public void method_12107(class_3233 region) {
    }

    @Override
    public int method_12104() {
        return 256;
    }

    @Override
    public int method_16398() {
        return 0;
    }

    @Override
    public int method_33730() {
        return 0;
    }

    @Override
    public class_2338 locateDungeon(int x, int z) {
        return MoonDungeon.nearestStart(MoonDungeon.MOON, seed, x, z);
    }
}
