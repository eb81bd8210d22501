/*
 * Generates planet terrain as a 16×16×256 byte array per chunk, then writes it into the chunk as
 * block states. generatePrimer stacks stone up to sea level plus a noise-mixed offset, digs
 * craters, lays top and fill layers over a rough bedrock floor, and runs cavern and cave carving;
 * palette() turns each byte into a state. initSeed builds every noise field, and the same primer
 * feeds chunk filling, height queries and column samples, the last two through a small cache.
 * Dungeon pieces are drawn over the finished terrain through an overlay, and mars chunks later get
 * slimeling eggs.
 */
package io.github.telrovex.world.gen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.github.telrovex.block.MarsBlocks;
import io.github.telrovex.registry.GCBlocks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_2758;
import net.minecraft.class_2794;

/**
 * Noise-only planet generator: octave-noise heightfield, craters, surface layers,
 * caverns and dungeons are all laid into a per-chunk byte primer.
 */
public class SpaceChunkGenerator extends class_2794 implements DungeonLocator {
    /**
     * Per-planet settings: the three suppliers fill palette slots 3, 2 and 1, seaLevel is the base
     * stone height, the four mods scale the height noises, craterProb divides the crater threshold
     * (0 turns craters off), and a null dungeon turns dungeons off.
     */
    public record Params(Supplier<class_2680> top, Supplier<class_2680> fill,
                         Supplier<class_2680> stone, int seaLevel, double heightMod,
                         double smallMod, double mountainMod, double valleyMod,
                         int craterProb, MoonDungeon.Config dungeon) {}

    /**
     * An unknown planet name gets the mars settings, but checks that compare the name itself, such
     * as the cavern and egg steps, still fail for it.
     */
    private static final Map<String, Params> PLANETS = Map.of(
            "mars", new Params(() -> GCBlocks.MARS_SURFACE.method_9564(), () -> GCBlocks.MARS_MIDDLE.method_9564(),
                    () -> GCBlocks.MARS_STONE.method_9564(), 93, 12.0, 26.0, 95.0, 50.0, 2000,
                    MoonDungeon.MARS),
            "venus", new Params(() -> GCBlocks.VENUS_SOFT_ROCK.method_9564(), () -> GCBlocks.VENUS_HARD_ROCK.method_9564(),
                    () -> GCBlocks.VENUS_HARD_ROCK.method_9564(), 80, 16.0, 30.0, 110.0, 60.0, 0, null));

