/*
 * Registers entity renderers for tier 2 and tier 3 rockets and for the moon buggy, and item
 * renderers that draw the same OBJ models through the same cached ObjModel instances.
 * ObjRocketRenderer turns the model by yaw, adds launch wobble and ignition shake, scales it and
 * draws every group. The buggy is drawn group by group in renderBuggy, which moves the wheels,
 * dish and cargo bins separately and is shared by the entity and item paths. CreeperBossRenderer
 * is a model-based renderer that scales its model by four.
 */
package io.github.telrovex.client.render;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.entity.BuggyEntity;
import io.github.telrovex.entity.RocketEntity;
import io.github.telrovex.entity.mob.CreeperBossEntity;
import io.github.telrovex.registry.GCDataComponents;
import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.registry.GCItems;

import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_562;
import net.minecraft.class_7833;
import net.minecraft.class_897;
import net.minecraft.class_927;

/**
 * Client renderers for planet content; the OBJ models are rendered
 * directly through {@link ObjModel}.
 */
@Environment(EnvType.CLIENT)
public final class PlanetRenderers {
    /**
     * Resource ids for ObjModel.get, which parses each file once and then reuses it.
     */
    static final class_2960 ROCKET_T2_OBJ = Galacticraft.id("models/obj/planets/rocket_t2.obj");
    static final class_2960 ROCKET_T3_OBJ = Galacticraft.id("models/obj/planets/tier3rocket.obj");
    static final class_2960 BUGGY_OBJ = Galacticraft.id("models/obj/buggy.obj");

    private PlanetRenderers() {}

    /** T2/T3 rocket: its OBJ model, textured by its MTL. */
    @Environment(EnvType.CLIENT)
    public static class ObjRocketRenderer extends class_897<RocketEntity> {
        private final class_2960 obj;

        public ObjRocketRenderer(class_5617.class_5618 ctx, class_2960 obj) {
            super(ctx);
            this.obj = obj;
            this.field_4673 = 1.0f;
        }

