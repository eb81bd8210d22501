// Stand-in for Minecraft's Block (intermediary class_2248): state manager, default state, placement/break hooks, drops of its own item.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;
import org.jetbrains.annotations.Nullable;

public class class_2248 extends class_4970 implements class_1935 {
    public static final MapCodec<class_2248> field_46280 = method_54094(class_2248::new);

    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        this.method_9515(builder);
        this.field_10647 = builder.method_11668(class_2248::method_9564, class_2680::new);
        this.defaultState = this.field_10647.method_11664();
    }

    public static <B extends class_2248> MapCodec<B> method_54094(Function<class_4970.class_2251, B> factory) {
        return MapCodec.unit(() -> factory.apply(class_4970.class_2251.method_9637()));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() { return field_46280; }

    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) {
        return class_259.method_1081(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {}

    public class_2689<class_2248, class_2680> method_9595() { return field_10647; }

    public final class_2680 method_9564() { return defaultState; }

    protected final void method_9590(class_2680 state) { this.defaultState = state; }

    @Nullable
    public class_2680 method_9605(class_1750 ctx) { return method_9564(); }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {}

    /**
     * Returns the state with no side effects here; Minecraft's version also spawns break particles
     * and emits a block-destroy game event.
     */
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) { return state; }

    public void method_9556(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, @Nullable class_2586 be, class_1799 tool) {
        // Only drops items here; Minecraft's version also records the mine statistic and adds
        // exhaustion to the player.
        method_9610(state, world, pos, be);
    }

    public void method_9586(class_1937 world, class_2338 pos, class_1927 explosion) {}

    public void method_9585(class_1936 world, class_2338 pos, class_2680 state) {}

    public boolean method_9533(class_1927 explosion) { return true; }

    public void method_9591(class_1937 world, class_2338 pos, class_2680 state, class_1297 entity) {}

    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {}

    protected boolean method_9542(class_2680 state) { return field_23163; }

    /** Drops the block's own item (or the dropsLike block's), none when it drops nothing: loot tables are not rebuilt. */
    public static java.util.List<class_1799> method_9562(class_2680 state, class_3218 world, class_2338 pos, @Nullable class_2586 be) {
        return state.method_26204().stand_in_drops(state);
    }

    public static void method_9610(class_2680 state, class_1936 world, class_2338 pos, @Nullable class_2586 be) {
        if (world instanceof class_3218 sw) {
            for (class_1799 stack : method_9562(state, sw, pos, be)) method_9577(sw, pos, stack);
        }
    }

    public static void method_9610(class_2680 state, class_1936 world, class_2338 pos, @Nullable class_2586 be, @Nullable class_1297 entity, class_1799 tool) {
        // The breaking entity and tool are ignored here, so enchantments such as Silk Touch or
        // Fortune never change what drops.
        method_9610(state, world, pos, be);
    }

    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        if (world.field_9236 || stack.method_7960()) return;
        // The item spawns exactly at the block centre with no check of the doTileDrops rule;
        // Minecraft's version also randomises its offset and velocity.
        class_1542 item = new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack);
        world.method_8649(item);
    }

    public class_3620 method_26403() { return field_23155.mapColor; }

    java.util.List<class_1799> stand_in_drops(class_2680 state) {
        class_2251 s = this.field_23155;
        if (s.dropsNothing) return java.util.List.of();
        class_2248 source = s.dropsLike != null ? s.dropsLike : this;
        class_1792 item = source.method_8389();
        if (item == null || item == class_1802.field_8162) return java.util.List.of();
        java.util.List<class_1799> out = new java.util.ArrayList<>();
        out.add(new class_1799(item));
        return out;
    }

    @Override
    public class_1792 method_8389() {
        class_1792 item = class_1792.field_8003.get(this);
        if (item != null) return item;
        class_2960 id = class_7923.field_41175.method_10221(this);
        class_1792 byId = id != null && class_7923.field_41178.method_10250(id) ? class_7923.field_41178.method_10223(id) : null;
        return byId != null ? byId : class_1802.field_8162;
    }

    public String method_9539() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "block." + id.method_12836() + "." + id.method_12832();
    }

    public class_5250 method_9518() { return class_2561.method_43471(method_9539()); }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "Block{" + (id != null ? id.toString() : getClass().getSimpleName()) + "}";
    }
}
