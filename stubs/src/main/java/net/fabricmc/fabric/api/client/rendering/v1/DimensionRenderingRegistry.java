// Stand-in for Fabric API's DimensionRenderingRegistry: sky, cloud and weather renderers per world, dimension effects per effects id.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_5294;
import net.minecraft.class_5321;

public final class DimensionRenderingRegistry {
    private static final Map<class_5321<class_1937>, SkyRenderer> SKY = new HashMap<>();
    private static final Map<class_5321<class_1937>, CloudRenderer> CLOUDS = new HashMap<>();
    private static final Map<class_5321<class_1937>, WeatherRenderer> WEATHER = new HashMap<>();

    private DimensionRenderingRegistry() {
    }

    public static void registerSkyRenderer(class_5321<class_1937> key, SkyRenderer renderer) {
        if (SKY.putIfAbsent(key, renderer) != null) throw new IllegalStateException("This world already has a registered SkyRenderer.");
    }

    public static void registerCloudRenderer(class_5321<class_1937> key, CloudRenderer renderer) {
        if (CLOUDS.putIfAbsent(key, renderer) != null) throw new IllegalStateException("This world already has a registered CloudRenderer.");
    }

    public static void registerWeatherRenderer(class_5321<class_1937> key, WeatherRenderer renderer) {
        if (WEATHER.putIfAbsent(key, renderer) != null) throw new IllegalStateException("This world already has a registered WeatherRenderer.");
    }

    public static void registerDimensionEffects(class_2960 key, class_5294 effects) {
        if (class_5294.registered(key) != null) throw new IllegalStateException("This id has already been registered.");
        class_5294.register(key, effects);
    }

    public static SkyRenderer getSkyRenderer(class_5321<class_1937> key) { return SKY.get(key); }

    public static CloudRenderer getCloudRenderer(class_5321<class_1937> key) { return CLOUDS.get(key); }

    public static WeatherRenderer getWeatherRenderer(class_5321<class_1937> key) { return WEATHER.get(key); }

    @FunctionalInterface
    public interface SkyRenderer {
        void render(WorldRenderContext context);
    }

    @FunctionalInterface
    public interface CloudRenderer {
        void render(WorldRenderContext context);
    }

    @FunctionalInterface
    public interface WeatherRenderer {
        void render(WorldRenderContext context);
    }
}
