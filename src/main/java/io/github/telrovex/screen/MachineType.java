/*
 * Describes each machine screen as data: its slots, its synced property count, its size and its
 * background texture. Every constant concatenates slot groups made by small helpers, in argument
 * order, so a slot's place in the list is its inventory index. For example, CIRCUIT_FABRICATOR
 * gets the battery slot at index 0, the row at indices 1 to 5 and the output at 6. The constructor
 * then derives the player inventory's y position, the screen height and a texture path from the
 * enum name.
 */
package io.github.telrovex.screen;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.item.BatteryItem;
import io.github.telrovex.item.OxygenTankItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;

/**
 * Screen layout of each GC machine: its slots (position, output flag, filter), the number of
 * synced properties, where the player inventory sits and the background texture. The slot list
 * has exactly as many entries as the machine's inventory.
 */
public enum MachineType {
    /**
     * Arguments are the property count, the y where the machine slots end, and then the slot
     * groups.
     */
    COAL_GENERATOR(4, 66, slot(80, 35, MachineType::isCoal)),
    COMPRESSOR(5, 89, grid(30, 17, 9, any()), slot(55, 75, any()), out(138, 38)),
    OXYGEN_COLLECTOR(5, 64, battery(32, 27)),
    OXYGEN_COMPRESSOR(4, 64, tank(133, 27), battery(32, 27), tank(17, 27)),
    REFINERY(5, 66, battery(38, 51), slot(7, 7, any()), slot(153, 7, any())),
    FUEL_LOADER(4, 73, battery(51, 55), slot(7, 12, any())),
    CIRCUIT_FABRICATOR(3, 97, battery(6, 69), row(15, 17, 5, any()), out(152, 86)),
    ELECTRIC_FURNACE(3, 71, battery(8, 50), slot(56, 25, any()), out(109, 25)),
    ARC_FURNACE(3, 61, battery(8, 40), slot(56, 25, any()), out(109, 25), out(127, 25)),
    SOLAR(4, 66, battery(152, 45)),
    ENERGY_STORAGE(2, 55, battery(33, 24), battery(33, 48)),
    OXYGEN_DISTRIBUTOR(5, 69, battery(32, 50), tank(8, 50)),
    OXYGEN_SEALER(5, 64, battery(32, 27), tank(8, 27), slot(80, 27, any())),
    GEOTHERMAL(4, 66, battery(152, 45)),
    SOLAR_ARRAY(5, 74, battery(152, 53)),
    LASER_TURRET(4, 125, battery(152, 104)),
    TERRAFORMER(7, 55, slot(8, 17, any()), battery(8, 35), row(26, 17, 3, any())),
    WATER_ELECTROLYZER(6, 87, battery(8, 66), slot(26, 66, any()), slot(44, 66, any()), slot(62, 66, any())),
    METHANE_SYNTHESIZER(5, 87, battery(8, 66), slot(26, 66, any()), slot(44, 66, any()), slot(62, 66, any()),
            slot(152, 66, any())),
    GAS_LIQUEFIER(5, 87, battery(8, 66), slot(26, 66, any()), slot(152, 66, any())),
    LAUNCH_CONTROLLER(7, 121, battery(152, 100)),
    CARGO_LOADER(5, 108, battery(8, 87), grid(53, 17, 14, any())),
    SHORT_RANGE_TELEPAD(8, 121, battery(152, 100)),
    /**
     * The only constant that passes a width (256) and so uses the four-argument constructor. Its
     * 72 slots fall in rows of 12, six rows deep.
     */
    MINER_BASE(256, 4, 128, battery(233, 100), grid(8, 18, 72, 12, any())),
    ELECTRIC_COMPRESSOR(3, 103, battery(8, 82), grid(30, 17, 9, any()), out(138, 30), out(138, 66)),
    OXYGEN_STORAGE_MODULE(4, 55, tank(17, 27)),
    OXYGEN_DECOMPRESSOR(4, 69, tank(133, 27), battery(32, 27)),
    /**
     * The null filter makes all nine grid slots output slots, three to a row.
     */
    DECONSTRUCTOR(3, 103, battery(8, 82), slot(8, 17, any()), grid(62, 17, 9, 3, null));

