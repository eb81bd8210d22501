/*
 * Sends the client one of each server payload and checks that a single client tick applies all of
 * them. The payloads are player data through GCPlayerData.sync, StationSpinSync, OxygenSync,
 * GearSync.Payload and OpenCelestialScreen. A second round shows that a later sync replaces the
 * schematics and flags rather than adding to them. The finally block puts back the mask slot, the
 * schematics, the gear entry and the spin angle for later tests.
 */
package io.github.telrovex;

import static io.github.telrovex.ClientStartTest.client;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.HostClient;
import io.github.telrovex.block.SpinThrusterBlock;
import io.github.telrovex.client.GalacticraftClient;
import io.github.telrovex.client.render.PlayerGearRenderer;
import io.github.telrovex.client.screen.CelestialSelectionScreen;
import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.oxygen.GCPlayerData;
import io.github.telrovex.oxygen.GearSync;
import io.github.telrovex.registry.GCItems;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/** What the server sends reaches the client's receivers on the client's next tick. */
class ClientReceiversTest {
    @AfterEach
    void after() {
        ClientStartTest.restore();
    }

    @Test
    void playerDataSpinOxygenCelestialAndGearPayloadsReachTheClient() {
        HostClient c = client();
        class_3222 p = TestHost.player();
        GCPlayerData server = GCPlayerData.get(p);
        // Drains the client inbox so that the next tick handles only the payloads sent below.
        ClientStartTest.drainInbox();
        class_1799 savedMask = server.getStack(GCPlayerData.Slot.MASK);
        try {
            server.method_5447(GCPlayerData.Slot.MASK.ordinal(), new class_1799(GCItems.OXYGEN_MASK));
            server.schematics().add("buggy");
            GCPlayerData.sync(p);
            ServerPlayNetworking.send(p, new GCNetworking.StationSpinSync(7, 0.02F, 45.0F, true));
            // 180 and 95 come back as clientAir1 and clientAir2, and -12 as clientThermal. The
            // remaining arguments are checked through the four flags asserted below.
            ServerPlayNetworking.send(p, new GCNetworking.OxygenSync(180, 95, true, true, -12, 3));
            // GEAR_BITS is keyed by 4242, and 0x15 must come back unchanged.
            ServerPlayNetworking.send(p, new GearSync.Payload(4242, 0x15));
            ServerPlayNetworking.send(p, new GCNetworking.OpenCelestialScreen(List.of(class_2960.method_60654("galacticraft:moon"))));
            // All five payloads must be applied by this one tick.
            c.tick();
            GCPlayerData data = GCPlayerData.get(c.player());
            assertTrue(data.getStack(GCPlayerData.Slot.MASK).method_31574(GCItems.OXYGEN_MASK));
            assertTrue(data.schematics().contains("buggy"));
            assertEquals(7, GalacticraftClient.spinStation);
            assertEquals(0.02F, GalacticraftClient.spinOmega);
            assertEquals(45.0F, GalacticraftClient.spinAngle);
            assertTrue(SpinThrusterBlock.clientFiring);
            assertEquals(180, data.clientAir1);
            assertEquals(95, data.clientAir2);
            assertTrue(data.clientInSpace && data.parachuteOpen && data.clientThermalNormalising && data.clientThermalActive);
            assertEquals(-12, data.clientThermal);
            assertEquals(0x15, PlayerGearRenderer.GEAR_BITS.get(4242));
            assertInstanceOf(CelestialSelectionScreen.class, c.client().field_1755);
            // The next sync replaces the schematics and flags.
            server.schematics().remove("buggy");
            GCPlayerData.sync(p);
            ServerPlayNetworking.send(p, new GCNetworking.OxygenSync(90, 90, false, false, 0, 0));
            // Integer.MIN_VALUE with false must switch SpinThrusterBlock.clientFiring off again.
            ServerPlayNetworking.send(p, new GCNetworking.StationSpinSync(Integer.MIN_VALUE, 0, 0, false));
            c.tick();
            assertFalse(data.schematics().contains("buggy"));
            assertFalse(data.clientInSpace || data.parachuteOpen || data.clientThermalNormalising || data.clientThermalActive);
            assertFalse(SpinThrusterBlock.clientFiring);
        } finally {
            // Undoes the changes to server-side data and resyncs, so the client copy matches again
            // for later tests.
            server.schematics().remove("buggy");
            server.method_5447(GCPlayerData.Slot.MASK.ordinal(), savedMask);
            GCPlayerData.sync(p);
            PlayerGearRenderer.GEAR_BITS.remove(4242);
            GalacticraftClient.spinAngle = 0;
        }
    }
}
