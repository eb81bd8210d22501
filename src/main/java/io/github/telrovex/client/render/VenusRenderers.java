package io.github.telrovex.client.render;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.entity.mob.JuicerEntity;
import io.github.telrovex.entity.mob.SpiderQueenEntity;
import io.github.telrovex.registry.GCEntities;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_584;
import net.minecraft.class_7833;
import net.minecraft.class_927;
import net.minecraft.class_953;

/**
 * Renderers for the Venus mobs: the spider queen and the juicer both draw the evolved spider's
 * model layer (registered by EvolvedMobRenderers) at their own size, and the web shot is a flying
 * item.
 */
@Environment(EnvType.CLIENT)
public final class VenusRenderers {
    private static final class_2960 SPIDER_QUEEN_TEX = Galacticraft.id("textures/model/planets/spider_queen.png");
    private static final class_2960 JUICER_TEX = Galacticraft.id("textures/model/planets/juicer.png");

    /** The spider model is 1.4 wide and 0.9 tall; the queen's box is 2.1 by 1.35, 1.5 times that. */
    @Environment(EnvType.CLIENT)
    static class SpiderQueenRenderer extends class_927<SpiderQueenEntity, class_584<SpiderQueenEntity>> {
        SpiderQueenRenderer(class_5617.class_5618 ctx) {
            // The last argument is the shadow radius, 1.5 to match the 1.5x scale.
            super(ctx, new class_584<>(ctx.method_32167(EvolvedMobRenderers.SPIDER)), 1.5F);
        }

        @Override
        protected void method_4042(SpiderQueenEntity entity, class_4587 matrices, float tickDelta) {
            // Scaled in every dimension, so 1.4 x 1.5 = 2.1 wide and 0.9 x 1.5 = 1.35 tall.
            matrices.method_22905(1.5F, 1.5F, 1.5F);
        }

        @Override
        public class_2960 method_3931(SpiderQueenEntity entity) {
            return SPIDER_QUEEN_TEX;
        }
    }

    /** The juicer's box is 0.95 by 0.6, about two thirds of the spider's; it hangs upside down. */
    @Environment(EnvType.CLIENT)
    static class JuicerRenderer extends class_927<JuicerEntity, class_584<JuicerEntity>> {
        JuicerRenderer(class_5617.class_5618 ctx) {
            // A shadow radius of 0.5 suits the smaller box.
            super(ctx, new class_584<>(ctx.method_32167(EvolvedMobRenderers.SPIDER)), 0.5F);
        }

        @Override
        protected void method_4042(JuicerEntity entity, class_4587 matrices, float tickDelta) {
            if (entity.isHanging()) {
                // The stack is Y-down here: move to the top of the 0.6 tall box and turn over, so
                // the feet grip the ceiling and the body hangs below it.
                matrices.method_46416(0.0F, -0.6F, 0.0F);
                matrices.method_22907(class_7833.field_40718.rotationDegrees(180.0F));
            }
            // Scaled last, so the -0.6 offset above stays in whole blocks and is not shrunk. This
            // gives 0.9 x 0.67 ≈ 0.6 tall and 1.4 x 0.67 ≈ 0.94 wide.
            matrices.method_22905(0.67F, 0.67F, 0.67F);
        }

        @Override
        public class_2960 method_3931(JuicerEntity entity) {
            return JUICER_TEX;
        }
    }

    /**
     * Binds each Venus entity type to its renderer factory. The factories read the SPIDER layer,
     * so that layer must be registered by the time renderers are built.
     */
    public static void register() {
        EntityRendererRegistry.register(GCEntities.SPIDER_QUEEN, SpiderQueenRenderer::new);
        EntityRendererRegistry.register(GCEntities.JUICER, JuicerRenderer::new);
        // The web shot uses the stock flying-item renderer, which draws the item the entity
        // reports, so no texture is named here.
        EntityRendererRegistry.register(GCEntities.WEB_SHOT, class_953::new);
    }

    private VenusRenderers() {
    }
}
