/*
 * Generates Venus terrain as a byte primer per chunk and then turns it into block states. For each
 * column, generatePrimer takes a height from the biome values averaged over nearby quarts plus
 * terrain noise, stacks bedrock, stone, fill and a top layer up to it, and lets MoonCaves carve
 * tunnels through the non-bedrock bytes. method_12088 copies a fresh primer into the chunk and
 * draws the nearby dungeons over it through a clipped canvas. The height and column queries read
 * primers from a 64-entry cache. The seed, both noise fields and that cache are shared state, and
 * buildNoise replaces all three together.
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
import net.minecraft.class_5539;
import net.minecraft.class_6748;
import net.minecraft.class_7138;

/**
 * Venus's world generator: column terrain whose base height and roughness come from the
 * {@link VenusBiomeSource} biome (flats, mountains, valleys) under each column, smoothed across
 * biome borders, in soft rock over hard rock, cut by caves, with the Venus dungeons.
 */
public class VenusChunkGenerator extends class_2794 implements DungeonLocator {
    /**
     * Serialises only the biome source; decoding calls the one-argument constructor, so the noise
     * is built from seed 0 until initSeed runs.
     */
    public static final MapCodec<VenusChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance
            .group(class_1966.field_24713.fieldOf("biome_source").forGetter(class_2794::method_12098))
            .apply(instance, instance.stable((Function<class_1966, VenusChunkGenerator>) VenusChunkGenerator::new)));

    private static final int HEIGHT = 256;
    /** The height a biome with base height 0 sits at. */
    private static final int MID_HEIGHT = 64;
    /**
     * Primer byte values; each is also the index of its state in palette(), so the two must stay
     * in step.
     */
    private static final byte AIR = 0, STONE = 1, FILL = 2, TOP = 3, BEDROCK = 4;

    /**
     * The constructor's buildNoise(0L) replaces this starting value with 0 at once; buildNoise
     * writes it last, after the new noise is in place.
     */
    private volatile long seed = Long.MIN_VALUE;
    private GradientNoise terrain;
    private GradientNoise surfaceDepth;
    /**
     * An access-ordered map whose removeEldestEntry drops the least recently used primer when a
     * 65th is added, so at most 64 stay; keys are chunk positions packed by
     * class_1923.method_8331.
     */
    private final Map<Long, byte[]> primerCache = Collections.synchronizedMap(new LinkedHashMap<Long, byte[]>(64, 0.75F, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, byte[]> eldest) {
            return size() > 64;
        }
    });
    /**
     * The same least-recently-used scheme for dungeon layouts, capped at 16 and keyed by the
     * packed start chunk from MoonDungeon.dungeonChunkFor.
     */
    private final Map<Long, List<MoonDungeon.Piece>> dungeonCache = Collections.synchronizedMap(
            new LinkedHashMap<Long, List<MoonDungeon.Piece>>(16, 0.75F, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<Long, List<MoonDungeon.Piece>> eldest) {
                    return size() > 16;
                }
            });

    public VenusChunkGenerator(class_1966 biomeSource) {
        super(biomeSource);
        buildNoise(0L);
    }

    /** Rebuilds the noise for the world seed and hands the seed to the biome source; does nothing for an unchanged seed. */
    public synchronized void initSeed(long worldSeed) {
        // Returns before the biome source is touched when this seed is already in use, so repeated
        // calls keep the cached primers.
        if (this.seed == worldSeed) return;
        VenusBiomeSource.setSeed(worldSeed);
        buildNoise(worldSeed);
    }

    /** The noise for a seed; the biome source's seed is the world's and is left alone here. */
    private void buildNoise(long worldSeed) {
        // Both noise seeds are drawn in this order from one Random, so swapping the two lines
        // would change every world made from a given seed.
        Random rand = new Random(worldSeed);
        GradientNoise t = new GradientNoise(rand.nextLong(), 4, 0.5);
        t.frequency = 0.01;
        GradientNoise d = new GradientNoise(rand.nextLong(), 2, 0.5);
        d.frequency = 0.0625;
        terrain = t;
        surfaceDepth = d;
        primerCache.clear();
        this.seed = worldSeed;
    }

    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    private static int idx(int x, int y, int z) {
        // y varies fastest: x=3, y=70, z=5 gives (3*16+5)*256+70 = 13638.
        return (x * 16 + z) * HEIGHT + y;
    }

    /** The column's top: the biome heights averaged over the 5 by 5 quarts around it, plus noise. */
    private int columnHeight(int x, int z) {
        double base = 0, variation = 0;
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // Biome lookups are per quart (x >> 2), so the 25 samples span 20 blocks along
                // each axis and the height changes gradually across a biome border.
                int biome = VenusBiomeSource.index((x >> 2) + dx, (z >> 2) + dz);
                base += VenusBiomeSource.BASE_HEIGHT[biome];
                variation += VenusBiomeSource.HEIGHT_VARIATION[biome];
            }
        }
        base /= 25;
        variation /= 25;
        // With all 25 samples at base 1 and variation 0.5 and a noise value of 0.2: 64 + 16 +
        // 0.2*0.5*24 = 82.4, clamped into 8 to 248 and cast to 82.
        double h = MID_HEIGHT + base * 16.0 + terrain.eval(x, z) * variation * 24.0;
        return (int) Math.max(8, Math.min(HEIGHT - 8, h));
    }

    private byte[] generatePrimer(int chunkX, int chunkZ) {
        byte[] primer = new byte[16 * 16 * HEIGHT];
        // Seeded by the chunk coordinates alone, not the world seed, so a chunk's bedrock pattern
        // and depth jitter are the same in every world.
        Random rand = new Random(chunkX * 341873128712L + chunkZ * 132897987541L);
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int wx = chunkX * 16 + x, wz = chunkZ * 16 + z;
                int top = columnHeight(wx, wz);
                // A surfaceDepth value of 0.5 with jitter 0.1 gives (int) 3.6 = 3.
                int depth = (int) (surfaceDepth.eval(wx, wz) + 3.0 + rand.nextDouble() * 0.25);
                for (int y = 0; y < top; y++) {
                    // A new rand.nextInt(5) is drawn for every y, so y 0 is always bedrock, y 4 is
                    // bedrock one time in five and nothing higher is. The bedrock test comes first
                    // and wins over TOP and FILL. With top 82 and depth 3, y 81 is TOP, 78 to 80
                    // are FILL and the rest STONE.
                    byte b = y <= rand.nextInt(5) ? BEDROCK : y == top - 1 ? TOP : y >= top - 1 - depth ? FILL : STONE;
                    primer[idx(x, y, z)] = b;
                }
            }
        }
        // Only STONE, FILL and TOP are carved, so bedrock stays; the MoonCaves instance is built
        // per chunk from the current seed.
        new MoonCaves(seed, HEIGHT, new byte[]{STONE, FILL, TOP}).generate(chunkX, chunkZ, primer);
        return primer;
    }

    /**
     * Returns the cached array itself, so callers must only read it.
     */
    private byte[] cachedPrimer(int chunkX, int chunkZ) {
        long key = class_1923.method_8331(chunkX, chunkZ);
        byte[] primer = primerCache.get(key);
        if (primer == null) {
            primer = generatePrimer(chunkX, chunkZ);
            primerCache.put(key, primer);
        }
        return primer;
    }

    /**
     * Indexed by the byte constants: AIR to field_10124, STONE and FILL both to VENUS_HARD_ROCK,
     * TOP to VENUS_SOFT_ROCK, BEDROCK to field_9987. Each call builds a new array.
     */
    private static class_2680[] palette() {
        return new class_2680[]{class_2246.field_10124.method_9564(), GCBlocks.VENUS_HARD_ROCK.method_9564(),
                GCBlocks.VENUS_HARD_ROCK.method_9564(), GCBlocks.VENUS_SOFT_ROCK.method_9564(), class_2246.field_9987.method_9564()};
    }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig, class_5138 structureAccessor, class_2791 chunk) {
        class_1923 cp = chunk.method_12004();
        // A fresh primer, neither read from nor stored in the cache.
        byte[] primer = generatePrimer(cp.field_9181, cp.field_9180);
        class_2680[] states = palette();
        class_2902 oceanFloor = chunk.method_12032(class_2902.class_2903.field_13195);
        class_2902 surface = chunk.method_12032(class_2902.class_2903.field_13194);
        // Only heights inside both the chunk's range and 0 to 255 are written; air bytes are
        // skipped, so those positions keep what the chunk holds. Each state goes to its section at
        // local height y & 15 and to both maps taken above.
        for (int y = Math.max(0, chunk.method_31607()); y < Math.min(HEIGHT, chunk.method_31600()); y++) {
            class_2826 section = chunk.method_38259(chunk.method_31602(y));
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    byte b = primer[idx(x, y, z)];
                    if (b == AIR) continue;
                    section.method_12256(x, y & 15, z, states[b], false);
                    oceanFloor.method_12597(x, y, z, states[b]);
                    surface.method_12597(x, y, z, states[b]);
                }
            }
        }
        // Runs after the terrain copy so dungeon blocks overwrite terrain, and reads this same
        // primer for the blocks it leaves unchanged.
        placeDungeons(chunk, primer, states);
        return CompletableFuture.completedFuture(chunk);
    }

    /** Draws the Venus dungeons near the chunk into it, clipped to the chunk, as the other planets do. */
    private void placeDungeons(class_2791 chunk, byte[] primer, class_2680[] states) {
        class_1923 cp = chunk.method_12004();
        // Dungeon starts are looked up at a 3 by 3 pattern of points 44 chunks apart; seen skips a
        // start found twice, and only starts within 14 chunks on each axis are laid out. The
        // packed value holds x in its upper 32 bits and z in its lower 32.
        int cell = 44;
        Set<Long> seen = new HashSet<>();
        List<List<MoonDungeon.Piece>> dungeons = new ArrayList<>();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                long packed = MoonDungeon.dungeonChunkFor(MoonDungeon.VENUS, seed, cp.field_9181 + dx * cell, cp.field_9180 + dz * cell);
                int sx = (int) (packed >> 32), sz = (int) packed;
                if (seen.add(packed) && Math.abs(sx - cp.field_9181) <= 14 && Math.abs(sz - cp.field_9180) <= 14)
                    dungeons.add(dungeonCache.computeIfAbsent(packed, k -> MoonDungeon.layout(MoonDungeon.VENUS, seed, sx, sz)));
            }
        }
        if (dungeons.isEmpty()) return;
        int minX = cp.method_8326(), minZ = cp.method_8328();
        Map<Integer, class_2680> overlay = new HashMap<>();
        Map<class_2338, class_2487> blockEntities = new HashMap<>();
        MoonDungeon.Canvas canvas = new MoonDungeon.Canvas() {
            // Clips to this chunk's 16 by 16 columns and heights 0 to 255; writes outside are
            // dropped and reads outside return field_10124.
            private boolean inside(int x, int y, int z) {
                return x >= minX && x < minX + 16 && z >= minZ && z < minZ + 16 && y >= 0 && y < HEIGHT;
            }

            @Override
            public void set(int x, int y, int z, class_2680 state) {
                if (!inside(x, y, z)) return;
                // Keyed by primer index; a later write at the same spot replaces the earlier block
                // and drops any block entity recorded there.
                overlay.put(idx(x - minX, y, z - minZ), state);
                blockEntities.remove(new class_2338(x, y, z));
            }

            @Override
            public class_2680 get(int x, int y, int z) {
                if (!inside(x, y, z)) return class_2246.field_10124.method_9564();
                class_2680 s = overlay.get(idx(x - minX, y, z - minZ));
                return s != null ? s : states[primer[idx(x - minX, y, z - minZ)]];
            }

            @Override
            public void blockEntity(int x, int y, int z, class_2487 nbt) {
                if (inside(x, y, z)) blockEntities.put(new class_2338(x, y, z), nbt);
            }

            @Override
            public int surface(int x, int z) {
                // Unlike get, this can look at any chunk through the cache; it returns the y of
                // the top non-air byte, one less than method_16397 reports, or 0 for an empty
                // column.
                byte[] p = cachedPrimer(x >> 4, z >> 4);
                for (int y = HEIGHT - 1; y >= 0; y--) if (p[idx(x & 15, y, z & 15)] != AIR) return y;
                return 0;
            }
        };
        for (List<MoonDungeon.Piece> pieces : dungeons) MoonDungeon.draw(MoonDungeon.VENUS, pieces, minX, minZ, canvas);
        class_2902 oceanFloor = chunk.method_12032(class_2902.class_2903.field_13195);
        class_2902 surfaceMap = chunk.method_12032(class_2902.class_2903.field_13194);
        for (Map.Entry<Integer, class_2680> e : overlay.entrySet()) {
            int i = e.getKey();
            // Reverses idx: 13638 gives y = 13638 % 256 = 70, xz = 53, x = 3, z = 5.
            int y = i % HEIGHT, xz = i / HEIGHT, x = xz / 16, z = xz % 16;
            chunk.method_38259(chunk.method_31602(y)).method_12256(x, y & 15, z, e.getValue(), false);
            oceanFloor.method_12597(x, y, z, e.getValue());
            surfaceMap.method_12597(x, y, z, e.getValue());
        }
        for (Map.Entry<class_2338, class_2487> e : blockEntities.entrySet()) {
            // Each recorded tag gets its absolute x, y and z set before being passed to
            // method_12042.
            class_2487 nbt = e.getValue().method_10553();
            nbt.method_10569("x", e.getKey().method_10263());
            nbt.method_10569("y", e.getKey().method_10264());
            nbt.method_10569("z", e.getKey().method_10260());
            chunk.method_12042(nbt);
        }
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig) {
        byte[] primer = cachedPrimer(x >> 4, z >> 4);
        // Returns one above the top non-air byte, or 0 for an empty column; the heightmap argument
        // is not consulted.
        for (int y = HEIGHT - 1; y >= 0; y--) if (primer[idx(x & 15, y, z & 15)] != AIR) return y + 1;
        return 0;
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 world, class_7138 noiseConfig) {
        byte[] primer = cachedPrimer(x >> 4, z >> 4);
        class_2680[] states = palette();
        // One state per world height starting at the world's lowest y; heights outside 0 to 255
        // are field_10124.
        class_2680[] column = new class_2680[world.method_31605()];
        for (int i = 0; i < column.length; i++) {
            int y = world.method_31607() + i;
            column[i] = y < 0 || y >= HEIGHT ? class_2246.field_10124.method_9564() : states[primer[idx(x & 15, y, z & 15)]];
        }
        return new class_4966(world.method_31607(), column);
    }

    @Override
    public void method_40450(List<String> text, class_7138 noiseConfig, class_2338 pos) {
        text.add("Galacticraft Venus generator (seed " + seed + ")");
    }

    @Override
    public void method_12108(class_3233 chunkRegion, long seed, class_7138 noiseConfig, class_4543 biomeAccess,
                             class_5138 structureAccessor, class_2791 chunk, class_2893.class_2894 carverStep) {
    }

    @Override
    public void method_12110(class_3233 region, class_5138 structures, class_7138 noiseConfig, class_2791 chunk) {
    }

    @Override
    public void method_12107(class_3233 region) {
    }

    @Override
    public int method_12104() {
        return HEIGHT;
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
        return MoonDungeon.nearestStart(MoonDungeon.VENUS, seed, x, z);
    }
}
