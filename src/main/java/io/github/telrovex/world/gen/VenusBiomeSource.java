/*
 * Assigns each position one of three biomes from a seeded hash of its quart x and z, ignoring y.
 * index jitters each coordinate by up to four quarts per 4×4-quart block, then picks one biome per
 * 16×16-quart cell, giving irregular borders. The seed is a single static value shared by every
 * instance and set through setSeed.
 */
package io.github.telrovex.world.gen;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.stream.Stream;

import net.minecraft.class_1959;
import net.minecraft.class_1966;

/**
 * Venus biome source: picks flats, mountains or valleys for each jittered
 * 16x16-quart cell from a seeded hash.
 */
public class VenusBiomeSource extends class_1966 {
    /**
     * These index biomes, BASE_HEIGHT and HEIGHT_VARIATION alike.
     */
    public static final int FLAT = 0, MOUNTAIN = 1, VALLEY = 2;

    // base height and height variation per biome: flats, mountains, valleys
    static final float[] BASE_HEIGHT = {0.5F, 2.0F, -0.4F};
    static final float[] HEIGHT_VARIATION = {0.4F, 1.0F, 0.2F};

    public static final com.mojang.serialization.MapCodec<VenusBiomeSource> CODEC =
            RecordCodecBuilder.mapCodec(instance -> instance.group(
                    class_1959.field_24677.fieldOf("flat").forGetter(s -> s.biomes[FLAT]),
                    class_1959.field_24677.fieldOf("mountain").forGetter(s -> s.biomes[MOUNTAIN]),
                    class_1959.field_24677.fieldOf("valley").forGetter(s -> s.biomes[VALLEY])
            ).apply(instance, VenusBiomeSource::new));

    // world seed used by index(), set through setSeed
    static volatile long seed;

    /**
     * Ordered to match FLAT, MOUNTAIN and VALLEY, as filled by the constructor.
     */
    private final net.minecraft.class_6880<class_1959>[] biomes;

    public VenusBiomeSource(net.minecraft.class_6880<class_1959> flat, net.minecraft.class_6880<class_1959> mountain,
                            net.minecraft.class_6880<class_1959> valley) {
        biomes = new net.minecraft.class_6880[]{flat, mountain, valley};
    }

    public static void setSeed(long worldSeed) {
        seed = worldSeed;
    }

    private static long hash(long s, int x, int z, int salt) {
        // The multiplies spread the inputs across the long, and the shifts and multiply mix high
        // bits into low; salts 7, 11 and 13 keep the cell choice and both jitters independent.
        long h = s * 6364136223846793005L + x * 341873128712L + z * 132897987541L + salt * 1442695040888963407L;
        h ^= h >>> 29;
        h *= -4658895280553007687L;
        h ^= h >>> 32;
        return h;
    }

    // jitter quart coordinates by -3..4 per 4x4-quart block, then pick one biome per 16x16-quart cell
    public static int index(int quartX, int quartZ) {
        long s = seed;
        // The mask gives 0..7, so the offset is −3..4; for quartX 17, jx is 14..21 and can fall
        // into cell 0 or 1.
        int jx = quartX + (int) ((hash(s, quartX >> 2, quartZ >> 2, 11) & 7) - 3);
        int jz = quartZ + (int) ((hash(s, quartX >> 2, quartZ >> 2, 13) & 7) - 3);
        int cx = Math.floorDiv(jx, 16), cz = Math.floorDiv(jz, 16);
        // The unsigned remainder keeps the index in 0..2 even when the hash is negative.
        return (int) Long.remainderUnsigned(hash(s, cx, cz, 7), 3);
    }

    @Override
    protected MapCodec<? extends class_1966> method_28442() {
        return CODEC;
    }

    @Override
    protected Stream<net.minecraft.class_6880<class_1959>> method_49494() {
        return Stream.of(biomes);
    }

    @Override
    public net.minecraft.class_6880<class_1959> method_38109(int x, int y, int z, net.minecraft.class_6544.class_6552 noise) {
        // y is not used, so a whole column shares one biome.
        return biomes[index(x, z)];
    }
}
