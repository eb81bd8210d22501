// Stand-in for Minecraft's DimensionEffects (intermediary class_5294): a dimension's sky and fog rules, kept by effects id; SkyType (class_5401).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_5294 {
    /**
     * Starts empty, unlike Minecraft, whose map already holds the vanilla effects.
     */
    private static final Map<class_2960, class_5294> BY_ID = new HashMap<>();

    private final float cloudsHeight;
    private final boolean alternateSkyColor;
    private final class_5401 skyType;
    private final boolean brightenLighting;
    private final boolean darkened;

    public class_5294(float cloudsHeight, boolean alternateSkyColor, class_5401 skyType, boolean brightenLighting, boolean darkened) {
        this.cloudsHeight = cloudsHeight;
        this.alternateSkyColor = alternateSkyColor;
        this.skyType = skyType;
        this.brightenLighting = brightenLighting;
        this.darkened = darkened;
    }

    /** Registers effects under an effects id (Fabric's DimensionRenderingRegistry does this). */
    public static void register(class_2960 id, class_5294 effects) { BY_ID.put(id, effects); }

    /** The effects registered under an effects id, or null. */
    public static class_5294 registered(class_2960 id) { return BY_ID.get(id); }

    public abstract class_243 method_28112(class_243 color, float sunHeight);

    public abstract boolean method_28110(int camX, int camY);

    public abstract float[] method_28109(float skyAngle, float tickDelta);

    public enum class_5401 {
        field_25639
    }
}
