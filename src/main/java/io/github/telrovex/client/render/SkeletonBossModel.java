package io.github.telrovex.client.render;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.entity.mob.SkeletonBossEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

/**
 * Skeleton Boss: a large, thin-limbed biped. Drawn at 1.2x, its 54 units from y -30 to the ground
 * at 24 make the 4 block height, and the arms span the 1.5 block width.
 */
@Environment(EnvType.CLIENT)
public class SkeletonBossModel extends class_583<SkeletonBossEntity> {
    /**
     * Layer key for this model. The part tree baked for it must come from getTexturedModelData, or
     * the child lookups in the constructor fail.
     */
    public static final class_5601 LAYER = new class_5601(Galacticraft.id("evolved_skeleton_boss"), "main");

    private final class_630 root, head, rightArm, leftArm, rightLeg, leftLeg;

    public SkeletonBossModel(class_630 root) {
        this.root = root;
        // Each name must match one added in getTexturedModelData, and a missing child throws here.
        // The body gets no field because nothing here moves it.
        this.head = root.method_32086("head");
        this.rightArm = root.method_32086("right_arm");
        this.leftArm = root.method_32086("left_arm");
        this.rightLeg = root.method_32086("right_leg");
        this.leftLeg = root.method_32086("left_leg");
    }

    public static class_5607 getTexturedModelData() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        // Hips at y 0: the legs reach the ground at 24, the body rises to the neck at -20.
        root.method_32117("head", class_5606.method_32108().method_32101(0, 0)
                .method_32097(-5.0f, -10.0f, -5.0f, 10.0f, 10.0f, 10.0f), class_5603.method_32090(0.0f, -20.0f, 0.0f));
        // The body has no pivot of its own, so it hangs from the hips and spans y -20 to 0, up to
        // the neck at -20.
        root.method_32117("body", class_5606.method_32108().method_32101(0, 20)
                .method_32097(-6.0f, -20.0f, -3.0f, 12.0f, 20.0f, 6.0f), class_5603.field_27701);
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 20)
                .method_32097(-1.5f, -2.0f, -1.5f, 3.0f, 26.0f, 3.0f), class_5603.method_32090(-7.5f, -18.0f, 0.0f));
        root.method_32117("left_arm", class_5606.method_32108().method_32101(40, 20).method_32096()
                .method_32097(-1.5f, -2.0f, -1.5f, 3.0f, 26.0f, 3.0f), class_5603.method_32090(7.5f, -18.0f, 0.0f));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(56, 20)
                .method_32097(-1.5f, 0.0f, -1.5f, 3.0f, 24.0f, 3.0f), class_5603.method_32090(-3.5f, 0.0f, 0.0f));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(56, 20).method_32096()
                .method_32097(-1.5f, 0.0f, -1.5f, 3.0f, 24.0f, 3.0f), class_5603.method_32090(3.5f, 0.0f, 0.0f));
        // 128x64, the space the UV offsets above are laid out in.
        return class_5607.method_32110(data, 128, 64);
    }

    /**
     * Sets the head and limb angles from the entity's look and walk state. All angles written here
     * are in radians.
     */
    @Override
    public void method_2819(SkeletonBossEntity entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        // Degrees become radians for the head.
        this.head.field_3675 = headYaw * (float) (Math.PI / 180.0);
        this.head.field_3654 = headPitch * (float) (Math.PI / 180.0);
        // Biped walk: each arm swings against the leg on its side.
        float swing = class_3532.method_15362(limbAngle * 0.6662F);
        // Adding pi negates the cosine, so counter is always -swing. At limbAngle 0 and
        // limbDistance 1 the right arm goes to -1 rad while the right leg goes to 1.4 rad.
        float counter = class_3532.method_15362(limbAngle * 0.6662F + (float) Math.PI);
        this.rightArm.field_3654 = counter * limbDistance;
        this.leftArm.field_3654 = swing * limbDistance;
        // The legs swing 1.4 times as far as the arms.
        this.rightLeg.field_3654 = swing * 1.4F * limbDistance;
        this.leftLeg.field_3654 = counter * 1.4F * limbDistance;
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        // Drawing root draws every child, the unanimated body included.
        this.root.method_22699(matrices, vertices, light, overlay, color);
    }
}
