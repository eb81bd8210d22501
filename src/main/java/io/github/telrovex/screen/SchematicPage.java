/*
 * Defines each schematic-table recipe as an enum constant with its GUI texture, vertical layout
 * offsets, result slot position, unlocking schematic item and result item. Each recipe's list of
 * input parts is built lazily from a switch. A part with a null item marks a storage slot, whose
 * accepted stacks come from isStorage, and craft turns the count of filled storage slots into the
 * result's rocket-storage component. The static open methods resolve an id to a page, check the
 * player's unlocks, and open a SchematicScreenHandler at a workbench position, or a
 * SchematicAddScreenHandler for the id "add".
 */
package io.github.telrovex.screen;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.oxygen.GCPlayerData;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCDataComponents;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.registry.GCScreenHandlers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3914;
import net.minecraft.class_3917;
import net.minecraft.class_747;

/**
 * All schematic-table recipes with their slot layouts. Part lists are built in
 * slot order; the matrix inventory index of a part is its position in that list.
 */
public enum SchematicPage {
    /**
     * Arguments are id, texture name under textures/gui, GUI height, player inventory Y, hotbar Y,
     * result slot {x, y}, unlocking schematic and result. A null schematic, as here, leaves the
     * page always unlocked and never returned by bySchematic.
     */
    TIER_1_ROCKET("tier_1_rocket", "rocketbench", 221, 138, 196,
            new int[]{142, 96}, null, () -> GCItems.TIER_1_ROCKET),
    MOON_BUGGY("moon_buggy", "buggybench", 221, 138, 196,
            new int[]{142, 106}, () -> GCItems.SCHEMATIC_MOON_BUGGY, () -> GCItems.MOON_BUGGY),
    TIER_2_ROCKET("tier_2_rocket", "planets_mod/schematic_rocket_t2", 238, 156, 214,
            new int[]{142, 114}, () -> GCItems.SCHEMATIC_TIER_2_ROCKET, () -> GCItems.TIER_2_ROCKET),
    TIER_3_ROCKET("tier_3_rocket", "planets_mod/schematic_rocket_t3", 238, 156, 214,
            new int[]{142, 114}, () -> GCItems.SCHEMATIC_TIER_3_ROCKET, () -> GCItems.TIER_3_ROCKET),
    CARGO_ROCKET("cargo_rocket", "planets_mod/schematic_rocket_cargo", 220, 138, 196,
            new int[]{142, 96}, () -> GCItems.SCHEMATIC_CARGO_ROCKET, () -> GCItems.CARGO_ROCKET),
    ASTRO_MINER("astro_miner", "planets_mod/schematic_astro_miner", 195, 114, 172,
            new int[]{142, 72}, () -> GCItems.SCHEMATIC_ASTRO_MINER, () -> GCItems.ASTRO_MINER);

    /**
     * One input slot: its screen position and the required item, or a null supplier for a storage
     * slot that defers to isStorage.
     */
    public record Part(int x, int y, Supplier<class_1792> item) {
    }

    /**
     * Key used by byId, by the player's unlocked-schematic set and as the suffix of the screen
     * title's translation key.
     */
    public final String id;
    public final class_2960 texture;
    public final int height;
    /** Y of the main player-inventory row block. */
    public final int playerInventoryY;
    public final int hotbarY;
    /**
     * Two-element {x, y} that SchematicScreenHandler reads to place the result slot.
     */
    public final int[] resultPos;
    /**
     * Suppliers delay reading the item fields until they are called, not when the enum constants
     * are created.
     */
    public final Supplier<class_1792> schematic;
    public final Supplier<class_1792> result;
    /**
     * Cached part list; null until the first parts() call.
     */
    private List<Part> parts;

    SchematicPage(String id, String texture, int height, int playerInventoryY, int hotbarY,
                  int[] resultPos, Supplier<class_1792> schematic, Supplier<class_1792> result) {
        this.id = id;
        this.texture = Galacticraft.id("textures/gui/" + texture + ".png");
        this.height = height;
        this.playerInventoryY = playerInventoryY;
        this.hotbarY = hotbarY;
        this.resultPos = resultPos;
        this.schematic = schematic;
        this.result = result;
    }

    public List<Part> parts() {
        // Builds the list on the first call and then returns the same unmodifiable list, so matrix
        // indices stay stable between slot creation and result checks.
        return parts == null ? (parts = buildParts(this)) : parts;
    }

