// Stand-in for Minecraft's GenerationStep (intermediary class_2893): carver and feature steps, features run in declaration order.
package net.minecraft;

public class class_2893 {
    public enum class_2894 {
        field_12186,
        field_12185
    }

    /**
     * The game has eleven feature steps.
     */
    public enum class_2895 {
        field_25186,
        field_13176
    }
}
