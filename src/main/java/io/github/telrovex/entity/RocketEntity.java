/*
 * Models a tiered, rideable rocket whose phase, fuel, countdown and chest count live in four
 * synced integer tracker entries, while flight time, damage and cargo stay as plain fields.
 * Players fuel it from fuel buckets or canisters, open its cargo, or mount it; ignite then starts
 * a 400-tick countdown that method_5773 runs down on the server, dropping back to unignited if
 * method_5782 turns false. Once launched, each server tick sets an upward velocity and burns fuel
 * until the planet's exit height, where onReachAtmosphere sends the rider a destination list and
 * holds the rocket until reopenDestinations or onTravelled is called. Saving writes fuel, storage,
 * phase and flight time, and loading resizes cargo before filling it.
 */
package io.github.telrovex.entity;

import io.github.telrovex.GCConfig;
import io.github.telrovex.item.CanisterItem;
import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.oxygen.GCPlayerData;
import io.github.telrovex.registry.GCDataComponents;
import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.registry.GCSounds;
import io.github.telrovex.screen.RocketInventoryScreenHandler;
import io.github.telrovex.world.Planets;
import io.github.telrovex.world.SpaceStations;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3913;
import net.minecraft.class_4048;

/** Rideable rocket. Owns the launch phases (Unignited/Ignited/Launched/Landing),
 *  fuel vs elapsed-time burn, fuel + cargo as tracked state, and travel-screen
 *  dispatch on reaching the atmosphere cap. */
public class RocketEntity extends class_1297 implements Fuelable {
    public enum LaunchPhase { UNIGNITED, IGNITED, LAUNCHED, LANDING }

