package io.github.telrovex.world.gen;

import java.util.Random;

/**
 * Mars's large caverns, carved into a chunk primer from noise over absolute block coordinates, so
 * they run on seamlessly from chunk to chunk. Cavernous vines hang from the cavern ceilings and
 * bacterial sludge lies in pools on some of the floors.
 */
public class MarsCaverns {
    private static final byte AIR = 0;
    /** The height around which the caverns lie. */
    private static final int CENTRE_Y = 40;

    /**
     * Seeded from the world seed xor a fixed constant, so the noise depends on the world seed
     * alone and is the same for every chunk.
     */
    private final long seed;
    private final int height;
    private final boolean[] carvable = new boolean[256];
    private final byte vine;
    private final byte sludge;
    private final GradientNoise floorNoise;
    private final GradientNoise sizeNoise;

    public MarsCaverns(long seed, int height, byte[] carvable, byte vine, byte sludge) {
        this.seed = seed;
        this.height = height;
        // The mask maps negative bytes to 128..255, so every byte value has its own slot.
        for (byte b : carvable) this.carvable[b & 0xFF] = true;
        this.vine = vine;
        this.sludge = sludge;
        Random rand = new Random(seed ^ 0x4D415253L);
        floorNoise = new GradientNoise(rand.nextLong(), 2, 0.5);
        floorNoise.frequency = 0.02;
        sizeNoise = new GradientNoise(rand.nextLong(), 3, 0.5);
        sizeNoise.frequency = 0.012;
    }

    /** Carves the caverns of the chunk; the primer is indexed (x * 16 + z) * height + y. */
    public void generate(int chunkX, int chunkZ, byte[] primer) {
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int bx = chunkX * 16 + x, bz = chunkZ * 16 + z;
                // Where the size noise is high enough a cavern opens; its floor wanders with the floor noise.
                double size = sizeNoise.eval(bx, bz) * 30.0 - 6.0;
                if (size <= 0) continue;
                // Floor and ceiling share the floor-noise offset, so the cavern moves up and down
                // as a whole. With size 9 and no offset, the floor is 40 - 3 = 37 and the ceiling
                // is 40 + 9 = 49.
                int floor = CENTRE_Y + (int) (floorNoise.eval(bx, bz) * 6.0) - (int) (size * 0.4);
                int ceiling = CENTRE_Y + (int) (floorNoise.eval(bx, bz) * 6.0) + (int) size;
                // The floor stays at 5 or above and the ceiling at height - 20 or below; when
                // clamping empties the range, the column is skipped.
                floor = Math.max(5, floor);
                ceiling = Math.min(height - 20, ceiling);
                if (ceiling <= floor) continue;
                int base = (x * 16 + z) * height;
                for (int y = floor; y <= ceiling; y++)
                    if (carvable[primer[base + y] & 0xFF]) primer[base + y] = AIR;
                // The hash depends only on the seed and the absolute column, so a column's vine
                // and sludge are the same whichever chunk is generated.
                long h = hash(bx, bz);
                // About one column in seven has a vine of 1 to 4 segments under the ceiling, when
                // the ceiling is rock; the segment types cycle as the vine block grows them.
                if (Math.floorMod(h, 7) == 0 && ceiling + 1 < height && carvable[primer[base + ceiling + 1] & 0xFF]) {
                    int length = 1 + Math.floorMod(h >> 8, 4);
                    // A vine never reaches down to the floor block.
                    for (int s = 0; s < length && ceiling - s > floor; s++)
                        primer[base + ceiling - s] = (byte) (vine + s % 3);
                }
                // About one column in eleven has sludge on a rock floor.
                if (Math.floorMod(h >> 16, 11) == 0 && floor > 0 && carvable[primer[base + floor - 1] & 0xFF])
                    primer[base + floor] = sludge;
            }
        }
    }

    private long hash(int x, int z) {
        // The int coordinates are widened to long before multiplying, so these products wrap in 64
        // bits, not 32.
        long h = seed * 6364136223846793005L + x * 341873128712L + z * 132897987541L;
        h ^= h >>> 29;
        h *= -4658895280553007687L;
        return h ^ (h >>> 32);
    }
}
