// Stand-in for Minecraft's SkeletonEntityRenderer (intermediary class_946): a biped skeleton model with armor layers.
package net.minecraft;

public class class_946<T extends class_1547> extends class_927<T, class_572<T>> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/entity/skeleton/skeleton.png");
    // armor models, baked as the game does; worn armor is not drawn
    private final class_572<T> innerArmor;
    private final class_572<T> outerArmor;

    public class_946(class_5617.class_5618 ctx, class_5601 layer, class_5601 innerArmorLayer, class_5601 outerArmorLayer) {
        super(ctx, new class_572<>(ctx.method_32167(layer)), 0.5F);
        this.innerArmor = new class_572<>(ctx.method_32167(innerArmorLayer));
        this.outerArmor = new class_572<>(ctx.method_32167(outerArmorLayer));
    }

    /** getTexture (skeleton) */
    public class_2960 method_4119(T entity) {
        return TEXTURE;
    }

    @Override
    public class_2960 method_3931(T entity) {
        return method_4119(entity);
    }
}
