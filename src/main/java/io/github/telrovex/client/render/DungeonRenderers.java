/*
 * Registers client-side rendering for the dungeon content: a scaled, spinning Skeleton Boss
 * renderer, a four-part treasure chest block-entity renderer, a cutout layer for two unlit torch
 * blocks, and item renderers for three chest tiers. register() adds each model layer alongside the
 * factories that later resolve it, so TREASURE_CHEST is the shared key between the chest's layer
 * definition and every lookup of its baked parts. The item renderers reuse ChestRenderer's
 * renderModel, drawing the chest facing south with the texture textureFor picks for the tier.
 */
package io.github.telrovex.client.render;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.block.TreasureChestBlock;
import io.github.telrovex.block.entity.TreasureChestBlockEntity;
import io.github.telrovex.entity.mob.SkeletonBossEntity;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCEntities;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_5616;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_827;
import net.minecraft.class_927;

/**
 * Client-side entity, block-entity, and block-render-layer registration
 * for the dungeon pieces (Skeleton Boss, treasure chests, unlit torches).
 */
@Environment(EnvType.CLIENT)
public final class DungeonRenderers {

    /**
     * Key for the chest model layer; the same instance is used to register the layer definition
     * and to fetch the baked root in both the block-entity factory and the item renderer.
     */
    public static final class_5601 TREASURE_CHEST =
            new class_5601(Galacticraft.id("treasure_chest"), "main");

    private static final class_2960 BOSS_TEXTURE =
            Galacticraft.id("textures/model/skeletonboss.png");
    private static final class_2960 CHEST_TEXTURE =
            Galacticraft.id("textures/model/treasure.png");

    /** Skeleton Boss renderer — scaled up and spinning, no part animation. */
    @Environment(EnvType.CLIENT)
    public static class BossRenderer
            extends class_927<SkeletonBossEntity, SkeletonBossModel> {
        public BossRenderer(class_5617.class_5618 ctx) {
            // The boss model root comes from its own layer, and 0.9f is passed as the shadow
            // radius to the base renderer.
            super(ctx, new SkeletonBossModel(ctx.method_32167(SkeletonBossModel.LAYER)), 0.9f);
        }

        @Override
        protected void method_4042(SkeletonBossEntity entity, class_4587 matrices, float tickDelta) {
            // Uniform 1.2 scale is applied before the spin, so the rotation acts on the enlarged
            // model.
            matrices.method_22905(1.2f, 1.2f, 1.2f);
            // Spin angle grows with the death timer, interpolated over the render tick.
            double t = entity.field_6213;
            // Evaluates t²/5 plus the difference between t²/5 and (t-1)²/5 scaled by tickDelta;
            // for t=10 and tickDelta=0.5 that is 20 + (20 - 16.2) * 0.5 = 21.9 degrees.
            float scale = (float)(Math.pow(t, 2) / 5.0
                    + (Math.pow(t, 2) / 5.0 - Math.pow(t - 1.0, 2) / 5.0) * tickDelta);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(scale));
        }

        @Override
        protected float method_4039(SkeletonBossEntity entity) {
            // Returning zero for this angle hook overrides the base renderer's value, leaving the
            // spin above as the only rotation applied here.
            return 0.0f;
        }

