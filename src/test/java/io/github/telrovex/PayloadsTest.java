/*
 * Checks the mod's network payloads and their server handlers against the test host's recording
 * networking. Server-bound payloads go through the play C2S registry and must come back equal, and
 * client-bound ones are sent to the test player and must arrive as sent. Packets sent to the
 * server act only after the next TestHost.tick. The handler test drives one flow after another on
 * the shared test player, then undoes screens, riding, the hand item, position and the
 * free-teleport flag in its finally block.
 */
package io.github.telrovex;

import static io.github.telrovex.WorldGenTest.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telrovex.block.entity.LaunchControllerBlockEntity;
import io.github.telrovex.entity.RocketEntity;
import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.oxygen.GCPlayerData;
import io.github.telrovex.oxygen.GearSync;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCDataComponents;
import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.screen.GCInventoryScreenHandler;
import io.github.telrovex.world.Planets;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

/** Every payload through its codec, and the server handlers acting on the sender's own vehicle, hand or screen (overworld x 5300..5320, z 5300). */
class PayloadsTest {
    /**
     * Returns the newest payload recorded for p; with nothing recorded, get(-1) throws
     * IndexOutOfBoundsException.
     */
    static class_8710 lastReceived(class_3222 p) {
        List<class_8710> got = ServerPlayNetworking.received(p);
        return got.get(got.size() - 1);
    }

    @Test
    void serverBoundPayloadsSurviveTheirCodecs() {
        var reg = TestHost.player().method_37908().method_30349();
        // Covers each server-bound type, including those with no fields; equality after transmit
        // relies on each payload type's equals.
        for (class_8710 pl : List.of(new GCNetworking.ChooseDestination(Planets.MARS_KEY.method_29177()), new GCNetworking.OpenSchematicPage("rocket_t2"),
                new GCNetworking.UnlockSchematic(), new GCNetworking.PlatformMove(-1), new GCNetworking.LaunchControllerSet(12345, -7, 2, true),
                new GCNetworking.LanderControl(0b1011), new GCNetworking.SlimelingAction(4, "Gloop"), new GCNetworking.ChecklistUpdate(1, List.of("a", "b")),
                new GCNetworking.OpenGCInventory(), new GCNetworking.IgniteRocket(), new GCNetworking.OpenRocketInventory()))
            assertEquals(pl, PayloadTypeRegistry.playC2S().transmit(pl, reg));
    }

    @Test
    void clientBoundPayloadsArriveDecoded() {
        class_3222 p = TestHost.player();
        // Each payload is checked right after its own send, so lastReceived sees that one and not
        // an earlier one.
        for (class_8710 pl : List.of(new GCNetworking.OxygenSync(180, 95, true, false, -3, 6), new GCNetworking.StationSpinSync(3, 0.5F, -1.25F, true),
                new GCNetworking.OpenCelestialScreen(List.of(class_2960.method_60654("galacticraft:moon"), class_2960.method_60654("minecraft:overworld"))),
                new GearSync.Payload(42, 0x4201))) {
            ServerPlayNetworking.send(p, pl);
            assertEquals(pl, lastReceived(p));
        }
        GCPlayerData data = GCPlayerData.get(p);
        // Copies the GC slots before the test changes them, so the finally block can put each slot
        // back by index.
        List<class_1799> saved = List.copyOf(data.stacks());
        try {
            data.method_5447(0, new class_1799(GCItems.OXYGEN_MASK));
            data.schematics().add("buggy");
            // sync must send a PlayerDataSync holding every slot and the unlocked schematics; here
            // that is checked on the mask in slot 0 and on buggy.
            GCPlayerData.sync(p);
            var sync = assertInstanceOf(GCNetworking.PlayerDataSync.class, lastReceived(p));
            assertEquals(data.stacks().size(), sync.stacks().size());
            assertTrue(sync.stacks().get(0).method_31574(GCItems.OXYGEN_MASK));
            assertTrue(sync.schematics().contains("buggy"));
        } finally {
            data.schematics().remove("buggy");
            for (int i = 0; i < saved.size(); i++) data.method_5447(i, saved.get(i));
        }
    }

