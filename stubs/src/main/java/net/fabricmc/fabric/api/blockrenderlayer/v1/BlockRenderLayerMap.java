// Stand-in for Fabric API's BlockRenderLayerMap: the render layer set per block and per fluid.
package net.fabricmc.fabric.api.blockrenderlayer.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_3611;

public final class BlockRenderLayerMap {
    public static final BlockRenderLayerMap INSTANCE = new BlockRenderLayerMap();

    private final Map<class_2248, class_1921> blocks = new LinkedHashMap<>();
    private final Map<class_3611, class_1921> fluids = new LinkedHashMap<>();

    private BlockRenderLayerMap() {
    }

    /**
     * Only records the layer here, while Fabric API's version also hands it to the game's block
     * render layer lookup.
     */
    public void putBlock(class_2248 block, class_1921 layer) {
        blocks.put(block, layer);
    }

    public void putBlocks(class_1921 layer, class_2248... blocks) {
        for (class_2248 block : blocks) putBlock(block, layer);
    }

    public void putFluid(class_3611 fluid, class_1921 layer) {
        fluids.put(fluid, layer);
    }

    public void putFluids(class_1921 layer, class_3611... fluids) {
        for (class_3611 fluid : fluids) putFluid(fluid, layer);
    }

    public Map<class_2248, class_1921> blocks() {
        return Collections.unmodifiableMap(blocks);
    }

    public Map<class_3611, class_1921> fluids() {
        return Collections.unmodifiableMap(fluids);
    }
}
