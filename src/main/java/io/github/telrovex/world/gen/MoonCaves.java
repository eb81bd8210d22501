package io.github.telrovex.world.gen;

import java.util.Random;

/**
 * Winding tunnel caves carved into a chunk primer. Tunnels start in chunks up to {@link #RANGE}
 * chunks away and wander into this one, and each tunnel is seeded from the world seed and its
 * start chunk alone, so the caves of neighbouring chunks meet at their borders. Only the carvable
 * byte values are turned to air (0).
 */
public class MoonCaves {
    private static final int RANGE = 8;
    private static final byte AIR = 0;

    private final long seed;
    private final int height;
    private final boolean[] carvable = new boolean[256];

    /** Caves for the moon primer: 128 high, rock, dirt and turf (1 to 3) carvable. */
    public MoonCaves(long seed) {
        this(seed, 128, new byte[]{1, 2, 3});
    }

    public MoonCaves(long seed, int height, byte[] carvable) {
        this.seed = seed;
        this.height = height;
        for (byte b : carvable) this.carvable[b & 0xFF] = true;
    }

    /** Carves the tunnels that pass through the chunk; the primer is indexed (x * 16 + z) * height + y. */
    public void generate(int chunkX, int chunkZ, byte[] primer) {
        // These odd multipliers come from the world seed alone, so every chunk derives the same
        // start seeds for its neighbours.
        Random world = new Random(seed);
        long mulX = world.nextLong() | 1L;
        long mulZ = world.nextLong() | 1L;
        for (int cx = chunkX - RANGE; cx <= chunkX + RANGE; cx++) {
            for (int cz = chunkZ - RANGE; cz <= chunkZ + RANGE; cz++) {
                // Each start chunk's random depends only on its coordinates and the seed. Changing
                // the order or number of draws below moves every tunnel in the world.
                Random rand = new Random(cx * mulX ^ cz * mulZ ^ seed);
                // Most chunks start no tunnel; a few start several.
                int count = rand.nextInt(rand.nextInt(rand.nextInt(15) + 1) + 1);
                if (rand.nextInt(7) != 0) count = 0;
                for (int i = 0; i < count; i++) {
                    double x = cx * 16 + rand.nextInt(16);
                    // The bound is height / 2 + 8 at most. For height 128 the start y is below 72.
                    double y = rand.nextInt(rand.nextInt(height / 2) + 8);
                    double z = cz * 16 + rand.nextInt(16);
                    float width = rand.nextFloat() * 2.0F + rand.nextFloat();
                    float yaw = rand.nextFloat() * (float) Math.PI * 2.0F;
                    float pitch = (rand.nextFloat() - 0.5F) / 4.0F;
                    // With RANGE 8, a tunnel runs 97 to 128 steps.
                    int length = RANGE * 16 - rand.nextInt(RANGE * 4);
                    // The tunnel gets its own seed, so the path it walks is the same from every
                    // chunk that carves it.
                    tunnel(rand.nextLong(), chunkX, chunkZ, primer, x, y, z, width, yaw, pitch, length);
                }
            }
        }
    }

    private void tunnel(long tunnelSeed, int chunkX, int chunkZ, byte[] primer, double x, double y, double z,
                        float width, float yaw, float pitch, int length) {
        Random rand = new Random(tunnelSeed);
        double centreX = chunkX * 16 + 8, centreZ = chunkZ * 16 + 8;
        float yawChange = 0, pitchChange = 0;
        for (int step = 0; step < length; step++) {
            // The radius is 1.5 at both ends and swells to 1.5 + width at the middle step.
            double radius = 1.5 + Math.sin(step * Math.PI / length) * width;
            double radiusY = radius * 0.8;
            float cosPitch = (float) Math.cos(pitch);
            x += Math.cos(yaw) * cosPitch;
            y += Math.sin(pitch);
            z += Math.sin(yaw) * cosPitch;
            pitch *= 0.7F;
            pitch += pitchChange * 0.1F;
            yaw += yawChange * 0.1F;
            pitchChange = pitchChange * 0.9F + (rand.nextFloat() - rand.nextFloat()) * rand.nextFloat() * 2.0F;
            yawChange = yawChange * 0.75F + (rand.nextFloat() - rand.nextFloat()) * rand.nextFloat() * 4.0F;
            // Steps whose sphere cannot reach this chunk are walked but not carved.
            if (Math.abs(x - centreX) > 16 + radius || Math.abs(z - centreZ) > 16 + radius) continue;
            carve(chunkX, chunkZ, primer, x, y, z, radius, radiusY);
        }
    }

    private void carve(int chunkX, int chunkZ, byte[] primer, double x, double y, double z, double radius, double radiusY) {
        int minX = Math.max(0, (int) Math.floor(x - radius) - chunkX * 16);
        int maxX = Math.min(15, (int) Math.floor(x + radius) - chunkX * 16);
        int minZ = Math.max(0, (int) Math.floor(z - radius) - chunkZ * 16);
        int maxZ = Math.min(15, (int) Math.floor(z + radius) - chunkZ * 16);
        // Carving never touches the lowest layer (y 0) or the top layer (height - 1).
        int minY = Math.max(1, (int) Math.floor(y - radiusY));
        int maxY = Math.min(height - 2, (int) Math.floor(y + radiusY));
        for (int lx = minX; lx <= maxX; lx++) {
            // The distance is measured to the block centre, so the + 0.5 is required.
            double dx = (lx + chunkX * 16 + 0.5 - x) / radius;
            for (int lz = minZ; lz <= maxZ; lz++) {
                double dz = (lz + chunkZ * 16 + 0.5 - z) / radius;
                // Columns outside the horizontal circle are skipped before the y loop.
                if (dx * dx + dz * dz >= 1.0) continue;
                for (int ly = minY; ly <= maxY; ly++) {
                    double dy = (ly + 0.5 - y) / radiusY;
                    if (dx * dx + dy * dy + dz * dz >= 1.0) continue;
                    int i = (lx * 16 + lz) * height + ly;
                    if (carvable[primer[i] & 0xFF]) primer[i] = AIR;
                }
            }
        }
    }
}
