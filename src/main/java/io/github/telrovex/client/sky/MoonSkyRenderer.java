/*
 * Draws a custom sky. The first render builds a cached mesh of randomly placed star squares, and
 * each frame rotates the stars and the sun by the world's sky angle, then adds an Earth texture.
 * The two flags pick the Earth: a small one offset by the player's z position, or, in orbit mode,
 * a large one turning with world time and the shared spin values. Depth writes, blending and
 * shader colour are changed at the start of render and restored at its end, and quad emits one
 * textured square at a given height.
 */
package io.github.telrovex.client.sky;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.client.GalacticraftClient;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_291;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_757;
import net.minecraft.class_7833;

import org.joml.Matrix4f;

/**
 * Lunar-style sky: a star field, the sun and optionally Earth.
 */
@Environment(EnvType.CLIENT)
public class MoonSkyRenderer implements DimensionRenderingRegistry.SkyRenderer {
    private static final class_2960 SUN = Galacticraft.id("textures/gui/planets/orbitalsun.png");
    private static final class_2960 EARTH = Galacticraft.id("textures/gui/celestialbodies/earth.png");

    /**
     * Null until render first calls buildStars; after that the same mesh is redrawn every frame.
     */
    private class_291 stars;
    private final boolean showEarth;
    /**
     * Not final because orbit() sets it after construction; it enables both the spin rotation and
     * the large Earth.
     */
    private boolean orbit;

    /** Sky used by the orbit dimension: hides the small moon-view Earth, draws
     * a large slowly turning Earth instead and follows the spin {@code omega}. */
    public static MoonSkyRenderer orbit() {
        MoonSkyRenderer r = new MoonSkyRenderer(false);
        r.orbit = true;
        return r;
    }

    public MoonSkyRenderer() {
        this(true);
    }

    public MoonSkyRenderer(boolean showEarth) {
        this.showEarth = showEarth;
    }

    private void buildStars() {
        this.stars = new class_291(class_291.class_8555.field_44793);
        class_287 buf = class_289.method_1348()
                .method_60827(class_293.class_5596.field_27382, class_290.field_1592);
        // A fixed seed gives the same star layout every time the mesh is built.
        Random rand = new Random(10842L);

        for (int i = 0; i < 6000; i++) {
            double x = rand.nextFloat() * 2.0F - 1.0F;
            double y = rand.nextFloat() * 2.0F - 1.0F;
            double z = rand.nextFloat() * 2.0F - 1.0F;
            double size = 0.15F + rand.nextFloat() * 0.1F;
            double len = x * x + y * y + z * z;

            // Rejection sampling: only points strictly inside the unit sphere are kept, so
            // directions are even over the sphere. Points whose squared length is at most 0.01 are
            // also dropped, so normalising never divides by a tiny length. Roughly π/6, about 52%,
            // of the 6000 tries pass, so about 3100 stars result.
            if (len < 1.0 && len > 0.01) {
                // len becomes the inverse length, making (x, y, z) a unit vector; the p values
                // place the star on a sphere of radius 100.
                len = 1.0 / Math.sqrt(len);
                x *= len;
                y *= len;
                z *= len;
                double px = x * 100.0;
                double py = y * 100.0;
                double pz = z * 100.0;
                double a = Math.atan2(x, z);
                double sinA = Math.sin(a);
                double cosA = Math.cos(a);
                double b = Math.atan2(Math.sqrt(x * x + z * z), y);
                double sinB = Math.sin(b);
                double cosB = Math.cos(b);
                double c = rand.nextDouble() * Math.PI * 2.0;
                double sinC = Math.sin(c);
                double cosC = Math.cos(c);

                for (int v = 0; v < 4; v++) {
                    // The bit tricks walk the corners in order: v=0 gives (-size, -size), v=1
                    // (-size, +size), v=2 (+size, +size), v=3 (+size, -size).
                    double u1 = ((v & 2) - 1) * size;
                    double u2 = (((v + 1) & 2) - 1) * size;
                    // Rolls the corner by the random angle c, then tilts by b and turns by a. The
                    // dot product of the offset with the star direction works out to zero, so each
                    // square lies flat on the sphere.
                    double r1 = u1 * cosC - u2 * sinC;
                    double r2 = u2 * cosC + u1 * sinC;
                    double dy = r1 * sinB;
                    double r3 = -r1 * cosB;
                    double dx = r3 * sinA - r2 * cosA;
                    double dz = r2 * sinA + r3 * cosA;
                    buf.method_22912((float) (px + dx), (float) (py + dy), (float) (pz + dz));
                }
            }
        }

        // The finished vertices are uploaded into the bound buffer once; later frames only redraw
        // it.
        this.stars.method_1353();
        this.stars.method_1352(buf.method_60800());
        class_291.method_1354();
    }

