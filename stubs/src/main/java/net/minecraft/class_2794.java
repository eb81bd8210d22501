// Stand-in for Minecraft's ChunkGenerator (intermediary class_2794): the generator a world builds its chunks with.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public abstract class class_2794 {
    private final class_1966 biomeSource;

    public class_2794(class_1966 biomeSource) {
        this.biomeSource = biomeSource;
    }

    public class_1966 method_12098() {
        return biomeSource;
    }

    protected abstract MapCodec<? extends class_2794> method_28506();

    public abstract CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig,
                                                               class_5138 structureAccessor, class_2791 chunk);

    public abstract void method_12110(class_3233 region, class_5138 structures, class_7138 noiseConfig, class_2791 chunk);

    public abstract void method_12108(class_3233 chunkRegion, long seed, class_7138 noiseConfig, class_4543 biomeAccess,
                                      class_5138 structureAccessor, class_2791 chunk, class_2893.class_2894 carverStep);

    public abstract void method_12107(class_3233 region);

    public abstract int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig);

    public abstract class_4966 method_26261(int x, int z, class_5539 world, class_7138 noiseConfig);

    public abstract void method_40450(List<String> text, class_7138 noiseConfig, class_2338 pos);

    public abstract int method_12104();

    public abstract int method_16398();

    public abstract int method_33730();

    /**
     * Runs, step by step, the placed features of the chunk's biomes (the biome's own list, then those added through
     * BiomeModifications), each from the chunk's corner at the bottom of the world through its placement modifiers.
     */
    public void method_12102(class_5281 world, class_2791 chunk, class_5138 structureAccessor) {
        if (biomeSource == null) return;
        class_1923 cp = chunk.method_12004();
        long seed = world.method_8410().method_8412();
        class_6544.class_6552 sampler = new class_6544.class_6552(seed);
        Set<class_6880<class_1959>> biomes = new LinkedHashSet<>();
        // Biomes are sampled on one 4x4 grid at the height given by method_16398, while the game
        // gathers the biomes of every section of this chunk and its neighbours.
        int quartY = method_16398() >> 2;
        for (int qx = 0; qx < 4; qx++) {
            for (int qz = 0; qz < 4; qz++) {
                biomes.add(biomeSource.method_38109((cp.method_8326() >> 2) + qx, quartY, (cp.method_8328() >> 2) + qz, sampler));
            }
        }
        class_3218 server = world.method_8410();
        class_2378<class_6796> placed = server.method_30349().<class_6796>method_33310(class_7924.field_41245).orElse(null);
        if (placed == null) return;
        int index = 0;
        for (class_2893.class_2895 step : class_2893.class_2895.values()) {
            Set<class_2960> done = new LinkedHashSet<>();
            for (class_6880<class_1959> biome : biomes) {
                for (class_2960 id : featuresOf(server, biome, step)) {
                    if (!done.add(id)) continue;
                    class_6796 feature = placed.method_10223(id);
                    if (feature == null) continue;
                    // The seed is mixed here from the world seed, the chunk position and a running
                    // feature index, unlike the game's population and decorator seeds, so
                    // placements differ from the game's for the same seed.
                    class_5819 random = class_5819.method_43049(seed ^ cp.method_8324() * 31L + (index++) * 0x9E3779B97F4A7C15L);
                    feature.method_39644(world, this, random, new class_2338(cp.method_8326(), chunk.method_31607(), cp.method_8328()));
                }
            }
        }
    }

    /** The placed features of a biome in a step: the biome's own list, then those added through BiomeModifications. */
    static List<class_2960> featuresOf(class_3218 server, class_6880<class_1959> biome, class_2893.class_2895 step) {
        class_2378<class_1959> biomeRegistry = server.method_30349().method_30530(class_7924.field_41236);
        class_5321<class_1959> biomeKey = biome.method_40230().orElse(null);
        class_1959 value = biomeKey != null ? biomeRegistry.method_29107(biomeKey) : biome.comp_349();
        List<class_2960> ids = new ArrayList<>(value != null ? value.featuresFor(step) : List.of());
        for (class_5321<class_6796> key : BiomeModifications.featuresFor(
                new BiomeSelectionContext(biomeKey, server.method_27983()), step)) ids.add(key.method_29177());
        return ids;
    }
}
