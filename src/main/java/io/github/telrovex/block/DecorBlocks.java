/*
 * Groups several unrelated block types as nested static classes. A painter block passes used items
 * to its block entity, which averages dye or block-item colours into one stored colour; a
 * parachute is swapped for the one nearest that colour. The painter entity keeps a client-side map
 * of painter positions to colours that tintAt scans. A nine-slot table entity notifies an attached
 * screen handler on each slot change and drops its contents when replaced. A redstone carrier
 * recomputes its level from its neighbours, a repeater variant has an empty outline, and a player
 * detector polls a box in front of it every 10 ticks.
 */
package io.github.telrovex.block;

import com.mojang.serialization.MapCodec;

import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.screen.MagneticTableScreenHandler;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.class_1262;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1662;
import net.minecraft.class_1703;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1769;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_238;
import net.minecraft.class_2457;
import net.minecraft.class_2462;
import net.minecraft.class_2464;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_2758;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_7225;
import net.minecraft.class_747;
import net.minecraft.class_8566;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

/**
 * A few interactive decoration-block behaviours: the painter that re-skins
 * parachutes and holds a colour for tinting nearby blocks, the magnetic table, concealed
 * redstone/repeater blocks, and the player detector.
 */
@SuppressWarnings("unused")
public final class DecorBlocks {

    /**
     * Private so the holder class cannot be instantiated; only its nested types are used.
     */
    private DecorBlocks() {
    }

    // Painter ---------------------------------------------------------

    /** Block holding a paint colour that is mixed from the dyes and block items applied to it. */
    public static class PainterBlock extends class_2237 {
        public PainterBlock(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        protected MapCodec<? extends class_2237> method_53969() {
            // The codec rebuilds the block from its settings through the same constructor.
            return method_54094(PainterBlock::new);
        }

        @Override
        protected class_2464 method_9604(class_2680 state) {
            // Overrides the block-with-entity default so the block is drawn from its model.
            return class_2464.field_11458;
        }

        @Nullable
        @Override
        public class_2586 method_10123(class_2338 pos, class_2680 state) {
            // Each painter block gets its own entity, which holds the stored colour.
            return new PainterEntity(pos, state);
        }

        /**
         * A dye, or a block item with a map colour, recolours the painter (mixing with the stored
         * colour); a parachute is swapped for the one nearest the stored colour.
         */
        @Override
        protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world,
                                          class_2338 pos, class_1657 player, class_1268 hand,
                                          class_3965 hit) {
            // Without a painter entity at this position the item use is not handled here.
            if (!(world.method_8321(pos) instanceof PainterEntity painter)) {
                return class_9062.field_47731;
            }
            // -1 means no colour was found, since any real colour is a non-negative 24-bit RGB
            // value.
            int colour = -1;
            if (stack.method_7909() instanceof class_1769 dye) {
                colour = dye.method_7802().method_7787();
            } else if (stack.method_7909() instanceof class_1747 bi
                    && bi.method_7711().method_26403().field_16011 != 0) {
                // A map colour of 0 counts as none, so such block items fall through to the
                // parachute check.
                colour = bi.method_7711().method_26403().field_16011;
            } else if (GCItems.PARACHUTES.contains(stack.method_7909())) {
                // Only the server replaces the held stack; both sides return the result built from
                // the client flag.
                if (!world.field_9236) {
                    // The new parachute keeps the held count, so a stack of 3 becomes 3 of the
                    // nearest-coloured parachute.
                    player.method_6122(hand,
                            new class_1799(parachuteFor(painter.colour), stack.method_7947()));
                }
                return class_9062.method_55644(world.field_9236);
            }
            // Items that are neither dye, coloured block item nor parachute leave the painter
            // unchanged.
            if (colour < 0) {
                return class_9062.field_47731;
            }
            // Mixing and item use happen on the server; mix also pushes the new colour to clients,
            // and one item is removed from the stack with the player passed in.
            if (!world.field_9236) {
                painter.mix(colour);
                stack.method_57008(1, player);
            }
            return class_9062.method_55644(world.field_9236);
        }

        /**
         * Shift-use resets the stored colour to white; the colour is then reported to the player.
         */
        @Override
        protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos,
                                          class_1657 player, class_3965 hit) {
            // On the client, or with no painter entity, nothing changes and only the
            // side-dependent result is returned.
            if (world.field_9236 || !(world.method_8321(pos) instanceof PainterEntity painter)) {
                return class_1269.method_29236(world.field_9236);
            }
            if (player.method_5715()) {
                painter.colour = 0xFFFFFF;
                // Marks the entity dirty and sends the reset colour to clients so their mirror map
                // follows.
                painter.sync();
            }
            // The colour is shown as six uppercase hex digits, so white reads as #FFFFFF; the true
            // flag sends it as an overlay message rather than chat.
            player.method_7353(class_2561.method_43469("gui.galacticraft.painter.colour",
                    "#" + String.format("%06X", painter.colour)), true);
            return class_1269.method_29236(world.field_9236);
        }

