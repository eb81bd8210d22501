/*
 * Builds model data and renderers for three mobs on the client. enderman() and alienVillager()
 * assemble their model data in code, EvolvedWitchModelData supplies the witch's add-on gear, and
 * register() ties each layer key to its builder and each entity type to a renderer that bakes from
 * the same key. The enderman renderer copies per-entity state onto its shared model before drawing
 * and adds two feature layers. The witch renderer adds a gear layer that draws the mask under the
 * head's transform. The villager renderer only shrinks the model and sets its texture.
 */
package io.github.telrovex.client.render;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.client.render.legacy.EvolvedWitchModelData;
import io.github.telrovex.entity.mob.MoreMobs;
import io.github.telrovex.registry.GCEntities;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1560;
import net.minecraft.class_1640;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4606;
import net.minecraft.class_4608;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_5617;
import net.minecraft.class_566;
import net.minecraft.class_572;
import net.minecraft.class_620;
import net.minecraft.class_622;
import net.minecraft.class_630;
import net.minecraft.class_927;
import net.minecraft.class_965;
import net.minecraft.class_975;

/** Renderers and model layers for the evolved enderman, evolved witch and alien villager. */
@Environment(EnvType.CLIENT)
public final class MoreMobRenderers {

    /**
     * Each key must match between register() and the constructor that bakes it. WITCH_GEAR uses
     * the layer name "gear" and is baked into a separate part that only the witch's gear layer
     * draws.
     */
    public static final class_5601 ENDERMAN = new class_5601(Galacticraft.id("evolved_enderman"), "main");
    public static final class_5601 WITCH_GEAR = new class_5601(Galacticraft.id("evolved_witch"), "gear");
    public static final class_5601 ALIEN_VILLAGER = new class_5601(Galacticraft.id("alien_villager"), "main");

    private static final class_2960 ENDERMAN_TEX = Galacticraft.id("textures/model/evolved_enderman.png");
    private static final class_2960 ENDERMAN_EYES = Galacticraft.id("textures/model/evolved_enderman_eyes.png");
    private static final class_2960 WITCH_TEX = Galacticraft.id("textures/model/evolved_witch.png");
    private static final class_2960 VILLAGER_TEX = Galacticraft.id("textures/model/villager.png");

