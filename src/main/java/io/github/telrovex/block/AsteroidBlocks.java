/*
 * Holds the asteroid blocks as static nested classes under a holder that cannot be instantiated.
 * WalkwayBlock recomputes four horizontal connection flags from matching neighbours.
 * SpaceWartBlock grows through four heights while its support below stays valid. BeamNodeBlock
 * hosts a ticking BeamNodeBlockEntity and passes server-side clicks to it. TelepadBlock and
 * TelepadFakeBlock form a multiblock: placing the centre fills 17 surrounding positions with
 * fakes, and each fake finds the centre by scanning near itself, forwards clicks and breaking to
 * it, and turns to air when no centre is found.
 */
package io.github.telrovex.block;

import com.mojang.serialization.MapCodec;

import io.github.telrovex.block.entity.BeamNodeBlockEntity;
import io.github.telrovex.block.entity.ShortRangeTelepadBlockEntity;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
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
import net.minecraft.class_5558;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

/**
 * Asteroid blocks: walkways, space wart, beam nodes and the short-range telepad.
 */
public final class AsteroidBlocks {

    private AsteroidBlocks() {
    }

    /** Connecting aluminium walkway that links to neighbouring walkways horizontally. */
    public static class WalkwayBlock extends class_2248 {
        public static final class_2746 NORTH = class_2741.field_12489;
        public static final class_2746 EAST = class_2741.field_12487;
        public static final class_2746 SOUTH = class_2741.field_12540;
        public static final class_2746 WEST = class_2741.field_12527;

        public WalkwayBlock(class_4970.class_2251 settings) {
            super(settings);
            // Every direction starts unconnected. Placement and neighbour updates then set the
            // real flags through connect().
            method_9590(method_9564()
                    .method_11657(NORTH, false).method_11657(EAST, false).method_11657(SOUTH, false).method_11657(WEST, false));
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(NORTH, EAST, SOUTH, WEST);
        }

        /**
         * Each flag is true only when the neighbour on that side is this exact block instance, so
         * a walkway does not link to other blocks or to differently registered walkway variants.
         */
        private class_2680 connect(class_1922 world, class_2338 pos, class_2680 state) {
            return state
                    .method_11657(NORTH, world.method_8320(pos.method_10095()).method_27852(this))
                    .method_11657(EAST, world.method_8320(pos.method_10078()).method_27852(this))
                    .method_11657(SOUTH, world.method_8320(pos.method_10072()).method_27852(this))
                    .method_11657(WEST, world.method_8320(pos.method_10067()).method_27852(this));
        }

        @Override
        public class_2680 method_9605(class_1750 ctx) {
            // The connections are computed from the world at placement, so the first state already
            // matches its neighbours.
            return connect(ctx.method_8045(), ctx.method_8037(), method_9564());
        }

        @Override
        protected class_2680 method_9559(class_2680 state, class_2350 direction,
                                         class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
            // Only updates along a horizontal axis recompute the flags, and then all four sides
            // are rechecked. Updates from above or below return the state unchanged.
            return direction.method_10166().method_10179() ? connect(world, pos, state) : state;
        }
    }

    /** Space wart: grows on asteroid rock or soul sand. */
    public static class SpaceWartBlock extends class_2248 {
        /**
         * AGE indexes SHAPES, which has four entries. The growth logic never raises it past 3, so
         * the lookup stays in range.
         */
        public static final class_2758 AGE = class_2741.field_12497;

        public SpaceWartBlock(class_4970.class_2251 settings) {
            super(settings);
            method_9590(method_9564().method_11657(AGE, 0));
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(AGE);
        }

        /**
         * Heights 5, 8, 11 and 14 pixels, each stage 3 taller. For example, age 2 gives a box
         * 11/16 of a block high.
         */
        private static final class_265[] SHAPES = {
                class_2248.method_9541(0, 0, 0, 16, 5, 16),
                class_2248.method_9541(0, 0, 0, 16, 8, 16),
                class_2248.method_9541(0, 0, 0, 16, 11, 16),
                class_2248.method_9541(0, 0, 0, 16, 14, 16),
        };

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos,
                                        class_3726 context) {
            return SHAPES[state.method_11654(AGE)];
        }