    private static List<Part> buildParts(SchematicPage page) {
        // Shared vertical offset added to the body rows of several layouts.
        int c = 27;
        List<Part> p = new ArrayList<>();
        switch (page) {
            case TIER_1_ROCKET -> {
                p.add(new Part(48, 19, () -> GCItems.NOSE_CONE));
                // Y = -6 + 18i + 16 + 27 gives 37, 55, 73 and 91. With the right column these are
                // matrix indices 1 to 8, after the nose cone at 0.
                for (int i = 0; i < 4; i++) p.add(new Part(39, -6 + i * 18 + 16 + c, () -> GCItems.HEAVY_PLATING));
                for (int i = 0; i < 4; i++) p.add(new Part(57, -6 + i * 18 + 16 + c, () -> GCItems.HEAVY_PLATING));
                p.add(new Part(21, 91, () -> GCItems.ROCKET_FINS));
                p.add(new Part(21, 109, () -> GCItems.ROCKET_FINS));
                p.add(new Part(48, 109, () -> GCItems.TIER_1_ROCKET_ENGINE));
                p.add(new Part(75, 91, () -> GCItems.ROCKET_FINS));
                p.add(new Part(75, 109, () -> GCItems.ROCKET_FINS));
                // Storage goes last, so on this page indices 14 to 16 are storage slots and 17
                // slots exist in all.
                storage(p);
            }
            case MOON_BUGGY -> {
                Part[] grid = new Part[12];
                for (int row = 0; row < 4; row++) {
                    for (int col = 0; col < 3; col++) {
                        // Numbering is column-major: col 1, row 1 gives 1*4 + 1 + 1 = 6, the seat
                        // at x 57, y 59. The list therefore runs down each column before moving
                        // right.
                        int index = col * 4 + row + 1; // 1-based; seat is #6
                        Supplier<class_1792> item = index == 6 ? () -> GCItems.BUGGY_SEAT : () -> GCItems.HEAVY_PLATING;
                        grid[index - 1] = new Part(39 + col * 18, 14 + row * 18 + c, item);
                    }
                }
                // Every index from 1 to 12 is hit exactly once, so no array element is left null,
                // which List.of would reject.
                p.addAll(List.of(grid));
                Part[] wheels = new Part[4];
                for (int row = 0; row < 2; row++) {
                    for (int col = 0; col < 2; col++) {
                        // Wheels sit at x 21 or 93 and y 41 or 95, ordered left column top then
                        // bottom, then the right column.
                        wheels[col * 2 + row] = new Part(21 + col * 72, 14 + row * 54 + c, () -> GCItems.BUGGY_WHEEL);
                    }
                }
                p.addAll(List.of(wheels));
                // Adds the same three storage slots that storage() adds, giving 19 parts for the
                // buggy.
                for (int i = 0; i < 3; i++) p.add(new Part(93 + i * 26, 12, null));
            }
            case TIER_2_ROCKET, TIER_3_ROCKET -> {
                boolean t3 = page == TIER_3_ROCKET;
                Supplier<class_1792> plate = t3 ? () -> GCItems.REINFORCED_PLATE_T3 : () -> GCItems.REINFORCED_PLATE_T2;
                Supplier<class_1792> fins = t3 ? () -> GCItems.ROCKET_FINS_T2 : () -> GCItems.ROCKET_FINS;
                p.add(new Part(48, 19, t3 ? () -> GCItems.HEAVY_NOSE_CONE : () -> GCItems.NOSE_CONE));
                // Five plates per column at Y 37 to 109. Tier 3 only swaps the items, so both
                // tiers share the same 21 slot positions.
                for (int i = 0; i < 5; i++) p.add(new Part(39, -6 + i * 18 + 16 + c, plate));
                for (int i = 0; i < 5; i++) p.add(new Part(57, -6 + i * 18 + 16 + c, plate));
                p.add(new Part(21, 91, () -> GCItems.TIER_1_BOOSTER));
                p.add(new Part(21, 109, fins));
                p.add(new Part(21, 127, fins));
                p.add(new Part(48, 127, t3 ? () -> GCItems.TIER_2_ROCKET_ENGINE : () -> GCItems.TIER_1_ROCKET_ENGINE));
                p.add(new Part(75, 91, () -> GCItems.TIER_1_BOOSTER));
                p.add(new Part(75, 109, fins));
                p.add(new Part(75, 127, fins));
                storage(p);
            }
            case CARGO_ROCKET -> {
                p.add(new Part(48, 18, () -> GCItems.NOSE_CONE));
                p.add(new Part(48, 36, () -> GCItems.ADVANCED_WAFER));
                for (int i = 0; i < 3; i++) {
                    // Y = -7 + 18i + 16 + 18 + 27 gives 54, 72 and 90, below the nose cone and the
                    // wafer.
                    p.add(new Part(39, -7 + i * 18 + 16 + 18 + c, () -> GCItems.REINFORCED_PLATE_T2));
                }
                for (int i = 0; i < 3; i++) {
                    p.add(new Part(57, -7 + i * 18 + 16 + 18 + c, () -> GCItems.REINFORCED_PLATE_T2));
                }
                p.add(new Part(21, 90, () -> GCItems.ROCKET_FINS));
                p.add(new Part(21, 108, () -> GCItems.ROCKET_FINS));
                p.add(new Part(48, 108, () -> GCItems.TIER_1_ROCKET_ENGINE));
                p.add(new Part(75, 90, () -> GCItems.ROCKET_FINS));
                p.add(new Part(75, 108, () -> GCItems.ROCKET_FINS));
                storage(p);
            }
            case ASTRO_MINER -> {
                Supplier<class_1792> plate = () -> GCItems.HEAVY_PLATING;
                Supplier<class_1792> drive = () -> GCItems.ORION_DRIVE;
                p.add(new Part(27, 35, plate));
                p.add(new Part(45, 35, drive));
                p.add(new Part(63, 35, plate));
                p.add(new Part(81, 35, drive));
                p.add(new Part(16, 53, plate));
                p.add(new Part(34, 53, () -> GCItems.ADVANCED_WAFER));
                p.add(new Part(52, 53, () -> class_1802.field_8106));
                p.add(new Part(70, 53, () -> class_1802.field_8106));
                p.add(new Part(88, 53, drive));
                p.add(new Part(44, 71, drive));
                p.add(new Part(62, 71, plate));
                p.add(new Part(80, 71, drive));
                p.add(new Part(8, 77, () -> GCItems.BEAM_CORE));
                // No storage slots are added here, so all 14 parts need a specific item and craft
                // receives 0.
                p.add(new Part(26, 77, () -> GCItems.STEEL_POLE));
            }
        }
        return List.copyOf(p);
    }

