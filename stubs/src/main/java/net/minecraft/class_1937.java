// Stand-in for Minecraft's World (intermediary class_1937): chunks of block states, block entities, entities, time, weather and explosions.
package net.minecraft;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class class_1937 implements class_1936, AutoCloseable {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));

    public final boolean field_9236;
    public final class_5819 field_9229;
    protected final class_5321<class_1937> key;
    protected final int bottomY;
    protected final int height;
    protected final Map<Long, class_2818> chunks = new it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    protected final List<TickingBlockEntity> blockEntityTickers = new ArrayList<>();
    protected final List<class_1927> explosions = new ArrayList<>();
    protected final Properties properties = new Properties();

    protected class_1937(class_5321<class_1937> key, boolean isClient, int bottomY, int height, long seed) {
        this.key = key;
        this.field_9236 = isClient;
        this.bottomY = bottomY;
        this.height = height;
        this.field_9229 = class_5819.method_43049(seed);
    }

    /** Time, time of day and weather values of this world. */
    public static final class Properties implements class_5217 {
        long time;
        long timeOfDay;
        boolean raining;
        boolean thundering;

        @Override
        public long method_217() { return timeOfDay; }
    }

    public enum class_7867 {
        /**
         * Two source types in this stub, where Minecraft's enum has five.
         */
        field_40888, field_40891
    }

    record ScheduledTick(class_2338 pos, class_2248 block, long triggerTime, long order) implements Comparable<ScheduledTick> {
        @Override
        public int compareTo(ScheduledTick o) {
            int c = Long.compare(triggerTime, o.triggerTime);
            return c != 0 ? c : Long.compare(order, o.order);
        }
    }

    protected final java.util.PriorityQueue<ScheduledTick> scheduledTicks = new java.util.PriorityQueue<>();
    private long tickOrder;
    private class_8109 damageSources;

    record TickingBlockEntity(class_2586 blockEntity, class_5558<class_2586> ticker) { }

    public class_5321<class_1937> method_27983() { return key; }

    public class_5819 method_8409() { return field_9229; }

    @Override
    public class_5217 method_8401() { return properties; }

    @Override
    public int method_31605() { return height; }

    @Override
    public int method_31607() { return bottomY; }

    public abstract class_1928 method_8450();

    public abstract net.minecraft.server.MinecraftServer method_8503();

    public abstract class_5455 method_30349();

    public class_1863 method_8433() { return method_8503().method_3772(); }

    public abstract class_1267 method_8407();

    public class_1266 method_8404(class_2338 pos) {
        // Inhabited time is always 0 here, unlike Minecraft, which reads it from the chunk at the
        // position when that chunk is loaded, so regional difficulty never grows with time spent
        // there.
        return new class_1266(method_8407(), method_8532(), 0L, method_30272());
    }

    /** Moon size by phase: full 1.0 down to new 0.0 and back. */
    public float method_30272() {
        int phase = (int) (method_30271() / 24000L % 8L + 8L) % 8;
        return new float[] {1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F}[phase];
    }

    /** Game events feed sculk sensors and similar listeners, which the stand-in does not have. */
    public void method_33596(class_1297 entity, class_6880<class_5712> event, class_2338 pos) { }

    public int method_8624(class_2902.class_2903 type, int x, int z) {
        // Outside the world limits this gives the bottom Y, where Minecraft gives sea level plus
        // one; an unbuilt chunk is built and sampled, where Minecraft gives the bottom Y without
        // loading it.
        if (x < -30000000 || z < -30000000 || x >= 30000000 || z >= 30000000) return method_31607();
        return method_8497(x >> 4, z >> 4).method_12005(type, x & 15, z & 15) + 1;
    }

    public class_2338 method_8598(class_2902.class_2903 type, class_2338 pos) {
        return new class_2338(pos.method_10263(), method_8624(type, pos.method_10263(), pos.method_10260()), pos.method_10260());
    }

    public class_8109 method_48963() {
        if (damageSources == null) damageSources = new class_8109(method_30349());
        return damageSources;
    }

    /** Entity status bytes go to clients, which run handleStatus; the server stand-in has no client, so nothing is sent. */
    public void method_8421(class_1297 entity, byte status) { }

    // ---- chunks ----

    /** Builds a fresh chunk the first time it is asked for; worlds with a generator fill it. */
    protected class_2818 createChunk(int cx, int cz) { return new class_2818(this, new class_1923(cx, cz)); }

    public class_2818 method_8497(int cx, int cz) {
        long k = class_1923.method_8331(cx, cz);
        class_2818 c = chunks.get(k);
        if (c == null) {
            c = createChunk(cx, cz);
            chunks.put(k, c);
            loadPendingBlockEntities(c);
        }
        return c;
    }

    /** The finished chunk under this packed chunk position, or null when not built yet. */
    public class_2818 loadedChunk(long packedPos) { return chunks.get(packedPos); }

    public class_2818 method_8500(class_2338 pos) { return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4); }

    public class_2791 method_22350(class_2338 pos) { return method_8500(pos); }

    public boolean method_8393(int cx, int cz) { return chunks.containsKey(class_1923.method_8331(cx, cz)); }

    public boolean method_22340(class_2338 pos) { return method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4); }

    private void loadPendingBlockEntities(class_2818 chunk) {
        if (chunk.pendingBlockEntityNbt.isEmpty()) return;
        List<Map.Entry<class_2338, class_2487>> pending = new ArrayList<>(chunk.pendingBlockEntityNbt.entrySet());
        chunk.pendingBlockEntityNbt.clear();
        for (Map.Entry<class_2338, class_2487> e : pending) {
            class_2680 state = chunk.method_8320(e.getKey());
            class_2586 be = class_2586.method_11005(e.getKey(), state, e.getValue(), method_30349());
            if (be != null) method_8438(be);
        }
    }

    // ---- blocks ----

    @Override
    public class_2680 method_8320(class_2338 pos) {
        // Out-of-height positions read as plain air here, unlike Minecraft, which returns void air
        // for them.
        if (method_31606(pos.method_10264())) return class_2246.field_10124.method_9564();
        return method_8500(pos).method_8320(pos);
    }

    public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }

    public boolean method_22347(class_2338 pos) { return method_8320(pos).method_26215(); }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        if (method_31606(pos.method_10264())) return null;
        return method_8500(pos).blockEntities.get(pos);
    }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) { return method_30092(pos, state, flags, 512); }

    public boolean method_30092(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth) {
        if (method_31606(pos.method_10264())) return false;
        pos = pos.method_10062();
        class_2818 chunk = method_8500(pos);
        boolean moved = (flags & 64) != 0;
        class_2680 old = chunk.method_12010(pos, state, moved);
        if (old == null) return false;
        class_2248 oldBlock = old.method_26204();
        class_2248 newBlock = state.method_26204();
        if (!field_9236) old.method_26197(this, pos, state, moved);
        if (chunk.method_8320(pos).method_26204() != newBlock) return false;
        if (!field_9236) state.method_26182(this, pos, old, moved);
        if (state.method_31709() && newBlock instanceof class_2343 provider) {
            class_2586 be = chunk.blockEntities.get(pos);
            if (be == null || be.method_11015() || !be.method_11017().method_20526(state)) {
                be = provider.method_10123(pos, state);
                if (be != null) method_8438(be);
            } else {
                be.method_31664(state);
                refreshTicker(be);
            }
        }
        if (chunk.method_8320(pos) != state) return true;
        // Only flags 1, 16, 32 and 64 are read: flag 2 sends nothing to clients, and neither
        // comparator updates nor the prepare step for diagonal neighbours run, all of which
        // Minecraft does after a change.
        if ((flags & 1) != 0) method_8408(pos, oldBlock);
        if ((flags & 16) == 0 && maxUpdateDepth > 0) {
            int f = flags & ~(1 | 32);
            for (class_2350 dir : class_2350.values()) {
                class_2338 np = pos.method_10093(dir);
                class_2680 ns = method_8320(np);
                class_2680 updated = ns.method_26191(dir.method_10153(), state, this, np, pos);
                if (updated != ns) {
                    if (updated.method_26215() && !ns.method_26215()) method_8651(np, (f & 32) == 0, null, maxUpdateDepth - 1);
                    else method_30092(np, updated, f & ~32, maxUpdateDepth - 1);
                }
            }
        }
        return true;
    }

    public boolean method_8650(class_2338 pos, boolean move) {
        return method_8652(pos, method_8316(pos).method_15759(), 3 | (move ? 64 : 0));
    }

    public boolean method_22352(class_2338 pos, boolean drop) { return method_8651(pos, drop, null, 512); }

    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) { return method_8651(pos, drop, breaker, 512); }

    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker, int maxUpdateDepth) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        // The breaker is not passed to the drops here, unlike Minecraft, which hands it to the
        // loot context.
        if (drop && this instanceof class_3218 sw) {
            class_2248.method_9610(state, sw, pos, method_8321(pos));
        }
        return method_30092(pos, method_8316(pos).method_15759(), 3, maxUpdateDepth);
    }

    /** Tells the six neighbours that the block at {@code pos} changed. */
    public void method_8452(class_2338 pos, class_2248 sourceBlock) {
        // Runs each neighbour update at once, in down, up, north, south, west, east order;
        // Minecraft queues them through a chained updater and visits west, east, down, up, north,
        // south.
        for (class_2350 dir : class_2350.values()) method_8492(pos.method_10093(dir), sourceBlock, pos);
    }

    public void method_8408(class_2338 pos, class_2248 block) { method_8452(pos, block); }

    public void method_8492(class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos) {
        if (field_9236) return;
        method_8320(pos).method_26181(this, pos, sourceBlock, sourcePos, false);
    }

    /** No light engine: the sky is visible when no opaque block is at or above the position. */
    public boolean method_8311(class_2338 pos) {
        int x = pos.method_10263(), z = pos.method_10260();
        int top = method_8624(class_2902.class_2903.field_13194, x, z);
        class_2338.class_2339 p = new class_2338.class_2339();
        for (int y = Math.max(pos.method_10264(), method_31607()); y < top; y++) {
            if (method_8320(p.method_10103(x, y, z)).method_26225()) return false;
        }
        return true;
    }

    // ---- redstone ----

    public int method_49807(class_2338 pos, class_2350 dir) { return method_8320(pos).method_26203(this, pos, dir); }

    public int method_8488(class_2338 pos) {
        int max = 0;
        for (class_2350 dir : class_2350.values()) max = Math.max(max, method_49807(pos.method_10093(dir), dir));
        return max;
    }

    public int method_49808(class_2338 pos, class_2350 dir) {
        class_2680 state = method_8320(pos);
        int weak = state.method_26195(this, pos, dir);
        return state.method_26212(this, pos) ? Math.max(weak, method_8488(pos)) : weak;
    }

    public boolean method_49803(class_2338 pos) {
        for (class_2350 dir : class_2350.values()) if (method_49808(pos.method_10093(dir), dir) > 0) return true;
        return false;
    }

    // ---- scheduled ticks (run by the server world's tick) ----

    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        // Every call queues a tick, even when one for the same block and position is waiting, and
        // there is no priority; Minecraft keeps only the first pending tick per position and
        // block.
        scheduledTicks.add(new ScheduledTick(pos.method_10062(), block, method_8510() + delay, tickOrder++));
    }

    /**
     * Does nothing here; Minecraft passes the change to the world's listeners, which on a server
     * send it to players watching the chunk.
     */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) { }

    // ---- block entities ----

    public void method_8438(class_2586 be) {
        class_2338 pos = be.method_11016();
        if (method_31606(pos.method_10264())) return;
        // No check that the block here has a block entity, while Minecraft's chunk refuses one at
        // a position whose block has none.
        class_2818 chunk = method_8500(pos);
        class_2586 old = chunk.blockEntities.put(pos, be);
        if (old != null && old != be) old.method_11012();
        be.method_31662(this);
        be.method_10996();
        refreshTicker(be);
    }

    @SuppressWarnings("unchecked")
    private void refreshTicker(class_2586 be) {
        blockEntityTickers.removeIf(t -> t.blockEntity() == be);
        class_2680 state = be.method_11010();
        if (state.method_26204() instanceof class_2343 provider) {
            class_5558<class_2586> ticker = (class_5558<class_2586>) provider.method_31645(this, state, (class_2591<class_2586>) be.method_11017());
            if (ticker != null) blockEntityTickers.add(new TickingBlockEntity(be, ticker));
        }
    }

    public void method_8544(class_2338 pos) {
        class_2586 be = method_8500(pos).blockEntities.remove(pos);
        if (be != null) {
            be.method_11012();
            blockEntityTickers.removeIf(t -> t.blockEntity() == be);
        }
    }

    // ---- entities ----

    public boolean method_8649(class_1297 entity) {
        // Duplicates are found by this list's contains check, not by UUID as in Minecraft's entity
        // manager.
        if (entity.method_31481() || entities.contains(entity)) return false;
        entities.add(entity);
        return true;
    }

    public List<class_1297> entityList() { return entities; }

    public class_1297 method_8469(int id) {
        for (class_1297 e : entities) if (e.method_5628() == id) return e;
        return null;
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities) {
            // Ender dragon parts are not added here, unlike Minecraft, which also returns matching
            // parts of dragons in the box.
            if (e != except && !e.method_31481() && e.method_5829().method_994(box) && predicate.test(e)) out.add(e);
        }
        return out;
    }

    /** isSpaceEmpty(entity, box): no block collision shape and no collidable entity (other than the entity) intersects the box. */
    public boolean method_8587(class_1297 entity, class_238 box) {
        class_3726 ctx = entity == null ? class_3726.method_16194() : class_3726.method_16195(entity);
        for (class_2338 p : class_2338.method_10094(class_3532.method_15357(box.field_1323), class_3532.method_15357(box.field_1322), class_3532.method_15357(box.field_1321),
                class_3532.method_15357(box.field_1320), class_3532.method_15357(box.field_1325), class_3532.method_15357(box.field_1324))) {
            if (!method_22340(p)) continue;
            class_2680 state = method_8320(p);
            if (state.method_26215()) continue;
            for (class_238 sb : state.method_26194(this, p, ctx).method_1090())
                if (sb.method_989(p.method_10263(), p.method_10264(), p.method_10260()).method_994(box)) return false;
        }
        for (class_1297 other : method_8333(entity, box, e -> e.method_30948())) return false;
        return true;
    }

    public List<class_1297> method_8335(class_1297 except, class_238 box) { return method_8333(except, box, e -> !e.method_7325()); }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities) {
            if (type.isInstance(e) && !e.method_31481() && e.method_5829().method_994(box)) {
                T t = type.cast(e);
                if (predicate.test(t)) out.add(t);
            }
        }
        return out;
    }

    public abstract List<? extends class_1657> method_18456();

    // ---- time and weather ----

    public long method_8510() { return properties.time; }

    public long method_8532() { return properties.timeOfDay; }

    public void setTimeOfDay(long t) { properties.timeOfDay = t; }

    public float method_30274(float tickDelta) {
        double t = (double) method_30271() / 24000.0 - 0.25;
        double d = t - Math.floor(t);
        double e = 0.5 - Math.cos(d * Math.PI) / 2.0;
        return (float) (d * 2.0 + e) / 3.0F;
    }

    /** Day while the ambient darkness from the sky angle, rain and thunder stays under 4, as the game computes it each tick. */
    public boolean method_8530() {
        // Rain and thunder count fully the moment they are set, where Minecraft fades them in and
        // out through gradients; fixed-time dimensions, never day in Minecraft, are not told
        // apart.
        double rain = 1.0 - (properties.raining ? 5.0 : 0.0) / 16.0;
        double thunder = 1.0 - (properties.raining && properties.thundering ? 5.0 : 0.0) / 16.0;
        double sun = 0.5 + 2.0 * Math.max(-0.25, Math.min(0.25, Math.cos(method_30274(1.0F) * (Math.PI * 2))));
        int ambientDarkness = (int) ((1.0 - sun * rain * thunder) * 11.0);
        return ambientDarkness < 4;
    }

    public boolean method_8419() { return properties.raining; }

    public boolean method_8546() { return properties.thundering; }

    public void setWeather(boolean raining, boolean thundering) {
        properties.raining = raining;
        properties.thundering = thundering;
    }

    // ---- explosions ----

    public class_1927 method_8437(class_1297 entity, double x, double y, double z, float power, class_7867 sourceType) {
        return method_8537(entity, x, y, z, power, false, sourceType);
    }

    public class_1927 method_8537(class_1297 entity, double x, double y, double z, float power, boolean createFire, class_7867 sourceType) {
        class_1927 ex = new class_1927(this, entity, x, y, z, power, createFire, sourceType);
        explosions.add(ex);
        if (!field_9236) ex.explode();
        return ex;
    }

    public List<class_1927> explosions() { return explosions; }

    // ---- no-op presentation ----

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) { }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) { }

    public void method_8406(class_2394 parameters, double x, double y, double z, double vx, double vy, double vz) { }

    // ---- ticking ----

    /** Ticks block entities then entities, in the order they were added. */
    protected void tickBlockEntitiesAndEntities() {
        // Block entities tick before entities here, unlike Minecraft's server world, which ticks
        // entities first.
        for (TickingBlockEntity t : new ArrayList<>(blockEntityTickers)) {
            class_2586 be = t.blockEntity();
            if (be.method_11015()) continue;
            class_2338 pos = be.method_11016();
            if (method_8321(pos) != be) continue;
            t.ticker().tick(this, pos, be.method_11010(), be);
        }
        blockEntityTickers.removeIf(t -> t.blockEntity().method_11015());
        for (class_1297 e : new ArrayList<>(entities)) {
            if (e.method_31481() || e.method_5765()) continue;
            e.method_5773();
            tickPassengers(e);
        }
        for (Iterator<class_1297> it = entities.iterator(); it.hasNext(); ) {
            if (it.next().method_31481()) it.remove();
        }
    }

    private void tickPassengers(class_1297 vehicle) {
        for (class_1297 p : vehicle.method_5685()) {
            // A removed or detached passenger is only skipped here; Minecraft makes it stop
            // riding.
            if (p.method_31481() || p.method_5854() != vehicle) continue;
            p.method_5842();
            tickPassengers(p);
        }
    }

    @Override
    public void close() { }
}
