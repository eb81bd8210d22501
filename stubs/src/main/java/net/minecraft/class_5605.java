// Stand-in for Minecraft's Dilation (intermediary class_5605): how far a cuboid grows past its size on each axis.
package net.minecraft;

public class class_5605 {
    /** NONE */
    public static final class_5605 field_27715 = new class_5605(0.0F);

    final float x;
    final float y;
    final float z;

    public class_5605(float radius) {
        this(radius, radius, radius);
    }

    public class_5605(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** add */
    public class_5605 method_32094(float amount) {
        return new class_5605(x + amount, y + amount, z + amount);
    }
}
