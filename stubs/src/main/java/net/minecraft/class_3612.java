// Stand-in for Minecraft's Fluids (intermediary class_3612): empty, water and lava (still and flowing), registered under their vanilla ids.
package net.minecraft;

public class class_3612 {
    public static final class_3611 field_15906 = register("empty", new Empty());
    public static final class_3609 field_15909 = register("flowing_water", new Flowing(true));
    public static final class_3609 field_15910 = register("water", new Still(true));
    public static final class_3609 field_15907 = register("flowing_lava", new Flowing(false));
    public static final class_3609 field_15908 = register("lava", new Still(false));

    private static <T extends class_3611> T register(String id, T fluid) {
        return class_2378.method_10230(class_7923.field_41173, class_2960.method_60656(id), fluid);
    }

    static final class Empty extends class_3611 {
        @Override public class_1792 method_15774() { return class_1802.field_8162; }
        @Override public boolean method_15793(class_3610 state) { return false; }
        @Override public int method_15779(class_3610 state) { return 0; }
        @Override protected boolean method_15794() { return true; }
        @Override protected class_2680 method_15790(class_3610 state) { return class_2246.field_10124.method_9564(); }
        @Override public int method_15789(class_4538 world) { return 0; }
        @Override protected boolean method_15777(class_3610 state, class_1922 world, class_2338 pos, class_3611 fluid, class_2350 direction) { return true; }
        @Override protected float method_15784() { return 0.0F; }
    }

    /** Water or lava, still. */
    static final class Still extends Vanilla {
        Still(boolean water) {
            super(water, true);
            method_15781(method_15783().method_11664().method_11657(field_15902, false));
        }
    }

    /** Water or lava, flowing: also holds the level. */
    static final class Flowing extends Vanilla {
        Flowing(boolean water) {
            super(water, false);
            method_15781(method_15783().method_11664().method_11657(field_15900, 7).method_11657(field_15902, false));
        }

        @Override
        protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) {
            super.method_15775(builder);
            builder.method_11667(field_15900);
        }
    }

    abstract static class Vanilla extends class_3609 {
        private final boolean water;
        private final boolean still;

        Vanilla(boolean water, boolean still) {
            this.water = water;
            this.still = still;
        }

        @Override public class_3611 method_15750() { return water ? field_15909 : field_15907; }
        @Override public class_3611 method_15751() { return water ? field_15910 : field_15908; }
        @Override public class_1792 method_15774() { return water ? class_1802.field_8705 : class_1802.field_8187; }
        @Override public boolean method_15780(class_3611 fluid) { return fluid == method_15750() || fluid == method_15751(); }
        @Override public boolean method_15793(class_3610 state) { return still; }
        @Override public int method_15779(class_3610 state) { return still ? 8 : state.method_11654(field_15900); }
        /**
         * True for water and false for lava in every world, while the game reads the water and
         * lava source conversion game rules.
         */
        @Override protected boolean method_15737(class_1937 world) { return water; }
        /**
         * Does nothing here, while the game's water drops the replaced block's items and its lava
         * plays an extinguish effect first.
         */
        @Override protected void method_15730(class_1936 world, class_2338 pos, class_2680 state) {}
        /**
         * Fixed per fluid here, while the game's lava spreads 4 blocks, loses 1 level per block
         * and ticks every 10 ticks in an ultrawarm dimension.
         */
        @Override protected int method_15733(class_4538 world) { return water ? 4 : 2; }
        @Override protected int method_15739(class_4538 world) { return water ? 1 : 2; }
        @Override public int method_15789(class_4538 world) { return water ? 5 : 30; }
        @Override protected boolean method_15777(class_3610 state, class_1922 world, class_2338 pos, class_3611 fluid, class_2350 direction) { return false; }
        @Override protected float method_15784() { return 100.0F; }

        @Override
        protected class_2680 method_15790(class_3610 state) {
            class_2248 block = water ? class_2246.field_10382 : class_2246.field_10164;
            return block.method_9564().method_11657(class_2404.field_11278, method_15741(state));
        }
    }
}
