// Stand-in for Minecraft's EntityModelLayers (intermediary class_5602): the vanilla layers, with the plain meshes the stand-in bakes for them.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class class_5602 {
    /** PLAYER_INNER_ARMOR, PLAYER_OUTER_ARMOR */
    public static final class_5601 field_27579 = layer("player", "inner_armor");
    public static final class_5601 field_27580 = layer("player", "outer_armor");
    /** ZOMBIE_INNER_ARMOR, ZOMBIE_OUTER_ARMOR */
    public static final class_5601 field_27642 = layer("zombie", "inner_armor");
    public static final class_5601 field_27643 = layer("zombie", "outer_armor");
    /** SKELETON_INNER_ARMOR, SKELETON_OUTER_ARMOR */
    public static final class_5601 field_27651 = layer("skeleton", "inner_armor");
    public static final class_5601 field_27652 = layer("skeleton", "outer_armor");

    // Layers the stand-in's own vanilla renderers bake (the player, creeper and witch renderers).
    static final class_5601 PLAYER = layer("player", "main");
    static final class_5601 PLAYER_SLIM = layer("player_slim", "main");
    static final class_5601 CREEPER = layer("creeper", "main");
    static final class_5601 WITCH = layer("witch", "main");

    private static class_5601 layer(String id, String name) {
        return new class_5601(class_2960.method_60656(id), name);
    }

    /** The vanilla layers' model data, built on demand. */
    static Map<class_5601, Supplier<class_5607>> vanilla() {
        Map<class_5601, Supplier<class_5607>> m = new LinkedHashMap<>();
        Supplier<class_5607> inner = () -> class_5607.method_32110(class_572.method_32011(new class_5605(0.5F), 0.0F), 64, 32);
        Supplier<class_5607> outer = () -> class_5607.method_32110(class_572.method_32011(new class_5605(1.0F), 0.0F), 64, 32);
        // All three armor pairs bake a plain biped mesh from one shared inner and one shared outer
        // supplier, unlike the game, whose armor model data also trims the legs.
        for (class_5601[] pair : new class_5601[][]{{field_27579, field_27580}, {field_27642, field_27643}, {field_27651, field_27652}}) {
            m.put(pair[0], inner);
            m.put(pair[1], outer);
        }
        m.put(PLAYER, () -> class_5607.method_32110(class_591.method_32039(class_5605.field_27715, false), 64, 64));
        m.put(PLAYER_SLIM, () -> class_5607.method_32110(class_591.method_32039(class_5605.field_27715, true), 64, 64));
        m.put(CREEPER, () -> {
            class_5609 data = new class_5609();
            class_5610 root = data.method_32111();
            root.method_32117("head", class_5606.method_32108().method_32101(0, 0)
                    .method_32097(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), class_5603.method_32090(0.0F, 6.0F, 0.0F));
            root.method_32117("body", class_5606.method_32108().method_32101(16, 16)
                    .method_32097(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F), class_5603.method_32090(0.0F, 6.0F, 0.0F));
            class_5606 leg = class_5606.method_32108().method_32101(0, 16).method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F);
            root.method_32117("right_hind_leg", leg, class_5603.method_32090(-2.0F, 18.0F, 4.0F));
            root.method_32117("left_hind_leg", leg, class_5603.method_32090(2.0F, 18.0F, 4.0F));
            root.method_32117("right_front_leg", leg, class_5603.method_32090(-2.0F, 18.0F, -4.0F));
            root.method_32117("left_front_leg", leg, class_5603.method_32090(2.0F, 18.0F, -4.0F));
            return class_5607.method_32110(data, 64, 32);
        });
        m.put(WITCH, () -> class_5607.method_32110(class_620.method_32064(), 64, 128));
        return m;
    }
}
