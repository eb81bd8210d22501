/*
 * Carves a roughly spherical pocket of oil around the feature's origin. It replaces only blocks
 * that carry the given tag, and reports whether any oil went down.
 */
package io.github.telrovex.world.gen;

import com.mojang.serialization.Codec;

import io.github.telrovex.registry.GCBlocks;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3481;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

public class OilPocketFeature extends class_3031<class_3111> {
    public OilPocketFeature(Codec<class_3111> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 world = context.method_33652();
        class_5819 random = context.method_33654();
        class_2338 origin = context.method_33655();
        // Radius ranges from 3 to 7 blocks.
        int radius = 3 + random.method_43048(5);
        int radiusSquared = radius * radius;
        class_2680 oil = GCBlocks.OIL.method_9564();
        // A single mutable position is reused for every cell of the cube.
        class_2338.class_2339 pos = new class_2338.class_2339();
        boolean placed = false;
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    // Includes cells exactly at the radius, for example (3, 0, 0) when radius is
                    // 3.
                    if (x * x + y * y + z * z > radiusSquared) {
                        continue;
                    }
                    pos.method_25504(origin, x, y, z);
                    if (world.method_8320(pos).method_26164(class_3481.field_25806)) {
                        world.method_8652(pos, oil, 2);
                        placed = true;
                    }
                }
            }
        }
        // False when no cell in the sphere matched the tag.
        return placed;
    }
}
