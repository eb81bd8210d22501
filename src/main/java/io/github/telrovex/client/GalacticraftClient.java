/*
 * Registers the mod's client side once at startup: renderers for entities, block entities and
 * items, render layers, fluid handlers, per-dimension sky, cloud and weather handling, a screen
 * for each screen handler, a glass tint provider, packet receivers and key bindings. Three
 * end-of-tick callbacks then run the per-tick client behaviour: platform hops, key-binding
 * presses, and one larger handler for lander input, rocket camera and ignition, station spin,
 * zero-G drift and parachute fall capping. Server packets write into the static spin fields and
 * into GCPlayerData, and the tick handler reads them back. The instance fields carry state from
 * one tick to the next, so edges and transitions can be told apart from held states.
 */
package io.github.telrovex.client;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.client.hud.GCHud;
import io.github.telrovex.client.render.CargoRocketRenderer;
import io.github.telrovex.client.render.EvolvedMobRenderers;
import io.github.telrovex.client.render.LanderRenderers;
import io.github.telrovex.client.render.OxygenBubbleRenderer;
import io.github.telrovex.client.render.PlanetRenderers;
import io.github.telrovex.client.render.PlayerGearRenderer;
import io.github.telrovex.client.render.RocketEntityRenderer;
import io.github.telrovex.client.render.RocketItemRenderer;
import io.github.telrovex.client.render.RocketModel;
import io.github.telrovex.client.screen.CelestialSelectionScreen;
import io.github.telrovex.client.screen.GCInventoryScreen;
import io.github.telrovex.client.screen.MachineScreen;
import io.github.telrovex.client.screen.SchematicAddScreen;
import io.github.telrovex.client.screen.SchematicScreen;
import io.github.telrovex.entity.RocketEntity;
import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.oxygen.GCPlayerData;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.registry.GCFluids;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.registry.GCScreenHandlers;
import io.github.telrovex.screen.MachineType;
import io.github.telrovex.screen.SchematicPage;
import io.github.telrovex.world.Planets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_304;
import net.minecraft.class_3929;
import net.minecraft.class_5616;
import net.minecraft.class_953;

/**
 * Client-side bootstrap: block/entity renderers, dimension render effects, HUD, networking and keybindings.
 */
@Environment(EnvType.CLIENT)
public class GalacticraftClient implements ClientModInitializer {
    /** Opens the Galacticraft inventory GUI (mapped in the controls screen). */
    public static class_304 openGcInventory;
    /** Opens the player's rocket inventory while seated in a rocket. */
    public static class_304 openRocketInventory;
    /** Opens the galaxy map (defaults to M; mapped in the controls screen). */
    public static class_304 openGalaxyMap;
    /** Toggles tool-sensor advanced mode (defaults to K; mapped in the controls screen). */
    public static class_304 toggleSensor;

    /**
     * Jump state from the previous tick, so ignition is sent only on the tick the key goes from up
     * to down; holding jump sends one packet, not one per tick.
     */
    private boolean jumpWasDown;
    /**
     * Riding state from the previous tick; the camera perspective is switched only on the tick
     * this differs from the current state.
     */
    private boolean wasInRocket;
    /**
     * Perspective saved when the player boards a rocket or lander, restored on leaving; it stays
     * null until the first boarding, so the restore branch is skipped before then.
     */
    private net.minecraft.class_5498 perspectiveBeforeRocket;
    /**
     * Lander key masks only range from 0 to 63, so starting at -1 guarantees the first lander tick
     * always sends a control packet.
     */
    private int lastLanderKeys = -1;
    /**
     * Ticks left before another platform hop may be sent. It is set to 10 after a hop and the next
     * 10 ticks only count it down, so hops are at most one per 11 ticks.
     */
    private static int platformCooldown;
    /** Station currently spinning, synced from the server. */
    public static int spinStation = Integer.MIN_VALUE;
    /**
     * Spin rate taken from the server; multiplied by 57.295776 (degrees per radian) each tick, so
     * it is a per-tick angle in radians. Zero disables carrying the player around.
     */
    public static float spinOmega;
    /**
     * Station angle in degrees, advanced by the spin rate each tick in orbit and wrapped by
     * class_3532.method_15393 so it does not grow without bound.
     */
    public static float spinAngle;

