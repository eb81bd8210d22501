/*
 * Builds the container for a six-slot inventory together with the player's inventory. The six
 * inventory slots come first (indices 0 to 5), then 27 main-inventory slots, then 9 hotbar slots,
 * so shift-clicks can split the two groups at index 6. The two-argument constructor supplies a
 * fresh six-slot inventory.
 */
package io.github.telrovex.screen;

import io.github.telrovex.registry.GCScreenHandlers;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

/** A crashed probe's loot: one row of six slots above the player inventory. */
public class CrashedProbeScreenHandler extends class_1703 {
    private final class_1263 inventory;

    public CrashedProbeScreenHandler(int syncId, class_1661 playerInventory) {
        this(syncId, playerInventory, new class_1277(6));
    }

    public CrashedProbeScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory) {
        super(GCScreenHandlers.CRASHED_PROBE, syncId);
        method_17359(inventory, 6);
        this.inventory = inventory;
        inventory.method_5435(playerInventory.field_7546);
        // The row runs from x 35 (slot 0) to x 125 (slot 5), all at y 18.
        for (int i = 0; i < 6; i++) method_7621(new class_1735(inventory, i, 35 + i * 18, 18));
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 52 + row * 18));
        for (int col = 0; col < 9; col++) method_7621(new class_1735(playerInventory, col, 8 + col * 18, 110));
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        // Moves the clicked stack to the other group and returns a copy of it as it was, or the
        // empty stack if nothing could move.
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 result = stack.method_7972();
        // Probe slots go to the player; the player's go into the probe.
        if (index < 6 ? !method_7616(stack, 6, field_7761.size(), true) : !method_7616(stack, 0, 6, false))
            return class_1799.field_8037;
        // A stack that moved completely leaves its slot set to empty.
        if (stack.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();
        return result;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return inventory.method_5443(player);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        inventory.method_5432(player);
    }
}
