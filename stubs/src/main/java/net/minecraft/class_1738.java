// Stand-in for Minecraft's ArmorItem (intermediary class_1738): armor piece of a material for one slot type.
package net.minecraft;

/**
 * Keeps only its material and slot type, whereas the game's armor item also gives defense and
 * toughness attributes.
 */
public class class_1738 extends class_1792 {
    private final class_6880<class_1741> material;
    private final class_8051 type;

    public class_1738(class_6880<class_1741> material, class_8051 type, class_1792.class_1793 settings) {
        super(settings);
        this.material = material;
        this.type = type;
    }

    public class_8051 method_48398() {
        return type;
    }

    public enum class_8051 {
        field_41934(class_1304.field_6169, 11), field_41935(class_1304.field_6174, 16),
        field_41936(class_1304.field_6172, 15), field_41937(class_1304.field_6166, 13),
        field_48838(class_1304.field_48824, 16);

        private final class_1304 equipmentSlot;
        private final int baseMaxDamage;

        class_8051(class_1304 equipmentSlot, int baseMaxDamage) {
            this.equipmentSlot = equipmentSlot;
            this.baseMaxDamage = baseMaxDamage;
        }

        public int method_56690(int multiplier) {
            return baseMaxDamage * multiplier;
        }

        public class_1304 method_48399() {
            return equipmentSlot;
        }
    }
}
