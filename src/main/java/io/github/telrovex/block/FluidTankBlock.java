/*
 * Models a vertical stack of tank blocks in which each block's TankEntity holds a single fluid and
 * an amount capped at CAPACITY, and the UP and DOWN state flags record whether the same block sits
 * directly above or below. Using a held item goes through method_55765. A fluid item is first
 * simulated and then filled into the clicked tank, with any overflow passed up through the tanks
 * above. The empty field_8550 item instead takes fluid from the topmost matching tank. Every
 * change calls sync, and fluid and amount round-trip through NBT under "Fluid" and "Amount".
 */
package io.github.telrovex.block;

import com.mojang.serialization.MapCodec;

import io.github.telrovex.registry.GCBlockEntities;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3611;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

/** Vertical 1-block-wide column that tracks one contiguous fluid body in stacked tank entities. */
public class FluidTankBlock extends class_2237 {

    public static final class_2746 UP = class_2741.field_12519;
    public static final class_2746 DOWN = class_2741.field_12546;
    /**
     * Full height, inset one sixteenth on each horizontal side (1 to 15 out of 16).
     */
    private static final class_265 SHAPE = class_2248.method_9541(1.0, 0.0, 1.0, 15.0, 16.0, 15.0);

    public FluidTankBlock(class_4970.class_2251 settings) {
        super(settings);
        // A tank starts with both flags false; method_9605 sets them from the neighbors at
        // placement, and method_9559 keeps them current afterwards.
        method_9590(method_9564().method_11657(UP, false).method_11657(DOWN, false));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        // The codec is built from the settings constructor, so a decoded block gets the same
        // default state as a constructed one.
        return method_54094(FluidTankBlock::new);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(new class_2769[] {UP, DOWN});
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        class_1937 world = ctx.method_8045();
        class_2338 pos = ctx.method_8037();
        // Each flag is true only when the neighbor is this exact block instance
        // (method_27852(this)), so a different block type beside the tank never counts as
        // connected.
        return (class_2680) ((class_2680) method_9564().method_11657(UP, world.method_8320(pos.method_10084()).method_27852(this)))
                .method_11657(DOWN, world.method_8320(pos.method_10074()).method_27852(this));
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        // Only the two vertical directions change a flag (field_11036 sets UP, field_11033 sets
        // DOWN); changes to horizontal neighbors return the state untouched.
        if (direction == class_2350.field_11036) {
            return state.method_11657(UP, neighborState.method_27852(this));
        }
        if (direction == class_2350.field_11033) {
            return state.method_11657(DOWN, neighborState.method_27852(this));
        }
        return state;
    }

