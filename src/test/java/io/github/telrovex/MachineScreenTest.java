/*
 * Drives machine screens end to end through the client shared with ClientStartTest. open places a
 * machine block, makes the test player use it and ticks the client. The single test then reads
 * frames, widgets and block-entity properties. The oxygen collector, launch controller and cargo
 * loader open one after another at x -4760, -4750 and -4740, and each screen is closed by a key
 * before the next opens. Every edit on a screen is followed by roundTrip before the machine's
 * properties are checked.
 */
package io.github.telrovex;

import static io.github.telrovex.ClientStartTest.client;
import static io.github.telrovex.ClientStartTest.drewText;
import static io.github.telrovex.ClientStartTest.overworld;
import static io.github.telrovex.ClientStartTest.roundTrip;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.HostClient;
import io.github.telrovex.block.entity.MachineBlockEntity;
import io.github.telrovex.client.screen.MachineScreen;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.screen.MachineType;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3965;

/** Machine screens opened by using the machine block (overworld x -4760..-4740, z 5040). */
class MachineScreenTest {
    @AfterEach
    void after() {
        // Hands the client back to ClientStartTest.restore after every test, because this class
        // drives the client that ClientStartTest owns.
        ClientStartTest.restore();
    }

    /** Places the machine, uses it with an empty hand and lets the client show the screen the server opened. */
    static MachineBlockEntity open(class_2248 block, int x) {
        // The machine always sits at y 100 and z 5040. Only x varies, so each caller picks its own
        // column.
        class_2338 pos = new class_2338(x, 100, 5040);
        overworld().method_8501(pos, block.method_9564());
        class_3222 p = TestHost.player();
        // The player stands at the block's centre x and the same y, at z 5041.5, one and a half
        // past the block's z, so the use below aims at the block.
        p.method_14251(overworld(), x + 0.5, 100, 5041.5, 180, 0);
        p.method_6122(class_1268.field_5808, class_1799.field_8037);
        p.field_13974.method_14262(p, overworld(), p.method_6047(), class_1268.field_5808,
                new class_3965(class_243.method_24953(pos), class_2350.field_11035, pos, false));
        // One client tick lets the screen the server opened reach the client before the assertion
        // checks it.
        client().tick();
        assertInstanceOf(MachineScreen.class, client().client().field_1755);
        // Returns the block entity at pos, so the test can change its slots, energy and properties
        // directly.
        return (MachineBlockEntity) overworld().method_8321(pos);
    }

    /**
     * Finds the drawn record for the type's background texture. Its x and y are the origin that
     * bar offsets are measured from.
     */
    static class_332.Drawn background(MachineType type) {
        return ClientStartTest.texture(type.texture.method_12832());
    }

