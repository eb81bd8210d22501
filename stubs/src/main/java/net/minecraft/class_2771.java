// Stand-in for Minecraft's SlabType (intermediary class_2771): top / bottom / double slab.
package net.minecraft;

public enum class_2771 {
    field_12679, // TOP
    field_12681, // BOTTOM
    field_12682; // DOUBLE

    @Override
    public String toString() { return this == field_12679 ? "top" : this == field_12681 ? "bottom" : "double"; }
}
