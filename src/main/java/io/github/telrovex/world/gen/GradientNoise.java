/*
 * Gives a smooth pseudo-random value for a 2D point. It hashes the integer grid cell through a
 * 512-entry table, takes one of 16 gradient vectors at each corner, and blends the four corner dot
 * products with a quintic fade. eval sums such layers, doubling the input scale and multiplying
 * the weight by persistence for each layer. The constructor derives the table and two input
 * offsets from the seed, and callers can change frequency and amplitude afterwards.
 */
package io.github.telrovex.world.gen;

import java.util.Random;

/**
 * A small 2D gradient-noise generator, summed over octaves (fBm).
 */
public final class GradientNoise {
    private static final double[][] GRAD2 = {
            {1, 0}, {0.9239000082015991, 0.38269999623298645},
            {0.7071070075035095, 0.7071070075035095}, {0.38269999623298645, 0.9239000082015991},
            {0, 1}, {-0.38269999623298645, 0.9239000082015991},
            {-0.7071070075035095, 0.7071070075035095}, {-0.9239000082015991, 0.38269999623298645},
            {-1, 0}, {-0.9239000082015991, -0.38269999623298645},
            {-0.7071070075035095, -0.7071070075035095}, {-0.38269999623298645, -0.9239000082015991},
            {0, -1}, {0.38269999623298645, -0.9239000082015991},
            {0.7071070075035095, -0.7071070075035095}, {0.9239000082015991, -0.38269999623298645}
    };

    private final int[] perm = new int[512];
    private final double offsetX;
    private final double offsetY;
    private final int numOctaves;
    private final double persistence;

    public double frequency = 1.0D;
    public double amplitude = 1.0D;

    public GradientNoise(long seed, int octaves, double persistence) {
        this.numOctaves = octaves;
        this.persistence = persistence;
        Random rand = new Random(seed);
        // Offsets fall in [0, 0.5). They are added after frequency scaling, so every octave is
        // shifted by the same amount.
        this.offsetX = rand.nextFloat() / 2.0D;
        this.offsetY = rand.nextFloat() / 2.0D;
        rand.nextFloat();
        Random permRand = new Random(seed);
        for (int i = 0; i < 256; i++) perm[i] = i;
        for (int i = 0; i < 256; i++) {
            int j = permRand.nextInt(256);
            perm[i] ^= perm[j];
            perm[j] ^= perm[i];
            perm[i] ^= perm[j];
        }
        // Duplicating the first half keeps lookups in range without wrapping: perm[largeY + 1] +
        // largeX is at most 510, and 1 + AA is at most 511.
        System.arraycopy(perm, 0, perm, 256, 256);
    }

    /** Evaluates fractal Brownian motion at (i, j). */
    public double eval(double i, double j) {
        // Same result as the first loop pass.
        if (numOctaves == 1) {
            return base(i * frequency + offsetX, j * frequency + offsetY) * amplitude;
        }
        i *= frequency;
        j *= frequency;
        double val = 0.0D;
        double amp = amplitude;
        // With two octaves and persistence 0.5, the result is base(p) * amplitude + base(2p) *
        // amplitude / 2, where p is the scaled point.
        for (int n = 0; n < numOctaves; n++) {
            val += base(i + offsetX, j + offsetY) * amp;
            i *= 2.0D;
            j *= 2.0D;
            amp *= persistence;
        }
        return val;
    }

    private double base(double x, double y) {
        // Floors non-integers toward negative infinity, so -0.3 gives cell -1 and fraction 0.7.
        int largeX = x > 0.0D ? (int) x : (int) x - 1;
        int largeY = y > 0.0D ? (int) y : (int) y - 1;
        x -= largeX;
        y -= largeY;
        largeX &= 0xff;
        largeY &= 0xff;
        // 6t^5 - 15t^4 + 10t^3 maps 0, 0.5 and 1 to themselves, with zero slope at both ends.
        double u = x * x * x * (x * (x * 6.0D - 15.0D) + 10.0D);
        double v = y * y * y * (y * (y * 6.0D - 15.0D) + 10.0D);
        int AA = perm[largeY] + largeX;
        int BA = perm[largeY + 1] + largeX;
        double[] g = GRAD2[perm[AA] & 0xf];
        double grad00 = g[0] * x + g[1] * y;
        g = GRAD2[perm[BA] & 0xf];
        double grad01 = g[0] * x + g[1] * (y - 1.0D);
        g = GRAD2[perm[1 + BA] & 0xf];
        double grad11 = g[0] * (x - 1.0D) + g[1] * (y - 1.0D);
        g = GRAD2[perm[1 + AA] & 0xf];
        double grad10 = g[0] * (x - 1.0D) + g[1] * y;
        double lerpX0 = grad00 + u * (grad10 - grad00);
        return lerpX0 + v * (grad01 + u * (grad11 - grad01) - lerpX0);
    }
}
