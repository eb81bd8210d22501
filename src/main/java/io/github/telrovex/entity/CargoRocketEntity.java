/*
 * Unmanned cargo rocket run by a state machine kept in a tracked int: IDLE, IGNITED, LAUNCHED,
 * LANDING. While idle, the server looks every 20 ticks for a launch controller whose pad centre is
 * under the rocket. It ignites when the controller is enabled, the rocket has fuel, the
 * controller's frequency resolves through LaunchControllers and the launch mode is met. After
 * climbing above height 400, arrive moves it to the destination level 80 blocks above the pad, or
 * makes it land in place if that pad is gone. On the field_9236 side the update only spawns
 * exhaust and moves with the current velocity. Fuel, cargo access and breaking all require IDLE.
 */
package io.github.telrovex.entity;

import io.github.telrovex.block.entity.LaunchControllerBlockEntity;
import io.github.telrovex.item.CanisterItem;
import io.github.telrovex.registry.GCDataComponents;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.registry.GCSounds;
import io.github.telrovex.world.LaunchControllers;

import net.minecraft.class_1262;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1277;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3230;
import net.minecraft.class_3419;
import net.minecraft.class_3917;
import net.minecraft.class_4208;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_747;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

/** Unmanned rocket that carries cargo between launch pads run by launch controllers.
 */
public class CargoRocketEntity extends class_1297 implements Fuelable {
    public static final int FUEL_CAPACITY = 2000;

    /**
     * Stored by ordinal both in STATE and in NBT, so the order of the constants is part of the
     * saved format.
     */
    public enum State {IDLE, IGNITED, LAUNCHED, LANDING}

