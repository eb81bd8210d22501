/*
 * Draws three entities on the client: a tumbling meteor, a chest hanging under a parachute, and a
 * flag with an animated cloth. register() binds each model layer key to its model data supplier
 * and each entity type to a renderer, and each renderer's constructor bakes its root part from
 * that same key. Each render call keeps its transforms between method_22903 and method_22909 and
 * draws the part names listed in the matching model data class. It then passes the restored stack
 * to the base renderer. The flag also writes its cloth quads straight into a vertex buffer.
 */
package io.github.telrovex.client.render;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.client.render.legacy.FlagModelData;
import io.github.telrovex.client.render.legacy.MeteorModelData;
import io.github.telrovex.client.render.legacy.ParaChestModelData;
import io.github.telrovex.entity.MiscEntities;
import io.github.telrovex.registry.GCEntities;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5601;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_897;

import org.joml.Matrix4f;

/**
 * Renderers and model layers for the meteor, parachest and flag entities.
 */
@Environment(EnvType.CLIENT)
public final class MiscRenderers {

    /**
     * Each key is used twice: registerModelLayer in register() and ctx.method_32167 in a renderer
     * constructor. The two uses must stay equal.
     */
    static final class_5601 METEOR = new class_5601(Galacticraft.id("meteor"), "main");
    static final class_5601 PARACHEST = new class_5601(Galacticraft.id("parachest"), "main");
    static final class_5601 FLAG = new class_5601(Galacticraft.id("flag"), "main");

    /**
     * The model parts draw with METEOR_TEX, PARACHUTE_TEX and FLAG_TEX, while CLOTH_TEX is bound
     * only for the flag's hand-built cloth strip.
     */
    static final class_2960 METEOR_TEX = Galacticraft.id("textures/model/meteor.png");
    static final class_2960 PARACHUTE_TEX = Galacticraft.id("textures/model/parachute/red.png");
    static final class_2960 FLAG_TEX = Galacticraft.id("textures/model/flag.png");
    static final class_2960 CLOTH_TEX = Galacticraft.id("textures/model/flag0.png");

    @Environment(EnvType.CLIENT)
    static class MeteorRenderer extends class_897<MiscEntities.MeteorEntity> {
        /**
         * Baked once per renderer; child parts are looked up by name on every frame.
         */
        private final class_630 root;

        MeteorRenderer(class_5617.class_5618 ctx) {
            super(ctx);
            this.root = ctx.method_32167(METEOR);
        }

        @Override
        public void method_3936(MiscEntities.MeteorEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vcp, int light) {
            matrices.method_22903();
            // The angle grows 8 degrees per tick, and tickDelta smooths between ticks. At age 10
            // and tickDelta 0.5 it is 84 degrees, applied about both axes.
            float spin = (entity.field_6012 + tickDelta) * 8.0F;
            matrices.method_22907(class_7833.field_40716.rotationDegrees(spin)); // tumble around Y and X
            matrices.method_22907(class_7833.field_40714.rotationDegrees(spin));
            // The scale is size times 0.8: a size of 2 gives 1.6, and a size of 0 shrinks the
            // model to nothing.
            float scale = entity.getSize() / 2.0F * 1.6F;
            matrices.method_22905(scale, scale, scale);
            class_4588 vc = vcp.getBuffer(class_1921.method_23578(METEOR_TEX));
            for (String p : MeteorModelData.RENDERED) {
                // A fixed light value 0xF000F0 is passed instead of the light argument, so the
                // meteor's brightness does not follow the light around it.
                root.method_32086(p).method_22698(matrices, vc, 0xF000F0, class_4608.field_21444);
            }
            // Popping before super leaves the base renderer with the caller's stack, free of the
            // spin and scale above.
            matrices.method_22909();
            super.method_3936(entity, yaw, tickDelta, matrices, vcp, light);
        }

        @Override
        public class_2960 method_3931(MiscEntities.MeteorEntity entity) {
            return METEOR_TEX;
        }
    }

