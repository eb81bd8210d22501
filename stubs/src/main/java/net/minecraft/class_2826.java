// Stand-in for Minecraft's ChunkSection (intermediary class_2826): 16x16x16 block states of a chunk.
package net.minecraft;

public class class_2826 {
    /** Allocated when the first non-air state is set; an all-air section holds no array. */
    private class_2680[] states;
    private int nonAir;

    private static int index(int x, int y, int z) { return (y << 8) | (z << 4) | x; }

    public class_2680 method_12254(int x, int y, int z) {
        class_2680 s = states == null ? null : states[index(x, y, z)];
        return s == null ? class_2246.field_10124.method_9564() : s;
    }

    public class_2680 method_12256(int x, int y, int z, class_2680 state, boolean lock) {
        // lock is ignored; the game locks the container while writing.
        int i = index(x, y, z);
        class_2680 old = method_12254(x, y, z);
        if (states == null) {
            if (state.method_26215()) return old;
            states = new class_2680[4096];
        }
        states[i] = state;
        if (!old.method_26215()) nonAir--;
        if (!state.method_26215()) nonAir++;
        return old;
    }

    public boolean method_38292() { return nonAir == 0; }
}
