/*
 * Keeps one Spin record per station index, and a station is picked only by X coordinate: stations
 * sit 2048 blocks apart along X, with their axis at Z 0.5. refresh rewrites a record's target rate
 * and per-tick step after a thruster block changes. Each tick call then walks omega toward that
 * target, advances the angle, moves nearby entities and sends StationSpinSync packets to players
 * standing in that station. method_75 and fromNbt carry the records across saves. refresh and tick
 * share the Spin objects in the spins map, so tick only moves toward whatever target the latest
 * refresh set.
 */
package io.github.telrovex.world;

import io.github.telrovex.block.SpinThrusterBlock;
import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.registry.GCBlocks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1540;
import net.minecraft.class_1541;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/**
 * Per-station spin driven by spin thruster blocks. Normal thrusters add torque, REV
 * thrusters subtract it; the target rate is sqrt(G / maxR) / 2, capped by the number
 * of thrusters, and the spin carries airborne entities within 96 blocks of the centre.
 */
public final class StationSpin extends class_18 {
    /**
     * Numerator of the rate formula in refresh: dividing it by maxR, taking the root and halving
     * gives the uncapped target in rad/tick.
     */
    private static final float GFORCE = 0.024525002F;
    /**
     * Half-width in X and Z of the box searched by carryEntities, so the box spans 192 blocks
     * across.
     */
    private static final int RADIUS = 96;

    /**
     * Mutable per-station state. Each tick moves omega toward target by accel, and firing records
     * whether that tick changed omega. thrusters holds the positions counted by refresh.
     */
    public static final class Spin {
        public final Set<class_2338> thrusters = new HashSet<>();
        public float omega;   // rad/tick
        public float angle;   // degrees
        float target;
        /**
         * Default step of 4e-6 rad/tick per tick, used until refresh computes one and again
         * whenever net torque is zero.
         */
        float accel = 0.25f * 1.6e-5f;
        public boolean firing;
    }

    /**
     * Keyed by the station index from stationAt; spin() creates entries on demand and nothing here
     * removes them.
     */
    private final Map<Integer, Spin> spins = new HashMap<>();

    /**
     * Pairs the no-argument constructor with fromNbt, for use by get().
     */
    private static final class_18.class_8645<StationSpin> TYPE = new class_18.class_8645<>(
            StationSpin::new, StationSpin::fromNbt, null);