    @Override
    public void render(WorldRenderContext context) {
        class_310 mc = class_310.method_1551();
        class_638 world = context.world();

        if (stars == null) buildStars();

        float tickDelta = context.tickCounter().method_60637(false);
        class_4587 matrices = new class_4587();
        matrices.method_34425(context.positionMatrix());
        // The sky angle fraction becomes degrees, e.g. 0.25 becomes 90.
        float angle = world.method_30274(tickDelta) * 360.0F;

        // Only the orbit dimension follows the actual spin; the moon sky is
        // independent of rotation.
        if (orbit && GalacticraftClient.spinOmega != 0.0F) {
            // Applied before any push, so it turns every layer below. Omega is scaled by degrees
            // per radian and tickDelta, e.g. omega 0.01 at tickDelta 0.5 adds about 0.29 degrees.
            float spin = GalacticraftClient.spinAngle + GalacticraftClient.spinOmega * 57.295776F * tickDelta;
            matrices.method_22907(class_7833.field_40716.rotationDegrees(spin));
        }

        // With depth writes off, the sky layers cannot hide each other or later geometry through
        // the depth buffer.
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        matrices.method_22903();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-90.0F));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(angle));
        // The extra -19 degree tilt sets the star field's axis apart from the sun's path.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-19.0F));
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        stars.method_1353();
        stars.method_34427(matrices.method_23760().method_23761(), context.projectionMatrix(), class_757.method_34539());
        class_291.method_1354();
        matrices.method_22909();

        // Sun, following the sky angle
        matrices.method_22903();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-90.0F));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(angle));
        // Additive blending, so the sun only brightens what is behind it.
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
        quad(matrices.method_23760().method_23761(), SUN, 20.0F, 100.0F, false);
        matrices.method_22909();

        // Earth (separate rotation)
        if (showEarth) {
            matrices.method_22903();
            RenderSystem.defaultBlendFunc();
            // With spawn z 0 and the player at z 500 this gives -5 degrees; with no player the
            // rotation is 0.
            float earthRotation = mc.field_1724 == null
                    ? 0.0F
                    : (float) (world.method_43126().method_10260() - mc.field_1724.method_23321()) * 0.01F;
            matrices.method_22905(0.6F, 0.6F, 0.6F);
            matrices.method_22907(class_7833.field_40714.rotationDegrees(earthRotation));
            // The quad starts 100 below; about 200 degrees of rotation brings it overhead, 20
            // degrees past the top, and the 0.6 scale shrinks it.
            matrices.method_22907(class_7833.field_40714.rotationDegrees(200.0F));
            quad(matrices.method_23760().method_23761(), EARTH, 10.0F, -100.0F, true);
            matrices.method_22909();
        }

        // Orbit view: a large, slowly turning Earth.
        if (orbit) {
            matrices.method_22903();
            RenderSystem.defaultBlendFunc();
            // 0.01 degrees per tick, so 36000 ticks of world time make one full turn.
            matrices.method_22907(class_7833.field_40716
                    .rotationDegrees((world.method_8510() + tickDelta) * 0.01F));
            quad(matrices.method_23760().method_23761(), EARTH, 45.0F, -100.0F, true);
            matrices.method_22909();
        }

        // Restores the defaults that later rendering expects.
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private static void quad(Matrix4f m, class_2960 texture, float size, float y, boolean flip) {
        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderTexture(0, texture);
        class_287 buf = class_289.method_1348()
                .method_60827(class_293.class_5596.field_27382, class_290.field_1585);
        // Flipped lists the same corners with the same UVs in reverse order, so the image is
        // unchanged but the face winding is reversed.
        if (flip) {
            buf.method_22918(m, -size, y, size).method_22913(0.0F, 1.0F);
            buf.method_22918(m, size, y, size).method_22913(1.0F, 1.0F);
            buf.method_22918(m, size, y, -size).method_22913(1.0F, 0.0F);
            buf.method_22918(m, -size, y, -size).method_22913(0.0F, 0.0F);
        } else {
            buf.method_22918(m, -size, y, -size).method_22913(0.0F, 0.0F);
            buf.method_22918(m, size, y, -size).method_22913(1.0F, 0.0F);
            buf.method_22918(m, size, y, size).method_22913(1.0F, 1.0F);
            buf.method_22918(m, -size, y, size).method_22913(0.0F, 1.0F);
        }
        // Finishes the builder and draws it at once.
        class_286.method_43433(buf.method_60800());
    }
}
