// Stand-in for Minecraft's Rarity (intermediary class_1814).
package net.minecraft;

public enum class_1814 {
    /**
     * The game's rarities also carry a text colour; these constants carry none.
     */
    field_8906, field_8907, field_8903, field_8904
}
