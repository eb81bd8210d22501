/*
 * Runs a schematic-table crafting screen for one SchematicPage. The page's parts become one-item
 * slots over a matrix inventory, followed by the player inventory and hotbar. Any matrix change
 * calls back into the content-change handler, which checks every required part and counts filled
 * storage slots to set or clear the single result slot. Taking the result removes one item from
 * each matrix slot, and closing the screen returns the matrix contents when the context holds a
 * world.
 */
package io.github.telrovex.screen;

import io.github.telrovex.registry.GCBlocks;

import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1731;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3914;

public class SchematicScreenHandler extends class_1703 {
    public final SchematicPage page;
    private final class_1277 matrix;
    private final class_1731 result = new class_1731();
    private final class_3914 context;
    private final int inputCount;

    public SchematicScreenHandler(SchematicPage page, int syncId, class_1661 inv) {
        // With the empty context, getPos returns null and closing the screen drops nothing.
        this(page, syncId, inv, class_3914.field_17304);
    }

    public SchematicScreenHandler(SchematicPage page, int syncId, class_1661 inv, class_3914 context) {
        super(page.handlerType(), syncId);
        this.page = page;
        this.context = context;
        List<SchematicPage.Part> parts = page.parts();
        this.inputCount = parts.size();
        matrix = new class_1277(parts.size()) {
            @Override
            public void method_5431() {
                super.method_5431();
                // Recomputes the result whenever any matrix slot changes.
                SchematicScreenHandler.this.method_7609(this);
            }
        };
        // Slot 0 is the result. Matrix slots follow at 1 to inputCount, then 27 main inventory
        // slots and 9 hotbar slots.
        method_7621(new class_1735(result, 0, page.resultPos[0], page.resultPos[1]) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return false;
            }

            @Override
            public void method_7667(class_1657 player, class_1799 stack) {
                // Parts are consumed before the base take logic. Each removal marks the matrix
                // dirty and recomputes the result, and empty storage slots yield nothing.
                for (int i = 0; i < inputCount; i++) matrix.method_5434(i, 1);
                super.method_7667(player, stack);
            }
        });
        for (int i = 0; i < parts.size(); i++) {
            SchematicPage.Part part = parts.get(i);
            method_7621(new class_1735(matrix, i, part.x(), part.y()) {
                @Override
                public boolean method_7680(class_1799 stack) {
                    // Storage slots defer to the page's storage rule; every other slot accepts
                    // only its exact required item.
                    return part.item() == null ? page.isStorage(stack) : stack.method_31574(part.item().get());
                }

                @Override
                public int method_7675() {
                    // Limits each slot to one item, so one craft consumes exactly one of each
                    // part.
                    return 1;
                }
            });
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9 to 35 are the main rows; the hotbar loop below covers 0 to
                // 8.
                method_7621(new class_1735(inv, col + row * 9 + 9, 8 + col * 18, page.playerInventoryY + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            method_7621(new class_1735(inv, col, 8 + col * 18, page.hotbarY));
        }
    }

    public class_2338 getPos() {
        return this.context.method_17396((world, pos) -> pos, null);
    }

    @Override
    public void method_7609(class_1263 inventory) {
        List<SchematicPage.Part> parts = page.parts();
        boolean valid = true;
        int storage = 0;
        // Stops at the first slot lacking its required item. For example, a tier 1 rocket with all
        // 14 parts and 2 of 3 storage slots filled yields a rocket with storage 2.
        for (int i = 0; i < parts.size() && valid; i++) {
            class_1799 s = matrix.method_5438(i);
            if (parts.get(i).item() == null) {
                if (!s.method_7960()) storage++;
            } else {
                valid = s.method_31574(parts.get(i).item().get());
            }
        }
        // The cargo rocket also needs at least one filled storage slot.
        if (page == SchematicPage.CARGO_ROCKET) valid &= storage > 0;
        result.method_5447(0, valid ? page.craft(storage) : class_1799.field_8037);
        super.method_7609(inventory);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // Runs only when the context has a world, handing the matrix items back to the player.
        this.context.method_17393((world, pos) -> method_7607(player, matrix));
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = this.field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 copy = stack.method_7972();
        int machineEnd = 1 + inputCount;
        if (index == 0) {
            // The result moves into the player inventory, searching from the end so the hotbar is
            // tried first. The take hook then consumes the parts.
            if (!method_7616(stack, machineEnd, this.field_7761.size(), true)) return class_1799.field_8037;
            slot.method_7667(player, copy);
        } else if (index < machineEnd) {
            if (!method_7616(stack, machineEnd, this.field_7761.size(), false)) return class_1799.field_8037;
        } else {
            boolean moved = false;
            // From the player's inventory, one item goes into each empty matrix slot that accepts
            // it. Shift-clicking 8 heavy plating on the tier 1 page fills all 8 plating slots.
            for (int i = 1; i < machineEnd && !stack.method_7960(); i++) {
                class_1735 target = this.field_7761.get(i);
                if (!target.method_7681() && target.method_7680(stack)) {
                    target.method_53512(stack.method_7971(1));
                    moved = true;
                }
            }
            // If no slot accepted anything, nothing changes.
            if (!moved) return class_1799.field_8037;
        }
        if (stack.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();

        return copy;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return method_17695(this.context, player, GCBlocks.NASA_WORKBENCH);
    }
}