    @Environment(EnvType.CLIENT)
    static class ParaChestRenderer extends class_897<MiscEntities.ParaChestEntity> {
        private final class_630 root;

        ParaChestRenderer(class_5617.class_5618 ctx) {
            super(ctx);
            this.root = ctx.method_32167(PARACHEST);
        }

        @Override
        public void method_3936(MiscEntities.ParaChestEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vcp, int light) {
            // The chest itself, drawn as a chest item.
            matrices.method_22903();
            // The chest is lifted half a block, and a new item stack is built on every frame.
            matrices.method_46416(0.0F, 0.5F, 0.0F);
            class_310.method_1551().method_1480().method_23178(
                    new class_1799(class_1802.field_8106), class_811.field_4319,
                    light, class_4608.field_21444, matrices, vcp, entity.method_37908(), entity.method_5628());
            matrices.method_22909();

            matrices.method_22903();
            // The parachute sits one block above the chest. The -1 scale on X and Y turns the
            // model over, and the 0.5 scale then halves its size.
            matrices.method_46416(0.0F, 1.5F, 0.0F);
            matrices.method_22905(-1.0F, -1.0F, 1.0F);
            matrices.method_22905(0.5F, 0.5F, 0.5F);
            class_4588 vc = vcp.getBuffer(class_1921.method_23578(PARACHUTE_TEX));
            for (String p : ParaChestModelData.RENDERED) {
                // Unlike the meteor, the parachute uses the light passed in.
                root.method_32086(p).method_22698(matrices, vc, light, class_4608.field_21444);
            }
            matrices.method_22909();
            super.method_3936(entity, yaw, tickDelta, matrices, vcp, light);
        }

        @Override
        public class_2960 method_3931(MiscEntities.ParaChestEntity entity) {
            return PARACHUTE_TEX;
        }
    }

    /** The flag: model parts from {@code flag.png} plus a waving cloth strip
        from {@code flag0.png}. */
    @Environment(EnvType.CLIENT)
    static class FlagRenderer extends class_897<MiscEntities.FlagEntity> {
        private final class_630 root;

        FlagRenderer(class_5617.class_5618 ctx) {
            super(ctx);
            this.root = ctx.method_32167(FLAG);
        }

        @Override
        public void method_3936(MiscEntities.FlagEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vcp, int light) {
            matrices.method_22903();
            // The flag is raised 1.5 blocks and turned by 180 minus the entity's yaw, so a yaw of
            // 90 gives 90 degrees. The -1 scale that follows flips X and Y, and this also flips
            // the cloth coordinates written below.
            matrices.method_46416(0.0F, 1.5F, 0.0F);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - entity.method_36454()));
            matrices.method_22905(-1.0F, -1.0F, 1.0F);

            class_4588 vc = vcp.getBuffer(class_1921.method_23578(FLAG_TEX));
            for (String p : FlagModelData.RENDERED) {
                root.method_32086(p).method_22698(matrices, vc, light, class_4608.field_21444);
            }

