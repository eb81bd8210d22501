// Stand-in for Mojang's RenderSystem: no GL; keeps the render state the mod sets (depth mask, blending, shader colour, shader, textures).
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.class_2960;
import net.minecraft.class_5944;

public final class RenderSystem {
    private static boolean depthMask = true;
    private static boolean blend;
    private static GlStateManager.class_4535 srcFactor = GlStateManager.class_4535.ONE;
    private static GlStateManager.class_4534 dstFactor = GlStateManager.class_4534.ZERO;
    private static final float[] shaderColor = {1, 1, 1, 1};
    private static Supplier<class_5944> shader;
    private static final Map<Integer, class_2960> shaderTextures = new HashMap<>();
    private static int clears;

    private RenderSystem() {
    }

    public static void depthMask(boolean mask) { depthMask = mask; }

    public static boolean depthMask() { return depthMask; }

    public static void enableBlend() { blend = true; }

    public static void disableBlend() { blend = false; }

    public static boolean blendEnabled() { return blend; }

    public static void defaultBlendFunc() {
        blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA);
    }

    public static void blendFunc(GlStateManager.class_4535 src, GlStateManager.class_4534 dst) {
        srcFactor = src;
        dstFactor = dst;
    }

    public static GlStateManager.class_4535 srcFactor() { return srcFactor; }

    public static GlStateManager.class_4534 dstFactor() { return dstFactor; }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static float[] getShaderColor() { return shaderColor; }

    public static void setShader(Supplier<class_5944> program) { shader = program; }

    public static class_5944 getShader() { return shader == null ? null : shader.get(); }

    public static void setShaderTexture(int unit, class_2960 texture) { shaderTextures.put(unit, texture); }

    public static class_2960 getShaderTexture(int unit) { return shaderTextures.get(unit); }

    /**
     * In this stub, clear only counts the call and ignores both mask and getError, so no buffer is
     * cleared; Minecraft's RenderSystem clears the GL buffers named by the mask.
     */
    public static void clear(int mask, boolean getError) { clears++; }

    public static int clears() { return clears; }
}