    /**
     * Only the biome source and the planet name are stored; the constructor rebuilds the settings
     * from the name.
     */
    public static final MapCodec<SpaceChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            class_1966.field_24713.fieldOf("biome_source").forGetter(class_2794::method_12098),
            Codec.STRING.fieldOf("planet").forGetter(g -> g.planet)
    ).apply(instance, instance.stable(SpaceChunkGenerator::new)));

    private static final int HEIGHT = 256;
    private static final int CHUNK = 16;
    /**
     * Each constant is an index into palette(); slots 6 and 7, vine types 1 and 2, have no
     * constant here.
     */
    private static final byte AIR = 0, STONE = 1, FILL = 2, TOP = 3, BEDROCK = 4, VINE = 5, SLUDGE = 8;
    private static final int[][] CRATER_SIZES;

    static {
        // {min, max, weight}: each size entry is repeated weight times
        int[][] sizes = {{8, 12, 14}, {13, 17, 8}, {18, 25, 2}, {26, 30, 1}};
        // Expanding by weight makes a uniform pick weighted: there are 14 + 8 + 2 + 1 = 25
        // entries, so the 8..12 band is drawn with probability 14/25.
        List<int[]> l = new ArrayList<>();
        for (int[] s : sizes) for (int i = 0; i < s[2]; i++) l.add(s);
        CRATER_SIZES = l.toArray(new int[0][]);
    }

    private final String planet;
    private final Params params;

    // seed the noise was last built from; initSeed re-seeds noise and clears the primer cache when it changes
    private volatile long seed = Long.MIN_VALUE;
    /**
     * n4 and n4Surface share one seed, as do n5 and n5Crater, so each pair samples one field at
     * two frequencies.
     */
    private GradientNoise n1, n2, n3, n4, n4Surface, n5, n5Crater, n6, n7;

    // bounded LRU cache of generated primers
    private final Map<Long, byte[]> primerCache = Collections.synchronizedMap(new LinkedHashMap<Long, byte[]>(64, 0.75f, true) {
        @Override protected boolean removeEldestEntry(Map.Entry<Long, byte[]> eldest) { return size() > 64; }
    });
    // bounded LRU cache of dungeon layouts, keyed by packed start chunk
    private final Map<Long, List<MoonDungeon.Piece>> dungeonCache =
            Collections.synchronizedMap(new LinkedHashMap<Long, List<MoonDungeon.Piece>>(16, 0.75f, true) {
                @Override protected boolean removeEldestEntry(Map.Entry<Long, List<MoonDungeon.Piece>> eldest) {
                    return size() > 16;
                }
            });

    public SpaceChunkGenerator(class_1966 biomeSource, String planet) {
        super(biomeSource);
        this.planet = planet;
        this.params = PLANETS.getOrDefault(planet, PLANETS.get("mars"));
        // Noise must exist before any primer is made, so the constructor builds it from seed 0;
        // seed starts at Long.MIN_VALUE so this first call is never skipped.
        initSeed(0);
    }

    /** Re-stamp all noise instances from seed. Idempotent. */
    public synchronized void initSeed(long worldSeed) {
        // Rebuilding only on a new seed keeps cached primers valid across repeated calls with the
        // same seed.
        if (seed == worldSeed) return;
        // The seven seeds are drawn in a fixed order, so reordering these draws changes every
        // noise field for the same world seed.
        java.util.Random rand = new java.util.Random(worldSeed);
        long s1 = rand.nextLong(), s2 = rand.nextLong(), s3 = rand.nextLong(), s4 = rand.nextLong(),
                s5 = rand.nextLong(), s6 = rand.nextLong(), s7 = rand.nextLong();
        n1 = noise(s1, 4, 0.015f);
        n2 = noise(s2, 4, 0.0030000000474999914);
        n3 = noise(s3, 4, 0.01);
        n4 = noise(s4, 2, 0.01);
        n4Surface = noise(s4, 2, 0.0625f);
        n5 = noise(s5, 1, 0.01);
        n5Crater = noise(s5, 1, 0.015f);
        n6 = noise(s6, 1, 0.001f);
        n7 = noise(s7, 1, 0.005f);
        // Primers made from the old noise no longer match, so they are dropped; seed is written
        // last so the new value appears only once the noise is ready.
        primerCache.clear();
        seed = worldSeed;
    }

    private static GradientNoise noise(long seed, int octaves, double freq) {
        GradientNoise n = new GradientNoise(seed, octaves, 0.25);
        n.frequency = freq;
        return n;
    }

    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    private static int idx(int x, int y, int z) {
        // Columns are contiguous: x picks a 4096-byte slab, z a 256-byte column, y the byte; for
        // example idx(1, 10, 2) = (16 + 2) × 256 + 10 = 4618.
        return (x * CHUNK + z) * HEIGHT + y;
    }

    // linear interpolation, returning the end values for t outside 0..1
    private static double lerp(double d1, double d2, double t) {
        return t < 0.0 ? d1 : t > 1.0 ? d2 : d1 + (d2 - d1) * t;
    }

    // quintic smoothstep
    private static double fade(double n) {
        // Computes 6t⁵ − 15t⁴ + 10t³, which is non-decreasing and fixes 0 and 1, so an unclamped
        // input below 0 or above 1 still sends lerp to the matching end value.
        return n * n * n * (n * (n * 6.0 - 15.0) + 10.0);
    }

    private static double clamp(double x, double min, double max) {
        return x < min ? min : Math.min(x, max);
    }

    private byte[] generatePrimer(int chunkX, int chunkZ) {
        byte[] primer = new byte[CHUNK * CHUNK * HEIGHT];
        // This Random is used only by replaceBlocks, which makes surface depths and the bedrock
        // floor repeat for the same chunk.
        java.util.Random rand = new java.util.Random(chunkX * 341873128712L + chunkZ * 132897987541L);
        int mid = params.seaLevel();
        for (int x = 0; x < CHUNK; x++) {
            for (int z = 0; z < CHUNK; z++) {
                int wx = chunkX * CHUNK + x;
                int wz = chunkZ * CHUNK + z;
                // mix base height, small hills, mountains and valleys through the filter noises
                double baseHeight = n1.eval(wx, wz) * params.heightMod();
                double smallHill = n2.eval(wx, wz) * params.smallMod();
                double mountain = Math.abs(n3.eval(wx, wz));
                double valley = Math.abs(n4.eval(wx, wz));
                double featureFilter = n5.eval(wx, wz) * 4.0;
                double largeFilter = n6.eval(wx, wz) * 8.0;
                double smallFilter = n7.eval(wx, wz) * 8.0 - 0.5;

                // Where the mountain noise reaches 0.5 or more, the blend is fully the scaled
                // mountain; at 0 it stays the small-hill value.
                mountain = lerp(smallHill, mountain * params.mountainMod(),
                        fade(clamp(mountain * 2.0, 0.0, 1.0)));
                valley = lerp(smallHill, valley * params.valleyMod() - params.valleyMod() + 9.0,
                        fade(clamp((valley + 2.0) * 4.0, 0.0, 1.0)));
                // largeFilter and featureFilter are scaled far past 0..1, so across most of the
                // world these blends pick one end outright instead of mixing.
                double yDev = lerp(valley, mountain, fade(largeFilter));
                yDev = lerp(smallHill, yDev, smallFilter);
                yDev = lerp(baseHeight, yDev, featureFilter);

                // The loop stops below HEIGHT - 1, so y 255 is always air; with seaLevel 93 and
                // yDev 4.5, stone fills y 0..97.
                for (int y = 0; y < HEIGHT - 1; y++) {
                    if (y < mid + yDev) primer[idx(x, y, z)] = STONE;
                }
            }
        }
        // Craters are cut before layering so their floors get top and fill blocks like any other
        // surface; caverns and caves run after it, so replaceBlocks never rewrites what they
        // produce.
        if (params.craterProb() > 0) createCraters(chunkX, chunkZ, primer);
        replaceBlocks(chunkX, chunkZ, primer, rand);
        if (planet.equals("mars")) new MarsCaverns(seed, HEIGHT, new byte[]{STONE, FILL, TOP}, VINE, SLUDGE).generate(chunkX, chunkZ, primer);
        new MoonCaves(seed, HEIGHT, new byte[]{STONE, FILL, TOP}).generate(chunkX, chunkZ, primer);
        return primer;
    }

    // transform stone columns into top/sub-surface depth layers, with a rough bedrock floor
    private void replaceBlocks(int chunkX, int chunkZ, byte[] primer, java.util.Random rand) {
        int surfaceY = 20;
        for (int i = 0; i < CHUNK; i++) {
            for (int j = 0; j < CHUNK; j++) {
                // Depth is truncated toward zero; for a noise value of 1.5 and a random part of
                // 0.1 it is (int) 3.6 = 3, giving one top block and three fill blocks.
                int depth = (int) (n4Surface.eval(chunkX * CHUNK + i, chunkZ * CHUNK + j) / 3.0 + 3.0 + rand.nextDouble() * 0.25);
                // -1 means the scan is in air, so the next stone found is a surface.
                int remaining = -1;
                byte top = TOP, fill = FILL;
                for (int y = HEIGHT - 2; y >= 0; y--) {
                    // nextInt(5) is drawn at every y, so the sequence of draws per column is
                    // fixed; y 0 is always bedrock, and y 1..4 are bedrock by chance, even where
                    // the primer holds air.
                    if (y <= rand.nextInt(5)) { primer[idx(i, y, j)] = BEDROCK; continue; }
                    byte here = primer[idx(i, y, j)];
                    if (here == AIR) remaining = -1;
                    else if (here == STONE) {
                        if (remaining == -1) {
                            // A depth of 0 or less turns surfaces in the rest of this column into
                            // air (at y 19 and above) or plain stone, and adds no fill below them.
                            if (depth <= 0) { top = AIR; fill = STONE; }
                            remaining = depth;
                            primer[idx(i, y, j)] = y >= surfaceY - 1 ? top : fill;
                        } else if (remaining > 0) {
                            --remaining;
                            primer[idx(i, y, j)] = fill;
                        }
                    }
                }
            }
        }
    }

    // deterministic craters around a 5x5 chunk neighbourhood
    private void createCraters(int chunkX, int chunkZ, byte[] primer) {
        // Craters centred up to two chunks away can reach into this chunk, so every column of the
        // 5×5 chunk area is tested with hashes of world coordinates, and each chunk in range finds
        // the same centres.
        for (int cx = chunkX - 2; cx <= chunkX + 2; cx++) {
            for (int cz = chunkZ - 2; cz <= chunkZ + 2; cz++) {
                for (int x = 0; x < CHUNK; x++) for (int z = 0; z < CHUNK; z++) {
                    // With craterProb 2000 the threshold is a small fraction of the noise, and a
                    // negative noise value never passes, so craters are rare and clustered.
                    if (Math.abs(randFromPoint(cx * CHUNK + x, (cz * CHUNK + z) * 1000)) <
                            n5Crater.eval(cx * CHUNK + x, cz * CHUNK + z) / params.craterProb()) {
                        // Seeding from the centre's world coordinates gives every chunk that cuts
                        // the same crater the same radius.
                        java.util.Random random = new java.util.Random(cx * CHUNK + x + (cz * CHUNK + z) * 5000);
                        int[] size = CRATER_SIZES[random.nextInt(CRATER_SIZES.length)];
                        // nextInt excludes size[1]; for {8, 12, 14}, nextInt(4) gives 0..3, so r =
                        // 8 + 15 + 0..3 = 23..26.
                        int r = random.nextInt(size[1] - size[0]) + size[0] + CHUNK - 1;
                        makeCrater(cx * CHUNK + x, cz * CHUNK + z, chunkX * CHUNK, chunkZ * CHUNK, r, primer);
                    }
                }
            }
        }
    }

    private static void makeCrater(int craterX, int craterZ, int chunkX, int chunkZ, int size, byte[] primer) {
        for (int x = 0; x < CHUNK; x++) {
            for (int z = 0; z < CHUNK; z++) {
                double xDev = craterX - (chunkX + x);
                double zDev = craterZ - (chunkZ + z);
                if (xDev * xDev + zDev * zDev < size * size) {
                    xDev /= size;
                    zDev /= size;
                    double distSq = xDev * xDev + zDev * zDev;
                    // With distSq the squared distance divided by size², the depth is 5 −
                    // 6·distSq²: 5 at the centre, 3.5 at distSq 0.5, below 0 near the rim.
                    double yDev = 5 - distSq * distSq * 6;
                    int cleared = 0;
                    // Scanning down from y 127 removes the first floor(yDev) + 1 solid blocks, for
                    // example 6 at the centre; it never reaches y 0, and a yDev below 0 removes
                    // nothing.
                    for (int y = HEIGHT / 2 - 1; y > 0; y--) {
                        if (primer[idx(x, y, z)] != AIR && cleared <= yDev) {
                            primer[idx(x, y, z)] = AIR;
                            cleared++;
                        }
                        if (cleared > yDev) break;
                    }
                }
            }
        }
    }

    private static double randFromPoint(int x, int z) {
        int n = x + z * 57;
        n = (n << 13) ^ n;
        // The int arithmetic wraps on purpose; the masked value divided by 2³⁰ lies in 0..2, so
        // the result lies in −1..1.
        return 1.0 - ((n * (n * n * 15731 + 789221) + 1376312589) & 0x7fffffff) / 1073741824.0;
    }

    // block states indexed by primer byte value
    private class_2680[] palette() {
        class_2680 vine = GCBlocks.CAVERNOUS_VINE.method_9564();
        class_2758 type = MarsBlocks.CavernousVineBlock.TYPE;
        // The order must match the byte constants, since every primer byte indexes this array
        // directly; the suppliers are read on each call.
        return new class_2680[]{
                class_2246.field_10124.method_9564(),
                params.stone().get(),
                params.fill().get(),
                params.top().get(),
                class_2246.field_9987.method_9564(),
                vine.method_11657(type, 0),
                vine.method_11657(type, 1),
                vine.method_11657(type, 2),
                GCBlocks.BACTERIAL_SLUDGE.method_9564()};
    }

    private byte[] cachedPrimer(int chunkX, int chunkZ) {
        // Keys pack both chunk coordinates into one long; primers are deterministic for the
        // current seed, so whichever caller fills an entry, it stores the same bytes.
        long key = net.minecraft.class_1923.method_8331(chunkX, chunkZ);
        byte[] primer = primerCache.get(key);
        if (primer == null) {
            primer = generatePrimer(chunkX, chunkZ);
            primerCache.put(key, primer);
        }
        return primer;
    }

    @Override
    public java.util.concurrent.CompletableFuture<net.minecraft.class_2791> method_12088(
            net.minecraft.class_6748 blender, net.minecraft.class_7138 noiseConfig,
            net.minecraft.class_5138 structureAccessor, net.minecraft.class_2791 chunk) {
        net.minecraft.class_1923 cp = chunk.method_12004();
        // Chunk filling always builds a fresh primer and does not store it in the cache.
        byte[] primer = generatePrimer(cp.field_9181, cp.field_9180);
        class_2680[] states = palette();
        net.minecraft.class_2902 oceanFloor = chunk.method_12032(
                net.minecraft.class_2902.class_2903.field_13195);
        net.minecraft.class_2902 surface = chunk.method_12032(
                net.minecraft.class_2902.class_2903.field_13194);

        // Only y values inside both 0..255 and the chunk's own height range are written; y & 15 is
        // the row inside the section.
        for (int y = Math.max(0, chunk.method_31607()); y < Math.min(HEIGHT, chunk.method_31600()); y++) {
            net.minecraft.class_2826 section = chunk.method_38259(chunk.method_31602(y));
            for (int x = 0; x < CHUNK; x++) for (int z = 0; z < CHUNK; z++) {
                byte b = primer[idx(x, y, z)];
                // Air bytes are skipped, so the chunk keeps whatever those positions already held.
                if (b == AIR) continue;
                class_2680 state = states[b];
                section.method_12256(x, y & 15, z, state, false);
                oceanFloor.method_12597(x, y, z, state);
                surface.method_12597(x, y, z, state);
            }
        }

        // dungeon blocks are written over the terrain just placed
        if (params.dungeon() != null) placeDungeons(chunk, primer, states);
        return java.util.concurrent.CompletableFuture.completedFuture(chunk);
    }

    private void placeDungeons(net.minecraft.class_2791 chunk, byte[] primer, class_2680[] states) {
        MoonDungeon.Config config = params.dungeon();
        net.minecraft.class_1923 cp = chunk.method_12004();
        // probe the dungeon grid in a 3x3 ring of 44-chunk cells; keep starts within 14 chunks
        int cell = 44;
        java.util.Set<Long> seen = new java.util.HashSet<>();
        List<List<MoonDungeon.Piece>> dungeons = new java.util.ArrayList<>();
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) {
            // Probes lie one 44-chunk cell away in each direction, so nine probes may resolve to
            // the same start; the set drops repeats.
            long packed = MoonDungeon.dungeonChunkFor(config, seed,
                    cp.field_9181 + dx * cell, cp.field_9180 + dz * cell);
            // The start chunk is unpacked as the high 32 bits for x and the low 32 bits for z.
            int sx = (int) (packed >> 32), sz = (int) packed;
            if (seen.add(packed) && Math.abs(sx - cp.field_9181) <= 14 && Math.abs(sz - cp.field_9180) <= 14) {
                dungeons.add(dungeonCache.computeIfAbsent(packed,
                        k -> MoonDungeon.layout(config, seed, sx, sz)));
            }
        }
        if (dungeons.isEmpty()) return;

        int minX = cp.method_8326(), minZ = cp.method_8328();
        // blocks drawn so far, visible to later pieces through get()
        Map<Integer, class_2680> overlay = new HashMap<>();
        Map<net.minecraft.class_2338, net.minecraft.class_2487> blockEntities = new HashMap<>();
        MoonDungeon.Canvas canvas = new MoonDungeon.Canvas() {
            private boolean inside(int x, int y, int z) {
                return x >= minX && x < minX + CHUNK && z >= minZ && z < minZ + CHUNK && y >= 0 && y < HEIGHT;
            }

            @Override public void set(int x, int y, int z, class_2680 state) {
                if (!inside(x, y, z)) return;
                // Overlay keys use idx with chunk-local coordinates, so the write-back loop below
                // can decode them the same way.
                overlay.put(idx(x - minX, y, z - minZ), state);
                // a container already here (other piece) is overwritten — drop its old contents
                blockEntities.remove(new net.minecraft.class_2338(x, y, z));
            }

            @Override public class_2680 get(int x, int y, int z) {
                if (!inside(x, y, z)) return class_2246.field_10124.method_9564();
                class_2680 s = overlay.get(idx(x - minX, y, z - minZ));
                // Writes from earlier pieces win over the terrain byte, so later pieces build on
                // what is already drawn.
                return s != null ? s : states[primer[idx(x - minX, y, z - minZ)]];
            }

            @Override public void blockEntity(int x, int y, int z, net.minecraft.class_2487 nbt) {
                if (inside(x, y, z)) {
                    blockEntities.put(new net.minecraft.class_2338(x, y, z), nbt);
                }
            }

            @Override public int surface(int x, int z) {
                // topmost solid terrain block from the primer, ignoring the overlay
                byte[] p = cachedPrimer(x >> 4, z >> 4);
                for (int y = HEIGHT - 1; y >= 0; y--) {
                    if (p[idx(x & 15, y, z & 15)] != AIR) return y;
                }
                return 0;
            }
        };

        // Pieces are drawn in the order the probes found their dungeons, so a later dungeon
        // overwrites an earlier one where they overlap.
        for (List<MoonDungeon.Piece> pieces : dungeons) {
            MoonDungeon.draw(config, pieces, minX, minZ, canvas);
        }

        net.minecraft.class_2902 oceanFloor = chunk.method_12032(
                net.minecraft.class_2902.class_2903.field_13195);
        net.minecraft.class_2902 surfaceMap = chunk.method_12032(
                net.minecraft.class_2902.class_2903.field_13194);
        for (var e : overlay.entrySet()) {
            int i = e.getKey();
            // Reverses idx: for key 4618, y = 10, xz = 18, x = 1, z = 2. Unlike the terrain pass,
            // air entries are written too, so dungeons can hollow out terrain.
            int y = i % HEIGHT, xz = i / HEIGHT, x = xz / CHUNK, z = xz % CHUNK;
            chunk.method_38259(chunk.method_31602(y)).method_12256(x, y & 15, z, e.getValue(), false);
            oceanFloor.method_12597(x, y, z, e.getValue());
            surfaceMap.method_12597(x, y, z, e.getValue());
        }
        for (var e : blockEntities.entrySet()) {
            // The stored position is written into the compound as x, y, z before it is handed to
            // the chunk, since the canvas keeps it only as the map key.
            net.minecraft.class_2487 nbt = e.getValue().method_10553();
            nbt.method_10569("x", e.getKey().method_10263());
            nbt.method_10569("y", e.getKey().method_10264());
            nbt.method_10569("z", e.getKey().method_10260());
            chunk.method_12042(nbt);
        }
    }

    // scatter slimeling eggs over mars chunks
    @Override
    public void method_12102(net.minecraft.class_5281 world, net.minecraft.class_2791 chunk,
                             net.minecraft.class_5138 structureAccessor) {
        super.method_12102(world, chunk, structureAccessor);
        if (!planet.equals("mars")) return;
        net.minecraft.class_1923 cp = chunk.method_12004();
        // The seed mixes the generator seed with the packed chunk position, so the same chunk gets
        // the same egg positions each time.
        java.util.Random rand = new java.util.Random(seed ^ cp.method_8324() * -7046029254386353131L);
        for (int i = 0; i < 2; i++) {
            // The offsets range over −7..22 blocks from the chunk's minimum corner, and y over
            // 21..130.
            int x = cp.method_8326() + rand.nextInt(16) + rand.nextInt(8) - rand.nextInt(8);
            int y = 24 + rand.nextInt(104) + rand.nextInt(4) - rand.nextInt(4);
            int z = cp.method_8328() + rand.nextInt(16) + rand.nextInt(8) - rand.nextInt(8);
            net.minecraft.class_2338 pos = new net.minecraft.class_2338(x, y, z);
            // only place within the 3x3 chunks around this one
            if (Math.abs((x >> 4) - cp.field_9181) <= 1 && Math.abs((z >> 4) - cp.field_9180) <= 1
                    && world.method_22347(pos)
                    && world.method_8320(pos.method_10074()).method_27852(GCBlocks.MARS_SURFACE)) {
                // Placement needs the block below to be mars surface; the color draw happens only
                // on success, so it shifts the draws of the next attempt.
                world.method_8652(pos, GCBlocks.SLIMELING_EGG.method_9564()
                        .method_11657(io.github.telrovex.block.MarsBlocks.SlimelingEggBlock.COLOR, rand.nextInt(3)), 2);
            }
        }
    }

    @Override
    public int method_16397(int x, int z, net.minecraft.class_2902.class_2903 heightmap,
                            net.minecraft.class_5539 world, net.minecraft.class_7138 noiseConfig) {
        // one above the topmost solid primer block
        byte[] primer = cachedPrimer(x >> 4, z >> 4);
        for (int y = HEIGHT - 1; y >= 0; y--) {
            if (primer[idx(x & 15, y, z & 15)] != AIR) return y + 1;
        }
        // 0 is returned for a column with no solid block.
        return 0;
    }

    @Override
    public net.minecraft.class_4966 method_26261(int x, int z, net.minecraft.class_5539 world,
                                                 net.minecraft.class_7138 noiseConfig) {
        byte[] primer = cachedPrimer(x >> 4, z >> 4);
        class_2680[] states = palette();
        // The column spans the world's full height; rows outside 0..255 hold the same state that
        // palette slot 0 holds.
        class_2680[] column = new class_2680[world.method_31605()];
        for (int i = 0; i < column.length; i++) {
            int y = world.method_31607() + i;
            column[i] = y < 0 || y >= HEIGHT ? class_2246.field_10124.method_9564()
                    : states[primer[idx(x & 15, y, z & 15)]];
        }
        return new net.minecraft.class_4966(world.method_31607(), column);
    }

    @Override
    public void method_40450(java.util.List<String> text, net.minecraft.class_7138 noiseConfig,
                             net.minecraft.class_2338 pos) {
        text.add("Galacticraft " + planet + " generator");
    }

    // carver / surface / spawn stages: none for our planets (caverns are carved into the primer)
    @Override
    public void method_12108(net.minecraft.class_3233 chunkRegion, long seed,
                             net.minecraft.class_7138 noiseConfig, net.minecraft.class_4543 biomeAccess,
                             net.minecraft.class_5138 structureAccessor, net.minecraft.class_2791 chunk,
                             net.minecraft.class_2893.class_2894 carverStep) {}

    @Override
    public void method_12110(net.minecraft.class_3233 region, net.minecraft.class_5138 structures,
                             net.minecraft.class_7138 noiseConfig, net.minecraft.class_2791 chunk) {}

    @Override
    public void method_12107(net.minecraft.class_3233 region) {}

    @Override
    public int method_12104() { return HEIGHT; }

    @Override
    public int method_16398() { return 0; }       // sea level

    @Override
    public int method_33730() { return 0; }       // min y

    // DungeonLocator
    @Override
    public net.minecraft.class_2338 locateDungeon(int x, int z) {
        // This uses the same seed as placeDungeons, so a reported start matches where dungeons are
        // drawn.
        return MoonDungeon.nearestStart(params.dungeon(), seed, x, z);
    }

}
