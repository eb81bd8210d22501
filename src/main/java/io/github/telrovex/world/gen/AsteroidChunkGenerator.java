/*
 * Builds each chunk from scratch. It lists the asteroids of the 7 by 7 chunks around it, and each
 * chunk's list depends only on the seed and that chunk's coordinates. Every asteroid whose box
 * touches the chunk is drawn into a 16 by 16 grid of 256-entry state columns. method_12088 writes
 * those columns into sections and two heightmaps. The height and column queries rebuild the same
 * grid and agree with it, because all randomness is keyed by seed, chunk and position. seed and
 * shapeNoise are the shared state, and initSeed replaces them together.
 */
package io.github.telrovex.world.gen;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.github.telrovex.registry.GCBlocks;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.class_1923;
import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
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
 * Generates the Asteroids dimension: floating asteroids of rock with ore and,
 * sometimes, an ice core. Each asteroid is seeded from the generator's seed and the
 * chunk it starts in, so generation is per-chunk yet asteroids stay coherent across
 * chunk edges by checking neighbouring chunks.
 */
public class AsteroidChunkGenerator extends class_2794 {
    /**
     * Only biome_source is encoded, not the seed, so a decoded generator works from seed 0 until
     * initSeed runs.
     */
    public static final MapCodec<AsteroidChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(i ->
            i.group(class_1966.field_24713.fieldOf("biome_source")
                            .forGetter(class_2794::method_12098))
                    .apply(i, i.stable((Function<class_1966, AsteroidChunkGenerator>) AsteroidChunkGenerator::new)));

    /**
     * Together with MAX_Y, this keeps every asteroid inside Y 48 to 207; asteroidsIn shows how.
     */
    private static final int MIN_Y = 48;
    private static final int MAX_Y = 208;
    /**
     * Radius ends up between 4 and 19 and never reaches 20, because of the nested nextInt in
     * asteroidsIn.
     */
    private static final int MAX_RADIUS = 20;

    private volatile long seed;
    private GradientNoise shapeNoise;

    private record Asteroid(int x, int y, int z, int radius, long seed, boolean iceCore) {}

    public AsteroidChunkGenerator(class_1966 biomeSource) {
        super(biomeSource);
        // Until initSeed is called with the world seed, every asteroid and the shape noise come
        // from seed 0.
        initSeed(0L);
    }

    public synchronized void initSeed(long worldSeed) {
        this.seed = worldSeed;
        // Two octaves with persistence 0.5. Frequency 0.08 makes one noise cell span 12.5 units of
        // the sampled coordinates.
        this.shapeNoise = new GradientNoise(worldSeed ^ 0x5A5A5A5AL, 2, 0.5D);
        this.shapeNoise.frequency = 0.08D;
    }

    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    private List<Asteroid> asteroidsIn(int cx, int cz) {
        // The same seed and chunk always give the same sequence; changing any of these constants
        // moves every asteroid.
        Random r = new Random(seed + cx * 341873128712L + cz * 132897987541L + 4919);
        List<Asteroid> out = new ArrayList<>();
        // 30% of chunks get asteroids, and a quarter of those get two: 70% none, 22.5% one, 7.5%
        // two.
        int count = r.nextInt(100) < 30 ? 1 + (r.nextInt(4) == 0 ? 1 : 0) : 0;
        for (int i = 0; i < count; i++) {
            // The inner call picks a bound from 1 to 16 and the outer call picks below it, which
            // favours small radii.
            int radius = 4 + r.nextInt(r.nextInt(MAX_RADIUS - 4) + 1);
            // Arguments are evaluated left to right, so the draws come in the order x, y, z,
            // asteroid seed, ice roll. The ice roll consumes a number only when radius is at least
            // 9. For radius 19 the Y centre lands in 67 to 188, so the sphere spans 48 to 207.
            out.add(new Asteroid(
                    cx * 16 + r.nextInt(16),
                    MIN_Y + radius + r.nextInt(MAX_Y - MIN_Y - 2 * radius),
                    cz * 16 + r.nextInt(16),
                    radius, r.nextLong(), radius >= 9 && r.nextInt(3) == 0));
        }
        return out;
    }

