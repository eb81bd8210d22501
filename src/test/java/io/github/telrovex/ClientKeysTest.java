package io.github.telrovex;

import static io.github.telrovex.ClientStartTest.client;
import static io.github.telrovex.ClientStartTest.roundTrip;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.HostClient;
import io.github.telrovex.client.render.TankAndSensorRenderers;
import io.github.telrovex.client.screen.CelestialSelectionScreen;
import io.github.telrovex.client.screen.GCInventoryScreen;
import io.github.telrovex.client.screen.RocketInventoryScreen;
import io.github.telrovex.entity.RocketEntity;
import io.github.telrovex.registry.GCEntities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** The mod's key bindings pressed on the host client (overworld x -4700, z 5010). */
class ClientKeysTest {
    @AfterEach
    void after() {
        ClientStartTest.restore();
    }

    @Test
    void keysOpenTheGcInventoryRocketInventoryAndMapAndToggleSensorMode() {
        HostClient c = client();
        class_3222 p = TestHost.player();
        ClientStartTest.drainInbox();
        c.tick();
        // G: OpenGCInventory to the server, which opens the GC inventory; the client shows its screen.
        c.pressKey(71);
        roundTrip();
        assertInstanceOf(GCInventoryScreen.class, c.client().field_1755);
        // While a screen is open, G goes to the screen and asks nothing; Esc closes it on both sides.
        c.pressKey(256);
        assertNull(c.client().field_1755);
        // Closing on the client also closes the server side, so no screen handler is left open.
        assertNull(p.field_7512);
        // F does nothing on foot, and opens the rocket's inventory while riding one.
        c.pressKey(70);
        // Waits for the request to reach the server and any reply to come back; none comes on
        // foot.
        roundTrip();
        assertNull(c.client().field_1755);
        RocketEntity rocket = GCEntities.TIER_1_ROCKET.method_5883(ClientStartTest.overworld());
        try {
            rocket.method_5808(-4699.5, 101, 5010.5, 0, 0);
            ClientStartTest.overworld().method_8649(rocket);
            p.method_5873(rocket, true);
            c.pressKey(70);
            roundTrip();
            assertInstanceOf(RocketInventoryScreen.class, c.client().field_1755);
        } finally {
            ClientStartTest.restore();
            rocket.method_31472();
        }
        // M: the view-only galaxy map, which Esc closes.
        c.pressKey(77);
        // M opens the map on the client alone, so one client tick is enough and no round trip is
        // waited on.
        c.tick();
        assertInstanceOf(CelestialSelectionScreen.class, c.client().field_1755);
        c.pressKey(256);
        assertNull(c.client().field_1755);
        // K: sensor mode flips each press, told on the action bar.
        boolean was = TankAndSensorRenderers.advanced;
        c.player().messages.clear();
        c.pressKey(75);
        c.tick();
        assertEquals(!was, TankAndSensorRenderers.advanced);
        c.pressKey(75);
        c.tick();
        assertEquals(was, TankAndSensorRenderers.advanced);
        // The first message comes from the first press: "off" if the flag started on.
        assertEquals(was ? "gui.galacticraft.sensor.advanced_off" : "gui.galacticraft.sensor.advanced_on",
                c.player().messages.get(0).getString());
        // The second press sends the opposite message.
        assertTrue(c.player().messages.stream().map(class_2561::getString).anyMatch(m -> m.endsWith(was ? "advanced_on" : "advanced_off")));
    }
}