        @Override
        public class_2960 method_3931(SkeletonBossEntity entity) {
            return BOSS_TEXTURE;
        }
    }

    /** Treasure chest block-entity renderer. */
    @Environment(EnvType.CLIENT)
    public static class ChestRenderer implements class_827<TreasureChestBlockEntity> {
        private final class_630 lid;
        private final class_630 knob;
        private final class_630 lock;
        private final class_630 bottom;

        /**
         * The child names looked up here must match the four names added in getTexturedModelData.
         */
        public ChestRenderer(class_630 root) {
            this.lid    = root.method_32086("lid");
            this.knob   = root.method_32086("knob");
            this.lock   = root.method_32086("lock");
            this.bottom = root.method_32086("bottom");
        }

        public static class_5607 getTexturedModelData() {
            class_5609 data = new class_5609();
            class_5610 root = data.method_32111();
            // Vanilla-style chest dimensions on a 64×64 texture.
            // Block origin is bottom-north-west; +X=east, +Y=up, +Z=south.
            root.method_32117("lid", class_5606.method_32108().method_32101(0, 0)
                    .method_32097(0.0f, -5.0f, -14.0f, 14.0f, 5.0f, 14.0f),
                    class_5603.method_32090(1.0f, 7.0f, 15.0f));
            // Knob and lock share UV 0,0 and the pivot (8, 7, 15), so both sit on the front face
            // at the lid's hinge height.
            root.method_32117("knob", class_5606.method_32108().method_32101(0, 0)
                    .method_32097(-1.0f, -2.0f, -15.0f, 2.0f, 4.0f, 1.0f),
                    class_5603.method_32090(8.0f, 7.0f, 15.0f));
            // The lock box is offset by 0.05 in Y and 0.1 in Z from the knob so their faces are
            // not coplanar.
            root.method_32117("lock", class_5606.method_32108().method_32101(0, 0)
                    .method_32097(-2.0f, -2.05f, -15.1f, 4.0f, 4.0f, 1.0f),
                    class_5603.method_32090(8.0f, 7.0f, 15.0f));
            root.method_32117("bottom", class_5606.method_32108().method_32101(0, 19)
                    .method_32097(0.0f, 0.0f, 0.0f, 14.0f, 10.0f, 14.0f),
                    class_5603.method_32090(1.0f, 6.0f, 1.0f));
            // The 64 by 64 size must match the chest texture files for the UV offsets above to
            // land correctly.
            return class_5607.method_32110(data, 64, 64);
        }

        @Override
        public void method_3569(TreasureChestBlockEntity chest, float tickDelta, class_4587 matrices,
                           class_4597 consumers, int light, int overlay) {
            // Falls back to south when the block state has no FACING property, which also makes
            // south the default orientation.
            class_2350 facing = chest.method_11010().method_28498(TreasureChestBlock.FACING)
                    ? chest.method_11010().method_11654(TreasureChestBlock.FACING) : class_2350.field_11035;
            renderModel(matrices, consumers, light, overlay, facing, textureFor(chest.getTier()));
        }

        /** Tier 3 and up use the Venus texture, tier 2 the planet chest texture, lower tiers the default one. */
        static class_2960 textureFor(int tier) {
            // Any tier of 3 or more maps here, and tier 1, 0 or a negative tier falls through to
            // CHEST_TEXTURE.
            if (tier >= 3) return Galacticraft.id("textures/model/planets/treasure_venus.png");
            if (tier == 2) return Galacticraft.id("textures/model/planets/treasure.png");
            return CHEST_TEXTURE;
        }

        /**
         * Convenience overload that draws with the default chest texture regardless of tier.
         */
        void renderModel(class_4587 matrices, class_4597 consumers,
                         int light, int overlay, class_2350 facing) {
            renderModel(matrices, consumers, light, overlay, facing, CHEST_TEXTURE);
        }

        void renderModel(class_4587 matrices, class_4597 consumers,
                         int light, int overlay, class_2350 facing, class_2960 texture) {
            // North turns 180, west 90, east -90; south and any vertical direction keep the model
            // unrotated.
            float angle = switch (facing) {
                case field_11043 -> 180.0f;
                case field_11039 -> 90.0f;
                case field_11034 -> -90.0f;
                default          -> 0.0f;
            };
            // The push here is paired with the pop after drawing, so the caller's transform is
            // left unchanged.
            matrices.method_22903();
            // The translate and the (1, -1, -1) scale flip Y and Z so the model's
            // downward-positive coordinates end up inside the block space.
            matrices.method_46416(0.0f, 1.0f, 1.0f);
            matrices.method_22905(1.0f, -1.0f, -1.0f);
            // Translating to the block centre, rotating and translating back turns the chest in
            // place instead of swinging it around a corner.
            matrices.method_46416(0.5f, 0.5f, 0.5f);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(angle));
            matrices.method_46416(-0.5f, -0.5f, -0.5f);

            // All four parts draw into this single buffer, so they share one texture and render
            // layer.
            class_4588 vc = consumers.getBuffer(class_1921.method_23576(texture));
            lid.method_22698(matrices, vc, light, overlay);
            knob.method_22698(matrices, vc, light, overlay);
            lock.method_22698(matrices, vc, light, overlay);
            bottom.method_22698(matrices, vc, light, overlay);
            matrices.method_22909();
        }
    }

    public static void register() {
        // Skeleton Boss model + renderer.
        EntityModelLayerRegistry.registerModelLayer(
                SkeletonBossModel.LAYER, SkeletonBossModel::getTexturedModelData);
        // The boss renderer constructor resolves SkeletonBossModel.LAYER, which is the layer
        // registered on the line above.
        EntityRendererRegistry.register(GCEntities.SKELETON_BOSS, BossRenderer::new);

        // Treasure chest model + block-entity renderer.
        EntityModelLayerRegistry.registerModelLayer(
                TREASURE_CHEST, ChestRenderer::getTexturedModelData);
        // The factory builds a new ChestRenderer from the baked TREASURE_CHEST root each time the
        // game asks for one.
        class_5616.method_32144(
                GCBlockEntities.TREASURE_CHEST,
                ctx -> new ChestRenderer(ctx.method_32140(TREASURE_CHEST)));

        // Cutout render layer for the unlit torches.
        BlockRenderLayerMap.INSTANCE.putBlocks(
                class_1921.method_23581(),
                GCBlocks.UNLIT_TORCH,
                GCBlocks.UNLIT_WALL_TORCH
        );

        // Treasure chest item icon — each tier chest shows its tier's texture.
        int[]  chestTiers  = {1, 2, 3};
        // chestTiers and chestBlocks are matched by index, so the loop bound taken from
        // chestBlocks requires chestTiers to be at least as long, and the two must stay aligned
        // when tiers change.
        class_2248[] chestBlocks = {GCBlocks.TREASURE_CHEST_T1, GCBlocks.TREASURE_CHEST_T2, GCBlocks.TREASURE_CHEST_T3};
        for (int i = 0; i < chestBlocks.length; i++) {
            // The texture is resolved once per tier here and captured by the lambda, so each
            // block's item renderer keeps its own tier's texture.
            final class_2960 tex = ChestRenderer.textureFor(chestTiers[i]);
            BuiltinItemRendererRegistry.INSTANCE.register(
                    chestBlocks[i],
                    (class_1799 stack, class_811 mode,
                     class_4587 matrices, class_4597 consumers,
                     int light, int overlay) -> {
                        // The chest model part is fetched from the client instance inside the
                        // lambda, so a fresh renderer is built on every item render call.
                        ChestRenderer renderer = new ChestRenderer(
                                class_310.method_1551().method_31974()
                                        .method_32072(DungeonRenderers.TREASURE_CHEST));
                        renderer.renderModel(matrices, consumers, light, overlay, class_2350.field_11035, tex);
                    });
        }
    }

    /**
     * The class exposes only static members and nested types, so it is never instantiated.
     */
    private DungeonRenderers() {}
}