    private static final class_2940<Integer> STATE = class_2945.method_12791(CargoRocketEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> FUEL = class_2945.method_12791(CargoRocketEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> STORAGE = class_2945.method_12791(CargoRocketEntity.class, class_2943.field_13327);

    /**
     * 18 slots per chest, which matches the default STORAGE of 1.
     */
    public class_1277 cargo = new class_1277(18);
    /**
     * Updates left in IGNITED; it is set to 20 on ignition.
     */
    private int countdown;
    /**
     * Grows by 20 on each scan that finds a usable controller and is reset otherwise or on
     * landing, so the timed modes need an unbroken wait.
     */
    private int waitTicks;
    private float timeSinceLaunch;
    /**
     * At first the destination level and controller position; arrive then replaces it with the pad
     * centre, which landingY aims at.
     */
    private @Nullable class_4208 target;
    /**
     * Not tracked or saved; it decays by 1 each update on both sides.
     */
    private float damage;

    public CargoRocketEntity(class_1299<? extends CargoRocketEntity> type, class_1937 world) {
        super(type, world);
        field_23807 = true;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(STATE, State.IDLE.ordinal());
        builder.method_56912(FUEL, 0);
        builder.method_56912(STORAGE, 1);
    }

    public State getState() {
        // Assumes a valid ordinal; the NBT read path wraps stored values with floorMod to keep
        // this index in range.
        return State.values()[this.field_6011.method_12789(STATE)];
    }

    private void setState(State state) {
        this.field_6011.method_12778(STATE, state.ordinal());
    }

    /** An idle rocket is on the ground and can be broken. */
    public boolean isLanded() {
        return this.getState() == State.IDLE;
    }

    /** Clamps to 1-3 chests and keeps the stacks that still fit. */
    public void setStorage(int chests) {
        // For example, 5 becomes 3, giving 54 slots. Shrinking from 3 chests to 1 copies only the
        // first 18 stacks into the new inventory.
        chests = Math.max(1, Math.min(3, chests));
        this.field_6011.method_12778(STORAGE, chests);
        class_1277 inv = new class_1277(chests * 18);
        for (int i = 0; i < Math.min(inv.method_5439(), cargo.method_5439()); i++) {
            inv.method_5447(i, cargo.method_5438(i));
        }
        this.cargo = inv;
    }

    public int getStorage() {
        return this.field_6011.method_12789(STORAGE);
    }

    @Override
    public int getFuel() {
        return this.field_6011.method_12789(FUEL);
    }

    @Override
    public int getFuelCapacity() {
        return FUEL_CAPACITY;
    }

    @Override
    public int addFuel(int amount) {
        if (this.getState() != State.IDLE) {
            return 0;
        }
        int added = Math.min(amount, FUEL_CAPACITY - this.getFuel());
        this.field_6011.method_12778(FUEL, this.getFuel() + added);
        return added;
    }

    /** Item form of the rocket carrying its fuel and storage size. */
    public class_1799 toItemStack() {
        class_1799 stack = new class_1799(GCItems.CARGO_ROCKET);
        stack.method_57379(GCDataComponents.FLUID_AMOUNT, this.getFuel());
        stack.method_57379(GCDataComponents.ROCKET_STORAGE, this.getStorage());
        return stack;
    }

    /** Scan nearby blocks for a Launch Controller whose pad is centred on this rocket. */
    private @Nullable LaunchControllerBlockEntity findController() {
        class_2338 below = this.method_24515();
        // Searches a 7x3x7 box around the rocket's block; the first controller in iteration order
        // whose pad centre equals that block wins.
        for (class_2338 p : class_2338.method_10097(below.method_10069(-3, -1, -3), below.method_10069(3, 1, 3))) {
            if (this.method_37908().method_8321(p) instanceof LaunchControllerBlockEntity c
                    && below.equals(LaunchControllerBlockEntity.findPadCenter(this.method_37908(), p))) {
                return c;
            }
        }
        return null;
    }

    private boolean cargoFull() {
        for (int i = 0; i < cargo.method_5439(); i++) {
            class_1799 s = cargo.method_5438(i);
            // Full only when every slot holds a stack at its maximum count; any empty or partial
            // slot returns false.
            if (s.method_7960() || s.method_7947() < s.method_7914()) {
                return false;
            }
        }
        return true;
    }

    private boolean shouldLaunch(LaunchControllerBlockEntity c) {
        return switch (c.getLaunchMode()) {
            case CARGO_IS_UNLOADED -> cargo.method_5442();
            case CARGO_IS_FULL -> cargoFull();
            // Requires a completely full tank of 2000.
            case ROCKET_IS_FUELED -> this.getFuel() >= FUEL_CAPACITY;
            case INSTANT -> true;
            // waitTicks grows 20 per scan, so 200 means ten scans in a row, about ten seconds.
            case TIME_10_SECONDS -> waitTicks >= 200;
            case TIME_30_SECONDS -> waitTicks >= 600;
            case TIME_1_MINUTE -> waitTicks >= 1200;
            case REDSTONE_SIGNAL -> c.isPowered();
        };
    }

    @Override
    public void method_5773() {
        super.method_5773();
        class_1937 world = this.method_37908();
        // Decays before the field_9236 return, so this runs on both sides.
        if (damage > 0.0F) {
            damage -= 1.0F;
        }
        State state = this.getState();
        if (world.field_9236) {
            if (state == State.LAUNCHED || state == State.LANDING || state == State.IGNITED) {
                // Three exhaust particles per update, spread 0.3 either way around the rocket and
                // spawned just below it.
                for (int i = 0; i < 3; i++) {
                    world.method_8406(class_2398.field_11240, this.method_23317() + (this.field_5974.method_43058() - 0.5) * 0.6, this.method_23318() - 0.4, this.method_23321() + (this.field_5974.method_43058() - 0.5) * 0.6, 0.0, -0.3, 0.0);
                }
                this.method_5784(class_1313.field_6308, this.method_18798());
            }
            return;
        }
        switch (state) {
            case IDLE -> {
                this.method_18799(class_243.field_1353);
                // Runs when field_6012 is a multiple of 20, so controller lookups happen every 20
                // updates rather than each one.
                if (this.field_6012 % 20 == 0) {
                    LaunchControllerBlockEntity c = this.findController();
                    if (c != null && c.controlEnabled() && this.getFuel() > 0) {
                        this.waitTicks += 20;
                        class_4208 dest = LaunchControllers.get(world.method_8503()).find(c.getDestFrequency());
                        // A missing destination or an unmet mode keeps the rocket idle, while
                        // waitTicks keeps counting.
                        if (dest != null && this.shouldLaunch(c)) {
                            this.target = dest;
                            this.countdown = 20;
                            this.setState(State.IGNITED);
                        }
                    } else {
                        this.waitTicks = 0;
                    }
                }
            }
            case IGNITED -> {
                // Counts down the 20 set at ignition, then switches to LAUNCHED and plays the
                // launch sound.
                if (--this.countdown <= 0) {
                    this.setState(State.LAUNCHED);
                    this.timeSinceLaunch = 0.0F;
                    world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), GCSounds.SHUTTLE, class_3419.field_15254, 1.0F, 1.0F);
                }
            }
            case LAUNCHED -> {
                this.timeSinceLaunch += 1.0F;
                // Climb speed is timeSinceLaunch / 100, capped at 1.5: 0.5 after 50 updates and
                // the cap from 150 on.
                this.method_18800(0.0, Math.min(this.timeSinceLaunch / 100.0, 1.5), 0.0);
                // Burns one unit every third update; running out does not stop the climb.
                if (this.field_6012 % 3 == 0 && this.getFuel() > 0) {
                    this.field_6011.method_12778(FUEL, this.getFuel() - 1);
                }
                if (this.method_23318() > 400.0) {
                    this.arrive();
                    // Returns at once, skipping the move below, because arrive may have moved or
                    // replaced this rocket.
                    return;
                }
            }
            case LANDING -> {
                class_243 v = this.method_18798();
                // Each update slows the descent by 0.02, kept between -1.5 and -0.15. Starting
                // from the -1.5 set in arrive, it needs 57 updates to reach -0.36.
                double vy = Math.max(-1.5, Math.min(-0.15, v.field_1351 + 0.02));
                if (this.method_23318() - this.landingY() < 15.0) {
                    // Within 15 blocks of the landing height, the descent is held to at most 0.25
                    // per update.
                    vy = Math.max(vy, -0.25);
                }
                this.method_18800(0.0, vy, 0.0);
                if (this.method_24828() || this.method_23318() <= this.landingY()) {
                    // Snaps onto the landing height so the rocket rests exactly 0.2 above the
                    // target position.
                    this.method_24203(this.method_23317(), this.landingY(), this.method_23321());
                    this.method_18799(class_243.field_1353);
                    this.setState(State.IDLE);
                    this.waitTicks = 0;
                }
            }
        }
        this.method_5784(class_1313.field_6308, this.method_18798());
        this.field_6007 = true;
    }

