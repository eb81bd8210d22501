// Stand-in for Fabric API's FluidRenderHandler: a fluid's sprites (still, flowing) and tint.
package net.fabricmc.fabric.api.client.render.fluid.v1;

import net.minecraft.class_1058;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_3610;
import org.jetbrains.annotations.Nullable;

public interface FluidRenderHandler {
    class_1058[] getFluidSprites(@Nullable class_1920 view, @Nullable class_2338 pos, class_3610 state);

    default int getFluidColor(@Nullable class_1920 view, @Nullable class_2338 pos, class_3610 state) {
        return -1;
    }
}
