// Stand-in for Minecraft's LootableContainerBlockEntity (intermediary class_2621): keeps its loot table id and seed, and rolls the table once when first opened.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_2621 extends class_2624 {
    @Nullable protected class_2960 field_12037; // loot table id
    protected long field_12036;                 // loot table seed

    protected class_2621(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    /** Rolls the recorded loot table (data/<namespace>/loot_table/) into the inventory with its seed, once: the table is forgotten. */
    public void method_11289(@Nullable class_1657 player) {
        if (field_12037 == null) return;
        class_52 table = class_52.byId(field_12037);
        field_12037 = null;
        if (table != null) table.supplyInventory(this, field_12036);
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        // Only opening rolls the table here; the game also rolls it on slot reads and writes.
        method_11289(player);
        return super.createMenu(syncId, playerInventory, player);
    }

    /** Reads LootTable / LootTableSeed; true when a loot table is recorded. */
    protected boolean method_54871(class_2487 nbt) {
        if (nbt.method_10573("LootTable", 8)) {
            this.field_12037 = class_2960.method_60654(nbt.method_10558("LootTable"));
            this.field_12036 = nbt.method_10537("LootTableSeed");
            return true;
        }
        return false;
    }

    /** Writes LootTable / LootTableSeed; true when a loot table is recorded. */
    protected boolean method_54872(class_2487 nbt) {
        if (field_12037 == null) return false;
        nbt.method_10582("LootTable", field_12037.toString());
        if (field_12036 != 0L) nbt.method_10544("LootTableSeed", field_12036);
        return true;
    }
}
