package io.github.telrovex.block.entity;

import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCBlocks;

import org.jetbrains.annotations.Nullable;

import net.minecraft.class_1262;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2621;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3917;
import net.minecraft.class_5819;
import net.minecraft.class_7225;

/**
 * A dungeon's treasure chest: 27 slots, locked until a key of its tier is used on it; its tier
 * (1 to 3) comes from its block. The boss of the dungeon refills it when it dies.
 */
public class TreasureChestBlockEntity extends class_2621 {
    /**
     * 27 slots, the same count as method_5439 and three rows of nine on the screen.
     */
    private class_2371<class_1799> inventory = class_2371.method_10213(27, class_1799.field_8037);
    /**
     * Every new chest starts locked until a key opens it.
     */
    private boolean locked = true;

    public TreasureChestBlockEntity(class_2338 pos, class_2680 state) {
        super(GCBlockEntities.TREASURE_CHEST, pos, state);
    }

    public int getTier() {
        class_2680 state = method_11010();
        // Any block other than the tier 2 and tier 3 chests counts as tier 1.
        if (state.method_27852(GCBlocks.TREASURE_CHEST_T3)) return 3;
        return state.method_27852(GCBlocks.TREASURE_CHEST_T2) ? 2 : 1;
    }

    public boolean isLocked() {
        return locked;
    }

    public void unlock() {
        locked = false;
        method_5431();
    }

    /** The chest of the given tier nearest to pos within radius blocks, among loaded chunks; null if none. */
    @Nullable
    public static TreasureChestBlockEntity findClosest(class_3218 world, class_2338 pos, int tier, int radius) {
        TreasureChestBlockEntity best = null;
        double bestDistance = Double.MAX_VALUE;
        // Walks the whole cube of side 2 * radius + 1, so radius 10 visits 9261 positions. The
        // distance check below keeps only the sphere.
        for (class_2338 p : class_2338.method_10097(pos.method_10069(-radius, -radius, -radius), pos.method_10069(radius, radius, radius))) {
            // Unloaded positions are skipped so the search never loads chunks.
            if (!world.method_22340(p)) continue;
            if (world.method_8321(p) instanceof TreasureChestBlockEntity chest && chest.getTier() == tier) {
                double d = p.method_10262(pos);
                // Squared distances are compared. On a tie the chest found first is kept.
                if (d <= (double) radius * radius && d < bestDistance) {
                    bestDistance = d;
                    best = chest;
                }
            }
        }
        return best;
    }

    /** Fills the chest again when its boss dies: its loot, plus the boss's guaranteed item in a random free slot. */
    public void refillForBoss(class_5819 random, class_1799 guaranteed) {
        // Rolls the chest's loot table, if one is set, before the guaranteed item looks for a
        // slot.
        method_11289(null);
        if (!guaranteed.method_7960()) {
            // Starts at a random slot and walks forward, wrapping to 0: from 25, with 25 and 26
            // full, the item lands in slot 0.
            int slot = random.method_43048(inventory.size());
            for (int i = 0; i < inventory.size() && !inventory.get(slot).method_7960(); i++) slot = (slot + 1) % inventory.size();
            // With all 27 slots full, the guaranteed item is not added. A copy is stored, so the
            // caller's stack stays as it is.
            if (inventory.get(slot).method_7960()) inventory.set(slot, guaranteed.method_7972());
        }
        method_5431();
    }

    @Override
    protected class_2561 method_17823() {
        return class_2561.method_43471("container.galacticraft.treasure_chest");
    }

    @Override
    protected class_2371<class_1799> method_11282() {
        return inventory;
    }

    @Override
    protected void method_11281(class_2371<class_1799> inventory) {
        this.inventory = inventory;
    }

    @Override
    protected class_1703 method_5465(int syncId, class_1661 playerInventory) {
        return new class_1707(class_3917.field_17326, syncId, playerInventory, this, 3);
    }

    @Override
    public int method_5439() {
        return 27;
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // A fresh list first, so slots missing from the data end up empty rather than keeping old
        // items.
        inventory = class_2371.method_10213(method_5439(), class_1799.field_8037);
        // A chest that still holds an unrolled loot table reads no items.
        if (!method_54871(nbt)) class_1262.method_5429(nbt, inventory, registryLookup);
        // A chest saved without the key is locked, as every new chest is.
        locked = !nbt.method_10545("Locked") || nbt.method_10577("Locked");
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        // Items are written only when no loot table is pending, matching the read.
        if (!method_54872(nbt)) class_1262.method_5426(nbt, inventory, registryLookup);
        nbt.method_10556("Locked", locked);
    }
}
