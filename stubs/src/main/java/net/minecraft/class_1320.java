// Stand-in for Minecraft's EntityAttribute (intermediary class_1320): default value and clamp range of an attribute.
package net.minecraft;

/**
 * The clamp range sits on this base attribute class here, whereas Minecraft's base attribute
 * returns values unclamped and leaves clamping to a subclass.
 */
public class class_1320 {
    private final String translationKey;
    private final double fallback;
    private final double min;
    private final double max;

    public class_1320(String translationKey, double fallback, double min, double max) {
        this.translationKey = translationKey;
        this.fallback = fallback;
        this.min = min;
        this.max = max;
    }

    public double method_6169() {
        return fallback;
    }

    public double method_6165(double value) {
        return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value));
    }

    @Override
    public String toString() {
        return translationKey;
    }
}
