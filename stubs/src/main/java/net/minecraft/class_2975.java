// Stand-in for Minecraft's ConfiguredFeature (intermediary class_2975): a feature paired with its config.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.Map;

public record class_2975<FC, F extends class_3031<FC>>(F feature, FC config) {
    /** configured_feature JSON: {"type": feature id, "config": the feature's config}. */
    public static final Codec<class_2975<?, ?>> CODEC = new MapCodec<class_2975<?, ?>>() {
        @Override
        public <T> DataResult<class_2975<?, ?>> decode(DynamicOps<T> ops, Map<String, T> input) {
            T type = input.get("type");
            if (type == null) return DataResult.error(() -> "configured feature without type");
            return ops.getStringValue(type).flatMap(id -> {
                class_3031<?> feature = class_7923.field_41144.method_10223(class_2960.method_60654(id));
                if (feature == null) return DataResult.error(() -> "Unknown feature " + id);
                return decodeWith(feature, ops, input.get("config"));
            });
        }

        private <T, C> DataResult<class_2975<?, ?>> decodeWith(class_3031<C> feature, DynamicOps<T> ops, T config) {
            // A missing config decodes from an empty map here, while the game's codec fails when
            // the config key is absent.
            T value = config != null ? config : ops.createMap(new java.util.LinkedHashMap<>());
            return feature.codec().parse(ops, value).map(c -> new class_2975<>(feature, c));
        }

        @Override
        public <T> DataResult<Map<String, T>> encode(class_2975<?, ?> input, DynamicOps<T> ops, Map<String, T> out) {
            return encodeWith(input, ops, out);
        }

        private <T, C, G extends class_3031<C>> DataResult<Map<String, T>> encodeWith(class_2975<C, G> input, DynamicOps<T> ops, Map<String, T> out) {
            out.put("type", ops.createString(class_7923.field_41144.method_10221(input.feature()).toString()));
            return input.feature().codec().encodeStart(ops, input.config()).map(c -> {
                out.put("config", c);
                return out;
            });
        }
    }.codec();

    public boolean method_12862(class_5281 world, class_2794 generator, class_5819 random, class_2338 origin) {
        // The feature is placed without the game's check that the origin is valid for setting a
        // block.
        return feature.method_13151(new class_5821<>(world, generator, random, origin, config));
    }
}
