// Stand-in for Minecraft's BiomeAccess (intermediary class_4543): reads the biome at a block position from a biome source.
package net.minecraft;

public class class_4543 {
    private final class_1966 source;
    private final long seed;

    public class_4543(class_1966 source, long seed) {
        this.source = source;
        this.seed = seed;
    }

    public class_6880<class_1959> method_22393(class_2338 pos) {
        // A plain shift by 2, without the game's seeded position jitter.
        return source.method_38109(pos.method_10263() >> 2, pos.method_10264() >> 2, pos.method_10260() >> 2,
                new class_6544.class_6552(seed));
    }
}
