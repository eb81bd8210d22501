// Stand-in for Minecraft's EntityModelLoader (intermediary class_5599): bakes a fresh model part for a layer, from the layers
// registered through Fabric's EntityModelLayerRegistry or the vanilla layers of the stand-in.
package net.minecraft;

import java.util.function.Supplier;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;

public class class_5599 {
    /** getModelPart */
    public class_630 method_32072(class_5601 layer) {
        // Rebuilt on each call, while Minecraft caches it per reload.
        EntityModelLayerRegistry.TexturedModelDataProvider provider = EntityModelLayerRegistry.layers().get(layer);
        if (provider != null) return provider.createModelData().method_32109();
        Supplier<class_5607> vanilla = class_5602.vanilla().get(layer);
        if (vanilla != null) return vanilla.get().method_32109();
        throw new IllegalArgumentException("No model for layer " + layer);
    }
}
