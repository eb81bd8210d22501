/*
 * On use, reports the horizontal distance and one of eight compass directions from the player to
 * the dungeon found by the server's chunk generator, when that generator can locate dungeons. The
 * work happens only on the server and is followed by a one-second cooldown.
 */
package io.github.telrovex.item;

import io.github.telrovex.world.gen.DungeonLocator;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

/**
 * Dungeon Locator: shows the distance and compass direction to the dungeon
 * located by the world's chunk generator.
 */
public class DungeonLocatorItem extends class_1792 {
    public DungeonLocatorItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (world instanceof class_3218 serverWorld) {
            if (serverWorld.method_14178().method_12129() instanceof DungeonLocator locator) {
                class_2338 target = locator.locateDungeon(user.method_31477(), user.method_31479());
                double dx = target.method_10263() + 0.5 - user.method_23317();
                double dz = target.method_10260() + 0.5 - user.method_23321();
                // Distance uses only x and z and is truncated to whole blocks.
                int distance = (int) Math.sqrt(dx * dx + dz * dz);
                String[] directions = {"S", "SW", "W", "NW", "N", "NE", "E", "SE"};
                // Converts atan2 of (-dx, dz) to degrees, so 0 points toward +Z, which the table
                // lists first as S.
                float yaw = (float) (class_3532.method_15349(-dx, dz) * 57.2957763671875);
                // Each sector spans 45 degrees. For example, a target due +X gives -90, which
                // rounds to -2, and floorMod makes that 6, which is "E".
                int index = Math.floorMod(Math.round(yaw / 45.0F), 8);
                user.method_7353(class_2561.method_43469("gui.galacticraft.dungeon_locator.found", distance, directions[index]), true);
            } else {
                user.method_7353(class_2561.method_43471("gui.galacticraft.dungeon_locator.none"), true);
            }
            // 20 ticks is one second.
            user.method_7357().method_7906(this, 20);
        }
        return class_1271.method_29237(stack, world.field_9236);
    }
}