    private class_2680[][][] generate(int chunkX, int chunkZ) {
        class_2680[][][] column = new class_2680[16][16][];
        // A centre lies inside its own chunk and the radius is at most 19, so only origins up to
        // two chunks away can pass the box test below. Range 3 covers them.
        final int range = 3;
        List<Asteroid> near = new ArrayList<>();
        for (int cx = chunkX - range; cx <= chunkX + range; cx++) {
            for (int cz = chunkZ - range; cz <= chunkZ + range; cz++) {
                near.addAll(asteroidsIn(cx, cz));
            }
        }
        int baseX = chunkX * 16;
        int baseZ = chunkZ * 16;
        for (Asteroid a : near) {
            // Skips asteroids whose X/Z box by radius misses this chunk, before any per-block
            // work.
            if (a.x + a.radius < baseX || a.x - a.radius > baseX + 15
                    || a.z + a.radius < baseZ || a.z - a.radius > baseZ + 15) continue;
            // Re-seeding from a.seed makes the ore choice the same in every chunk the asteroid
            // spans.
            Random r = new Random(a.seed);
            // The ore type is chosen per asteroid.
            class_2680 ore = switch (r.nextInt(3)) {
                case 0 -> GCBlocks.ILMENITE_ORE.method_9564();
                case 1 -> GCBlocks.ASTEROID_IRON_ORE.method_9564();
                default -> GCBlocks.ASTEROID_ALUMINUM_ORE.method_9564();
            };
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    int wx = baseX + x;
                    int wz = baseZ + z;
                    // The Y loop spans only a.y ± radius, so the noisy edge never extends an
                    // asteroid vertically past its radius.
                    for (int y = a.y - a.radius; y <= a.y + a.radius; y++) {
                        double dx = wx - a.x;
                        double dy = y - a.y;
                        double dz = wz - a.z;
                        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
                        // The edge is 0.8 * radius where the noise is zero and shifts by 0.25 *
                        // radius per unit of noise. y is mixed into both sample axes, so the
                        // outline changes with height. For radius 10 and noise 0, blocks within 8
                        // are solid.
                        double edge = a.radius * (0.8D + 0.25D * shapeNoise.eval(wx + y * 0.37D, wz - y * 0.61D));
                        if (dist > edge) continue;
                        class_2680 state;
                        double depth = edge - dist;
                        // The ice test comes first and overrides the shell rules. For radius 10,
                        // the core is every block closer than 3.5.
                        if (a.iceCore && dist < a.radius * 0.35D) {
                            state = GCBlocks.DENSE_ICE.method_9564();
                        } else if (depth < 1.5D) {
                            state = GCBlocks.ASTEROID_ROCK.method_9564();
                        } else if (depth < 3.5D) {
                            state = GCBlocks.ASTEROID_ROCK_1.method_9564();
                        } else {
                            // The position hash is mixed with the asteroid seed, so the ore
                            // pattern is fixed per block and does not depend on the order of
                            // generation.
                            int h = wx * 73856093 ^ y * 19349663 ^ wz * 83492791 ^ (int) a.seed;
                            // floorMod keeps negative hashes in 0 to 99, so about 6 of every 100
                            // interior blocks are ore.
                            if (Math.floorMod(h, 100) < 6) {
                                state = ore;
                            } else {
                                state = GCBlocks.ASTEROID_ROCK_2.method_9564();
                            }
                        }
                        // Columns are allocated only when something is placed, so null means
                        // nothing set. Where asteroids overlap, the one later in the list wins.
                        if (column[x][z] == null) column[x][z] = new class_2680[256];
                        column[x][z][y] = state;
                    }
                }
            }
        }
        return column;
    }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig,
                                                      class_5138 structureAccessor, class_2791 chunk) {
        class_1923 cp = chunk.method_12004();
        class_2680[][][] column = generate(cp.field_9181, cp.field_9180);
        class_2902 oceanFloor = chunk.method_12032(class_2902.class_2903.field_13195);
        class_2902 surface = chunk.method_12032(class_2902.class_2903.field_13194);
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                class_2680[] col = column[x][z];
                if (col == null) continue;
                for (int y = 0; y < 256; y++) {
                    if (col[y] == null) continue;
                    // method_31602 picks the section from the world Y, and y & 15 gives the
                    // position inside it.
                    class_2826 section = chunk.method_38259(chunk.method_31602(y));
                    section.method_12256(x, y & 15, z, col[y], false);
                    oceanFloor.method_12597(x, y, z, col[y]);
                    surface.method_12597(x, y, z, col[y]);
                }
            }
        }
        // All work is done synchronously, so the future returned is already complete.
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig) {
        // Each call rebuilds the whole grid for the containing chunk. >> 4 and & 15 also handle
        // negatives: x = -1 gives chunk -1, local 15.
        class_2680[] col = generate(x >> 4, z >> 4)[x & 15][z & 15];
        if (col != null) {
            for (int y = 255; y >= 0; y--) {
                // Returns one above the highest set entry, or 0 for a column with nothing set.
                if (col[y] != null) return y + 1;
            }
        }
        return 0;
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 world, class_7138 noiseConfig) {
        class_2680[] col = generate(x >> 4, z >> 4)[x & 15][z & 15];
        // The array covers the world height from method_31607. Entries outside 0 to 255, or unset,
        // become the default state of class_2246.field_10124.
        class_2680[] out = new class_2680[world.method_31605()];
        for (int i = 0; i < out.length; i++) {
            int y = world.method_31607() + i;
            out[i] = (col == null || y < 0 || y >= 256 || col[y] == null)
                    ? class_2246.field_10124.method_9564() : col[y];
        }
        return new class_4966(world.method_31607(), out);
    }

    @Override
    public void method_40450(List<String> text, class_7138 noiseConfig, class_2338 pos) {
        text.add("Galacticraft asteroids generator");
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
        // Matches the 256-entry column arrays built in generate.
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
}
