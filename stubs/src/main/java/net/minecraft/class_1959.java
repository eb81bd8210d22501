// Stand-in for Minecraft's Biome (intermediary class_1959): plain biome values from data JSON, with its placed features per generation step.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

public class class_1959 {
    private static final Codec<class_2960> ID = Codec.STRING.xmap(class_2960::method_60654, class_2960::toString);

    /** A biome by id, resolved in the server's biome registry when first read. */
    public static final Codec<class_6880<class_1959>> field_24677 = RegistryRef.codec(() -> class_7924.field_41236);

    /** The biome JSON: has_precipitation, temperature, downfall, features (one list of placed-feature ids per step). */
    public static final Codec<class_1959> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.BOOL.optionalFieldOf("has_precipitation", true).forGetter(b -> b.precipitation),
            Codec.FLOAT.optionalFieldOf("temperature", 0.5F).forGetter(b -> b.temperature),
            Codec.FLOAT.optionalFieldOf("downfall", 0.5F).forGetter(b -> b.downfall),
            ID.listOf().listOf().optionalFieldOf("features", List.of()).forGetter(b -> b.features)
    ).apply(i, class_1959::new));

    /**
     * Absent has_precipitation, temperature or downfall take defaults here; Minecraft's biome
     * codec requires them.
     */
    private final boolean precipitation;
    private final float temperature;
    private final float downfall;
    private final List<List<class_2960>> features;

    public class_1959(boolean precipitation, float temperature, float downfall, List<List<class_2960>> features) {
        this.precipitation = precipitation;
        this.temperature = temperature;
        this.downfall = downfall;
        this.features = features;
    }

    /** The placed-feature ids this biome lists for the given step. */
    public List<class_2960> featuresFor(class_2893.class_2895 step) {
        return step.ordinal() < features.size() ? features.get(step.ordinal()) : List.of();
    }
}

/** A registry entry known by key; its value is looked up in the server's dynamic registries on first read. */
final class RegistryRef<T> implements class_6880<T> {
    private final class_5321<T> key;
    private T value;

    RegistryRef(class_5321<T> key) {
        this.key = key;
    }

    static <T> Codec<class_6880<T>> codec(java.util.function.Supplier<class_5321<? extends class_2378<T>>> registry) {
        return Codec.STRING.xmap(
                s -> new RegistryRef<>(class_5321.method_29179(registry.get(), class_2960.method_60654(s))),
                e -> e.method_40230().map(k -> k.method_29177().toString()).orElseThrow());
    }

    @Override
    public synchronized T comp_349() {
        // An unknown id passes decoding and throws only here; Minecraft's biome entry codec fails
        // the decode instead.
        if (value == null) {
            class_5455 registries = class_5455.current();
            if (registries == null) throw new IllegalStateException("No dynamic registries loaded to resolve " + key);
            @SuppressWarnings("unchecked")
            class_2378<T> registry = (class_2378<T>) registries.method_30530((class_5321) registryOf(key));
            value = registry.method_29107(key);
            if (value == null) throw new IllegalStateException("Missing " + key);
        }
        return value;
    }

    private static class_5321<? extends class_2378<?>> registryOf(class_5321<?> key) {
        return class_5321.method_29180(key.method_41185());
    }

    @Override
    public Optional<class_5321<T>> method_40230() {
        return Optional.of(key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RegistryRef<?> r && r.key == key;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Ref{" + key + "}";
    }
}
