/*
 * Draws fluid tanks and, while sensor glasses are worn, outlines nearby ores. The tank renderer
 * draws an inset, open-bottomed cuboid of five quads whose height follows the stored amount,
 * textured with the fluid handler's sprite and colour. For ores, an end-of-tick hook rebuilds the
 * shared static SENSED list from the cube around the player, and a last-stage world-render hook
 * draws each listed position as a camera-relative line box. register() installs the renderer and
 * both hooks; SENSED is written only by scan and read only by the render hook.
 */
package io.github.telrovex.client.render;

import com.mojang.blaze3d.systems.RenderSystem;

import io.github.telrovex.block.FluidTankBlock;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCItems;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandler;
import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.tag.convention.v2.ConventionalBlockTags;
import net.minecraft.class_1058;
import net.minecraft.class_1304;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3612;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5616;
import net.minecraft.class_761;
import net.minecraft.class_7923;
import net.minecraft.class_827;

import org.joml.Matrix4f;

/**
 * Client renderers for the fluid tank and the sensor glasses:
 *
 * <ul>
 *   <li>A placeable fluid tank renders as a partially-filled cube using its
 *       fluid's own sprite and colour, proportional to the stored amount.</li>
 *   <li>While sensor glasses are worn, every 20 ticks the ore positions
 *       within range are collected into a client-side list that a
 *       world-render hook draws as coloured boxes. Advanced mode widens
 *       the radius.</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public final class TankAndSensorRenderers {
    /**
     * Not instantiable; everything is reached through the static register().
     */
    private TankAndSensorRenderers() {
    }

    // -------------------------------------------------------------- Fluid tank

    @Environment(EnvType.CLIENT)
    static class TankRenderer implements class_827<FluidTankBlock.TankEntity> {
        /**
         * Emits the top and four side faces of the fluid volume in block-local coordinates; the
         * bottom face is never drawn.
         */
        @Override
        public void method_3569(FluidTankBlock.TankEntity tank, float partialTick, net.minecraft.class_4587 poseStack,
                class_4597 bufferSource, int packedLight, int packedOverlay) {
            // Empty tanks and the empty fluid draw nothing, so the level formula below only ever
            // sees a positive amount.
            if (tank.amount <= 0 || tank.fluid == net.minecraft.class_3612.field_15906) {
                return;
            }
            // A fluid with no registered render handler has no sprite or colour to use, so it is
            // skipped rather than drawn untextured.
            FluidRenderHandler handler = FluidRenderHandlerRegistry.INSTANCE.get(tank.fluid);
            if (handler == null) {
                return;
            }
            // The first sprite from the handler textures every face, and its UV bounds are reused
            // for all five quads.
            class_1058 sprite = handler.getFluidSprites(tank.method_10997(), tank.method_11016(), tank.fluid.method_15785())[0];
            int colour = handler.getFluidColor(tank.method_10997(), tank.method_11016(), tank.fluid.method_15785());
            // ORing in 0xFF000000 forces full alpha whatever alpha byte the handler's colour
            // carries.
            int argb = 0xFF000000 | colour;
            // 16000 gives 0.01 + 0.98 = 0.99 and 8000 gives 0.01 + 0.49 = 0.50, so a nearly empty
            // tank is still a 0.01-high sheet.
            float level = 0.01f + 0.98f * tank.amount / 16_000f; // fluid height in blocks
            float inset = 0.09375f; // 3/32 border on each side
            // With inset 0.09375, m is 0.90625, so the fluid spans 0.09375..0.90625 on x and z.
            float m = 1f - inset;

            // The layer is chosen by a texture id taken from the sprite, so the quads sample the
            // texture the sprite belongs to.
            net.minecraft.class_4588 consumer = bufferSource.getBuffer(net.minecraft.class_1921.method_23580(sprite.method_45852()));
            Matrix4f matrix = poseStack.method_23760().method_23761();
            net.minecraft.class_4587.class_4665 entry = poseStack.method_23760();
            float u0 = sprite.method_4594(), u1 = sprite.method_4577();
            // v1 is taken from the sprite at the level value, so the sides show a slice of the
            // texture in step with the fluid height; the top keeps the full V range.
            float v0 = sprite.method_4593(), v1 = sprite.method_4570(level);
            // Math.max on the whole packed int raises dark light to 0xA000A0; packedLight 0
            // becomes 0xA000A0.
            int light = Math.max(packedLight, 0xA000A0);
            // top
            quad(consumer, matrix, entry, inset, level, inset, inset, level, m, m, level, m, m, level, inset,
                    u0, sprite.method_4593(), u1, sprite.method_4575(), argb, light, 0, 1, 0);
            // four sides, v0 at the surface and v1 at the floor
            quad(consumer, matrix, entry, inset, 0, inset, inset, level, inset, m, level, inset, m, 0, inset,
                    u0, v1, u1, v0, argb, light, 0, 0, -1);
            // Face at z = m with normal +z; corners are listed bottom, top, top, bottom to match
            // the UV order in quad.
            quad(consumer, matrix, entry, m, 0, m, m, level, m, inset, level, m, inset, 0, m,
                    u0, v1, u1, v0, argb, light, 0, 0, 1);
            // Face at x = inset with normal -x.
            quad(consumer, matrix, entry, inset, 0, m, inset, level, m, inset, level, inset, inset, 0, inset,
                    u0, v1, u1, v0, argb, light, -1, 0, 0);
            // Face at x = m with normal +x.
            quad(consumer, matrix, entry, m, 0, inset, m, level, inset, m, level, m, m, 0, m,
                    u0, v1, u1, v0, argb, light, 1, 0, 0);
        }

        /**
         * Writes four vertices in the order given, with UVs (u0,v0), (u0,v1), (u1,v1), (u1,v0);
         * callers must list corners so that vertex 0 and vertex 3 share one V edge. Every vertex
         * gets the same colour, light, normal and the overlay class_4608.field_21444.
         */
        private static void quad(net.minecraft.class_4588 c, Matrix4f pose, net.minecraft.class_4587.class_4665 entry,
                float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2,
                float x3, float y3, float z3, float u0, float v0, float u1, float v1, int argb, int light,
                float nx, float ny, float nz) {
            c.method_22918(pose, x0, y0, z0).method_39415(argb).method_22913(u0, v0)
                    .method_22922(net.minecraft.class_4608.field_21444).method_60803(light).method_60831(entry, nx, ny, nz);
            c.method_22918(pose, x1, y1, z1).method_39415(argb).method_22913(u0, v1)
                    .method_22922(net.minecraft.class_4608.field_21444).method_60803(light).method_60831(entry, nx, ny, nz);
            c.method_22918(pose, x2, y2, z2).method_39415(argb).method_22913(u1, v1)
                    .method_22922(net.minecraft.class_4608.field_21444).method_60803(light).method_60831(entry, nx, ny, nz);
            c.method_22918(pose, x3, y3, z3).method_39415(argb).method_22913(u1, v0)
                    .method_22922(net.minecraft.class_4608.field_21444).method_60803(light).method_60831(entry, nx, ny, nz);
        }
    }

    // ------------------------------------------------------------ Sensor glasses

    private static final List<class_2338> SENSED = new ArrayList<>();

    /**
     * Public and mutable; when true, scan searches a radius of 16 instead of 8.
     */
    public static boolean advanced;

    /**
     * A block counts as an ore if it has the conventional ores tag or if its registry path ends in
     * "_ore", so untagged ore blocks are still found.
     */
    private static boolean isOre(net.minecraft.class_2680 state) {
        if (state.method_26164(ConventionalBlockTags.ORES)) return true;
        String path = net.minecraft.class_7923.field_41175.method_10221(state.method_26204()).method_12832();
        return path.endsWith("_ore");
    }

    private static void scan(class_310 client) {
        // Runs only when the player's field_6012 is a multiple of 20; on other ticks the previous
        // list stays on screen.
        if (client.field_1724 == null || client.field_1687 == null || client.field_1724.field_6012 % 20 != 0) return;
        // Cleared before the glasses check so that taking the glasses off empties the list and the
        // boxes disappear at the next scan.
        SENSED.clear();
        if (!client.field_1724.method_6118(class_1304.field_6169).method_31574(GCItems.SENSOR_GLASSES)) {
            return;
        }
        class_2338 center = client.field_1724.method_24515();
        int range = advanced ? 16 : 8;
        // The cube is inclusive on both corners, so radius 8 checks 17³ = 4913 positions and
        // radius 16 checks 33³ = 35937.
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-range, -range, -range), center.method_10069(range, range, range))) {
            if (isOre(client.field_1687.method_8320(pos))) {
                SENSED.add(pos.method_10062());
                // The check follows the add, so the list stops at 513 entries and the rest of the
                // cube is not scanned.
                if (SENSED.size() > 512) return;
            }
        }
    }

    /**
     * The renderer is registered through a factory that ignores its context, and the tick hook and
     * render hook share SENSED.
     */
    public static void register() {
        class_5616.method_32144(GCBlockEntities.FLUID_TANK, ctx -> new TankRenderer());

        ClientTickEvents.END_CLIENT_TICK.register(TankAndSensorRenderers::scan);

        WorldRenderEvents.LAST.register(context -> {
            // An empty list or a missing matrix stack draws nothing.
            if (SENSED.isEmpty() || context.matrixStack() == null) return;
            net.minecraft.class_4587 poseStack = context.matrixStack();
            net.minecraft.class_243 cam = context.camera().method_19326();
            net.minecraft.class_4597.class_4598 buffers = class_310.method_1551().method_22940().method_23000();
            buffers.method_22993();
            // clear the depth buffer so the boxes draw over the world, not buried in it
            com.mojang.blaze3d.systems.RenderSystem.clear(256, net.minecraft.class_310.field_1703);
            net.minecraft.class_4588 lines = buffers.getBuffer(net.minecraft.class_1921.method_23594());
            for (class_2338 pos : SENSED) {
                // Each block box is shifted by minus the camera position, making it
                // camera-relative, and grown by 0.002 so its edges sit just outside the block
                // faces.
                net.minecraft.class_238 box = new net.minecraft.class_238(pos)
                        .method_989(-cam.field_1352, -cam.field_1351, -cam.field_1350).method_1014(0.002);
                // Green lines: red 0.2, green 1.0, blue 0.4, fully opaque.
                net.minecraft.class_761.method_22982(poseStack, lines, box, 0.2f, 1.0f, 0.4f, 1f);
            }
            // Ends the line layer's batch here, inside this hook.
            buffers.method_22994(net.minecraft.class_1921.method_23594());
        });
    }
}
