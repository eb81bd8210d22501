// Stand-in for Mojang's GlStateManager: the blend factor enums (no GL).
package com.mojang.blaze3d.platform;

public final class GlStateManager {
    private GlStateManager() {
    }

    public enum class_4535 {
        ONE, SRC_ALPHA
    }

    public enum class_4534 {
        ZERO, ONE, ONE_MINUS_SRC_ALPHA
    }
}
