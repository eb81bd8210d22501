/*
 * Tests ObjModel loading and drawing by rendering into a recording buffer and counting what each
 * render layer receives. The buggy model's nine groups are checked for order, for the texture
 * taken from their material, and for cache identity per resource and per forced texture. Broken
 * and missing files are checked for a message on standard error, with the groups read before the
 * failure kept.
 */
package io.github.telrovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telrovex.client.render.ObjModel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

/** ObjModel reads the mod's .obj/.mtl assets into named groups per texture; a broken file keeps what was read. */
class ObjModelTest {
    /**
     * Renders the model into a new recording buffer and turns its per-layer counts into a map
     * keyed "layer name:texture". Passing null as names draws every group.
     */
    static Map<String, Integer> drawn(ObjModel model, List<String> names) {
        class_4597.class_4598 c = new class_4597.class_4598();
        model.render(new class_4587(), c, 0xF000F0, names);
        Map<String, Integer> out = new java.util.LinkedHashMap<>();
        c.counts().forEach((layer, n) -> out.put(layer.name() + ":" + layer.texture(), n));
        return out;
    }

    @Test
    void placeholderGroupsWithTheirMaterialTexture() {
        // Called first so the host, and with it the mod's assets, are loaded before any model is
        // read.
        TestHost.get();
        class_2960 buggy = Galacticraft.id("models/obj/buggy.obj");
        ObjModel model = ObjModel.get(buggy);
        assertSame(model, ObjModel.get(buggy));
        assertEquals(List.of("MainBody", "Wheel_Left", "Wheel_Right", "Wheel_Left_Cover", "Wheel_Right_Cover",
                "RadarDish_Dish", "CargoLeft", "CargoMid", "CargoRight"), List.copyOf(model.objectNames()));
        // map_Kd model/buggy_main -> galacticraft:textures/model/buggy_main.png; each triangle drawn as a quad.
        assertEquals(Map.of("entity_cutout_no_cull:galacticraft:textures/model/buggy_main.png", 9 * 4), drawn(model, null));
        // Two known groups at 4 each give 8; the unknown name "Nothing" adds nothing and causes no
        // failure.
        assertEquals(Map.of("entity_cutout_no_cull:galacticraft:textures/model/buggy_main.png", 8), drawn(model, List.of("MainBody", "CargoMid", "Nothing")));
        // A forced texture replaces the material's, cached apart from the plain model.
        class_2960 forced = Galacticraft.id("textures/model/other.png");
        ObjModel forcedModel = ObjModel.get(buggy, forced);
        assertTrue(forcedModel != model);
        // One group drawn with the forced texture gives 4 under that texture's key.
        assertEquals(Map.of("entity_cutout_no_cull:" + forced, 4), drawn(forcedModel, List.of("Wheel_Left")));
    }

    @Test
    void brokenAndMissingFilesAreLoggedAndKeepWhatWasRead() {
        TestHost.get();
        // Standard error is swapped for a buffer while loading and restored in finally, even if a
        // load throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        ObjModel broken, missing;
        try {
            System.setErr(new PrintStream(log, true));
            broken = ObjModel.get(Galacticraft.id("models/obj/test_broken.obj"));
            missing = ObjModel.get(Galacticraft.id("models/obj/no_such_model.obj"));
        } finally {
            System.setErr(err);
        }
        String text = log.toString();
        assertTrue(text.contains("Failed to load OBJ model galacticraft:models/obj/test_broken.obj"), text);
        assertTrue(text.contains("Failed to load OBJ model galacticraft:models/obj/no_such_model.obj"), text);
        // Groups before the bad face are kept; the face without material takes the first map_Kd
        // (galacticraftcore:blocks/foo), the planets prefix moves under model/planets.
        assertEquals(List.of("plain", "planet"), List.copyOf(broken.objectNames()));
        assertEquals(Map.of("entity_cutout_no_cull:galacticraft:textures/block/foo.png", 4), drawn(broken, List.of("plain")));
        assertEquals(Map.of("entity_cutout_no_cull:galacticraft:textures/model/planets/bar.png", 4), drawn(broken, List.of("planet")));
        // A missing file yields an empty model rather than an exception.
        assertTrue(missing.objectNames().isEmpty());
    }
}
