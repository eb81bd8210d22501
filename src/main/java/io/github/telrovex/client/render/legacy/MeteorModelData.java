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
 * Model data for the meteor: a rough rock centred on the origin, which the renderer tumbles about
 * and scales by size / 2 * 1.6, so the 10 unit core is one block across at size 2.
 */
@Environment(EnvType.CLIENT)
public final class MeteorModelData {
    public static final boolean GC_ROTATION = false;

    /** Top-level parts that are rendered. */
    public static final List<String> RENDERED = List.of(
            "core", "lumpTop", "lumpBottom", "lumpSide"
    );

    /** Child parts per parent; none here. */
    public static final Map<String, List<String>> CHILDREN = Map.ofEntries(
    );

    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 root = modelData.method_32111();

        // All pivots are zero, so the tumble turns every part about the core's centre.
        root.method_32117("core", class_5606.method_32108().method_32101(0, 0).method_32106(false).method_32097(-5.0f, -5.0f, -5.0f, 10.0f, 10.0f, 10.0f), class_5603.method_32091(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // Lumps stick out of three faces so the tumbling is visible.
        root.method_32117("lumpTop", class_5606.method_32108().method_32101(40, 0).method_32106(false).method_32097(-3.0f, -7.0f, -3.0f, 6.0f, 2.0f, 6.0f), class_5603.method_32091(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // The lumps stand 2 units off the core, so the rock is 14 units tall. At size 2 that is 14
        // x 1.6 = 22.4 units, 1.4 blocks.
        root.method_32117("lumpBottom", class_5606.method_32108().method_32101(40, 8).method_32106(false).method_32097(-2.0f, 5.0f, -3.0f, 6.0f, 2.0f, 6.0f), class_5603.method_32091(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        root.method_32117("lumpSide", class_5606.method_32108().method_32101(40, 16).method_32106(false).method_32097(5.0f, -3.0f, -2.0f, 2.0f, 5.0f, 5.0f), class_5603.method_32091(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // 64x32: the core's 40x20 box on the left, the lumps stacked on the right.
        return class_5607.method_32110(modelData, 64, 32);
    }

    private MeteorModelData() {
    }
}
