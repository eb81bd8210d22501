// Stand-in for Minecraft's EntityRenderer (intermediary class_897): base of entity renderers; the name label is not drawn.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    /** shadowRadius (shadows are not drawn; the value is kept) */
    protected float field_4673;
    protected class_897(class_5617.class_5618 ctx) {
    }

    /** render: the base draws only the name label, which the stand-in does not draw */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }

    /** getTexture */
    public abstract class_2960 method_3931(T entity);

    public float shadowRadius() {
        return field_4673;
    }
}
