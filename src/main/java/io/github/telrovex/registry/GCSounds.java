/*
 * Registers each GC sound event when the class loads and exposes them as constants; the empty init
 * only makes sure the class, and with it these registrations, has been loaded.
 */
package io.github.telrovex.registry;

import io.github.telrovex.Galacticraft;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * All GC sound events.
 */
public final class GCSounds {
    public static final class_3414 SHUTTLE = register("shuttle.shuttle");
    public static final class_3414 PARACHUTE = register("player.parachute");
    public static final class_3414 OPEN_AIRLOCK = register("player.openairlock");
    public static final class_3414 CLOSE_AIRLOCK = register("player.closeairlock");
    public static final class_3414 UNLOCK_CHEST = register("player.unlockchest");
    public static final class_3414 BOSS_LAUGH = register("entity.bosslaugh");
    public static final class_3414 BOSS_DEATH = register("entity.bossdeath");
    public static final class_3414 BOSS_OOH = register("entity.ooh");

    public static final class_3414 MUSIC_SPACE = register("galacticraft.music_space");

    /**
     * One id serves as both the registry key and the event's own id, so a name such as
     * player.parachute becomes that path under the Galacticraft namespace.
     */
    private static class_3414 register(String name) {
        class_2960 id = Galacticraft.id(name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    public static void init() {}

    private GCSounds() {}
}
