// Stand-in for Minecraft's MinecraftServer: worlds by key, players, game rules, commands and the tick counter.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1267;
import net.minecraft.class_1863;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_5455;

public class MinecraftServer {
    private static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger("MinecraftServer");
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_1928 gameRules = new class_1928();
    private final class_3324 playerManager = new class_3324(this);
    private final long seed;
    private class_2170 commandManager;
    private final class_5455.Store registries = new class_5455.Store();
    private final class_1863 recipeManager = new class_1863();
    private class_1267 difficulty = class_1267.field_5802;
    private int ticks;
    private final java.util.concurrent.ConcurrentLinkedQueue<Runnable> tasks = new java.util.concurrent.ConcurrentLinkedQueue<>();

    /** Runs a task on the server thread: queued tasks run at the start of the next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    public MinecraftServer(long seed) { this.seed = seed; }

    private final java.util.Set<String> operators = new java.util.HashSet<>();

    public long seed() { return seed; }

    public void addOperator(String name) { operators.add(name); }

    /** 4 for an operator, 0 for everyone else. */
    public int getPermissionLevel(String name) { return operators.contains(name) ? 4 : 0; }

    public void addWorld(class_3218 world) { worlds.put(world.method_27983(), world); }

    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }

    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }

    public Iterable<class_3218> method_3738() { return worlds.values(); }

    public class_5455.Store method_30611() { return registries; }

    public class_1863 method_3772() { return recipeManager; }

    public class_1267 method_3722() { return difficulty; }

    public class_3324 method_3760() { return playerManager; }

    public class_1928 method_3767() { return gameRules; }

    public int method_3780() { return ticks; }

    public class_2170 method_3734() {
        if (commandManager == null) commandManager = new class_2170(class_2170.class_5364.field_25419);
        return commandManager;
    }

    /** One tick of every world in load order; the caller fires the server tick events around it. */
    public void tickWorlds() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            // A failing task is logged and the server goes on, as the game's task executor does.
            try {
                task.run();
            } catch (Exception e) {
                LOGGER.error("Error executing task on Server thread", e);
            }
        }
        ticks++;
        // The keep-ticking check is always true here; Minecraft passes one that lets a world stop
        // early when the tick runs out of time.
        for (class_3218 w : worlds.values()) w.method_18765(() -> true);
    }

}
