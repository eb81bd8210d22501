package io.github.telrovex.screen;

import io.github.telrovex.block.DecorBlocks;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCScreenHandlers;

import java.util.Optional;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1731;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3955;
import net.minecraft.class_3956;
import net.minecraft.class_8566;
import net.minecraft.class_8786;

/**
 * The magnetic table: a crafting grid whose nine items stay in the table between uses. The result
 * comes from the crafting recipes and is recomputed whenever the grid changes.
 */
public class MagneticTableScreenHandler extends class_1703 {
    private final class_8566 grid;
    private final class_1731 result = new class_1731();
    private final class_1937 world;

    public MagneticTableScreenHandler(int syncId, class_1661 playerInventory) {
        // Client side: a fresh table entity holds the grid, and its contents arrive through slot
        // syncing.
        this(syncId, playerInventory, new DecorBlocks.MagneticTableEntity(class_2338.field_10980,
                GCBlocks.MAGNETIC_TABLE.method_9564()));
    }

    public MagneticTableScreenHandler(int syncId, class_1661 playerInventory, DecorBlocks.MagneticTableEntity table) {
        super(GCScreenHandlers.MAGNETIC_TABLE, syncId);
        this.grid = table;
        this.world = playerInventory.field_7546.method_37908();
        // The table keeps a single listener, so the handler opened last replaces any earlier one.
        table.listener = this;
        // Slot order sets the quick-move ranges: 0 is the result, 1 to 9 the grid and 10 to 45 the
        // player inventory.
        method_7621(new class_1735(result, 0, 124, 35) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return false;
            }

            @Override
            public void method_7667(class_1657 player, class_1799 stack) {
                // Taking the result uses one of each grid item.
                for (int i = 0; i < 9; i++) if (!grid.method_5438(i).method_7960()) grid.method_5434(i, 1);
                super.method_7667(player, stack);
            }
        });
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 3; col++)
                method_7621(new class_1735(grid, col + row * 3, 30 + col * 18, 17 + row * 18));
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; col++) method_7621(new class_1735(playerInventory, col, 8 + col * 18, 142));
        // Computes the result for items already in the table. It must come after the world and
        // grid fields are set, since the recompute reads them.
        method_7609(grid);
    }

    @Override
    public void method_7609(class_1263 inventory) {
        // Uses the first matching crafting recipe. With no match, the result slot is emptied.
        Optional<class_8786<class_3955>> recipe = world.method_8433()
                .method_8132(class_3956.field_17545, grid.method_59961(), world);
        result.method_5447(0, recipe.map(r -> r.comp_1933().method_8116(grid.method_59961(), world.method_30349()))
                .orElse(class_1799.field_8037));
        // The super call comes after the result is set, so the new result goes out with this
        // change.
        super.method_7609(inventory);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 copy = stack.method_7972();
        // The result and the grid go to the player; the player's items go into the grid.
        if (index < 10 ? !method_7616(stack, 10, field_7761.size(), true) : !method_7616(stack, 1, 10, false))
            return class_1799.field_8037;
        if (stack.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();
        // The grid is used up only when the result is quick-moved, and only after the crafted
        // stack has been placed. Moving grid or player items consumes nothing.
        if (index == 0) {
            slot.method_7667(player, copy);
            // Whatever did not fit in the inventory is dropped rather than replaced by the next result.
            if (!stack.method_7960()) player.method_7328(stack, false);
        }
        return copy;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return grid.method_5443(player);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // The items stay in the table; it just stops reporting to this handler.
        if (grid instanceof DecorBlocks.MagneticTableEntity table && table.listener == this) table.listener = null;
    }
}
