// Stand-in for Fabric Loader's FabricLoader: game/config directories, side and loaded mods of this run.
package net.fabricmc.loader.api;

import net.fabricmc.api.EnvType;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.Set;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    /**
     * SERVER until set; Fabric Loader fixes the side at launch.
     */
    private EnvType environmentType = EnvType.SERVER;
    private final Set<String> loadedMods = new LinkedHashSet<>();

    private FabricLoader() {}

    public static FabricLoader getInstance() { return INSTANCE; }

    /** The run directory: the JVM's working directory. */
    public Path getGameDir() { return Paths.get(System.getProperty("user.dir")).toAbsolutePath(); }

    public Path getConfigDir() { return getGameDir().resolve("config"); }

    public EnvType getEnvironmentType() { return environmentType; }

    /** Host start: set the side (CLIENT with --client). */
    public void setEnvironmentType(EnvType type) { this.environmentType = type; }

    public boolean isModLoaded(String id) { return loadedMods.contains(id); }

    /** Host start: record a mod id read from a fabric.mod.json. */
    public void addLoadedMod(String id) { loadedMods.add(id); }
}
