package io.github.telrovex.entity;

import io.github.telrovex.block.entity.MinerBaseBlockEntity;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.world.GCWorldData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.tag.convention.v2.ConventionalBlockTags;
import net.minecraft.class_1262;
import net.minecraft.class_1264;
import net.minecraft.class_1277;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3230;
import net.minecraft.class_3532;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * Astro Miner: an automatic mining rover bound to a miner base.
 *
 * The rover follows a deterministic straight lane away from its base, mining
 * any solid block in its way, and keeps valuable drops in its cargo inventory.
 *
 * Energy is a simple counter, charged from the base while docked and spent on
 * every movement step and mined block. The rover returns to base when the counter
 * runs low or the inventory is full.
 */
public class AstroMinerEntity extends class_1297 {

    public enum State { STUCK, ATBASE, TRAVELLING, MINING, RETURNING, DOCKING }

    public static final int MAX_ENERGY = 12000;
    private static final int REPLENISH = 200;        // energy/tick taken from the base while docked
    private static final int RETURN_ENERGY = 1000;   // start heading home when below this
    private static final int LANE_LENGTH = 48;       // length of a single straight lane
    private static final int INV_SIZE = 54;          // chest-sized cargo
    private static final double SPEED = 0.2;

    private static final class_2940<Integer> STATE = class_2945.method_12791(AstroMinerEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> FACING = class_2945.method_12791(AstroMinerEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> LASER = class_2945.method_12791(AstroMinerEntity.class, class_2943.field_13323);

    public final class_1277 inventory = new class_1277(INV_SIZE);

    @Nullable private class_2338 basePos;
    private int energy = MAX_ENERGY;
    private int lane;                       // which lane offset (0,1,2,…) this rover is filing
    private int mineCooldown;
    public int minedCount;
    private float damageTaken;
    @Nullable private UUID owner;

    public void setOwner(UUID owner) { this.owner = owner; }

    public AstroMinerEntity(class_1299<? extends AstroMinerEntity> type, class_1937 world) {
        super(type, world);
        this.field_5960 = true;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(STATE, State.ATBASE.ordinal());
        builder.method_56912(FACING, class_2350.field_11043.method_10161());
        builder.method_56912(LASER, false);
    }

    /**
     * The synced integer is clamped into the enum's range before being used as an index.
     */
    public State getState() { return State.values()[class_3532.method_15340(this.field_6011.method_12789(STATE), 0, State.values().length - 1)]; }
    private void setState(State s) { this.field_6011.method_12778(STATE, s.ordinal()); }
    public class_2350 method_58149() { return class_2350.method_10139(this.field_6011.method_12789(FACING)); }
    public boolean isLaserOn() { return this.field_6011.method_12789(LASER); }

    /** Attach the miner to a base block. */
    public void dock(class_2338 base, class_2350 facing) {
        this.basePos = base;
        this.field_6011.method_12778(FACING, facing.method_10161());
        // Park the miner at the docking point in front of the base.
        class_243 d = dockPoint();
        this.method_5808(d.field_1352, d.field_1351, d.field_1350, facing.method_10144(), 0F);
        setState(State.ATBASE);
    }

    /** The idle docking position in front of the base. */
    private class_243 dockPoint() {
        // A full base is centred on (x+1, z+1); park two blocks out from its centre.
        if (this.method_37908().method_8320(basePos).method_27852(GCBlocks.MINER_BASE_FULL)) {
            class_243 centre = new class_243(basePos.method_10263() + 1, basePos.method_10264(), basePos.method_10260() + 1);
            // This is two blocks from the centre in the facing direction, for a base whose origin
            // is its minimum corner.
            return centre.method_1019(class_243.method_24954(this.method_58149().method_10163()).method_1021(2.0));
        }
        class_2338 front = basePos.method_10093(this.method_58149());
        return class_243.method_24955(front);
    }

    /**
     * The (du, dv) grid offset for a lane index, spiralling outward so lanes sit
     * 3 blocks apart. Lane 0 is the centre; the rest expand in square rings,
     * ring n holding 8*n lanes.
     */
    private static int[] laneOffset(int lane) {
        if (lane == 0) return new int[]{0, 0};
        int ring = 1, start = 1;
        // Ring n starts where the previous rings' 8*(n-1) lanes end: ring 1 covers lanes 1..8,
        // ring 2 covers 9..24, ring 3 starts at 25. Lane 9 is therefore i=0 of ring 2.
        while (lane >= start + 8 * ring) { start += 8 * ring; ring++; }
        int i = lane - start;                  // position within this ring
        int side = 2 * ring;
        int u, v;
        // Each side of a ring is 2*ring steps long and is walked in turn. For ring 1 the lanes go
        // (-1,-1), (0,-1), (1,-1), (1,0) and so on. Every offset lies on the ring's square border.
        if (i < side)            { u = -ring + i;              v = -ring; }
        else if (i < 2 * side)   { u = ring;                   v = -ring + (i - side); }
        else if (i < 3 * side)   { u = ring - (i - 2 * side);  v = ring; }
        else                     { u = -ring;                  v = ring - (i - 3 * side); }
        // Lane cells are scaled by 3, so neighbouring lanes never share a column. Lane 1, for
        // example, becomes (-3,-3).
        return new int[]{u * 3, v * 3};
    }

    /** Build the outbound path for the current lane: out of the base, across to the lane start, then along the lane. */
    private void planLane() {
        class_2350 f = this.method_58149();
        class_2350 side = f.method_10170();
        int[] off = laneOffset(lane);
        class_243 dock = dockPoint();
        class_243 forward = class_243.method_24954(f.method_10163());
        class_243 out = dock.method_1019(forward.method_1021(3.0));
        // u moves the lane sideways along the facing's clockwise side, and v moves it vertically
        // in y. The lanes form a vertical grid in front of the base, not a horizontal one.
        class_243 laneStart = out.method_1019(class_243.method_24954(side.method_10163()).method_1021(off[0]))
                .method_1031(0.0, off[1], 0.0);
        path.clear();
        path.add(out);
        path.add(laneStart);
        path.add(laneStart.method_1019(forward.method_1021(LANE_LENGTH)));
        pathIndex = 0;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        class_1937 world = this.method_37908();

        if (world.field_9236) {
            // Client-side mining-laser particles.
            if (this.isLaserOn() && this.field_5974.method_43048(2) == 0) {
                class_243 f = class_243.method_24954(this.method_58149().method_10163());
                class_243 p = this.method_19538().method_1019(f.method_1021(1.6)).method_1031(0, 0.8, 0);
                world.method_8406(class_2398.field_11240, p.field_1352 + this.field_5974.method_43059() * 0.4,
                        p.field_1351 + this.field_5974.method_43059() * 0.4, p.field_1350 + this.field_5974.method_43059() * 0.4,
                        0, 0, 0);
            }
            // Keep moving with the synced velocity.
            this.method_5784(class_1313.field_6308, this.method_18798());
            return;
        }

        class_3218 sw = (class_3218) world;
        if (this.basePos == null) { setState(State.STUCK); return; }

        // Keep the rover's chunk loaded while it works.
        if (this.field_6012 % 100 == 0) {
            sw.method_14178().method_17297(class_3230.field_19280,
                    new class_1923(this.method_24515()), 2, this.method_24515());
        }

        // The laser flag is cleared every tick and is only set again while a block is being mined.
        this.field_6011.method_12778(LASER, false);
        var be = sw.method_8321(this.basePos);
        MinerBaseBlockEntity base = be instanceof MinerBaseBlockEntity b ? b : null;

        switch (this.getState()) {
            case STUCK -> {
                this.method_18799(class_243.field_1353);
                // Periodically try to head home once the base is available.
                if (this.field_6012 % 40 == 0 && base != null) startReturn();
            }
            case ATBASE -> {
                this.method_18799(class_243.field_1353);
                if (base == null) { setState(State.STUCK); return; }
                boolean unloaded = this.unload(base);
                // Replenish energy steadily from the base while docked.
                int want = Math.min(REPLENISH, MAX_ENERGY - this.energy);
                // Energy is taken from the base at no more than REPLENISH per tick and never
                // beyond MAX_ENERGY. The base may supply less than requested.
                this.energy += base.extractEnergy(want);
                // Head out along the current lane once unloaded and back to full on energy.
                if (unloaded && this.energy >= MAX_ENERGY - REPLENISH && !base.isFull()) {
                    planLane();
                    setState(State.TRAVELLING);
                }
            }
            case TRAVELLING, MINING -> {
                // Low energy or full cargo is checked before every outbound step, so the rover can
                // always head home from any point.
                if (this.energy < RETURN_ENERGY || this.inventoryFull()) { startReturn(); return; }
                followPath(true);
            }
            case RETURNING -> followPath(false);
            case DOCKING -> {
                class_243 d = dockPoint();
                this.method_24203(d.field_1352, d.field_1351, d.field_1350);
                this.method_18799(class_243.field_1353);
                // Each completed docking moves the next trip to the next spiral lane.
                this.lane++;
                setState(State.ATBASE);
            }
        }
        // Velocity is marked dirty every server tick so clients keep extrapolating the same
        // movement.
        this.field_6007 = true; // sync velocity to clients
    }

    /** Build a reversed return path and head home. */
    private void startReturn() {
        List<class_243> back = new ArrayList<>();
        // Only waypoints already reached are retraced, in reverse order. With pathIndex 2 this
        // returns via laneStart and then out. The min guards against an index past the end after a
        // finished lane.
        for (int i = Math.min(pathIndex, path.size()) - 1; i >= 0; i--) back.add(path.get(i));
        back.add(dockPoint());
        path.clear(); path.addAll(back); pathIndex = 0;
        setState(State.RETURNING);
    }

    private final List<class_243> path = new ArrayList<>();
    private int pathIndex;

    /**
     * Move one step along the path towards the current waypoint, mining the first
     * solid block in the way. Unbreakable blocks or the base itself send an outbound
     * rover home and leave a returning rover stuck.
     */
    private void followPath(boolean outbound) {
        if (pathIndex >= path.size()) {
            // A finished outbound lane first clamps pathIndex to size, so startReturn retraces all
            // three waypoints.
            if (outbound) { pathIndex = path.size(); startReturn(); } else setState(State.DOCKING);
            return;
        }
        class_243 target = path.get(pathIndex);
        class_243 delta = target.method_1020(this.method_19538());
        double dist = delta.method_1033();
        // Waypoints are treated as reached within 0.05. Without this tolerance the rover would
        // oscillate around the target at step size.
        if (dist < 0.05) { pathIndex++; this.method_18799(class_243.field_1353); return; }
        // The step is capped at SPEED, so the rover never overshoots the waypoint. At dist 0.1 the
        // step is the full remaining delta.
        class_243 step = delta.method_1021(Math.min(SPEED, dist) / dist);

        // The solid-block check uses the box at its next position, so mining happens before any
        // movement into the block.
        class_2338 blocking = firstSolid(this.method_5829().method_997(step));
        if (blocking != null) {
            this.method_18799(class_243.field_1353);
            var state = this.method_37908().method_8320(blocking);
            // Negative hardness marks an unbreakable block. Base blocks are not mined either. An
            // outbound rover turns back, while a returning rover has no fallback and becomes
            // STUCK.
            if (state.method_26214(this.method_37908(), blocking) < 0
                    || state.method_27852(GCBlocks.MINER_BASE_FULL) || state.method_27852(GCBlocks.MINER_BASE_PROXY)) {
                if (outbound) startReturn(); else setState(State.STUCK);
                return;
            }
            setState(outbound ? State.MINING : State.RETURNING);
            this.field_6011.method_12778(LASER, true);
            // A block is broken at most once every 3 ticks while it stays in the way. Moving never
            // resets the cooldown, so the first block after travel may break immediately.
            if (--mineCooldown <= 0) { mine(blocking, state); mineCooldown = 3; }
            return;
        }
        if (outbound && this.getState() == State.MINING) setState(State.TRAVELLING);
        // Energy is clamped at zero, so a long trip cannot wrap it negative. Each movement step
        // costs 1 and each mined block costs 15.
        this.energy = Math.max(0, this.energy - 1);
        this.method_18799(step);
        this.method_5784(class_1313.field_6308, step);
        float yaw = (float) (class_3532.method_15349(-step.field_1352, step.field_1350) * (180F / (float) Math.PI));
        // Yaw is only updated for noticeable horizontal movement, so vertical steps keep the
        // current heading. A returning rover faces backwards along its path.
        if (Math.abs(step.field_1352) + Math.abs(step.field_1350) > 1.0E-3) this.method_36456(outbound ? yaw : yaw + 180F);
    }

    /** First collidable solid block in the box, or null. */
    @Nullable
    private class_2338 firstSolid(class_238 box) {
        class_1937 world = this.method_37908();
        // The max corners are nudged down by 1.0E-4, so a box edge exactly on a block boundary
        // does not pull in the next block.
        for (class_2338 p : class_2338.method_10094(class_3532.method_15357(box.field_1323), class_3532.method_15357(box.field_1322), class_3532.method_15357(box.field_1321),
                class_3532.method_15357(box.field_1320 - 1.0E-4), class_3532.method_15357(box.field_1325 - 1.0E-4), class_3532.method_15357(box.field_1324 - 1.0E-4))) {
            // The base and its proxy blocks are never reported as obstacles, so the rover can pass
            // in and out of its own dock.
            if (p.equals(this.basePos) || world.method_8320(p).method_27852(GCBlocks.MINER_BASE_PROXY)) continue;
            var s = world.method_8320(p);
            // Only blocks with a non-empty collision shape count. Air, replaceable blocks such as
            // grass, and fluid-containing blocks are walked through.
            if (!s.method_26215() && !s.method_45474() && s.method_26227().method_15769()
                    && !s.method_26220(world, p).method_1110()) return p.method_10062();
        }
        return null;
    }

    /** Blocks whose drops are worth keeping (ores and Dense Ice); other blocks are destroyed without drops. */
    private static boolean valuable(class_2680 state) {
        if (state.method_26164(ConventionalBlockTags.ORES) || state.method_27852(GCBlocks.DENSE_ICE)) return true;
        var id = class_7923.field_41175.method_10221(state.method_26204());
        String path = id.method_12832();
        // Blocks without the ore tag still count when their registry path follows either ore
        // naming pattern.
        return path.endsWith("_ore") || path.startsWith("ore_");
    }

    /** Break the block; collect valuable drops into the cargo inventory and spend a little energy. */
    private void mine(class_2338 pos, class_2680 state) {
        class_3218 world = (class_3218) this.method_37908();
        if (valuable(state)) {
            // Drops that do not fit in the cargo are spawned in the world rather than lost.
            for (class_1799 drop : class_2248.method_9562(state, world, pos, world.method_8321(pos))) {
                class_1799 left = inventory.method_5491(drop);
                if (!left.method_7960()) class_2248.method_9577(world, pos, left);
            }
        }
        // The block is always removed without its own drops. Non-valuable blocks therefore vanish,
        // and valuable ones only yield what was collected above.
        world.method_8651(pos, false, this); // destroy without drops
        this.energy = Math.max(0, this.energy - 15);
        this.minedCount++;
    }

    private boolean inventoryFull() {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 s = inventory.method_5438(i);
            // A single empty or non-full slot means more can be stored. This ignores whether the
            // next drop would actually stack there.
            if (s.method_7960() || s.method_7947() < s.method_7914()) return false;
        }
        return true;
    }

    /** Move cargo into the base's internal inventory. Returns true when fully emptied. */
    private boolean unload(MinerBaseBlockEntity base) {
        boolean all = true;
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 s = inventory.method_5438(i);
            if (s.method_7960()) continue;
            // Insertion works on a copy, and the remainder is written back to the slot. A
            // partially accepted stack therefore shrinks instead of duplicating.
            class_1799 left = base.insert(s.method_7972());
            inventory.method_5447(i, left);
            all &= left.method_7960();
        }
        return all;
    }

