// Stand-in for Minecraft's CreeperEntityModel (intermediary class_562): head and four legs, posed from look and walk.
package net.minecraft;

public class class_562<T extends class_1297> extends class_5597<T> {
    private final class_630 root;
    private final class_630 head;
    private final class_630 rightHindLeg;
    private final class_630 leftHindLeg;
    private final class_630 rightFrontLeg;
    private final class_630 leftFrontLeg;

    public class_562(class_630 root) {
        this.root = root;
        this.head = root.method_32086("head");
        this.rightHindLeg = root.method_32086("right_hind_leg");
        this.leftHindLeg = root.method_32086("left_hind_leg");
        this.rightFrontLeg = root.method_32086("right_front_leg");
        this.leftFrontLeg = root.method_32086("left_front_leg");
    }

    @Override
    public class_630 method_32008() {
        return root;
    }

    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        head.field_3675 = headYaw * (float) (Math.PI / 180.0);
        head.field_3654 = headPitch * (float) (Math.PI / 180.0);
        float swing = class_3532.method_15362(limbAngle * 0.6662F) * 1.4F * limbDistance;
        float counter = class_3532.method_15362(limbAngle * 0.6662F + (float) Math.PI) * 1.4F * limbDistance;
        rightHindLeg.field_3654 = swing;
        leftHindLeg.field_3654 = counter;
        rightFrontLeg.field_3654 = counter;
        leftFrontLeg.field_3654 = swing;
    }
}