    /** Enderman model with an oxygen mask, tanks and tubes. */
    public static class_5607 enderman() {
        // Starts from class_572 model data with zero dilation and a -14 offset, then adds parts
        // whose pivots are shifted to match.
        class_5609 data = class_572.method_32011(new class_5605(0.0F), -14.0F);
        class_5610 root = data.method_32111();
        // hat shares head's pivot and cube but uses a -0.5 dilation, so it is drawn half a unit
        // smaller on each side.
        root.method_32117("hat",
                class_5606.method_32108().method_32101(0, 16).method_32098(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new class_5605(-0.5F)),
                class_5603.method_32090(0.0F, -13.0F, 0.0F));
        class_5610 head = root.method_32117("head",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F),
                class_5603.method_32090(0.0F, -13.0F, 0.0F));
        class_5610 body = root.method_32117("body",
                class_5606.method_32108().method_32101(32, 16).method_32097(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F),
                class_5603.method_32090(0.0F, -14.0F, 0.0F));
        // Arms and legs are 2x2x30 boxes at UV (56, 0). The left ones add method_32096 to the same
        // chain and take X positions opposite to the right ones.
        root.method_32117("right_arm", class_5606.method_32108().method_32101(56, 0).method_32097(-1.0F, -2.0F, -1.0F, 2.0F, 30.0F, 2.0F),
                class_5603.method_32090(-5.0F, -12.0F, 0.0F));
        root.method_32117("left_arm", class_5606.method_32108().method_32101(56, 0).method_32096().method_32097(-1.0F, -2.0F, -1.0F, 2.0F, 30.0F, 2.0F),
                class_5603.method_32090(5.0F, -12.0F, 0.0F));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(56, 0).method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 30.0F, 2.0F),
                class_5603.method_32090(-2.0F, -5.0F, 0.0F));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(56, 0).method_32096().method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 30.0F, 2.0F),
                class_5603.method_32090(2.0F, -5.0F, 0.0F));
        // gear: oxygen mask, tanks and tubes
        head.method_32117("oxygen_mask", class_5606.method_32108().method_32101(0, 44).method_32097(-5.0F, -9.0F, -5.0F, 10.0F, 10.0F, 10.0F),
                class_5603.method_32090(0.0F, -1.0F, 0.0F));
        // tank1 and tank2 are 3x7x3 boxes on the body at x 0 and -3, both at z 2 (the body's back
        // face) and both reading UV (52, 54).
        body.method_32117("tank1", class_5606.method_32108().method_32101(52, 54).method_32097(0.0F, 0.0F, 0.0F, 3.0F, 7.0F, 3.0F),
                class_5603.method_32090(0.0F, 3.0F, 2.0F));
        body.method_32117("tank2", class_5606.method_32108().method_32101(52, 54).method_32097(0.0F, 0.0F, 0.0F, 3.0F, 7.0F, 3.0F),
                class_5603.method_32090(-3.0F, 3.0F, 2.0F));
        // The tube positions are given relative to the model root. 14 is added to Y below because
        // body's pivot is at y -14, so -10.5 becomes 3.5 in body space. The 14 entries form two
        // columns, at x -2 and x 1, each with seven cubes arcing from z 5 out to 7 and back.
        float[][] tubes = {
                {-2.0F, -10.5F, 5.0F}, {-2.0F, -11.0F, 6.0F}, {-2.0F, -12.0F, 7.0F}, {-2.0F, -13.0F, 7.0F},
                {-2.0F, -14.0F, 7.0F}, {-2.0F, -15.0F, 6.0F}, {-2.0F, -16.0F, 5.0F},
                {1.0F, -10.5F, 5.0F}, {1.0F, -11.0F, 6.0F}, {1.0F, -12.0F, 7.0F}, {1.0F, -13.0F, 7.0F},
                {1.0F, -14.0F, 7.0F}, {1.0F, -15.0F, 6.0F}, {1.0F, -16.0F, 5.0F}
        };
        // Each tube is a 1-unit cube named by its index, from tube0 to tube13, so the name depends
        // on its place in the array.
        for (int i = 0; i < tubes.length; i++) {
            body.method_32117("tube" + i, class_5606.method_32108().method_32101(44, 62).method_32097(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F),
                    class_5603.method_32090(tubes[i][0], tubes[i][1] + 14.0F, tubes[i][2]));
        }
        return class_5607.method_32110(data, 64, 64);
    }

    /** Alien villager: villager model with an enlarged hat and an empty brim. */
    public static class_5607 alienVillager() {
        class_5609 data = class_620.method_32064();
        // method_32116 fetches the head that already exists in the villager data, so the parts
        // added below hang under it and move with it.
        class_5610 head = data.method_32111().method_32116("head");
        // The cube spans y -16 to -8, sitting directly above an 8-unit head, and grows by 0.5 on
        // each side. Both it and hat_rim take field_27701 as their transform.
        class_5610 brain = head.method_32117("hat",
                class_5606.method_32108().method_32101(32, 0).method_32098(-4.0F, -16.0F, -4.0F, 8.0F, 8.0F, 8.0F, new class_5605(0.5F)),
                class_5603.field_27701);
        // The builder has no cuboids, so hat_rim exists by name but draws nothing.
        brain.method_32117("hat_rim", class_5606.method_32108(), class_5603.field_27701);
        return class_5607.method_32110(data, 64, 64);
    }

    @Environment(EnvType.CLIENT)
    static class EvolvedEndermanRenderer extends class_927<class_1560, class_566<class_1560>> {
        EvolvedEndermanRenderer(class_5617.class_5618 ctx) {
            // A single model instance is built here and shared by every evolved enderman this
            // renderer draws.
            super(ctx, new class_566<>(ctx.method_32167(ENDERMAN)), 0.5F);
            // The eye layer supplies only a render layer built from ENDERMAN_EYES. It is added
            // before the class_975 layer, which is built from ctx.method_43337.
            method_4046(new class_4606<class_1560, class_566<class_1560>>(this) {
                @Override
                public class_1921 method_23193() {
                    return class_1921.method_23026(ENDERMAN_EYES);
                }
            });
            method_4046(new class_975(this, ctx.method_43337()));
        }

        @Override
        public void method_4054(class_1560 entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vcp, int light) {
            // Because the model is shared, these two fields must be set from the current entity
            // before super draws, or one enderman's values would carry over to the next.
            // field_3371 is true only when method_7027 returns non-null.
            this.field_4737.field_3371 = entity.method_7027() != null;
            this.field_4737.field_3370 = entity.method_7028();
            super.method_4054(entity, yaw, tickDelta, matrices, vcp, light);
        }

        @Override
        public class_2960 method_3931(class_1560 entity) {
            return ENDERMAN_TEX;
        }
    }

    @Environment(EnvType.CLIENT)
    static class EvolvedWitchRenderer extends class_965 {
        EvolvedWitchRenderer(class_5617.class_5618 ctx) {
            super(ctx);
            // The gear part is baked once from the WITCH_GEAR layer and captured by the anonymous
            // layer below.
            class_630 gear = ctx.method_32167(WITCH_GEAR);
            // Gear layer; the oxygen mask follows the head's transform.
            method_4046(new class_3887<class_1640, class_622<class_1640>>(this) {
                @Override
                public void method_4199(class_4587 m, class_4597 vcp, int light, class_1640 e, float l, float ld, float t, float a, float ya, float pa) {
                    // The gear draws with the same texture the witch body uses.
                    class_4588 vc = vcp.getBuffer(class_1921.method_23578(WITCH_TEX));
                    // The overlay comes from the entity through method_23622, not from the fixed
                    // default used in MiscRenderers.
                    int overlay = class_927.method_23622(e, 0.0F);
                    for (String part : EvolvedWitchModelData.RENDERED) {
                        class_630 mp = gear.method_32086(part);
                        // Only the part named exactly "oxygenMask" gets the head's transform,
                        // applied inside a push and pop so it turns with the head. The transform
                        // is dropped before the next part, so every other gear part stays in the
                        // layer's own frame.
                        if (part.equals("oxygenMask")) {
                            m.method_22903();
                            ((class_622) (Object) method_17165()).method_2838().method_22703(m);
                            mp.method_22698(m, vc, light, overlay);
                            m.method_22909();
                        } else {
                            mp.method_22698(m, vc, light, overlay);
                        }
                    }
                }
            });
        }

        @Override
        public class_2960 method_4154(class_1640 entity) {
            return WITCH_TEX;
        }
    }

    @Environment(EnvType.CLIENT)
    static class AlienVillagerRenderer extends class_927<MoreMobs.AlienVillagerEntity, class_620<MoreMobs.AlienVillagerEntity>> {
        AlienVillagerRenderer(class_5617.class_5618 ctx) {
            super(ctx, new class_620<>(ctx.method_32167(ALIEN_VILLAGER)), 0.5F);
        }

        @Override
        protected void method_4042(MoreMobs.AlienVillagerEntity entity, class_4587 matrices, float amount) {
            // A uniform scale of 0.9375 (15/16): a model 32 units tall is drawn 30 units tall.
            matrices.method_22905(0.9375F, 0.9375F, 0.9375F);
        }

        @Override
        public class_2960 method_3931(MoreMobs.AlienVillagerEntity entity) {
            return VILLAGER_TEX;
        }
    }

    /**
     * Registers each layer key with its model data supplier, and each mob type with the renderer
     * whose constructor bakes from that key.
     */
    public static void register() {
        EntityModelLayerRegistry.registerModelLayer(ENDERMAN, MoreMobRenderers::enderman);
        EntityModelLayerRegistry.registerModelLayer(WITCH_GEAR, EvolvedWitchModelData::getTexturedModelData);
        EntityModelLayerRegistry.registerModelLayer(ALIEN_VILLAGER, MoreMobRenderers::alienVillager);
        EntityRendererRegistry.register(GCEntities.EVOLVED_ENDERMAN, EvolvedEndermanRenderer::new);
        EntityRendererRegistry.register(GCEntities.EVOLVED_WITCH, EvolvedWitchRenderer::new);
        EntityRendererRegistry.register(GCEntities.ALIEN_VILLAGER, AlienVillagerRenderer::new);
    }

    static int unusedOverlay() {
        return class_4608.field_21444;
    }

    private MoreMobRenderers() {
    }
}
