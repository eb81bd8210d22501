// Stand-in for Minecraft's PlayerEntityModel (intermediary class_591): the biped model the player renderer poses.
package net.minecraft;

public class class_591<T extends class_1309> extends class_572<T> {
    public class_591(class_630 root, boolean thinArms) {
        // thinArms is ignored; Minecraft also looks up sleeves, jacket, ear and cloak.
        super(root, class_1921::method_23580);
    }

    /** getTexturedModelData's mesh: the biped mesh, with 3-wide arms when slim */
    public static class_5609 method_32039(class_5605 dilation, boolean slim) {
        class_5609 data = class_572.method_32011(dilation, 0.0F);
        if (slim) {
            class_5610 root = data.method_32111();
            root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16)
                    .method_32098(-2.0F, -2.0F, -2.0F, 3.0F, 12.0F, 4.0F, dilation), class_5603.method_32090(-5.0F, 2.5F, 0.0F));
            root.method_32117("left_arm", class_5606.method_32108().method_32101(32, 48)
                    .method_32098(-1.0F, -2.0F, -2.0F, 3.0F, 12.0F, 4.0F, dilation), class_5603.method_32090(5.0F, 2.5F, 0.0F));
        }
        return data;
    }
}
