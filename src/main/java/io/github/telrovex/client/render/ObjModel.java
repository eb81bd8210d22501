/*
 * Parses Wavefront OBJ text into faces grouped first by object name and then by texture, and
 * replays those faces as vertex data when rendered. Two static caches keep one parsed model per
 * file, or per file-and-texture pair, until clearCache empties both. Loading reads the OBJ lines
 * in order: an mtllib line pulls map_Kd textures from the material file, o and g lines set the
 * current group, usemtl picks the current texture, and each f line is resolved against the
 * positions, UVs and normals read so far. render then walks groups in file order and asks for one
 * buffer per texture.
 */
package io.github.telrovex.client.render;

import io.github.telrovex.Galacticraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

import org.joml.Matrix4f;

/**
 * Loads Wavefront OBJ models from the mod's assets and renders them with
 * vertex colour, position, UV and normal. Materials ({@code usemtl}) bind
 * each face group to a texture, parsed from the OBJ's sibling {@code .mtl}.
 */
@Environment(EnvType.CLIENT)
public final class ObjModel {
    /**
     * One resolved face corner, with its UV already V-flipped at load time.
     */
    @Environment(EnvType.CLIENT)
    private record Vertex(float x, float y, float z, float u, float v, float nx,
                          float ny, float nz) {}

    /**
     * Always holds four vertices; load repeats a triangle's third vertex, so every face is emitted
     * as a quad.
     */
    @Environment(EnvType.CLIENT)
    private record Face(Vertex[] verts) {}

    /**
     * Models textured from their own MTL, keyed by OBJ id. load always returns a model, even after
     * a failure, so a broken file is cached and not re-read until clearCache.
     */
    private static final Map<class_2960, ObjModel> CACHE = new HashMap<>();

    /**
     * Parses the file on the first request only; later calls return the same instance.
     */
    public static ObjModel get(class_2960 objFile) {
        return CACHE.computeIfAbsent(objFile, f -> load(f, null));
    }

    /**
     * Keyed by both ids joined with "|", so one OBJ can be cached under several forced textures.
     */
    private static final Map<String, ObjModel> TEXTURED = new HashMap<>();

    /**
     * The forced texture replaces every usemtl and map_Kd choice for all faces of this model.
     */
    public static ObjModel get(class_2960 objFile, class_2960 texture) {
        return TEXTURED.computeIfAbsent(objFile + "|" + texture,
                k -> load(objFile, texture));
    }

    /**
     * Both caches are emptied together, so the next get of either kind parses from the current
     * resources again.
     */
    public static void clearCache() {
        CACHE.clear();
        TEXTURED.clear();
    }

    /**
     * Group name to texture to faces. The linked maps keep groups and textures in order of first
     * appearance, which is the draw order. After a successful load no inner map keeps a null
     * texture key.
     */
    private final Map<String, Map<class_2960, List<Face>>> objects = new LinkedHashMap<>();

    /** Maps a {@code map_Kd} texture ref from an MTL file to a texture id. */
    static class_2960 mapTexture(String ref) {
        // Examples: "galacticraftcore:blocks/foo" gives "textures/block/foo.png";
        // "galacticraftplanets:items/bar" gives "textures/item/planets/bar.png"; a ref without
        // either prefix is used as the path unchanged. In the core branch replace acts on every
        // occurrence, not only the leading one.
        String r = ref.trim();
        String path;
        if (r.startsWith("galacticraftcore:")) {
            path = r.substring("galacticraftcore:".length())
                .replace("blocks/", "block/").replace("items/", "item/");
        } else if (r.startsWith("galacticraftplanets:")) {
            String p = r.substring("galacticraftplanets:".length());
            // 7 and 6 are the lengths of "blocks/", "items/" and "model/". Any other planets path
            // keeps its text but loses the prefix.
            path = p.startsWith("blocks/") ? "block/planets/" + p.substring(7)
                : p.startsWith("items/") ? "item/planets/" + p.substring(6)
                : p.startsWith("model/") ? "model/planets/" + p.substring(6) : p;
        } else {
            path = r;
        }
        return Galacticraft.id("textures/" + path + ".png");
    }

