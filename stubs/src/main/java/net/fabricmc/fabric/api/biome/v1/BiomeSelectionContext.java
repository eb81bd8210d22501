// Stand-in for Fabric API's BiomeSelectionContext: the biome (and the world it generates in) that a biome selector is asked about.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_5321;

public final class BiomeSelectionContext {
    private final class_5321<class_1959> biomeKey;
    private final class_5321<class_1937> worldKey;

    /** Built by the world generation for the biome at hand in the world being generated. */
    public BiomeSelectionContext(class_5321<class_1959> biomeKey, class_5321<class_1937> worldKey) {
        this.biomeKey = biomeKey;
        this.worldKey = worldKey;
    }

    public class_5321<class_1959> getBiomeKey() { return biomeKey; }

    /** Whether the biome generates in the given dimension. */
    public boolean canGenerateIn(class_5321<class_1937> dimension) { return worldKey == dimension; }
}
