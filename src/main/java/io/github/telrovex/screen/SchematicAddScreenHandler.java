package io.github.telrovex.screen;

import io.github.telrovex.oxygen.GCPlayerData;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCScreenHandlers;

import org.jetbrains.annotations.Nullable;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3914;

/**
 * The workbench's "add schematic" page: one slot for a schematic item. Unlocking records the
 * schematic's page for the player, uses the item up and opens that page.
 */
public class SchematicAddScreenHandler extends class_1703 {
    private final class_1277 input = new class_1277(1);
    private final class_3914 context;

    public SchematicAddScreenHandler(int syncId, class_1661 inv) {
        // Client side: with the empty context, getPos() is null and the close hook does nothing.
        this(syncId, inv, class_3914.field_17304);
    }

    public SchematicAddScreenHandler(int syncId, class_1661 inv, class_3914 context) {
        super(GCScreenHandlers.SCHEMATIC_ADD, syncId);
        this.context = context;
        // Only items that map to a schematic page fit here, and quick moves into this slot obey
        // the same check.
        method_7621(new class_1735(input, 0, 80, 1) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return SchematicPage.bySchematic(stack) != null;
            }
        });
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                method_7621(new class_1735(inv, col + row * 9 + 9, 8 + col * 18, 68 + row * 18));
        for (int col = 0; col < 9; col++) method_7621(new class_1735(inv, col, 8 + col * 18, 126));
    }

    /** The workbench's position, or null for a handler built without one. */
    @Nullable
    public class_2338 getPos() {
        return context.method_17396((world, pos) -> pos, null);
    }

    /** Unlocks the page of the schematic in the slot, if there is one the player has not unlocked yet. */
    public void unlock(class_3222 player) {
        SchematicPage page = SchematicPage.bySchematic(input.method_5438(0));
        // add returns false for a page already unlocked, so the item is kept and nothing is synced
        // or opened.
        if (page == null || !GCPlayerData.get(player).schematics().add(page.id)) return;
        // Only one item is used, even when the slot holds a stack.
        input.method_5434(0, 1);
        // Synced before the page opens, so the client has the new list first.
        GCPlayerData.sync(player);
        class_2338 pos = getPos();
        // Without a position, the page is recorded but not opened.
        if (pos != null) SchematicPage.open(player, pos, page.id);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 copy = stack.method_7972();
        if (index == 0 ? !method_7616(stack, 1, field_7761.size(), true) : !method_7616(stack, 0, 1, false))
            return class_1799.field_8037;
        if (stack.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();
        return copy;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // The screen closes once the block at the position is no longer the workbench or the
        // player has moved away from it.
        return method_17695(context, player, GCBlocks.NASA_WORKBENCH);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // An item left in the slot goes back to the player.
        context.method_17393((world, pos) -> method_7607(player, input));
    }
}
