// Stand-in for Minecraft's ModelPart (intermediary class_630): a baked part with pivot, rotation, visibility, cuboids and named children;
// rendering applies the part's transform to the matrix stack and emits 4 vertices per cuboid face into the consumer.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class class_630 {
    /** pivotX, pivotY, pivotZ (pixels) */
    public float field_3657;
    public float field_3656;
    public float field_3655;
    /** pitch, yaw, roll (radians) */
    public float field_3654;
    public float field_3675;
    public float field_3674;
    /** visible */
    public boolean field_3665 = true;

    private final List<class_628> cuboids;
    private final Map<String, class_630> children;

    public class_630(List<class_628> cuboids, Map<String, class_630> children) {
        this.cuboids = cuboids;
        this.children = children;
    }

    /** getChild */
    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public Map<String, class_630> children() {
        return children;
    }

    public List<class_628> cuboids() {
        return cuboids;
    }

    /** setTransform */
    public void method_33425(class_5603 transform) {
        field_3657 = transform.field_27702;
        field_3656 = transform.field_27703;
        field_3655 = transform.field_27704;
        field_3654 = transform.field_27705;
        field_3675 = transform.field_27706;
        field_3674 = transform.field_27707;
    }

    /** copyTransform */
    public void method_17138(class_630 other) {
        field_3657 = other.field_3657;
        field_3656 = other.field_3656;
        field_3655 = other.field_3655;
        field_3654 = other.field_3654;
        field_3675 = other.field_3675;
        field_3674 = other.field_3674;
    }

    /** rotate: moves the stack to this part's pivot (pixels to blocks) and applies its rotation */
    public void method_22703(class_4587 matrices) {
        // Unlike Minecraft's ModelPart, this stub has no per-part scale, so rotating a part only
        // moves to its pivot and turns it and never scales it.
        matrices.method_46416(field_3657 / 16.0F, field_3656 / 16.0F, field_3655 / 16.0F);
        if (field_3654 != 0.0F || field_3675 != 0.0F || field_3674 != 0.0F) {
            matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
    }

    /** render with white */
    public void method_22698(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        method_22699(matrices, vertices, light, overlay, -1);
    }

    /** render: this part's cuboids under its transform, then its children */
    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        // Unlike Minecraft's, this stub has no hidden flag that skips a visible part's own cuboids
        // while still rendering its children.
        if (!field_3665 || (cuboids.isEmpty() && children.isEmpty())) return;
        matrices.method_22903();
        method_22703(matrices);
        class_4587.class_4665 entry = matrices.method_23760();
        for (class_628 cuboid : cuboids) cuboid.emit(entry, vertices, light, overlay, color);
        for (class_630 child : children.values()) child.method_22699(matrices, vertices, light, overlay, color);
        matrices.method_22909();
    }

    // Stand-in for ModelPart.Cuboid (intermediary class_630.class_628): a box in pixels with six textured faces.
    public static final class class_628 {
        private final float minX, minY, minZ, maxX, maxY, maxZ;
        private final float[][] faceUv = new float[6][4];

        class_628(class_5606.Cuboid c, int texW, int texH) {
            float x0 = c.x() - c.dilation().x, x1 = c.x() + c.sizeX() + c.dilation().x;
            // Unlike Minecraft, which for a mirrored cuboid also reverses each face's vertex order
            // and negates the x of its normal, this stub only swaps the x bounds, so the faces
            // keep their winding and normals.
            if (c.mirror()) { float t = x0; x0 = x1; x1 = t; }
            minX = x0; maxX = x1;
            minY = c.y() - c.dilation().y; maxY = c.y() + c.sizeY() + c.dilation().y;
            minZ = c.z() - c.dilation().z; maxZ = c.z() + c.sizeZ() + c.dilation().z;
            float u = c.u(), v = c.v(), dx = c.sizeX(), dy = c.sizeY(), dz = c.sizeZ();
            // box layout: down, up, west, north, east, south
            float[][] px = {
                    {u + dz, v, u + dz + dx, v + dz},
                    {u + dz + dx, v + dz, u + dz + dx + dx, v},
                    {u, v + dz, u + dz, v + dz + dy},
                    {u + dz, v + dz, u + dz + dx, v + dz + dy},
                    {u + dz + dx, v + dz, u + dz + dx + dz, v + dz + dy},
                    {u + dz + dx + dz, v + dz, u + dz + dx + dz + dx, v + dz + dy}};
            for (int f = 0; f < 6; f++) {
                faceUv[f][0] = px[f][0] / texW;
                faceUv[f][1] = px[f][1] / texH;
                faceUv[f][2] = px[f][2] / texW;
                faceUv[f][3] = px[f][3] / texH;
            }
        }

        void emit(class_4587.class_4665 entry, class_4588 out, int light, int overlay, int color) {
            float a = minX / 16.0F, b = minY / 16.0F, c = minZ / 16.0F;
            float d = maxX / 16.0F, e = maxY / 16.0F, f = maxZ / 16.0F;
            float[][][] faces = {
                    {{d, b, f}, {a, b, f}, {a, b, c}, {d, b, c}},
                    {{d, e, c}, {a, e, c}, {a, e, f}, {d, e, f}},
                    {{a, b, c}, {a, b, f}, {a, e, f}, {a, e, c}},
                    {{d, b, c}, {a, b, c}, {a, e, c}, {d, e, c}},
                    {{d, b, f}, {d, b, c}, {d, e, c}, {d, e, f}},
                    {{a, b, f}, {d, b, f}, {d, e, f}, {a, e, f}}};
            float[][] normals = {{0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {0, 0, -1}, {1, 0, 0}, {0, 0, 1}};
            Matrix4f pos = entry.method_23761();
            Matrix3f nm = entry.method_23762();
            for (int i = 0; i < 6; i++) {
                Vector3f n = nm.transform(new Vector3f(normals[i][0], normals[i][1], normals[i][2]));
                float[] uv = faceUv[i];
                float[][] corners = faces[i];
                float[][] tex = {{uv[2], uv[1]}, {uv[0], uv[1]}, {uv[0], uv[3]}, {uv[2], uv[3]}};
                for (int k = 0; k < 4; k++) {
                    Vector4f p = pos.transform(new Vector4f(corners[k][0], corners[k][1], corners[k][2], 1.0F));
                    out.method_22912(p.x(), p.y(), p.z()).method_39415(color).method_22913(tex[k][0], tex[k][1])
                            .method_22922(overlay).method_60803(light).method_22914(n.x(), n.y(), n.z());
                }
            }
        }
    }
}
