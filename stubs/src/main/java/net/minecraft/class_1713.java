// Stand-in for Minecraft's SlotActionType (intermediary class_1713): kinds of slot clicks handled by class_1703.method_7593.
package net.minecraft;

/**
 * Only four of the game's seven kinds, so THROW's ordinal differs from the game's.
 */
public enum class_1713 {
    field_7790, // PICKUP
    field_7794, // QUICK_MOVE
    field_7791, // SWAP
    field_7795  // THROW
}
