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
 * Model data for the evolved creeper boss: a creeper body and main head with an oxygen tank, and
 * two smaller heads on necks at the shoulders. Drawn at 4x, creeper sized (ground at y 24).
 */
@Environment(EnvType.CLIENT)
public final class CreeperBossModelData {
    /**
     * LegacyModel draws every part through its own transform whatever this says. No part here
     * turns on more than one axis.
     */
    public static final boolean GC_ROTATION = false;

    /** Top-level parts that are rendered; the renderer picks the heads per health. */
    public static final List<String> RENDERED = List.of(
            "headLeft", "neckLeft", "headRight", "neckRight", "headMain", "oxygenTank",
            "bodyMain", "rightLegFront", "leftLegFront", "rightLeg", "leftLeg"
    );

    /**
     * Child parts per parent; none here. The side heads are drawn and dropped one by one, and
     * the tank turns with the main head through its own angles, so every part stands alone.
     */
    public static final Map<String, List<String>> CHILDREN = Map.ofEntries(
    );

    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 root = modelData.method_32111();

        // The main head and its tank share the neck pivot, so the same yaw and pitch turn both.
        root.method_32117("headMain", class_5606.method_32108().method_32101(0, 0).method_32106(false).method_32097(-4.0f, -8.0f, -4.0f, 8.0f, 8.0f, 8.0f), class_5603.method_32091(0.0f, 6.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // The tank box, z 4 to 7, starts at the head's back face at z 4, so it stays flush while
        // both turn.
        root.method_32117("oxygenTank", class_5606.method_32108().method_32101(40, 20).method_32106(false).method_32097(-2.0f, -7.0f, 4.0f, 4.0f, 6.0f, 3.0f), class_5603.method_32091(0.0f, 6.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // The body's pivot y 6 is the neck. The head spans y -2 to 6, the body 6 to 18 and the
        // legs 18 to 24.
        root.method_32117("bodyMain", class_5606.method_32108().method_32101(16, 16).method_32106(false).method_32097(-4.0f, 0.0f, -2.0f, 8.0f, 12.0f, 4.0f), class_5603.method_32091(0.0f, 6.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // Necks leave the shoulders at 0.6 rad upwards; each side head sits at its neck's end,
        // tilted a little outwards. +x is the boss's left.
        root.method_32117("neckLeft", class_5606.method_32108().method_32101(40, 16).method_32106(true).method_32097(-1.0f, -1.0f, -1.0f, 6.0f, 2.0f, 2.0f), class_5603.method_32091(4.0f, 7.0f, 0.0f, 0.0f, 0.0f, -0.6f));
        // The neck's far end, 5 units out and turned -0.6 rad, lands near (8.1, 4.2), close to
        // this head's pivot at (8.5, 4.5).
        root.method_32117("headLeft", class_5606.method_32108().method_32101(32, 0).method_32106(true).method_32097(-3.0f, -6.0f, -3.0f, 6.0f, 6.0f, 6.0f), class_5603.method_32091(8.5f, 4.5f, 0.0f, 0.0f, 0.0f, 0.3f));
        // This mirrors the left neck: its box runs from -5 to 1 so it reaches out the other way,
        // and its angle is negated.
        root.method_32117("neckRight", class_5606.method_32108().method_32101(40, 16).method_32106(false).method_32097(-5.0f, -1.0f, -1.0f, 6.0f, 2.0f, 2.0f), class_5603.method_32091(-4.0f, 7.0f, 0.0f, 0.0f, 0.0f, 0.6f));
        root.method_32117("headRight", class_5606.method_32108().method_32101(32, 0).method_32106(false).method_32097(-3.0f, -6.0f, -3.0f, 6.0f, 6.0f, 6.0f), class_5603.method_32091(-8.5f, 4.5f, 0.0f, 0.0f, 0.0f, -0.3f));

        // Creeper legs, 6 long from y 18 to the ground.
        root.method_32117("rightLegFront", class_5606.method_32108().method_32101(0, 16).method_32106(false).method_32097(-2.0f, 0.0f, -2.0f, 4.0f, 6.0f, 4.0f), class_5603.method_32091(-2.0f, 18.0f, -4.0f, 0.0f, 0.0f, 0.0f));
        // Mirrored UVs let the left legs reuse the right legs' region at 0,16, flipped.
        root.method_32117("leftLegFront", class_5606.method_32108().method_32101(0, 16).method_32106(true).method_32097(-2.0f, 0.0f, -2.0f, 4.0f, 6.0f, 4.0f), class_5603.method_32091(2.0f, 18.0f, -4.0f, 0.0f, 0.0f, 0.0f));
        // The back legs sit at z 4 and the front ones at -4, each 4 deep. They span z 2 to 6 and
        // -6 to -2, either side of the body's z -2 to 2.
        root.method_32117("rightLeg", class_5606.method_32108().method_32101(0, 16).method_32106(false).method_32097(-2.0f, 0.0f, -2.0f, 4.0f, 6.0f, 4.0f), class_5603.method_32091(-2.0f, 18.0f, 4.0f, 0.0f, 0.0f, 0.0f));
        root.method_32117("leftLeg", class_5606.method_32108().method_32101(0, 16).method_32106(true).method_32097(-2.0f, 0.0f, -2.0f, 4.0f, 6.0f, 4.0f), class_5603.method_32091(2.0f, 18.0f, 4.0f, 0.0f, 0.0f, 0.0f));

        // 64x32, the creeper layout; the side heads, necks and tank fill its free right half.
        return class_5607.method_32110(modelData, 64, 32);
    }

    private CreeperBossModelData() {
    }
}
