// Stand-in for Minecraft's SpiderEntityRenderer (intermediary class_949): renders the spider mesh baked from the given layer.
package net.minecraft;

public class class_949<T extends class_1628> extends class_927<T, class_584<T>> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/entity/spider/spider.png");

    public class_949(class_5617.class_5618 ctx, class_5601 layer) {
        super(ctx, new class_584<>(ctx.method_32167(layer)), 0.8F);
    }

    /** getLyingAngle: spiders flip over */
    @Override
    protected float method_4039(T entity) {
        return 180.0F;
    }

    /** getTexture (spider) */
    public class_2960 method_4123(T entity) {
        return TEXTURE;
    }

    @Override
    public class_2960 method_3931(T entity) {
        return method_4123(entity);
    }
}