    private double landingY() {
        // Without a target the current height is returned, so a LANDING rocket would settle at
        // once.
        return this.target != null ? this.target.comp_2208().method_10264() + 0.2 : this.method_23318();
    }

    /** Moves the rocket above the destination pad; if that pad is gone it lands back where it is. */
    private void arrive() {
        // With no target, or a level that is not a class_3218, it ends through method_31472 with
        // no landing.
        if (this.target == null || !(this.method_37908() instanceof class_3218 here)) {
            this.method_31472();
            return;
        }
        class_3218 dest = here.method_8503().method_3847(this.target.comp_2207());
        class_2338 controller = this.target.comp_2208();
        class_2338 pad = dest == null ? null : LaunchControllerBlockEntity.findPadCenter(dest, controller);
        if (dest == null || pad == null) {
            // The fallback target is the heightmap top at the rocket's own column in the current
            // level, and it descends there from its current height at -1.5.
            this.target = class_4208.method_19443(here.method_27983(), this.method_24515().method_33096(here.method_8624(class_2902.class_2903.field_13197, this.method_31477(), this.method_31479())));
            this.setState(State.LANDING);
            this.method_18800(0.0, -1.5, 0.0);
            return;
        }
        this.target = class_4208.method_19443(dest.method_27983(), pad);
        // A class_3230 ticket with radius 3 is added at the pad's chunk before the transfer.
        dest.method_14178().method_17297(class_3230.field_19280, new class_1923(pad), 3, pad);
        class_1297 moved = this.method_5731(new class_5454(dest, class_243.method_24955(pad.method_10086(80)), new class_243(0.0, -1.5, 0.0), 0.0F, 0.0F, class_5454.field_52245));
        if (moved instanceof CargoRocketEntity r) {
            // The target and LANDING state are set on the entity returned by method_5731, not on
            // this one.
            r.target = this.target;
            r.setState(State.LANDING);
        }
    }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        class_1799 held = player.method_5998(hand);
        class_1937 world = this.method_37908();
        if (world.field_9236) {
            // On the field_9236 side nothing is changed here.
            return class_1269.field_5812;
        }
        // A rocket in any other state refuses fuel and cargo access.
        if (this.getState() != State.IDLE) {
            return class_1269.field_5811;
        }
        // With a capacity of 2000 the bucket is taken only at 1000 fuel or less, for example 800
        // becomes 1800.
        if (held.method_31574(GCItems.FUEL_BUCKET) && FUEL_CAPACITY - this.getFuel() >= 1000) {
            this.addFuel(1000);
            if (!player.method_7337()) {
                player.method_6122(hand, new class_1799(class_1802.field_8550));
            }
            return class_1269.field_21466;
        }
        if (held.method_31574(GCItems.FUEL_CANISTER)) {
            int[] drained = new int[1];
            // The remaining room is the limit, so the addFuel call below accepts all of what was
            // drained.
            class_1799 result = CanisterItem.drain(held, FUEL_CAPACITY - this.getFuel(), drained);
            this.addFuel(drained[0]);
            if (!player.method_7337()) {
                player.method_6122(hand, result);
            }
            return class_1269.field_21466;
        }
        if (player instanceof class_3222 sp) {
            // Rows are slots divided by 9: 18 gives 2, 36 gives 4 and 54 gives 6, and the menu
            // type is chosen from them.
            int rows = cargo.method_5439() / 9;
            class_3917<class_1707> type = rows >= 6 ? class_3917.field_17327
                    : rows >= 4 ? class_3917.field_18666 : class_3917.field_18665;
            sp.method_17355(new class_747((id, inv, p) -> new class_1707(type,
                    id, inv, cargo, rows) {
                @Override
                public boolean method_7597(class_1657 user) {
                    // The open menu stays valid only while the rocket is not removed and is still
                    // IDLE, so it closes once the rocket ignites.
                    return super.method_7597(user) && !CargoRocketEntity.this.method_31481()
                            && CargoRocketEntity.this.getState() == State.IDLE;
                }
            }, class_2561.method_43471("entity.galacticraft.cargo_rocket")));
        }
        return class_1269.field_21466;
    }

    /** Players break an idle rocket; creative players remove it without drops. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (this.method_37908().field_9236 || this.method_31481()
                || this.getState() != State.IDLE) {
            return false;
        }
        if (source.method_5529() instanceof class_1657 p) {
            // Only player hits count, each adding ten times its amount against a limit of 90. A
            // hit of 2 adds 20, so five quick hits break it.
            this.damage += amount * 10.0F;
            if (p.method_7337() || this.damage > 90.0F) {
                if (!p.method_7337()) {
                    this.method_5775(this.toItemStack());
                    class_1264.method_5451(this.method_37908(), this.method_24515(), this.cargo);
                }
                this.method_31472();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean method_5863() {
        return !this.method_31481();
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        // Defaults to one chest if the key is missing; it runs before the cargo list is loaded so
        // the list size matches.
        this.setStorage(nbt.method_10545("Storage") ? nbt.method_10550("Storage") : 1);
        class_2371<class_1799> list = class_2371.method_10213(cargo.method_5439(), class_1799.field_8037);
        class_1262.method_5429(nbt, list, this.method_56673());
        for (int i = 0; i < list.size(); i++) {
            cargo.method_5447(i, list.get(i));
        }
        // Written straight to the tracked value, because addFuel refuses unless the state is IDLE
        // and the state is not yet restored.
        this.field_6011.method_12778(FUEL, nbt.method_10550("Fuel"));
        // floorMod keeps any stored number a valid index, for example -1 maps to LANDING.
        this.setState(State.values()[Math.floorMod(nbt.method_10550("State"), State.values().length)]);
        // The target is restored only when both keys were written, which happens only when the
        // rocket had one.
        if (nbt.method_10545("TargetDim")) {
            this.target = class_4208.method_19443(class_5321.method_29179(class_7924.field_41223,
                            class_2960.method_60654(nbt.method_10558("TargetDim"))),
                    class_2338.method_10092(nbt.method_10537("TargetPos")));
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("Storage", this.getStorage());
        class_2371<class_1799> list = class_2371.method_10213(cargo.method_5439(), class_1799.field_8037);
        for (int i = 0; i < list.size(); i++) {
            list.set(i, cargo.method_5438(i));
        }
        class_1262.method_5426(nbt, list, this.method_56673());
        nbt.method_10569("Fuel", this.getFuel());
        nbt.method_10569("State", this.getState().ordinal());
        if (this.target != null) {
            // The target is saved as the dimension id string and the packed long form of the
            // position.
            nbt.method_10582("TargetDim", this.target.comp_2207().method_29177().toString());
            nbt.method_10544("TargetPos", this.target.comp_2208().method_10063());
        }
    }
}
