// Stand-in for Minecraft's LivingEntityRenderer (intermediary class_922): poses and renders the entity's model, then its features,
// calling the renderer's hooks (setupTransforms, scale, getRenderLayer, getTexture) in the game's order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders a living entity with limb swing fixed at zero, scale fixed at 1 and no white-flash
 * progress, unlike Minecraft's LivingEntityRenderer. Body yaw and pitch are not interpolated, and
 * there is no model animation pass. The render layer is always requested as opaque with no
 * outline, so invisible entities are skipped rather than drawn translucent or outlined. The
 * transform setup also leaves out sleeping, shaking, riptide and upside-down-name handling.
 */
public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    /** model */
    protected M field_4737;
    /** features */
    protected final List<class_3887<T, M>> field_4738 = new ArrayList<>();

    public class_922(class_5617.class_5618 ctx, M model, float shadowRadius) {
        super(ctx);
        this.field_4737 = model;
        this.field_4673 = shadowRadius;
    }

    /** addFeature */
    public final boolean method_4046(class_3887<T, M> feature) {
        return field_4738.add(feature);
    }

    public List<class_3887<T, M>> features() {
        return field_4738;
    }

    /** getModel */
    @Override
    public M method_4038() {
        return field_4737;
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        method_4054(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    /** render (living): transforms, model pose and render, features, then the base render */
    public void method_4054(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        float bodyYaw = entity.field_6283;
        float headYaw = entity.field_6241 - bodyYaw;
        float pitch = entity.method_36455();
        float animationProgress = method_4045(entity, tickDelta);
        method_4058(entity, matrices, animationProgress, bodyYaw, tickDelta, 1.0F);
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        method_4042(entity, matrices, tickDelta);
        matrices.method_46416(0.0F, -1.501F, 0.0F);
        float limbAngle = 0.0F;
        float limbDistance = 0.0F;
        field_4737.method_2819(entity, limbAngle, limbDistance, animationProgress, headYaw, pitch);
        // invisible entities draw no body; spectators draw no features
        class_1921 layer = method_24302(entity, !entity.method_5767(), false, false);
        if (layer != null) {
            class_4588 vertices = vertexConsumers.getBuffer(layer);
            int overlay = method_23622(entity, 0.0F);
            field_4737.method_2828(matrices, vertices, light, overlay, -1);
        }
        if (!entity.method_7325()) {
            for (class_3887<T, M> feature : field_4738) {
                feature.method_4199(matrices, vertexConsumers, light, entity, limbAngle, limbDistance, tickDelta, animationProgress, headYaw, pitch);
            }
        }
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    /** getRenderLayer */
    protected class_1921 method_24302(T entity, boolean showBody, boolean translucent, boolean showOutline) {
        class_2960 texture = method_3931(entity);
        if (translucent) return class_1921.method_23580(texture);
        if (showBody) return field_4737.method_23500(texture);
        return null;
    }

    /** getOverlay: white flash and the red hurt tint */
    public static int method_23622(class_1309 entity, float whiteOverlayProgress) {
        return class_4608.method_23625(class_4608.method_23210(whiteOverlayProgress),
                class_4608.method_23212(entity.field_6235 > 0 || entity.field_6213 > 0));
    }

    /** getAnimationProgress */
    protected float method_4045(T entity, float tickDelta) {
        return entity.field_6012 + tickDelta;
    }

    /** setupTransforms: faces the body yaw; a dying entity tips over toward the lying angle */
    protected void method_4058(T entity, class_4587 matrices, float animationProgress, float bodyYaw, float tickDelta, float scale) {
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - bodyYaw));
        if (entity.field_6213 > 0) {
            float f = (entity.field_6213 + tickDelta - 1.0F) / 20.0F * 1.6F;
            f = Math.min(1.0F, (float) Math.sqrt(f));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(f * method_4039(entity)));
        }
    }

    /** getLyingAngle */
    protected float method_4039(T entity) {
        return 90.0F;
    }

    /** scale */
    protected void method_4042(T entity, class_4587 matrices, float amount) {
    }
}
