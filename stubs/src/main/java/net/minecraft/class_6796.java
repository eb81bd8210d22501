// Stand-in for Minecraft's PlacedFeature (intermediary class_6796): a configured feature (by id) run at the positions its placement modifiers give.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public record class_6796(class_6880<class_2975<?, ?>> feature, List<Modifier> placement) {
    /** placed_feature JSON: {"feature": configured feature id, "placement": [placement modifiers]}. */
    public static final Codec<class_6796> CODEC = RecordCodecBuilder.create(i -> i.group(
            RegistryRef.<class_2975<?, ?>>codec(() -> class_7924.field_41239).fieldOf("feature").forGetter(class_6796::feature),
            Modifier.CODEC.listOf().fieldOf("placement").forGetter(class_6796::placement)
    ).apply(i, class_6796::new));

    /** A height of a height range: {"above_bottom": n} above the world's bottom, or {"absolute": y}. */
    public record YOffset(Optional<Integer> aboveBottom, Optional<Integer> absolute) {
        static final Codec<YOffset> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.optionalFieldOf("above_bottom").forGetter(YOffset::aboveBottom),
                Codec.INT.optionalFieldOf("absolute").forGetter(YOffset::absolute)
        ).apply(i, YOffset::new));

        int y(class_5281 world) {
            // below_top is not read: a height with neither field throws here, while Minecraft also
            // accepts below_top.
            return absolute.orElseGet(() -> world.method_31607() + aboveBottom.orElseThrow());
        }
    }

    /** A uniform height range: {"type": "minecraft:uniform", "min_inclusive": height, "max_inclusive": height}. */
    public record Uniform(YOffset min, YOffset max) {
        static final Codec<Uniform> CODEC = RecordCodecBuilder.create(i -> i.group(
                YOffset.CODEC.fieldOf("min_inclusive").forGetter(Uniform::min),
                YOffset.CODEC.fieldOf("max_inclusive").forGetter(Uniform::max)
        ).apply(i, Uniform::new));
    }

    /** A placement modifier: minecraft:count {count}, minecraft:in_square, minecraft:height_range {height}, minecraft:biome. */
    public record Modifier(String type, Optional<Integer> count, Optional<Uniform> height) {
        /**
         * count takes only a plain int here; Minecraft also reads an int provider object.
         */
        static final Codec<Modifier> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.fieldOf("type").forGetter(Modifier::type),
                Codec.INT.optionalFieldOf("count").forGetter(Modifier::count),
                Uniform.CODEC.optionalFieldOf("height").forGetter(Modifier::height)
        ).apply(i, Modifier::new));
    }

    /** Passes pos through the placement modifiers in their order and runs the configured feature at each position they give. */
    public boolean method_39644(class_5281 world, class_2794 generator, class_5819 random, class_2338 pos) {
        class_2975<?, ?> configured;
        if (feature.method_40230().isPresent()) {
            class_2378<class_2975<?, ?>> registry = world.method_8410().method_30349().method_30530(class_7924.field_41239);
            configured = registry.method_29107(feature.method_40230().get());
        } else {
            configured = feature.comp_349();
        }
        if (configured == null) return false;
        List<class_2338> positions = List.of(pos);
        for (Modifier m : placement) {
            List<class_2338> next = new ArrayList<>();
            for (class_2338 p : positions) {
                switch (m.type()) {
                    case "minecraft:count" -> {
                        for (int n = 0; n < m.count().orElseThrow(); n++) next.add(p);
                    }
                    case "minecraft:in_square" -> next.add(p.method_10069(random.method_43048(16), 0, random.method_43048(16)));
                    case "minecraft:height_range" -> {
                        int min = m.height().orElseThrow().min().y(world), max = m.height().orElseThrow().max().y(world);
                        // If min is above max this throws; Minecraft's uniform height gives min
                        // instead.
                        next.add(new class_2338(p.method_10263(), min + random.method_43048(max - min + 1), p.method_10260()));
                    }
                    // Only where the biome at the position has this feature among its own or its added ones.
                    case "minecraft:biome" -> {
                        class_3218 server = world.method_8410();
                        class_6880<class_1959> biome = server.method_23753(p);
                        class_2960 id = server.method_30349().<class_6796>method_30530(class_7924.field_41245).method_10221(this);
                        for (class_2893.class_2895 step : class_2893.class_2895.values()) {
                            if (biome != null && class_2794.featuresOf(server, biome, step).contains(id)) {
                                next.add(p);
                                break;
                            }
                        }
                    }
                    default -> throw new IllegalArgumentException("placement modifier " + m.type() + " is not read here");
                }
            }
            positions = next;
        }
        boolean placed = false;
        for (class_2338 p : positions) placed |= configured.method_12862(world, generator, random, p);
        return placed;
    }
}