            // Cloth: a strip of segments whose depth follows a sine wave,
            // growing towards the free end.
            class_4588 cloth = vcp.getBuffer(class_1921.method_23578(CLOTH_TEX));
            // The cloth vertices use the current entry's position matrix and normal, so they take
            // on the lift, turn and flip above.
            class_4587.class_4665 entry = matrices.method_23760();
            Matrix4f matrix = entry.method_23761();
            float time = entity.field_6012 + tickDelta;
            // q segments split the strip along X, and edges run from 0 to q.
            int q = 6;
            // top is -1.0625 and bottom is -0.0625. After the Y flip, top ends up higher on
            // screen.
            float top = -1.0F - 1.0F / 16.0F; // top edge
            float bottom = top + 1.0F;
            for (int i = 0; i < q; i++) {
                // Each segment is 1.5 / 6 = 0.25 wide, starting at 0.03. Segment 0 spans 0.03 to
                // 0.28, and segment 5 ends at 1.53.
                float x0 = 0.03F + 1.5F * i / q;
                float x1 = 0.03F + 1.5F * (i + 1) / q;
                // The depth amplitude grows with the edge index over q. Edge 0 stays at z = 0
                // beside the pole, and edge 6 swings up to ±0.06. The 0.8 phase step per edge
                // makes the wave travel along the strip, and each segment's z1 equals the next
                // one's z0, so the strip never splits.
                float z0 = class_3532.method_15374(time * 0.15F + i * 0.8F) * 0.06F * i / q;
                float z1 = class_3532.method_15374(time * 0.15F + (i + 1) * 0.8F) * 0.06F * (i + 1) / q;
                // U runs from 36/64 = 0.5625 at edge 0 to 64/64 = 1.0 at edge 6. V spans 0 to
                // 0.4375, which is 28 of 64 pixels.
                float u0 = (36.0F + 28.0F * i / q) / 64.0F;
                float u1 = (36.0F + 28.0F * (i + 1) / q) / 64.0F;
                // Visible from both sides, so emit front and back quads.
                float v0 = 0.0F;
                float v1 = 0.4375F;
                for (int side = 0; side < 2; side++) {
                    // Side 0 visits the corners from x0 to x1 with normal -Z. Side 1 visits the
                    // same corners in reverse with +Z, so the two faces point opposite ways at the
                    // same positions.
                    float nz = side == 0 ? -1.0F : 1.0F;
                    if (side == 0) {
                        vertex(cloth, matrix, entry, x0, top, z0, u0, v0, light, nz);
                        vertex(cloth, matrix, entry, x0, bottom, z0, u0, v1, light, nz);
                        vertex(cloth, matrix, entry, x1, bottom, z1, u1, v1, light, nz);
                        vertex(cloth, matrix, entry, x1, top, z1, u1, v0, light, nz);
                    } else {
                        vertex(cloth, matrix, entry, x1, top, z1, u1, v0, light, nz);
                        vertex(cloth, matrix, entry, x1, bottom, z1, u1, v1, light, nz);
                        vertex(cloth, matrix, entry, x0, bottom, z0, u0, v1, light, nz);
                        vertex(cloth, matrix, entry, x0, top, z0, u0, v0, light, nz);
                    }
                }
            }

            matrices.method_22909();
            super.method_3936(entity, yaw, tickDelta, matrices, vcp, light);
        }

        /**
         * Writes one cloth vertex. The position goes through matrix, and the normal (0, 0, nz)
         * goes through entry. The color 0xFFFFFFFF leaves the texture untinted, and the overlay is
         * the default one.
         */
        private static void vertex(class_4588 vc, Matrix4f matrix, class_4587.class_4665 entry,
                                   float x, float y, float z, float u, float v, int light, float nz) {
            vc.method_22918(matrix, x, y, z).method_39415(0xFFFFFFFF).method_22913(u, v)
                    .method_22922(class_4608.field_21444).method_60803(light)
                    .method_60831(entry, 0.0F, 0.0F, nz);
        }

        @Override
        public class_2960 method_3931(MiscEntities.FlagEntity entity) {
            return FLAG_TEX;
        }
    }

    /**
     * Pairs each layer key with the supplier its renderer's constructor bakes, and each entity
     * type with that renderer's constructor.
     */
    public static void register() {
        EntityModelLayerRegistry.registerModelLayer(METEOR, MeteorModelData::getTexturedModelData);
        EntityModelLayerRegistry.registerModelLayer(PARACHEST, ParaChestModelData::getTexturedModelData);
        EntityModelLayerRegistry.registerModelLayer(FLAG, FlagModelData::getTexturedModelData);
        EntityRendererRegistry.register(GCEntities.METEOR, MeteorRenderer::new);
        EntityRendererRegistry.register(GCEntities.PARACHEST, ParaChestRenderer::new);
        EntityRendererRegistry.register(GCEntities.FLAG, FlagRenderer::new);
    }

    private MiscRenderers() {
    }
}
