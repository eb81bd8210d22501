// Stand-in for Minecraft's Blocks (intermediary class_2246): the vanilla blocks the mod names, as real blocks registered under their vanilla ids.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public final class class_2246 {
    private class_2246() {}

    public static final class_2248 field_10124 = register("air", new class_2248(class_4970.class_2251.method_9637().stand_in_air().method_42327()));
    public static final class_2248 field_10340 = register("stone", new class_2248(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16023).method_29292().method_9629(1.5F, 6.0F)));
    // Typed by AutoTest's floors (fill ... minecraft:smooth_stone).
    public static final class_2248 field_10360 = register("smooth_stone", new class_2248(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16023).method_29292().method_9629(2.0F, 6.0F)));
    public static final class_2248 field_10566 = register("dirt", new class_2248(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16014).method_9632(0.5F).method_9626(class_2498.field_11529)));
    public static final class_2248 field_10219 = register("grass_block", new class_2248(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16001).method_9632(0.6F).method_9626(class_2498.field_11535)));
    public static final class_2248 field_9987 = register("bedrock", new class_2248(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16023).method_9629(-1.0F, 3600000.0F).method_42327()));
    public static final class_2248 field_10382 = register("water", new class_2404(class_3612.field_15910, class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16019).stand_in_replaceable().method_9634().method_9632(100.0F)
            .method_50012(class_3619.field_15971).method_42327()));
    public static final class_2248 field_10164 = register("lava", new class_2404(class_3612.field_15908, class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16020).stand_in_replaceable().method_9634().method_9640().method_9632(100.0F)
            .method_9631(s -> 15).method_50012(class_3619.field_15971).method_42327()));
    // Fire as explosions light it: it burns nothing and does not spread.
    public static final class_2248 field_10036 = register("fire", new class_2248(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16020).stand_in_replaceable().method_9634().method_9618().method_9631(s -> 15).method_42327()));
    public static final class_2248 field_10336 = register("torch", new class_2527(class_2398.field_11240, class_4970.class_2251.method_9637()
            .method_9634().method_9618().method_9631(s -> 14).method_9626(class_2498.field_11547).method_50012(class_3619.field_15971)));
    public static final class_2248 field_10099 = register("wall_torch", new class_2555(class_2398.field_11240, class_4970.class_2251.method_9637()
            .method_9634().method_9618().method_9631(s -> 14).method_9626(class_2498.field_11547).method_16228(field_10336).method_50012(class_3619.field_15971)));
    public static final class_2248 field_10034 = register("chest", new class_2281(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16014).method_9632(2.5F).method_9626(class_2498.field_11547)));
    public static final class_2248 field_10171 = register("glowstone", new class_2248(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_15995).method_9632(0.3F).method_9626(class_2498.field_11537).method_9631(s -> 15)));
    public static final class_2248 field_10033 = register("glass", new class_8923(class_4970.class_2251.method_9637()
            .method_9632(0.3F).method_9626(class_2498.field_11537).method_22488()
            .method_26235((s, w, p, t) -> false).method_26236((s, w, p) -> false)
            .method_26243((s, w, p) -> false).method_26245((s, w, p) -> false)));
    public static final class_2248 field_10091 = register("redstone_wire", new class_2457(class_4970.class_2251.method_9637()
            .method_9634().method_9618().method_50012(class_3619.field_15971)));
    public static final class_2248 field_10114 = register("soul_sand", new Shaped(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16014).method_9632(0.5F).method_9626(class_2498.field_11526),
            class_259.method_1077(), class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 14.0, 16.0)));
    /**
     * Gravel is a plain block here, so it never falls; in Minecraft it is a falling block.
     */
    public static final class_2248 field_10255 = register("gravel", new class_2248(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16023).method_9632(0.6F).method_9626(class_2498.field_11529)));
    public static final class_2248 field_10260 = register("spawner", new Spawner(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16023).method_29292().method_9632(5.0F).method_9626(class_2498.field_11533).method_22488().method_42327()));
    /**
     * Cobweb is a plain block here and does not slow entities inside it, as Minecraft's cobweb
     * does.
     */
    public static final class_2248 field_10343 = register("cobweb", new class_2248(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16025).method_9634().method_29292().method_9632(4.0F).method_50012(class_3619.field_15971)));
    public static final class_2248 field_10442 = register("diamond_ore", new class_2431(class_6019.method_35017(3, 7), class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16023).method_29292().method_9629(3.0F, 3.0F)));
    /**
     * The enchanting table carries no block entity here, unlike Minecraft's, which has one for its
     * book and its enchanting screen.
     */
    public static final class_2248 field_10485 = register("enchanting_table", new Shaped(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16020).method_29292().method_9629(5.0F, 1200.0F).method_9631(s -> 7),
            class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 12.0, 16.0), class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 12.0, 16.0)));
    public static final class_2248 field_10002 = register("redstone_block", new RedstoneBlock(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16020).method_29292().method_9629(5.0F, 6.0F).method_9626(class_2498.field_11533)));
    public static final class_2248 field_10524 = register("redstone_lamp", new RedstoneLamp(class_4970.class_2251.method_9637()
            .method_9631(s -> s.method_11654(RedstoneLamp.LIT) ? 15 : 0).method_9632(0.3F).method_9626(class_2498.field_11537)));
    /**
     * Iron bars keep the thin centre post as outline and collision whatever their neighbours are;
     * Minecraft's bars are panes that grow arms toward adjacent blocks.
     */
    public static final class_2248 field_10576 = register("iron_bars", new Shaped(class_4970.class_2251.method_9637()
            .method_29292().method_9629(5.0F, 6.0F).method_9626(class_2498.field_11533).method_22488(),
            class_2248.method_9541(7.0, 0.0, 7.0, 9.0, 16.0, 9.0), class_2248.method_9541(7.0, 0.0, 7.0, 9.0, 16.0, 9.0)));
    public static final class_2248 field_10503 = register("oak_leaves", new class_2397(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16004).method_9632(0.2F).method_9626(class_2498.field_11535).method_22488()));
    public static final class_2248 field_10446 = register("white_wool", new class_2248(class_4970.class_2251.method_9637()
            .method_9632(0.8F).method_9626(class_2498.field_11543)));

    private static <T extends class_2248> T register(String id, T block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(id), block);
    }

    /** A plain block with fixed outline and collision shapes. */
    static final class Shaped extends class_2248 {
        private final class_265 outline;
        private final class_265 collision;

        Shaped(class_4970.class_2251 settings, class_265 outline, class_265 collision) {
            super(settings);
            this.outline = outline;
            this.collision = collision;
        }

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return outline; }

        @Override
        protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return collision; }
    }

    /** The mob spawner: holds a spawner block entity (which keeps its SpawnData). */
    static final class Spawner extends class_2237 {
        private static final MapCodec<Spawner> CODEC = method_54094(Spawner::new);

        Spawner(class_4970.class_2251 settings) { super(settings); }

        @Override
        protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

        @Override
        protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

        /**
         * No ticker is supplied here, since the interface default returns null; Minecraft's
         * spawner block returns one so its block entity ticks and spawns mobs.
         */
        @Override
        public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2636(pos, state); }
    }

    /** The redstone block: gives weak power 15 to every side. */
    static final class RedstoneBlock extends class_2248 {
        RedstoneBlock(class_4970.class_2251 settings) { super(settings); }

        @Override
        protected boolean method_9506(class_2680 state) { return true; }

        @Override
        protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) { return 15; }
    }

    /** The redstone lamp: LIT follows whether it receives redstone power. */
    static final class RedstoneLamp extends class_2248 {
        static final class_2746 LIT = class_2453.field_11413;

        RedstoneLamp(class_4970.class_2251 settings) {
            super(settings);
            method_9590(method_9564().method_11657(LIT, false));
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(LIT);
        }

        @Override
        protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
            update(state, world, pos);
        }

        @Override
        protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
            update(state, world, pos);
        }

        /**
         * LIT turns on and off at once here; Minecraft's lamp lights at once but turns off through
         * a scheduled tick four ticks later.
         */
        private void update(class_2680 state, class_1937 world, class_2338 pos) {
            if (world.field_9236) return;
            boolean powered = world.method_49803(pos);
            if (powered != state.method_11654(LIT)) world.method_8652(pos, state.method_11657(LIT, powered), 2);
        }
    }
}