    /** One machine slot: screen position, whether it only gives items, and what it accepts. */
    public record SlotDef(int x, int y, boolean output, Predicate<class_1799> filter) {
    }

    public final List<SlotDef> slots;
    public final int propertyCount;
    public final int playerInventoryY;
    public final int width;
    public final int height;
    public final int textureYOffset;
    public final class_2960 texture;

    MachineType(int propertyCount, int slotsEndY, List<?>... slotGroups) {
        this(176, propertyCount, slotsEndY, slotGroups);
    }

    @SuppressWarnings("unchecked")
    MachineType(int width, int propertyCount, int slotsEndY, List<?>... slotGroups) {
        List<SlotDef> all = new ArrayList<>();
        // The cast holds because every group comes from the helpers below, and each of them
        // returns a List of SlotDef.
        for (List<?> group : slotGroups) all.addAll((List<SlotDef>) group);
        // The copy is unmodifiable, so the shared enum constant's slot list cannot be changed by
        // callers.
        this.slots = List.copyOf(all);
        this.propertyCount = propertyCount;
        // The player inventory starts just below the machine's own slots, with room for its label.
        this.playerInventoryY = slotsEndY + 18;
        this.width = width;
        // For COAL_GENERATOR, 84 + 82 gives a height of 166.
        this.height = playerInventoryY + 82;
        this.textureYOffset = 0;
        // For example, COAL_GENERATOR gives textures/gui/coal_generator.png.
        this.texture = Galacticraft.id("textures/gui/" + name().toLowerCase(Locale.ROOT) + ".png");
    }

    private static Predicate<class_1799> any() {
        return stack -> true;
    }

    private static boolean isCoal(class_1799 stack) {
        // Accepts exactly three items; anything else is refused by this slot.
        return stack.method_31574(class_1802.field_8713) || stack.method_31574(class_1802.field_8665)
                || stack.method_31574(class_1802.field_8797);
    }

    private static List<SlotDef> slot(int x, int y, Predicate<class_1799> filter) {
        return List.of(new SlotDef(x, y, false, filter));
    }

    private static List<SlotDef> battery(int x, int y) {
        return slot(x, y, stack -> stack.method_7909() instanceof BatteryItem);
    }

    private static List<SlotDef> tank(int x, int y) {
        return slot(x, y, stack -> stack.method_7909() instanceof OxygenTankItem);
    }

    private static List<SlotDef> out(int x, int y) {
        // The filter rejects every stack, so players can only take items out.
        return List.of(new SlotDef(x, y, true, stack -> false));
    }

    /** A row of n slots, 18 apart. */
    private static List<SlotDef> row(int x, int y, int n, Predicate<class_1799> filter) {
        // Passing n as perRow keeps every slot on the first line.
        return grid(x, y, n, n, filter);
    }

    /** n slots, perRow to a row (3 when not given), 18 apart; a null filter makes output slots. */
    private static List<SlotDef> grid(int x, int y, int n, Predicate<class_1799> filter) {
        return grid(x, y, n, 3, filter);
    }

    private static List<SlotDef> grid(int x, int y, int n, int perRow, Predicate<class_1799> filter) {
        List<SlotDef> list = new ArrayList<>();
        // Column is i % perRow and row is i / perRow. In COMPRESSOR's grid(30, 17, 9), slot 4 is
        // column 1, row 1, at (48, 35).
        for (int i = 0; i < n; i++)
            list.add(new SlotDef(x + (i % perRow) * 18, y + (i / perRow) * 18, filter == null,
                    filter == null ? stack -> false : filter));
        return list;
    }
}
