/*
 * Groups small, independent block classes as static nested types. An airlock controller owns a
 * block entity that ticks only on the server and is opened when the block is replaced; an oxygen
 * detector polls every 20 ticks and emits a full or zero redstone signal. An emergency box swaps a
 * single kit between its KIT flag and the player, and platforms can search vertically for the next
 * usable platform. The rest set fixed outlines, a facing-dependent lamp shape, or torches with no
 * display effects.
 */
package io.github.telrovex.block;

import com.mojang.serialization.MapCodec;

import io.github.telrovex.block.entity.AirLockControllerBlockEntity;
import io.github.telrovex.oxygen.BreathableZones;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.world.Planets;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2464;
import net.minecraft.class_2527;
import net.minecraft.class_2555;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_5819;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

/**
 * Holder for small block types that need little custom behaviour.
 */
public final class CoreExtraBlocks {

    public static class AirLockSealBlock extends class_2248 {
        public AirLockSealBlock(class_4970.class_2251 settings) {
            super(settings);
        }
    }

    /**
     * Pairs the block with an AirLockControllerBlockEntity created for each placed block.
     */
    public static class AirLockControllerBlock extends class_2237 {
        public AirLockControllerBlock(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        protected MapCodec<? extends class_2237> method_53969() {
            // The codec rebuilds this block from settings via the constructor reference.
            return method_54094(AirLockControllerBlock::new);
        }

        @Override
        protected class_2464 method_9604(class_2680 state) {
            return class_2464.field_11458;
        }

        @Nullable
        @Override
        public class_2586 method_10123(class_2338 pos, class_2680 state) {
            return new AirLockControllerBlockEntity(pos, state);
        }

        @Nullable
        @Override
        public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
            // Clients get no ticker; on the server method_31618 checks that the given type is
            // AIR_LOCK_CONTROLLER before calling tick on the entity.
            return world.field_9236 ? null : method_31618(
                    type, GCBlockEntities.AIR_LOCK_CONTROLLER,
                    (w, p, s, be) -> be.tick());
        }

