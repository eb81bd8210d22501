// Stand-in for Minecraft's AbstractBlock (intermediary class_4970): block settings and the overridable per-state hooks with plain vanilla defaults.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.Map;
import java.util.function.ToIntFunction;
import org.jetbrains.annotations.Nullable;

/**
 * Block base with default per-state hooks and a settings builder. The hooks and the spawning
 * default noted below differ from Minecraft's.
 */
public abstract class class_4970 {
    protected final class_2251 field_23155; // settings
    protected final boolean field_23159; // collidable
    protected final boolean field_23163; // randomTicks

    protected class_4970(class_2251 settings) {
        this.field_23155 = settings;
        this.field_23159 = settings.collidable;
        this.field_23163 = settings.randomTicks;
    }

    protected abstract MapCodec<? extends class_2248> method_53969();

    // ---- overridable hooks (the state forwards to these) ----

    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1077();
    }

    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return field_23159 ? state.method_26218(world, pos) : class_259.method_1073();
    }

    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        return state;
    }

    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {}

    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (state.method_31709() && !state.method_27852(newState.method_26204())) {
            world.method_8544(pos);
        }
    }

    protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {}

    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {}

    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        this.method_9588(state, world, pos, random);
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_9062.field_47731;
    }

    protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {}

    protected void method_9606(class_2680 state, class_1937 world, class_2338 pos, class_1657 player) {}

    /**
     * Ignores the player. Minecraft divides the player's mining speed by hardness and by 30, or by
     * 100 when the player cannot harvest the block. Here the speed is fixed at 1, so hardness 1.5
     * gives 1 / 1.5 / 30 ≈ 0.0222 per tick. Hardness 0 returns 1 outright.
     */
    protected float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
        float hardness = state.method_26214(world, pos);
        if (hardness == -1.0F) return 0.0F;
        if (hardness == 0.0F) return 1.0F;
        return 1.0F / hardness / 30.0F;
    }

    protected boolean method_9506(class_2680 state) { return false; }

    protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) { return 0; }

    protected int method_9603(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) { return 0; }

    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) { return true; }

    @Nullable
    protected class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) { return null; }

    protected class_3610 method_9545(class_2680 state) { return class_3612.field_15906.method_15785(); }

    // ---- settings ----

    public static class class_2251 {
        class_3620 mapColor = class_3620.field_16008;
        boolean collidable = true;
        class_2498 soundGroup = class_2498.field_11544;
        ToIntFunction<class_2680> luminance = s -> 0;
        float resistance;
        float hardness;
        boolean toolRequired;
        boolean randomTicks;
        float slipperiness = 0.6F;
        boolean opaque = true;
        boolean isAir;
        boolean solid;
        boolean replaceable;
        boolean dropsNothing;
        @Nullable class_2248 dropsLike;
        class_3619 pistonBehavior = class_3619.field_15974;
        /**
         * Always true in this stub; Minecraft's default needs a solid full top face and luminance
         * below 14.
         */
        class_4972<class_1299<?>> allowsSpawningPredicate = (s, w, p, t) -> true;
        class_4973 solidBlockPredicate = (s, w, p) -> s.method_26204().field_23155.opaque && s.method_26234(w, p);
        class_4973 suffocationPredicate = (s, w, p) -> s.method_26204().field_23155.opaque && s.method_26234(w, p);
        class_4973 blockVisionPredicate = (s, w, p) -> s.method_26204().field_23155.opaque && s.method_26234(w, p);

        private class_2251() {}

        public static class_2251 method_9637() { return new class_2251(); }

        public static class_2251 method_9630(class_4970 block) {
            class_2251 o = block.field_23155;
            class_2251 s = new class_2251();
            s.mapColor = o.mapColor;
            s.collidable = o.collidable;
            s.soundGroup = o.soundGroup;
            s.luminance = o.luminance;
            s.resistance = o.resistance;
            s.hardness = o.hardness;
            s.toolRequired = o.toolRequired;
            s.randomTicks = o.randomTicks;
            s.slipperiness = o.slipperiness;
            s.opaque = o.opaque;
            s.isAir = o.isAir;
            s.solid = o.solid;
            s.replaceable = o.replaceable;
            s.dropsNothing = o.dropsNothing;
            s.dropsLike = o.dropsLike;
            s.pistonBehavior = o.pistonBehavior;
            s.allowsSpawningPredicate = o.allowsSpawningPredicate;
            s.solidBlockPredicate = o.solidBlockPredicate;
            s.suffocationPredicate = o.suffocationPredicate;
            s.blockVisionPredicate = o.blockVisionPredicate;
            return s;
        }

        public class_2251 method_31710(class_3620 color) { this.mapColor = color; return this; }

        public class_2251 method_9634() { this.collidable = false; this.opaque = false; return this; }

        public class_2251 method_22488() { this.opaque = false; return this; }

        public class_2251 method_9628(float slipperiness) { this.slipperiness = slipperiness; return this; }

        public class_2251 method_9626(class_2498 group) { this.soundGroup = group; return this; }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) { this.luminance = luminance; return this; }

        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = Math.max(0.0F, resistance);
            return this;
        }

        public class_2251 method_9618() { return method_9632(0.0F); }

        public class_2251 method_9632(float strength) { return method_9629(strength, strength); }

        public class_2251 method_9640() { this.randomTicks = true; return this; }

        public class_2251 method_42327() { this.dropsNothing = true; return this; }

        public class_2251 method_16228(class_2248 source) { this.dropsLike = source; return this; }

        public class_2251 method_29292() { this.toolRequired = true; return this; }

        public class_2251 method_51369() { this.solid = true; return this; }

        public class_2251 method_50012(class_3619 behavior) { this.pistonBehavior = behavior; return this; }

        public class_2251 method_26235(class_4972<class_1299<?>> predicate) { this.allowsSpawningPredicate = predicate; return this; }

        public class_2251 method_26236(class_4973 predicate) { this.solidBlockPredicate = predicate; return this; }

        public class_2251 method_26243(class_4973 predicate) { this.suffocationPredicate = predicate; return this; }

        public class_2251 method_26245(class_4973 predicate) { this.blockVisionPredicate = predicate; return this; }

        class_2251 stand_in_air() { this.isAir = true; this.collidable = false; this.opaque = false; this.replaceable = true; return this; }
        class_2251 stand_in_replaceable() { this.replaceable = true; return this; }
    }

    /** Per-position predicate over a state (solid block, suffocates, blocks vision). */
    @FunctionalInterface
    public interface class_4973 {
        boolean test(class_2680 state, class_1922 world, class_2338 pos);
    }

    /** Per-position predicate with an entity type (allows spawning). */
    @FunctionalInterface
    public interface class_4972<A> {
        boolean test(class_2680 state, class_1922 world, class_2338 pos, A type);
    }

    // ---- the block state base ----

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
            super(block, values);
        }
    }
}
