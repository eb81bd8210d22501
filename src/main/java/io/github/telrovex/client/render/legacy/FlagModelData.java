/*
 * Client-only class that builds a two-part model named base and pole, and publishes those names in
 * RENDERED with an empty CHILDREN map; getTexturedModelData takes no state and can be called at
 * any time.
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

@Environment(EnvType.CLIENT)
public final class FlagModelData {
    public static final boolean GC_ROTATION = false;
    /**
     * These two strings match the names passed to method_32117 in getTexturedModelData, so
     * renaming a part means changing both places.
     */
    public static final List<String> RENDERED = List.of("base", "pole");
    public static final Map<String, List<String>> CHILDREN = Map.ofEntries();

    public static class_5607 getTexturedModelData() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        root.method_32117("base", class_5606.method_32108()
                .method_32101(4, 0)
                .method_32106(false)
                .method_32097(-1.5f, 0.0f, -1.5f, 3.0f, 1.0f, 3.0f),
                class_5603.method_32091(0.0f, 23.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // Each negative start is minus half the matching size, or minus the whole size: -0.5 for 1
        // and -40 for 40. Pole shares base's 0, 23, 0 placement.
        root.method_32117("pole", class_5606.method_32108()
                .method_32101(0, 0)
                .method_32106(false)
                .method_32097(-0.5f, -40.0f, -0.5f, 1.0f, 40.0f, 1.0f),
                class_5603.method_32091(0.0f, 23.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        return class_5607.method_32110(data, 128, 64);
    }

    private FlagModelData() {
    }
}
