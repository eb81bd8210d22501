// Stand-in for Minecraft's LeavesBlock (intermediary class_2397): leaves (decay is not simulated).
package net.minecraft;

import com.mojang.serialization.MapCodec;

/**
 * Lacks DISTANCE and PERSISTENT, unlike Minecraft's LeavesBlock.
 */
public class class_2397 extends class_2248 {
    public static final MapCodec<class_2397> field_46352 = method_54094(class_2397::new);

    public class_2397(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2397> method_53969() { return field_46352; }
}
