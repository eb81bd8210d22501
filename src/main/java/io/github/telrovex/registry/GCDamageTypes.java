/*
 * Defines registry keys for four custom damage types and builds damage sources from them for a
 * given world. Each key only names an entry in the damage type registry. The factory methods look
 * the key up in the world's registry access when called and wrap the entry they find in a new
 * damage source.
 */
package io.github.telrovex.registry;

import io.github.telrovex.Galacticraft;

import net.minecraft.class_1282;
import net.minecraft.class_1937;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

public final class GCDamageTypes {
    public static final class_5321<class_8110> OXYGEN_SUFFOCATION = class_5321.method_29179(class_7924.field_42534,
            Galacticraft.id("oxygen_suffocation"));

    /**
     * A new damage source is built on every call. The lookup succeeds only if the world's damage
     * type registry contains this key, and damage types come from loaded data rather than from
     * this code.
     */
    public static class_1282 oxygenSuffocation(class_1937 world) {
            return new class_1282(world.method_30349().method_30530(class_7924.field_42534)
                            .method_40290(OXYGEN_SUFFOCATION));
    }

    public static final class_5321<class_8110> THERMAL = class_5321.method_29179(class_7924.field_42534,
            Galacticraft.id("thermal"));
    public static final class_5321<class_8110> ACID = class_5321.method_29179(class_7924.field_42534,
            Galacticraft.id("acid"));

    public static class_1282 thermal(class_1937 world) {
            return new class_1282(world.method_30349().method_30530(class_7924.field_42534)
                            .method_40290(THERMAL));
    }

    /**
     * The key's path is laser_turret, not laser, so the damage type's data entry has to use that
     * name.
     */
    public static final class_5321<class_8110> LASER = class_5321.method_29179(class_7924.field_42534,
            Galacticraft.id("laser_turret"));

    public static class_1282 laser(class_1937 world) {
            return new class_1282(world.method_30349().method_30530(class_7924.field_42534)
                            .method_40290(LASER));
    }

    public static class_1282 acid(class_1937 world) {
            return new class_1282(world.method_30349().method_30530(class_7924.field_42534)
                            .method_40290(ACID));
    }

    private GCDamageTypes() {
    }
}
