// Stand-in for Minecraft's DamageSources (intermediary class_8109): builds damage sources from the world's damage type registry.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/**
 * Builds every damage source from the world's damage type registry and makes a new source on each
 * call, unlike Minecraft's DamageSources, which builds one source per fixed type, such as fall or
 * generic, once and returns it.
 */
public class class_8109 {
    private final class_2378<class_8110> registry;

    public class_8109(class_5455 registryManager) {
        this.registry = registryManager.method_30530(class_7924.field_42534);
    }

    public class_1282 create(class_5321<class_8110> key) {
        return new class_1282(registry.method_40290(key));
    }

    public class_1282 create(class_5321<class_8110> key, @Nullable class_1297 source, @Nullable class_1297 attacker) {
        return new class_1282(registry.method_40290(key), source, attacker);
    }

    // thrown(projectile, owner)
    public class_1282 method_48811(class_1297 source, @Nullable class_1297 attacker) {
        return create(class_8111.THROWN, source, attacker);
    }

    // mobAttack(attacker)
    public class_1282 method_48812(class_1309 attacker) {
        return create(class_8111.MOB_ATTACK, attacker, attacker);
    }

    // explosion(source, attacker)
    public class_1282 method_48819(@Nullable class_1297 source, @Nullable class_1297 attacker) {
        return create(attacker != null && source != null ? class_8111.PLAYER_EXPLOSION : class_8111.EXPLOSION, source, attacker);
    }

    // playerAttack(attacker)
    public class_1282 method_48802(class_1657 attacker) {
        return create(class_8111.PLAYER_ATTACK, attacker, attacker);
    }

    // hotFloor()
    public class_1282 method_48820() {
        return create(class_8111.HOT_FLOOR);
    }

    public class_1282 fall() {
        return create(class_8111.FALL);
    }

    public class_1282 onFire() {
        return create(class_8111.ON_FIRE);
    }

    public class_1282 lightningBolt() {
        return create(class_8111.LIGHTNING_BOLT);
    }

    public class_1282 outOfWorld() {
        return create(class_8111.OUT_OF_WORLD);
    }

    public class_1282 generic() {
        return create(class_8111.GENERIC);
    }

    public class_1282 magic() {
        return create(class_8111.MAGIC);
    }

    public class_1282 arrow(class_1297 arrow, @Nullable class_1297 attacker) {
        return create(class_8111.ARROW, arrow, attacker);
    }
}
