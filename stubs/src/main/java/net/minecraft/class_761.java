// Stand-in for Minecraft's WorldRenderer (intermediary class_761): the frame's world render (sky, clouds and weather renderers of the dimension, entity and block-entity renderers, Fabric's LAST world-render event); light is always full, boxes are emitted as line vertices, block re-renders are only counted.
package net.minecraft;

import java.util.ArrayList;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import org.joml.Matrix4f;

public class class_761 {
    private final class_310 client;
    private int scheduledRebuilds;
    private int frames;
    private Map<class_1299<?>, class_897<?>> entityRenderers;
    private class_1007 playerRenderer;
    private Map<class_2591<?>, class_827<?>> blockEntityRenderers;
    private int entitiesRendered;
    private int blockEntitiesRendered;

    public class_761(class_310 client) {
        this.client = client;
    }

    /** Packed light at a position: the stand-in has no lighting, so full block and sky light. */
    public static int method_23794(class_1920 world, class_2338 pos) {
        return 15 << 20 | 15 << 4;
    }

    /** The twelve edges of a box as line vertices. */
    public static void method_22982(class_4587 matrices, class_4588 consumer, class_238 box, float red, float green, float blue, float alpha) {
        class_4587.class_4665 entry = matrices.method_23760();
        float x1 = (float) box.field_1323, y1 = (float) box.field_1322, z1 = (float) box.field_1321;
        float x2 = (float) box.field_1320, y2 = (float) box.field_1325, z2 = (float) box.field_1324;
        int argb = Math.round(alpha * 255) << 24 | Math.round(red * 255) << 16 | Math.round(green * 255) << 8 | Math.round(blue * 255);
        float[][] edges = {
                {x1, y1, z1, x2, y1, z1}, {x1, y1, z1, x1, y2, z1}, {x1, y1, z1, x1, y1, z2},
                {x2, y1, z1, x2, y2, z1}, {x2, y1, z1, x2, y1, z2}, {x1, y2, z1, x2, y2, z1},
                {x1, y2, z1, x1, y2, z2}, {x1, y1, z2, x2, y1, z2}, {x1, y1, z2, x1, y2, z2},
                {x2, y2, z1, x2, y2, z2}, {x1, y2, z2, x2, y2, z2}, {x2, y1, z2, x2, y2, z2}};
        for (float[] e : edges) {
            float nx = e[3] - e[0], ny = e[4] - e[1], nz = e[5] - e[2];
            consumer.method_56824(entry, e[0], e[1], e[2]).method_39415(argb).method_60831(entry, nx, ny, nz);
            consumer.method_56824(entry, e[3], e[4], e[5]).method_39415(argb).method_60831(entry, nx, ny, nz);
        }
    }

    /** Marks a block region for re-render (counted; nothing is rebuilt). */
    public void method_18146(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        scheduledRebuilds++;
    }

    public int scheduledRebuilds() { return scheduledRebuilds; }

    public int frames() { return frames; }

    public int entitiesRendered() { return entitiesRendered; }

    public int blockEntitiesRendered() { return blockEntitiesRendered; }

    /** The renderers, created from the registered factories the first time a frame is drawn (the game's resource reload). */
    private void createRenderers() {
        class_5617.class_5618 ctx = new class_5617.class_5618(client.method_31974(), new class_776(), client.method_1480());
        entityRenderers = EntityRendererRegistry.createRenderers(ctx);
        playerRenderer = EntityRendererRegistry.createPlayerRenderer(ctx, false);
        blockEntityRenderers = class_5616.method_32145(new class_5614.class_5615(client.method_31974(), client.field_1772));
    }

    /** Every entity of the client world with a renderer (the own player only in third person), then every block-entity copy within its render distance. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void renderEntities(class_638 world, class_4184 camera, float tickDelta, class_4587 matrices, class_4597 consumers) {
        if (entityRenderers == null) createRenderers();
        class_243 cam = camera.method_19326();
        for (class_1297 e : world.entityList()) {
            if (e.method_31481() || e == client.field_1724 && !camera.method_19333()) continue;
            class_897 renderer = e instanceof class_742 ? playerRenderer : entityRenderers.get(e.method_5864());
            if (renderer == null) continue;
            matrices.method_22903();
            matrices.method_22904(e.method_23317() - cam.field_1352, e.method_23318() - cam.field_1351, e.method_23321() - cam.field_1350);
            renderer.method_3936(e, e.method_36454(), tickDelta, matrices, consumers, method_23794(world, e.method_24515()));
            matrices.method_22909();
            entitiesRendered++;
        }
        for (class_2586 be : new ArrayList<>(world.blockEntities())) {
            class_827 renderer = blockEntityRenderers.get(be.method_11017());
            if (renderer == null) continue;
            class_2338 pos = be.method_11016();
            double dx = pos.method_10263() + 0.5 - cam.field_1352, dy = pos.method_10264() + 0.5 - cam.field_1351, dz = pos.method_10260() + 0.5 - cam.field_1350;
            int range = renderer.method_33893();
            if (dx * dx + dy * dy + dz * dz > (double) range * range) continue;
            matrices.method_22903();
            matrices.method_22904(pos.method_10263() - cam.field_1352, pos.method_10264() - cam.field_1351, pos.method_10260() - cam.field_1350);
            renderer.method_3569(be, tickDelta, matrices, consumers, method_23794(world, pos), class_4608.field_21444);
            matrices.method_22909();
            blockEntitiesRendered++;
        }
    }

    /** Host frame: the dimension's sky renderer, entities and block entities, clouds and weather renderers, then Fabric's LAST event. */
    public void renderFrame(class_9779 tickCounter, class_4184 camera, Matrix4f positionMatrix, Matrix4f projectionMatrix) {
        class_638 world = client.field_1687;
        if (world == null) return;
        frames++;
        class_4587 matrices = new class_4587();
        matrices.method_34425(positionMatrix);
        class_4597.class_4598 consumers = client.method_22940().method_23000();
        WorldRenderContext ctx = new Context(matrices, tickCounter, camera, positionMatrix, projectionMatrix, world);
        class_5321<class_1937> key = world.method_27983();
        DimensionRenderingRegistry.SkyRenderer sky = DimensionRenderingRegistry.getSkyRenderer(key);
        if (sky != null) sky.render(ctx);
        renderEntities(world, camera, tickCounter.method_60637(false), matrices, consumers);
        consumers.method_22993();
        DimensionRenderingRegistry.CloudRenderer clouds = DimensionRenderingRegistry.getCloudRenderer(key);
        if (clouds != null) clouds.render(ctx);
        DimensionRenderingRegistry.WeatherRenderer weather = DimensionRenderingRegistry.getWeatherRenderer(key);
        if (weather != null) weather.render(ctx);
        WorldRenderEvents.LAST.invoker().onLast(ctx);
        consumers.method_22993();
    }

    private record Context(class_4587 matrixStack, class_9779 tickCounter, class_4184 camera,
                           Matrix4f positionMatrix, Matrix4f projectionMatrix, class_638 world) implements WorldRenderContext {
    }
}
