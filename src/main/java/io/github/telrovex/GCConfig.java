package io.github.telrovex;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** Gameplay config (config/galacticraft.json). */
public final class GCConfig {
    public boolean oxygenRequired = true;
    /**
     * Ticks between oxygen drain steps.
     */
    public int oxygenDrainTicks = 9;
    /** Meteor spawn rate multiplier. */
    public double meteorSpawnMod = 1.0;
    /** Whether meteors damage blocks. */
    public boolean meteorBlockDamage = false;
    /** Whether moon villages generate. */
    public boolean moonVillages = true;
    public boolean hardMode = false;
    /** Whether space stations are enabled. */
    public boolean spaceStationsEnabled = true;
    /** Global rocket fuel-cost multiplier. */
    public double rocketFuelFactor = 1.0;
    /** Max Astro-Miners a player may own. */
    public int astroMinersMax = 4;

    /**
     * Holds defaults until load() succeeds; load() replaces the whole object rather than
     * individual fields.
     */
    private static GCConfig instance = new GCConfig();

    public static GCConfig get() { return instance; }

    public static void load() {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        Path file = FabricLoader.getInstance().getConfigDir().resolve("galacticraft.json");
        if (Files.exists(file)) {
            try (Reader r = Files.newBufferedReader(file)) {
                GCConfig c = gson.fromJson(r, GCConfig.class);
                // An empty file parses to null and keeps the defaults.
                if (c != null) instance = c;
            } catch (IOException | RuntimeException e) {
                Galacticraft.LOGGER.warn("Could not read {}, using defaults", file, e);
                return;
            }
        }
        // Write back, unless reading failed, so new keys appear in the file with their current values.
        try {
            Files.createDirectories(file.getParent());
            try (Writer w = Files.newBufferedWriter(file)) {
                gson.toJson(instance, w);
            }
        } catch (IOException e) {
            Galacticraft.LOGGER.warn("Could not write {}", file, e);
        }
    }

    private GCConfig() {
    }
}
