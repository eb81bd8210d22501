/*
 * Registers the screen handler types for every GC menu and hands them out by key. Static blocks
 * loop over every MachineType and every SchematicPage, registering one type per constant under an
 * id derived from it and keeping it in an EnumMap for get and schematic to look up. Each remaining
 * menu gets a single static field. All registration happens during class initialisation, in the
 * order the fields and static blocks appear, so nothing is registered until the class is first
 * touched.
 */
package io.github.telrovex.registry;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.screen.CrashedProbeScreenHandler;
import io.github.telrovex.screen.GCInventoryScreenHandler;
import io.github.telrovex.screen.MachineScreenHandler;
import io.github.telrovex.screen.MachineType;
import io.github.telrovex.screen.MagneticTableScreenHandler;
import io.github.telrovex.screen.RocketInventoryScreenHandler;
import io.github.telrovex.screen.SchematicAddScreenHandler;
import io.github.telrovex.screen.SchematicPage;
import io.github.telrovex.screen.SchematicScreenHandler;
import io.github.telrovex.screen.SlimelingScreenHandler;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_2378;
import net.minecraft.class_3917;
import net.minecraft.class_7701;
import net.minecraft.class_7923;
import net.minecraft.class_9135;

/**
 * Screen handler type registrations for GC UIs: one type per {@link MachineType},
 * one per {@link SchematicPage}, and the standalone handlers.
 */
public final class GCScreenHandlers {
    /**
     * Filled once by the static block below, which puts every MachineType constant, so get returns
     * a registered type for any non-null key.
     */
    private static final Map<MachineType, class_3917<MachineScreenHandler>> MACHINES = new EnumMap<>(MachineType.class);

    static {
        for (MachineType type : MachineType.values()) {
            // The lambda captures type, so each registered factory builds a handler for its own
            // machine. The id lowercases the constant name with Locale.ROOT so it does not change
            // with the default locale; a constant ABC_DEF becomes abc_def.
            MACHINES.put(type, class_2378.method_10230(
                    class_7923.field_41187,
                    Galacticraft.id(type.name().toLowerCase(Locale.ROOT)),
                    new class_3917<>((syncId, inv) -> new MachineScreenHandler(type, syncId, inv), class_7701.field_40182)));
        }
    }

    /**
     * MachineScreenHandler's constructor calls this to get its superclass handler type, and the
     * call also runs the static registration if it has not run yet.
     */
    public static class_3917<MachineScreenHandler> get(MachineType type) {
        return MACHINES.get(type);
    }

    /** The gear slot layout on the player inventory. */
    public static final class_3917<GCInventoryScreenHandler> GC_INVENTORY = class_2378.method_10230(
            class_7923.field_41187,
            Galacticraft.id("gc_inventory"),
            new class_3917<>(GCInventoryScreenHandler::new, class_7701.field_40182));

    /** One handler type per schematic page. */
    private static final Map<SchematicPage, class_3917<SchematicScreenHandler>> SCHEMATICS = new EnumMap<>(SchematicPage.class);

    static {
        for (SchematicPage page : SchematicPage.values()) {
            // Ids are schematic_ plus the page's id, so page ids must be distinct, and a page with
            // id add would share its id with SCHEMATIC_ADD below.
            SCHEMATICS.put(page, class_2378.method_10230(
                    class_7923.field_41187,
                    Galacticraft.id("schematic_" + page.id),
                    new class_3917<>((syncId, inv) -> new SchematicScreenHandler(page, syncId, inv),
                            class_7701.field_40182)));
        }
    }

    public static class_3917<SchematicScreenHandler> schematic(SchematicPage page) {
        return SCHEMATICS.get(page);
    }

    public static final class_3917<MagneticTableScreenHandler> MAGNETIC_TABLE = class_2378.method_10230(
            class_7923.field_41187,
            Galacticraft.id("magnetic_table"),
            new class_3917<>(MagneticTableScreenHandler::new, class_7701.field_40182));

    public static final class_3917<SchematicAddScreenHandler> SCHEMATIC_ADD = class_2378.method_10230(
            class_7923.field_41187,
            Galacticraft.id("schematic_add"),
            new class_3917<>(SchematicAddScreenHandler::new, class_7701.field_40182));

    public static final class_3917<CrashedProbeScreenHandler> CRASHED_PROBE = class_2378.method_10230(
            class_7923.field_41187,
            Galacticraft.id("crashed_probe"),
            new class_3917<>(CrashedProbeScreenHandler::new, class_7701.field_40182));

    /** Rocket cargo; the open packet carries an int (extended data). */
    public static final class_3917<RocketInventoryScreenHandler> ROCKET_INVENTORY = class_2378.method_10230(
            class_7923.field_41187,
            Galacticraft.id("rocket_inventory"),
            new ExtendedScreenHandlerType<>(RocketInventoryScreenHandler::new, class_9135.field_48550.method_56430()));

    /** The slimeling slot UI; the open packet carries its {@link SlimelingScreenHandler.Data}. */
    public static final class_3917<SlimelingScreenHandler> SLIMELING = class_2378.method_10230(
            class_7923.field_41187,
            Galacticraft.id("slimeling"),
            new ExtendedScreenHandlerType<>(SlimelingScreenHandler::new, SlimelingScreenHandler.Data.CODEC));

    private GCScreenHandlers() {}

    /** Triggers the static registration on init. */
    public static void init() {}
}