        @Override
        protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
            // A change to another state of this same block skips this; only replacement by a
            // different block triggers it, and open runs before super so the entity is still
            // present.
            if (!state.method_27852(newState.method_26204())) {
                if (world.method_8321(pos) instanceof AirLockControllerBlockEntity controller) {
                    controller.open();
                }
            }
            super.method_9536(state, world, pos, newState, moved);
        }
    }

    public static class OxygenDetectorBlock extends class_2248 {

        public static final class_2746 POWERED = class_2741.field_12484;

        public OxygenDetectorBlock(class_4970.class_2251 settings) {
            super(settings);
            method_9590(method_9564().method_11657(POWERED, false));
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(POWERED);
        }

        @Override
        protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
            // Placement schedules the first check 20 ticks later; each check schedules the next,
            // so polling continues while the block stays.
            world.method_39279(pos, this, 20);
        }

        @Override
        protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
            // Powered when the planet is breathable or any neighbouring position is in a breathable zone
            boolean oxygen = Planets.get(world).breathable();
            // All six neighbouring block centres are tested, stopping at the first breathable one;
            // a breathable planet makes the result true whatever the loop finds.
            for (class_2350 d : class_2350.values()) {
                if (BreathableZones.isBreathable(world, class_243.method_24953(pos.method_10093(d)))) {
                    oxygen = true;
                    break;
                }
            }
            // The state is written only when the value differs, so a steady reading causes no
            // block updates.
            if (oxygen != state.method_11654(POWERED)) world.method_8501(pos, state.method_11657(POWERED, oxygen));
            world.method_39279(pos, this, 20);
        }

        @Override
        protected boolean method_9506(class_2680 state) {
            // Marks the block as a signal source so method_9524 is queried.
            return true;
        }

        @Override
        protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
            // Same strength toward every direction: 15 with oxygen, 0 without.
            return state.method_11654(POWERED) ? 15 : 0;
        }
    }

    public static class EmergencyBoxBlock extends class_2248 {
        /**
         * True while the box holds a kit; new boxes start full.
         */
        public static final class_2746 KIT = class_2746.method_11825("kit");

        public EmergencyBoxBlock(class_4970.class_2251 settings) {
            super(settings);
            method_9590(method_9564().method_11657(KIT, true));
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(KIT);
        }

        @Override
        protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
            // Refilling needs an empty box and an EMERGENCY_KIT in hand; the server takes one item
            // from the stack and marks the box full.
            if (!state.method_11654(KIT) && stack.method_31574(GCItems.EMERGENCY_KIT)) {
                if (!world.field_9236) {
                    stack.method_57008(1, player);
                    world.method_8501(pos, state.method_11657(KIT, true));
                }
                return class_9062.method_55644(world.field_9236);
            } else {
                // Any other item or a full box returns field_47731, so the use can still reach
                // method_55766 below.
                return class_9062.field_47731;
            }
        }

        @Override
        protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
            if (!state.method_11654(KIT)) {
                return class_1269.field_5811;
            } else {
                if (!world.field_9236) {
                    // A full box hands one new kit to the inventory, clears KIT and plays a sound
                    // with a null player so nearby players, the user included, hear it.
                    player.method_31548().method_7398(new class_1799(GCItems.EMERGENCY_KIT));
                    world.method_8501(pos, state.method_11657(KIT, false));
                    world.method_8396(null, pos, class_3417.field_14567, class_3419.field_15245, 0.6f, 1.2f);
                }
                return class_1269.method_29236(world.field_9236);
            }
        }
    }

    public static class PlatformBlock extends class_2248 {
        /**
         * Maximum number of blocks searched above or below by next.
         */
        public static final int RANGE = 16;
        /**
         * Slab-like outline 6 units high over the full footprint.
         */
        private static final class_265 SHAPE = method_9541(0, 0, 0, 16, 6, 16);
        public PlatformBlock(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
            return SHAPE;
        }

        // Nearest platform in the given vertical direction, or null if it has no two free blocks above it
        public static @Nullable class_2338 next(class_1937 world, class_2338 from, int dir) {
            // dir is expected to be +1 or -1; the start block is skipped, e.g. from y = 64 with
            // dir 1 positions 65 to 80 are checked.
            for (int i = 1; i <= RANGE; i++) {
                class_2338 p = from.method_10086(i * dir);
                // The search stops at the first platform found; if that one is blocked, null is
                // returned without looking further.
                if (world.method_8320(p).method_27852(GCBlocks.PLATFORM)) {
                    // Both blocks above the platform must have empty collision shapes.
                    return world.method_8320(p.method_10084()).method_26220(world, p.method_10084()).method_1110()
                            && world.method_8320(p.method_10086(2)).method_26220(world, p.method_10086(2)).method_1110() ? p : null;
                }
            }
            return null;
        }
    }

    public static class GlowstoneTorchBlock extends class_2527 {
        public GlowstoneTorchBlock(class_4970.class_2251 settings) {
            // Both torch types pass the same particle type to their parent constructors.
            super(class_2398.field_11207, settings);
        }

        @Override
        public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {}
    }

    public static class GlowstoneWallTorchBlock extends class_2555 {
        public GlowstoneWallTorchBlock(class_4970.class_2251 settings) {
            super(class_2398.field_11207, settings);
        }

        @Override
        public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {}
    }

    public static class GratingBlock extends class_2248 {
        /**
         * A 2-unit thick plate at the top of the block, y 14 to 16.
         */
        private static final class_265 SHAPE = method_9541(0, 14, 0, 16, 16, 16);
        public GratingBlock(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
            return SHAPE;
        }
    }

    public static class ArcLampBlock extends class_2248 {
        public static final class_2753 FACING = class_2741.field_12525;
        public ArcLampBlock(class_4970.class_2251 settings) {
            super(settings);
            // Without placement context the lamp faces field_11036.
            method_9590(method_9564().method_11657(FACING, class_2350.field_11036));
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(FACING);
        }

        @Override
        public class_2680 method_9605(class_1750 ctx) {
            // Facing is taken from the side value ctx.method_8038 supplies at placement.
            return method_9564().method_11657(FACING, ctx.method_8038());
        }

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
            // A 10 by 10 box 8 deep on the half opposite the facing, e.g. field_11036 covers y 0
            // to 8 and field_11043 covers z 8 to 16; all six directions are handled, so the switch
            // needs no default.
            return switch (state.method_11654(FACING)) {
                case field_11036 -> method_9541(3, 0, 3, 13, 8, 13);
                case field_11033 -> method_9541(3, 8, 3, 13, 16, 13);
                case field_11043 -> method_9541(3, 3, 8, 13, 13, 16);
                case field_11035 -> method_9541(3, 3, 0, 13, 13, 8);
                case field_11039 -> method_9541(8, 3, 3, 16, 13, 13);
                case field_11034 -> method_9541(0, 3, 3, 8, 13, 13);
            };
        }
    }

    /**
     * Private constructor: the class only groups nested types and is never instantiated.
     */
    private CoreExtraBlocks() {}
}
