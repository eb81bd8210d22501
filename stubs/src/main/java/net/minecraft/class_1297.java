// Stand-in for Minecraft's Entity (intermediary class_1297): position, velocity, box, movement with block collision, riding, removal, data tracker, NBT hooks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps an entity's position, rotation, box and velocity, moves it against block shapes, and ticks
 * its fire, water and void checks. It also links riders to vehicles and saves its state to NBT.
 */
public abstract class class_1297 implements AttachmentTarget {
    @FunctionalInterface
    public interface class_4738 {
        void accept(class_1297 entity, double x, double y, double z);
    }

    // RemovalReason: KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION.
    public enum class_5529 {
        field_26998, field_26999, field_27000, field_27001, field_27002;
    }

    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final class_1299<?> type;
    private class_1937 world;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    protected final class_2945 field_6011;
    protected final class_5819 field_5974 = class_5819.method_43047();
    public int field_6012;
    public float field_6017;
    public boolean field_23807;
    public boolean field_6007;
    public boolean field_6037;
    public boolean field_5960;
    public boolean field_5976;
    private boolean verticalCollision;

    private double x, y, z;
    private class_243 pos = class_243.field_1353;
    private class_243 velocity = class_243.field_1353;
    private float yaw, pitch;
    /** prevYaw, prevPitch: the rotation at the start of the current tick, for render interpolation */
    public float field_5982;
    public float field_6004;
    private double prevX, prevY, prevZ;
    private boolean prevKept;
    private class_238 box;
    private boolean onGround;
    private boolean noGravity;
    private boolean invulnerable;
    private boolean sneaking;
    private boolean touchingWater;
    private int fireTicks;
    private class_243 movementMultiplier = class_243.field_1353;
    @Nullable private class_2561 customName;

