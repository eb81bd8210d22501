// Stand-in for Minecraft's EndermanEntityModel (intermediary class_566): a biped that lifts its arms when carrying a block.
package net.minecraft;

public class class_566<T extends class_1309> extends class_572<T> {
    /** carryingBlock */
    public boolean field_3371;
    /** angry */
    public boolean field_3370;

    public class_566(class_630 root) {
        super(root);
    }

    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        super.method_2819(entity, limbAngle, limbDistance, animationProgress, headYaw, headPitch);
        // long limbs swing less
        field_3401.field_3654 *= 0.5F;
        field_27433.field_3654 *= 0.5F;
        field_3392.field_3654 *= 0.5F;
        field_3397.field_3654 *= 0.5F;
        // No ±0.4 clamp on limb pitch here, unlike Minecraft's enderman.
        if (field_3371) {
            field_3401.field_3654 = -0.5F;
            field_27433.field_3654 = -0.5F;
        }
        // the angry mouth: the head drops 5 pixels below the hat
        field_3398.field_3656 = field_3394.field_3656 + (field_3370 ? 5.0F : 0.0F);
    }
}
