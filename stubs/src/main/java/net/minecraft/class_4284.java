// Stand-in for Minecraft's DataFixTypes (intermediary class_4284): kinds of saved data (no data fixing is done).
package net.minecraft;

public enum class_4284 {
    field_19212
}
