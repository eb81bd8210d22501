package io.github.telrovex.screen;

import io.github.telrovex.registry.GCScreenHandlers;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

/**
 * Generic machine screen handler, data-driven by its {@link MachineType}: block
 * slots at the type's coords with per-slot filters and output flags, then the
 * player inventory placed at the type's playerInventoryY. A single class serves
 * every GC machine. Synced properties carry the machine-specific state.
 */
public class MachineScreenHandler extends class_1703 {
    public final MachineType type;
    private final class_1263 inventory;
    private final class_3913 properties;

    public MachineScreenHandler(MachineType type, int syncId, class_1661 playerInventory) {
        this(type, syncId, playerInventory, new class_1277(type.slots.size()), new class_3919(type.propertyCount));
    }

    public MachineScreenHandler(MachineType type, int syncId, class_1661 playerInventory,
                                class_1263 inventory, class_3913 properties) {
        // The handler type is taken from the machine type, so both constructors match the
        // registered entry.
        super(GCScreenHandlers.get(type), syncId);
        this.type = type;
        this.inventory = inventory;
        this.properties = properties;
        // Size check against the slot list before any slot is added.
        method_17359(inventory, type.slots.size());
        inventory.method_5435(playerInventory.field_7546);

        // Block slots in declaration order so quick-move indices are stable.
        for (int i = 0; i < type.slots.size(); i++) {
            final MachineType.SlotDef def = type.slots.get(i);
            this.method_7621(new class_1735(inventory, i, def.x(), def.y()) {
                @Override
                public boolean method_7680(class_1799 stack) {
                    // Output slots reject every insertion, by hand or by quick-move. The filter
                    // applies only to inputs.
                    return !def.output() && def.filter().test(stack);
                }
            });
        }
        int y = type.playerInventoryY;
        // Player main inventory 3x9 + hotbar.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Rows are 18 apart starting at playerInventoryY. For example, with 84 the hotbar
                // lands at 84 + 58 = 142.
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.method_7621(new class_1735(playerInventory, col, 8 + col * 18, y + 58));
        }
        // Added after the slots. getProperty reads the same indices.
        this.method_17360(properties);
    }

    public class_1263 getInventory() {
        return this.inventory;
    }

    /** Reads a synced property. */
    public int getProperty(int index) {
        // Index must be below type.propertyCount.
        return this.properties.method_17390(index);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1799 result = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(index);
        if (!slot.method_7681()) {
            return result;
        }
        class_1799 stack = slot.method_7677();
        result = stack.method_7972();
        // Indices below this are machine slots, because those were added first.
        int machineSlots = this.type.slots.size();
        if (index < machineSlots) {
            // Machine → player inventory, filling from the end.
            if (!this.method_7616(stack, machineSlots, this.field_7761.size(), true)) {
                return class_1799.field_8037;
            }
        } else {
            // Player → a matching input slot; stop at the first that accepts.
            boolean moved = false;
            for (int i = 0; i < machineSlots && !moved; i++) {
                class_1735 target = this.field_7761.get(i);
                // The filter check keeps stacks out of output slots. The merge is confined to slot
                // i alone.
                if (target.method_7680(stack) && this.method_7616(stack, i, i + 1, false)) {
                    moved = true;
                }
            }
            if (!moved) {
                return class_1799.field_8037;
            }
        }
        if (stack.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        return result;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Reach and validity come from the backing inventory.
        return this.inventory.method_5443(player);
    }
}
