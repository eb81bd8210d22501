// Stand-in for Minecraft's VillagerResemblingModel (intermediary class_620): villager-shaped model (head with hat and nose, body, arms, legs).
package net.minecraft;

public class class_620<T extends class_1297> extends class_5597<T> {
    private final class_630 root;
    private final class_630 head;
    private final class_630 rightLeg;
    private final class_630 leftLeg;

    public class_620(class_630 root) {
        this.root = root;
        this.head = root.method_32086("head");
        this.rightLeg = root.method_32086("right_leg");
        this.leftLeg = root.method_32086("left_leg");
    }

    /** getModelData */
    public static class_5609 method_32064() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        class_5610 head = root.method_32117("head", class_5606.method_32108().method_32101(0, 0)
                .method_32097(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F), class_5603.field_27701);
        class_5610 hat = head.method_32117("hat", class_5606.method_32108().method_32101(32, 0)
                .method_32098(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, new class_5605(0.51F)), class_5603.field_27701);
        hat.method_32117("hat_rim", class_5606.method_32108().method_32101(30, 47)
                .method_32097(-8.0F, -8.0F, -6.0F, 16.0F, 16.0F, 1.0F),
                class_5603.method_32091(0.0F, 0.0F, 0.0F, (float) (-Math.PI / 2), 0.0F, 0.0F));
        head.method_32117("nose", class_5606.method_32108().method_32101(24, 0)
                .method_32097(-1.0F, -1.0F, -6.0F, 2.0F, 4.0F, 2.0F), class_5603.method_32090(0.0F, -2.0F, 0.0F));
        class_5610 body = root.method_32117("body", class_5606.method_32108().method_32101(16, 20)
                .method_32097(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F), class_5603.field_27701);
        body.method_32117("jacket", class_5606.method_32108().method_32101(0, 38)
                .method_32098(-4.0F, 0.0F, -3.0F, 8.0F, 20.0F, 6.0F, new class_5605(0.5F)), class_5603.field_27701);
        root.method_32117("arms", class_5606.method_32108().method_32101(44, 22)
                .method_32097(-8.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F)
                .method_32097(4.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F)
                .method_32097(-4.0F, 2.0F, -2.0F, 8.0F, 4.0F, 4.0F),
                class_5603.method_32091(0.0F, 3.0F, -1.0F, -0.75F, 0.0F, 0.0F));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 22)
                .method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F), class_5603.method_32090(-2.0F, 12.0F, 0.0F));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(0, 22).method_32096()
                .method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F), class_5603.method_32090(2.0F, 12.0F, 0.0F));
        return data;
    }

    @Override
    public class_630 method_32008() {
        return root;
    }

    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        // Unlike Minecraft's villager model, which rolls the head and fixes its pitch while a
        // merchant is shaking its head, and otherwise zeroes head roll and leg yaw, this stub sets
        // only head yaw, head pitch and leg pitch.
        head.field_3675 = headYaw * (float) (Math.PI / 180.0);
        head.field_3654 = headPitch * (float) (Math.PI / 180.0);
        rightLeg.field_3654 = class_3532.method_15362(limbAngle * 0.6662F) * 1.4F * limbDistance * 0.5F;
        leftLeg.field_3654 = class_3532.method_15362(limbAngle * 0.6662F + (float) Math.PI) * 1.4F * limbDistance * 0.5F;
    }

    /** getHead */
    public class_630 method_2838() {
        return head;
    }
}
