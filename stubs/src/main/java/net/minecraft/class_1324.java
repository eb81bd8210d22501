// Stand-in for Minecraft's EntityAttributeInstance (intermediary class_1324): an entity's base value of one attribute.
package net.minecraft;

public class class_1324 {
    private final class_6880<class_1320> attribute;
    private double baseValue;

    public class_1324(class_6880<class_1320> attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public double method_6201() {
        return baseValue;
    }

    public void method_6192(double baseValue) {
        this.baseValue = baseValue;
    }

    // No modifiers are kept: the value is the clamped base value.
    public double method_6194() {
        return attribute.comp_349().method_6165(baseValue);
    }
}
