// Host start, part 4 (not a stand-in for a Minecraft class): the host's main. It finds the mods through their
// fabric.mod.json, calls their entrypoints by name (main; with --client also client and emi), starts the server
// stand-in, joins one player, ticks at 20 per second and runs each '/' line of standard input as that player's command.
// Usage: host.Main [--client] [player name]
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Main {
    /** The host client when started with --client, else null. */
    static HostClient hostClient;

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        boolean client = false;
        String name = "Player";
        for (String a : args) {
            if (a.equals("--client")) client = true;
            else name = a;
        }
        run(boot(client, name));
    }

    /** Loads the mods, calls their entrypoints and starts the server (and with client the host client). */
    public static HostServer boot(boolean client, String playerName) throws Exception {
        if (!HostAgent.active())
            System.out.println("[host] warning: started without the host agent (-javaagent:stubs.jar); mixins are not applied");
        List<JsonObject> mods = HostAgent.readModJsons(Main.class.getClassLoader());
        for (JsonObject mod : mods)
            System.out.println("[host] found mod " + mod.get("id").getAsString() + " " + mod.get("version").getAsString());
        // The game loads its own content before any mod initialiser runs.
        HostServer.bootstrap();
        List<String> kinds = new ArrayList<>(List.of("main"));
        if (client) kinds.addAll(List.of("client", "emi"));
        for (String kind : kinds)
            for (JsonObject mod : mods) {
                JsonObject entry = mod.getAsJsonObject("entrypoints");
                if (entry == null || !entry.has(kind)) continue;
                // Fabric Loader also accepts an entrypoint given as an object with adapter and
                // value. Here only plain class-name strings work, and getAsString throws on an
                // object.
                for (JsonElement e : entry.getAsJsonArray(kind)) callEntrypoint(kind, e.getAsString());
            }
        HostServer server = HostServer.start(Path.of(System.getProperty("user.dir")), playerName);
        System.out.println("[host] server started; " + playerName + " joined");
        if (client) {
            hostClient = HostClient.start(server);
            System.out.println("[host] client started");
        }
        return server;
    }

    private static void callEntrypoint(String kind, String className) throws Exception {
        Class<?> type;
        try {
            type = Class.forName(className);
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            // Fabric Loader stops with an error when an entrypoint class is missing. Here the
            // entrypoint is only reported and skipped.
            System.out.println("[host] entrypoint " + kind + ": " + className + " is not there yet");
            return;
        }
        Object instance = type.getDeclaredConstructor().newInstance();
        switch (kind) {
            case "main" -> type.getMethod("onInitialize").invoke(instance);
            case "client" -> type.getMethod("onInitializeClient").invoke(instance);
            default -> {
                // EMI hands its registry to the plugin's register method.
                for (Method m : type.getMethods())
                    if (m.getName().equals("register") && m.getParameterCount() == 1) {
                        Class<?> registry = Class.forName("host.HostEmiRegistry");
                        m.invoke(instance, registry.getDeclaredConstructor().newInstance());
                    }
            }
        }
        System.out.println("[host] entrypoint " + kind + ": " + className + " initialised");
    }

    /** Ticks the server at 20 per second and runs standard input's '/' lines as the player's commands. */
    public static void run(HostServer server) throws Exception {
        ConcurrentLinkedQueue<String> lines = new ConcurrentLinkedQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line.trim());
            } catch (Exception ignored) {
                // end of input
            }
            lines.add("/stop");
        }, "stdin");
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime();
        while (true) {
            for (String line; (line = lines.poll()) != null; ) {
                if (!line.startsWith("/")) continue;
                if (line.equals("/stop")) {
                    server.stop();
                    System.out.println("[host] stopped");
                    return;
                }
                // With --client, command lines go through the client (its client commands first).
                if (hostClient != null) hostClient.command(line.substring(1));
                else {
                    server.command(line.substring(1));
                    printSent(server);
                }
            }
            server.tick();
            if (hostClient == null) printSent(server);
            else {
                hostClient.tick();
                if (hostClient.stopRequested()) lines.add("/stop");
            }
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
        }
    }

    /**
     * Without a client, what the server sent the player is printed, so a command that only sends
     * a payload (such as /dimensiontp) shows its answer too.
     */
    private static void printSent(HostServer server) {
        List<?> got = net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.received(server.player());
        for (Object payload : got) System.out.println("[to " + server.player().method_5477().getString() + "] " + payload);
        got.clear();
    }
}
