// Stand-in for Minecraft's Registries (intermediary class_7923): the static registries, created empty and filled by whoever registers.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each registry starts empty, with a default id for the defaulted ones, and is put in a map under
 * its key so byKey returns it or null. Minecraft's registries instead come filled with vanilla
 * entries.
 */
public final class class_7923 {
    private class_7923() {}

    private static final Map<class_5321<?>, class_2378<?>> ALL = new ConcurrentHashMap<>();

    private static <T> class_2378<T> create(String id) { return create(id, null); }
    private static <T> class_2378<T> create(String id, String defaultId) {
        class_5321<class_2378<T>> key = class_5321.method_29180(class_2960.method_60656(id));
        class_2370<T> r = new class_2370<>(key, defaultId == null ? null : class_2960.method_60656(defaultId));
        ALL.put(key, r);
        return r;
    }

    /** The static registry under a registry key, or null. */
    @SuppressWarnings("unchecked")
    public static <T> class_2378<T> byKey(class_5321<? extends class_2378<? extends T>> key) { return (class_2378<T>) ALL.get(key); }

    public static final class_2378<class_3414> field_41172 = create("sound_event");
    public static final class_2378<class_3611> field_41173 = create("fluid", "empty");
    public static final class_2378<class_2248> field_41175 = create("block", "air");
    public static final class_2378<class_1299<?>> field_41177 = create("entity_type", "pig");
    public static final class_2378<class_1792> field_41178 = create("item", "air");
    public static final class_2378<class_2591<?>> field_41181 = create("block_entity_type");
    public static final class_2378<class_3917<?>> field_41187 = create("menu");
    public static final class_2378<class_3956<?>> field_41188 = create("recipe_type");
    public static final class_2378<class_1865<?>> field_41189 = create("recipe_serializer");
    public static final class_2378<class_3031<?>> field_41144 = create("worldgen/feature");
    public static final class_2378<MapCodec<? extends class_1966>> field_41156 = create("worldgen/biome_source");
    public static final class_2378<MapCodec<? extends class_2794>> field_41157 = create("worldgen/chunk_generator");
    public static final class_2378<class_1761> field_44687 = create("creative_mode_tab");
    public static final class_2378<class_1741> field_48976 = create("armor_material");
    public static final class_2378<class_9331<?>> field_49658 = create("data_component_type");
}
