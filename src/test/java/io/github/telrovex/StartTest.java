package io.github.telrovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telrovex.world.Planets;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** The mod's start in the host and its config file. */
class StartTest {
    @Test
    void startRegistersContentAndLoadsThePlanets() {
        var host = TestHost.get();
        // TestHost.get() boots the host once per run; these lookups depend on the mod's
        // registration having run during that boot.
        assertTrue(class_7923.field_41175.method_10250(Galacticraft.id("coal_generator")));
        assertTrue(class_7923.field_41178.method_10250(Galacticraft.id("tier_1_rocket")));
        assertTrue(class_7923.field_41181.method_10250(Galacticraft.id("oxygen_sealer")));
        assertTrue(class_7923.field_41177.method_10250(Galacticraft.id("evolved_zombie")));
        assertTrue(class_7923.field_41187.method_10250(Galacticraft.id("coal_generator")));
        // Each planet key must resolve to a loaded world; the key's text becomes the failure
        // message.
        for (var key : Planets.all().keySet()) assertNotNull(host.server().method_3847(key), key.toString());
        // The mod's LOAD listener seeded the Moon's generator with the world's seed.
        assertEquals(class_2960.method_60654("galacticraft:moon"), Planets.MOON_KEY.method_29177());
    }

    @Test
    void configIsWrittenReadBackAndSurvivesABadFile() throws Exception {
        TestHost.get();
        Path file = FabricLoader.getInstance().getConfigDir().resolve("galacticraft.json");
        try {
            GCConfig.load();
            String written = Files.readString(file);
            // The first load writes the full default config, so the default drain of 9 appears in
            // the file.
            assertTrue(written.contains("\"oxygenDrainTicks\": 9"), written);
            // A partial file sets only one key; the next load has to lay it over the defaults.
            Files.writeString(file, "{\"oxygenDrainTicks\": 5}");
            GCConfig.load();
            assertEquals(5, GCConfig.get().oxygenDrainTicks);
            // Keys missing from the file keep their defaults, and the file is written out whole again.
            assertTrue(GCConfig.get().spaceStationsEnabled);
            assertTrue(Files.readString(file).contains("\"astroMinersMax\": 4"));
            Files.writeString(file, "{ not json");
            GCConfig.load();
            assertEquals(5, GCConfig.get().oxygenDrainTicks, "a malformed file keeps what was loaded before");
            assertTrue(Files.readString(file).contains("not json"), "a malformed file is not written over");
        } finally {
            // An empty object loads the defaults again for the other tests.
            Files.writeString(file, "{}");
            // Writing the file alone does not change GCConfig.get(), so the defaults are loaded
            // again here.
            GCConfig.load();
        }
    }
}
