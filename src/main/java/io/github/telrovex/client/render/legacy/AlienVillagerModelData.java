package io.github.telrovex.client.render.legacy;

import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;

/**
 * Model data for {@code legacy/AlienVillagerModel}: the two villager legs.
 */
@Environment(EnvType.CLIENT)
public final class AlienVillagerModelData {
    /**
     * Both legs use the same texture offset; the left one is mirrored, and the tiny inflate values
     * differ so the overlapping faces don't flicker.
     */
    public static final boolean GC_ROTATION = false;

    /** Top-level parts that are rendered. */
    public static final List<String> RENDERED = List.of(
            "rightVillagerLeg", "leftVillagerLeg"
    );

    /** Child parts per parent; none here. */
    public static final Map<String, List<String>> CHILDREN = Map.ofEntries(
    );

    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 root = modelData.method_32111();

        // The pivot is at y 12, so each 12-tall leg hangs from hip height down to 24 in model
        // units.
        root.method_32117("rightVillagerLeg", class_5606.method_32108().method_32101(0, 22).method_32106(false).method_32098(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f, new class_5605(0.0006f)), class_5603.method_32091(-2.0f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        root.method_32117("leftVillagerLeg", class_5606.method_32108().method_32101(0, 22).method_32106(true).method_32098(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f, new class_5605(0.0002f)), class_5603.method_32091(2.0f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // 64x64 texture, which the UV offsets here have to fit inside.
        return class_5607.method_32110(modelData, 64, 64);
    }

    private AlienVillagerModelData() {
    }
}
