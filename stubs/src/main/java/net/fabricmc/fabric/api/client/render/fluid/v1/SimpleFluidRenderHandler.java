// Stand-in for Fabric API's SimpleFluidRenderHandler: sprites from a still and a flowing texture id; no tint.
package net.fabricmc.fabric.api.client.render.fluid.v1;

import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3610;
import org.jetbrains.annotations.Nullable;

public class SimpleFluidRenderHandler implements FluidRenderHandler {
    protected final class_2960 stillTexture;
    protected final class_2960 flowingTexture;
    private class_1058[] sprites;

    public SimpleFluidRenderHandler(class_2960 stillTexture, class_2960 flowingTexture) {
        this.stillTexture = stillTexture;
        this.flowingTexture = flowingTexture;
    }

    @Override
    public class_1058[] getFluidSprites(@Nullable class_1920 view, @Nullable class_2338 pos, class_3610 state) {
        // The sprites are built once, on first use, while Fabric API's handler fetches them from
        // the block atlas at each texture reload.
        if (sprites == null) {
            sprites = new class_1058[]{new class_1058(class_1059.field_5275, stillTexture), new class_1058(class_1059.field_5275, flowingTexture)};
        }
        return sprites;
    }
}
