/*
 * Stores energy as an integer component on a single-item stack, capped at 15000. The static
 * helpers read, draw and add energy, and the overrides turn that value into a bar and a tooltip.
 * The infinite variant always reports full charge, hands out any requested amount without changing
 * the stack, and accepts nothing.
 */
package io.github.telrovex.item;

import io.github.telrovex.registry.GCDataComponents;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

/** Energy storage item with a fixed capacity; the infinite variant never drains. */
public class BatteryItem extends class_1792 {
    public static final int CAPACITY = 15000;
    private final boolean infinite;

    public BatteryItem(boolean infinite, class_1792.class_1793 settings) {
        // Forces a stack size of 1 so that each stack holds one charge value.
        super(settings.method_7889(1));
        this.infinite = infinite;
    }

    public static int getEnergy(class_1799 stack) {
        if (!(stack.method_7909() instanceof BatteryItem b)) return 0;
        // Non-battery stacks read as 0, and an infinite battery always reads as full capacity.
        return b.infinite ? CAPACITY : stack.method_57825(GCDataComponents.ENERGY, 0);
    }

    /** Extracts energy from the stack, returning the amount actually drawn. */
    public static int extract(class_1799 stack, int amount) {
        if (!(stack.method_7909() instanceof BatteryItem b)) return 0;
        if (b.infinite) return amount;
        int current = getEnergy(stack);
        // For example, with 400 stored and 1000 asked, 400 is drawn and 0 is left.
        int drawn = Math.min(current, amount);
        stack.method_57379(GCDataComponents.ENERGY, current - drawn);
        return drawn;
    }

    /** Inserts energy into the stack, returning the amount actually accepted. */
    public static int insert(class_1799 stack, int amount) {
        if (!(stack.method_7909() instanceof BatteryItem b) || b.infinite) return 0;
        int current = getEnergy(stack);
        // For example, with 14000 stored and 5000 offered, 1000 is accepted, filling the battery
        // to 15000.
        int accepted = Math.min(CAPACITY - current, amount);
        stack.method_57379(GCDataComponents.ENERGY, current + accepted);
        return accepted;
    }

    @Override
    public boolean method_31567(class_1799 stack) {
        return !infinite;
    }

    @Override
    public int method_31569(class_1799 stack) {
        // Maps the charge onto 0 to 13: 7500 gives 6.5, which rounds to 7.
        return Math.round(13.0F * getEnergy(stack) / (float) CAPACITY);
    }

    @Override
    public int method_31571(class_1799 stack) {
        return 0x55FF55;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Infinite batteries show an infinity sign in place of the stored number.
        tooltip.add(class_2561.method_43469("tooltip.galacticraft.energy", infinite ? "\u221E" : getEnergy(stack), CAPACITY)
                .method_27692(class_124.field_1060));
    }
}
