/*
 * Runs the "machines" AutoTest scenario end to end by driving the host client and server together
 * tick by tick. Standard output and error are copied into a buffer for the run, and then checked
 * for the final step, the done line, allowed errors only and no failed step. The test also checks
 * the exact list of screenshots taken and the blocks, machine slots and player position the
 * scenario leaves on the moon. The finally block then puts back the gamerules, effect, hotbar
 * slot, world times, health and client state that the scenario changes.
 */
package io.github.telrovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.HostClient;
import io.github.telrovex.client.AutoTest;
import io.github.telrovex.block.entity.MachineBlockEntity;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.world.Planets;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2338;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** The "machines" AutoTest scenario run through the host client and server (moon, around 0 100 0, fixed by the scenario). */
class AutoTestTest {
    @Test
    void machinesScenarioBuildsFillsAndShootsEveryStepThenStops() {
        HostClient c = ClientStartTest.client();
        class_3222 p = TestHost.player();
        // Screenshots already taken are counted so only this run's are compared later.
        int shotsBefore = class_318.taken().size();
        int slot = p.method_31548().field_7545;
        boolean onGround = p.method_24828();
        Map<class_3218, Long> times = new HashMap<>();
        // Each world's time is recorded here and set back in the finally block.
        for (class_3218 w : p.method_5682().method_3738()) times.put(w, w.method_8532());
        // Every command error ("[error] ...") and every failed step is printed; both streams are kept for the run.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out, err = System.err;
        // Output still reaches the original stream while the tee also writes it to log; autoflush
        // pushes each println through at once.
        System.setOut(new PrintStream(tee(out, log), true));
        System.setErr(new PrintStream(tee(err, log), true));
        int ticks = 0;
        try {
            // The property is set only around the init call and cleared straight after, so nothing
            // later in the run sees it.
            System.setProperty("galacticraft.autotest", "machines");
            AutoTest.init();
            System.clearProperty("galacticraft.autotest");
            // The post-increment means a run that never stops leaves ticks at 2501, which the
            // failure message then reports.
            while (!c.stopRequested() && ticks++ < 2500) {
                c.tick();
                TestHost.tick(1);
            }
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        String printed = log.toString();
        try {
            assertTrue(c.stopRequested(), "the scenario ended with scheduleStop within " + ticks + " ticks");
            assertTrue(printed.contains("[autotest] step 32") && printed.contains("[autotest] done"), "all 32 steps ran");
            // allMatch is true for an empty list, so a run with no error lines passes;
            // commands.fill.failed is the only error text allowed.
            assertTrue(lines(printed, "[error]").stream().allMatch(l -> l.equals("[error] commands.fill.failed")), 
                    "every command was understood and acted (only fills of air over air change nothing): " + lines(printed, "[error]"));
            // (?s) lets the dots cross newlines, so the pattern finds a failed step anywhere in
            // the log.
            assertFalse(printed.matches("(?s).*\\[autotest\\] step \\d+ failed.*"), "no step threw: " + lines(printed, "] step"));
            // Only the screenshots taken during this run are compared, in order, against the
            // expected names.
            List<String> shots = class_318.taken().subList(shotsBefore, class_318.taken().size());
            assertEquals(List.of("gc_m01_bubble.png", "gc_m02_machines.png", "gc_m03_gui_circuit_fabricator.png",
                    "gc_m03_gui_electric_furnace.png", "gc_m03_gui_basic_solar_panel.png", "gc_m03_gui_energy_storage_module.png",
                    "gc_m03_gui_oxygen_distributor.png", "gc_m03_gui_oxygen_sealer.png", "gc_m04_sealed_room.png"), shots);

            // What its commands built on the moon: floor, hollow tin room with the sealer, machines with their slots filled.
            class_3218 moon = p.method_5682().method_3847(Planets.MOON_KEY);
            assertTrue(moon.method_8320(new class_2338(-12, 99, 12)).method_27852(GCBlocks.MOON_ROCK));
            assertTrue(moon.method_8320(new class_2338(4, 104, 2)).method_27852(GCBlocks.TIN_DECORATION_BLOCK));
            assertTrue(moon.method_8320(new class_2338(6, 102, 0)).method_26215(), "the room is hollow");
            MachineBlockEntity sealer = (MachineBlockEntity) moon.method_8321(new class_2338(6, 100, 0));
            assertTrue(sealer.method_5438(0).method_31574(GCItems.INFINITE_BATTERY));
            MachineBlockEntity fabricator = (MachineBlockEntity) moon.method_8321(new class_2338(-2, 100, -8));
            assertTrue(fabricator.method_5438(0).method_31574(GCItems.INFINITE_BATTERY));
            assertTrue(fabricator.method_5438(6).method_31574(GCItems.BASIC_WAFER), "the filled-in fabricator made a wafer");
            // Its last command put the player outside the bubble, in survival.
            assertEquals(moon, p.method_37908());
            assertEquals(-6.0, p.method_23317(), 1e-6);
            assertFalse(p.method_7337() || p.method_7325(), "survival");
        } finally {
            // Sets these gamerules to true, clears the effect and restores the player, whether or
            // not the assertions passed.
            TestHost.command("gamerule sendCommandFeedback true");
            TestHost.command("gamerule doMobSpawning true");
            TestHost.command("effect clear @s minecraft:night_vision");
            p.method_31548().field_7545 = slot;
            times.forEach(class_3218::setTimeOfDay);
            p.method_6033(p.method_6063());
            ClientStartTest.restore();
            p.method_24830(onGround);
        }
    }

    /**
     * Every write goes to a first and then to b, so the console and the captured log receive the
     * same bytes.
     */
    private static OutputStream tee(OutputStream a, OutputStream b) {
        return new OutputStream() {
            @Override
            public void write(int x) throws IOException {
                a.write(x);
                b.write(x);
            }

            @Override
            public void write(byte[] data, int off, int len) throws IOException {
                a.write(data, off, len);
                b.write(data, off, len);
            }
        };
    }

    /**
     * Splits on "\n" and keeps each whole line that contains part anywhere.
     */
    private static List<String> lines(String text, String part) {
        List<String> found = new ArrayList<>();
        for (String l : text.split("\n")) if (l.contains(part)) found.add(l);
        return found;
    }
}
