/*
 * Draws the tier-1 rocket entity. Each frame it faces the model along the entity yaw and adds a
 * decaying sinusoidal roll while rollAmplitude is positive. During ignition it also jitters the
 * rocket sideways by a random amount that grows as the countdown runs down. It then flips the
 * baked RocketModel upright and draws it. RocketItemRenderer reuses the same texture and flip
 * framing.
 */
package io.github.telrovex.client.render;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.entity.RocketEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

/**
 * Tier-1 rocket entity renderer.
 * Roll is sinusoidal while the roll amplitude lasts; ignition shakes the rocket.
 */
@Environment(EnvType.CLIENT)
public class RocketEntityRenderer extends class_897<RocketEntity> {
    public static final class_2960 TEXTURE = Galacticraft.id("textures/model/rocket_t1.png");

    private final RocketModel model;

    public RocketEntityRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        this.model = new RocketModel(ctx.method_32167(RocketModel.LAYER));
        // Sets the shadow radius under the rocket to 0.9 blocks.
        this.field_4673 = 0.9f;
    }

    @Override
    public void method_3936(RocketEntity entity, float yaw, float tickDelta,
                       class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f - yaw));
        // Roll only applies while rollAmplitude minus tickDelta is positive, and the angle is
        // sin(roll)·roll·strength·tickDelta degrees.
        float roll = entity.rollAmplitude - tickDelta;
        if (roll > 0.0f) {
            // After launch, strength is (5 − floor(countdown/85))/10: countdown 170 gives 0.3 and
            // countdown 0 gives 0.5. Before launch it is fixed at 0.3.
            float strength = entity.isLaunched()
                    ? (5 - class_3532.method_15375(entity.getCountdown() / 85.0f)) / 10.0f : 0.3f;
            matrices.method_22907(class_7833.field_40714
                    .rotationDegrees(class_3532.method_15374(roll) * roll * strength * tickDelta));
        }
        if (entity.getPhase() == RocketEntity.LaunchPhase.IGNITED) {
            // Shake grows linearly from 0 to 0.04 as the countdown falls to zero; the random
            // offsets in [−0.5, 0.5) move the rocket at most 0.02 blocks on x and z.
            float shake = (RocketEntity.PRE_LAUNCH_WAIT - entity.getCountdown()) / (float) RocketEntity.PRE_LAUNCH_WAIT * 0.04f;
            matrices.method_46416((entity.method_59922().method_43057() - 0.5f) * shake, 0.0f,
                    (entity.method_59922().method_43057() - 0.5f) * shake);
        }
        // Flip the model upright and shift it into place.
        matrices.method_22905(-1.0f, -1.0f, 1.0f);
        // Under the flip, this shift lifts the model 1.5 blocks so its base sits at the entity
        // position.
        matrices.method_46416(0.0f, -1.5f, 0.0f);
        model.method_2828(matrices, vertexConsumers.getBuffer(model.method_23500(TEXTURE)),
                light, class_4608.field_21444, 0xFFFFFFFF);
        matrices.method_22909();
        // Runs after the pop, so anything the base renderer draws uses the untransformed stack.
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public class_2960 method_3931(RocketEntity entity) {
        return TEXTURE;
    }
}
