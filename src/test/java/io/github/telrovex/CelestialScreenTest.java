/*
 * Checks the celestial selection screen on the host client. openMap has the server send
 * OpenCelestialScreen with a list of destinations, ticks the client, zooms out twice, renders and
 * returns the open screen. clickBody clicks the centre of where a named body's texture was last
 * drawn. The test selects bodies and reads the drawn text and widget visibility, then asks for a
 * station and launches, checking what the server does with each request. ClientStartTest.restore
 * runs after each test.
 */
package io.github.telrovex;

import static io.github.telrovex.ClientStartTest.client;
import static io.github.telrovex.ClientStartTest.drewText;
import static io.github.telrovex.ClientStartTest.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.HostClient;
import io.github.telrovex.client.screen.CelestialSelectionScreen;
import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.world.Planets;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_437;

/** The celestial selection screen the server opens, used with the mouse and keys. */
class CelestialScreenTest {
    @AfterEach
    void after() {
        ClientStartTest.restore();
    }

    static class_437 openMap(List<class_2960> destinations) {
        ServerPlayNetworking.send(TestHost.player(), new GCNetworking.OpenCelestialScreen(destinations));
        HostClient c = client();
        // This client tick delivers the payload and opens the screen, so the scroll and the render
        // act on the map.
        c.tick();
        // Two notches out around the centre keep Earth's neighbourhood clear of the buttons at the bottom.
        c.client().scroll(213.5, 120, -1);
        c.client().scroll(213.5, 120, -1);
        c.renderFrame(0.0F);
        // assertInstanceOf returns the screen, which the test later compares by identity.
        return assertInstanceOf(CelestialSelectionScreen.class, c.client().field_1755);
    }

    static void clickBody(String texture) {
        // Uses the position from the last rendered frame, so a frame must have been drawn first.
        // The frame after the click redraws the new selection.
        class_332.Drawn d = ClientStartTest.texture("textures/gui/celestialbodies/" + texture + ".png");
        client().click(d.x() + d.width() / 2, d.y() + d.height() / 2);
        client().renderFrame(0.0F);
    }

    @Test
    void choosingABodyAndLaunchingSendsTheDestinationAndEarthOffersAStation() {
        HostClient c = client();
        class_3222 p = TestHost.player();
        ClientStartTest.drainInbox();
        class_437 map = openMap(List.of(class_2960.method_60654("minecraft:overworld"), class_2960.method_60654("galacticraft:moon"), Planets.CREATE_STATION));
        // Earth (the overworld) is the first reachable body and is selected; it offers the station.
        assertTrue(drewText("dimension.minecraft.overworld"::equals));
        assertTrue(widget("gui.galacticraft.station.create").field_22764);
        // Esc (256) is ignored while destinations are offered, so the same screen stays open.
        c.pressKey(256);
        assertSame(map, c.client().field_1755, "no Esc while there is a choice to make");
        clickBody("moon");
        assertTrue(drewText("dimension.galacticraft.moon"::equals));
        assertFalse(widget("gui.galacticraft.station.create").field_22764);
        clickBody("mars");
        // Mars is absent from the list, so it is drawn as tier-locked and the launch button stays
        // hidden.
        assertTrue(drewText("gui.galacticraft.celestial.tier_locked"::equals));
        assertFalse(widget("gui.galacticraft.celestial.launch").field_22764, "Mars is not in the list");
        clickBody("earth");
        ClientStartTest.clickWidget(widget("gui.galacticraft.station.create"));
        assertNull(c.client().field_1755);
        // Clears earlier messages so that the one-tick server reply to the station request is the
        // only one compared.
        p.messages.clear();
        TestHost.tick(1);
        assertEquals(List.of("gui.galacticraft.station.refused"), p.messages.stream().map(class_2561::getString).toList(),
                "a survival player without the materials");
        // Launch with Earth selected: the server takes the player up to the arrival height over the overworld.
        openMap(List.of(class_2960.method_60654("minecraft:overworld"), class_2960.method_60654("galacticraft:moon")));
        // Planets.CREATE_STATION is left out of this list, so the station button stays hidden.
        assertFalse(widget("gui.galacticraft.station.create").field_22764, "not offered without create_space_station");
        ClientStartTest.clickWidget(widget("gui.galacticraft.celestial.launch"));
        assertNull(c.client().field_1755);
        TestHost.tick(1);
        // Arriving at y 200 and falling for one tick leaves the player above 195.
        assertTrue(p.method_23318() > 195, "arrived at y 200 and falling: " + p.method_23318());
        assertSame(ClientStartTest.overworld(), p.method_37908());
        // The view-only map (no destinations) has nothing to launch to and closes with Esc.
        openMap(List.of());
        assertFalse(widget("gui.galacticraft.celestial.launch").field_22764);
        c.pressKey(256);
        assertNull(c.client().field_1755);
    }
}
