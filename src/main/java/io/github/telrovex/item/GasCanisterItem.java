/*
 * Canister items keep a fill level in the FLUID_AMOUNT component, which starts at CAPACITY.
 * withAmount caps the level at CAPACITY and turns the stack into an empty canister once the amount
 * reaches zero. The gas string decides behaviour: only "lox" canisters respond to use. They spend
 * liquid oxygen to top up OxygenTankItem stacks in the player's TANK_1 and TANK_2 slots of
 * GCPlayerData, then replace the held stack and sync. The bar and the tooltip read the same
 * amount.
 */
package io.github.telrovex.item;

import io.github.telrovex.oxygen.GCPlayerData;
import io.github.telrovex.registry.GCDataComponents;
import io.github.telrovex.registry.GCItems;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3417;

/** Gas canisters holding one gas; liquid oxygen ones refill the player's oxygen tanks. */
public class GasCanisterItem extends class_1792 {
    public static final int CAPACITY = 1000;
    /** Oxygen units produced per unit of liquid oxygen. */
    public static final int LOX_TO_OXYGEN = 3;

    private final String gas;

    public GasCanisterItem(String gas, class_1792.class_1793 settings) {
        // Every canister stack starts at CAPACITY through the default component and is limited to
        // one item per stack.
        super(settings.method_7889(1).method_57349(GCDataComponents.FLUID_AMOUNT, CAPACITY));
        this.gas = gas;
    }

    public String getGas() { return gas; }

    /**
     * A stack without FLUID_AMOUNT reads as 0.
     */
    public static int getAmount(class_1799 stack) { return stack.method_57825(GCDataComponents.FLUID_AMOUNT, 0); }

    public static class_1799 withAmount(class_1792 item, int amount) {
        // Zero or negative amounts give an EMPTY_CANISTER stack instead of this item, and larger
        // amounts are clamped, so 1500 is stored as 1000.
        if (amount <= 0) return new class_1799(GCItems.EMPTY_CANISTER);
        class_1799 s = new class_1799(item);
        s.method_57379(GCDataComponents.FLUID_AMOUNT, Math.min(amount, CAPACITY));
        return s;
    }

    /** Right-click to fill the worn oxygen tanks as far as the held liquid oxygen allows. */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (!gas.equals("lox")) return class_1271.method_22430(stack);
        if (!world.field_9236) {
            var data = GCPlayerData.get(user);
            // lox is a local running total, and the held stack is only replaced after both tank
            // slots have been visited.
            int lox = getAmount(stack);
            for (var slot : new GCPlayerData.Slot[] {
                GCPlayerData.Slot.TANK_1,
                GCPlayerData.Slot.TANK_2 }) {
                class_1799 tank = data.getStack(slot);
                // An infinite tank reports full capacity from getOxygen, so its space is 0 and no
                // liquid is spent on it.
                if (lox <= 0 || !(tank.method_7909() instanceof OxygenTankItem t)) continue;
                int space = t.getCapacity() - OxygenTankItem.getOxygen(tank);
                // The liquid cost is rounded up so a partial last unit still fills the gap. With
                // space 7, (7+2)/3 = 3 units produce 9 oxygen, and the clamp below cuts that to
                // capacity. With only 2 lox left, use is 2 and adds 6.
                int use = Math.min(lox, (space + LOX_TO_OXYGEN - 1) / LOX_TO_OXYGEN);
                if (use > 0) {
                    OxygenTankItem.setOxygen(tank, Math.min(t.getCapacity(), OxygenTankItem.getOxygen(tank) + use * LOX_TO_OXYGEN));
                    lox -= use;
                }
            }
            // Only when some liquid was used is the stack replaced, the player data synced and the
            // sound played.
            if (lox != getAmount(stack)) {
                user.method_6122(hand, withAmount(this, lox));
                GCPlayerData.sync(user);
                user.method_5783(class_3417.field_15102, 0.5f, 1.6f);
            }
        }
        return class_1271.method_29237(user.method_5998(hand), world.field_9236);
    }

    /**
     * A full canister shows no bar.
     */
    public boolean method_31567(class_1799 stack) { return getAmount(stack) < CAPACITY; }

    /**
     * Maps the amount onto 0..13: 500 of 1000 gives 6.5, which rounds to 7.
     */
    public int method_31569(class_1799 stack) {
        return Math.round(13.0f * getAmount(stack) / CAPACITY);
    }

    public int method_31571(class_1799 stack) {
        // The "lox" gas gets one bar colour and every other gas shares the second.
        return gas.equals("lox") ? 0x6FA8FF : 0xA0D060;
    }

    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43469("tooltip.galacticraft.gas",
            class_2561.method_43471("gas.galacticraft." + gas), getAmount(stack), CAPACITY).method_27692(class_124.field_1080));
    }
}