    /**
     * Called once on the client at startup; everything here only registers handlers, which the
     * game invokes later, so registration order matters only where a model layer must exist before
     * its renderer is built.
     */
    @Override
    public void onInitializeClient() {
        // The rocket model layer is registered before RocketEntityRenderer so the renderer can
        // find its model data when it is constructed.
        EntityModelLayerRegistry.registerModelLayer(RocketModel.LAYER, RocketModel::getTexturedModelData);
        EntityRendererRegistry.register(GCEntities.TIER_1_ROCKET, RocketEntityRenderer::new);
        EntityRendererRegistry.register(GCEntities.CARGO_ROCKET, CargoRocketRenderer::new);
        // These helpers register their own groups of renderers, inventory tabs and energy units in
        // the same startup pass.
        io.github.telrovex.client.render.AsteroidRenderers.init();
        io.github.telrovex.client.render.MoreMobRenderers.register();
        io.github.telrovex.client.render.MiscRenderers.register();
        io.github.telrovex.client.render.TankAndSensorRenderers.register();
        PlayerGearRenderer.register();
        io.github.telrovex.client.screen.InventoryTabs.register();
        EnergyUnits.register();
        // The solar panel's layer and its block entity renderer are registered together; the
        // renderer reads the model through SolarPanelRenderer.LAYER.
        EntityModelLayerRegistry.registerModelLayer(io.github.telrovex.client.render.SolarPanelRenderer.LAYER,
                io.github.telrovex.client.render.legacy.SolarPanelModelData::getTexturedModelData);
        class_5616.method_32144(GCBlockEntities.SOLAR_PANEL,
                io.github.telrovex.client.render.SolarPanelRenderer::new);
        // Meteor chunks use class_953 directly, with no mod-specific renderer.
        EntityRendererRegistry.register(GCEntities.METEOR_CHUNK, class_953::new);
        // Radio telescope dish: obj models, scaled and spun
        class_5616.method_32144(GCBlockEntities.DISH, ctx -> (be, tick, matrices, consumers, light, overlay) -> {
            // The cast relies on the DISH block entity type producing only DishEntity instances.
            io.github.telrovex.block.FinalBlocks.DishEntity dish = (io.github.telrovex.block.FinalBlocks.DishEntity) be;
            // Animation time is world time plus the partial tick; with no world it falls back to
            // 0, so only the partial tick moves. For example, world time 200 and tick 0.5 give
            // 200.5.
            float time = (dish.method_10997() == null ? 0L : dish.method_10997().method_8510()) + tick;
            // Every transform below stays inside this push, which is balanced by the pop at the
            // end so later block entities start from an unmodified stack.
            matrices.method_22903();
            // Moves the origin to the block centre, then squashes the support model with a flatter
            // vertical scale.
            matrices.method_46416(0.5f, 0.5f, 0.5f);
            matrices.method_22905(0.26f, 0.2f, 0.26f);
            io.github.telrovex.client.render.ObjModel.get(io.github.telrovex.Galacticraft.id("models/obj/telesupport.obj"),
                    io.github.telrovex.Galacticraft.id("textures/model/telesupport.png")).render(matrices, consumers, light, null);
            // Scales compound: after this line the x scale is 0.26 × 1.25 = 0.325 and the y scale
            // is 0.2 × 1.6 = 0.32, and the 17/20 step below brings them to about 0.276 and 0.272.
            matrices.method_22905(5f / 4f, 8f / 5f, 5f / 4f);
            // This translation is in the scaled space, so 0.27 units here is far less than 0.27 of
            // a block.
            matrices.method_46416(0, 0.27f, 0);
            matrices.method_22905(17f / 20f, 17f / 20f, 17f / 20f);
            // The fork turns 0.5 degrees per tick of time around the axis class_7833.field_40715,
            // a full turn every 720 ticks; at time 720 the angle is back to 0.
            matrices.method_22907(net.minecraft.class_7833.field_40715.rotationDegrees(time * 0.5F % 360.0F));
            io.github.telrovex.client.render.ObjModel.get(io.github.telrovex.Galacticraft.id("models/obj/telefork.obj"),
                    io.github.telrovex.Galacticraft.id("textures/model/telefork.png")).render(matrices, consumers, light, null);
            // Translate up, rotate, translate back: the dish tilts about a pivot 46/20 = 2.3 units
            // above the fork origin, not about the origin itself.
            matrices.method_46416(0, 46f / 20f, 0);
            // The tilt follows the sine helper, swinging between 15 and 45 degrees with a period
            // of about 628 ticks (2π / 0.01).
            matrices.method_22907(net.minecraft.class_7833.field_40714.rotationDegrees(30f + 15f * net.minecraft.class_3532.method_15374(time * 0.01F)));
            matrices.method_46416(0, -46f / 20f, 0);
            io.github.telrovex.client.render.ObjModel.get(io.github.telrovex.Galacticraft.id("models/obj/teledish.obj"),
                    io.github.telrovex.Galacticraft.id("textures/model/teledish.png")).render(matrices, consumers, light, null);
            // Balances the push above; without it every later renderer would inherit the dish
            // transforms.
            matrices.method_22909();
        });
        // View screen
        class_5616.method_32144(GCBlockEntities.VIEW_SCREEN,
                io.github.telrovex.client.render.ScreenRenderer::new);
        // platform lift hops on jump/sneak
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK.register(c -> platformTick(c));
        // These blocks share the layer from class_1921.method_23581; glass, the air lock seal and
        // tanks below use method_23583 instead.
        BlockRenderLayerMap.INSTANCE.putBlocks(net.minecraft.class_1921.method_23581(),
                GCBlocks.GLOWSTONE_TORCH, GCBlocks.GLOWSTONE_WALL_TORCH, GCBlocks.GRATING, GCBlocks.PLATFORM,
                GCBlocks.EMERGENCY_BOX,
                GCBlocks.WALKWAY, GCBlocks.SPACE_WART, GCBlocks.ARC_LAMP, GCBlocks.WALKWAY_WIRE, GCBlocks.WALKWAY_PIPE,
                GCBlocks.SPIN_THRUSTER,
                GCBlocks.SWITCHABLE_ALUMINUM_WIRE, GCBlocks.SWITCHABLE_HEAVY_ALUMINUM_WIRE);
        BlockRenderLayerMap.INSTANCE.putBlocks(net.minecraft.class_1921.method_23583(),
                GCBlocks.SPACE_GLASS_CLEAR, GCBlocks.SPACE_GLASS_VANILLA, GCBlocks.SPACE_GLASS_STRONG, GCBlocks.AIR_LOCK_SEAL,
                GCBlocks.FLUID_TANK);
        // The cargo rocket item is drawn by a built-in renderer rather than a plain item model.
        net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry.INSTANCE.register(GCItems.CARGO_ROCKET,
                new io.github.telrovex.client.render.CargoRocketRenderer.Item());
        EvolvedMobRenderers.register();
        io.github.telrovex.client.render.DungeonRenderers.register();
        PlanetRenderers.register();
        io.github.telrovex.client.render.VenusRenderers.register();
        io.github.telrovex.client.render.MarsRenderers.register();
        LanderRenderers.register();
        // Still and flowing sludge share one handler, which takes the still texture first and the
        // flowing texture second.
        net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry.INSTANCE.register(GCFluids.BACTERIAL_SLUDGE, GCFluids.FLOWING_BACTERIAL_SLUDGE,
                new net.fabricmc.fabric.api.client.render.fluid.v1.SimpleFluidRenderHandler(
                        Galacticraft.id("block/planets/fluids/sludge_still"), Galacticraft.id("block/planets/fluids/sludge_flow")));
        // Both sludge fluids are put in the same layer as the space glass.
        BlockRenderLayerMap.INSTANCE.putFluids(net.minecraft.class_1921.method_23583(),
                GCFluids.BACTERIAL_SLUDGE, GCFluids.FLOWING_BACTERIAL_SLUDGE);
        BlockRenderLayerMap.INSTANCE.putBlocks(net.minecraft.class_1921.method_23581(),
                GCBlocks.CAVERNOUS_VINE, GCBlocks.SLIMELING_EGG, GCBlocks.CREEPER_EGG);
        // Each screen handler type gets a screen factory so the client can open the matching GUI
        // when the server opens that handler.
        class_3929.method_17542(GCScreenHandlers.SLIMELING, io.github.telrovex.client.screen.SlimelingScreen::new);
        net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry.INSTANCE.register(GCFluids.SULPHURIC_ACID, GCFluids.FLOWING_SULPHURIC_ACID,
                new net.fabricmc.fabric.api.client.render.fluid.v1.SimpleFluidRenderHandler(
                        Galacticraft.id("block/planets/fluids/sulphuric_acid_still"), Galacticraft.id("block/planets/fluids/sulphuric_acid_flow")));
        BlockRenderLayerMap.INSTANCE.putFluids(net.minecraft.class_1921.method_23583(),
                GCFluids.SULPHURIC_ACID, GCFluids.FLOWING_SULPHURIC_ACID);
        BlockRenderLayerMap.INSTANCE.putBlocks(net.minecraft.class_1921.method_23581(),
                GCBlocks.WEB_TORCH, GCBlocks.CRASHED_PROBE);
        // Like the cargo rocket, the tier 1 rocket item is drawn by a built-in renderer.
        net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry.INSTANCE.register(GCItems.TIER_1_ROCKET, new RocketItemRenderer());
        BlockRenderLayerMap.INSTANCE.putBlocks(net.minecraft.class_1921.method_23581(),
                GCBlocks.ALUMINUM_WIRE, GCBlocks.HEAVY_ALUMINUM_WIRE);
        // The oxygen pipe alone takes the method_23583 layer, unlike the wires just above.
        BlockRenderLayerMap.INSTANCE.putBlock(GCBlocks.OXYGEN_PIPE,
                net.minecraft.class_1921.method_23583());
        // The oxygen distributor gets a fresh OxygenBubbleRenderer for each renderer context,
        // ignoring the context.
        class_5616.method_32144(GCBlockEntities.OXYGEN_DISTRIBUTOR, ctx -> new OxygenBubbleRenderer());
        net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry.INSTANCE.register(GCFluids.OIL, GCFluids.FLOWING_OIL,
                new net.fabricmc.fabric.api.client.render.fluid.v1.SimpleFluidRenderHandler(
                        Galacticraft.id("block/fluids/oil_still"), Galacticraft.id("block/fluids/oil_flow")));
        net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry.INSTANCE.register(GCFluids.FUEL, GCFluids.FLOWING_FUEL,
                new net.fabricmc.fabric.api.client.render.fluid.v1.SimpleFluidRenderHandler(
                        Galacticraft.id("block/fluids/fuel_still"), Galacticraft.id("block/fluids/fuel_flow")));
        // airless textured sky for the Moon
        net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry.registerDimensionEffects(
                Galacticraft.id("moon"),
                new net.minecraft.class_5294(Float.NaN, false, net.minecraft.class_5294.class_5401.field_25639, false, false) {
            // Returns the constant class_243.field_1353 for any sky colour and sun height input,
            // so the result never varies with time of day.
            @Override public net.minecraft.class_243 method_28112(net.minecraft.class_243 s, float sh) { return net.minecraft.class_243.field_1353; }
            // False for every coordinate pair.
            @Override public boolean method_28110(int x, int y) { return false; }
            // Null for every sun angle and tick delta.
            @Override public float[] method_28109(float sa, float st) { return null; }
        });
        net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry.registerSkyRenderer(
                Planets.MOON_KEY, new io.github.telrovex.client.sky.MoonSkyRenderer());
        net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry.registerDimensionEffects(
                Galacticraft.id("asteroids"),
                new net.minecraft.class_5294(Float.NaN, false, net.minecraft.class_5294.class_5401.field_25639, false, false) {
            // Same three overrides as the Moon's effects.
            @Override public net.minecraft.class_243 method_28112(net.minecraft.class_243 s, float sh) { return net.minecraft.class_243.field_1353; }
            @Override public boolean method_28110(int x, int y) { return false; }
            @Override public float[] method_28109(float sa, float st) { return null; }
        });
        net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry.registerSkyRenderer(
                Planets.ASTEROIDS_KEY, new io.github.telrovex.client.sky.MoonSkyRenderer(false));
        net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry.registerDimensionEffects(
                Galacticraft.id("orbit"),
                new net.minecraft.class_5294(Float.NaN, false, net.minecraft.class_5294.class_5401.field_25639, false, false) {
            // Same three overrides as the Moon's effects.
            @Override public net.minecraft.class_243 method_28112(net.minecraft.class_243 s, float sh) { return net.minecraft.class_243.field_1353; }
            @Override public boolean method_28110(int x, int y) { return false; }
            @Override public float[] method_28109(float sa, float st) { return null; }
        });
        net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry.registerSkyRenderer(
                Planets.ORBIT_KEY, io.github.telrovex.client.sky.MoonSkyRenderer.orbit());
        net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry.registerCloudRenderer(
                Planets.ORBIT_KEY, ctx -> { }); // no clouds
        net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry.registerWeatherRenderer(
                Planets.ORBIT_KEY, ctx -> { }); // and no weather
        // Empty lambdas draw nothing. Asteroids and Venus suppress clouds only, so their weather
        // keeps the default renderer; Mars, the Moon and orbit suppress both.
        net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry.registerCloudRenderer(
                Planets.ASTEROIDS_KEY, ctx -> { });
        net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry.registerCloudRenderer(
                Planets.MARS_KEY, ctx -> { });
        net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry.registerWeatherRenderer(
                Planets.MARS_KEY, ctx -> { });
        net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry.registerCloudRenderer(
                Planets.VENUS_KEY, ctx -> { });
        net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry.registerCloudRenderer(
                Planets.MOON_KEY, ctx -> { });
        net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry.registerWeatherRenderer(
                Planets.MOON_KEY, ctx -> { });
        // Every MachineType constant gets a MachineScreen, so a new constant needs
        // GCScreenHandlers.get to return a handler for it.
        for (MachineType type : MachineType.values()) {
            class_3929.method_17542(GCScreenHandlers.get(type), MachineScreen::new);
        }
        class_3929.method_17542(GCScreenHandlers.GC_INVENTORY, GCInventoryScreen::new);
        // Likewise one SchematicScreen per SchematicPage constant, via GCScreenHandlers.schematic.
        for (SchematicPage page : SchematicPage.values()) {
            class_3929.method_17542(GCScreenHandlers.schematic(page), SchematicScreen::new);
        }
        class_3929.method_17542(GCScreenHandlers.ROCKET_INVENTORY, io.github.telrovex.client.screen.RocketInventoryScreen::new);
        // Assigning this hook lets ChecklistItem open a ChecklistScreen on the client for the
        // given hand and list.
        io.github.telrovex.item.ChecklistItem.openScreen = (hand, list) -> {
            net.minecraft.class_310.method_1551().method_1507(
                    new io.github.telrovex.client.screen.ChecklistScreen(hand, list));
        };
        class_3929.method_17542(GCScreenHandlers.MAGNETIC_TABLE,
                io.github.telrovex.client.screen.MagneticTableScreen::new);
        // With no position the colour is 0xFFFFFF, which leaves the texture untinted; otherwise
        // the tint comes from PainterEntity.tintAt for that block position.
        net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry.BLOCK.register(
                (state, world, pos, tintIndex) -> pos == null
                        ? 0xFFFFFF
                        : io.github.telrovex.block.DecorBlocks.PainterEntity.tintAt(pos),
                GCBlocks.SPACE_GLASS_CLEAR, GCBlocks.SPACE_GLASS_VANILLA, GCBlocks.SPACE_GLASS_STRONG);
        // Called when a painter changes on the client; it redraws the surrounding blocks so tinted
        // glass picks up the new colour.
        io.github.telrovex.block.DecorBlocks.PainterEntity.onClientChange = p -> {
            // The world renderer can be null, for example before a world is loaded; then nothing
            // is marked.
            net.minecraft.class_761 wr = net.minecraft.class_310.method_1551().field_1769;
            if (wr != null) {
                // Any painter change marks a cube of its reach in every direction for re-render,
                // so glass tinted by that painter updates.
                int r = io.github.telrovex.block.DecorBlocks.PainterEntity.RANGE;
                // Marks the box from p - RANGE to p + RANGE on each axis; with RANGE 8 and a
                // painter at 0, 64, 0 that is x and z from -8 to 8 and y from 56 to 72.
                wr.method_18146(p.method_10263() - r, p.method_10264() - r, p.method_10260() - r,
                        p.method_10263() + r, p.method_10264() + r, p.method_10260() + r);
            }
        };
        class_3929.method_17542(GCScreenHandlers.SCHEMATIC_ADD, SchematicAddScreen::new);
        class_3929.method_17542(GCScreenHandlers.CRASHED_PROBE, io.github.telrovex.client.screen.CrashedProbeScreen::new);
        net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback.EVENT.register(GCHud::render);
        // Copies slots up to the smaller of the payload size and the inventory size; extra payload
        // stacks are dropped and extra slots keep their contents. Schematics are cleared and
        // refilled, so any the server no longer lists disappear.
        ClientPlayNetworking.registerGlobalReceiver(GCNetworking.PlayerDataSync.ID, (payload, ctx) -> {
            GCPlayerData data = GCPlayerData.get(ctx.player());
            for (int i = 0; i < Math.min(payload.stacks().size(), data.method_5439()); i++) {
                data.method_5447(i, payload.stacks().get(i));
            }
            data.schematics().clear();
            data.schematics().addAll(payload.schematics());
        });
        // Only writes shared statics; the orbit branch of the main tick callback reads them on the
        // next tick.
        ClientPlayNetworking.registerGlobalReceiver(GCNetworking.StationSpinSync.ID, (payload, ctx) -> {
            spinStation = payload.station();
            spinOmega = payload.omega();
            spinAngle = payload.angle();
            io.github.telrovex.block.SpinThrusterBlock.clientFiring = payload.firing();
        });
        // Stores the server's oxygen and thermal state on the player data for the HUD and tick
        // code. thermalFlags bit 1 means normalising and bit 2 means active, so flags 3 set both
        // and flags 2 set only active.
        ClientPlayNetworking.registerGlobalReceiver(GCNetworking.OxygenSync.ID, (payload, ctx) -> {
            GCPlayerData data = GCPlayerData.get(ctx.player());
            data.clientAir1 = payload.air1();
            data.clientAir2 = payload.air2();
            data.clientInSpace = payload.needsOxygen();
            data.parachuteOpen = payload.parachute();
            data.clientThermal = payload.thermal();
            data.clientThermalNormalising = (payload.thermalFlags() & 1) != 0;
            data.clientThermalActive = (payload.thermalFlags() & 2) != 0;
        });
        // Opens the selection screen with the destinations the server sent; the galaxy map key
        // below opens the same screen with an empty list.
        ClientPlayNetworking.registerGlobalReceiver(GCNetworking.OpenCelestialScreen.ID, (payload, ctx) -> {
            ctx.client().method_1507(
                    new CelestialSelectionScreen(payload.destinations()));
        });
        // Key bindings are created here but read only inside tick callbacks, which run after
        // initialisation, so the static fields are set by then.
        openRocketInventory = KeyBindingHelper.registerKeyBinding(new net.minecraft.class_304(
                "key.galacticraft.rocket_inventory", org.lwjgl.glfw.GLFW.GLFW_KEY_F,
                "key.galacticraft.category"));
        openGalaxyMap = KeyBindingHelper.registerKeyBinding(new net.minecraft.class_304(
                "key.galacticraft.galaxy_map", org.lwjgl.glfw.GLFW.GLFW_KEY_M, "key.galacticraft.category"));
        toggleSensor = KeyBindingHelper.registerKeyBinding(new net.minecraft.class_304(
                "key.galacticraft.sensor_mode", org.lwjgl.glfw.GLFW.GLFW_KEY_K, "key.galacticraft.category"));
        // Each while loop drains every press queued since the last tick, so two quick presses of
        // the sensor key toggle twice and cancel out.
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK.register(c -> {
            while (toggleSensor.method_1436()) {
                io.github.telrovex.client.render.TankAndSensorRenderers.advanced = !io.github.telrovex.client.render.TankAndSensorRenderers.advanced;
                if (c.field_1724 != null) {
                    // Tells the player the new advanced-mode state; the toggle itself happens even
                    // with no player.
                    c.field_1724.method_7353(net.minecraft.class_2561.method_43471(io.github.telrovex.client.render.TankAndSensorRenderers.advanced ? "gui.galacticraft.sensor.advanced_on" : "gui.galacticraft.sensor.advanced_off"), true);
                }
            }
            while (openRocketInventory.method_1436()) {
                // Presses while not riding a RocketEntity are still drained, just ignored, so they
                // do not fire later on boarding.
                if (c.field_1724 != null && c.field_1724.method_5854() instanceof RocketEntity) {
                    ClientPlayNetworking.send(new GCNetworking.OpenRocketInventory());
                }
            }
            while (openGalaxyMap.method_1436()) {
                // The map opens only with a player present and no screen already showing.
                if (c.field_1724 != null && c.field_1755 == null) {
                    c.method_1507(new CelestialSelectionScreen(java.util.List.of()));
                }
            }
        });
        // Registered after the callback above but before the one that reads it.
        openGcInventory = KeyBindingHelper.registerKeyBinding(new net.minecraft.class_304(
                "key.galacticraft.open_gc_inventory", net.minecraft.class_3675.class_307.field_1668, 71,
                "key.galacticraft.category"));
        AutoTest.init();
        // Main per-tick handler. It returns at once with no player, so inventory-key presses made
        // then are not drained here.
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null) {
                return;
            }
            while (openGcInventory.method_1436()) {
                if (client.field_1755 == null) {
                    ClientPlayNetworking.send(new GCNetworking.OpenGCInventory());
                }
            }
            // Landers count as rockets for the camera switch, but only RocketEntity riders can
            // ignite.
            boolean inRocket = client.field_1724.method_5854() instanceof RocketEntity
                    || client.field_1724.method_5854() instanceof io.github.telrovex.entity.LanderEntity;
            if (client.field_1724.method_5854() instanceof io.github.telrovex.entity.LanderEntity
                    && client.field_1755 == null) {
                // Packs six option keys into a mask; field_1903, the jump key, gives 16 and
                // field_1832 gives 32. Holding the first key and jump gives 1 | 16 = 17.
                int keys = (client.field_1690.field_1894.method_1434() ? 1 : 0)
                        | (client.field_1690.field_1881.method_1434() ? 2 : 0)
                        | (client.field_1690.field_1913.method_1434() ? 4 : 0)
                        | (client.field_1690.field_1849.method_1434() ? 8 : 0)
                        | (client.field_1690.field_1903.method_1434() ? 16 : 0)
                        | (client.field_1690.field_1832.method_1434() ? 32 : 0);
                // Sends when the mask changes and also every 10th tick of the player's age, so a
                // steadily held mask is refreshed on the server.
                if (keys != lastLanderKeys || client.field_1724.field_6012 % 10 == 0) {
                    ClientPlayNetworking.send(new io.github.telrovex.network.GCNetworking.LanderControl(keys));
                    lastLanderKeys = keys;
                }
            }
            // On the boarding tick the current perspective is saved and the view switched to
            // field_26665; on the leaving tick the saved one is restored.
            if (inRocket && !wasInRocket) {
                perspectiveBeforeRocket = client.field_1690.method_31044();
                client.field_1690.method_31043(net.minecraft.class_5498.field_26665);
            } else if (!inRocket && wasInRocket && perspectiveBeforeRocket != null) {
                client.field_1690.method_31043(perspectiveBeforeRocket);
            }
            wasInRocket = inRocket;
            // Edge detection: ignition fires only when jump is down now, was up last tick, and no
            // screen is open.
            boolean jump = client.field_1690.field_1903.method_1434();
            if (client.field_1724.method_5854() instanceof RocketEntity
                    && jump && !jumpWasDown && client.field_1755 == null) {
                ClientPlayNetworking.send(new GCNetworking.IgniteRocket());
            }
            jumpWasDown = jump;
            if (client.field_1724.method_37908().method_27983() == Planets.ORBIT_KEY) {
                // Example: spinOmega 0.01 advances the angle by about 0.573 degrees per tick.
                spinAngle = net.minecraft.class_3532.method_15393(spinAngle + spinOmega * 57.295776F);
                // Carrying applies only while spinning and when stationAt maps the player's x to
                // the station being spun.
                if (spinOmega != 0 && io.github.telrovex.world.StationSpin.stationAt(client.field_1724.method_23317()) == spinStation) {
                    // carry the airborne player around with the station's spin
                    if (!client.field_1724.method_24828() && !client.field_1724.method_31549().field_7479
                            && !client.field_1724.method_5765()) {
                        // The rotation offset is computed from the player's horizontal distance to
                        // the station centre.
                        net.minecraft.class_243 c = io.github.telrovex.world.StationSpin.centre(spinStation);
                        double ox = client.field_1724.method_23317() - c.field_1352;
                        double oz = client.field_1724.method_23321() - c.field_1350;
                        net.minecraft.class_243 off = io.github.telrovex.world.StationSpin.rotationOffset(ox, oz, spinOmega);
                        // The player moves only if the shifted bounding box is free of collisions;
                        // otherwise position stays put but yaw and push still apply.
                        if (client.field_1724.method_37908().method_8587(client.field_1724,
                                client.field_1724.method_5829().method_997(off))) {
                            client.field_1724.method_33574(client.field_1724.method_19538().method_1019(off));
                        }
                        // Yaw turns by the same per-tick angle, keeping the view fixed relative to
                        // the rotating station.
                        float yawDelta = spinOmega * 57.295776F;
                        client.field_1724.method_36456(client.field_1724.method_36454() + yawDelta);
                        // push outward along the dominant radial axis, scaled by radius and spin rate
                        double radius = Math.sqrt(ox * ox + oz * oz);
                        // For example radius 10 and spinOmega 0.05 give 10 × 0.0025 × 4 = 0.1.
                        double centripetal = radius * spinOmega * spinOmega * 4.0;
                        // The push goes along the larger offset axis only: ox 10, oz 3 gives (0.1,
                        // 0, 0); ox -2, oz 5 gives (0, 0, 0.1).
                        net.minecraft.class_243 push = Math.abs(ox) > Math.abs(oz)
                                ? new net.minecraft.class_243(Math.signum(ox) * centripetal, 0, 0)
                                : new net.minecraft.class_243(0, 0, Math.signum(oz) * centripetal);
                        // Added to the current velocity instead of replacing it.
                        client.field_1724.method_60491(push);
                    }
                }
            }
            // 0-G movement: damped drift steered by the movement keys; vertical speed is left
            // untouched while a block lies within three blocks below
            if (client.field_1724.method_37908().method_27983() == Planets.ORBIT_KEY
                    && !client.field_1724.method_24828() && !client.field_1724.method_31549().field_7479
                    && !client.field_1724.method_5765()) {
                // Velocity is rebuilt from its current value each tick, so these factors compound.
                net.minecraft.class_243 v = client.field_1724.method_18798();
                boolean held = false;
                // Looks 1 to 3 blocks below the player and stops at the first non-air block; held
                // then keeps vertical speed unchanged.
                for (int dy = 1; dy <= 3 && !held; dy++) {
                    held = !client.field_1724.method_37908()
                            .method_8320(client.field_1724.method_24515().method_10087(dy)).method_26215();
                }
                // Horizontal speed is scaled by 0.995 / 0.91, about 1.093; when not held, vertical
                // speed has method_56989 added back and is then scaled by 0.995.
                v = new net.minecraft.class_243(v.field_1352 / 0.91 * 0.995, held ? v.field_1351 : (v.field_1351 + client.field_1724.method_56989()) * 0.995, v.field_1350 / 0.91 * 0.995);
                // Yaw is converted from degrees to radians for the trigonometry below.
                float yaw = client.field_1724.method_36454() * 0.017453292F;
                double forward = client.field_1724.field_3913.field_3905;
                double strafe = client.field_1724.field_3913.field_3907;
                // Rotates the input by yaw: at yaw 0, forward 1 gives ax 0, az 1; at yaw 90
                // degrees, forward 1 gives ax -1, az 0.
                double ax = -Math.sin(yaw) * forward + Math.cos(yaw) * strafe;
                double az = Math.cos(yaw) * forward + Math.sin(yaw) * strafe;
                // Jump adds 0.006 upward and field_1832 adds 0.006 downward; holding both cancels
                // to 0.
                double ay = (client.field_1690.field_1903.method_1434() ? 0.006 : 0)
                        - (client.field_1690.field_1832.method_1434() ? 0.006 : 0);
                v = v.method_1031(ax * 0.006, ay, az * 0.006);
                // Caps speed at 0.6 while keeping direction: (0.6, 0.6, 0) has length about 0.85
                // and is scaled back to 0.6.
                if (v.method_1033() > 0.6) {
                    v = v.method_1029().method_1021(0.6);
                }
                client.field_1724.method_18799(v);
            }
            // parachute: cap the fall speed while it's open
            GCPlayerData data = GCPlayerData.get(client.field_1724);
            // Only a downward speed below -0.3 is clamped; slower falls, rising and horizontal
            // motion are untouched, and nothing changes on the ground.
            if (data.parachuteOpen && !client.field_1724.method_24828()) {
                net.minecraft.class_243 chuteV = client.field_1724.method_18798();
                if (chuteV.field_1351 < -0.3) {
                    client.field_1724.method_18800(chuteV.field_1352, -0.3, chuteV.field_1350);
                }
            }
        });
    }

    /** Hop to the platform above/below on jump/crouch pulses. */
    private static void platformTick(net.minecraft.class_310 client) {
        // While cooling down, the tick only counts down and returns.
        if (platformCooldown > 0) {
            platformCooldown--;
            return;
        }
        net.minecraft.class_746 p = client.field_1724;
        // No hop while riding something or while a screen is open.
        if (p == null || p.method_5765() || client.field_1755 != null) {
            return;
        }
        // Checks the block at the player's position first, then the one below, so both standing
        // inside and standing on top of a platform count.
        net.minecraft.class_2338 under = p.method_24515();
        if (!p.method_37908().method_8320(under).method_27852(GCBlocks.PLATFORM)) {
            under = under.method_10074();
        }
        if (!p.method_37908().method_8320(under).method_27852(GCBlocks.PLATFORM)) {
            return;
        }
        // Jump wins over field_1832 when both are held; neither gives 0 and no hop.
        int dir = client.field_1690.field_1903.method_1434() ? 1
                : client.field_1690.field_1832.method_1434() ? -1 : 0;
        // PlatformBlock.next returns null when there is no platform in that direction; the move is
        // sent only when it finds one.
        if (dir != 0 && io.github.telrovex.block.CoreExtraBlocks.PlatformBlock
                .next(p.method_37908(), under, dir) != null) {
            net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(
                    new io.github.telrovex.network.GCNetworking.PlatformMove(dir));
            // Starts the cooldown so one held key does not send a move every tick.
            platformCooldown = 10;
        }
    }
}
