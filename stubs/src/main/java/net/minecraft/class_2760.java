// Stand-in for Minecraft's BlockHalf (intermediary class_2760): top / bottom half of stairs and trapdoors.
package net.minecraft;

public enum class_2760 {
    field_12617, // TOP
    field_12619; // BOTTOM

    @Override
    public String toString() { return this == field_12617 ? "top" : "bottom"; }
}
