/*
 * Opens an oxygen collector's screen through MachineScreenTest, hovers over its energy bar, and
 * checks that the tooltip follows the unit chosen with the client command gcenergyunits. The
 * after-hook sets the unit back to gJ before restore, so a later test starts with gJ.
 */
package io.github.telrovex;

import static io.github.telrovex.ClientStartTest.client;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.HostClient;
import io.github.telrovex.block.entity.MachineBlockEntity;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.screen.MachineType;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_2561;
import net.minecraft.class_332;

/** /gcenergyunits on the client picks the unit the machine screens' energy tooltips show (overworld x -4770, z 5040). */
class EnergyUnitsTest {
    @AfterEach
    void after() {
        client().command("gcenergyunits gJ");
        ClientStartTest.restore();
    }

    static List<String> tooltips() {
        // Only draws of kind tooltip in the last frame count, so a frame must be rendered or
        // ticked after each change before this is read.
        return client().lastFrame().drawn().stream().filter(d -> d.kind().equals("tooltip")).map(class_332.Drawn::text).toList();
    }

    @Test
    void energyUnitCommandChangesMachineTooltips() {
        HostClient c = client();
        MachineBlockEntity collector = MachineScreenTest.open(GCBlocks.OXYGEN_COLLECTOR, -4770);
        collector.receiveEnergy(100);
        class_332.Drawn bg = MachineScreenTest.background(MachineType.OXYGEN_COLLECTOR);
        // The offset 112, 37 from the background's origin falls on the energy bar; the last check
        // moves to 112, 46, where no tooltip appears.
        c.moveMouse(bg.x() + 112, bg.y() + 37);
        c.tick();
        // The same 100 of 16000 gJ reads 7.5 of 1200 EU and 3 of 480 MJ. So one EU is 100 / 7.5,
        // about 13.3 gJ, and one MJ is 100 / 3, about 33.3 gJ, and the capacities scale the same
        // way: 16000 / 1200 and 16000 / 480.
        assertEquals(List.of("Energy: 100 / 16000 gJ"), tooltips());
        // The messages are cleared before the first change, so said.get(0) below is that change's
        // confirmation.
        c.player().messages.clear();
        assertEquals(1, c.command("gcenergyunits EU"));
        c.renderFrame(1.0F);
        assertEquals(List.of("Energy: 7.5 / 1200 EU"), tooltips());
        c.command("gcenergyunits MJ");
        c.renderFrame(1.0F);
        assertEquals(List.of("Energy: 3 / 480 MJ"), tooltips());
        // An unknown unit is refused and the choice stays; the bare command names it.
        assertEquals(0, c.command("gcenergyunits kWh"));
        c.command("gcenergyunits");
        List<String> said = c.player().messages.stream().map(class_2561::getString).toList();
        assertEquals("Energy unit set to EU", said.get(0));
        assertEquals("Energy unit: MJ", said.get(said.size() - 1));
        // Just outside the bar there is no tooltip.
        c.moveMouse(bg.x() + 112, bg.y() + 46);
        c.renderFrame(1.0F);
        assertTrue(tooltips().isEmpty());
    }
}