        @Override
        public void method_3936(RocketEntity entity, float yaw, float tickDelta,
                                class_4587 matrices, class_4597 consumers, int light) {
            matrices.method_22903();
            // Yaw is applied first, so the wobble and shake below act in the rocket's own turned
            // frame.
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180f - yaw));
            // Eased launch wobble
            float roll = entity.rollAmplitude / 3f - tickDelta;
            if (roll > 0.0f) {
                // Before launch the strength is a fixed 0.3. After launch it is 5 minus a
                // whole-number step of countdown/85, divided by 10, so it changes in steps as the
                // countdown moves.
                float strength = entity.isLaunched() ? (5 - class_3532.method_15375(entity.getCountdown() / 85f)) / 10f : 0.3f;
                matrices.method_22907(class_7833.field_40714.rotationDegrees(class_3532.method_15374(roll) * roll * strength * tickDelta));
            }
            if (entity.getPhase() == RocketEntity.LaunchPhase.IGNITED) {
                // Shake grows linearly as the countdown falls from PRE_LAUNCH_WAIT: at half the
                // wait it is 0.02. The X and Z offsets are new random values in [-0.5, 0.5) ×
                // shake on every frame.
                float shake = (RocketEntity.PRE_LAUNCH_WAIT - entity.getCountdown()) / (float) RocketEntity.PRE_LAUNCH_WAIT * 0.04f;
                matrices.method_46416((entity.method_59922().method_43057() - 0.5f) * shake, 0.0f,
                        (entity.method_59922().method_43057() - 0.5f) * shake);
            }
            // Same 0.8 scale as the rocket item renderers below, so the entity and the item look
            // alike.
            matrices.method_22905(0.8f, 0.8f, 0.8f);
            ObjModel.get(obj).render(matrices, consumers, light, null);
            // The pop comes before super, so the base renderer gets the stack without this model's
            // transforms.
            matrices.method_22909();
            super.method_3936(entity, yaw, tickDelta, matrices, consumers, light);
        }

        @Override
        public class_2960 method_3931(RocketEntity entity) {
            // ObjModel takes its textures from the MTL; this id is only what the base renderer is
            // given.
            return Galacticraft.id("textures/model/rocket_t1.png");
        }
    }

    /**
     * Moon buggy from buggy.obj: wheels turn with the entity's wheel
     * rotation, the radar dish wags, cargo bins follow storage.
     */
    @Environment(EnvType.CLIENT)
    public static class BuggyRenderer extends class_897<BuggyEntity> {
        public BuggyRenderer(class_5617.class_5618 ctx) {
            super(ctx);
            this.field_4673 = 1.0f;
        }

        @Override
        public void method_3936(BuggyEntity entity, float yaw, float tickDelta,
                                class_4587 matrices, class_4597 consumers, int light) {
            matrices.method_22903();
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180f - yaw));
            matrices.method_22905(0.41f, 0.41f, 0.41f);
            // ticks adds 10000 per entity id to the age, so each buggy's dish swings in its own
            // phase: id 3 at age 20 gives about 30020.
            renderBuggy(matrices, consumers, light, entity.wheelRotationX,
                    entity.wheelRotationZ, entity.field_6012 + entity.method_5628() * 10000
                            + tickDelta, entity.getStorage());
            matrices.method_22909();
            super.method_3936(entity, yaw, tickDelta, matrices, consumers, light);
        }

        /** Shared with the item renderer (inventory/hand display). */
        static void renderBuggy(class_4587 matrices, class_4597 consumers,
                                int light, float wheelX, float wheelZ, float ticks, int storage) {
            ObjModel model = ObjModel.get(BUGGY_OBJ);
            // Per-wheel rotation origins.
            float dZ = -2.727f, dY = 0.976f, dX = 1.25f;
            // side -1 is the left wheel and +1 the right.
            for (int side = -1; side <= 1; side += 2) { // wheelFL / wheelFR
                matrices.method_22903();
                matrices.method_46416(side * dX, dY, dZ);
                // Steering (wheelZ) turns both cover and wheel. Spin (wheelX) is applied after the
                // cover is drawn, so only the wheel itself rolls.
                matrices.method_22907(class_7833.field_40716.rotationDegrees(wheelZ));
                model.render(matrices, consumers, light,
                        Set.of(side > 0 ? "Wheel_Right_Cover" : "Wheel_Left_Cover"));
                matrices.method_22907(class_7833.field_40714.rotationDegrees(wheelX));
                model.render(matrices, consumers, light,
                        Set.of(side > 0 ? "Wheel_Right" : "Wheel_Left"));
                matrices.method_22909();
            }
            for (int side = -1; side <= 1; side += 2) { // wheelRL / wheelRR
                matrices.method_22903();
                // Rear wheels sit at X ±1.9, steer the opposite way (-wheelZ) and have no covers.
                matrices.method_46416(side * 1.9f, dY, -dZ);
                matrices.method_22907(class_7833.field_40716.rotationDegrees(-wheelZ));
                matrices.method_22907(class_7833.field_40714.rotationDegrees(wheelX));
                model.render(matrices, consumers, light,
                        Set.of(side > 0 ? "Wheel_Right" : "Wheel_Left"));
                matrices.method_22909();
            }
            // The body is drawn with the parent transform, without any wheel or dish rotation.
            model.render(matrices, consumers, light, Set.of("MainBody"));
            // Radar dish swings back and forth over time.
            matrices.method_22903();
            matrices.method_46416(-1.178f, 4.1f, -2.397f);
            // The dish swings ±50° on two axes: the sin term repeats about every 126 ticks
            // (2π/0.05) and the cos term about every 63.
            matrices.method_22907(class_7833.field_40714.rotationDegrees(
                    (float) Math.sin(ticks * 0.05) * 50f));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(
                    (float) Math.cos(ticks * 0.1) * 50f));
            model.render(matrices, consumers, light, Set.of("RadarDish_Dish"));
            matrices.method_22909();
            // Cargo bins appear with stored content (1..3).
            List<String> cargo = List.of("CargoLeft", "CargoMid", "CargoRight");
            // storage 0 or less shows no bins, 1 shows CargoLeft, 2 adds CargoMid, and 3 or more
            // shows all three.
            for (int i = 0; i < Math.min(storage, 3); i++) {
                model.render(matrices, consumers, light, Set.of(cargo.get(i)));
            }
        }

        @Override
        public class_2960 method_3931(BuggyEntity entity) {
            return Galacticraft.id("textures/model/buggy_main.png");
        }
    }

    /** Miniboss Creeper: the evolved creeper model at 4x scale. */
    @Environment(EnvType.CLIENT)
    public static class CreeperBossRenderer extends class_927<CreeperBossEntity, class_562<CreeperBossEntity>> {
        private static final class_2960 TEXTURE = Galacticraft.id("textures/model/planets/creeper.png");

        public CreeperBossRenderer(class_5617.class_5618 ctx) {
            super(ctx, new class_562<>(ctx.method_32167(EvolvedMobRenderers.CREEPER)), 2.0f);
        }

        @Override
        protected void method_4042(CreeperBossEntity entity, class_4587 matrices, float tickDelta) {
            // Scaling here makes the creeper model four times its normal size.
            matrices.method_22905(4.0f, 4.0f, 4.0f);
        }

        @Override
        public class_2960 method_3931(CreeperBossEntity entity) { return TEXTURE; }
    }

    /**
     * Entity renderers are built from the registry context; item renderers reuse the same OBJ ids
     * and the buggy drawing code.
     */
    public static void register() {
        EntityRendererRegistry.register(GCEntities.TIER_2_ROCKET,
                ctx -> new ObjRocketRenderer(ctx, ROCKET_T2_OBJ));
        EntityRendererRegistry.register(GCEntities.TIER_3_ROCKET,
                ctx -> new ObjRocketRenderer(ctx, ROCKET_T3_OBJ));
        EntityRendererRegistry.register(GCEntities.MOON_BUGGY, BuggyRenderer::new);

        // Held items render the same models as the entities.
        BuiltinItemRendererRegistry.INSTANCE.register(GCItems.TIER_2_ROCKET,
                (stack, mode, matrices, consumers, light, overlay) -> {
            matrices.method_22903();
            // Moves the model to the centre of the item's unit cell in X and Z.
            matrices.method_46416(0.5f, 0.0f, 0.5f);
            matrices.method_22905(0.8f, 0.8f, 0.8f);
            ObjModel.get(ROCKET_T2_OBJ).render(matrices, consumers, light, null);
            matrices.method_22909();
        });
        BuiltinItemRendererRegistry.INSTANCE.register(GCItems.TIER_3_ROCKET,
                (stack, mode, matrices, consumers, light, overlay) -> {
            matrices.method_22903();
            matrices.method_46416(0.5f, 0.0f, 0.5f);
            matrices.method_22905(0.8f, 0.8f, 0.8f);
            ObjModel.get(ROCKET_T3_OBJ).render(matrices, consumers, light, null);
            matrices.method_22909();
        });
        BuiltinItemRendererRegistry.INSTANCE.register(GCItems.MOON_BUGGY,
                (stack, mode, matrices, consumers, light, overlay) -> {
            matrices.method_22903();
            matrices.method_46416(0.5f, 0.0f, 0.5f);
            matrices.method_22905(0.41f, 0.41f, 0.41f);
            // With ticks 0 the dish rests at sin 0 = 0° on one axis and cos 0 × 50 = 50° on the
            // other, and the wheels sit unturned. Cargo bins come from the stack's storage
            // component, which defaults to 0 (none shown).
            BuggyRenderer.renderBuggy(matrices, consumers, light, 0.0f, 0.0f, 0.0f,
                    stack.method_57825(GCDataComponents.ROCKET_STORAGE, 0));
            matrices.method_22909();
        });
    }
}