        @Override
        protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
            // Support is any of the three asteroid rock blocks or class_2246.field_10114. Other
            // blocks below make placement invalid.
            class_2680 below = world.method_8320(pos.method_10074());
            return below.method_27852(GCBlocks.ASTEROID_ROCK) || below.method_27852(GCBlocks.ASTEROID_ROCK_1)
                    || below.method_27852(GCBlocks.ASTEROID_ROCK_2) || below.method_27852(class_2246.field_10114);
        }

        @Override
        protected class_2680 method_9559(class_2680 state, class_2350 direction,
                                         class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
            // Any neighbour update rechecks survival through method_9558. Once the block below
            // stops being valid support, the wart becomes air.
            return !state.method_26184(world, pos) ? class_2246.field_10124.method_9564() : state;
        }

        @Override
        protected boolean method_9542(class_2680 state) {
            // Random ticks are requested only while AGE is below 3, so a fully grown wart gets no
            // more ticks.
            return state.method_11654(AGE) < 3;
        }

        @Override
        protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
            // Each random tick has a 1 in 10 chance to add one age. Going from 0 to 3 needs three
            // successes, about 30 random ticks on average. Flag 2 updates clients without
            // notifying neighbours.
            if (random.method_43048(10) == 0) {
                world.method_8652(pos, state.method_11657(AGE, state.method_11654(AGE) + 1), 2);
            }
        }
    }

    /** Beam node; the receiver variant faces the block it was placed against. */
    public static class BeamNodeBlock extends class_2237 {
        public static final class_2753 FACING = class_2741.field_12525;
        /**
         * Chooses both the placement facing and which shape branch is used.
         */
        private final boolean receiver;

        public BeamNodeBlock(class_4970.class_2251 settings, boolean receiver) {
            super(settings);
            this.receiver = receiver;
            method_9590(method_9564().method_11657(FACING, class_2350.field_11033));
        }

        @Override
        protected MapCodec<? extends class_2237> method_53969() {
            return method_54094(s -> new BeamNodeBlock(s, false));
        }

        public boolean isReceiver() {
            return receiver;
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(FACING);
        }

        @Override
        public class_2680 method_9605(class_1750 ctx) {
            // Receiver faces into the clicked block; the emitter always points down.
            return method_9564().method_11657(FACING, receiver
                    ? ctx.method_8038().method_10153() : class_2350.field_11033);
        }

        @Override
        protected class_2464 method_9604(class_2680 state) {
            // Overridden because class_2237 blocks do not render their block model by default.
            return class_2464.field_11456;
        }

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos,
                                        class_3726 context) {
            if (!receiver) {
                return class_2248.method_9541(2, 0, 2, 14, 16, 14); // emitter: thin column
            }
            // Receiver: a smaller block set against its facing side.
            return switch (state.method_11654(FACING)) {
                case field_11033 -> class_2248.method_9541(3, 0, 3, 13, 12, 13);
                case field_11036 -> class_2248.method_9541(3, 4, 3, 13, 16, 13);
                case field_11043 -> class_2248.method_9541(3, 3, 0, 13, 13, 12);
                case field_11035 -> class_2248.method_9541(3, 3, 4, 13, 13, 16);
                case field_11039 -> class_2248.method_9541(0, 3, 3, 12, 13, 13);
                case field_11034 -> class_2248.method_9541(4, 3, 3, 16, 13, 13);
            };
        }

        @Nullable
        @Override
        public class_2586 method_10123(class_2338 pos, class_2680 state) {
            return new BeamNodeBlockEntity(pos, state);
        }

        @Nullable
        @Override
        public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
            // method_31618 returns the ticker only when the requested type is BEAM_NODE. Unlike
            // the boss spawner, this ticker is returned on both client and server.
            return method_31618(type, GCBlockEntities.BEAM_NODE,
                    (w, p, s, be) -> be.tick());
        }

        @Override
        protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
            // Only the server cycles the target. The client just takes its result from
            // method_29236 with the side flag, so the cycling happens once per click.
            if (!world.field_9236 && world.method_8321(pos) instanceof BeamNodeBlockEntity be) {
                be.cycleTarget(player);
            }
            return class_1269.method_29236(world.field_9236);
        }
    }

    /** The centre block of the short-range telepad. */
    public static class TelepadBlock extends MachineBlock {
        public TelepadBlock(class_4970.class_2251 settings) {
            // The block entity type is passed as a supplier, so the field is read later rather
            // than when the block is built. In onInitialize, blocks are registered before block
            // entities.
            super(settings, () -> GCBlockEntities.SHORT_RANGE_TELEPAD, ShortRangeTelepadBlockEntity::new);
        }

        @Override
        protected class_2464 method_9604(class_2680 state) {
            return class_2464.field_11456;
        }

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos,
                                        class_3726 context) {
            // Low deck so players can walk onto the pad.
            return class_2248.method_9541(0, 0, 0, 16, 9, 16);
        }

        @Override
        public class_2680 method_9605(class_1750 ctx) {
            // Placement is cancelled by returning null if any of the 17 part positions fails
            // method_45474. The fakes are written only after this check passes.
            class_1937 world = ctx.method_8045();
            class_2338 pos = ctx.method_8037();
            for (class_2338 p : parts(pos)) {
                if (!world.method_8320(p).method_45474()) return null;
            }
            return super.method_9605(ctx);
        }

        @Override
        public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
            // After normal placement, writes a fake at every part position with flag 3, which
            // updates neighbours and clients.
            super.method_9567(world, pos, state, placer, stack);
            for (class_2338 p : parts(pos)) {
                world.method_8652(p, GCBlocks.TELEPAD_FAKE.method_9564(), 3);
            }
        }

        @Override
        protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
            // Runs only when the block really changes to a different block, not on a state change
            // of the telepad itself. The block entity is told first, then only positions still
            // holding fakes are cleared, so other blocks placed there are kept. super runs last.
            if (!state.method_27852(newState.method_26204())) {
                if (world.method_8321(pos) instanceof ShortRangeTelepadBlockEntity be) {
                    be.onRemoved();
                }
                for (class_2338 p : parts(pos)) {
                    if (world.method_8320(p).method_27852(GCBlocks.TELEPAD_FAKE)) {
                        world.method_8652(p, class_2246.field_10124.method_9564(), 3);
                    }
                }
            }
            super.method_9536(state, world, pos, newState, moved);
        }

        /** The fake blocks: the ring around {@code centre} and the full layer two blocks above it. */
        public static List<class_2338> parts(class_2338 centre) {
            // y takes only 0 and 2, leaving the layer directly above the centre empty. Only the
            // centre itself is skipped, so the list holds 8 ring positions plus 9 above, 17 in
            // all.
            List<class_2338> list = new ArrayList<>();
            for (int y = 0; y < 3; y += 2) { // centre layer and the layer two above
                for (int x = -1; x <= 1; x++) {
                    for (int z = -1; z <= 1; z++) {
                        if (x != 0 || y != 0 || z != 0) {
                            list.add(centre.method_10069(x, y, z));
                        }
                    }
                }
            }
            return list;
        }
    }

    /** One of the telepad's fake blocks; forwards clicks and breaking to the centre. */
    public static class TelepadFakeBlock extends class_2248 {
        public TelepadFakeBlock(class_4970.class_2251 settings) {
            super(settings);
        }

        /** The telepad centre, given the position of any part. */
        @Nullable
        static class_2338 findCentre(class_1922 world, class_2338 pos) {
            // Scans a 3 by 3 by 3 box from two below to level with the part. This covers ring
            // fakes, whose centre is level with them, and upper fakes, whose centre is two below.
            // The first match in iteration order wins. The iterated position is copied because the
            // iteration reuses one mutable position.
            for (class_2338 p : class_2338.method_10097(pos.method_10069(-1, -2, -1), pos.method_10069(1, 0, 1))) {
                if (world.method_8320(p).method_27852(GCBlocks.SHORT_RANGE_TELEPAD)) {
                    return p.method_10062();
                }
            }
            return null;
        }

        @Override
        protected class_2464 method_9604(class_2680 state) {
            return class_2464.field_11455;
        }

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos,
                                        class_3726 context) {
            // A ring fake returns the centre's 9-pixel deck, so the whole 3 by 3 floor is level.
            // An upper fake returns a 9-pixel slab from y 7 to 16. With no centre found, the
            // class_259.method_1077 shape is used.
            class_2338 c = findCentre(world, pos);
            // Parts level with the centre share its low deck; the upper layer fills the top of the block.
            if (c != null && c.method_10264() == pos.method_10264()) {
                return class_2248.method_9541(0, 0, 0, 16, 9, 16);
            }
            return c != null ? class_2248.method_9541(0, 7, 0, 16, 16, 16) : class_259.method_1077();
        }

        @Override
        protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos,
                                          class_1657 player, class_3965 hit) {
            class_2338 c = findCentre(world, pos);
            // With no centre in range the click returns class_1269.field_5811 without acting.
            if (c == null) return class_1269.field_5811;
            // Forward the click to the centre, with the hit moved onto it.
            return world.method_8320(c).method_55781(world, player, hit.method_29328(c));
        }

        @Override
        public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
            class_2338 c = findCentre(world, pos);
            // Breaking any part breaks the whole structure.
            if (c != null && !world.field_9236) {
                // Breaking the centre runs TelepadBlock.method_9536, which clears the remaining
                // fakes. Drops come from the centre only when the player is not in creative mode.
                world.method_8651(c, !player.method_7337(), player);
            }
            return super.method_9576(world, pos, state, player);
        }

        @Override
        protected class_2680 method_9559(class_2680 state, class_2350 direction,
                                         class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
            // Any neighbour update that finds no centre in range turns this fake into air, which
            // also removes fakes left without a centre.
            return findCentre(world, pos) == null ? class_2246.field_10124.method_9564() : state;
        }
    }
}
