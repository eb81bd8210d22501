package io.github.telrovex.block;

import io.github.telrovex.block.entity.MachineBlockEntity;
import io.github.telrovex.block.entity.MinerBaseBlockEntity;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCItems;

import org.jetbrains.annotations.Nullable;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

/**
 * The astro miner base: eight base parts placed as a 2x2x2 cube become one base, a full block
 * (with the base's block entity) at the cube's minimum corner and seven proxies. Breaking any of
 * them takes the whole base down and gives the eight parts back.
 */
public final class MinerBaseBlocks {
    /** Set while a base is being assembled or taken down, so its own block changes don't recurse. */
    private static boolean changing;

    /** The base part, as placed by the player. */
    public static class PartBlock extends class_2248 {
        public PartBlock(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
            super.method_9567(world, pos, state, placer, stack);
            // Assembly happens only on the server; flag 3 sends the new blocks to clients.
            if (world.field_9236) return;
            // Any of the eight cubes containing pos may be complete; the first one found is used.
            for (class_2338 corner : class_2338.method_10097(pos.method_10069(-1, -1, -1), pos)) {
                // corner runs from pos - (1,1,1) to pos, the minimum corners of the eight 2x2x2
                // cubes that contain pos.
                if (isCube(world, corner)) {
                    // The iterated position is mutable and reused, so a copy is passed.
                    assemble(world, corner.method_10062());
                    return;
                }
            }
        }

        /**
         * Covers the eight positions from corner to corner + (1,1,1), all of which must be
         * MINER_BASE.
         */
        private static boolean isCube(class_1922 world, class_2338 corner) {
            for (class_2338 p : class_2338.method_10097(corner, corner.method_10069(1, 1, 1)))
                if (!world.method_8320(p).method_27852(GCBlocks.MINER_BASE)) return false;
            return true;
        }

        private static void assemble(class_1937 world, class_2338 corner) {
            changing = true;
            try {
                // corner comes first in the iteration, so the full block and its block entity
                // exist before any proxy.
                for (class_2338 p : class_2338.method_10097(corner, corner.method_10069(1, 1, 1)))
                    world.method_8652(p, (p.equals(corner) ? GCBlocks.MINER_BASE_FULL : GCBlocks.MINER_BASE_PROXY).method_9564(), 3);
            } finally {
                // Cleared even if a set throws, or later breaks would never take a base down.
                changing = false;
            }
        }
    }

    /** The assembled base's master block, at its minimum corner; drawn by its block entity renderer. */
    public static class FullBlock extends MachineBlock {
        public FullBlock(class_4970.class_2251 settings) {
            super(settings, () -> GCBlockEntities.MINER_BASE, MinerBaseBlockEntity::new);
        }

        /** The master of the base at pos: pos itself for the full block, the full block next to a proxy, else null. */
        @Nullable
        public static class_2338 master(class_1937 world, class_2338 pos) {
            if (world.method_8320(pos).method_27852(GCBlocks.MINER_BASE_FULL)) return pos;
            if (!world.method_8320(pos).method_27852(GCBlocks.MINER_BASE_PROXY)) return null;
            // The full block sits at the cube's minimum corner, so it is at most one step lower on
            // each axis than any proxy. The hit is copied because the iterated position is reused.
            for (class_2338 p : class_2338.method_10097(pos.method_10069(-1, -1, -1), pos))
                if (world.method_8320(p).method_27852(GCBlocks.MINER_BASE_FULL)) return p.method_10062();
            return null;
        }

        @Override
        protected class_2464 method_9604(class_2680 state) {
            // Nothing is drawn from a model; the block entity renderer draws the base.
            return class_2464.field_11455;
        }

        @Override
        protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
                                          class_1657 player, class_1268 hand, class_3965 hit) {
            return forMiner(stack);
        }

        @Override
        protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
            // Runs only when the full block itself goes, and not while a base is being assembled
            // or taken down.
            if (!state.method_27852(newState.method_26204()) && !changing) takeDown(world, pos);
            // Comes after takeDown, which still needs the block entity that this removes.
            super.method_9536(state, world, pos, newState, moved);
        }
    }

    /** The seven other blocks of an assembled base; using one uses the base. */
    public static class ProxyBlock extends class_2248 {
        public ProxyBlock(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        protected class_2464 method_9604(class_2680 state) {
            // Proxies draw nothing of their own; the base is drawn at its full block.
            return class_2464.field_11455;
        }

        @Override
        protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
                                          class_1657 player, class_1268 hand, class_3965 hit) {
            return forMiner(stack);
        }

        @Override
        protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
            class_2338 master = FullBlock.master(world, pos);
            // A proxy with no full block next to it does not handle the use.
            if (master == null) return class_1269.field_5811;
            // Opens the master's screen, on the server only.
            if (!world.field_9236 && world.method_8321(master) instanceof MachineBlockEntity be) player.method_17355(be);
            return class_1269.method_29236(world.field_9236);
        }

        @Override
        protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
            if (!state.method_27852(newState.method_26204()) && !changing) {
                // The proxy is gone already, so its master is looked for among its neighbours.
                for (class_2338 p : class_2338.method_10097(pos.method_10069(-1, -1, -1), pos))
                    if (world.method_8320(p).method_27852(GCBlocks.MINER_BASE_FULL)) {
                        // Copied because the iterated position is reused; only the first base
                        // found is taken down.
                        takeDown(world, p.method_10062());
                        break;
                    }
            }
            super.method_9536(state, world, pos, newState, moved);
        }
    }

    /** An astro miner in hand is used on the base (and links it) instead of the base's screen opening. */
    private static class_9062 forMiner(class_1799 stack) {
        // Any other item goes on to the default use, which opens the screen.
        return stack.method_31574(GCItems.ASTRO_MINER) ? class_9062.field_47732 : class_9062.field_47731;
    }

    /** Removes the base whose master is at master: unlinks its miner, drops its hold and the eight parts. */
    private static void takeDown(class_1937 world, class_2338 master) {
        // Clients leave the base to the server's block updates.
        if (world.field_9236) return;
        // Set first so the FullBlock and ProxyBlock removals below do not call takeDown again.
        changing = true;
        try {
            // Unlinked and emptied while the block entity still exists; when called from a
            // removal, super has not yet run.
            if (world.method_8321(master) instanceof MinerBaseBlockEntity base) {
                base.unlinkMiner();
                class_1264.method_5451(world, master, base);
            }
            // Only base blocks are cleared, so whatever now stands at the removed position stays.
            for (class_2338 p : class_2338.method_10097(master, master.method_10069(1, 1, 1))) {
                class_2680 s = world.method_8320(p);
                if (s.method_27852(GCBlocks.MINER_BASE_FULL) || s.method_27852(GCBlocks.MINER_BASE_PROXY))
                    world.method_8652(p, class_2246.field_10124.method_9564(), 3);
            }
            // Always eight parts, however many of the base blocks were still standing.
            class_2248.method_9577(world, master, new class_1799(GCBlocks.MINER_BASE, 8));
        } finally {
            // Cleared even on failure, so later removals still take bases down.
            changing = false;
        }
    }

    /**
     * Holder class only; never instantiated.
     */
    private MinerBaseBlocks() {
    }
}
