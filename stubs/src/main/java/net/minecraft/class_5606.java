// Stand-in for Minecraft's ModelPartBuilder (intermediary class_5606): collects cuboids with their texture offset and mirroring.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
    /** One cuboid as written: texture offset, corner, size, dilation, mirrored. */
    record Cuboid(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ,
                  class_5605 dilation, boolean mirror) {
    }

    private final List<Cuboid> cuboids = new ArrayList<>();
    private int u;
    private int v;
    private boolean mirror;

    /** create */
    public static class_5606 method_32108() {
        return new class_5606();
    }

    /** uv */
    public class_5606 method_32101(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    /** mirrored() */
    public class_5606 method_32096() {
        return method_32106(true);
    }

    /** mirrored(boolean) */
    public class_5606 method_32106(boolean mirror) {
        this.mirror = mirror;
        return this;
    }

    /** cuboid(x, y, z, sizeX, sizeY, sizeZ) */
    public class_5606 method_32097(float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
        return method_32098(x, y, z, sizeX, sizeY, sizeZ, class_5605.field_27715);
    }

    /** cuboid(x, y, z, sizeX, sizeY, sizeZ, dilation) */
    public class_5606 method_32098(float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation) {
        cuboids.add(new Cuboid(u, v, x, y, z, sizeX, sizeY, sizeZ, dilation, mirror));
        return this;
    }

    /** build: a copy, so one builder can be used for several parts */
    List<Cuboid> method_32107() {
        return List.copyOf(cuboids);
    }
}
