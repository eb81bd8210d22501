/*
 * Builds a balloon-parachute model of three flat canopy slabs and four tall string cuboids, each
 * added directly under the root with zero rotation, baked against a 256×128 texture. RENDERED
 * names exactly the seven parts that getTexturedModelData adds, and CHILDREN is empty, so a
 * consumer drawing by name finds every part at the top level.
 */
package io.github.telrovex.client.render.legacy;

import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;

/**
 * Model data for {@code legacy/BalloonParachuteModel}: three canopy parts
 * and four strings.
 */
@Environment(EnvType.CLIENT)
public final class BalloonParachuteModelData {
    public static final boolean GC_ROTATION = false;

    /** Top-level parts that are rendered. */
    public static final List<String> RENDERED = List.of(
            "parachute_0", "parachute_1", "parachute_2", "parachuteStrings_0", "parachuteStrings_1", "parachuteStrings_2", "parachuteStrings_3"
    );

    /** Child parts per parent; none here. */
    public static final Map<String, List<String>> CHILDREN = Map.ofEntries(
    );

    /**
     * Adds all seven parts to the root by name with a UV offset, an unmirrored cuboid and a pivot,
     * then bakes the result.
     */
    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 root = modelData.method_32111();

        // An outer slab 10 wide, 2 high and 40 deep from (-20, -45, -20); parachute_2 uses the
        // same UV and cuboid and differs only in its pivot.
        root.method_32117("parachute_0", class_5606.method_32108().method_32101(0, 0).method_32106(false).method_32097(-20.0f, -45.0f, -20.0f, 10.0f, 2.0f, 40.0f), class_5603.method_32091(-5.85f, -11.0f, 2.0f, 0.0f, 0.0f, 0.0f));
        // The central slab is 40×2×40 at UV row 42, so the three slabs make up the canopy.
        root.method_32117("parachute_1", class_5606.method_32108().method_32101(0, 42).method_32106(false).method_32097(-20.0f, -45.0f, -20.0f, 40.0f, 2.0f, 40.0f), class_5603.method_32091(9.0f, -7.0f, 2.0f, 0.0f, 0.0f, 0.0f));
        root.method_32117("parachute_2", class_5606.method_32108().method_32101(0, 0).method_32106(false).method_32097(-20.0f, -45.0f, -20.0f, 10.0f, 2.0f, 40.0f), class_5603.method_32091(-2.15f, 4.0f, 2.0f, 0.0f, 0.0f, 0.0f));
        // All four string parts share UV (100, 0), a 1×40×1 cuboid and the pivot (9, 3, 2), so as
        // built they occupy the same space.
        root.method_32117("parachuteStrings_0", class_5606.method_32108().method_32101(100, 0).method_32106(false).method_32097(-0.5f, 0.0f, -0.5f, 1.0f, 40.0f, 1.0f), class_5603.method_32091(9.0f, 3.0f, 2.0f, 0.0f, 0.0f, 0.0f));
        root.method_32117("parachuteStrings_1", class_5606.method_32108().method_32101(100, 0).method_32106(false).method_32097(-0.5f, 0.0f, -0.5f, 1.0f, 40.0f, 1.0f), class_5603.method_32091(9.0f, 3.0f, 2.0f, 0.0f, 0.0f, 0.0f));
        root.method_32117("parachuteStrings_2", class_5606.method_32108().method_32101(100, 0).method_32106(false).method_32097(-0.5f, 0.0f, -0.5f, 1.0f, 40.0f, 1.0f), class_5603.method_32091(9.0f, 3.0f, 2.0f, 0.0f, 0.0f, 0.0f));
        root.method_32117("parachuteStrings_3", class_5606.method_32108().method_32101(100, 0).method_32106(false).method_32097(-0.5f, 0.0f, -0.5f, 1.0f, 40.0f, 1.0f), class_5603.method_32091(9.0f, 3.0f, 2.0f, 0.0f, 0.0f, 0.0f));

        // 256x128 texture: parachute_1 at V 42 reaches U 160 and V 84, and the strings sit at U 100.
        return class_5607.method_32110(modelData, 256, 128);
    }

    /**
     * Not instantiable; callers use only the static fields and getTexturedModelData.
     */
    private BalloonParachuteModelData() {
    }
}
