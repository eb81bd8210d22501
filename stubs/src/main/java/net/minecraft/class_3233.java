// Stand-in for Minecraft's ChunkRegion (intermediary class_3233): view over the chunk being generated and its neighbours (one chunk around).
package net.minecraft;

/**
 * Gives world-generation code the centre chunk and its eight neighbours, and passes seed, entity,
 * difficulty, height and properties queries to the server world.
 */
public class class_3233 implements class_5281 {
    private final class_3218 world;
    private final class_2791 center;

    public class_3233(class_3218 world, class_2791 center) {
        this.world = world;
        this.center = center;
    }

    @Override
    public class_3218 method_8410() {
        return world;
    }

    public long method_8412() {
        return world.method_8412();
    }

    /** The chunk holding pos when it lies within one chunk of the centre, else null. */
    private class_2791 chunkAt(class_2338 pos) {
        int cx = pos.method_10263() >> 4, cz = pos.method_10260() >> 4;
        class_1923 c = center.method_12004();
        if (cx == c.field_9181 && cz == c.field_9180) return center;
        // Beyond one chunk from the centre, reads give air or null and writes return false; the
        // game's chunk region crashes when asked for a chunk outside its area.
        if (Math.abs(cx - c.field_9181) > 1 || Math.abs(cz - c.field_9180) > 1) return null;
        return world.method_14178().chunkForGeneration(cx, cz);
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2791 chunk = chunkAt(pos);
        return chunk == null ? class_2246.field_10124.method_9564() : chunk.method_8320(pos);
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        class_2791 chunk = chunkAt(pos);
        return chunk == null ? null : chunk.method_8321(pos);
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2791 chunk = chunkAt(pos);
        if (chunk == null) return false;
        chunk.method_12010(pos, state, false);
        return true;
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        return world.method_8649(entity);
    }

    @Override
    public class_1266 method_8404(class_2338 pos) {
        return world.method_8404(pos);
    }

    @Override
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        class_2791 chunk = chunkAt(new class_2338(x, 0, z));
        return chunk == null ? method_31607() : chunk.method_12032(heightmap).method_12603(x & 15, z & 15);
    }

    @Override
    public int method_31605() {
        return world.method_31605();
    }

    @Override
    public int method_31607() {
        return world.method_31607();
    }

    @Override
    public class_5217 method_8401() {
        return world.method_8401();
    }
}
