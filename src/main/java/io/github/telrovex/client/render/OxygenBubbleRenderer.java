/*
 * Draws an oxygen distributor's bubble as a translucent sphere centred on the block, with radius
 * taken from getBubbleSize. The sphere is split into 16 latitude bands and 24 longitude slices.
 * Each cell is emitted twice with opposite winding and flipped normals, so it can be seen from
 * outside and from inside.
 */
package io.github.telrovex.client.render;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.block.entity.OxygenDistributorBlockEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_827;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class OxygenBubbleRenderer implements class_827<OxygenDistributorBlockEntity> {
    private static final class_2960 TEXTURE = Galacticraft.id("textures/model/oxygen.png");
    /**
     * 16 × 24 = 384 cells, each drawn twice, gives 768 quads (3072 vertices) per frame.
     */
    private static final int STACKS = 16, SLICES = 24;

    @Override
    public void method_3569(OxygenDistributorBlockEntity be, float tickDelta,
                            class_4587 matrices, class_4597 consumers,
                            int light, int overlay) {
        float r = be.getBubbleSize();
        // Bubbles smaller than one block are not drawn.
        if (r < 1f) return;
        matrices.method_22903();
        matrices.method_22904(0.5, 0.5, 0.5);
        class_4588 vc = consumers.getBuffer(class_1921.method_23580(TEXTURE));
        Matrix4f m = matrices.method_23760().method_23761();
        class_4587.class_4665 entry = matrices.method_23760();
        int color = 0x3F4080FF; // ~25% opaque blue
        for (int i = 0; i < STACKS; i++) {
            // t runs over the polar angle from 0 to π and phi around the axis from 0 to 2π.
            float t0 = (float) Math.PI * i / STACKS, t1 = (float) Math.PI * (i + 1) / STACKS;
            for (int j = 0; j < SLICES; j++) {
                float phi0 = (float) (2 * Math.PI) * j / SLICES, phi1 = (float) (2 * Math.PI) * (j + 1) / SLICES;
                quad(vc, m, entry, r, t0, t1, phi0, phi1, color, false);
                quad(vc, m, entry, r, t0, t1, phi0, phi1, color, true);
            }
        }
        matrices.method_22909();
    }

    private static void quad(class_4588 vc, Matrix4f m, class_4587.class_4665 entry,
                             float r, float t0, float t1, float phi0, float phi1,
                             int color, boolean inward) {
        // With y = cos(t), t = 0 is the top pole (0, r, 0) and t = π the bottom pole. The inward
        // list swaps phi0 and phi1, which reverses the winding.
        float[][] pts = {{t0, phi0}, {t1, phi0}, {t1, phi1}, {t0, phi1}};
        if (inward) pts = new float[][]{{t0, phi1}, {t1, phi1}, {t1, phi0}, {t0, phi0}};
        for (float[] pt : pts) {
            float nx = class_3532.method_15374(pt[0]) * class_3532.method_15362(pt[1]);
            float ny = class_3532.method_15362(pt[0]);
            float nz = class_3532.method_15374(pt[0]) * class_3532.method_15374(pt[1]);
            // Inward quads negate the unit normal so that it points toward the centre.
            float s = inward ? -1f : 1f;
            // u = phi/2π × 4 repeats the texture four times around, and v = t/π × 2 repeats it
            // twice from pole to pole. 0xF000F0 is full packed light, so the bubble ignores the
            // light value it is given.
            vc.method_22918(m, nx * r, ny * r, nz * r).method_39415(color)
                .method_22913(pt[1] / (float) (2 * Math.PI) * 4f, pt[0] / (float) Math.PI * 2f)
                .method_22922(class_4608.field_21444).method_60803(0xF000F0)
                .method_60831(entry, nx * s, ny * s, nz * s);
        }
    }

    @Override public boolean method_3563(OxygenDistributorBlockEntity be) { return true; }
    public int method_33893() { return 96; }
}
