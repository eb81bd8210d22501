// Stand-in for Minecraft's Heightmap (intermediary class_2902): per-column height (one above the top matching block) of one chunk.
package net.minecraft;

import java.util.Arrays;
import java.util.function.Predicate;

public class class_2902 {
    /**
     * Four heightmap types are declared here, fewer than the game's six.
     */
    public enum class_2903 {
        field_13194(s -> !s.method_26215()),
        field_13197(s -> !s.method_26215()),
        field_13195(s -> s.method_51366()),
        field_13203(s -> s.method_51366() || !s.method_26227().method_15769());

        private final Predicate<class_2680> blocking;

        class_2903(Predicate<class_2680> blocking) {
            this.blocking = blocking;
        }

        public Predicate<class_2680> method_16402() {
            return blocking;
        }
    }

    private final class_2791 chunk;
    private final class_2903 type;
    private final int[] heights = new int[256];

    public class_2902(class_2791 chunk, class_2903 type) {
        this.chunk = chunk;
        this.type = type;
        Arrays.fill(heights, chunk.method_31607());
    }

    public int method_12603(int x, int z) {
        return heights[(x & 15) + (z & 15) * 16];
    }

    public boolean method_12597(int x, int y, int z, class_2680 state) {
        int i = (x & 15) + (z & 15) * 16;
        int top = heights[i];
        if (y < top - 1) {
            return false;
        }
        if (type.blocking.test(state)) {
            if (y >= top) {
                heights[i] = y + 1;
                return true;
            }
            return false;
        }
        if (y == top - 1) {
            heights[i] = scanDown(x & 15, z & 15, y - 1);
            return true;
        }
        return false;
    }

    private int scanDown(int x, int z, int fromY) {
        int bottom = chunk.method_31607();
        for (int y = fromY; y >= bottom; y--) {
            int section = chunk.method_31602(y);
            // An all-air section blocks no heightmap: go on below it.
            if (chunk.method_38259(section).method_38292()) {
                y = bottom + (section << 4);
                continue;
            }
            if (type.blocking.test(chunk.method_38259(section).method_12254(x, y & 15, z))) {
                return y + 1;
            }
        }
        return bottom;
    }

    public void recompute() {
        int top = chunk.method_31600() - 1;
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                heights[x + z * 16] = scanDown(x, z, top);
            }
        }
    }
}
