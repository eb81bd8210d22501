// Stand-in for Fabric API's EntityRendererRegistry: the renderer factory registered per entity type; creates the renderers
// (and fires LivingEntityFeatureRendererRegistrationCallback for living ones) as the game's renderer reload does.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1007;
import net.minecraft.class_1309;
import net.minecraft.class_3887;
import net.minecraft.class_5617;
import net.minecraft.class_897;
import net.minecraft.class_922;

public final class EntityRendererRegistry {
    private static final Map<class_1299<?>, class_5617<?>> FACTORIES = new LinkedHashMap<>();

    private EntityRendererRegistry() {
    }

    public static <E extends class_1297> void register(class_1299<? extends E> entityType, class_5617<E> factory) {
        FACTORIES.put(entityType, factory);
    }

    /** Every registered factory, in registration order. */
    public static Map<class_1299<?>, class_5617<?>> factories() {
        return Collections.unmodifiableMap(FACTORIES);
    }

    /** Creates the renderer for one registered type (null when none is registered), with its feature callback fired. */
    @SuppressWarnings("unchecked")
    public static <E extends class_1297> class_897<E> createRenderer(class_1299<E> type, class_5617.class_5618 ctx) {
        class_5617<E> factory = (class_5617<E>) FACTORIES.get(type);
        if (factory == null) return null;
        class_897<E> renderer = factory.method_32139(ctx);
        if (renderer instanceof class_922<?, ?> living) {
            fireFeatureCallback((class_1299<? extends class_1309>) type, living, ctx);
        }
        return renderer;
    }

    /** Creates every registered renderer, in registration order. */
    public static Map<class_1299<?>, class_897<?>> createRenderers(class_5617.class_5618 ctx) {
        Map<class_1299<?>, class_897<?>> out = new LinkedHashMap<>();
        for (class_1299<?> type : FACTORIES.keySet()) out.put(type, createRenderer(type, ctx));
        return out;
    }

    /** Creates the player renderer (as the game does for the player skins), with its feature callback fired. */
    public static class_1007 createPlayerRenderer(class_5617.class_5618 ctx, boolean slim) {
        class_1007 renderer = new class_1007(ctx, slim);
        fireFeatureCallback(class_1299.field_6097, renderer, ctx);
        return renderer;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void fireFeatureCallback(class_1299<? extends class_1309> type, class_922<?, ?> renderer, class_5617.class_5618 ctx) {
        LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers(type, renderer,
                new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper() {
                    @Override
                    public <T extends class_1309> void register(class_3887<T, ? extends net.minecraft.class_583<T>> feature) {
                        ((class_922) renderer).method_4046((class_3887) feature);
                    }
                }, ctx);
    }
}