    /**
     * Looks the instance up under the key galacticraft_station_spin using TYPE, on the world given
     * by server.method_30002().
     */
    public static StationSpin get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(TYPE, "galacticraft_station_spin");
    }

    /**
     * Rounds x / 2048 to the nearest integer. For example, x = 3000 gives 1.46 and station 1, and
     * x = -1100 gives -0.54 and station -1. Z plays no part.
     */
    public static int stationAt(double x) {
        return Math.round((float) (x / 2048.0));
    }

    /**
     * Station 1 gives (2048.5, 64, 0.5). The 0.5 matches the +0.5 added to thruster block
     * coordinates in refresh.
     */
    public static class_243 centre(int station) {
        return new class_243(station * 2048 + 0.5, 64.0, 0.5);
    }

    /**
     * Creates an empty Spin on first use, so this never returns null.
     */
    public Spin spin(int station) {
        return spins.computeIfAbsent(station, k -> new Spin());
    }

    /** Recompute a station's spin from its current thruster blocks. */
    public void refresh(class_3218 world, class_2338 changed) {
        // The station comes from the changed block's X. Call this after the world holds the new
        // state, because both the pruning and the add below read it.
        int station = stationAt(changed.method_10263());
        Spin s = spin(station);
        // Drops stored positions whose state no longer matches GCBlocks.SPIN_THRUSTER. The changed
        // position is re-added below only if it still matches.
        s.thrusters.removeIf(p -> !world.method_8320(p).method_27852(GCBlocks.SPIN_THRUSTER));
        if (world.method_8320(changed).method_27852(GCBlocks.SPIN_THRUSTER)) {
            s.thrusters.add(changed.method_10062());
        }
        class_243 c = centre(station);
        // Signed torque: each thruster contributes its distance from the axis, REV ones negatively.
        float torque = 0;
        int plus = 0;
        int minus = 0;
        // Floor of 4 for maxR: thrusters nearer the axis still use 4 in the rate and inertia
        // formulas below.
        float maxR = 4;
        for (class_2338 p : s.thrusters) {
            // Horizontal distance from the block centre to the axis; Y is ignored.
            float r = (float) Math.sqrt(Math.pow(p.method_10263() + 0.5 - c.field_1352, 2)
                    + Math.pow(p.method_10260() + 0.5 - c.field_1350, 2));
            maxR = Math.max(maxR, r);
            // Reads the REV property of the current state to pick the sign.
            if (world.method_8320(p).method_11654(SpinThrusterBlock.REV)) {
                torque -= r;
                minus++;
            } else {
                torque += r;
                plus++;
            }
        }
        // Zero net torque stops the spin; the test is on torque, not on counts.
        if (torque == 0) {
            // Balanced (or empty): spin down to rest.
            s.target = 0;
            // Also restores the default step, so a balanced station winds down slowly whatever its
            // earlier accel was. For example, a normal and a REV thruster both 10 blocks out
            // cancel to exactly zero.
            s.accel = 0.25f * 1.6e-5f;
        } else {
            int count = Math.min(plus + minus, 4);
            // Cap the target rate by the number of thrusters, counting at most four.
            float cap = 0.00125f * count;
            // Example: one normal thruster at r = 10 gives sqrt(0.024525 / 10) / 2 ≈ 0.0248
            // against a cap of 0.00125, so the cap wins. With four thrusters the cap is 0.005, and
            // the sqrt term falls below it only once maxR exceeds about 245.
            float target = Math.min(class_3532.method_15355(GFORCE / maxR) / 2.0f, cap);
            // Inertia grows with maxR squared. For maxR = 10 it is 4000, so a torque of 10 gives
            // accel = 10 / 4000 / 20 = 1.25e-4, and a 0.00125 target is reached from rest in 10
            // ticks.
            float inertia = Math.max(1.0f, maxR * maxR * 40.0f);
            s.accel = Math.abs(torque) / inertia / 20.0f;
            // The sign of the net torque sets the direction; the magnitude depends only on maxR
            // and the thruster count.
            s.target = torque < 0 ? -target : target;
        }
        method_80();
    }

    /**
     * The min and max clamps stop omega from overshooting target, so a station settles exactly on
     * it.
     */
    public void tick(class_3218 world) {
        for (Map.Entry<Integer, Spin> e : spins.entrySet()) {
            Spin s = e.getValue();
            // The previous value is kept so that a switch from firing to idle still triggers one
            // sync below.
            boolean was = s.firing;
            if (s.omega < s.target) {
                s.omega = Math.min(s.target, s.omega + s.accel);
                s.firing = true;
            } else if (s.omega > s.target) {
                s.omega = Math.max(s.target, s.omega - s.accel);
                s.firing = true;
            } else {
                s.firing = false;
            }
            // Converts the per-tick radians to degrees before adding, then passes the sum through
            // class_3532.method_15393.
            s.angle = class_3532.method_15393(s.angle + s.omega * 57.2957795f);
            // Entities move only while omega is nonzero. With a zero target they are carried until
            // omega reaches zero.
            if (s.omega != 0) {
                carryEntities(world, e.getKey(), s);
            }
            // Sends every tick while omega is changing, once on the tick firing flips, and
            // otherwise when method_8510 is a multiple of 40.
            if (s.firing || was != s.firing || world.method_8510() % 40 == 0) {
                sync(world, e.getKey(), s);
            }
        }
        if (world.method_8510() % 100 == 0) method_80();
    }

    /** Carry airborne items, mobs, TNT and falling blocks around the axis; players are left out. */
    private void carryEntities(class_3218 world, int station, Spin s) {
        class_243 c = centre(station);
        // The box reaches 96 blocks each way in X and Z and covers Y 0 to 256. It is square, not
        // circular.
        class_238 box = new class_238(c.field_1352 - RADIUS, 0, c.field_1350 - RADIUS,
                c.field_1352 + RADIUS, 256, c.field_1350 + RADIUS);
        // Skips entities for which method_24828 or method_5765 returns true, and accepts only the
        // four listed classes.
        for (class_1297 en : new ArrayList<>(world.method_8390(class_1297.class, box,
                en -> !(en instanceof class_1657) && !en.method_24828() && !en.method_5765()
                        && (en instanceof class_1542 || en instanceof class_1309
                        || en instanceof class_1541 || en instanceof class_1540)))) {
            // Step the entity along its arc around the centre.
            class_243 off = rotationOffset(en.method_23317() - c.field_1352, en.method_23321() - c.field_1350, s.omega);
            // Only X and Z change; the Y from method_23318 is kept.
            en.method_5814(en.method_23317() + off.field_1352, en.method_23318(),
                    en.method_23321() + off.field_1350);
            // Turns the entity's facing by the same per-tick angle in degrees.
            en.method_36456(en.method_36454() + s.omega * 57.2957795f);
            // Rotate the velocity along with the disc.
            class_243 v = en.method_18798();
            // Rotates (vx, vz) by omega radians and passes vy through. For omega = 0.00125, a
            // velocity of (1, 0, 0) becomes about (1, 0, 0.00125).
            double cos = Math.cos(s.omega);
            double sin = Math.sin(s.omega);
            en.method_18800(v.field_1352 * cos - v.field_1350 * sin, v.field_1351,
                    v.field_1352 * sin + v.field_1350 * cos);
        }
    }

    /**
     * A point at distance d from the spin axis moves {@code deltaTheta * d} blocks per
     * tick; this returns that displacement for a passenger at relative position
     * ({@code xx}, {@code zz}) from the axis.
     */
    public static class_243 rotationOffset(double xx, double zz, float deltaTheta) {
        // The step length is this distance times deltaTheta; for (10, 0) with deltaTheta 0.01 it
        // is 0.1.
        double arc = Math.sqrt(xx * xx + zz * zz);
        // The direction is the radial angle plus a third of the step. For (10, 0) and 0.01 the
        // angle is about 0.00333, giving roughly (-0.00033, 0, 0.1), across the radius toward
        // increasing atan2 angle.
        float angle = (float) Math.atan2(zz, xx) + deltaTheta / 3.0f;
        arc *= deltaTheta;
        return new class_243(-arc * Math.sin(angle), 0, arc * Math.cos(angle));
    }

    private void sync(class_3218 world, int station, Spin s) {
        // Recipients are the players from world.method_18456() whose X maps to this station.
        for (var p : world.method_18456()) {
            if (stationAt(p.method_23317()) == station) {
                ServerPlayNetworking.send(p, new GCNetworking.StationSpinSync(station, s.omega, s.angle, s.firing));
            }
        }
    }

    public void sendTo(class_3222 player) {
        int station = stationAt(player.method_23317());
        // Uses spins.get rather than spin(), so an unknown station sends zeros without adding a
        // map entry. firing is always sent as false.
        Spin s = spins.get(station);
        ServerPlayNetworking.send(player, new GCNetworking.StationSpinSync(station,
                s == null ? 0 : s.omega, s == null ? 0 : s.angle, false));
    }

    private static StationSpin fromNbt(class_2487 nbt, class_7225.class_7874 lookup) {
        StationSpin st = new StationSpin();
        class_2499 list = nbt.method_10554("Stations", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 c = list.method_10602(i);
            // firing is not stored and starts false, and the first tick recomputes it.
            Spin s = st.spin(c.method_10550("Id"));
            s.omega = c.method_10583("Omega");
            s.angle = c.method_10583("Angle");
            s.target = c.method_10583("Target");
            s.accel = c.method_10583("Accel");
            // Rebuilds positions from the longs written with method_10063 in method_75.
            for (long l : c.method_10565("Thrusters")) s.thrusters.add(class_2338.method_10092(l));
        }
        return st;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 lookup) {
        class_2499 list = new class_2499();
        spins.forEach((id, s) -> {
            class_2487 c = new class_2487();
            c.method_10569("Id", id);
            c.method_10548("Omega", s.omega);
            c.method_10548("Angle", s.angle);
            c.method_10548("Target", s.target);
            c.method_10548("Accel", s.accel);
            c.method_10564("Thrusters", s.thrusters.stream().mapToLong(class_2338::method_10063).toArray());
            list.add(c);
        });
        nbt.method_10566("Stations", list);
        return nbt;
    }
}