    public int getEnergy() { return this.energy; }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (this.method_37908().field_9236 || this.method_31481()) return false;
        if (source.method_5529() instanceof class_1657 p) {
            this.damageTaken += amount * 10F;
            // Creative hit (or a few hard hits) break it apart.
            if (p.method_7337() || this.damageTaken > 50F) breakApart(!p.method_7337());
            return true;
        }
        return false;
    }

    private void breakApart(boolean drop) {
        if (this.owner != null && this.method_37908() instanceof class_3218 sw) {
            GCWorldData data = GCWorldData.get(sw.method_8503());
            // The owner's miner count is decremented, and the entry is removed when it would reach
            // zero.
            data.minerCounts.computeIfPresent(owner, (k, n) -> n > 1 ? n - 1 : null);
            data.method_80();
        }
        if (drop) {
            this.method_5775(new class_1799(GCItems.ASTRO_MINER));
            class_1264.method_5451(this.method_37908(), this.method_24515(), this.inventory);
        }
        if (this.basePos != null && this.method_37908().method_8321(this.basePos) instanceof MinerBaseBlockEntity base)
            base.unlinkMiner();
        this.method_31472();
    }

    @Override public boolean method_5863() { return !this.method_31481(); }
    @Override public boolean method_30948() { return true; }

    @Override
    protected void method_5749(class_2487 nbt) {
        this.basePos = nbt.method_10545("Base") ? class_2338.method_10092(nbt.method_10537("Base")) : null;
        this.field_6011.method_12778(FACING, nbt.method_10550("Facing"));
        // The saved state ordinal is clamped so that a corrupted value cannot index past the enum.
        this.setState(State.values()[class_3532.method_15340(nbt.method_10550("State"), 0, State.values().length - 1)]);
        this.energy = nbt.method_10550("Energy");
        this.lane = nbt.method_10550("Lane");
        this.minedCount = nbt.method_10550("Mined");
        this.owner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
        class_2371<class_1799> list = class_2371.method_10213(INV_SIZE, class_1799.field_8037);
        class_1262.method_5429(nbt, list, this.method_56673());
        for (int i = 0; i < INV_SIZE; i++) this.inventory.method_5447(i, list.get(i));
        State s = getState();
        // The saved path is not persisted, so a rover loaded mid-trip is sent home via a short
        // two-point path instead.
        if (basePos != null && (s == State.TRAVELLING || s == State.MINING || s == State.RETURNING)) {
            path.clear();
            path.add(dockPoint().method_1019(class_243.method_24954(this.method_58149().method_10163()).method_1021(3.0)));
            path.add(dockPoint());
            pathIndex = 0;
            setState(State.RETURNING);
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        if (basePos != null) nbt.method_10544("Base", basePos.method_10063());
        nbt.method_10569("Facing", this.field_6011.method_12789(FACING));
        nbt.method_10569("State", this.getState().ordinal());
        nbt.method_10569("Energy", this.energy);
        nbt.method_10569("Lane", this.lane);
        nbt.method_10569("Mined", this.minedCount);
        if (owner != null) nbt.method_25927("Owner", owner);
        class_2371<class_1799> list = class_2371.method_10213(INV_SIZE, class_1799.field_8037);
        for (int i = 0; i < INV_SIZE; i++) list.set(i, this.inventory.method_5438(i));
        class_1262.method_5426(nbt, list, this.method_56673());
    }
}
