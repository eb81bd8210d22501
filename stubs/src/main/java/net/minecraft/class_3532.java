// Stand-in for Minecraft's MathHelper (intermediary class_3532): plain math helpers.
package net.minecraft;

/**
 * Plain math helpers whose sine and cosine are exact java.lang.Math results, whereas the game's
 * helper reads them from a lookup table and so differs slightly.
 */
public final class class_3532 {
    private class_3532() {}

    public static float method_15374(float v) { return (float) Math.sin(v); }
    public static float method_15362(float v) { return (float) Math.cos(v); }
    public static float method_15355(float v) { return (float) Math.sqrt(v); }
    public static int method_15375(float v) { return (int) Math.floor(v); }
    public static int method_15357(double v) { return (int) Math.floor(v); }
    public static int method_15386(float v) { return (int) Math.ceil(v); }
    public static int method_15384(double v) { return (int) Math.ceil(v); }
    public static int method_15340(int v, int min, int max) { return v < min ? min : Math.min(v, max); }
    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static double method_15349(double y, double x) { return Math.atan2(y, x); }
    public static float method_15393(float deg) {
        float f = deg % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }
    public static double method_15338(double deg) {
        double d = deg % 360.0;
        if (d >= 180.0) d -= 360.0;
        if (d < -180.0) d += 360.0;
        return d;
    }
    public static double method_15385(double v) { return v - Math.floor(v); }
    public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); }
    public static double method_16436(double delta, double start, double end) { return start + delta * (end - start); }
}
