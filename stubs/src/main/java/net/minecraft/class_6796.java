// Stand-in for Minecraft's PlacedFeature (intermediary class_6796): a configured feature (by id) run once per chunk at a random spot of the chunk.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record class_6796(class_6880<class_2975<?, ?>> feature) {
    /** placed_feature JSON: {"feature": configured feature id, "placement": [...]}; placement modifiers are not read. */
    public static final Codec<class_6796> CODEC = RecordCodecBuilder.create(i -> i.group(
            RegistryRef.<class_2975<?, ?>>codec(() -> class_7924.field_41239).fieldOf("feature").forGetter(class_6796::feature)
    ).apply(i, class_6796::new));

    public boolean method_39644(class_5281 world, class_2794 generator, class_5819 random, class_2338 pos) {
        class_2975<?, ?> configured;
        if (feature.method_40230().isPresent()) {
            class_2378<class_2975<?, ?>> registry = world.method_8410().method_30349().method_30530(class_7924.field_41239);
            configured = registry.method_29107(feature.method_40230().get());
        } else {
            configured = feature.comp_349();
        }
        return configured != null && configured.method_12862(world, generator, random, pos);
    }
}
