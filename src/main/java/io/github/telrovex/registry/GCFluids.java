/*
 * Registers four fluids in class_7923.field_41173, each as a still and a flowing variant, and ties
 * each pair to its bucket item and block through one shared GCFluid.Props. The Props fields are
 * initialized before the fluid fields, so they hold suppliers that read the GCFluids, GCItems and
 * GCBlocks fields only when called. A supplier called while GCFluids is still initializing, before
 * the matching fluid field is assigned, returns null.
 */
package io.github.telrovex.registry;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.fluid.GCFluid;

import net.minecraft.class_2378;
import net.minecraft.class_3609;
import net.minecraft.class_7923;

/**
 * Registry of Galacticraft fluids: oil, fuel, sulphuric acid and bacterial
 * sludge, each as a {@link GCFluid}.
 */
public final class GCFluids {
    private GCFluids() {}

    /**
     * The two trailing ints differ per fluid: 20 and 3 for oil, 5 and 4 for fuel, 10 and 4 for
     * acid, and 15 and 3 for sludge. Their meaning is set by GCFluid.Props.
     */
    private static final GCFluid.Props OIL_PROPS =
            new GCFluid.Props(() -> GCFluids.OIL, () -> GCFluids.FLOWING_OIL, () -> GCItems.OIL_BUCKET,
                    () -> GCBlocks.OIL, 20, 3);

    private static final GCFluid.Props FUEL_PROPS =
            new GCFluid.Props(() -> GCFluids.FUEL, () -> GCFluids.FLOWING_FUEL, () -> GCItems.FUEL_BUCKET,
                    () -> GCBlocks.FUEL, 5, 4);

    private static final GCFluid.Props ACID_PROPS =
            new GCFluid.Props(() -> GCFluids.SULPHURIC_ACID, () -> GCFluids.FLOWING_SULPHURIC_ACID,
                    () -> GCItems.SULPHURIC_ACID_BUCKET, () -> GCBlocks.SULPHURIC_ACID, 10, 4);

    private static final GCFluid.Props SLUDGE_PROPS =
            new GCFluid.Props(() -> GCFluids.BACTERIAL_SLUDGE, () -> GCFluids.FLOWING_BACTERIAL_SLUDGE,
                    () -> GCItems.SLUDGE_BUCKET, () -> GCBlocks.BACTERIAL_SLUDGE, 15, 3);

    /**
     * OIL and FLOWING_OIL receive the same OIL_PROPS instance. The suppliers seen by both variants
     * therefore return the same fluid, bucket and block objects, and each later pair follows the
     * same scheme with its own Props.
     */
    public static final class_3609 OIL = class_2378.method_10230(class_7923.field_41173,
            Galacticraft.id("oil"), new GCFluid.Still(OIL_PROPS));
    public static final class_3609 FLOWING_OIL = class_2378.method_10230(class_7923.field_41173,
            Galacticraft.id("flowing_oil"), new GCFluid.Flowing(OIL_PROPS));

    public static final class_3609 FUEL = class_2378.method_10230(class_7923.field_41173,
            Galacticraft.id("fuel"), new GCFluid.Still(FUEL_PROPS));
    public static final class_3609 FLOWING_FUEL = class_2378.method_10230(class_7923.field_41173,
            Galacticraft.id("flowing_fuel"), new GCFluid.Flowing(FUEL_PROPS));

    public static final class_3609 SULPHURIC_ACID = class_2378.method_10230(class_7923.field_41173,
            Galacticraft.id("sulphuric_acid"), new GCFluid.Still(ACID_PROPS));
    public static final class_3609 FLOWING_SULPHURIC_ACID = class_2378.method_10230(class_7923.field_41173,
            Galacticraft.id("flowing_sulphuric_acid"), new GCFluid.Flowing(ACID_PROPS));

    public static final class_3609 BACTERIAL_SLUDGE = class_2378.method_10230(class_7923.field_41173,
            Galacticraft.id("bacterial_sludge"), new GCFluid.Still(SLUDGE_PROPS));
    public static final class_3609 FLOWING_BACTERIAL_SLUDGE = class_2378.method_10230(class_7923.field_41173,
            Galacticraft.id("flowing_bacterial_sludge"), new GCFluid.Flowing(SLUDGE_PROPS));

    /** Forces class-load + registration. */
    public static void init() {}
}
