// Stand-in for Minecraft's EntityAttributeInstance (intermediary class_1324): an entity's base value of one attribute and the modifiers status effects put on it.
package net.minecraft;

public class class_1324 {
    private final class_6880<class_1320> attribute;
    private double baseValue;
    /** Modifiers that multiply the total (status effects' "add multiplied total"), by id. */
    private final java.util.Map<String, Double> multipliers = new java.util.HashMap<>();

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

    void multiplyTotal(String id, double amount) {
        multipliers.put(id, amount);
    }

    void removeModifier(String id) {
        multipliers.remove(id);
    }

    // The base value times (1 + amount) of each modifier, clamped.
    public double method_6194() {
        double value = baseValue;
        // Only total multipliers apply here; the game also has flat and base-multiplied modifiers.
        for (double amount : multipliers.values()) value *= 1.0 + amount;
        return attribute.comp_349().method_6165(value);
    }
}
