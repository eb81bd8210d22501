// Stand-in for Minecraft's ZombieEntityRenderer (intermediary class_3886): a biped zombie model with armor layers.
package net.minecraft;

public class class_3886 extends class_927<class_1642, class_572<class_1642>> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/entity/zombie/zombie.png");
    // armor models, baked as the game does; worn armor is not drawn
    private final class_572<class_1642> innerArmor;
    private final class_572<class_1642> outerArmor;

    public class_3886(class_5617.class_5618 ctx, class_5601 layer, class_5601 innerArmorLayer, class_5601 outerArmorLayer) {
        super(ctx, new class_572<>(ctx.method_32167(layer)), 0.5F);
        this.innerArmor = new class_572<>(ctx.method_32167(innerArmorLayer));
        this.outerArmor = new class_572<>(ctx.method_32167(outerArmorLayer));
    }

    /** getTexture (zombie) */
    public class_2960 method_4163(class_1642 entity) {
        return TEXTURE;
    }

    @Override
    public class_2960 method_3931(class_1642 entity) {
        return method_4163(entity);
    }
}
