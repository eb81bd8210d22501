// Stand-in for Minecraft's StatusEffect (intermediary class_1291): a kind of status effect.
package net.minecraft;

public class class_1291 {
    private final String translationKey;
    private class_6880<class_1320> attribute;
    private double amount;

    public class_1291(String translationKey) {
        this.translationKey = translationKey;
    }

    /** The attribute changed while the effect is on, by amount per level multiplying its total (addAttributeModifier). */
    class_1291 modifier(class_6880<class_1320> attribute, double amount) {
        this.attribute = attribute;
        this.amount = amount;
        return this;
    }

    // canApplyUpdateEffect / applyUpdateEffect: what the effect does on the ticks its interval allows; nothing here.
    boolean canApplyUpdateEffect(int duration, int amplifier) {
        return false;
    }

    void applyUpdateEffect(class_1309 entity, int amplifier) {
    }

    // onApplied / onRemoved: the attribute modifier, while the effect is on.
    void onApplied(class_1309 entity, int amplifier) {
        class_1324 instance = attribute == null ? null : entity.method_5996(attribute);
        if (instance != null) instance.multiplyTotal(translationKey, amount * (amplifier + 1));
    }

    void onRemoved(class_1309 entity) {
        class_1324 instance = attribute == null ? null : entity.method_5996(attribute);
        if (instance != null) instance.removeModifier(translationKey);
    }

    @Override
    public String toString() {
        return translationKey;
    }
}
