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
 * Model data for the solar panel. The renderer draws "pole" unflipped from the block's top (y up),
 * then moves 1.5 blocks up to the panel's pivot, turns Z 180 and Y -90 and tilts towards the sun
 * before drawing the rest, which is therefore laid out around that pivot.
 */
@Environment(EnvType.CLIENT)
public final class SolarPanelModelData {
    public static final boolean GC_ROTATION = false;

    /** Top-level parts that are rendered; the renderer draws "pole" first and apart. */
    public static final List<String> RENDERED = List.of(
            "pole", "panelMain", "frameFront", "frameBack", "frameLeft", "frameRight"
    );

    /** Child parts per parent; none here. */
    public static final Map<String, List<String>> CHILDREN = Map.ofEntries(
    );

    /**
     * Apart from the pole, every pivot is zero and every box is centred on the origin. The
     * renderer's move and turns alone put them at the panel's pivot.
     */
    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 root = modelData.method_32111();

        // 24 units tall: drawn up from the block's top, it ends 1.5 blocks higher, at the pivot
        // the rest of the panel turns about.
        root.method_32117("pole", class_5606.method_32108().method_32101(200, 0).method_32106(false).method_32097(-1.0f, 0.0f, -1.0f, 2.0f, 24.0f, 2.0f), class_5603.method_32091(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // A 46x46 plate, one unit thick and centred on the pivot, in a 48 unit frame.
        root.method_32117("panelMain", class_5606.method_32108().method_32101(0, 0).method_32106(false).method_32097(-23.0f, -0.5f, -23.0f, 46.0f, 1.0f, 46.0f), class_5603.method_32091(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // Front and back run the full 48 across x, and left and right fill z -23 to 23 between
        // them, so the four meet without overlap. The frame is 2 thick against the plate's 1, so
        // it stands 0.5 proud on each face.
        root.method_32117("frameFront", class_5606.method_32108().method_32101(0, 47).method_32106(false).method_32097(-24.0f, -1.0f, -24.0f, 48.0f, 2.0f, 1.0f), class_5603.method_32091(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        root.method_32117("frameBack", class_5606.method_32108().method_32101(0, 50).method_32106(false).method_32097(-24.0f, -1.0f, 23.0f, 48.0f, 2.0f, 1.0f), class_5603.method_32091(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // Only the left side uses mirrored UVs. The right side has its own region at u 98.
        root.method_32117("frameLeft", class_5606.method_32108().method_32101(0, 53).method_32106(true).method_32097(23.0f, -1.0f, -23.0f, 1.0f, 2.0f, 46.0f), class_5603.method_32091(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        root.method_32117("frameRight", class_5606.method_32108().method_32101(98, 53).method_32106(false).method_32097(-24.0f, -1.0f, -23.0f, 1.0f, 2.0f, 46.0f), class_5603.method_32091(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // 256x128: the plate's 184x47 box at the top left, the frame below it, the pole at the
        // right.
        return class_5607.method_32110(modelData, 256, 128);
    }

    private SolarPanelModelData() {
    }
}
