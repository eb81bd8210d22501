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
 * A rocket's cargo (0, 18, 36 or 54 slots, in rows of nine) above the player inventory, with the
 * rocket's fuel and fuel capacity as properties 0 and 1.
 */
public class RocketInventoryScreenHandler extends class_1703 {
    public final int cargoSize;
    private final class_1263 cargo;
    private final class_3913 properties;

    /** Client side: the server sends the cargo size when it opens the screen. */
    public RocketInventoryScreenHandler(int syncId, class_1661 inv, Integer cargoSize) {
        // The local cargo is sized to the count the server sent. The two properties start at zero
        // until they are synced.
        this(syncId, inv, new class_1277(cargoSize), new class_3919(2));
    }

    public RocketInventoryScreenHandler(int syncId, class_1661 inv, class_1263 cargo, class_3913 properties) {
        super(GCScreenHandlers.ROCKET_INVENTORY, syncId);
        // The cargo's own size sets both the layout and the quick-move split: indices below
        // cargoSize are cargo, and the rest belong to the player.
        this.cargoSize = cargo.method_5439();
        this.cargo = cargo;
        this.properties = properties;
        // Cargo runs nine to a row from y 50. For example, slot 10 sits at (26, 68).
        for (int i = 0; i < cargoSize; i++) method_7621(new class_1735(cargo, i, 8 + (i % 9) * 18, 50 + (i / 9) * 18));
        // The player inventory fills the last 82 pixels of the screen, with the hotbar 58 below
        // its top row.
        int y = height(cargoSize) - 82;
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                method_7621(new class_1735(inv, col + row * 9 + 9, 8 + col * 18, y + row * 18));
        for (int col = 0; col < 9; col++) method_7621(new class_1735(inv, col, 8 + col * 18, y + 58));
        // These values are synced to the client, where fuel() and fuelCapacity() read them.
        method_17360(properties);
    }

    /** Screen height for a cargo size: the fuel panel, the cargo rows, then the player inventory. */
    public static int height(int cargoSize) {
        // (cargoSize + 8) / 9 rounds the row count up. For example, 18 slots give 2 rows and a
        // height of 182, so the inventory starts at y 100.
        return cargoSize == 0 ? 132 : 146 + 18 * ((cargoSize + 8) / 9);
    }

    public int fuel() {
        return properties.method_17390(0);
    }

    public int fuelCapacity() {
        return properties.method_17390(1);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 copy = stack.method_7972();
        if (index < cargoSize ? !method_7616(stack, cargoSize, field_7761.size(), true) : !method_7616(stack, 0, cargoSize, false))
            return class_1799.field_8037;
        if (stack.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();
        return copy;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return cargo.method_5443(player);
    }
}
