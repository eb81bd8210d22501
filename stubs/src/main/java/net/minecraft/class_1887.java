// Stand-in for Minecraft's Enchantment (intermediary class_1887): an entry of the enchantment registry; the stand-in applies no effects.
package net.minecraft;

public final class class_1887 {
}
