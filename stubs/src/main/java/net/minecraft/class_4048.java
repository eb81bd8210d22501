// Stand-in for Minecraft's EntityDimensions (intermediary class_4048): width, height and eye height of an entity.
package net.minecraft;

/**
 * Unlike Minecraft's record, this one has no attachment points; it keeps only width, height, eye
 * height and the fixed flag.
 */
public record class_4048(float comp_2185, float comp_2186, float comp_2187, boolean comp_2189) {
    public static class_4048 method_18385(float width, float height) {
        return new class_4048(width, height, height * 0.85F, false);
    }

    public static class_4048 method_18384(float width, float height) {
        return new class_4048(width, height, height * 0.85F, true);
    }

    public class_4048 method_55685(float eyeHeight) {
        return new class_4048(comp_2185, comp_2186, eyeHeight, comp_2189);
    }

    public class_4048 method_18383(float ratio) {
        if (comp_2189 || ratio == 1.0F) return this;
        return new class_4048(comp_2185 * ratio, comp_2186 * ratio, comp_2187 * ratio, false);
    }

    public class_238 method_30231(double x, double y, double z) {
        double h = comp_2185 / 2.0;
        return new class_238(x - h, y, z - h, x + h, y + comp_2186, z + h);
    }
}
