/*
 * Builds the geometry for four evolved mobs and wires it into client rendering. The zombie,
 * skeleton and creeper builders create or look up a head and a body part, then hand both to
 * addBipedGear, which hangs the mask on the head and the tanks and tubes on the body. The spider
 * builder adds its own gear. register() first binds each layer constant to its builder, then
 * installs one renderer per entity type that loads those layers and returns a fixed texture. All
 * members are static constants or methods, so no state is shared between calls.
 */
package io.github.telrovex.client.render;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.entity.mob.EvolvedSkeletonEntity;
import io.github.telrovex.entity.mob.EvolvedSpiderEntity;
import io.github.telrovex.registry.GCEntities;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1548;
import net.minecraft.class_1642;
import net.minecraft.class_2960;
import net.minecraft.class_3886;
import net.minecraft.class_5601;
import net.minecraft.class_5602;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_562;
import net.minecraft.class_572;
import net.minecraft.class_887;
import net.minecraft.class_946;
import net.minecraft.class_949;

/**
 * Client-side model layers and renderer registrations for the evolved
 * (space) mobs. Each model gets an oxygen mask, tanks and tubes added.
 */
@Environment(EnvType.CLIENT)
public final class EvolvedMobRenderers {
    /**
     * Layer identifiers are used twice: register() binds each one to its builder method, and the
     * renderers load geometry by the same constant, so each constant must stay paired with its
     * builder.
     */
    public static final class_5601 ZOMBIE = new class_5601(Galacticraft.id("evolved_zombie"), "main");
    public static final class_5601 SKELETON = new class_5601(Galacticraft.id("evolved_skeleton"), "main");
    public static final class_5601 SPIDER = new class_5601(Galacticraft.id("evolved_spider"), "main");
    public static final class_5601 CREEPER = new class_5601(Galacticraft.id("evolved_creeper"), "main");

    /**
     * Each renderer returns its single texture for every entity of its type, so the texture never
     * varies per entity.
     */
    private static final class_2960 ZOMBIE_TEX = Galacticraft.id("textures/model/zombie.png");
    private static final class_2960 SKELETON_TEX = Galacticraft.id("textures/model/skeleton.png");
    private static final class_2960 SPIDER_TEX = Galacticraft.id("textures/model/spider.png");
    private static final class_2960 CREEPER_TEX = Galacticraft.id("textures/model/creeper.png");

    /**
     * Only static members; the class is never instantiated.
     */
    private EvolvedMobRenderers() {
    }

