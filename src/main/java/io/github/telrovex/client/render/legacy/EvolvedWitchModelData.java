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
 * Model data for the evolved witch's gear, drawn over the vanilla witch model: an oxygen mask,
 * which the renderer draws in the head's transform, and two tanks with tubes on the back, drawn
 * in the model's own space where the witch body spans y 0 to 12 and z -3 to 3.
 */
@Environment(EnvType.CLIENT)
public final class EvolvedWitchModelData {
    public static final boolean GC_ROTATION = false;

    /** Top-level parts that are rendered; "oxygenMask" must keep its name for the renderer. */
    public static final List<String> RENDERED = List.of(
            "oxygenMask", "leftTank", "rightTank", "leftTube", "rightTube"
    );

    /** Child parts per parent; none here. */
    public static final Map<String, List<String>> CHILDREN = Map.ofEntries(
    );

    /**
     * Every pivot is zero: the mask lives in head space and the back gear in body space, so the
     * boxes alone place each part.
     */
    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 root = modelData.method_32111();

        // The mask's pivot is zero because the head's pivot and angles are already applied; the
        // box is one unit larger than the 8x10x8 witch head on each side.
        root.method_32117("oxygenMask", class_5606.method_32108().method_32101(0, 64).method_32106(false).method_32097(-5.0f, -11.0f, -5.0f, 10.0f, 12.0f, 10.0f), class_5603.method_32091(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // The tank's front face at z 3 touches the witch body's back. The two tanks leave a one
        // unit gap from x -0.5 to 0.5.
        root.method_32117("leftTank", class_5606.method_32108().method_32101(40, 64).method_32106(true).method_32097(0.5f, 2.0f, 3.0f, 3.0f, 7.0f, 3.0f), class_5603.method_32091(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        root.method_32117("rightTank", class_5606.method_32108().method_32101(40, 64).method_32106(false).method_32097(-3.5f, 2.0f, 3.0f, 3.0f, 7.0f, 3.0f), class_5603.method_32091(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // Tubes run from the tank tops at y 2 up past the neck at y 0.
        root.method_32117("leftTube", class_5606.method_32108().method_32101(52, 64).method_32106(true).method_32097(1.5f, -2.0f, 4.0f, 1.0f, 4.0f, 1.0f), class_5603.method_32091(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // Likewise, this tube is centred over the right tank at x -2.
        root.method_32117("rightTube", class_5606.method_32108().method_32101(52, 64).method_32106(false).method_32097(-2.5f, -2.0f, 4.0f, 1.0f, 4.0f, 1.0f), class_5603.method_32091(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // 64x128 like the witch texture; the gear uses its lower half, below the witch's own UVs.
        return class_5607.method_32110(modelData, 64, 128);
    }

    private EvolvedWitchModelData() {
    }
}
