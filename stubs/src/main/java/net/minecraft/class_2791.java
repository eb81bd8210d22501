// Stand-in for Minecraft's Chunk (intermediary class_2791): sections, heightmaps and pending block-entity data of one chunk column.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_2791 implements class_1922 {
    protected final class_1923 pos;
    protected final int bottomY;
    protected final int height;
    protected final class_2826[] sections;
    protected final Map<class_2902.class_2903, class_2902> heightmaps = new EnumMap<>(class_2902.class_2903.class);
    protected final Map<class_2338, class_2487> pendingBlockEntityNbt = new LinkedHashMap<>();

    protected class_2791(class_1923 pos, int bottomY, int height) {
        this.pos = pos;
        this.bottomY = bottomY;
        this.height = height;
        this.sections = new class_2826[height >> 4];
        for (int i = 0; i < sections.length; i++) sections[i] = new class_2826();
    }

    public class_1923 method_12004() { return pos; }

    @Override
    public int method_31605() { return height; }

    @Override
    public int method_31607() { return bottomY; }

    public class_2826 method_38259(int index) { return sections[index]; }

    public class_2826[] method_12006() { return sections; }

    public class_2902 method_12032(class_2902.class_2903 type) {
        return heightmaps.computeIfAbsent(type, t -> {
            class_2902 h = new class_2902(this, t);
            h.recompute();
            return h;
        });
    }

    public int method_12005(class_2902.class_2903 type, int x, int z) {
        return method_12032(type).method_12603(x & 15, z & 15) - 1;
    }

    public void method_12042(class_2487 nbt) {
        pendingBlockEntityNbt.put(new class_2338(nbt.method_10550("x"), nbt.method_10550("y"), nbt.method_10550("z")), nbt);
    }

    @Override
    public class_2680 method_8320(class_2338 p) {
        int y = p.method_10264();
        if (method_31606(y)) return class_2246.field_10124.method_9564();
        return sections[method_31602(y)].method_12254(p.method_10263() & 15, y & 15, p.method_10260() & 15);
    }

    /** Writes a state into the sections and heightmaps; returns the old state (null when unchanged). */
    public class_2680 method_12010(class_2338 p, class_2680 state, boolean moved) {
        // The moved flag is ignored and only the section and heightmaps change here, while the
        // game's WorldChunk also adds or removes block entities and runs the old and new blocks'
        // replace and add callbacks.
        int y = p.method_10264();
        if (method_31606(y)) return null;
        int x = p.method_10263() & 15, z = p.method_10260() & 15;
        class_2680 old = sections[method_31602(y)].method_12256(x, y & 15, z, state, false);
        if (old == state) return null;
        for (class_2902 hm : heightmaps.values()) hm.method_12597(x, y, z, state);
        return old;
    }
}
