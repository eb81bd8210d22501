// Stand-in for Minecraft's OreFeature (intermediary class_3122): replaces matching blocks by ore in a small blob around the origin.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_3122 extends class_3031<class_3124> {
    public class_3122(Codec<class_3124> codec) {
        super(codec);
    }

    /**
     * The game fills small spheres along a random line; this walk does less.
     */
    @Override
    public boolean method_13151(class_5821<class_3124> context) {
        class_5281 world = context.method_33652();
        class_5819 random = context.method_33654();
        class_2338 origin = context.method_33655();
        class_3124 config = context.method_33656();
        boolean placed = false;
        class_2338.class_2339 pos = new class_2338.class_2339();
        int x = origin.method_10263(), y = origin.method_10264(), z = origin.method_10260();
        // A random walk of size steps from the origin.
        for (int i = 0; i < config.size; i++) {
            pos.method_10103(x, y, z);
            x += random.method_43048(3) - 1;
            y += random.method_43048(3) - 1;
            z += random.method_43048(3) - 1;
            class_2680 here = world.method_8320(pos);
            for (class_3124.Target target : config.targets) {
                if (target.test(here)) {
                    world.method_8652(pos, target.state(), 2);
                    placed = true;
                    break;
                }
            }
        }
        return placed;
    }
}
