package io.github.telrovex.block;

import io.github.telrovex.oxygen.BreathableZones;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.world.Planets;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2527;
import net.minecraft.class_2555;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * Torches that only burn in a breathable atmosphere. Without oxygen they turn
 * into their unlit variants; back in an atmosphere they re-light.
 *
 * <p>The unlit variants re-check on their random tick.
 */
public final class UnlitTorchBlock
{
    private UnlitTorchBlock() {}

    /**
     * Air counts if the whole planet is breathable, or if the block centre is inside a breathable
     * zone.
     */
    public static boolean hasOxygen(class_1937 world, class_2338 pos)
    {
        return Planets.get(world).breathable()
                || BreathableZones.isBreathable(world, pos.method_46558());
    }

    /** Swaps a torch to or from its unlit form depending on the oxygen at its position. */
    public static void update(class_1937 world, class_2338 pos, class_2680 state)
    {
        // Block swaps are done on the server only and sent to clients by the flag-3 update.
        if (world.field_9236) return;
        boolean oxygen = hasOxygen(world, pos);

        // Each branch needs both the oxygen check and the right block, so a torch already in the
        // matching form is left unchanged.
        if (!oxygen && state.method_27852(class_2246.field_10336)) // TORCH
        {
            world.method_8652(pos, GCBlocks.UNLIT_TORCH.method_9564(), 3);
        }
        else if (!oxygen && state.method_27852(class_2246.field_10099)) // WALL_TORCH
        {
            // The wall torch keeps its facing so it stays on the same wall face.
            world.method_8652(pos, GCBlocks.UNLIT_WALL_TORCH.method_9564()
                    .method_11657(class_2555.field_11731, state.method_11654(class_2555.field_11731)), 3);
        }
        else if (oxygen && state.method_27852(GCBlocks.UNLIT_TORCH))
        {
            world.method_8652(pos, class_2246.field_10336.method_9564(), 3);
        }
        else if (oxygen && state.method_27852(GCBlocks.UNLIT_WALL_TORCH))
        {
            world.method_8652(pos, class_2246.field_10099.method_9564()
                    .method_11657(class_2555.field_11731, state.method_11654(class_2555.field_11731)), 3);
        }
    }

    public static class Standing extends class_2527
    {
        public Standing(class_4970.class_2251 settings)
        {
            // The particle type handed to the parent is never used, since the display tick below
            // is overridden to do nothing.
            super(class_2398.field_11251, settings);
        }

        @Override
        public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random)
        {
            // No flame: the torch is unlit.
        }

        @Override
        protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random)
        {
            // Only the unlit forms get this tick, so lit torches rely on being updated from
            // elsewhere.
            UnlitTorchBlock.update(world, pos, state);
        }
    }

    public static class Wall extends class_2555
    {
        public Wall(class_4970.class_2251 settings)
        {
            super(class_2398.field_11251, settings);
        }

        @Override
        public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random)
        {
            // No flame: the torch is unlit.
        }

        @Override
        protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random)
        {
            UnlitTorchBlock.update(world, pos, state);
        }
    }
}
