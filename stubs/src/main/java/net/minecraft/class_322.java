// Stand-in for Minecraft's BlockColorProvider (intermediary class_322): the tint of a block at a place.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

@FunctionalInterface
public interface class_322 {
    /** getColor */
    int method_1697(class_2680 state, @Nullable class_1920 world, @Nullable class_2338 pos, int tintIndex);
}