    /**
     * When forced is non-null it is the fallback from the start; otherwise the first map_Kd read
     * becomes the fallback.
     */
    private static ObjModel load(class_2960 file, class_2960 forced) {
        ObjModel model = new ObjModel();
        try {
            List<float[]> pos = new ArrayList<>();
            List<float[]> uv = new ArrayList<>();
            List<float[]> norm = new ArrayList<>();
            // Filled only when an mtllib line is read, so a usemtl before it finds nothing.
            Map<String, class_2960> materials = new HashMap<>(); // usemtl -> texture
            class_2960 fallback = forced;
            String object = "default";
            class_2960 texture = null;

            for (String line : readLines(file)) {
                // Keywords the switch does not list (for example "s") fall through and are
                // ignored.
                String[] p = line.trim().split("\\s+");
                switch (p[0]) {
                    case "mtllib" -> {
                        // Resolves the MTL next to the OBJ in the same namespace:
                        // "models/obj/buggy.obj" with "mtllib buggy.mtl" reads
                        // "models/obj/buggy.mtl". Only the first token after mtllib is used.
                        class_2960 mtl = class_2960.method_60655(file.method_12836(),
                            file.method_12832().substring(0,
                                file.method_12832().lastIndexOf('/') + 1) + p[1]);
                        String current = null;
                        for (String m : readLines(mtl)) {
                            String[] q = m.trim().split("\\s+");
                            // map_Kd lines before any newmtl are skipped; a second map_Kd in one
                            // material replaces the first.
                            if (q[0].equals("newmtl")) current = q[1];
                            else if (q[0].equals("map_Kd") && current != null) {
                                class_2960 tex = mapTexture(q[1]);
                                materials.put(current, tex);
                                if (fallback == null) fallback = tex;
                            }
                        }
                    }
                    // Repeating a group name later adds faces to the existing group instead of
                    // creating a new one.
                    case "o", "g" -> object = p.length > 1 ? p[1] : "default";
                    // An unknown material name yields null, and the face then uses the fallback.
                    case "usemtl" -> texture = materials.get(p[1]);
                    case "v" -> pos.add(new float[]{Float.parseFloat(p[1]),
                        Float.parseFloat(p[2]), Float.parseFloat(p[3])});
                    // A vt line with a single coordinate gets v = 0.
                    case "vt" -> uv.add(new float[]{Float.parseFloat(p[1]),
                        p.length > 2 ? Float.parseFloat(p[2]) : 0});
                    case "vn" -> norm.add(new float[]{Float.parseFloat(p[1]),
                        Float.parseFloat(p[2]), Float.parseFloat(p[3])});
                    case "f" -> {
                        // Only the first four corners are read. Indices are 1-based: "3/5/2" reads
                        // position 3, UV 5 and normal 2 from entries seen so far. A missing UV
                        // becomes (0, 0), stored as v = 1 after the flip, and a missing normal
                        // points up.
                        int n = p.length - 1;
                        Vertex[] verts = new Vertex[4];
                        for (int i = 0; i < Math.min(n, 4); i++) {
                            String[] idx = p[i + 1].split("/");
                            float[] v = pos.get(Integer.parseInt(idx[0]) - 1);
                            float[] t = idx.length > 1 && !idx[1].isEmpty()
                                ? uv.get(Integer.parseInt(idx[1]) - 1) : new float[]{0, 0};
                            float[] nn = idx.length > 2 && !idx[2].isEmpty()
                                ? norm.get(Integer.parseInt(idx[2]) - 1) : new float[]{0, 1, 0};
                            // Flip V: OBJ UVs are bottom-left origin, MC is top-left.
                            verts[i] = new Vertex(v[0], v[1], v[2], t[0], 1f - t[1],
                                nn[0], nn[1], nn[2]);
                        }
                        // Triangle: the third vertex is repeated, which gives a degenerate quad
                        // that draws as the triangle.
                        if (n == 3) verts[3] = verts[2];
                        // Priority is forced, then the current usemtl, then the fallback. If the
                        // fallback is still null because mtllib comes later, the face is stored
                        // under a null key and moved after parsing.
                        class_2960 tex = forced != null ? forced
                            : texture != null ? texture : fallback;
                        model.objects.computeIfAbsent(object, k -> new LinkedHashMap<>())
                            .computeIfAbsent(tex, k -> new ArrayList<>()).add(new Face(verts));
                    }
                }
            }
            // faces without a texture fall back to the first material's texture
            class_2960 fb = fallback;
            // Null-keyed faces are appended after any faces already under the fallback texture;
            // with no fallback at all they are dropped.
            for (Map<class_2960, List<Face>> byTex : model.objects.values()) {
                List<Face> orphan = byTex.remove(null);
                if (orphan != null && fb != null)
                    byTex.computeIfAbsent(fb, k -> new ArrayList<>()).addAll(orphan);
            }
        } catch (IOException | RuntimeException e) {
            Galacticraft.LOGGER.error("Failed to load OBJ model {}", file, e);
        }
        return model;
    }

    /**
     * Reads the whole resource as UTF-8 and skips blank lines and lines that begin with '#'. A '#'
     * later in a line is kept. Throws IOException when the resource lookup finds nothing.
     */
    private static List<String> readLines(class_2960 id) throws IOException {
        Optional<class_3298> res = class_310.method_1551()
            .method_1478().method_14486(id);
        if (res.isEmpty()) throw new IOException("Missing resource " + id);
        List<String> out = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                res.get().method_14482(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (line.isBlank() || line.startsWith("#")) continue;
                out.add(line);
            }
        }
        return out;
    }

    /**
     * Renders object groups (null = all). {@code argb} is the colour
     * given to every vertex.
     */
    public void render(class_4587 matrices, class_4597 consumers,
                       int light, Collection<String> names, int argb) {
        // The entry's position matrix transforms vertex positions, and the entry itself is passed
        // with each normal.
        class_4587.class_4665 entry = matrices.method_23760();
        Matrix4f m = entry.method_23761();
        for (var obj : objects.entrySet()) {
            // A null names set draws every group; otherwise only groups whose names it contains.
            if (names != null && !names.contains(obj.getKey())) continue;
            for (var byTex : obj.getValue().entrySet()) {
                // A buffer is requested for each texture of each drawn group, and each face writes
                // its four vertices into it.
                class_4588 vc = consumers.getBuffer(
                    class_1921.method_23578(byTex.getKey()));
                for (Face f : byTex.getValue()) {
                    for (Vertex v : f.verts) {
                        vc.method_22918(m, v.x, v.y, v.z).method_39415(argb)
                            .method_22913(v.u, v.v)
                            .method_22922(class_4608.field_21444).method_60803(light)
                            .method_60831(entry, v.nx, v.ny, v.nz);
                    }
                }
            }
        }
    }

    /**
     * Opaque white leaves the texture colours unchanged.
     */
    public void render(class_4587 matrices, class_4597 consumers,
                       int light, Collection<String> names) {
        render(matrices, consumers, light, names, 0xFFFFFFFF);
    }

    /**
     * A live key view in first-appearance order, not a copy.
     */
    public Collection<String> objectNames() {
        return objects.keySet();
    }
}
