package io.github.telrovex.util;

import io.github.telrovex.item.CanisterItem;
import io.github.telrovex.registry.GCDataComponents;
import io.github.telrovex.registry.GCItems;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2371;

/**
 * Drain / fill a fluid tank from a single inventory slot. The slot holds
 * either the plain full/empty bucket or a {@link CanisterItem} canister.
 */
public final class FluidContainers {
    public static final int BUCKET = 1000;

    /**
     * Pulls fluid out of a container in the given slot into the tank.
     *
     * @param bucket   the plain full bucket holding this fluid
     * @param canister the (full) canister holding this fluid
     * @return the tank amount after draining
     */
    public static int drainInto(class_2371<class_1799> inv, int slot, class_1792 bucket, class_1792 canister,
                                int tankAmount, int tankCapacity) {
        class_1799 stack = inv.get(slot);
        int space = tankCapacity - tankAmount;
        // A bucket is all or nothing, so it is drained only when the tank has room for a full
        // 1000; with 999 free it stays in the slot.
        if (stack.method_31574(bucket) && space >= BUCKET) {
            inv.set(slot, new class_1799(class_1802.field_8550));
            return tankAmount + BUCKET;
        }
        // A canister can be drained partly: CanisterItem.drain reports through drained[0] how much
        // it moved, at most the free space.
        if (stack.method_31574(canister) && space > 0) {
            int[] drained = new int[1];
            inv.set(slot, CanisterItem.drain(stack, space, drained));
            return tankAmount + drained[0];
        }
        return tankAmount;
    }

    /**
     * Pushes fluid from the tank into an empty bucket or empty/part-filled canister.
     *
     * @param bucket   the plain full bucket holding this fluid
     * @param canister the (full) canister holding this fluid
     * @return the tank amount after filling
     */
    public static int fillFrom(class_2371<class_1799> inv, int slot, class_1792 bucket, class_1792 canister, int tankAmount) {
        class_1799 stack = inv.get(slot);
        // Only a single empty bucket is filled, since the whole slot is replaced by one full
        // bucket and a larger stack would lose the rest.
        if (stack.method_31574(class_1802.field_8550) && stack.method_7947() == 1 && tankAmount >= BUCKET) {
            inv.set(slot, new class_1799(bucket));
            return tankAmount - BUCKET;
        }
        if (stack.method_31574(GCItems.EMPTY_CANISTER) && stack.method_7947() == 1 && tankAmount > 0) {
            // A fresh canister takes at most 1000; with 300 in the tank it gets 300 and the tank
            // goes to 0.
            int put = Math.min(BUCKET, tankAmount);
            class_1799 filled = new class_1799(canister);
            filled.method_57379(GCDataComponents.FLUID_AMOUNT, put);
            inv.set(slot, filled);
            return tankAmount - put;
        }
        if (stack.method_31574(canister) && tankAmount > 0) {
            int current = CanisterItem.getAmount(stack);
            // Tops up a part-filled canister to 1000; with 700 in it and 500 in the tank, 300
            // moves and 200 stay in the tank.
            int put = Math.min(BUCKET - current, tankAmount);
            // A canister that is already full gives put of 0 and changes nothing.
            if (put > 0) {
                stack.method_57379(GCDataComponents.FLUID_AMOUNT, current + put);
                return tankAmount - put;
            }
        }
        return tankAmount;
    }

    private FluidContainers() {}
}
