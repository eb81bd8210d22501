/*
 * Models a canister that holds up to 1000 mB of one fluid, supplied lazily so the fluid is
 * resolved only when asked for. New stacks start full through a default component. drain returns
 * the stack to keep and swaps in an empty canister once nothing remains. The bar and tooltip show
 * the current amount.
 */
package io.github.telrovex.item;

import io.github.telrovex.registry.GCDataComponents;
import io.github.telrovex.registry.GCItems;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_3611;

/**
 * Fluid canister holding up to {@link #CAPACITY} mB; a fully drained canister
 * turns into an empty canister.
 */
public class CanisterItem extends class_1792 {
    public static final int CAPACITY = 1000;

    private final Supplier<class_3611> fluid;

    public CanisterItem(Supplier<class_3611> fluid, class_1792.class_1793 settings) {
        // The default amount is CAPACITY, so stacks made without a value start full.
        super(settings.method_7889(1).method_57349(GCDataComponents.FLUID_AMOUNT, CAPACITY));
        this.fluid = fluid;
    }

    public class_3611 getFluid() {
        return fluid.get();
    }

    public static int getAmount(class_1799 stack) {
        return stack.method_57825(GCDataComponents.FLUID_AMOUNT, 0);
    }

    /** Drains up to {@code amount} mB, returning the stack to leave behind (empty canister when drained out). */
    public static class_1799 drain(class_1799 stack, int amount, int[] drained) {
        // drained must have at least one element; slot 0 receives the amount actually taken.
        int current = getAmount(stack);
        int take = Math.min(current, amount);
        drained[0] = take;
        // For example, with 200 held and 500 asked, drained[0] is 200 and a fresh empty canister
        // comes back; with 1000 held and 300 asked, a copy holding 700 comes back.
        if (current - take <= 0) return new class_1799(GCItems.EMPTY_CANISTER);
        class_1799 copy = stack.method_7972();
        copy.method_57379(GCDataComponents.FLUID_AMOUNT, current - take);
        return copy;
    }

    @Override
    public boolean method_31567(class_1799 stack) {
        // The bar shows only when the canister is not full.
        return getAmount(stack) < CAPACITY;
    }

    @Override
    public int method_31569(class_1799 stack) {
        return Math.round(13.0F * getAmount(stack) / (float) CAPACITY);
    }

    @Override
    public int method_31571(class_1799 stack) {
        // The bar colour is chosen by identity: the fuel canister gets one colour and every other
        // canister gets the other.
        return this == GCItems.FUEL_CANISTER ? 0xE5C421 : 0x332C1F;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43469("tooltip.galacticraft.fuel", getAmount(stack), CAPACITY)
                .method_27692(class_124.field_1080));
    }
}
