// Stand-in for Minecraft's PotionContentsComponent (intermediary class_1844): which potion an item stack holds.
package net.minecraft;

import java.util.Optional;

public record class_1844(Optional<class_6880<class_1842>> comp_2378) {
    public class_1844(class_6880<class_1842> potion) { this(Optional.of(potion)); }

    public boolean method_57401(class_6880<class_1842> potion) { return comp_2378.isPresent() && comp_2378.get().equals(potion); }

    /**
     * Only the potion id is coded, as one string; the game writes an object that also holds a
     * custom colour and effects.
     */
    static final com.mojang.serialization.Codec<class_1844> CODEC = com.mojang.serialization.Codec.STRING.xmap(
            s -> new class_1844(class_1847.REGISTRY.method_40290(class_5321.method_29179(class_1847.REGISTRY.method_30517(), class_2960.method_60654(s)))),
            p -> p.comp_2378.flatMap(class_6880::method_40230).map(k -> k.method_29177().toString()).orElse("minecraft:empty"));
    static final class_9139<class_2540, class_1844> PACKET_CODEC = class_9139.method_56437(
            (buf, p) -> buf.method_10814(p.comp_2378.flatMap(class_6880::method_40230).map(k -> k.method_29177().toString()).orElse("minecraft:empty")),
            buf -> new class_1844(class_1847.REGISTRY.method_40290(class_5321.method_29179(class_1847.REGISTRY.method_30517(), class_2960.method_60654(buf.method_19772())))));
}
