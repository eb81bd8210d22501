// Stand-in for Minecraft's VertexConsumer (intermediary class_4588): vertex sink; the matrix-taking calls transform and forward to the plain ones.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public interface class_4588 {
    /** vertex(x, y, z): starts a vertex */
    class_4588 method_22912(float x, float y, float z);

    /** color(argb) */
    class_4588 method_39415(int argb);

    /** texture(u, v) */
    class_4588 method_22913(float u, float v);

    /** overlay(packed) */
    class_4588 method_22922(int overlay);

    /** light(packed) */
    class_4588 method_60803(int light);

    /** normal(x, y, z) */
    class_4588 method_22914(float x, float y, float z);

    /** vertex(matrix, x, y, z): transformed by the matrix */
    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector4f v = matrix.transform(new Vector4f(x, y, z, 1.0F));
        return method_22912(v.x(), v.y(), v.z());
    }

    /** vertex(entry, x, y, z) */
    default class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
        return method_22918(entry.method_23761(), x, y, z);
    }

    /** normal(entry, x, y, z): transformed by the entry's normal matrix */
    default class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
        Vector3f n = entry.method_23762().transform(new Vector3f(x, y, z));
        return method_22914(n.x(), n.y(), n.z());
    }
}