    private final List<class_1297> passengers = new ArrayList<>();
    @Nullable private class_1297 vehicle;
    @Nullable private class_5529 removalReason;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_4048 dims = type.method_18386();
        this.box = dims.method_30231(0, 0, 0);
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        this.method_5693(builder);
        this.field_6011 = builder.method_56914();
    }

    protected abstract void method_5693(class_2945.class_9222 builder);

    protected abstract void method_5749(class_2487 nbt);

    protected abstract void method_5652(class_2487 nbt);

    // ---- identity ----

    public class_1299<?> method_5864() { return type; }
    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    /** setId, setUuid: a client copy takes the server entity's id and UUID (the spawn packet's); a player his name's UUID. */
    public void method_5838(int id) { this.id = id; }
    public void method_5826(UUID uuid) { this.uuid = uuid; }
    public class_1937 method_37908() { return world; }
    protected void setWorldInternal(class_1937 world) { this.world = world; }
    @Nullable public MinecraftServer method_5682() { return world == null ? null : world.method_8503(); }
    public class_5455 method_56673() { return world.method_30349(); }
    public class_8109 method_48923() { return world.method_48963(); }
    public class_5819 method_59922() { return field_5974; }

    public class_2561 method_5477() {
        return customName != null ? customName : type.method_5897();
    }

    /**
     * Returns the bare name; Minecraft's getDisplayName also applies the scoreboard team's
     * decoration and adds a hover event and the UUID as insertion.
     */
    public class_2561 method_5476() { return method_5477(); }

    /** The entity as a command source: its position, its world (a server world) and, for players, their permission level. */
    public class_2168 method_5671() {
        int level = this instanceof class_3222 sp ? sp.getPermissionLevel() : 0;
        return new class_2168(method_5682(), this, world instanceof class_3218 sw ? sw : null, method_19538(), level, method_5477().getString());
    }
    @Nullable public class_2561 method_5797() { return customName; }
    public boolean method_16914() { return customName != null; }
    public void method_5665(@Nullable class_2561 name) { this.customName = name; }

    // ---- position, rotation, box ----

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return pos; }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public int method_31477() { return class_3532.method_15357(x); }
    public int method_31478() { return class_3532.method_15357(y); }
    public int method_31479() { return class_3532.method_15357(z); }
    public double method_23320() { return y + eyeHeight(); }
    public class_243 method_33571() { return new class_243(x, method_23320(), z); }
    public double method_23323(double heightScale) { return y + method_17682() * heightScale; }

    protected float eyeHeight() {
        return method_18377().comp_2187();
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.pos = new class_243(x, y, z);
        this.box = method_18377().method_30231(x, y, z);
    }

    public void method_33574(class_243 pos) { method_5814(pos.field_1352, pos.field_1351, pos.field_1350); }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_36456(yaw);
        method_36457(pitch);
        method_5814(x, y, z);
    }

    public void method_24203(double x, double y, double z) {
        method_5808(x, y, z, yaw, pitch);
    }

    public void method_5859(double x, double y, double z) {
        method_5808(x, y, z, yaw, pitch);
        for (class_1297 p : passengers) method_5865(p);
    }

    public float method_36454() { return yaw; }
    /** getYaw(tickDelta): between the tick-start and the current yaw */
    public float method_5705(float tickDelta) { return tickDelta == 1.0F ? yaw : field_5982 + (yaw - field_5982) * tickDelta; }
    /** getPitch(tickDelta) */
    public float method_5695(float tickDelta) { return tickDelta == 1.0F ? pitch : field_6004 + (pitch - field_6004) * tickDelta; }
    /** getLerpedPos: between the tick-start and the current position */
    public class_243 method_30950(float tickDelta) {
        if (!prevKept) return new class_243(x, y, z);
        return new class_243(prevX + (x - prevX) * tickDelta, prevY + (y - prevY) * tickDelta, prevZ + (z - prevZ) * tickDelta);
    }
    /** getStandingEyeHeight */
    public float method_5751() { return eyeHeight(); }
    public float method_36455() { return pitch; }
    /**
     * Stores yaw as given, where Minecraft reduces it modulo 360; Minecraft's pitch setter
     * likewise reduces modulo 360 before clamping, so 370 gives 10 there but 90 here.
     */
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = Math.max(-90.0F, Math.min(90.0F, pitch)); }
    public class_2350 method_5735() { return class_2350.method_10150(yaw); }
    public class_2350 method_58149() { return method_5735(); }

    public class_243 method_5720() {
        return rotationVector(pitch, yaw);
    }

    /**
     * Ignores tickDelta and uses the current rotation, unlike Minecraft, which interpolates pitch
     * and yaw from the tick-start values.
     */
    public class_243 method_5828(float tickDelta) {
        return method_5720();
    }

    protected static class_243 rotationVector(float pitch, float yaw) {
        double p = pitch * (Math.PI / 180.0);
        double y = -yaw * (Math.PI / 180.0);
        return new class_243(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        class_243 start = method_33571();
        class_243 end = start.method_1019(method_5828(tickDelta).method_1021(maxDistance));
        return world.method_17742(new class_3959(start, end, class_3959.class_3960.field_17558,
                includeFluids ? class_3959.class_242.field_1347 : class_3959.class_242.field_1348, this));
    }

    public class_238 method_5829() { return box; }

    // Current size: the type's dimensions (living entities scale them).
    public class_4048 method_18377() { return type.method_18386(); }
    public float method_17681() { return method_18377().comp_2185(); }
    public float method_17682() { return method_18377().comp_2186(); }

    public double method_5858(class_1297 other) { return method_5649(other.x, other.y, other.z); }
    public double method_5707(class_243 v) { return method_5649(v.field_1352, v.field_1351, v.field_1350); }
    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- velocity, gravity, movement ----

    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 v) { this.velocity = v; }
    public void method_18800(double x, double y, double z) { this.velocity = new class_243(x, y, z); }
    public void method_60491(class_243 v) { this.velocity = this.velocity.method_1019(v); }
    /** Invisible flag (client renderers skip or fade invisible entities). */
    private boolean invisible;
    /**
     * Invisibility and sneaking are plain fields here; Minecraft keeps them as data tracker flags,
     * so there they reach client copies.
     */
    public boolean method_5767() { return invisible; }
    public void method_5648(boolean invisible) { this.invisible = invisible; }
    /** Crouching pose: the entity is sneaking. */
    public boolean method_18276() { return method_5715(); }

    public boolean method_24828() { return onGround; }
    public void method_24830(boolean onGround) { this.onGround = onGround; }
    public boolean method_5740() { return noGravity; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    protected double method_7490() { return 0.0; }

    public final double method_56989() {
        return this.method_5740() ? 0.0 : this.method_7490();
    }

    public void method_5844(class_2680 state, class_243 multiplier) {
        this.field_6017 = 0.0F;
        this.movementMultiplier = multiplier;
    }

    public boolean method_5787() {
        return !world.field_9236;
    }

    /**
     * Moves by the clipped amount with no step-up and no no-clip case; Minecraft's move lets
     * entities with a step height climb low blocks.
     */
    public void method_5784(class_1313 type, class_243 movement) {
        if (movementMultiplier.method_1027() > 1.0E-7) {
            movement = movement.method_18806(movementMultiplier);
            movementMultiplier = class_243.field_1353;
            velocity = class_243.field_1353;
        }
        class_243 adjusted = adjustForCollisions(movement);
        method_5814(x + adjusted.field_1352, y + adjusted.field_1351, z + adjusted.field_1350);
        boolean clipX = Math.abs(adjusted.field_1352 - movement.field_1352) > 1.0E-5;
        boolean clipZ = Math.abs(adjusted.field_1350 - movement.field_1350) > 1.0E-5;
        this.field_5976 = clipX || clipZ;
        this.verticalCollision = Math.abs(adjusted.field_1351 - movement.field_1351) > 1.0E-5;
        this.onGround = verticalCollision && movement.field_1351 < 0.0;
        if (clipX || clipZ || verticalCollision) {
            velocity = new class_243(clipX ? 0.0 : velocity.field_1352, verticalCollision ? 0.0 : velocity.field_1351, clipZ ? 0.0 : velocity.field_1350);
        }
        class_2338 landing = class_2338.method_49637(x, y - 0.2, z);
        class_2680 landingState = world.method_8320(landing);
        // Minecraft lands through the block's onLandedUpon, which can change the fall damage; here
        // the fall handler is called directly with multiplier 1.
        if (onGround) {
            if (field_6017 > 0.0F) method_5747(field_6017, 1.0F, method_48923().fall());
            field_6017 = 0.0F;
            if (!method_21749()) landingState.method_26204().method_9591(world, landing, landingState, this);
        } else if (adjusted.field_1351 < 0.0) {
            field_6017 -= (float) adjusted.field_1351;
        }
        checkBlockCollision();
    }

    private class_243 adjustForCollisions(class_243 movement) {
        if (movement.method_1027() == 0.0) return movement;
        List<class_238> obstacles = collisionBoxes(box.method_18804(movement));
        double dx = movement.field_1352, dy = movement.field_1351, dz = movement.field_1350;
        class_238 b = box;
        if (dy != 0.0) {
            dy = clip(obstacles, b, 1, dy);
            b = b.method_989(0, dy, 0);
        }
        boolean zFirst = Math.abs(dx) < Math.abs(dz);
        if (zFirst && dz != 0.0) {
            dz = clip(obstacles, b, 2, dz);
            b = b.method_989(0, 0, dz);
        }
        if (dx != 0.0) {
            dx = clip(obstacles, b, 0, dx);
            b = b.method_989(dx, 0, 0);
        }
        if (!zFirst && dz != 0.0) {
            dz = clip(obstacles, b, 2, dz);
        }
        return new class_243(dx, dy, dz);
    }

    /**
     * Gathers block shapes only; Minecraft also collides with the world border and with collidable
     * entities such as boats.
     */
    private List<class_238> collisionBoxes(class_238 area) {
        List<class_238> out = new ArrayList<>();
        int x0 = class_3532.method_15357(area.field_1323) - 1, x1 = class_3532.method_15357(area.field_1320) + 1;
        int y0 = class_3532.method_15357(area.field_1322) - 1, y1 = class_3532.method_15357(area.field_1325) + 1;
        int z0 = class_3532.method_15357(area.field_1321) - 1, z1 = class_3532.method_15357(area.field_1324) + 1;
        class_3726 ctx = class_3726.method_16195(this);
        for (class_2338 p : class_2338.method_10094(x0, y0, z0, x1, y1, z1)) {
            if (!world.method_22340(p)) continue;
            class_2680 state = world.method_8320(p);
            if (state.method_26215()) continue;
            class_265 shape = state.method_26194(world, p, ctx);
            for (class_238 sb : shape.method_1090()) {
                class_238 wb = sb.method_989(p.method_10263(), p.method_10264(), p.method_10260());
                if (wb.method_994(area)) out.add(wb);
            }
        }
        return out;
    }

    // Clips movement d along one axis (0 x, 1 y, 2 z) of box b against the obstacles.
    private static double clip(List<class_238> obstacles, class_238 b, int axis, double d) {
        final double eps = 1.0E-7;
        for (class_238 o : obstacles) {
            if (Math.abs(d) < eps) return 0.0;
            boolean overlapA, overlapB;
            double bMin, bMax, oMin, oMax;
            switch (axis) {
                case 0 -> {
                    overlapA = o.field_1325 > b.field_1322 + eps && o.field_1322 < b.field_1325 - eps;
                    overlapB = o.field_1324 > b.field_1321 + eps && o.field_1321 < b.field_1324 - eps;
                    bMin = b.field_1323; bMax = b.field_1320; oMin = o.field_1323; oMax = o.field_1320;
                }
                case 1 -> {
                    overlapA = o.field_1320 > b.field_1323 + eps && o.field_1323 < b.field_1320 - eps;
                    overlapB = o.field_1324 > b.field_1321 + eps && o.field_1321 < b.field_1324 - eps;
                    bMin = b.field_1322; bMax = b.field_1325; oMin = o.field_1322; oMax = o.field_1325;
                }
                default -> {
                    overlapA = o.field_1320 > b.field_1323 + eps && o.field_1323 < b.field_1320 - eps;
                    overlapB = o.field_1325 > b.field_1322 + eps && o.field_1322 < b.field_1325 - eps;
                    bMin = b.field_1321; bMax = b.field_1324; oMin = o.field_1321; oMax = o.field_1324;
                }
            }
            if (!overlapA || !overlapB) continue;
            if (d > 0.0 && oMin >= bMax - eps) {
                double gap = oMin - bMax;
                if (gap < d) d = Math.max(0.0, gap);
            } else if (d < 0.0 && oMax <= bMin + eps) {
                double gap = oMax - bMin;
                if (gap > d) d = Math.min(0.0, gap);
            }
        }
        return d;
    }

    private void checkBlockCollision() {
        if (world == null || isRemovedOrNoWorld()) return;
        class_238 b = box;
        int x0 = class_3532.method_15357(b.field_1323 + 1.0E-7), x1 = class_3532.method_15357(b.field_1320 - 1.0E-7);
        int y0 = class_3532.method_15357(b.field_1322 + 1.0E-7), y1 = class_3532.method_15357(b.field_1325 - 1.0E-7);
        int z0 = class_3532.method_15357(b.field_1321 + 1.0E-7), z1 = class_3532.method_15357(b.field_1324 - 1.0E-7);
        for (class_2338 p : class_2338.method_10094(x0, y0, z0, x1, y1, z1)) {
            if (!world.method_22340(p)) continue;
            class_2680 state = world.method_8320(p);
            if (!state.method_26215()) state.method_26178(world, p.method_10062(), this);
            if (isRemovedOrNoWorld()) return;
        }
    }

    private boolean isRemovedOrNoWorld() { return removalReason != null || world == null; }

    public boolean method_5715() { return sneaking; }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }
    public boolean method_21749() { return method_5715(); }
    public boolean method_7325() { return false; }

    public boolean method_5799() { return touchingWater; }

    /**
     * Only sets the flag; Minecraft's check also measures fluid height and lets flowing water push
     * the entity.
     */
    private void updateWaterState() {
        touchingWater = false;
        class_238 b = box.method_1011(0.001);
        for (class_2338 p : class_2338.method_10094(class_3532.method_15357(b.field_1323), class_3532.method_15357(b.field_1322), class_3532.method_15357(b.field_1321),
                class_3532.method_15357(b.field_1320), class_3532.method_15357(b.field_1325), class_3532.method_15357(b.field_1324))) {
            if (!world.method_22340(p)) continue;
            class_3610 fluid = world.method_8316(p);
            if (!fluid.method_15769() && fluid.method_15772().method_15780(class_3612.field_15910)) {
                touchingWater = true;
                return;
            }
        }
    }

    // ---- fire ----

    public void method_5639(float seconds) {
        fireTicks = Math.max(fireTicks, (int) (seconds * 20.0F));
    }

    /**
     * Minecraft's isOnFire also reads a data tracker flag on the client; this stub has only
     * fireTicks.
     */
    public boolean method_5809() { return fireTicks > 0 && !type.method_19946(); }
    public int method_20802() { return fireTicks; }

    // ---- ticking ----

    public void method_5773() {
        this.method_5670();
    }

    public void method_5670() {
        field_5982 = yaw;
        field_6004 = pitch;
        prevX = x;
        prevY = y;
        prevZ = z;
        prevKept = true;
        field_6012++;
        // Only counts down; Minecraft's baseTick also deals one on_fire damage every 20 ticks to a
        // burning entity that is not fire immune.
        if (fireTicks > 0) {
            if (type.method_19946()) fireTicks = Math.max(0, fireTicks - 4);
            else fireTicks--;
        }
        updateWaterState();
        if (touchingWater) fireTicks = 0;
        if (y < world.method_31607() - 64) method_5825();
    }

    protected void method_5825() {
        method_31472();
    }

    // Passengers tick through their vehicle: the world ticks only entities without a vehicle.
    public void method_5842() {
        method_18799(class_243.field_1353);
        method_5773();
        if (vehicle != null) vehicle.method_5865(this);
    }

    public void method_5837(class_3222 player) {
    }

    public void method_5742(class_3222 player) {
    }

    // ---- interaction, damage ----

    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    public void method_5694(class_1657 player) {
    }

    public boolean method_5643(class_1282 source, float amount) {
        if (this.method_5679(source)) return false;
        this.field_6037 = true;
        return false;
    }

    public boolean method_5679(class_1282 source) {
        if (method_31481()) return true;
        // Damage from a creative player does not pierce invulnerability here, as it does in
        // Minecraft.
        if (invulnerable && !source.method_49708(class_8111.field_44869) && !source.method_49708(class_8111.OUT_OF_WORLD)) return true;
        return type.method_19946() && source.isFire();
    }

    public boolean method_5655() { return invulnerable; }

    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
        for (class_1297 p : passengers) p.method_5747(fallDistance, damageMultiplier, damageSource);
        return false;
    }

    public void method_5800(class_3218 world, class_1538 lightning) {
        fireTicks = Math.max(fireTicks, 8 * 20);
        method_5643(method_48923().lightningBolt(), 5.0F);
    }

    public boolean method_5863() { return false; }
    public boolean method_30948() { return false; }
    public boolean method_5810() { return false; }
    public boolean method_49693() { return true; }

    public boolean method_5640(double distance) {
        double d = method_5829().method_995() * 64.0;
        return distance < d * d;
    }

    public boolean method_5805() { return !method_31481(); }

    /**
     * This hook and playSound below have empty bodies; Minecraft plays the block's step sound and,
     * unless the entity is silent, the given sound at its position.
     */
    protected void method_5712(class_2338 pos, class_2680 state) {
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
    }

    @Nullable
    public class_1542 method_5775(class_1799 stack) {
        return method_5699(stack, 0.0F);
    }

    @Nullable
    public class_1542 method_5699(class_1799 stack, float yOffset) {
        if (stack.method_7960() || world.field_9236) return null;
        class_1542 item = new class_1542(world, x, y + yOffset, z, stack);
        item.method_6988();
        world.method_8649(item);
        return item;
    }

    // ---- riding ----

    public boolean method_5804(class_1297 vehicle) {
        return method_5873(vehicle, false);
    }

    public boolean method_5873(class_1297 vehicle, boolean force) {
        if (vehicle == this.vehicle || vehicle == this) return false;
        for (class_1297 v = vehicle; v != null; v = v.vehicle) if (v == this) return false;
        if (!force && !vehicle.method_5818(this)) return false;
        if (this.vehicle != null) this.method_5848();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.method_5865(this);
        return true;
    }

    public void method_5848() {
        if (vehicle == null) return;
        class_1297 old = vehicle;
        vehicle = null;
        old.passengers.remove(this);
        this.onDismounted(old);
    }

    // Called after this entity left its vehicle; living entities move to the vehicle's dismount spot.
    protected void onDismounted(class_1297 vehicle) {
    }

    public void method_5772() {
        for (class_1297 p : new ArrayList<>(passengers)) p.method_5848();
    }

    protected boolean method_5818(class_1297 passenger) {
        return passengers.isEmpty();
    }

    public List<class_1297> method_5685() { return List.copyOf(passengers); }
    public boolean method_5782() { return !passengers.isEmpty(); }
    @Nullable public class_1297 method_31483() { return passengers.isEmpty() ? null : passengers.get(0); }
    @Nullable public class_1309 method_5642() { return null; }
    @Nullable public class_1297 method_5854() { return vehicle; }
    public boolean method_5765() { return vehicle != null; }

    protected class_243 method_52533(class_1297 passenger, class_4048 dimensions, float scaleFactor) {
        return new class_243(0.0, dimensions.comp_2186() * scaleFactor, 0.0);
    }

    public final void method_5865(class_1297 passenger) {
        method_5865(passenger, class_1297::method_5814);
    }

    protected void method_5865(class_1297 passenger, class_4738 updater) {
        if (!passengers.contains(passenger)) return;
        class_243 att = method_52533(passenger, method_18377(), 1.0F).method_1024(-yaw * ((float) Math.PI / 180F));
        updater.accept(passenger, x + att.field_1352, y + att.field_1351, z + att.field_1350);
    }

    public class_243 method_24829(class_1309 passenger) {
        return new class_243(x, box.field_1325, z);
    }

    // ---- removal ----

    public void method_5650(class_5529 reason) {
        // Leaves the vehicle for every reason; Minecraft's setRemoved stops riding only for
        // reasons that destroy the entity (killed, discarded), while passengers are dropped either
        // way.
        if (removalReason == null) removalReason = reason;
        method_5772();
        method_5848();
    }

    public void method_31472() { method_5650(class_5529.field_26999); }
    public boolean method_31481() { return removalReason != null; }

    // ---- teleport between worlds ----

    @Nullable
    public class_1297 method_5731(class_5454 target) {
        class_3218 dest = target.comp_2820();
        class_243 p = target.comp_2821();
        if (dest == world) {
            method_5808(p.field_1352, p.field_1351, p.field_1350, target.comp_2823(), target.comp_2824());
            method_18799(target.comp_2822());
            target.comp_2825().onTransition(this);
            return this;
        }
        class_1297 copy = type.method_5883(dest);
        if (copy == null) return null;
        method_5772();
        method_5848();
        copy.method_5651(this.method_5647(new class_2487()));
        copy.method_5808(p.field_1352, p.field_1351, p.field_1350, target.comp_2823(), target.comp_2824());
        copy.method_18799(target.comp_2822());
        dest.method_8649(copy);
        method_5650(class_5529.field_27002);
        target.comp_2825().onTransition(copy);
        return copy;
    }

    // ---- NBT ----

    public class_2487 method_5647(class_2487 nbt) {
        // Keys differ from Minecraft, which saves Pos, Motion and Rotation as lists, and the
        // custom name is kept as plain text rather than serialized JSON, so its styling is lost.
        nbt.method_10549("PosX", x);
        nbt.method_10549("PosY", y);
        nbt.method_10549("PosZ", z);
        nbt.method_10549("MotionX", velocity.field_1352);
        nbt.method_10549("MotionY", velocity.field_1351);
        nbt.method_10549("MotionZ", velocity.field_1350);
        nbt.method_10548("Yaw", yaw);
        nbt.method_10548("Pitch", pitch);
        nbt.method_10548("FallDistance", field_6017);
        nbt.method_10569("Fire", fireTicks);
        nbt.method_10556("OnGround", onGround);
        nbt.method_10556("Invulnerable", invulnerable);
        nbt.method_10556("NoGravity", noGravity);
        nbt.method_25927("UUID", uuid);
        if (customName != null) nbt.method_10582("CustomName", customName.getString());
        AttachmentTarget.writeAttachments(this, nbt);
        this.method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        method_5814(nbt.method_10574("PosX"), nbt.method_10574("PosY"), nbt.method_10574("PosZ"));
        method_18800(nbt.method_10574("MotionX"), nbt.method_10574("MotionY"), nbt.method_10574("MotionZ"));
        method_36456(nbt.method_10583("Yaw"));
        method_36457(nbt.method_10583("Pitch"));
        field_6017 = nbt.method_10583("FallDistance");
        fireTicks = nbt.method_10550("Fire");
        onGround = nbt.method_10577("OnGround");
        invulnerable = nbt.method_10577("Invulnerable");
        noGravity = nbt.method_10577("NoGravity");
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        if (nbt.method_10545("CustomName")) customName = class_2561.method_43470(nbt.method_10558("CustomName"));
        AttachmentTarget.readAttachments(this, nbt);
        this.method_5749(nbt);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + " at " + x + ", " + y + ", " + z + (removalReason != null ? ", removed " + removalReason : "") + "]";
    }
}
