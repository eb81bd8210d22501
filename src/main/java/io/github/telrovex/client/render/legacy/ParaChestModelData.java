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
 * Model data for the parachute over a falling chest: a canopy of three panels and four strings.
 * The renderer lifts the origin 1.5 blocks, flips Y and halves the size, so one block is 32 units
 * and world height h is model y (1.5 - h) * 32: the chest's top (h 1) is y 16, the canopy
 * (h 2.5) y -32.
 */
@Environment(EnvType.CLIENT)
public final class ParaChestModelData {
    public static final boolean GC_ROTATION = false;

    /** Top-level parts that are rendered. */
    public static final List<String> RENDERED = List.of(
            "parachute_0", "parachute_1", "parachute_2",
            "parachuteStrings_0", "parachuteStrings_1", "parachuteStrings_2", "parachuteStrings_3"
    );

    /** Child parts per parent; none here. */
    public static final Map<String, List<String>> CHILDREN = Map.ofEntries(
    );

    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 root = modelData.method_32111();

        // The middle panel is flat; the side panels hang from its edges, turned 0.5 rad about Z
        // so their outer edges droop.
        root.method_32117("parachute_1", class_5606.method_32108().method_32101(0, 0).method_32106(false).method_32097(-16.0f, -2.0f, -16.0f, 32.0f, 2.0f, 32.0f), class_5603.method_32091(0.0f, -32.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // The pivot is the middle panel's left edge at x -16. The box runs from -16 to 0 from
        // there, so the panel joins without a gap and droops about that edge.
        root.method_32117("parachute_0", class_5606.method_32108().method_32101(0, 34).method_32106(false).method_32097(-16.0f, -2.0f, -16.0f, 16.0f, 2.0f, 32.0f), class_5603.method_32091(-16.0f, -32.0f, 0.0f, 0.0f, 0.0f, -0.5f));
        // This mirrors parachute_0: its pivot is at x 16, its box runs 0 to 16 and its angle is
        // negated. Mirrored UVs reuse the same 96x34 region.
        root.method_32117("parachute_2", class_5606.method_32108().method_32101(0, 34).method_32106(true).method_32097(0.0f, -2.0f, -16.0f, 16.0f, 2.0f, 32.0f), class_5603.method_32091(16.0f, -32.0f, 0.0f, 0.0f, 0.0f, 0.5f));

        // Strings hang straight from the canopy's underside at y -32 to the chest's top corners
        // at y 16.
        float[][] corners = {{-14.0f, -14.0f}, {14.0f, -14.0f}, {-14.0f, 14.0f}, {14.0f, 14.0f}};
        for (int i = 0; i < corners.length; i++) {
            // The strings stand at ±14, inside the canopy's ±16 edges. At 48 long, -32 + 48 = 16,
            // the chest's top.
            root.method_32117("parachuteStrings_" + i, class_5606.method_32108().method_32101(192, 0).method_32106(false).method_32097(-0.5f, 0.0f, -0.5f, 1.0f, 48.0f, 1.0f), class_5603.method_32091(corners[i][0], -32.0f, corners[i][1], 0.0f, 0.0f, 0.0f));
        }

        // 256x128: the middle panel's 128x34 box, the side panels' 96x34 below it, the strings
        // to the right.
        return class_5607.method_32110(modelData, 256, 128);
    }

    private ParaChestModelData() {
    }
}