    /**
     * Phase is stored as its enum ordinal, so reordering LaunchPhase changes the meaning of saved
     * and synced values.
     */
    private static final class_2940<Integer> PHASE   = class_2945.method_12791(RocketEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> FUEL    = class_2945.method_12791(RocketEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> COUNTDOWN = class_2945.method_12791(RocketEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> STORAGE  = class_2945.method_12791(RocketEntity.class, class_2943.field_13327);

    public static final int FUEL_CAPACITY = 1000;
    public static final int PRE_LAUNCH_WAIT = 400; // 20s

    /**
     * Fixed in the constructor from the entity type; it chooses fuel capacity, the dropped item
     * and which planets are reachable.
     */
    private final int tier;
    public float timeSinceLaunch;
    public float rollAmplitude;
    private float shipDamage;
    /**
     * Starts empty and is replaced by setStorage, so its size is always 18 times the chest count
     * last set.
     */
    private class_2371<class_1799> cargo = class_2371.method_10213(0, class_1799.field_8037);
    /**
     * Set once the atmosphere is reached; while true the tick neither climbs, falls nor reopens
     * the destination screen.
     */
    private boolean awaitingDestination;

    public RocketEntity(class_1299<? extends RocketEntity> type, class_1937 world) {
        super(type, world);
        // Any entity type other than the tier 2 and tier 3 rockets counts as tier 1.
        this.tier = type == GCEntities.TIER_3_ROCKET ? 3 : (type == GCEntities.TIER_2_ROCKET ? 2 : 1);
        this.field_23807 = true;
    }

    @Override protected void method_5693(class_2945.class_9222 b) {
        b.method_56912(PHASE, LaunchPhase.UNIGNITED.ordinal());
        b.method_56912(FUEL, 0);
        b.method_56912(COUNTDOWN, PRE_LAUNCH_WAIT);
        b.method_56912(STORAGE, 0);
    }

    /**
     * Indexes values() by the stored ordinal, so only 0 to 3 may ever be written to PHASE.
     */
    public LaunchPhase getPhase() { return LaunchPhase.values()[field_6011.method_12789(PHASE)]; }
    private void setPhase(LaunchPhase p) { field_6011.method_12778(PHASE, p.ordinal()); }
    /**
     * Relies on enum order: LAUNCHED and LANDING both count as launched, which blocks fueling,
     * cargo access and damage.
     */
    public boolean isLaunched() { return getPhase().ordinal() >= LaunchPhase.LAUNCHED.ordinal(); }

    @Override public int getFuel() { return field_6011.method_12789(FUEL); }
    /**
     * Clamps to 0..capacity, e.g. 1200 on a tier 1 rocket stores 1000.
     */
    public void setFuel(int f) { field_6011.method_12778(FUEL, class_3532.method_15340(f, 0, getFuelCapacity())); }
    @Override public int addFuel(int amt) {
        if (isLaunched()) return 0;
        // Adds only what fits; with 800 of 1000 stored, addFuel(500) adds and returns 200.
        int added = Math.min(amt, getFuelCapacity() - getFuel());
        setFuel(getFuel() + added);
        return added;
    }
    @Override public int getFuelCapacity() { return capacityForTier(tier); }

    /** Fuel tanks scale with rocket tier: tier 1 = 1000 mB, tier 2+ = 1500 mB. */
    public static int capacityForTier(int tier) {
        return tier >= 2 ? 1500 : FUEL_CAPACITY;
    }

    public int getCountdown() { return field_6011.method_12789(COUNTDOWN); }
    public int getTier() { return tier; }

    /**
     * Replaces cargo with a fresh empty list, discarding any stacks held before; 2 chests give 36
     * slots.
     */
    public void setStorage(int chests) { field_6011.method_12778(STORAGE, chests); cargo = class_2371.method_10213(chests * 18, class_1799.field_8037); }
    public int getStorage() { return field_6011.method_12789(STORAGE); }

    public void openInventory(class_3222 p) {
        RocketEntity self = this;
        // A view over the live cargo list rather than a copy, so edits made through the screen
        // land straight in the rocket's cargo.
        class_1263 inv = new class_1263() {
            @Override public int method_5439() { return self.cargo.size(); }
            @Override public boolean method_5442() { return self.cargo.stream().allMatch(class_1799::method_7960); }
            @Override public class_1799 method_5438(int i) { return self.cargo.get(i); }
            @Override public class_1799 method_5434(int s, int a) { return class_1262.method_5430(self.cargo, s, a); }
            @Override public class_1799 method_5441(int s) { return class_1262.method_5428(self.cargo, s); }
            @Override public void method_5447(int s, class_1799 st) { self.cargo.set(s, st); }
            @Override public void method_5431() {}
            // The screen stays usable only while method_31481 is false and method_5858 to the
            // player is under 64.
            @Override public boolean method_5443(class_1657 pl) { return !self.method_31481() && pl.method_5858(self) < 64.0; }
            @Override public void method_5448() { self.cargo.clear(); }
        };
        class_3913 props = new class_3913() {
            // Index 0 reports current fuel and every other index capacity; writes are ignored, so
            // the screen can only read these two values.
            @Override public int method_17390(int i) { return i == 0 ? self.getFuel() : self.getFuelCapacity(); }
            @Override public void method_17391(int i, int v) {}
            @Override public int method_17389() { return 2; }
        };
        p.method_17355(new ExtendedScreenHandlerFactory<Integer>() {
            // Sends the cargo slot count as opening data alongside the factory.
            @Override public Integer getScreenOpeningData(class_3222 pl) { return self.cargo.size(); }
            @Override public class_2561 method_5476() { return self.method_5477(); }
            @Override public class_1703 createMenu(int id, class_1661 pi, class_1657 pl) {
                return new RocketInventoryScreenHandler(id, pi, inv, props);
            }
        });
    }

    @Override public class_1269 method_5688(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Empty hand plus method_5715 before launch opens cargo, and this check runs before
        // fueling and mounting.
        if (player.method_5715() && stack.method_7960() && !isLaunched()) {
            if (player instanceof class_3222 sp) openInventory(sp);
            return class_1269.method_29236(method_37908().field_9236);
        }
        // Order matters: fueling takes precedence over mounting.
        if (!isLaunched() && (stack.method_31574(GCItems.FUEL_BUCKET) || stack.method_31574(GCItems.FUEL_CANISTER))) {
            if (!method_37908().field_9236) {
                // A bucket needs 1000 free, so a tier 1 rocket accepts one only when empty and a
                // tier 2 or 3 rocket only at 500 fuel or less; otherwise nothing happens, yet the
                // click still counts as handled.
                if (stack.method_31574(GCItems.FUEL_BUCKET) && getFuelCapacity() - getFuel() >= 1000) {
                    addFuel(1000);
                    if (!player.method_7337()) player.method_6122(hand, new class_1799(class_1802.field_8550));
                } else if (stack.method_31574(GCItems.FUEL_CANISTER)) {
                    // Drain what fits and return the canister holding the rest.
                    int[] moved = new int[1];
                    // CanisterItem.drain reports the amount taken through moved[0], and that
                    // amount is what addFuel receives.
                    class_1799 left = CanisterItem.drain(stack, getFuelCapacity() - getFuel(), moved);
                    addFuel(moved[0]);
                    if (!player.method_7337()) player.method_6122(hand, left);
                }
            }
            return class_1269.method_29236(method_37908().field_9236);
        }
        // Fuel items never reach here before launch, and mounting is refused while method_21823 or
        // method_5782 holds.
        if (player.method_21823() || method_5782()) return class_1269.field_5811;
        if (!method_37908().field_9236) {
            player.method_5804(this);
            player.method_7353(class_2561.method_43471("gui.galacticraft.rocket.launch_hint"), true);
        }
        return class_1269.method_29236(method_37908().field_9236);
    }

    @Override public boolean method_5863() { return !method_31481(); }
    @Override public boolean method_5810() { return false; }
    @Override public boolean method_30948() { return false; }
    /**
     * Takes a passenger only while method_5685 is empty and only if it is a class_1657.
     */
    @Override protected boolean method_5818(class_1297 passenger) { return method_5685().isEmpty() && passenger instanceof class_1657; }
    @Override protected class_243 method_52533(class_1297 e, class_4048 d, float t) { return new class_243(0, 0.3, 0); }
    @Override public boolean method_49693() { return false; }

    @Override public boolean method_5643(class_1282 source, float amount) {
        // Launched rockets take no damage, and every rejection path returns false so the hit is
        // not counted.
        if (method_37908().field_9236 || method_31481() || method_5679(source) || isLaunched()) return false;
        class_1297 attacker = source.method_5529();
        // A null source entity is allowed through; only non-player attackers are ignored.
        if (attacker != null && !(attacker instanceof class_1657)) return false;
        boolean creative = attacker instanceof class_1657 pl && pl.method_7337();
        rollAmplitude = 10.0f;
        // Each hit adds ten times its amount and the tick removes 1 per tick, so one hit of 10
        // (100) breaks the rocket, while hits of 2 add 20 each and need five landing close
        // together.
        this.shipDamage += amount * 10.0f;
        if (creative || shipDamage > 90) {
            method_5772();
            // Creative attackers remove the rocket without dropping the item or cargo.
            if (!creative) dropAsItem();
            method_31472();
        }
        return true;
    }

    public class_1799 toItemStack() {
        // Fuel and chest count go onto the stack as data components; cargo does not, so dropAsItem
        // spills it separately.
        class_1799 st = new class_1799(tier >= 3 ? GCItems.TIER_3_ROCKET : (tier == 2 ? GCItems.TIER_2_ROCKET : GCItems.TIER_1_ROCKET));
        st.method_57379(GCDataComponents.FLUID_AMOUNT, getFuel());
        st.method_57379(GCDataComponents.ROCKET_STORAGE, getStorage());
        return st;
    }
    public List<class_1799> getCargo() { return cargo; }

    private void dropAsItem() {
        method_5775(toItemStack());
        class_1264.method_17349(method_37908(), method_24515(), cargo);
    }

    public void ignite(class_3222 player) {
        // Only an unignited rocket can be ignited, and ignition always restarts the countdown at
        // 400.
        if (getPhase() != LaunchPhase.UNIGNITED) return;
        if (getFuel() <= 0) {
            player.method_7353(class_2561.method_43471("gui.galacticraft.rocket.no_fuel"), true);
            return;
        }
        setPhase(LaunchPhase.IGNITED);
        field_6011.method_12778(COUNTDOWN, PRE_LAUNCH_WAIT);
    }

    @Override public void method_5773() {
        super.method_5773();
        class_1937 world = method_37908();
        // Each entity in method_5685 has field_6017 reset to 0 on every tick.
        for (class_1297 e : method_5685()) { e.field_6017 = 0; }
        if (rollAmplitude > 0) rollAmplitude -= 1.0f;
        // Damage decays by 1 per tick, so widely spaced hits never sum past 90.
        if (shipDamage > 0) shipDamage -= 1.0f;
        LaunchPhase phase = getPhase();

        if (world.field_9236) {
            spawnParticles(phase);
            // Client-side: keep moving by the synced velocity once launched.
            if (isLaunched()) method_5784(class_1313.field_6308, method_18798());
            return;
        }

        if (phase == LaunchPhase.IGNITED) {
            // The countdown falls by one per server tick, so a full countdown launches after 400
            // ticks.
            int cd = getCountdown() - 1;
            field_6011.method_12778(COUNTDOWN, cd);
            if (!method_5782()) {
                // Abort on dismount: the rocket can't launch empty.
                setPhase(LaunchPhase.UNIGNITED);
                field_6011.method_12778(COUNTDOWN, PRE_LAUNCH_WAIT);
            } else if (cd <= 0) {
                setPhase(LaunchPhase.LAUNCHED);
                world.method_43128(null, method_23317(), method_23318(), method_23321(), GCSounds.SHUTTLE, class_3419.field_15254, 1.0f, 1.0f);
            }
        }

        class_243 velocity = class_243.field_1353;
        if (isLaunched()) {
            timeSinceLaunch += 1.0f;
            Planets.Planet planet = Planets.get(world);
            if (getFuel() > 0 && !awaitingDestination) {
                // Thrust ramps with flight time: at tick 75 t is 0.5; a breathable planet caps at
                // 1.0 from tick 150, while elsewhere t is scaled by 1.2 and caps at 1.6 from tick
                // 200.
                double t = timeSinceLaunch / 150.0;
                // Breathable worlds cap the ascent at 1 block/tick, others at 1.6.
                t = planet.breathable() ? Math.min(t, 1.0) : Math.min(t * 1.2, 1.6);
                // Straight up during ascent.
                velocity = new class_243(0, t, 0);
                // One unit of fuel burns every 3 / (gravity multiplier * fuel factor) ticks.
                double gMult = planet.fuelMultiplier() <= 0.0 ? 1.0 : planet.fuelMultiplier();
                // Factor floored at 0.05.
                double burnrate = gMult * Math.max(0.05, GCConfig.get().rocketFuelFactor);
                // With gMult 1 and factor 1 the interval is floor(3 / 1) = 3 ticks; factor 0.05
                // gives 60 ticks; factor 4 gives floor(0.75) = 0, raised to 1, so fuel drops every
                // tick.
                int burn = Math.max(1, class_3532.method_15357(3.0 * (1.0 / burnrate)));
                if ((int)timeSinceLaunch % burn == 0) setFuel(getFuel() - 1);
            } else if (!awaitingDestination) {
                // Out of fuel, the rocket adds a downward pull to its current velocity each tick;
                // at tick 500 that is 0.008 plus |sin 0.5| / 20, about 0.032.
                velocity = method_18798().method_1031(0, -0.008 - Math.abs(Math.sin(timeSinceLaunch / 1000.0f)) / 20.0, 0);
            }
            // Stillborn rocket: still on the ground 2.5s after liftoff. Explodes.
            if (timeSinceLaunch > 50.0f && method_24828()) {
                failRocket();
                return;
            }
            // The awaitingDestination check keeps the destination screen from being sent again
            // every tick while the rocket stays above the exit height.
            if (method_23318() >= planet.exitHeight() && !awaitingDestination) onReachAtmosphere();
        }
        method_18799(velocity);
        method_5784(class_1313.field_6308, velocity);
        // Falling more than 64 blocks below the world's method_31607 ends the rocket with
        // method_31472.
        if (method_23318() < world.method_31607() - 64) method_31472();
    }

    private void onReachAtmosphere() {
        class_1297 rider = method_31483();
        // Only a server player rider gets a destination list; any other case ends the rocket with
        // method_31472.
        if (rider instanceof class_3222 p) {
            awaitingDestination = true;
            GCPlayerData.get(p).usingPlanetSelectionGui = true;
            List<class_2960> dests = new ArrayList<>();
            SpaceStations stations = SpaceStations.get(p.method_5682());
            // ownOwn checks stations.of and decides the create-station option, while
            // ownOrVisitable checks stationFor and decides whether orbit is listed.
            boolean ownOwn = stations.of(p.method_5667()) != null;
            boolean ownOrVisitable = stations.stationFor(p.method_5667()) != null;
            for (Planets.Planet pl : Planets.all().values()) {
                if (pl.key() == Planets.ORBIT_KEY && !ownOrVisitable) continue;     // need station access
                if (pl.tierRequired() > tier) continue;
                // The current world is never offered as its own destination.
                if (pl.key() == method_37908().method_27983()) continue;
                dests.add(pl.key().method_29177());
            }
            // The create-station option is offered only to players who do not already own a
            // station, and only while stations are enabled in the config.
            if (!ownOwn && GCConfig.get().spaceStationsEnabled) dests.add(Planets.CREATE_STATION);
            ServerPlayNetworking.send(p, new GCNetworking.OpenCelestialScreen(dests));
        } else {
            method_31472();
        }
    }

    public void reopenDestinations(class_3222 player) {
        // Clearing the flag is required, since onReachAtmosphere itself sets it again before
        // sending the new list.
        awaitingDestination = false;
        onReachAtmosphere();
    }

    /** Dispatched after the rider lands on the destination. */
    public void onTravelled() { method_31472(); }

    private void failRocket() {
        method_5772();
        // The explosion uses power 5 and is raised at the rocket's current position before it is
        // removed.
        method_37908().method_8437(this, method_23317(), method_23318(), method_23321(), 5.0f, class_1937.class_7867.field_40891);
        method_31472();
    }

    private void spawnParticles(class_1937.class_7867 unused, LaunchPhase phase) {
        spawnParticles(phase);
    }

    private void spawnParticles(LaunchPhase phase) {
        // Particles are spawned only on the client, from the tick.
        if (phase == LaunchPhase.UNIGNITED) return;
        // No fuel = no exhaust.
        if (getFuel() <= 0) return;
        class_1937 world = method_37908();
        double x = method_23317(), y = method_23318() - 0.4, z = method_23321();
        if (phase == LaunchPhase.IGNITED) {
            // Exhaust during the countdown grows denser as it runs down: at 400 the divisor is 4,
            // so a 1-in-4 chance on even ticks, and below 200 it is 1, so every even tick.
            int d = Math.max(1, getCountdown() / 100);
            if (field_5974.method_43048(d) == 0 && field_6012 % 2 == 0) {
                for (int i = 0; i < 4; i++)
                    world.method_8406(class_2398.field_11240, x + (field_5974.method_43058() - 0.5) * 0.8, y + 0.6, z + (field_5974.method_43058() - 0.5) * 0.8,
                            (field_5974.method_43058() - 0.5) * 0.4, 0, (field_5974.method_43058() - 0.5) * 0.4);
            }
        } else {
            // Launched and landing rockets emit nine exhaust particles per tick plus a second kind
            // on every third one, pushed downward with a little random spread.
            for (int i = 0; i < 9; i++) {
                double ox = (field_5974.method_43058() - 0.5) * 0.8, oz = (field_5974.method_43058() - 0.5) * 0.8;
                world.method_8406(class_2398.field_11240, x + ox, y, z + oz, ox * 0.2, -0.6 - field_5974.method_43058() * 0.3, oz * 0.2);
                if (i % 3 == 0) world.method_8406(class_2398.field_11237, x + ox, y - 1.0, z + oz, ox * 0.1, -0.3, oz * 0.1);
            }
        }
    }

    @Override public boolean method_5640(double distance) {
        // The threshold is method_995 of the bounding box times 320, compared squared; a value of
        // 1 gives 320, so distance must be under 102400.
        double d = method_5829().method_995() * 64.0 * 5.0;
        return distance < d * d;
    }

    @Override protected void method_5749(class_2487 nbt) {
        setFuel(nbt.method_10550("Fuel"));
        // setStorage must run before the cargo read at the end, because it sizes the list that the
        // read fills.
        setStorage(nbt.method_10550("Storage"));
        int ph = nbt.method_10550("Phase");
        // don't resume mid-ignition across a reload
        setPhase(ph == LaunchPhase.IGNITED.ordinal() ? LaunchPhase.UNIGNITED : LaunchPhase.values()[Math.min(ph, 3)]);
        timeSinceLaunch = nbt.method_10583("TimeSinceLaunch");
        // Cargo is read only when method_30349 is non-null, so otherwise the rocket loads with
        // empty slots of the saved size.
        if (method_37908().method_30349() != null) class_1262.method_5429(nbt, cargo, method_56673());
    }
    @Override protected void method_5652(class_2487 nbt) {
        nbt.method_10569("Fuel", getFuel());
        nbt.method_10569("Storage", getStorage());
        nbt.method_10569("Phase", getPhase().ordinal());
        nbt.method_10548("TimeSinceLaunch", timeSinceLaunch);
        // Cargo is written from the current list, whose size matches the saved Storage value.
        class_1262.method_5426(nbt, cargo, method_56673());
    }

    public class_3218 serverWorld() { return (class_3218) method_37908(); }
}
