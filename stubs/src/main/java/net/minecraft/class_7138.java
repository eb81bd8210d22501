// Stand-in for Minecraft's NoiseConfig (intermediary class_7138): holds the world seed the noise would be built from.
package net.minecraft;

public class class_7138 {
    private final long seed;

    public class_7138(long seed) {
        this.seed = seed;
    }

    public long seed() {
        return seed;
    }
}
