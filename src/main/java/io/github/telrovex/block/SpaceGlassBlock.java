package io.github.telrovex.block;

import net.minecraft.class_4970;
import net.minecraft.class_8923;

/** Space glass: airtight glass whose colour the painter sets (tinted on the client). */
public class SpaceGlassBlock extends class_8923 {
    /**
     * Adds no block state properties, so the colour is not kept in the state.
     */
    public SpaceGlassBlock(class_4970.class_2251 settings) {
        super(settings);
    }
}
