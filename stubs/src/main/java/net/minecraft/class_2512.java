// Stand-in for Minecraft's NbtHelper (intermediary class_2512): UUID <-> int-array NBT.
package net.minecraft;

import java.util.UUID;

public final class class_2512 {
    private class_2512() {}

    public static class_2495 method_25929(UUID uuid) {
        long m = uuid.getMostSignificantBits(), l = uuid.getLeastSignificantBits();
        return new class_2495(new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }
    public static UUID method_25930(class_2520 element) {
        if (!(element instanceof class_2495 a) || a.method_10588().length != 4)
            throw new IllegalArgumentException("Could not convert " + element + " to UUID: expected 4-element int array");
        int[] v = a.method_10588();
        return new UUID((long) v[0] << 32 | (v[1] & 0xFFFFFFFFL), (long) v[2] << 32 | (v[3] & 0xFFFFFFFFL));
    }
}
