/*
 * Checks the client start done through the test host and supplies the static helpers that the
 * other client tests import. The helpers get the started client, run a client, server, client
 * round trip, find and click widgets, read the last frame's text and textures, and reset the
 * player. client() calls TestHost.get() before HostClient.current(), so the host is running before
 * any client is read. restore() runs after every test here and also from the after-hooks of
 * ClientTickTest and EnergyUnitsTest, so keys, screens and player position do not carry from one
 * test into the next.
 */
package io.github.telrovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.HostClient;
import io.github.telrovex.client.render.RocketModel;
import io.github.telrovex.client.render.SolarPanelRenderer;
import io.github.telrovex.client.screen.MachineScreen;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.registry.GCScreenHandlers;
import io.github.telrovex.screen.MachineType;

import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.class_5616;

/** The client start through the host (renderers, layers, a screen for every machine type, key bindings); shared client helpers. */
class ClientStartTest {
    /**
     * The value of TestHost.get() is discarded; the call is there so the host exists before the
     * current client is asked for.
     */
    static HostClient client() {
        TestHost.get();
        return HostClient.current();
    }

    /**
     * The world is looked up on the running server on every call rather than kept in a field.
     */
    static class_3218 overworld() {
        return TestHost.get().server().method_30002();
    }

    /** Forgets what the server sent this player's client so far (other tests' payloads). */
    static void drainInbox() {
        ServerPlayNetworking.received(TestHost.player()).clear();
    }

    /** One client tick, one server tick, one client tick: a C2S payload is handled and its answer shown. */
    static void roundTrip() {
        client().tick();
        TestHost.tick(1);
        client().tick();
    }

    /** The open screen's widget whose message starts with the key. */
    static class_339 widget(String key) {
        class_437 s = client().client().field_1755;
        // Only children of type class_339 are considered. The first one whose message starts with
        // key wins, so a key that prefixes two widgets' messages picks the earlier child. When
        // nothing matches, an AssertionError naming the key fails the test.
        return (class_339) s.method_25396().stream().filter(c -> c instanceof class_339 w && w.method_25369().getString().startsWith(key))
                .findFirst().orElseThrow(() -> new AssertionError("no widget " + key));
    }

    static void clickWidget(class_339 w) {
        // The click goes 2 units past the widget's reported coordinates on each axis, so it lands
        // inside the widget rather than on its first edge pixel.
        client().click(w.method_46426() + 2, w.method_46427() + 2);
    }

    static boolean drewText(Predicate<String> p) {
        // Only texts from the most recent frame count; a text drawn in an earlier frame is no
        // longer seen.
        return client().lastFrame().texts().stream().anyMatch(p);
    }

    static class_332.Drawn texture(String path) {
        // Draws without a texture are skipped before the paths are compared. A missing path gives
        // null rather than an exception, so callers can use assertNotNull with their own message.
        return client().lastFrame().drawn().stream().filter(d -> d.texture() != null && d.texture().method_12832().equals(path))
                .findFirst().orElse(null);
    }

    /** Keys released, screen and handler closed, vehicle left, survival at spawn. */
    static void restore() {
        HostClient c = client();
        // Every code in this list is released, so a key held by a test that failed midway is not
        // still pressed in the next one.
        for (int k : new int[] {32, 65, 68, 83, 87, 340, 70, 71, 75, 77}) c.releaseKey(k);
        c.client().method_1507(null);
        class_3222 p = TestHost.player();
        p.method_7346();
        p.method_5848();
        p.method_7336(class_1934.field_9215);
        class_2338 spawn = overworld().method_43126();
        // The player is put at the middle of the spawn block by adding 0.5 to x and z; a spawn at
        // (10, 64, -3) gives (10.5, 64, -2.5).
        p.method_14251(overworld(), spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
        p.method_18800(0, 0, 0);
        p.field_6017 = 0;
        drainInbox();
        // One client tick is the last step, after all the server-side resets, before the next test
        // begins.
        c.tick();
    }

    @AfterEach
    void after() {
        restore();
    }

    @Test
    void clientStartRegistersRenderersKeysAndAScreenForEveryMachine() {
        HostClient c = client();
        assertNotNull(c, "the host client was started");
        assertTrue(EntityRendererRegistry.factories().containsKey(GCEntities.TIER_1_ROCKET));
        assertTrue(EntityRendererRegistry.factories().containsKey(GCEntities.CARGO_ROCKET));
        // containsAll lets other block-entity renderer factories be registered too; only these
        // three are required.
        assertTrue(class_5616.factories().keySet().containsAll(Set.of(GCBlockEntities.VIEW_SCREEN, GCBlockEntities.SOLAR_PANEL, GCBlockEntities.DISH)));
        assertTrue(EntityModelLayerRegistry.layers().keySet().containsAll(Set.of(RocketModel.LAYER, SolarPanelRenderer.LAYER)));
        // Only bindings whose method_1431 starts with key.galacticraft are compared, so bindings
        // from elsewhere are ignored. Within that prefix the set must be exactly these four, no
        // more and no fewer.
        assertEquals(Set.of("key.galacticraft.open_gc_inventory", "key.galacticraft.rocket_inventory", "key.galacticraft.galaxy_map",
                "key.galacticraft.sensor_mode"), KeyBindingHelper.registered().stream().filter(k -> k.method_1431().startsWith("key.galacticraft"))
                .map(class_304::method_1431).collect(Collectors.toSet()));
        // A frame builds every registered entity and block-entity renderer (model layers baked) and draws the world.
        int frames = c.client().field_1769.frames();
        c.tick();
        // The counter read before the tick must rise by exactly one, so a single client tick
        // renders a single frame.
        assertEquals(frames + 1, c.client().field_1769.frames());
        // Every machine type's handler shows a MachineScreen that draws its own texture.
        for (MachineType type : MachineType.values()) {
            var handler = GCScreenHandlers.get(type).create(1, c.player().method_31548());
            // The screen comes from class_3929.create rather than a direct constructor, so the
            // check proves the registered screen factory for each type gives a MachineScreen.
            class_437 screen = net.minecraft.class_3929.create(handler, c.player().method_31548(), class_2561.method_43470(type.name()));
            assertInstanceOf(MachineScreen.class, screen, type.name());
            c.client().method_1507(screen);
            // The frame is rendered after the screen is set, so its draws are in lastFrame when
            // texture() searches for the type's texture path.
            c.renderFrame(1.0F);
            assertNotNull(texture(type.texture.method_12832()), type.name());
        }
    }
}
