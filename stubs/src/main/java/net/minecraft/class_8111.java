// Stand-in for Minecraft's DamageTypes (intermediary class_8111): keys of the vanilla damage types the stand-in hands out.
package net.minecraft;

/**
 * Holds sixteen of the vanilla damage type keys; Minecraft's DamageTypes declares many more, such
 * as drown and cactus.
 */
public interface class_8111 {
    // minecraft:generic_kill (what /kill deals).
    class_5321<class_8110> field_44869 = key("generic_kill");
    class_5321<class_8110> GENERIC = key("generic");
    class_5321<class_8110> OUT_OF_WORLD = key("out_of_world");
    class_5321<class_8110> FALL = key("fall");
    class_5321<class_8110> IN_FIRE = key("in_fire");
    class_5321<class_8110> ON_FIRE = key("on_fire");
    class_5321<class_8110> LAVA = key("lava");
    class_5321<class_8110> HOT_FLOOR = key("hot_floor");
    class_5321<class_8110> LIGHTNING_BOLT = key("lightning_bolt");
    class_5321<class_8110> MOB_ATTACK = key("mob_attack");
    class_5321<class_8110> PLAYER_ATTACK = key("player_attack");
    class_5321<class_8110> THROWN = key("thrown");
    class_5321<class_8110> EXPLOSION = key("explosion");
    class_5321<class_8110> PLAYER_EXPLOSION = key("player_explosion");
    class_5321<class_8110> ARROW = key("arrow");
    class_5321<class_8110> MAGIC = key("magic");

    private static class_5321<class_8110> key(String path) {
        return class_5321.method_29179(class_7924.field_42534, class_2960.method_60656(path));
    }
}
