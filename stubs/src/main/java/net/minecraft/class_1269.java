// Stand-in for Minecraft's ActionResult (intermediary class_1269): outcome of an interaction.
package net.minecraft;

public enum class_1269 {
    field_5812, field_52422, field_21466, field_21931, field_5811, field_5814;

    /** SUCCESS on the client (hand swings), CONSUME on the server. */
    public static class_1269 method_29236(boolean swingHand) {
        return swingHand ? field_5812 : field_21466;
    }

}
