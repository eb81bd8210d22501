/*
 * Registers the mod's worldgen codecs and feature, and adds its placed features to overworld
 * biomes. OIL_POCKET is registered when the class loads, while the generator and biome source
 * codecs and the biome additions happen only when init runs.
 */
package io.github.telrovex.registry;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.world.gen.AsteroidChunkGenerator;
import io.github.telrovex.world.gen.MoonChunkGenerator;
import io.github.telrovex.world.gen.OilPocketFeature;
import io.github.telrovex.world.gen.SpaceChunkGenerator;
import io.github.telrovex.world.gen.VenusBiomeSource;
import io.github.telrovex.world.gen.VenusChunkGenerator;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.class_2378;
import net.minecraft.class_2893;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5321;
import net.minecraft.class_6796;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Galacticraft worldgen registrations: the custom chunk generators, the Venus
 * biome source, the oil pocket feature and the overworld ores.
 */
public final class GCWorldgen {
    public static final class_3031<class_3111> OIL_POCKET =
            class_2378.method_10230(class_7923.field_41144, Galacticraft.id("oil_pocket"),
                    new OilPocketFeature(class_3111.field_24893));

    public static void init() {
        // The four generator codecs and the biome source codec go into separate registries, which
        // is why venus can be used twice.
        class_2378.method_10230(class_7923.field_41157, Galacticraft.id("moon"), MoonChunkGenerator.CODEC);
        class_2378.method_10230(class_7923.field_41157, Galacticraft.id("space"), SpaceChunkGenerator.CODEC);
        class_2378.method_10230(class_7923.field_41157, Galacticraft.id("asteroids"), AsteroidChunkGenerator.CODEC);
        class_2378.method_10230(class_7923.field_41157, Galacticraft.id("venus"), VenusChunkGenerator.CODEC);
        class_2378.method_10230(class_7923.field_41156, Galacticraft.id("venus"), VenusBiomeSource.CODEC);

        // ---- overworld ores, then the oil pocket in the lakes step ----
        for (String ore : new String[]{"ore_tin", "ore_aluminum", "ore_silicon"}) {
            // Each name here must match a placed feature defined in data; placed only builds a
            // registry key and checks nothing.
            BiomeModifications.addFeature(BiomeSelectors.foundInOverworld(),
                    class_2893.class_2895.field_13176, placed(ore));
        }
        BiomeModifications.addFeature(BiomeSelectors.foundInOverworld(),
                class_2893.class_2895.field_25186, placed("oil_pocket"));
    }

    private static class_5321<class_6796> placed(String name) {
        // Builds a key in the placed feature registry with a Galacticraft id, so ore_tin becomes
        // that path in the mod namespace; the oil_pocket key is separate from the OIL_POCKET
        // feature registered under the same path.
        return class_5321.method_29179(class_7924.field_41245, Galacticraft.id(name));
    }

    private GCWorldgen() {}
}
