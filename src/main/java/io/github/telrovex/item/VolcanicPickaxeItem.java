/*
 * After the superclass handles the normal break, the pickaxe breaks the other eight blocks in a
 * 3x3 square around the mined position. The square is oriented by the miner's facing and pitch.
 * The sweep runs only when field_9236 is false and the miner is a class_3222. Each extra block
 * goes through that player's field_13974, and the static breaking flag stops those nested breaks
 * from starting sweeps of their own.
 */
package io.github.telrovex.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1832;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

/** Galacticraft's volcanic pickaxe: breaks the whole 3x3 face the wielder is looking at. */
public class VolcanicPickaxeItem extends class_1810 {
    // Prevents the extra block breaks from triggering further area breaks.
    private static boolean breaking;

    public VolcanicPickaxeItem(class_1832 material, class_1792.class_1793 settings) {
        super(material, settings);
    }

    @Override
    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) {
        boolean ret = super.method_7879(stack, world, state, pos, miner);
        // The superclass result is returned on every path, including after a sweep.
        if (breaking || world.field_9236 || !(miner instanceof class_3222 player)) return ret;
        class_2350 facing = miner.method_5735();
        // A pitch below -45 or above 45 replaces the horizontal facing with field_11036 or
        // field_11033.
        if (miner.method_36455() < -45) facing = class_2350.field_11036;
        else if (miner.method_36455() > 45) facing = class_2350.field_11033;
        breaking = true;
        try {
            for (int i = -1; i <= 1; i++)
                for (int j = -1; j <= 1 && !stack.method_7960(); j++) {
                    if (i == 0 && j == 0) continue;
                    // Chooses the plane from the facing's axis. The field_11048 case varies y and
                    // z, field_11052 varies x and z, and any other axis varies x and y.
                    class_2338 p = switch (facing.method_10166()) {
                        case field_11048 -> pos.method_10069(0, i, j);
                        case field_11052 -> pos.method_10069(i, 0, j);
                        default -> pos.method_10069(i, j, 0);
                    };
                    class_2680 s = world.method_8320(p);
                    // Air and blocks whose method_26214 value is negative are skipped.
                    if (s.method_26215() || s.method_26214(world, p) < 0) continue;
                    player.field_13974.method_14266(p);
                }
        } finally {
            // Reset in finally, so an exception during a break cannot leave the flag set and block
            // every later sweep.
            breaking = false;
        }
        return ret;
    }

    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("tooltip.galacticraft.volcanic_pickaxe").method_27692(class_124.field_1080));
    }
}
