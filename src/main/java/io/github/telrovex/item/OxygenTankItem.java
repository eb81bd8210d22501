/*
 * Tank items store oxygen in the OXYGEN component, bounded by a per-item capacity. The infinite
 * flag makes reads report full capacity and makes setOxygen and fill do nothing. The static
 * helpers accept any stack and return 0 or skip it when the item is not an OxygenTankItem, so
 * arbitrary slot contents can be passed in. Every tank is set up as gear for TANK_1 with a stack
 * size of one.
 */
package io.github.telrovex.item;

import io.github.telrovex.oxygen.GCPlayerData;
import io.github.telrovex.registry.GCDataComponents;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_3532;

/** Oxygen tanks worn in the player's tank slots. */
public class OxygenTankItem extends GearItem {
    private final int capacity;
    private final boolean infinite;

    public OxygenTankItem(int capacity, boolean infinite, class_1792.class_1793 settings) {
        // TANK_1 is always passed as the gear slot. Where equip places a tank depends on each
        // Slot's accepts check, not on this value.
        super(GCPlayerData.Slot.TANK_1, settings.method_7889(1));
        this.capacity = capacity;
        this.infinite = infinite;
    }

    public int getCapacity() { return capacity; }
    public boolean isInfinite() { return infinite; }

    public static int getOxygen(class_1799 stack) {
        if (!(stack.method_7909() instanceof OxygenTankItem tank)) return 0;
        // A missing component reads as 0, so a new stack is empty until createFull or fill writes
        // to it.
        return tank.infinite ? tank.capacity : stack.method_57825(GCDataComponents.OXYGEN, 0);
    }

    /** Sets stored oxygen, clamped to capacity; no-op on infinite tanks. */
    public static void setOxygen(class_1799 stack, int amount) {
        if (stack.method_7909() instanceof OxygenTankItem tank && !tank.infinite) {
            // Clamps to 0..capacity: with capacity 900, setting 1200 stores 900 and setting -5
            // stores 0.
            stack.method_57379(GCDataComponents.OXYGEN, class_3532.method_15340(amount, 0, tank.capacity));
        }
    }

    /** Fills the tank by up to {@code amount}, returning how much was added. */
    public static int fill(class_1799 stack, int amount) {
        if (!(stack.method_7909() instanceof OxygenTankItem tank) || tank.infinite) return 0;
        int current = getOxygen(stack);
        // With capacity 900 and 850 stored, fill 100 adds and returns 50. A negative amount writes
        // nothing and returns that negative value.
        int added = Math.min(amount, tank.capacity - current);
        if (added > 0) setOxygen(stack, current + added);
        return added;
    }

    /** A new, completely filled stack of this tank. */
    public class_1799 createFull() {
        class_1799 stack = new class_1799(this);
        setOxygen(stack, capacity);
        return stack;
    }

    /**
     * Only finite tanks show a bar.
     */
    public boolean method_31567(class_1799 stack) { return !infinite; }

    public int method_31569(class_1799 stack) {
        // Rounded onto 0..13: 450 of 900 gives 6.5, which rounds to 7.
        return Math.round(13.0f * getOxygen(stack) / capacity);
    }

    public int method_31571(class_1799 stack) { return 0x3FBFFF; }

    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        if (infinite) {
            tooltip.add(class_2561.method_43470("\u221E").method_27692(class_124.field_1075));
        } else {
            tooltip.add(class_2561.method_43469("tooltip.galacticraft.oxygen", getOxygen(stack), capacity)
                .method_27692(class_124.field_1075));
        }
    }
}
