/*
 * Places a 54-slot chest block whose block entity is filled by the parachest entity through fill.
 * Using it opens a six-row container view on the server. Breaking or replacing the block scatters
 * its cargo. The slots are written to and read from the block entity's saved data.
 */
package io.github.telrovex.block;

import com.mojang.serialization.MapCodec;

import io.github.telrovex.registry.GCBlockEntities;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import net.minecraft.class_1262;
import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2464;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2621;
import net.minecraft.class_2680;
import net.minecraft.class_3917;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_7225;

/** The chest a parachest entity leaves where it lands, holding the cargo it carried. */
public class ParachestBlock extends class_2237 {
    public ParachestBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return method_54094(ParachestBlock::new);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Each placed chest gets its own empty 54-slot inventory.
        return new Entity(pos, state);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Opens on the server only; the block entity is its own screen handler factory.
        if (!world.field_9236 && world.method_8321(pos) instanceof Entity chest) player.method_17355(chest);
        return class_1269.method_29236(world.field_9236);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // The cargo drops when the chest is broken or replaced.
        if (!state.method_27852(newState.method_26204()) && world.method_8321(pos) instanceof Entity chest)
            class_1264.method_5451(world, pos, chest);
        super.method_9536(state, world, pos, newState, moved);
    }

    /** The parachest's 54 slots. */
    public static class Entity extends class_2621 {
        /**
         * 54 slots, six rows of nine, matching method_5439 and the six rows passed to the
         * container view.
         */
        private class_2371<class_1799> inventory = class_2371.method_10213(54, class_1799.field_8037);

        public Entity(class_2338 pos, class_2680 state) {
            super(GCBlockEntities.PARACHEST, pos, state);
        }

        /** Puts the stacks into the first slots, in order (at most 54). */
        public void fill(List<class_1799> items) {
            // Items past the 54th are ignored, and slots after the list's end keep what they held.
            for (int i = 0; i < items.size() && i < inventory.size(); i++) inventory.set(i, items.get(i));
            // Marks the block entity dirty so the new cargo is saved.
            method_5431();
        }

        @Override
        protected class_2561 method_17823() {
            return class_2561.method_43471("block.galacticraft.parachest");
        }

        @Override
        protected class_2371<class_1799> method_11282() {
            return inventory;
        }

        @Override
        protected void method_11281(class_2371<class_1799> inventory) {
            // Replaces the whole list; used when vanilla code swaps in a new inventory.
            this.inventory = inventory;
        }

        @Override
        protected class_1703 method_5465(int syncId, class_1661 playerInventory) {
            // Six rows are shown, matching the 54 slots.
            return new class_1707(class_3917.field_17327, syncId, playerInventory, this, 6);
        }

        @Override
        public int method_5439() {
            return 54;
        }

        @Override
        protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
            super.method_11014(nbt, registryLookup);
            // A fresh list is made first, so slots missing from the saved data come back empty
            // instead of keeping old stacks.
            inventory = class_2371.method_10213(method_5439(), class_1799.field_8037);
            class_1262.method_5429(nbt, inventory, registryLookup);
        }

        @Override
        protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
            super.method_11007(nbt, registryLookup);
            // Written after super so the slots sit beside the base container data.
            class_1262.method_5426(nbt, inventory, registryLookup);
        }
    }
}
