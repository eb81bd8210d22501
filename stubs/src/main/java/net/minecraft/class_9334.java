// Stand-in for Minecraft's DataComponentTypes (intermediary class_9334): the vanilla component types the mod and the stand-in use.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

public final class class_9334 {
    private class_9334() {}

    private static <T> class_9331<T> register(String id, Codec<T> codec, class_9139<? super class_9129, T> packetCodec) {
        return class_2378.method_10230(class_7923.field_49658, class_2960.method_60656(id),
                class_9331.<T>method_57873().method_57881(codec).method_57882(packetCodec).method_57880());
    }

    public static final class_9331<Integer> field_49629 = register("damage", Codec.INT, class_9135.field_48550);

    /** Lore is kept as its lines' plain strings when saved or sent. */
    public static final class_9331<class_9290> field_49632 = register("lore",
            Codec.STRING.listOf().xmap(l -> {
                List<class_2561> lines = new ArrayList<>();
                for (String s : l) lines.add(class_2561.method_43470(s));
                return new class_9290(lines);
            }, lore -> lore.comp_2400().stream().map(class_2561::getString).toList()),
            class_9135.field_48554.method_56433(class_9135.method_56363()).method_56432(l -> {
                List<class_2561> lines = new ArrayList<>();
                for (String s : l) lines.add(class_2561.method_43470(s));
                return new class_9290(lines);
            }, lore -> lore.comp_2400().stream().map(class_2561::getString).toList()));

    /** Enchantment levels; kept on the stack, not saved or sent (no codecs). */
    public static final class_9331<java.util.Map<class_6880<class_1887>, Integer>> field_49633 = register("enchantments", null, null);

    public static final class_9331<class_1844> field_49651 = register("potion_contents", class_1844.CODEC, class_1844.PACKET_CODEC);
}