    private static void storage(List<Part> p) {
        // Three storage slots in one row at x 93, 119 and 145, y 12.
        for (int i = 0; i < 3; i++) p.add(new Part(93 + i * 26, 12, null));
    }

    /** Whether the stack may go into one of this page's storage slots. */
    public boolean isStorage(class_1799 stack) {
        // The buggy's storage slots accept only its own storage item; every other page accepts
        // either of two vanilla items.
        return this == MOON_BUGGY
                ? stack.method_31574(GCItems.BUGGY_STORAGE)
                : stack.method_31574(class_1802.field_8106) || stack.method_31574(class_1802.field_8247);
    }

    public class_1799 craft(int storage) {
        class_1799 out = new class_1799(result.get());
        // Stores the number of filled storage slots on the result. For the cargo rocket the count
        // is raised to at least 1, so 0 becomes 1 and 3 stays 3.
        out.method_57379(GCDataComponents.ROCKET_STORAGE, this == CARGO_ROCKET ? Math.max(1, storage) : storage);
        return out;
    }

    public static SchematicPage byId(String id) {
        for (SchematicPage page : values()) {
            if (page.id.equals(id)) return page;
        }
        // An unknown id yields null, and open treats that as a no-op.
        return null;
    }

    public static SchematicPage bySchematic(class_1799 stack) {
        for (SchematicPage page : values()) {
            // Pages without a schematic are skipped, and the first match in declaration order
            // wins.
            if (page.schematic != null && stack.method_31574(page.schematic.get())) return page;
        }
        return null;
    }

    public boolean isUnlocked(GCPlayerData data) {
        return schematic == null || data.schematics().contains(id);
    }

    public class_3917<SchematicScreenHandler> handlerType() {
        return GCScreenHandlers.schematic(this);
    }

    /** Opens a page at the workbench the player currently has open, validating unlocks server-side. */
    public static void openFromCurrent(class_3222 player, String id) {
        class_2338 pos = null;
        // The position comes from whichever schematic handler is open. Any other handler leaves it
        // null and nothing opens.
        if (player.field_7512 instanceof SchematicScreenHandler h) pos = h.getPos();
        else if (player.field_7512 instanceof SchematicAddScreenHandler h) pos = h.getPos();
        // Also refuses when the block at that position is no longer the workbench.
        if (pos == null || !player.method_37908().method_8320(pos).method_27852(GCBlocks.NASA_WORKBENCH)) return;
        open(player, pos, id);
    }

    public static void open(class_3222 player, class_2338 pos, String id) {
        // The context binds the new handler to this world and position, which its canUse check and
        // item dropping on close rely on.
        class_3914 ctx = class_3914.method_17392(player.method_37908(), pos);
        // The id "add" opens the schematic-adding screen instead of a recipe page and skips the
        // unlock check.
        if ("add".equals(id)) {
            player.method_17355(new class_747(
                    (syncId, inv, p) -> new SchematicAddScreenHandler(syncId, inv, ctx),
                    class_2561.method_43471("gui.galacticraft.schematic.add")));
            return;
        }
        SchematicPage page = byId(id);
        // Unknown ids and locked pages return silently without opening anything.
        if (page == null || !page.isUnlocked(GCPlayerData.get(player))) return;
        player.method_17355(new class_747(
                (syncId, inv, p) -> new SchematicScreenHandler(page, syncId, inv, ctx),
                class_2561.method_43471("gui.galacticraft.schematic." + page.id)));
    }
}
