// Stand-in for Minecraft's WitchEntityRenderer (intermediary class_965): the witch model baked from the vanilla witch layer.
package net.minecraft;

public class class_965 extends class_927<class_1640, class_622<class_1640>> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/entity/witch.png");

    public class_965(class_5617.class_5618 ctx) {
        super(ctx, new class_622<>(ctx.method_32167(class_5602.WITCH)), 0.5F);
    }

    /** getTexture (witch) */
    public class_2960 method_4154(class_1640 entity) {
        return TEXTURE;
    }

    @Override
    public class_2960 method_3931(class_1640 entity) {
        return method_4154(entity);
    }
}
