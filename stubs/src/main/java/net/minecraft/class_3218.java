// Stand-in for Minecraft's ServerWorld (intermediary class_3218): a world of the server that ticks blocks, entities, time and weather.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5281 {
    private final MinecraftServer server;
    private final long seed;
    private final class_3215 chunkManager;
    private final class_26 persistentStateManager;
    private final List<class_3222> players = new ArrayList<>();
    private final java.util.Map<class_3222, java.util.Set<class_1297>> tracked = new java.util.IdentityHashMap<>();
    private final it.unimi.dsi.fastutil.longs.LongSet forcedChunks = new it.unimi.dsi.fastutil.longs.LongOpenHashSet();
    /** Host: the client's view of this world, while the client player is in it. */
    class_638 clientView;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_2794 generator, int bottomY, int height, long seed) {
        super(key, false, bottomY, height, seed);
        this.server = server;
        this.seed = seed;
        this.chunkManager = new class_3215(this, generator);
        this.persistentStateManager = new class_26(server.method_30611());
    }

    public MinecraftServer method_8503() { return server; }

    @Override
    public class_3218 method_8410() { return this; }

    public long method_8412() { return seed; }

    /** The biome at a position, from the generator's biome source (null when it has none). */
    public class_6880<class_1959> method_23753(class_2338 pos) {
        class_1966 source = chunkManager.method_12129().method_12098();
        return source == null ? null : source.method_38109(pos.method_10263() >> 2, pos.method_10264() >> 2, pos.method_10260() >> 2, new class_6544.class_6552(seed));
    }

    /** Every entity of this world (ServerWorld.iterateEntities). */
    public Iterable<class_1297> method_27909() { return new ArrayList<>(entities); }

    public class_3215 method_14178() { return chunkManager; }

    public class_26 method_17983() { return persistentStateManager; }

    @Override
    public class_1928 method_8450() { return server.method_3767(); }

    @Override
    protected class_2818 createChunk(int cx, int cz) { return chunkManager.generate(cx, cz); }

    @Override
    public List<class_3222> method_18456() { return players; }

    public void addPlayer(class_3222 player) {
        if (!players.contains(player)) players.add(player);
        method_8649(player);
    }

    public void removePlayer(class_3222 player) {
        players.remove(player);
        entities.remove(player);
    }

    @Override
    public class_5455 method_30349() { return server.method_30611(); }

    @Override
    public class_1267 method_8407() { return server.method_3722(); }

    /** Particles are not drawn; returns how many players were close enough (32 blocks) to be sent them. */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int n = 0;
        for (class_3222 p : players) if (p.method_5649(x, y, z) < 32.0 * 32.0) n++;
        return n;
    }

    public class_1297 method_14190(java.util.UUID uuid) {
        for (class_1297 e : entities) if (!e.method_31481() && e.method_5667().equals(uuid)) return e;
        return null;
    }

    public void method_30771(class_1297 entity) {
        method_8649(entity);
        for (class_1297 passenger : entity.method_5685()) method_30771(passenger);
    }

    /** updateListeners: a block entity's update packet goes to the client's view of this world (the players watching the chunk). */
    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        class_2586 be = method_8321(pos);
        if (clientView != null && be != null && be.method_38235() instanceof class_2622 packet) clientView.receive(packet);
    }

    /** The world spawn: the top of the column at 0, 0. */
    public class_2338 method_43126() {
        // The game reads a stored spawn point from the world properties instead.
        return new class_2338(0, method_8500(class_2338.field_10980).method_12005(class_2902.class_2903.field_13197, 0, 0) + 1, 0);
    }

    public it.unimi.dsi.fastutil.longs.LongSet method_17984() { return forcedChunks; }

    /**
     * Loads the chunk at once and never unloads it; the game adds or removes a forced ticket.
     */
    public boolean method_17988(int cx, int cz, boolean forced) {
        long k = class_1923.method_8331(cx, cz);
        boolean changed = forced ? forcedChunks.add(k) : forcedChunks.remove(k);
        if (forced) method_8497(cx, cz);
        return changed;
    }

    /** One world tick: time, weather, scheduled ticks, random ticks, block entities, entities. */
    public void method_18765(java.util.function.BooleanSupplier shouldKeepTicking) {
        properties.time++;
        for (class_3222 p : new ArrayList<>(players)) loadAround(p);
        if (method_8450().method_8355(class_1928.field_19396)) properties.timeOfDay++;
        while (!scheduledTicks.isEmpty() && scheduledTicks.peek().triggerTime() <= method_8510()) {
            ScheduledTick t = scheduledTicks.poll();
            class_2680 state = method_8320(t.pos());
            if (state.method_27852(t.block())) state.method_26199(this, t.pos(), field_9229);
        }
        int speed = method_8450().method_8356(class_1928.field_19399);
        if (speed > 0) {
            // Blocks tick randomly only in the chunks whose centre a player (not a spectator) is within 128 blocks of, as in the game.
            java.util.Set<class_2818> near = new java.util.LinkedHashSet<>();
            for (class_3222 p : players) {
                if (p.method_7325()) continue;
                for (int cx = (p.method_31477() >> 4) - 8; cx <= (p.method_31477() >> 4) + 8; cx++)
                    for (int cz = (p.method_31479() >> 4) - 8; cz <= (p.method_31479() >> 4) + 8; cz++) {
                        class_2818 c = loadedChunk(class_1923.method_8331(cx, cz));
                        double dx = (cx << 4) + 8 - p.method_23317(), dz = (cz << 4) + 8 - p.method_23321();
                        if (c != null && dx * dx + dz * dz < 128 * 128) near.add(c);
                    }
            }
            for (class_2818 chunk : near) {
                class_1923 cp = chunk.method_12004();
                class_2826[] sections = chunk.method_12006();
                for (int si = 0; si < sections.length; si++) {
                    if (sections[si].method_38292()) continue;
                    for (int n = 0; n < speed; n++) {
                        int x = field_9229.method_43048(16), y = field_9229.method_43048(16), z = field_9229.method_43048(16);
                        class_2680 state = sections[si].method_12254(x, y, z);
                        // Fluid states get no random tick here; the game also ticks fluids that
                        // take random ticks.
                        if (state.method_26229()) {
                            class_2338 p = new class_2338(cp.method_8326() + x, bottomY + (si << 4) + y, cp.method_8328() + z);
                            state.method_26198(this, p, field_9229);
                        }
                    }
                }
            }
        }
        tickBlockEntitiesAndEntities();
        updateTracking();
    }

    /** Loads the chunks within the view distance of the player, as the game's chunk map keeps them around each player. */
    void loadAround(class_3222 player) {
        int view = server.method_3760().method_14568();
        int cx = player.method_31477() >> 4, cz = player.method_31479() >> 4;
        for (int dx = -view; dx <= view; dx++)
            for (int dz = -view; dz <= view; dz++) method_8497(cx + dx, cz + dz);
    }

    /** The entity tracker: once each time an entity comes into a player's view distance, onStartedTrackingBy and START_TRACKING; onStoppedTrackingBy when it leaves, is removed or the player goes. */
    private void updateTracking() {
        tracked.entrySet().removeIf(t -> {
            if (players.contains(t.getKey())) return false;
            for (class_1297 e : t.getValue()) e.method_5742(t.getKey());
            return true;
        });
        for (class_3222 p : players) {
            java.util.Set<class_1297> seen = tracked.computeIfAbsent(p, k -> java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>()));
            seen.removeIf(e -> {
                if (!e.method_31481() && net.fabricmc.fabric.api.networking.v1.PlayerLookup.tracks(p, e)) return false;
                e.method_5742(p);
                return true;
            });
            for (class_1297 e : new ArrayList<>(entities)) {
                if (!e.method_31481() && !seen.contains(e) && net.fabricmc.fabric.api.networking.v1.PlayerLookup.tracks(p, e)) {
                    seen.add(e);
                    e.method_5837(p);
                    net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents.START_TRACKING.invoker().onStartTracking(e, p);
                }
            }
        }
    }
}
