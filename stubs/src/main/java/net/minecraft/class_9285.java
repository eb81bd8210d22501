// Stand-in for Minecraft's AttributeModifiersComponent (intermediary class_9285): the attack damage and speed bonuses a weapon or tool gives in the main hand.
package net.minecraft;

/**
 * Two doubles here; Minecraft keeps a list of modifier entries.
 */
public record class_9285(double attackDamage, double attackSpeed) {
}
