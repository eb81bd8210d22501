// Stand-in for Minecraft's BlockEntity (intermediary class_2586): type, position, world, cached state, NBT hooks (1.21 signatures).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_2586 {
    private final class_2591<?> type;
    @Nullable protected class_1937 field_11863; // world
    protected final class_2338 field_11867;     // pos
    protected boolean field_11865;              // removed
    private class_2680 cachedState;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos.method_10062();
        this.cachedState = state;
    }

    public class_2591<?> method_11017() { return type; }

    public class_2338 method_11016() { return field_11867; }

    @Nullable
    public class_1937 method_10997() { return field_11863; }

    public boolean method_11002() { return field_11863 != null; }

    public void method_31662(class_1937 world) { this.field_11863 = world; }

    public class_2680 method_11010() { return cachedState; }

    public void method_31664(class_2680 state) { this.cachedState = state; }

    /** The world keeps every block entity in memory for the run, so there is nothing to flag for saving. */
    public void method_5431() {
    }

    public boolean method_11015() { return field_11865; }

    public void method_11012() { this.field_11865 = true; }

    public void method_10996() { this.field_11865 = false; }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 lookup) {}

    protected void method_11007(class_2487 nbt, class_7225.class_7874 lookup) {}

    public final void method_58690(class_2487 nbt, class_7225.class_7874 lookup) {
        this.method_11014(nbt, lookup);
    }

    /** The block entity's own data, without id or position. */
    public final class_2487 method_38244(class_7225.class_7874 lookup) {
        class_2487 nbt = new class_2487();
        this.method_11007(nbt, lookup);
        return nbt;
    }

    /** Own data plus id and position. */
    public final class_2487 method_38242(class_7225.class_7874 lookup) {
        class_2487 nbt = method_38244(lookup);
        class_2960 id = class_2591.method_11033(type);
        if (id != null) nbt.method_10582("id", id.toString());
        nbt.method_10569("x", field_11867.method_10263());
        nbt.method_10569("y", field_11867.method_10264());
        nbt.method_10569("z", field_11867.method_10260());
        return nbt;
    }

    public class_2487 method_16887(class_7225.class_7874 lookup) { return new class_2487(); }

    @Nullable
    public class_2596<class_2602> method_38235() { return null; }

    /** Builds the block entity named by the NBT's "id" (or by the state's block) and reads its data. */
    @Nullable
    public static class_2586 method_11005(class_2338 pos, class_2680 state, class_2487 nbt, class_7225.class_7874 lookup) {
        class_2591<?> type = null;
        if (nbt.method_10545("id")) {
            class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
            if (id != null) type = class_7923.field_41181.method_10223(id);
        }
        // Unlike the game, which gives null when the id is missing or unknown, this falls back to
        // the first type valid for the state's block.
        if (type == null) {
            for (class_2591<?> t : class_7923.field_41181) {
                if (t.method_20526(state)) { type = t; break; }
            }
        }
        if (type == null) return null;
        class_2586 be = type.method_11032(pos, state);
        if (be == null) return null;
        be.method_58690(nbt, lookup);
        return be;
    }
}