    /**
     * u picks the texture column, and rows 0, 20 and 30 hold the mask, tanks and tubes.
     * heightOffset lowers or raises the tanks and every tube together. For example, the creeper
     * passes -1, so its tanks sit at y 1 instead of 2 and the tube {-2, 2, 6.8} lands at y 1.
     */
    private static void addBipedGear(class_5610 head, class_5610 body, int u, float heightOffset) {
        // The 10-unit cube spans y -9 to 1 and x -5 to 5. Around the creeper's 8-unit head cube (y
        // -8 to 0, x -4 to 4) this leaves one unit of margin on every side.
        head.method_32117("oxygen_mask", class_5606.method_32108().method_32101(u, 0)
                        .method_32096().method_32097(-5.0F, -9.0F, -5.0F, 10.0F, 10.0F, 10.0F),
                class_5603.field_27701);
        // Both tanks reuse the same texture area and sit at mirrored x positions of ±2. The
        // creeper's body spans z -2 to 2, and the tank cubes centred at z 3.8 cover z 2.3 to 5.3,
        // which places them just behind its back.
        body.method_32117("left_tank", class_5606.method_32108().method_32101(u, 20)
                        .method_32096().method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 7.0F, 3.0F),
                class_5603.method_32090(2.0F, 2.0F + heightOffset, 3.8F));
        body.method_32117("right_tank", class_5606.method_32108().method_32101(u, 20)
                        .method_32096().method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 7.0F, 3.0F),
                class_5603.method_32090(-2.0F, 2.0F + heightOffset, 3.8F));
        // one 1x1x1 cube per tube segment, positioned on the body
        float[][] tubes = {
                {-2, 2, 6.8F}, {2, 3, 5.8F}, {-2, 1, 6.8F}, {-2, 0, 6.8F},
                {-2, -1, 6.8F}, {2, -2, 5.8F}, {-2, -3, 4.8F}, {-2, 3, 5.8F},
                {2, 2, 6.8F}, {2, 1, 6.8F}, {2, 0, 6.8F}, {2, -1, 6.8F},
                {2, -3, 4.8F}, {-2, -2, 5.8F}};
        // The loop index becomes the child name, so tube_0 to tube_13 stay distinct. Reordering
        // the table changes which name each position gets.
        for (int i = 0; i < tubes.length; i++) {
            float[] t = tubes[i];
            body.method_32117("tube_" + i, class_5606.method_32108().method_32101(u, 30)
                            .method_32096().method_32097(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F),
                    class_5603.method_32090(t[0], t[1] + heightOffset, t[2]));
        }
    }

    public static class_5607 zombie() {
        // The base data must already hold "head" and "body" children, because both are looked up
        // by name below rather than added here.
        class_5609 data = class_572.method_32011(class_5605.field_27715, 0.0F);
        class_5610 root = data.method_32111();
        addBipedGear(root.method_32116("head"), root.method_32116("body"), 56, 0.0F);
        return class_5607.method_32110(data, 128, 64);
    }

    public static class_5607 skeleton() {
        class_5609 data = class_572.method_32011(class_5605.field_27715, 0.0F);
        class_5610 root = data.method_32111();
        // Thin 2x12x2 limbs are added to the root. The arm cubes start at y -2, so they rise two
        // units above their pivots at x ±5, y 2. The leg cubes hang down from their pivots at x
        // ±2, y 12.
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16)
                .method_32097(-1.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F), class_5603.method_32090(-5.0F, 2.0F, 0.0F));
        root.method_32117("left_arm", class_5606.method_32108().method_32101(40, 16)
                        .method_32096().method_32097(-1.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F),
                class_5603.method_32090(5.0F, 2.0F, 0.0F));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 16)
                .method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F), class_5603.method_32090(-2.0F, 12.0F, 0.0F));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(0, 16)
                        .method_32096().method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F),
                class_5603.method_32090(2.0F, 12.0F, 0.0F));
        addBipedGear(root.method_32116("head"), root.method_32116("body"), 48, 0.0F);
        return class_5607.method_32110(data, 128, 64);
    }

    public static class_5607 spider() {
        // The spider starts from empty data, so every part, including the head, is created here.
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        class_5610 head = root.method_32117("head", class_5606.method_32108().method_32101(32, 4)
                .method_32097(-4.0F, -4.0F, -8.0F, 8.0F, 8.0F, 8.0F), class_5603.method_32090(0.0F, 15.0F, -3.0F));
        // The mask reaches one unit past the 8-unit head cube on each side: x -5 to 5 against -4
        // to 4, and z -9 to 1 against -8 to 0.
        head.method_32117("oxygen_mask", class_5606.method_32108().method_32101(0, 32)
                        .method_32096().method_32097(-5.0F, -5.0F, -9.0F, 10.0F, 10.0F, 10.0F),
                class_5603.field_27701);
        root.method_32117("body0", class_5606.method_32108().method_32101(0, 0)
                .method_32097(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 6.0F), class_5603.method_32090(0.0F, 15.0F, 0.0F));
        root.method_32117("body1", class_5606.method_32108().method_32101(0, 12)
                .method_32097(-5.0F, -4.0F, -6.0F, 10.0F, 8.0F, 12.0F), class_5603.method_32090(0.0F, 15.0F, 9.0F));
        // Two builders are shared by all eight legs. The right cube runs x -15 to 1 and the left
        // runs -1 to 15, so each leg extends outward from its pivot.
        class_5606 rightLeg = class_5606.method_32108().method_32101(18, 0).method_32097(-15.0F, -1.0F, -1.0F, 16.0F, 2.0F, 2.0F);
        class_5606 leftLeg = class_5606.method_32108().method_32101(18, 0).method_32096()
                .method_32097(-1.0F, -1.0F, -1.0F, 16.0F, 2.0F, 2.0F);
        String[] names = {"right_hind_leg", "left_hind_leg", "right_middle_hind_leg", "left_middle_hind_leg",
                "right_middle_front_leg", "left_middle_front_leg", "right_front_leg", "left_front_leg"};
        // z drops by one after each odd index, so legs come in pairs. i = 0 and 1 (hind) sit at z
        // 2, 2 and 3 at z 1, 4 and 5 at z 0, and 6 and 7 (front) at z -1. Even indices go right at
        // x -4 and odd indices go left at x 4.
        float z = 2.0F;
        for (int i = 0; i < 8; i++) {
            boolean left = i % 2 == 1;
            root.method_32117(names[i], left ? leftLeg : rightLeg,
                    class_5603.method_32090(left ? 4.0F : -4.0F, 15.0F, z));
            if (i % 2 == 1) {
                z -= 1.0F;
            }
        }
        // One builder holds both tanks, at x 1 to 4 and x -4 to -1, which is a pair symmetric
        // about x = 0.
        class_5606 tanks = class_5606.method_32108().method_32101(40, 34).method_32096()
                .method_32097(1.0F, -3.0F, 0.0F, 3.0F, 3.0F, 7.0F)
                .method_32097(-4.0F, -3.0F, 0.0F, 3.0F, 3.0F, 7.0F);
        float[][] tubes = {
                {2, 0, -6.5F}, {2, -1, -5.5F}, {2, -1, -4.5F}, {2, -2, -3.5F},
                {2, -3, -2.5F}, {2, -4, -2.5F}, {2, -5, -1.5F}, {2, -5, -0.5F}, {2, -4, 0.5F}};
        class_5606 tubeBuilder = class_5606.method_32108().method_32101(40, 32).method_32096();
        // Each entry adds two 1-unit cubes, one at x 2 (covering 2 to 3) and one at x -3 (covering
        // -3 to -2), which are mirror images. The nine entries give eighteen cubes in a single
        // part.
        for (float[] t : tubes) {
            tubeBuilder.method_32097(t[0], t[1], t[2], 1.0F, 1.0F, 1.0F)
                    .method_32097(-3.0F, t[1], t[2], 1.0F, 1.0F, 1.0F);
        }
        // Tanks and tubes share the pivot (0, 11, 4), so their cube coordinates line up with each
        // other.
        root.method_32117("oxygen_tanks", tanks, class_5603.method_32090(0.0F, 11.0F, 4.0F));
        root.method_32117("oxygen_tubes", tubeBuilder, class_5603.method_32090(0.0F, 11.0F, 4.0F));
        return class_5607.method_32110(data, 128, 64);
    }

    public static class_5607 creeper() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        class_5610 head = root.method_32117("head", class_5606.method_32108().method_32101(0, 0)
                .method_32097(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), class_5603.method_32090(0.0F, 6.0F, 0.0F));
        class_5610 body = root.method_32117("body", class_5606.method_32108().method_32101(16, 16)
                .method_32097(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F), class_5603.method_32090(0.0F, 6.0F, 0.0F));
        // One leg builder serves all four legs, and only the pivots differ: hind legs at z 4 and
        // front legs at z -4, all at y 18.
        class_5606 leg = class_5606.method_32108().method_32101(0, 16).method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F);
        root.method_32117("right_hind_leg", leg, class_5603.method_32090(-2.0F, 18.0F, 4.0F));
        root.method_32117("left_hind_leg", leg, class_5603.method_32090(2.0F, 18.0F, 4.0F));
        root.method_32117("right_front_leg", leg, class_5603.method_32090(-2.0F, 18.0F, -4.0F));
        root.method_32117("left_front_leg", leg, class_5603.method_32090(2.0F, 18.0F, -4.0F));
        // The creeper uses texture column 40 and lowers the body gear by one unit.
        addBipedGear(head, body, 40, -1.0F);
        return class_5607.method_32110(data, 128, 64);
    }

    public static void register() {
        // Layers are bound before the renderers are registered. The renderer factories below fetch
        // geometry by these same constants when they run.
        EntityModelLayerRegistry.registerModelLayer(ZOMBIE, EvolvedMobRenderers::zombie);
        EntityModelLayerRegistry.registerModelLayer(SKELETON, EvolvedMobRenderers::skeleton);
        EntityModelLayerRegistry.registerModelLayer(SPIDER, EvolvedMobRenderers::spider);
        EntityModelLayerRegistry.registerModelLayer(CREEPER, EvolvedMobRenderers::creeper);

        EntityRendererRegistry.register(GCEntities.EVOLVED_ZOMBIE,
                ctx -> new class_3886(ctx, ZOMBIE, class_5602.field_27642, class_5602.field_27643) {
                    @Override
                    public class_2960 method_4163(class_1642 entity) { return ZOMBIE_TEX; }
                });
        EntityRendererRegistry.register(GCEntities.EVOLVED_SKELETON,
                ctx -> new class_946<EvolvedSkeletonEntity>(ctx, SKELETON, class_5602.field_27651, class_5602.field_27652) {
                    @Override
                    public class_2960 method_4119(EvolvedSkeletonEntity entity) { return SKELETON_TEX; }
                });
        EntityRendererRegistry.register(GCEntities.EVOLVED_SPIDER,
                ctx -> new class_949<EvolvedSpiderEntity>(ctx, SPIDER) {
                    @Override
                    public class_2960 method_4123(EvolvedSpiderEntity entity) { return SPIDER_TEX; }
                });
        EntityRendererRegistry.register(GCEntities.EVOLVED_CREEPER,
                ctx -> new class_887(ctx) {
                    {
                        this.field_4737 = new class_562(ctx.method_32167(CREEPER));
                    }

                    // As with the other renderers, the entity argument is unused and the texture
                    // is fixed.
                    @Override
                    public class_2960 method_3899(class_1548 entity) { return CREEPER_TEX; }
                });
    }
}
