// Stand-in for Minecraft's SpiderEntityModel (intermediary class_584): head and eight legs, posed from look and walk.
package net.minecraft;

public class class_584<T extends class_1297> extends class_5597<T> {
    private static final String[] LEGS = {"right_hind_leg", "left_hind_leg", "right_middle_hind_leg", "left_middle_hind_leg",
            "right_middle_front_leg", "left_middle_front_leg", "right_front_leg", "left_front_leg"};

    private final class_630 root;
    private final class_630 head;
    private final class_630[] legs = new class_630[LEGS.length];

    public class_584(class_630 root) {
        this.root = root;
        this.head = root.method_32086("head");
        for (int i = 0; i < LEGS.length; i++) legs[i] = root.method_32086(LEGS[i]);
    }

    @Override
    public class_630 method_32008() {
        return root;
    }

    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        head.field_3675 = headYaw * (float) (Math.PI / 180.0);
        head.field_3654 = headPitch * (float) (Math.PI / 180.0);
        // All legs share one π/4 rest splay here; Minecraft's spider gives each leg pair its own
        // rest angles.
        for (int i = 0; i < legs.length; i++) {
            // legs splay sideways at rest (right legs one way, left legs the other) and swing in alternating pairs
            float side = i % 2 == 0 ? 1.0F : -1.0F;
            float phase = (i / 2) % 2 == 0 ? 0.0F : (float) Math.PI;
            legs[i].field_3674 = side * (float) (Math.PI / 4)
                    + side * Math.abs(class_3532.method_15374(limbAngle * 0.6662F + phase) * 0.4F) * limbDistance;
            legs[i].field_3675 = side * class_3532.method_15362(limbAngle * 1.3324F + phase) * 0.4F * limbDistance;
        }
    }
}
