/*
 * Drivable vehicle whose fuel, storage box count and damage live in three tracked values on
 * field_6011, while speed, wheel angles and climbing time are plain fields of each instance. The
 * interaction handler refills fuel from a bucket or canister, opens the cargo chest on sneak, or
 * seats the player. The damage handler piles up damage, and the update method bleeds it off by one
 * per tick on the server. When method_5787 holds, the update turns the driver's input into speed
 * and yaw and then into velocity. On the server it burns fuel based on the distance moved since
 * the previous tick.
 */
package io.github.telrovex.entity;

import io.github.telrovex.item.CanisterItem;
import io.github.telrovex.registry.GCDataComponents;
import io.github.telrovex.registry.GCItems;

import net.minecraft.class_1262;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1277;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3532;
import net.minecraft.class_3917;
import net.minecraft.class_4048;
import net.minecraft.class_747;

import org.jetbrains.annotations.Nullable;

/** Moon Buggy: a small drivable vehicle, mount by right clicking. */
public class BuggyEntity extends class_1297 implements Fuelable {
    /**
     * Tracked values whose defaults are registered in method_5693; FUEL and STORAGE hold ints and
     * DAMAGE holds a float.
     */
    private static final class_2940<Integer> FUEL = class_2945.method_12791(BuggyEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> STORAGE = class_2945.method_12791(BuggyEntity.class, class_2943.field_13327);
    private static final class_2940<Float> DAMAGE = class_2945.method_12791(BuggyEntity.class, class_2943.field_13320);

    /**
     * A bucket adds exactly 1000, so with this capacity the bucket is accepted only when the tank
     * is empty (1000 - fuel >= 1000 means fuel is 0).
     */
    public static final int FUEL_CAPACITY = 1000;
    /**
     * Speed is clamped to plus or minus this value every update.
     */
    private static final float MAX_SPEED = 0.5F;
    private static final float ACCEL = 0.2F;
    /**
     * Each update with steering input turns the yaw by TURN / 2 = 1.5 degrees and moves the wheel
     * angle by TURN / 6 = 0.5 degrees, within plus or minus 30.
     */
    private static final float TURN = 3.0F;

    /**
     * Signed speed: forward input raises it and backward input lowers it, and it is turned into
     * horizontal velocity through the yaw.
     */
    public double speed;
    public float wheelRotationX, wheelRotationZ;
    /**
     * Number of consecutive updates spent off the ground; it is reset to 0 on landing and shapes
     * the climbing arc.
     */
    private int timeClimbing;
    private int fuelTicks;
    /**
     * Position from the previous server update; it stays null until the first one, so that first
     * update measures zero movement.
     */
    private class_243 lastPos;
    /**
     * Empty until setStorage gives it 18 slots per box.
     */
    private class_1277 cargo = new class_1277(0);

    public BuggyEntity(class_1299<? extends BuggyEntity> type, class_1937 world) {
        super(type, world);
        field_23807 = true;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(FUEL, 0);
        builder.method_56912(STORAGE, 0);
        builder.method_56912(DAMAGE, 0.0F);
    }

    @Override
    public int addFuel(int amount) {
        // Accepts only what fits in the remaining room, for example fuel 900 with amount 300 adds
        // 100 and returns 100.
        int added = Math.min(amount, FUEL_CAPACITY - getFuel());
        this.setFuel(this.getFuel() + added);
        return added;
    }

    @Override
    public int getFuelCapacity() {
        return FUEL_CAPACITY;
    }

    @Override
    public int getFuel() {
        return this.field_6011.method_12789(FUEL);
    }

    public void setFuel(int fuel) {
        // Clamped into 0..FUEL_CAPACITY, so the burn in the update can never drive fuel below
        // zero.
        this.field_6011.method_12778(FUEL, class_3532.method_15340(fuel, 0, FUEL_CAPACITY));
    }

    public int getStorage() {
        return this.field_6011.method_12789(STORAGE);
    }

    /** Each box adds 18 slots; replaces the cargo inventory with an empty one. */
    public void setStorage(int boxes) {
        this.field_6011.method_12778(STORAGE, boxes);
        // Any stacks already in cargo are dropped from this object, so the NBT read path calls
        // this before loading the cargo list.
        this.cargo = new class_1277(boxes * 18);
    }
    @Override
    public @Nullable class_1309 method_5642() {
        // Only a player passenger counts as the driver; any other passenger gives null, so the
        // buggy does not respond to input.
        return this.method_31483() instanceof class_1657 player ? player : null;
    }

    @Override
    protected class_243 method_52533(class_1297 passenger, class_4048 dimensions, float scaleFactor) {
        // The seat offset is rotated by the negated yaw in radians, so the rider stays at the same
        // spot relative to the body as it turns.
        return new class_243(0.0, 0.35, -0.2).method_1024(-this.method_36454() * ((float) Math.PI / 180F));
    }

    @Override
    public boolean method_30948() {
        return true;
    }

    @Override
    public boolean method_5863() {
        return !this.method_31481();
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    /** Right click with a fuel source refills instead of mount.
     * Shift right click opens the storage. */
    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        class_1799 held = player.method_5998(hand);
        class_1937 world = this.method_37908();
        // Fuel items are checked first, so holding fuel never mounts the buggy or opens the cargo,
        // even when nothing is added.
        if (held.method_31574(GCItems.FUEL_BUCKET) || held.method_31574(GCItems.FUEL_CANISTER)) {
            if (!world.field_9236) {
                if (held.method_31574(GCItems.FUEL_BUCKET) && FUEL_CAPACITY - this.getFuel() >= 1000) {
                    this.setFuel(this.getFuel() + 1000);
                    if (!player.method_7337()) {
                        player.method_6122(hand, new class_1799(class_1802.field_8550));
                    }
                } else if (held.method_31574(GCItems.FUEL_CANISTER)) {
                    int[] drained = new int[1];
                    // The canister reports the drained amount through the one-element array, and
                    // the remaining room is passed as the limit.
                    class_1799 result = CanisterItem.drain(held, FUEL_CAPACITY - this.getFuel(), drained);
                    this.setFuel(this.getFuel() + drained[0]);
                    if (!player.method_7337()) {
                        player.method_6122(hand, result);
                    }
                }
            }
            return class_1269.method_29236(world.field_9236);
        }
        if (player.method_21823()) {
            if (this.getStorage() > 0 && !world.field_9236) {
                // Two rows per box, capped at six: 1 box gives 2 rows and field_18665, 2 boxes
                // give 4 rows and field_18666, and 3 or more give 6 rows and field_17327.
                int rows = Math.min(6, this.getStorage() * 2);
                player.method_17355(new class_747((id, inv, p) -> new class_1707(
                        rows == 2 ? class_3917.field_18665
                                : (rows == 4 ? class_3917.field_18666 : class_3917.field_17327), id, inv, cargo, rows), class_2561.method_43471("entity.galacticraft.moon_buggy")));
            }
            return class_1269.method_29236(world.field_9236);
        } else if (!this.method_5782()) {
            if (!world.field_9236) {
                // The player is seated only when method_5782 is false.
                player.method_5804(this);
            }
            return class_1269.method_29236(world.field_9236);
        }
        return class_1269.field_5811;
    }

    /** Creative players remove the buggy at once; others break it once enough damage builds up. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (this.method_37908().field_9236 || this.method_5679(source) || this.method_31481()) {
            return false;
        }
        class_1297 attacker = source.method_5529();
        boolean creative = attacker instanceof class_1657 p && p.method_7337();
        // Each hit adds ten times its amount, while the update removes 1 per tick. A hit of 5 adds
        // 50 and breaks the buggy at once, but hits of 1 must land close together to pass 40.
        this.field_6011.method_12778(DAMAGE, this.field_6011.method_12789(DAMAGE) + amount * 10.0F);
        if (creative || this.field_6011.method_12789(DAMAGE) > 40.0F) {
            this.method_5772();
            if (!creative) {
                // Survival breaking drops the buggy as an item that keeps its fuel and storage,
                // and scatters the cargo stacks.
                this.method_5775(this.toItemStack());
                class_1264.method_5451(this.method_37908(), this.method_24515(), this.cargo);
            }
            this.method_31472();
        }
        return true;
    }

    public class_1799 toItemStack() {
        class_1799 stack = new class_1799(GCItems.MOON_BUGGY);
        stack.method_57379(GCDataComponents.FLUID_AMOUNT, this.getFuel());
        stack.method_57379(GCDataComponents.ROCKET_STORAGE, this.getStorage());
        return stack;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        float damage = this.field_6011.method_12789(DAMAGE);
        if (damage > 0.0F && !this.method_37908().field_9236) {
            this.field_6011.method_12778(DAMAGE, damage - 1.0F);
        }
        class_1309 driver = this.method_5642();
        if (this.method_5787()) {
            if (driver != null && this.getFuel() > 0) {
                if (driver.field_6250 > 0.0F) {
                    // Each update with input moves speed by 0.01, the float 0.01 widened to
                    // double.
                    speed += 0.010000000149011612;
                } else if (driver.field_6250 < 0.0F) {
                    speed -= 0.010000000149011612;
                }
                if (driver.field_6212 > 0.0F) {
                    this.method_36456(this.method_36454() - (TURN / 2.0F));
                    wheelRotationZ = Math.max(-30.0F, Math.min(30.0F, wheelRotationZ + TURN / 6.0F));
                } else if (driver.field_6212 < 0.0F) {
                    this.method_36456(this.method_36454() + (TURN / 2.0F));
                    wheelRotationZ = Math.max(-30.0F, Math.min(30.0F, wheelRotationZ - TURN / 6.0F));
                }
            }
            // Drag is applied before the clamp. With steady forward input speed settles where s =
            // (s + 0.01) * 0.98, about 0.49, just under MAX_SPEED.
            speed *= 0.98;
            speed = class_3532.method_15350(speed, -MAX_SPEED, MAX_SPEED);
            class_243 v = this.method_18798();
            double vy = v.field_1351;
            // In the air, half of method_56989 is added as downward speed each update; on the
            // ground the fall speed is capped at -0.1.
            if (!this.method_24828()) {
                vy -= this.method_56989() * 0.5;
            } else {
                vy = Math.max(vy, -0.1);
            }
            if (this.field_5976 && Math.abs(speed) > 0.01) {
                speed *= 0.9;
                // The climbing arc starts at vy = 0.15 when timeClimbing is 1 and falls to 0.09 at
                // 11. It is floored at -0.15, which it reaches after about 23 updates in the air.
                vy = Math.max(-0.15, 0.15 * (-Math.pow(this.timeClimbing - 1, 2) / 250.0) + 0.15000000596046448);
            }
            // This runs after the arc is computed, so the arc uses the count from before this
            // update.
            this.timeClimbing = this.method_24828() ? 0 : this.timeClimbing + 1;
            double rad = (this.method_36454() - (90.0F)) * ((float) Math.PI / 180F);
            // With fuel, the velocity comes from speed and yaw minus 90 degrees. Without fuel, the
            // existing horizontal velocity only decays by 10% per update.
            double mx = this.getFuel() > 0 ? -speed * Math.cos(rad) : v.field_1352 * 0.9;
            double mz = this.getFuel() > 0 ? -speed * Math.sin(rad) : v.field_1350 * 0.9;
            this.method_18800(mx, vy, mz);
            this.method_5784(class_1313.field_6308, this.method_18798());
        } else if (!this.method_37908().field_9236 && !this.method_5782()) {
            this.speed = 0.0;
            // On the server with no passenger the buggy coasts: speed is reset, horizontal
            // velocity is halved each update, and off the ground method_56989 is applied.
            this.method_18799(this.method_18798().method_18805(0.5, 1.0, 0.5).method_1031(0.0, this.method_24828() ? 0.0 : -this.method_56989(), 0.0));
            this.method_5784(class_1313.field_6308, this.method_18798());
        }
        if (this.method_37908().field_9236) {
            class_243 v = this.method_18798();
            // Wheel spin is horizontal speed times 150 degrees, and its sign flips when reversing;
            // it is wrapped into one turn on the next line.
            this.wheelRotationX += (float) (Math.sqrt(v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350) * 150.0 * (speed < 0.0 ? 1 : -1));
            this.wheelRotationX %= 360.0F;
            // The steering angle eases back toward straight by 10% per update.
            this.wheelRotationZ *= 0.9F;
        } else {
            // The rider's client drives and the server only gets positions, so the distance moved
            // since the last tick stands for the speed.
            class_243 v = this.lastPos == null ? class_243.field_1353 : this.method_19538().method_1020(this.lastPos);
            this.lastPos = this.method_19538();
            double d = v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350;
            // Burn fuel more often the faster the buggy moves
            if (d > 1.0E-6 && ++fuelTicks % (class_3532.method_15357(2.0 / d) + 1) == 0) {
                this.setFuel(this.getFuel() - 1);
            }
        }
    }

    @Override
    protected double method_7490() {
        return 0.08;
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        this.setFuel(nbt.method_10550("Fuel"));
        // setStorage rebuilds cargo at boxes * 18 slots, so the list below is sized to match
        // before the stacks are loaded.
        this.setStorage(nbt.method_10550("Storage"));
        class_2371<class_1799> list = class_2371.method_10213(cargo.method_5439(), class_1799.field_8037);
        class_1262.method_5429(nbt, list, this.method_56673());
        for (int i = 0; i < list.size(); i++) {
            cargo.method_5447(i, list.get(i));
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("Fuel", this.getFuel());
        nbt.method_10569("Storage", this.getStorage());
        // The cargo stacks are copied into a list so they can be saved beside the fuel and storage
        // counts.
        class_2371<class_1799> list = class_2371.method_10213(cargo.method_5439(), class_1799.field_8037);
        for (int i = 0; i < list.size(); i++) {
            list.set(i, cargo.method_5438(i));
        }
        class_1262.method_5426(nbt, list, this.method_56673());
    }
}