    @Override
    public @Nullable class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new TankEntity(pos, state);
    }

    /**
     * Walks the whole fluid registry in iteration order and returns the first fluid whose
     * method_15793 holds for its own method_15785, that is not field_15906, and whose method_15774
     * item matches the stack's item. Returns null otherwise, so any other item falls through to
     * the drain and info branches.
     */
    static @Nullable class_3611 fluidOf(class_1799 stack) {
        for (class_3611 fluid : class_7923.field_41173) {
            if (fluid.method_15793(fluid.method_15785()) && fluid != class_3612.field_15906 && fluid.method_15774() == stack.method_7909()) {
                return fluid;
            }
        }
        return null;
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Without a TankEntity at pos the interaction returns field_47731 and the other branches
        // are skipped.
        if (!(world.method_8321(pos) instanceof TankEntity tank)) {
            return class_9062.field_47731;
        }
        class_3611 fillFluid = fluidOf(stack);
        if (fillFluid != null) {
            // Success requires the whole 1000 units to fit across the column (the tanks fill passes
            // through); otherwise nothing is added and the bucket is kept. The item is replaced
            // only off the client and only when method_7337 does not hold.
            if (tank.fill(fillFluid, 1000, true) == 1000 && tank.fill(fillFluid, 1000) == 1000) {
                if (!world.field_9236 && !player.method_7337()) {
                    player.method_6122(hand, new class_1799(class_1802.field_8550));
                }
                // The sound is played with a null player on both sides, and method_55644 receives
                // the client flag.
                world.method_8396(null, pos, class_3417.field_14834, class_3419.field_15245, 1.0f, 1.0f);
                return class_9062.method_55644(world.field_9236);
            }
            // A fluid item that does not fully fit returns field_47733 here rather than falling
            // through to the drain or info branches.
            return class_9062.field_47733;
        }
        // The 1000-unit check uses this tank's own amount, while drain takes from the topmost
        // matching tank above, so it is called until the whole 1000 is taken.
        if (stack.method_31574(class_1802.field_8550) && tank.amount >= 1000) {
            // The fluid is captured before draining because drain resets fluid to field_15906 when
            // a tank reaches zero. For example, a clicked tank holding exactly 1000 with nothing
            // above it would otherwise produce an item for field_15906.
            class_3611 drainedFluid = tank.fluid;
            // Each drain call returns what it took, and the loop subtracts until 1000 is gone. For
            // example, with 1000 in this tank and 300 in the tank above, the first call takes 300
            // from above and the second takes 700 from here.
            for (int left = 1000; left > 0; ) {
                left -= tank.drain(left);
            }
            if (!world.field_9236) {
                class_1799 filled = new class_1799(drainedFluid.method_15774());
                // method_57008 is given 1 and the player. If that leaves the stack empty
                // (method_7960), the filled item takes its place in the hand; otherwise it is
                // added to the inventory with method_7398.
                stack.method_57008(1, player);

                if (stack.method_7960()) {
                    player.method_6122(hand, filled);
                } else {
                    player.method_31548().method_7398(filled);
                }
            }
            world.method_8396(null, pos, class_3417.field_15126, class_3419.field_15245, 1.0f, 1.0f);
            return class_9062.method_55644(world.field_9236);
        }
        // Only an empty hand on the server reaches this branch. An amount of 0 or less shows the
        // "empty" key; otherwise the message shows amount, CAPACITY and the fluid item's name.
        // tank.fluid is read only when amount is positive.
        if (stack.method_7960() && !world.field_9236) {
            player.method_7353(tank.amount <= 0
                    ? class_2561.method_43471("gui.galacticraft.tank.empty")
                    : class_2561.method_43469("gui.galacticraft.tank.contents", tank.amount, TankEntity.CAPACITY, tank.fluid.method_15774().method_7848()), true);
            return class_9062.field_47728;
        }
        return class_9062.field_47731;
    }

    public static class TankEntity extends class_2586 {

        /**
         * 16000 units, so sixteen 1000-unit bucket operations fill one tank.
         */
        public static final int CAPACITY = 16_000;

        /**
         * field_15906 marks an empty tank. fill assigns a fluid whenever it adds, and drain puts
         * field_15906 back at zero.
         */
        public class_3611 fluid = class_3612.field_15906;
        public int amount;

        public TankEntity(class_2338 pos, class_2680 state) {
            super(GCBlockEntities.FLUID_TANK, pos, state);
        }

        /**
         * Always applies the change; use the three-argument form to test first.
         */
        public int fill(class_3611 incoming, int max) {
            return fill(incoming, max, false);
        }

        /** As fill, but with simulate only reports how much the column would accept, changing nothing. */
        public int fill(class_3611 incoming, int max, boolean simulate) {
            // A tank holding a different fluid accepts nothing and does not pass the offer upward,
            // so it blocks the whole column above it.
            if (amount > 0 && fluid != incoming) {
                return 0;
            }
            // For example, with amount 15500 and max 1000, put is 500, and the remaining 500 is
            // offered to the tank above.
            int put = Math.min(max, CAPACITY - amount);
            // Under simulate, put is still computed and the recursion above also simulates. The
            // return therefore matches what a real fill would take if nothing changes in between.
            if (put > 0 && !simulate) {
                fluid = incoming;
                amount += put;
                sync();
            }
            // Overflow rises through the contiguous column of tanks above.
            if (put < max && field_11863 != null && field_11863.method_8321(field_11867.method_10084()) instanceof TankEntity above) {
                put += above.fill(incoming, max - put, simulate);
            }
            return put;
        }

        /**
         * Removes up to max units from the topmost non-empty tank of the same fluid, so lower
         * tanks empty only after every tank above them has. Returns the amount removed.
         */
        public int drain(int max) {
            // Always drain from the topmost tank of the column to keep columns shrinking top-down.
            if (field_11863 != null && field_11863.method_8321(field_11867.method_10084()) instanceof TankEntity above && above.amount > 0 && above.fluid == fluid) {
                return above.drain(max);
            }
            // Reached when the tank directly above is missing, empty or holds another fluid; the
            // recursion checks only the immediate neighbor, so an empty tank in the middle stops
            // it. Draining an empty tank returns 0 but still calls sync.
            int taken = Math.min(max, amount);
            amount -= taken;
            // Resetting to field_15906 at zero lets a later fill accept any fluid, since fill
            // rejects a mismatch only while amount is positive.
            if (amount == 0) {
                fluid = class_3612.field_15906;
            }
            sync();
            return taken;
        }

        private void sync() {
            // Marks the entity changed, then sends method_8413 with flag 3 and the same state as
            // both old and new, so clients get an update without the block state changing.
            method_5431();
            if (field_11863 != null) {
                field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
            }
        }

        @Override
        protected void method_11014(class_2487 nbt, class_7225.class_7874 lookup) {
            super.method_11014(nbt, lookup);
            // A missing "Fluid" key reads as field_15906. Otherwise the stored id is parsed with
            // method_60654 and looked up in the fluid registry. "Amount" is read as stored.
            fluid = nbt.method_10545("Fluid")
                    ? class_7923.field_41173.method_10223(class_2960.method_60654(nbt.method_10558("Fluid"))) : class_3612.field_15906;
            amount = nbt.method_10550("Amount");
        }

        @Override
        protected void method_11007(class_2487 nbt, class_7225.class_7874 lookup) {
            super.method_11007(nbt, lookup);
            // The fluid id is written even when the tank is empty, so a reload reads it back
            // through the registry.
            nbt.method_10582("Fluid", class_7923.field_41173.method_10221(fluid).toString());
            nbt.method_10569("Amount", amount);
        }

        @Override
        public class_2596<class_2602> method_38235() {
            // The update packet is built from this entity, and its data comes from method_16887,
            // which returns method_38244. The client therefore receives the same "Fluid" and
            // "Amount" written by method_11007.
            return class_2622.method_38585(this);
        }

        @Override
        public class_2487 method_16887(class_7225.class_7874 lookup) {
            return method_38244(lookup);
        }
    }
}
