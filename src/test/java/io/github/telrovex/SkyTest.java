package io.github.telrovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;

import host.HostClient;
import io.github.telrovex.client.sky.MoonSkyRenderer;
import io.github.telrovex.world.Planets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_291;
import net.minecraft.class_3218;
import net.minecraft.class_5294;
import net.minecraft.class_5321;

/** The Moon/orbit skies drawn by the client frame, and the airless dimension effects. */
class SkyTest {
    static class_3218 world(class_5321<class_1937> key) {
        return TestHost.get().server().method_3847(key);
    }

    /** Vertices the sky drew through the global program in one client frame in that world. */
    static long frameIn(class_5321<class_1937> key) {
        // Teleporting then ticking once renders one client frame in that world. The counter is
        // read as a difference so that earlier frames are left out.
        TestHost.player().method_14251(world(key), -5800.5, 200, 6200.5, 0, 0);
        long before = class_286.drawnVertices();
        HostClient.current().tick();
        return class_286.drawnVertices() - before;
    }

    /** Vertices the world's registered sky renderer draws for a client view of that world. */
    static long skyOf(class_5321<class_1937> key) {
        // The renderer is called directly on a client view of the world, so the player stays where
        // it is.
        net.minecraft.class_638 view = new net.minecraft.class_638(net.minecraft.class_310.method_1551(), world(key));
        long before = class_286.drawnVertices();
        // Only the members the renderer reads are supplied. The matrices are identity and the tick
        // delta is fixed.
        DimensionRenderingRegistry.getSkyRenderer(key).render(new net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext() {
            public net.minecraft.class_4587 matrixStack() { return new net.minecraft.class_4587(); }
            public net.minecraft.class_9779 tickCounter() { return net.minecraft.class_9779.fixed(1.0F); }
            public net.minecraft.class_4184 camera() { return new net.minecraft.class_4184(); }
            public org.joml.Matrix4f positionMatrix() { return new org.joml.Matrix4f(); }
            public org.joml.Matrix4f projectionMatrix() { return new org.joml.Matrix4f(); }
            public net.minecraft.class_638 world() { return view; }
        });
        return class_286.drawnVertices() - before;
    }

    @AfterEach
    void restore() {
        class_3218 ow = TestHost.get().server().method_30002();
        var spawn = ow.method_43126();
        TestHost.player().method_14251(ow, spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
        // One more tick leaves the client back in the overworld for the next test.
        HostClient.current().tick();
    }

    @Test
    void moonSkyStarsSunAndEarthOrbitSkyAndAirlessEffects() throws Exception {
        TestHost.get();
        assertEquals(0, frameIn(class_1937.field_25179), "the overworld keeps the vanilla sky");
        // Moon: sun and Earth quads, the star buffer built once and drawn each frame; GL state put back.
        assertEquals(8, frameIn(Planets.MOON_KEY));
        assertEquals("textures/gui/celestialbodies/earth.png", RenderSystem.getShaderTexture(0).method_12832());
        assertFalse(RenderSystem.blendEnabled());
        assertTrue(RenderSystem.depthMask());
        MoonSkyRenderer moon = (MoonSkyRenderer) DimensionRenderingRegistry.getSkyRenderer(Planets.MOON_KEY);
        java.lang.reflect.Field f = MoonSkyRenderer.class.getDeclaredField("stars");
        f.setAccessible(true);
        class_291 stars = (class_291) f.get(moon);
        int starVertices = stars.vertexCount();
        // There are more than 1000 stars and at most 6000, at four vertices each. A multiple of 4
        // means only whole quads were built.
        assertTrue(starVertices > 4000 && starVertices <= 6000 * 4 && starVertices % 4 == 0, "stars " + starVertices);
        int draws = stars.draws();
        assertEquals(8, frameIn(Planets.MOON_KEY));
        // Each frame draws the star buffer exactly once. The unchanged instance on the next line
        // shows it was not rebuilt.
        assertEquals(draws + 1, stars.draws());
        assertTrue(stars == f.get(moon));
        // Asteroids: sun only; orbit: sun and the large Earth (drawn over a view of those worlds, the player staying put).
        assertEquals(4, skyOf(Planets.ASTEROIDS_KEY));
        assertEquals(8, skyOf(Planets.ORBIT_KEY));

        // No clouds on the airless worlds, Mars and Venus; no weather on orbit, the Moon and Mars.
        for (class_5321<class_1937> k : java.util.List.of(Planets.ORBIT_KEY, Planets.MOON_KEY, Planets.MARS_KEY, Planets.ASTEROIDS_KEY, Planets.VENUS_KEY))
            assertNotNull(DimensionRenderingRegistry.getCloudRenderer(k), k.toString());
        for (class_5321<class_1937> k : java.util.List.of(Planets.ORBIT_KEY, Planets.MOON_KEY, Planets.MARS_KEY))
            assertNotNull(DimensionRenderingRegistry.getWeatherRenderer(k), k.toString());
        assertNull(DimensionRenderingRegistry.getWeatherRenderer(Planets.VENUS_KEY));
        assertNull(DimensionRenderingRegistry.getCloudRenderer(class_1937.field_25179));
        // Effects: black fog, no thick fog, no sunrise colours.
        for (String id : new String[]{"moon", "asteroids", "orbit"}) {
            class_5294 effects = class_5294.registered(Galacticraft.id(id));
            // Whatever colour goes in, the fog colour comes back as the zero vector, which is
            // black.
            assertEquals(class_243.field_1353, effects.method_28112(new class_243(0.5, 0.6, 0.9), 1.0F));
            assertFalse(effects.method_28110(0, 0));
            // A null result means no sunrise colours are drawn.
            assertNull(effects.method_28109(0.0F, 1.0F));
        }
    }
}
