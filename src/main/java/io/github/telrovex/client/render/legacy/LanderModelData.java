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
 * Model data for the moon lander: a capsule with a hatch and antenna on four legs with feet. The
 * renderer lifts the origin 1.55 blocks and flips Y, so model y 24.8 is the ground and the 4.25
 * block tall, 3 block wide entity spans y -43 to 24.8 and x/z -24 to 24.
 */
@Environment(EnvType.CLIENT)
public final class LanderModelData {
    /**
     * LegacyModel draws each part through its own transform whatever this says. No part here is
     * rotated at all.
     */
    public static final boolean GC_ROTATION = true;

    /** Top-level parts that are rendered; the legs and feet ride on the body through CHILDREN. */
    public static final List<String> RENDERED = List.of("body", "hatch", "antenna");

    /** Each leg rides on the body, each foot on its leg. */
    public static final Map<String, List<String>> CHILDREN = Map.ofEntries(
            Map.entry("body", List.of("leg0", "leg1", "leg2", "leg3")),
            Map.entry("leg0", List.of("foot0")),
            Map.entry("leg1", List.of("foot1")),
            Map.entry("leg2", List.of("foot2")),
            Map.entry("leg3", List.of("foot3"))
    );

    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 root = modelData.method_32111();

        // The body's pivot is its bottom centre at y -6, which the legs hang from.
        root.method_32117("body", class_5606.method_32108().method_32101(0, 0).method_32106(false).method_32097(-10.0f, -20.0f, -10.0f, 20.0f, 20.0f, 20.0f), class_5603.method_32091(0.0f, -6.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // The hatch, y -36 to -26, sits on the body's top at -26 (pivot -6 plus box top -20). The
        // antenna, -43 to -36, stands on the hatch.
        root.method_32117("hatch", class_5606.method_32108().method_32101(80, 0).method_32106(false).method_32097(-6.0f, -36.0f, -6.0f, 12.0f, 10.0f, 12.0f), class_5603.method_32091(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        root.method_32117("antenna", class_5606.method_32108().method_32101(80, 22).method_32106(false).method_32097(-0.5f, -43.0f, -0.5f, 1.0f, 7.0f, 1.0f), class_5603.method_32091(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // Legs: pivots relative to the body's pivot, at its four bottom corners; 28 long, they end
        // at model y 22, where the feet take over down to the ground at 24.8.
        float[][] corners = {{-9.0f, -9.0f}, {9.0f, -9.0f}, {-9.0f, 9.0f}, {9.0f, 9.0f}};
        // The loop index becomes the name suffix, which must match leg0 to leg3 and foot0 to foot3
        // in CHILDREN. A name there with no part throws when drawn.
        for (int i = 0; i < corners.length; i++) {
            // Legs at ±9 keep their 2 wide boxes inside the body's ±10 corners. Those at positive
            // x use mirrored UVs.
            root.method_32117("leg" + i, class_5606.method_32108().method_32101(0, 40).method_32106(corners[i][0] > 0).method_32097(-1.0f, 0.0f, -1.0f, 2.0f, 28.0f, 2.0f), class_5603.method_32091(corners[i][0], 0.0f, corners[i][1], 0.0f, 0.0f, 0.0f));
            // The foot's pivot at y 28 is the leg's end. At 2.8 tall it spans y 22 to 24.8 once
            // the body and leg pivots are added.
            root.method_32117("foot" + i, class_5606.method_32108().method_32101(8, 40).method_32106(corners[i][0] > 0).method_32097(-3.0f, 0.0f, -3.0f, 6.0f, 2.8f, 6.0f), class_5603.method_32091(0.0f, 28.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        }

        // 128x128: the body's 80x40 box sits at the top left, the legs and feet below it.
        return class_5607.method_32110(modelData, 128, 128);
    }

    private LanderModelData() {
    }
}
