// Host server loop (not a stand-in for a Minecraft class): builds the server and its worlds, joins the operator player, ticks and runs commands.
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1802;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2591;
import net.minecraft.class_3612;
import net.minecraft.class_3917;
import net.minecraft.class_3956;
import net.minecraft.class_1959;
import net.minecraft.class_2378;
import net.minecraft.class_2975;
import net.minecraft.class_5455;
import net.minecraft.class_6796;
import net.minecraft.class_8110;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class HostServer {

    /** Saved persistent-state NBT of each run directory and world, kept for the JVM's run so a server started again reads it back. */
    private static final Map<String, Map<String, Map<String, net.minecraft.class_2487>>> SAVES = new HashMap<>();

    private final Path runDir;
    private final MinecraftServer server;
    private class_3222 player;

    private HostServer(Path runDir, MinecraftServer server) {
        this.runDir = runDir;
        this.server = server;
    }

    /** The game's Bootstrap: loads the vanilla blocks, fluids, block-entity types, items, recipe types and serializers, screen-handler types. */
    public static void bootstrap() {
        // The whole effect is loading and initialising these seven classes by reading one static
        // field of each; nothing else of the game's bootstrap runs.
        Object[] touched = {class_2246.field_10124, class_3612.field_15906, class_2591.field_11914, class_1802.field_8162,
                class_3956.field_17545, class_1865.field_9035, class_3917.field_17326};
    }

    public static HostServer start(Path runDir, String playerName) {
        bootstrap();
        // One fixed world seed, so every start (and every test run) generates the same worlds.
        MinecraftServer server = new MinecraftServer(20241212L);
        HostServer host = new HostServer(runDir, server);
        HostFlatGenerator.register();
        loadDataRegistries(server.method_30611());
        // The overworld always comes from this code, a flat world from -64 with height 384, and
        // any overworld dimension JSON is skipped below, whereas the game reads the overworld's
        // generator from its data.
        server.addWorld(new class_3218(server, class_1937.field_25179, HostFlatGenerator.overworld(), -64, 384, server.seed()));
        TreeMap<class_2960, JsonObject> dims = readDataJson("dimension");
        for (var e : dims.entrySet()) {
            class_2960 id = e.getKey();
            if (id.equals(class_2960.method_60656("overworld"))) continue;
            JsonObject json = e.getValue();
            class_2794 generator = decodeGenerator(json.getAsJsonObject("generator"));
            int minY = 0, height = 256;
            // A dimension JSON without "type" falls back to its own id, and a dimension type that
            // cannot be found keeps min Y 0 and height 256; in the game, "type" is required and an
            // unknown type fails to load.
            class_2960 typeId = json.has("type") ? class_2960.method_60654(json.get("type").getAsString()) : id;
            JsonObject type = readJson("data/" + typeId.method_12836() + "/dimension_type/" + typeId.method_12832() + ".json");
            if (type != null) {
                minY = type.get("min_y").getAsInt();
                height = type.get("height").getAsInt();
            }
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, id);
            server.addWorld(new class_3218(server, key, generator, minY, height, server.seed()));
        }
        Map<String, Map<String, net.minecraft.class_2487>> saves = SAVES.computeIfAbsent(runDir.toAbsolutePath().toString(), k -> new HashMap<>());
        for (class_3218 world : server.method_3738()) {
            Map<String, net.minecraft.class_2487> saved = saves.get(world.method_27983().method_29177().toString());
            if (saved != null) world.method_17983().savedData().putAll(saved);
        }
        server.method_3734();
        for (class_3218 world : server.method_3738()) ServerWorldEvents.LOAD.invoker().onWorldLoad(server, world);
        host.join(playerName);
        return host;
    }

    private void join(String name) {
        class_3218 overworld = server.method_30002();
        server.addOperator(name);
        class_3222 p = new class_3222(server, overworld, name);
        class_2338 spawn = overworld.method_43126();
        p.method_5814(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5);
        server.method_3760().addPlayer(p);
        overworld.addPlayer(p);
        this.player = p;
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(p), payload -> ServerPlayNetworking.send(p, payload), server);
    }

    /** Loads the data-driven registries from data JSON: biomes, configured then placed features, damage types. */
    private static void loadDataRegistries(class_5455.Store store) {
        class_5455.setCurrent(store);
        loadRegistry(store, "worldgen/biome", class_1959.CODEC);
        loadRegistry(store, "worldgen/configured_feature", class_2975.CODEC);
        loadRegistry(store, "worldgen/placed_feature", class_6796.CODEC);
        loadRegistry(store, "damage_type", class_8110.CODEC);
    }

    private static <E> void loadRegistry(class_5455.Store store, String path, Codec<E> codec) {
        class_5321<class_2378<E>> key = class_5321.method_29180(class_2960.method_60656(path));
        store.getOrCreate(key);
        for (var e : readDataJson(path).entrySet()) {
            E value = codec.parse(JsonOps.INSTANCE, e.getValue()).getOrThrow();
            store.register(key, e.getKey(), value);
        }
    }

    private static class_2794 decodeGenerator(JsonObject json) {
        class_2960 type = class_2960.method_60654(json.get("type").getAsString());
        MapCodec<? extends class_2794> codec = class_7923.field_41157.method_10223(type);
        if (codec == null) throw new IllegalStateException("no chunk generator codec registered under " + type);
        return codec.codec().parse(JsonOps.INSTANCE, json).getOrThrow();
    }

    public MinecraftServer server() { return server; }

    public class_3222 player() { return player; }

    public Path runDir() { return runDir; }

    /** One full server tick: START_SERVER_TICK, every world's tick, END_SERVER_TICK. */
    public void tick() {
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(server);
        ServerPlayNetworking.runQueued();
        server.tickWorlds();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        // The client answers the death screen with a respawn request; the host does so right away.
        if (player.method_29504()) player = server.method_3760().method_14556(player, false);
    }

    /** Runs one command line as the player; feedback goes to the player's messages and is printed. */
    public int command(String line) {
        class_3218 world = (class_3218) player.method_37908();
        class_2168 source = new class_2168(server, player, world, player.method_19538(), server.getPermissionLevel(player.method_5477().getString()), player.method_5477().getString());
        return server.method_3734().method_44252(source, line);
    }

    /** Saves every world's persistent state (the game does this on stop and autosave). */
    public void save() {
        Map<String, Map<String, net.minecraft.class_2487>> saves = SAVES.computeIfAbsent(runDir.toAbsolutePath().toString(), k -> new HashMap<>());
        for (class_3218 world : server.method_3738()) {
            world.method_17983().method_125();
            saves.put(world.method_27983().method_29177().toString(), new HashMap<>(world.method_17983().savedData()));
        }
    }

    public void stop() {
        save();
        ServerPlayNetworking.forget(player);
        server.method_3760().removePlayer(player);
        ((class_3218) player.method_37908()).removePlayer(player);
    }

    // ---- class-path JSON ----

    private static JsonObject readJson(String resource) {
        try (InputStream in = HostServer.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) return null;
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }

    /** Every data/<namespace>/<path>/<name>.json on the class path (directories and jars), keyed by namespace:name. */
    static TreeMap<class_2960, JsonObject> readDataJson(String path) {
        TreeMap<class_2960, JsonObject> out = new TreeMap<>(java.util.Comparator.comparing(class_2960::toString));
        String prefix = "data/";
        String suffix = "/" + path + "/";
        try {
            Enumeration<URL> urls = HostServer.class.getClassLoader().getResources("data");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                List<String> entries = new ArrayList<>();
                if (url.getProtocol().equals("file")) {
                    Path root = Path.of(url.toURI());
                    try (Stream<Path> s = Files.walk(root)) {
                        s.filter(Files::isRegularFile).forEach(f -> entries.add(prefix + root.relativize(f).toString().replace('\\', '/')));
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                        String n = en.nextElement().getName();
                        if (n.startsWith(prefix) && !n.endsWith("/")) entries.add(n);
                    }
                }
                for (String n : entries) {
                    if (!n.endsWith(".json")) continue;
                    int slash = n.indexOf('/', prefix.length());
                    if (slash < 0 || !n.startsWith(suffix, slash)) continue;
                    String rest = n.substring(slash + suffix.length(), n.length() - 5);
                    // Files in subfolders are skipped, so a file such as
                    // data/ns/worldgen/biome/a/b.json gives no entry, unlike the game's
                    // registries, which load it as ns:a/b.
                    if (rest.contains("/")) continue;
                    class_2960 id = class_2960.method_60655(n.substring(prefix.length(), slash), rest);
                    // When two class-path roots hold the same id, the first one listed by
                    // getResources is kept, unlike the game's data packs, where a later pack
                    // overrides an earlier one.
                    if (out.containsKey(id)) continue;
                    JsonObject json = readJson(n);
                    if (json != null) out.put(id, json);
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("cannot list data/*/" + path, e);
        }
        return out;
    }
}