    @Test
    void machineScreensDrawTheirBarsAndStatusAndSendFrequencySettings() {
        HostClient c = client();
        // Oxygen collector: the energy bar is energy * 54 / capacity wide, the status follows the energy threshold.
        MachineBlockEntity collector = open(GCBlocks.OXYGEN_COLLECTOR, -4760);
        assertTrue(drewText("gui.galacticraft.status[gui.galacticraft.status.no_power]"::equals));
        // The screen shows the client's own handler, built from the type; the energy reaches it with the next tick.
        assertNotSame(TestHost.player().field_7512, ((MachineScreen) c.client().field_1755).method_17577());
        // Puts an item into slot 0 on the machine side. The next tick must carry it to the
        // client's own handler, which the assertNotSame shows is a separate object.
        collector.method_5447(0, new class_1799(class_1802.field_8797));
        c.tick();
        assertTrue(((MachineScreen) c.client().field_1755).method_17577().method_7611(0).method_7677().method_31574(class_1802.field_8797), "slots synced");
        collector.method_5447(0, class_1799.field_8037);
        // Half the capacity fills the bar to half of 54: for an even capacity, (capacity / 2) * 54
        // / capacity = 27, the width checked below.
        collector.receiveEnergy(collector.getEnergyCapacity() / 2);
        c.tick();
        class_332.Drawn bg = background(MachineType.OXYGEN_COLLECTOR);
        assertEquals(MachineType.OXYGEN_COLLECTOR.width, bg.width());
        // The bar must come from the background's texture object, drawn 113 across and 38 down
        // from its corner.
        assertTrue(c.lastFrame().drawn().stream().anyMatch(d -> d.texture() == bg.texture() && d.x() == bg.x() + 113 && d.y() == bg.y() + 38 && d.width() == 27),
                "half-full energy bar");
        assertTrue(drewText("gui.galacticraft.status[gui.galacticraft.status.idle]"::equals));
        c.pressKey(69);
        assertNull(c.client().field_1755, "the inventory key closes a machine screen");
        // Launch controller: the stored values load once, then every edit sends LaunchControllerSet to the machine.
        MachineBlockEntity lc = open(GCBlocks.LAUNCH_CONTROLLER, -4750);
        c.tick();
        // Text fields in the order the screen lists its children. The first is the frequency field
        // and the second the destination.
        List<class_342> fields = c.client().field_1755.method_25396().stream().filter(w -> w instanceof class_342).map(w -> (class_342) w).toList();
        class_342 freq = fields.get(0), dest = fields.get(1);
        assertEquals("", freq.method_1882());
        ClientStartTest.clickWidget(freq);
        // The letter in "47x2913" is dropped and only the digits are kept, giving 472913.
        c.type("47x2913");
        c.pressKey(69);
        assertNotNull(c.client().field_1755, "a focused field keeps the inventory key");
        ClientStartTest.clickWidget(dest);
        c.type("12");
        ClientStartTest.clickWidget(ClientStartTest.widget("gui.galacticraft.launch_controller.enable"));
        // The mode loaded from the machine (INSTANT, 3) steps on to the next one.
        ClientStartTest.clickWidget(ClientStartTest.widget("gui.galacticraft.launch_controller.launch_when"));
        roundTrip();
        // Properties 2 to 6: frequency 472913, destination 12, mode INSTANT (3) stepped on to 4,
        // then two values expected at 1.
        assertEquals(List.of(472913, 12, 4, 1, 1), List.of(lc.getProperty(2), lc.getProperty(3), lc.getProperty(4), lc.getProperty(5), lc.getProperty(6)));
        assertEquals(0xE0E0E0, freq.editableColor());
        assertTrue(drewText("gui.galacticraft.launch_controller.disable"::equals));
        // Mistakes stay harmless: more than six digits are cut, an emptied field clears the frequency.
        ClientStartTest.clickWidget(freq);
        c.pressKey(269);
        // Six presses, one per digit of 472913, empty the field, and the machine then stores -1.
        for (int i = 0; i < 6; i++) c.pressKey(259);
        roundTrip();
        assertEquals(-1, lc.getProperty(2));
        assertTrue(drewText("gui.galacticraft.status[gui.galacticraft.status.no_power]"::equals));
        // Eight digits are cut to six, so both the text and property 2 read 123456.
        c.type("12345678");
        roundTrip();
        assertEquals("123456", freq.method_1882());
        assertEquals(123456, lc.getProperty(2));
        c.pressKey(256);
        assertNull(c.client().field_1755, "Esc still closes");
        // Cargo loader: its button stops and restarts loading.
        MachineBlockEntity loader = open(GCBlocks.CARGO_LOADER, -4740);
        c.tick();
        // Stopping sets property 4 to 0, and the button takes the load label from that state.
        ClientStartTest.clickWidget(ClientStartTest.widget("gui.galacticraft.cargo.stop_loading"));
        roundTrip();
        assertEquals(0, loader.getProperty(4));
        assertNotNull(ClientStartTest.widget("gui.galacticraft.cargo.load"), "relabelled from the machine's state");
    }
}