        /** RGB of each parachute in {@link GCItems#PARACHUTES}, in the same order. */
        private static final int[] CHUTE_COLOURS = {
                16777215, 1908001, 3949738, 8606770, 1846375, 4673362, 3037722, 10329495,
                8439583, 13061821, 16351261, 15961002, 8991416, 11546150, 1481884, 16701501
        };

        /** Parachute whose colour is nearest (in RGB) to the given colour. */
        static class_1792 parachuteFor(int colour) {
            // Index 0 is only a starting value: with the distance at Double.MAX_VALUE the first
            // parachute compared always takes over.
            int best = 0;
            double bestD = Double.MAX_VALUE;
            // Only indexes present in both the colour table and the parachute list are compared,
            // so neither is read past its end.
            for (int i = 0; i < Math.min(CHUTE_COLOURS.length, GCItems.PARACHUTES.size()); i++) {
                int c = CHUTE_COLOURS[i];
                // Squared RGB distance per channel; for example comparing 0x102030 with 0x112233
                // gives 1 + 4 + 9 = 14.
                double d = Math.pow(((c >> 16) & 0xFF) - ((colour >> 16) & 0xFF), 2)
                        + Math.pow(((c >> 8) & 0xFF) - ((colour >> 8) & 0xFF), 2)
                        + Math.pow((c & 0xFF) - (colour & 0xFF), 2);
                // Strict less-than keeps the earlier parachute when two are equally near.
                if (d < bestD) {
                    bestD = d;
                    best = i;
                }
            }
            return GCItems.PARACHUTES.get(best);
        }
    }

    /**
     * Stores the averaged RGB colour applied to a painter block, and mirrors it client-side
     * so {@link #tintAt} can find the nearest painter within {@link #RANGE}.
     */
    public static class PainterEntity extends class_2586 {
        /** Block-tint reach, in blocks. */
        public static final int RANGE = 96;

        /** Client-side mirror of painter positions to colours (not split by dimension). */
        public static final Map<class_2338, Integer> CLIENT = new ConcurrentHashMap<>();

        /** Client hook fired when a painter's colour is read or the painter is removed. */
        public static Consumer<class_2338> onClientChange = p -> {};

        /**
         * Starts white, which mix also treats as unpainted.
         */
        public int colour = 0xFFFFFF;

        public PainterEntity(class_2338 pos, class_2680 state) {
            super(GCBlockEntities.PAINTER, pos, state);
        }

        /**
         * Averages each channel with integer division, then syncs; a stored white is replaced
         * outright by the incoming colour instead of averaged.
         */
        void mix(int c) {
            int r = (((colour >> 16) & 0xFF) + ((c >> 16) & 0xFF)) / 2;
            int g = (((colour >> 8) & 0xFF) + ((c >> 8) & 0xFF)) / 2;
            int b = ((colour & 0xFF) + (c & 0xFF)) / 2;
            // Example: stored 0x200000 mixed with 0x010000 gives red (32 + 1) / 2 = 16, so
            // 0x100000; after a shift-use reset to white the next colour is taken as is.
            colour = colour == 0xFFFFFF ? c : (r << 16) | (g << 8) | b;
            sync();
        }

        /**
         * Marks the entity dirty for saving and, once it has a world, sends a block update with
         * the unchanged state and flags 3 so clients receive the new entity data.
         */
        void sync() {
            method_5431();
            if (this.field_11863 != null) {
                this.field_11863.method_8413(this.field_11867, method_11010(), method_11010(), 3);
            }
        }

        /** Colour of the nearest painter within {@link #RANGE}, or white. */
        public static int tintAt(class_2338 pos) {
            // White is the fallback, and the limit is the squared reach, so only painters within a
            // squared distance of 96 * 96 = 9216 count.
            int best = 0xFFFFFF;
            double bestD = RANGE * RANGE;
            for (Map.Entry<class_2338, Integer> e : CLIENT.entrySet()) {
                double d = e.getKey().method_10262(pos);
                // Less-or-equal lets a later painter at an equal distance replace an earlier one,
                // so map iteration order decides ties.
                if (d <= bestD) {
                    bestD = d;
                    best = e.getValue();
                }
            }
            return best;
        }

        @Override
        protected void method_11014(class_2487 nbt, class_7225.class_7874 lookup) {
            super.method_11014(nbt, lookup);
            // A missing Colour tag loads as white.
            this.colour = nbt.method_10545("Colour") ? nbt.method_10550("Colour") : 0xFFFFFF;
            // On the client, every read refreshes the mirror entry and fires the hook for this
            // position.
            if (this.field_11863 != null && this.field_11863.field_9236) {
                CLIENT.put(this.field_11867, this.colour);
                onClientChange.accept(this.field_11867);
            }
        }

        @Override
        protected void method_11007(class_2487 nbt, class_7225.class_7874 lookup) {
            super.method_11007(nbt, lookup);
            nbt.method_10569("Colour", this.colour);
        }

        @Override
        public class_2596<class_2602> method_38235() {
            // Supplies the packet that carries this entity's data to clients after sync() sends an
            // update.
            return class_2622.method_38585(this);
        }

        @Override
        public class_2487 method_16887(class_7225.class_7874 lookup) {
            // Chunk-load data is the entity's full NBT, so clients get the Colour tag as soon as
            // the chunk arrives.
            return method_38244(lookup);
        }

        @Override
        public void method_31662(class_1937 world) {
            super.method_31662(world);
            // Registers the position in the client mirror without firing the hook; the colour may
            // still be the default here until data is read, which overwrites the entry.
            if (world.field_9236) {
                CLIENT.put(this.field_11867, this.colour);
            }
        }

        @Override
        public void method_11012() {
            super.method_11012();
            // Drops the position from the mirror and fires the hook so tinting stops using this
            // painter.
            if (this.field_11863 != null && this.field_11863.field_9236) {
                CLIENT.remove(this.field_11867);
                onClientChange.accept(this.field_11867);
            }
        }
    }

    // Magnetic table ---------------------------------------------------

    /** Crafting-style table; the 3×3 grid behaves like a crafting input. */
    public static class MagneticTableBlock extends class_2237 {
        public MagneticTableBlock(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        protected MapCodec<? extends class_2237> method_53969() {
            // The codec rebuilds the block from its settings through the same constructor.
            return method_54094(MagneticTableBlock::new);
        }

        @Override
        protected class_2464 method_9604(class_2680 state) {
            // Drawn from its model instead of the block-with-entity default.
            return class_2464.field_11458;
        }

        @Nullable
        @Override
        public class_2586 method_10123(class_2338 pos, class_2680 state) {
            return new MagneticTableEntity(pos, state);
        }

        @Override
        protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos,
                                          class_1657 player, class_3965 hit) {
            // Opens the menu only on the server, with the table entity as the screen handler's
            // inventory.
            if (!world.field_9236
                    && world.method_8321(pos) instanceof MagneticTableEntity table) {
                player.method_17355(new class_747(
                        (id, inv, p) -> new MagneticTableScreenHandler(
                                id, inv, table),
                        class_2561.method_43471("block.galacticraft.magnetic_table")));
            }
            return class_1269.method_29236(world.field_9236);
        }

        @Override
        protected void method_9536(class_2680 state, class_1937 world, class_2338 pos,
                                   class_2680 newState, boolean moved) {
            // Contents drop only when a different block replaces this one, not on a state change
            // of the same block; super runs afterwards so the entity still exists while its items
            // are scattered.
            if (!state.method_27852(newState.method_26204())
                    && world.method_8321(pos) instanceof MagneticTableEntity table) {
                class_1264.method_5451(world, pos, table);
            }
            super.method_9536(state, world, pos, newState, moved);
        }
    }

    /** Nine input slots mimicking a crafting grid. */
    public static class MagneticTableEntity extends class_2586 implements class_8566 {
        /**
         * Nine slots, all starting empty.
         */
        private final class_2371<class_1799> grid = class_2371.method_10213(9, class_1799.field_8037);
        /**
         * Public and not assigned in this class; when non-null it is told about every slot change
         * through changed().
         */
        @Nullable
        public class_1703 listener;

        public MagneticTableEntity(class_2338 pos, class_2680 state) {
            super(GCBlockEntities.MAGNETIC_TABLE, pos, state);
        }

        @Override
        public int method_17398() {
            return 3;
        }

        @Override
        public int method_17397() {
            return 3;
        }

        @Override
        public List<class_1799> method_51305() {
            // Returns the live list, so changes made through it skip changed().
            return grid;
        }

        @Override
        public int method_5439() {
            return 9;
        }

        @Override
        public boolean method_5442() {
            // True only when every one of the nine stacks is empty.
            return grid.stream().allMatch(class_1799::method_7960);
        }

        @Override
        public class_1799 method_5438(int slot) {
            return grid.get(slot);
        }

        @Override
        public class_1799 method_5434(int slot, int amount) {
            // changed() runs after every call, even when nothing was taken.
            class_1799 s = class_1262.method_5430(grid, slot, amount);
            changed();
            return s;
        }

        @Override
        public class_1799 method_5441(int slot) {
            class_1799 s = class_1262.method_5428(grid, slot);
            changed();
            return s;
        }

        @Override
        public void method_5447(int slot, class_1799 stack) {
            // Stores the given stack as is and then notifies, so an open screen sees the change.
            grid.set(slot, stack);
            changed();
        }

        /**
         * Marks the entity dirty so the grid gets saved, then lets the listener recompute from the
         * new contents.
         */
        private void changed() {
            method_5431();
            if (listener != null) {
                listener.method_7609(this);
            }
        }

        @Override
        public boolean method_5443(class_1657 player) {
            // The player must be within 8 blocks of the block centre: 64 is the squared distance.
            return player.method_5707(this.field_11867.method_46558()) < 64.0;
        }

        @Override
        public void method_5448() {
            // Clearing refills the nine slots with empty stacks and does not call changed().
            grid.clear();
        }

        @Override
        public void method_7683(class_1662 finder) {
            // Each slot's stack, empty ones included, is handed to the recipe finder.
            for (class_1799 s : grid) {
                finder.method_7404(s);
            }
        }

        @Override
        protected void method_11014(class_2487 nbt, class_7225.class_7874 lookup) {
            super.method_11014(nbt, lookup);
            // Cleared first so slots missing from the saved list end up empty instead of keeping
            // old stacks.
            grid.clear();
            class_1262.method_5429(nbt, grid, lookup);
        }

        @Override
        protected void method_11007(class_2487 nbt, class_7225.class_7874 lookup) {
            super.method_11007(nbt, lookup);
            class_1262.method_5426(nbt, grid, lookup);
        }
    }

    // Redstone ---------------------------------------------------------

    /**
     * Redstone carrier: takes one less than the strongest power of neighbouring wire, concealed
     * blocks and other sources, and gives it out as weak power only.
     */
    public static class ConcealedRedstoneBlock extends class_2248 {
        /**
         * Carried level, 0 to 15.
         */
        public static final class_2758 POWER = class_2741.field_12511;

        public ConcealedRedstoneBlock(class_4970.class_2251 settings) {
            super(settings);
            // New blocks start unpowered.
            method_9590(method_9564().method_11657(POWER, 0));
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(POWER);
        }

        /**
         * Checks all six neighbours: another concealed block or redstone wire gives its level
         * minus one, and any other block gives the redstone power it emits on that side at full
         * strength; a neighbouring wire at 10 therefore gives 9.
         */
        private int computePower(class_1937 world, class_2338 pos) {
            int power = 0;
            for (class_2350 d : class_2350.values()) {
                class_2338 n = pos.method_10093(d);
                class_2680 ns = world.method_8320(n);
                if (ns.method_27852(this)) {
                    power = Math.max(power, ns.method_11654(POWER) - 1);
                } else if (ns.method_27852(class_2246.field_10091)) {
                    power = Math.max(power, ns.method_11654(class_2457.field_11432) - 1);
                } else {
                    // our own power reads as 0 while probing, so the signal isn't fed back
                    updating = true;
                    power = Math.max(power, world.method_49808(n, d));
                    updating = false;
                }
            }
            // Clamped to 0..15; a neighbour at 0 gives -1, which the running maximum starting at 0
            // already hides.
            return Math.max(0, Math.min(15, power));
        }

        /**
         * An instance field of the block, so it is shared by every position using this block; it
         * is only true during a single probe.
         */
        private boolean updating;

        @Override
        protected void method_9612(class_2680 state, class_1937 world, class_2338 pos,
                                   class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
            // Levels are computed on the server only.
            if (world.field_9236) {
                return;
            }
            int power = computePower(world, pos);
            // The state is written and neighbours notified only when the level changes, so a chain
            // stops updating once its levels settle.
            if (power != state.method_11654(POWER)) {
                // Flags 3 update neighbours and send the new state to clients; the extra calls
                // then notify this position and all six neighbours.
                world.method_8652(pos, state.method_11657(POWER, power), 3);
                world.method_8408(pos, this);
                for (class_2350 d : class_2350.values()) {
                    world.method_8408(pos.method_10093(d), this);
                }
            }
        }

        @Override
        protected void method_9615(class_2680 state, class_1937 world, class_2338 pos,
                                   class_2680 oldState, boolean notify) {
            // Computes the first level when the block is placed, but not when only this block's
            // own state changes.
            if (!oldState.method_27852(this)) {
                method_9612(state, world, pos, this, pos, false);
            }
        }

        @Override
        protected boolean method_9506(class_2680 state) {
            // Marks the block as a redstone source so neighbours query its power.
            return true;
        }

        /**
         * Weak power is the carried level, except while this block is probing its neighbours;
         * strong power is never given.
         */
        @Override
        protected int method_9524(class_2680 state, class_1922 world,
                                  class_2338 pos, class_2350 direction) {
            return updating ? 0 : state.method_11654(POWER);
        }

        @Override
        protected int method_9603(class_2680 state, class_1922 world,
                                  class_2338 pos, class_2350 direction) {
            // The strong-power override.
            return 0;
        }
    }

    /** Repeater with no outline shape that can be placed anywhere. */
    public static class ConcealedRepeaterBlock extends class_2462 {
        public ConcealedRepeaterBlock(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        protected class_265 method_9530(class_2680 state,
                class_1922 world, class_2338 pos, class_3726 context) {
            // An empty outline shape, so nothing is outlined when the block is looked at.
            return class_259.method_1077();
        }

        @Override
        protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
            // Allowed at any position regardless of support.
            return true;
        }

        @Override
        protected boolean method_53789(class_4538 world, class_2338 pos, class_2680 state) {
            // Always true, so no placement condition on this block ever fails.
            return true;
        }
    }

    /** Powers while a non-spectator player is in a zone reaching 14 blocks out in front of it. */
    public static class PlayerDetectorBlock extends class_2248 {
        public static final class_2746 POWERED = class_2741.field_12484;
        public static final class_2753 FACING = class_2741.field_12481;

        public PlayerDetectorBlock(class_4970.class_2251 settings) {
            super(settings);
            // Default state is unpowered, facing north.
            method_9590(method_9564().method_11657(POWERED, false).method_11657(FACING, class_2350.field_11043));
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(POWERED, FACING);
        }

        @Override
        public class_2680 method_9605(class_1750 ctx) {
            // Faces opposite the placing player's horizontal facing, so the zone points back
            // towards them.
            return method_9564().method_11657(FACING, ctx.method_8042().method_10153());
        }

        @Override
        protected void method_9615(class_2680 state, class_1937 world, class_2338 pos,
                                   class_2680 oldState, boolean notify) {
            // Schedules the first check 10 ticks after placement; each check then reschedules
            // itself.
            world.method_39279(pos, this, 10);
        }

        /** Rechecks the zone every 10 ticks and updates the powered state. */
        @Override
        protected void method_9588(class_2680 state, class_3218 world,
                                   class_2338 pos, class_5819 random) {
            class_2350 f = state.method_11654(FACING);
            // Worked example for FACING north at (0,64,0): c is (0,64,-1), the box ends up at x
            // -7..8, y 58..67, z -14..0, so it is 14 deep, 15 wide and 9 tall; expanding adds 7 on
            // both sides only across the facing axis.
            double range = 14;
            // the zone starts at the block in front, is 15 blocks wide and
            // reaches 6 blocks down and 2 up
            class_2338 c = pos.method_10079(f, 1);
            class_238 zone = new class_238(c)
                    .method_1012(f.method_10148() * (range - 1), -6, f.method_10165() * (range - 1))
                    .method_1009(f.method_10166() == class_2350.class_2351.field_11048 ? 0 : range / 2, 0,
                            f.method_10166() == class_2350.class_2351.field_11051 ? 0 : range / 2)
                    .method_1012(0, 2, 0);
            // Spectators are ignored; any other player inside the box counts.
            boolean seen = !world.method_8390(class_1657.class, zone,
                    p -> !p.method_7325()).isEmpty();

            // The state is only written when the result changes, followed by a neighbour update so
            // wiring reacts.
            if (seen != state.method_11654(POWERED)) {
                world.method_8501(pos, state.method_11657(POWERED, seen));
                world.method_8408(pos, this);
            }
            // Rescheduled on every check, so polling continues while the block exists.
            world.method_39279(pos, this, 10);
        }

        @Override
        protected boolean method_9506(class_2680 state) {
            // Marks the block as a redstone source so neighbours query its power.
            return true;
        }

        @Override
        protected int method_9524(class_2680 state, class_1922 world,
                                  class_2338 pos, class_2350 direction) {
            // Full strength 15 on every side while powered, otherwise 0.
            return state.method_11654(POWERED) ? 15 : 0;
        }
    }
}
