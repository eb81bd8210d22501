// Stand-in for Minecraft's DamageSource (intermediary class_1282): a damage type entry with the direct source and the attacker.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1282 {
    private final class_6880<class_8110> type;
    @Nullable private final class_1297 source;
    @Nullable private final class_1297 attacker;

    public class_1282(class_6880<class_8110> type, @Nullable class_1297 source, @Nullable class_1297 attacker) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
    }

    public class_1282(class_6880<class_8110> type, class_1297 attacker) {
        this(type, attacker, attacker);
    }

    public class_1282(class_6880<class_8110> type) {
        this(type, null, null);
    }

    @Nullable
    public class_1297 method_5529() {
        return attacker;
    }

    @Nullable
    public class_1297 method_5526() {
        return source;
    }

    public class_6880<class_8110> method_48793() {
        return type;
    }

    public boolean method_49708(class_5321<class_8110> key) {
        return type.method_40225(key);
    }

    public String method_5525() {
        return type.comp_349().comp_1242();
    }

    // Fire damage (vanilla's #is_fire tag): in_fire, on_fire, lava, hot_floor.
    boolean isFire() {
        return method_49708(class_8111.IN_FIRE) || method_49708(class_8111.ON_FIRE) || method_49708(class_8111.LAVA) || method_49708(class_8111.HOT_FLOOR);
    }

    // Damage that Resistance does not lessen (vanilla's #bypasses_resistance tag): out_of_world, generic_kill.
    boolean bypassesResistance() {
        return method_49708(class_8111.OUT_OF_WORLD) || method_49708(class_8111.field_44869);
    }

    @Override
    public String toString() {
        return "DamageSource (" + method_5525() + ")";
    }
}