    @Test
    void serverHandlersActOnTheSendersOwnHandVehicleAndTeleportFlag() {
        class_3222 p = TestHost.player();
        // home and was record the starting world and position for the teleport back in the finally
        // block.
        class_3218 ow = world(class_1937.field_25179), home = p.method_51469();
        var was = p.method_19538();
        // The rocket is created up front, so the finally block can discard it even if an assertion
        // fails first.
        RocketEntity rocket = GCEntities.TIER_1_ROCKET.method_5883(ow);
        try {
            // The inventory screen only appears after one tick has run the handler.
            ServerPlayNetworking.sendToServer(p, new GCNetworking.OpenGCInventory());
            TestHost.tick(1);
            assertInstanceOf(GCInventoryScreenHandler.class, p.field_7512);
            p.method_7346();
            // the checklist is written to the stack in the named hand, at most 64 entries
            class_1799 list = new class_1799(GCItems.PRELAUNCH_CHECKLIST);
            p.method_6122(class_1268.field_5808, list);
            ServerPlayNetworking.sendToServer(p, new GCNetworking.ChecklistUpdate(0, List.of("fuel", "oxygen")));
            // Hand index 1 names the other hand, which holds nothing here, so only the hand-0 list
            // is written.
            ServerPlayNetworking.sendToServer(p, new GCNetworking.ChecklistUpdate(1, List.of("offhand")));
            TestHost.tick(1);
            assertEquals(List.of("fuel", "oxygen"), list.method_57824(GCDataComponents.CHECKLIST));
            // 65 entries exceed the 64 limit, so the whole update is dropped and the earlier two
            // entries stay.
            ServerPlayNetworking.sendToServer(p, new GCNetworking.ChecklistUpdate(0, Collections.nCopies(65, "x")));
            TestHost.tick(1);
            assertEquals(List.of("fuel", "oxygen"), list.method_57824(GCDataComponents.CHECKLIST));
            p.method_6122(class_1268.field_5808, class_1799.field_8037);
            // ignition and the rocket inventory act only on the rocket the sender rides
            rocket.method_5808(5300.5, 1, 5300.5, 0, 0);
            rocket.setFuel(100);
            ow.method_8649(rocket);
            // The player is not riding yet, so this ignition must leave the rocket UNIGNITED.
            ServerPlayNetworking.sendToServer(p, new GCNetworking.IgniteRocket());
            TestHost.tick(1);
            assertEquals(RocketEntity.LaunchPhase.UNIGNITED, rocket.getPhase());
            p.method_5873(rocket, true);
            // Keeps the current screen handler, so the assertion can show that OpenRocketInventory
            // opened a new one.
            var closed = p.field_7512;
            ServerPlayNetworking.sendToServer(p, new GCNetworking.OpenRocketInventory());
            ServerPlayNetworking.sendToServer(p, new GCNetworking.IgniteRocket());
            TestHost.tick(1);
            assertEquals(RocketEntity.LaunchPhase.IGNITED, rocket.getPhase());
            assertNotSame(closed, p.field_7512, "the rocket's inventory screen");
            p.method_7346();
            p.method_5848();
            rocket.method_31472();
            // platform moves go to the next platform up or down with two free blocks above it
            class_2338 low = new class_2338(5330, 5, 5300), high = low.method_10086(7);
            // The platforms sit at y 5 and y 12, 7 apart. Moving up from the low one lands the
            // player at y 12, and moving down brings them back to 5.
            ow.method_8501(low, GCBlocks.PLATFORM.method_9564());
            ow.method_8501(high, GCBlocks.PLATFORM.method_9564());
            p.method_14251(ow, 5330.5, 5.38, 5300.5, 0, 0);
            ServerPlayNetworking.sendToServer(p, new GCNetworking.PlatformMove(1));
            TestHost.tick(1);
            assertEquals(12, p.method_24515().method_10264());
            ServerPlayNetworking.sendToServer(p, new GCNetworking.PlatformMove(-1));
            TestHost.tick(1);
            assertEquals(5, p.method_24515().method_10264());
            ow.method_8501(low, class_2246.field_10124.method_9564());
            ow.method_8501(high, class_2246.field_10124.method_9564());
            // the launch controller settings go to the machine behind the open screen only
            class_2338 lcPos = new class_2338(5335, 1, 5300);
            ow.method_8501(lcPos, GCBlocks.LAUNCH_CONTROLLER.method_9564());
            LaunchControllerBlockEntity lc = (LaunchControllerBlockEntity) ow.method_8321(lcPos);
            // Sent with no screen open, so the destination frequency keeps its value of -1.
            ServerPlayNetworking.sendToServer(p, new GCNetworking.LaunchControllerSet(-1, 9, 2, true));
            TestHost.tick(1);
            assertEquals(-1, lc.getDestFrequency(), "no screen open");
            // With the controller's screen open, the second argument becomes the destination
            // frequency and the third the launch mode ordinal.
            p.method_17355(lc);
            ServerPlayNetworking.sendToServer(p, new GCNetworking.LaunchControllerSet(-1, 7, 1, true));
            TestHost.tick(1);
            assertEquals(7, lc.getDestFrequency());
            assertEquals(1, lc.getLaunchMode().ordinal());
            p.method_7346();
            ow.method_8501(lcPos, class_2246.field_10124.method_9564());
            // a chosen destination is a free teleport once, when /dimensiontp flagged the player
            p.method_14251(ow, 5310.5, 1, 5300.5, 0, 0);
            // FREE_TELEPORT holds player UUIDs. Choosing a destination removes the entry, so the
            // flag is used once.
            GCCommands.FREE_TELEPORT.add(p.method_5667());
            ServerPlayNetworking.sendToServer(p, new GCNetworking.ChooseDestination(Planets.MOON_KEY.method_29177()));
            TestHost.tick(1);
            assertSame(world(Planets.MOON_KEY), p.method_51469());
            assertFalse(GCCommands.FREE_TELEPORT.contains(p.method_5667()));
        } finally {
            // Runs whether or not an assertion failed, restoring the state the other tests share
            // on this player.
            GCCommands.FREE_TELEPORT.remove(p.method_5667());
            p.method_7346();
            p.method_5848();
            rocket.method_31472();
            p.method_6122(class_1268.field_5808, class_1799.field_8037);
            p.method_14251(home, was.field_1352, was.field_1351, was.field_1350, 0, 0);
        }
    }
}
