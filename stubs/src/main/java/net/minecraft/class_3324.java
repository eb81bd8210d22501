// Stand-in for Minecraft's PlayerManager (intermediary class_3324): the server's joined players and view distance.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private int viewDistance = 10;

    public class_3324(MinecraftServer server) { this.server = server; }

    public List<class_3222> method_14571() { return players; }

    public class_3222 method_14566(String name) {
        for (class_3222 p : players) if (p.method_5477().getString().equals(name)) return p;
        return null;
    }

    public int method_14568() { return viewDistance; }

    /**
     * Replaces a player with a new one at his respawn point when both its blocks are free, else at the world spawn:
     * attachments and the respawn point copied, COPY_FROM then AFTER_RESPAWN fired. The old player leaves his vehicle.
     */
    public class_3222 method_14556(class_3222 old, boolean alive) {
        class_3218 world = alive ? old.method_51469() : server.method_30002();
        class_2338 spawn = world.method_43126();
        class_243 at = new class_243(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5);
        class_2338 point = old.method_26280();
        class_3218 pointWorld = point == null ? null : server.method_3847(old.method_26281());
        // Only these two free blocks are checked; unless the spawn is forced, the game needs a bed
        // or a charged respawn anchor there.
        if (pointWorld != null && free(pointWorld, point) && free(pointWorld, point.method_10084())) {
            world = pointWorld;
            at = new class_243(point.method_10263() + 0.5, point.method_10264() + 0.1, point.method_10260() + 0.5);
        }
        class_3222 fresh = new class_3222(server, world, old.method_5477().getString());
        net.fabricmc.fabric.api.attachment.v1.AttachmentTarget.copyOnRespawn(old, fresh, alive);
        fresh.method_26284(old.method_26281(), point, old.spawnAngle, old.spawnForced, false);
        net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(old, fresh, alive);
        old.method_5848();
        old.method_51469().removePlayer(old);
        fresh.method_33574(at);
        int i = players.indexOf(old);
        if (i >= 0) players.set(i, fresh); else players.add(fresh);
        world.addPlayer(fresh);
        net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, fresh, alive);
        return fresh;
    }

    /** A block a player may respawn in: neither solid nor a liquid. */
    private static boolean free(class_3218 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        return !state.method_51367() && state.method_26227().method_15769();
    }

    public void addPlayer(class_3222 player) { if (!players.contains(player)) players.add(player); }

    public void removePlayer(class_3222 player) { players.remove(player); }
}
