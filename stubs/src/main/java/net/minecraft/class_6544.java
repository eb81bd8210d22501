// Stand-in for Minecraft's MultiNoiseUtil (intermediary class_6544): only the sampler type handed to biome sources; the stand-in samples no climate noise.
package net.minecraft;

public class class_6544 {
    /**
     * Minecraft's sampler holds density functions, not a seed.
     */
    public static final class class_6552 {
        private final long seed;

        public class_6552(long seed) {
            this.seed = seed;
        }

        public long seed() {
            return seed;
        }
    }
}
