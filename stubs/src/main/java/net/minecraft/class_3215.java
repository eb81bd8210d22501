// Stand-in for Minecraft's ServerChunkManager (intermediary class_3215): the world's generator, chunk generation steps and chunk tickets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class class_3215 {
    private final class_3218 world;
    private final class_2794 generator;
    private final Map<Long, class_2818> protoChunks = new it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap<>();
    private final java.util.Set<Long> decorating = new java.util.HashSet<>();
    private final List<Ticket<?>> tickets = new ArrayList<>();
    private class_7138 noiseConfig;
    private final class_5138 structures = new class_5138();

    record Ticket<T>(class_3230<T> type, class_1923 pos, int radius, T argument) { }

    public class_3215(class_3218 world, class_2794 generator) {
        this.world = world;
        this.generator = generator;
    }

    public class_2794 method_12129() { return generator; }

    public <T> void method_17297(class_3230<T> type, class_1923 pos, int radius, T argument) {
        // Loads the chunks at once here; the game only adds the ticket and loads them over later
        // ticks.
        tickets.add(new Ticket<>(type, pos, radius, argument));
        // The ticket loads every chunk within its radius of its centre.
        for (int dx = -radius; dx <= radius; dx++)
            for (int dz = -radius; dz <= radius; dz++) world.method_8497(pos.field_9181 + dx, pos.field_9180 + dz);
    }

    private class_7138 noiseConfig() {
        if (noiseConfig == null) noiseConfig = new class_7138(world.method_8412());
        return noiseConfig;
    }

    /**
     * The chunk at (cx, cz) as chunk generation sees it: the world's finished chunk, or one built up to the
     * carve step (noise, surface, carvers) whose features have not run yet.
     */
    public class_2791 chunkForGeneration(int cx, int cz) {
        long k = class_1923.method_8331(cx, cz);
        class_2818 done = world.loadedChunk(k);
        if (done != null) return done;
        class_2818 proto = protoChunks.get(k);
        if (proto != null) return proto;
        proto = new class_2818(world, new class_1923(cx, cz));
        protoChunks.put(k, proto);
        if (generator != null) {
            class_7138 nc = noiseConfig();
            generator.method_12088(class_6748.method_39337(), nc, structures, proto).join();
            recomputeHeightmaps(proto);
            class_3233 region = new class_3233(world, proto);
            generator.method_12110(region, structures, nc, proto);
            class_4543 biomeAccess = new class_4543(generator.method_12098(), world.method_8412());
            for (class_2893.class_2894 step : class_2893.class_2894.values()) {
                generator.method_12108(region, world.method_8412(), nc, biomeAccess, structures, proto, step);
            }
            recomputeHeightmaps(proto);
        }
        return proto;
    }

    /** Builds a finished chunk for the world: the carve-step chunk, then the generator's features, then heightmaps from the blocks. */
    class_2818 generate(int cx, int cz) {
        long k = class_1923.method_8331(cx, cz);
        class_2818 chunk = (class_2818) chunkForGeneration(cx, cz);
        // A feature reading this same chunk through the world gets it as it is so far.
        if (!decorating.add(k)) return chunk;
        try {
            if (generator != null) {
                generator.method_12102(new class_3233(world, chunk), chunk, structures);
                recomputeHeightmaps(chunk);
            }
        } finally {
            decorating.remove(k);
            protoChunks.remove(k);
        }
        return chunk;
    }

    private static void recomputeHeightmaps(class_2791 chunk) {
        for (class_2902.class_2903 type : class_2902.class_2903.values()) chunk.method_12032(type).recompute();
    }
}
