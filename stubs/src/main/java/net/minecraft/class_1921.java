// Stand-in for Minecraft's RenderLayer (intermediary class_1921): a named layer, optionally bound to a texture; equal layers are the same object.
package net.minecraft;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class class_1921 {
    private static final Map<String, class_1921> LAYERS = new ConcurrentHashMap<>();

    /**
     * Only a name and an optional texture in this stub; Minecraft's layers also carry a vertex
     * format, draw mode, buffer size and the render phases that set up drawing.
     */
    private final String name;
    private final class_2960 texture;

    protected class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    private static class_1921 of(String name, class_2960 texture) {
        return LAYERS.computeIfAbsent(name + "|" + texture, k -> new class_1921(name, texture));
    }

    public String name() { return name; }

    public class_2960 texture() { return texture; }

    /** getCutout */
    public static class_1921 method_23581() { return of("cutout", null); }

    /** getTranslucent */
    public static class_1921 method_23583() { return of("translucent", null); }

    /** getLines */
    public static class_1921 method_23594() { return of("lines", null); }

    /** getLineStrip */
    public static class_1921 method_34572() { return of("line_strip", null); }

    /** getLightning */
    public static class_1921 method_23593() { return of("lightning", null); }

    /** getEntityCutout */
    public static class_1921 method_23576(class_2960 texture) { return of("entity_cutout", texture); }

    /** getEntityCutoutNoCull */
    public static class_1921 method_23578(class_2960 texture) { return of("entity_cutout_no_cull", texture); }

    /** getEntityTranslucent */
    public static class_1921 method_23580(class_2960 texture) { return of("entity_translucent", texture); }

    /** getArmorCutoutNoCull */
    public static class_1921 method_25448(class_2960 texture) { return of("armor_cutout_no_cull", texture); }

    /** getEyes */
    public static class_1921 method_23026(class_2960 texture) { return of("eyes", texture); }

    @Override
    public String toString() {
        return "RenderLayer[" + name + (texture == null ? "" : ":" + texture) + "]";
    }

    @Override
    public int hashCode() { return Objects.hash(name, texture); }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1921 l && l.name.equals(name) && Objects.equals(l.texture, texture);
    }
}
