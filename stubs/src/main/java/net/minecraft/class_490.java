// Stand-in for Minecraft's InventoryScreen (intermediary class_490): the player's own inventory screen (armor, main inventory, hotbar, offhand) and the GUI entity view.
package net.minecraft;

public class class_490 extends class_465<class_1703> {
    public class_490(class_1657 player) {
        super(new PlayerHandler(player), player.method_31548(), class_2561.method_43471("container.crafting"));
        this.field_25267 = 97;
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        context.method_25302(class_2960.method_60656("textures/gui/container/inventory.png"), field_2776, field_2800, 0, 0, field_2792, field_2779);
        if (field_22787.field_1724 != null)
            method_2486(context, field_2776 + 26, field_2800 + 8, field_2776 + 75, field_2800 + 78, 30, 0.0625F, mouseX, mouseY, field_22787.field_1724);
    }

    /** Draws a living entity into a GUI box (recorded as an "entity" draw). */
    public static void method_2486(class_332 context, int x1, int y1, int x2, int y2, int size, float f, float mouseX, float mouseY, class_1309 entity) {
        // Size, f and the mouse position are ignored; the game scales the entity and turns it
        // toward the mouse.
        context.entity(entity, x1, y1, x2, y2);
    }

    /** The player's inventory slots at the vanilla positions: armor 36-39 (head first), main 9-35, hotbar 0-8, offhand 40. */
    static final class PlayerHandler extends class_1703 {
        PlayerHandler(class_1657 player) {
            super(null, 0);
            class_1661 inv = player.method_31548();
            for (int i = 0; i < 4; i++) method_7621(new class_1735(inv, 39 - i, 8, 8 + i * 18));
            for (int row = 0; row < 3; row++)
                for (int col = 0; col < 9; col++) method_7621(new class_1735(inv, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
            for (int col = 0; col < 9; col++) method_7621(new class_1735(inv, col, 8 + col * 18, 142));
            method_7621(new class_1735(inv, 40, 77, 62));
        }

        @Override
        public class_1799 method_7601(class_1657 player, int slot) { return class_1799.field_8037; }

        @Override
        public boolean method_7597(class_1657 player) { return true; }
    }
}
