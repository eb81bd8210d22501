// Stand-in for Minecraft's FlowableFluid (intermediary class_3609): still/flowing pair with level and falling properties; a plain spread (down first, else sideways toward the nearest drop within its flow distance, losing the level decrease each block).
package net.minecraft;

public abstract class class_3609 extends class_3611 {
    public static final class_2746 field_15902 = class_2741.field_12480; // FALLING
    public static final class_2758 field_15900 = class_2741.field_12490; // LEVEL 1..8

    public abstract class_3611 method_15750();

    public abstract class_3611 method_15751();

    protected abstract boolean method_15737(class_1937 world);

    protected abstract void method_15730(class_1936 world, class_2338 pos, class_2680 state);

    protected abstract int method_15733(class_4538 world);

    protected abstract int method_15739(class_4538 world);

    @Override
    protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) {
        builder.method_11667(field_15902);
    }

    public class_3610 method_15728(int level, boolean falling) {
        return method_15750().method_15785().method_11657(field_15900, level).method_11657(field_15902, falling);
    }

    public class_3610 method_15729(boolean falling) {
        return method_15751().method_15785().method_11657(field_15902, falling);
    }

    /** Block level for a fluid state: 0 for a source, 8 - level when flowing, +8 when falling. */
    protected static int method_15741(class_3610 state) {
        if (state.method_15771()) return 0;
        return 8 - Math.min(state.method_15761(), 8) + (state.method_11654(field_15902) ? 8 : 0);
    }

    /** Recomputes a flowing block from its neighbours, then spreads. */
    @Override
    protected void method_15778(class_1937 world, class_2338 pos, class_3610 state) {
        if (!state.method_15771()) {
            class_3610 updated = updatedState(world, pos);
            if (updated.method_15769()) {
                world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                return;
            }
            if (updated != state) {
                // Unlike Minecraft, no follow-up fluid tick is scheduled, so this block changes
                // again only when ticked from outside.
                world.method_8652(pos, updated.method_15759(), 3);
                state = updated;
            }
        }
        spread(world, pos, state);
    }

    private class_3610 updatedState(class_1937 world, class_2338 pos) {
        int maxLevel = 0;
        int sources = 0;
        for (class_2350 dir : class_2350.class_2353.field_11062) {
            class_3610 nb = world.method_8316(pos.method_10093(dir));
            if (nb.method_15772().method_15780(this)) {
                if (nb.method_15771()) sources++;
                maxLevel = Math.max(maxLevel, nb.method_15761());
            }
        }
        if (sources >= 2 && method_15737(world)) {
            class_2680 below = world.method_8320(pos.method_10074());
            class_3610 belowFluid = below.method_26227();
            if (below.method_51367() || (belowFluid.method_15772().method_15780(this) && belowFluid.method_15771())) return method_15729(false);
        }
        class_3610 above = world.method_8316(pos.method_10084());
        if (above.method_15772().method_15780(this)) return method_15728(8, true);
        int level = maxLevel - method_15739(world);
        return level <= 0 ? class_3612.field_15906.method_15785() : method_15728(level, false);
    }

    private void spread(class_1937 world, class_2338 pos, class_3610 state) {
        class_2338 down = pos.method_10074();
        if (down.method_10264() >= world.method_31607() && canFlowInto(world, down, class_2350.field_11033, 8)) {
            flowInto(world, down, method_15728(8, true));
            return;
        }
        // A falling block spreads sideways from 8 minus the decrease, while Minecraft's fluid uses
        // level 7 for any falling block.
        int level = (state.method_15771() ? 8 : state.method_15761()) - method_15739(world);
        if (level <= 0) return;
        // Sideways only toward the nearest drop within the flow distance; every open side when there is none.
        // (Level 9, above any level, asks only whether the fluid could pass the block.)
        int nearest = Integer.MAX_VALUE;
        java.util.List<class_2350> toward = new java.util.ArrayList<>();
        for (class_2350 dir : class_2350.class_2353.field_11062) {
            if (!canFlowInto(world, pos.method_10093(dir), dir, 9)) continue;
            int d = dropDistance(world, pos.method_10093(dir), dir.method_10153(), 0);
            if (d < nearest) toward.clear();
            if (d <= nearest) {
                nearest = d;
                toward.add(dir);
            }
        }
        for (class_2350 dir : toward) {
            class_2338 np = pos.method_10093(dir);
            if (canFlowInto(world, np, dir, level)) flowInto(world, np, method_15728(level, false));
        }
    }

    /** Steps from p to the nearest block the fluid could fall from, searched up to the flow distance; 1000 when none. */
    private int dropDistance(class_1937 world, class_2338 p, class_2350 from, int steps) {
        if (canFlowInto(world, p.method_10074(), class_2350.field_11033, 9)) return steps;
        if (steps >= method_15733(world)) return 1000;
        int best = 1000;
        for (class_2350 dir : class_2350.class_2353.field_11062) {
            if (dir != from && canFlowInto(world, p.method_10093(dir), dir, 9))
                best = Math.min(best, dropDistance(world, p.method_10093(dir), dir.method_10153(), steps + 1));
        }
        return best;
    }

    private boolean canFlowInto(class_1937 world, class_2338 np, class_2350 dir, int level) {
        // Fluids do not flow into chunks that are not loaded (and so never make the world generate them).
        if (!world.method_22340(np)) return false;
        class_2680 target = world.method_8320(np);
        class_3610 fluid = target.method_26227();
        if (fluid.method_15772().method_15780(this)) return !fluid.method_15771() && fluid.method_15761() < level;
        if (!fluid.method_15769()) return fluid.method_15764(world, np, this, dir);
        return target.method_26215() || (target.method_45474() && !target.method_51366());
    }

    private void flowInto(class_1937 world, class_2338 np, class_3610 fluid) {
        class_2680 target = world.method_8320(np);
        if (!target.method_26215() && target.method_26227().method_15769()) method_15730(world, np, target);
        world.method_8652(np, fluid.method_15759(), 3);
    }
}
