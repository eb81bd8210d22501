// Stand-in for Fabric API's BiomeModifications: placed features added to the biomes chosen by a selector, read by feature generation.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_6796;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class BiomeModifications {
    private record Addition(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step, class_5321<class_6796> feature) {}

    private static final List<Addition> ADDITIONS = new ArrayList<>();

    private BiomeModifications() {}

    public static void addFeature(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step,
                                  class_5321<class_6796> placedFeatureKey) {
        ADDITIONS.add(new Addition(selector, step, placedFeatureKey));
    }

    /** World generation: the placed features added to this biome/world in this step, in the order they were added. */
    public static List<class_5321<class_6796>> featuresFor(BiomeSelectionContext context, class_2893.class_2895 step) {
        List<class_5321<class_6796>> out = new ArrayList<>();
        for (Addition a : ADDITIONS)
            if (a.step == step && a.selector.test(context)) out.add(a.feature);
        return out;
    }
}
