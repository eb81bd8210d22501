/*
 * Drop vehicles with three descent styles, the style fixed by the entity type. The server drives
 * all motion in the tick: 40 ticks of hovering, a launch, then a per-kind descent until settled().
 * For MARS, settled() also needs 14 bounces, counted in the synced GROUND_HITS. Touchdown runs
 * onGroundHit, which bounces MARS landers and blows up MOON landers that land too fast. A settled
 * lander can be dismounted, collides with things and opens its 27-slot cargo when used. Cargo,
 * bounce count and ticks are saved to NBT.
 */
package io.github.telrovex.entity;

import io.github.telrovex.registry.GCEntities;

import java.util.List;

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
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_3917;
import net.minecraft.class_4048;
import net.minecraft.class_747;

public class LanderEntity extends class_1297 {
    public enum Kind {
        MOON,
        MARS,
        VENUS
    }

    private static final class_2940<Integer> GROUND_HITS = class_2945.method_12791(LanderEntity.class, class_2943.field_13327);

    private final Kind kind;
    public final class_1277 cargo = new class_1277(27);
    private int ticks;
    private double lastMotionY;
    private int keys;
    public float spinPitch;
    public float spinYaw;

    public LanderEntity(class_1299<? extends LanderEntity> type, class_1937 world) {
        super(type, world);
        // Any type other than the two checked falls back to MOON. typeFor maps in the other
        // direction.
        this.kind = type == GCEntities.LANDING_BALLOONS ? Kind.MARS : type == GCEntities.ENTRY_POD ? Kind.VENUS : Kind.MOON;
        // Random per-tick spin in degrees, from 0 up to 1, applied only to an airborne MARS lander
        // on the server.
        this.spinPitch = field_5974.method_43057();
        this.spinYaw = field_5974.method_43057();
    }

    public Kind getKind() { return kind; }

    public static class_1299<LanderEntity> typeFor(Kind kind) {
        return switch (kind) {
            case MOON -> GCEntities.LANDER;
            case MARS -> GCEntities.LANDING_BALLOONS;
            case VENUS -> GCEntities.ENTRY_POD;
        };
    }

    /**
     * Copies up to 27 stacks into slots in order, each stack duplicated. Stacks past the cargo
     * size are ignored.
     */
    public void load(List<class_1799> stacks) {
        for (int a = 0; a < stacks.size() && a < cargo.method_5439(); a++) {
            cargo.method_5447(a, stacks.get(a).method_7972());
        }
    }

    public int getGroundHits() {
        return field_6011.method_12789(GROUND_HITS);
    }

    /**
     * Bit mask read only by the MOON controls in the tick.
     */
    public void setKeys(int keys) {
        this.keys = keys;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(GROUND_HITS, 0);
    }

    private boolean settled() {
        // MARS counts as settled only after its 14th ground hit, because earlier hits bounce it
        // back up.
        return method_24828() && (kind != Kind.MARS || getGroundHits() >= 14);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        ticks++;
        // The lander's own fall distance too: at touchdown the game hands it to its passengers.
        field_6017 = 0;
        for (class_1297 e : method_5685()) {
            // passengers take no fall damage
            e.field_6017 = 0;
        }
        if (method_37908().field_9236) {
            if (!method_24828()) {
                // On the client, an airborne lander of any kind but MARS has spinPitch zeroed.
                spinPitch = kind == Kind.MARS ? spinPitch : 0;
            }
            return;
        }
        var v = method_18798();
        double mx = v.field_1352;
        double my = v.field_1351;
        double mz = v.field_1350;
        boolean wasOnGround = method_24828();
        // For the first 40 ticks the lander hangs still. On tick 40, MOON and VENUS start falling
        // at 2.5 blocks per tick, while MARS starts from rest.
        if (ticks < 40) {
            my = mz = mx = 0;
        } else if (ticks == 40) {
            my = kind == Kind.MARS ? 0 : -2.5;
        } else if (settled()) {
            // A small downward pull keeps it on the ground, so it stays settled on every tick.
            mx = mz = 0;
            my = -0.04;
            if (kind == Kind.MOON) {
                method_36457(0);
            }
        } else {
            switch (kind) {
                case MOON -> {
                    // Bits 0x01 and 0x02 tilt pitch one degree within ±45, and 0x04 and 0x08 turn
                    // yaw one degree.
                    if ((keys & 0x01) != 0) method_36457(class_3532.method_15363(method_36455() - 1f, -45, 45));
                    if ((keys & 0x02) != 0) method_36457(class_3532.method_15363(method_36455() + 1f, -45, 45));
                    if ((keys & 0x04) != 0) method_36456(method_36454() - 1);
                    if ((keys & 0x08) != 0) method_36456(method_36454() + 1);
                    // Thrust adds 0.03 upward but cannot lift the speed above -0.15 below y 90, or
                    // above -1 higher up. Bit 0x20 forces a fall of at least 1 block per tick.
                    if ((keys & 0x10) != 0) my = Math.min(my + 0.03, method_23318() < 90 ? -0.15 : -1);
                    if ((keys & 0x20) != 0) my = Math.min(my - 0.022, -1);
                    // Gravity of 0.008 applies on every airborne tick, keys or not.
                    my -= 0.008;
                    // Pitch becomes horizontal drift of up to half a block per tick. For example,
                    // pitch -45 and yaw 0 give mx of about 0.35 and mz of 0.
                    double tilt = -Math.sin(Math.toRadians(method_36455()));
                    mx = tilt * Math.cos(Math.toRadians(method_36454())) / 2;
                    mz = tilt * Math.sin(Math.toRadians(method_36454())) / 2;
                }
                case MARS -> {
                    if (getGroundHits() == 0) {
                        // Before the first bounce, fall speed scales with height, e.g. -4 at y
                        // 200, and slows near the ground. After a bounce, speed decays by 5% and
                        // gains 0.08 downward each tick.
                        my = -method_23318() / 50;
                    } else {
                        my = my * 0.95 - 0.08;
                    }
                    method_36457(method_36455() + spinPitch);
                    method_36456(method_36454() + spinYaw);
                }
                case VENUS -> {
                    // Weak gravity of 0.002, with drag once falling faster than 0.7. Below y 242
                    // the factor is 0.995 when more than 5 blocks above the heightmap top and
                    // 0.9995 closer in.
                    my -= 0.002;
                    if (my < -0.7) my *= 0.994;
                    if (method_23318() <= 242) {
                        int ground = method_37908().method_8624(class_2902.class_2903.field_13197, method_31477(), method_31479());
                        my *= method_23318() - ground > 5 ? 0.995 : 0.9995;
                    }
                }
            }
        }
        // Kept before the move so onGroundHit sees the speed at impact.
        lastMotionY = my;
        method_18800(mx, my, mz);
        method_5784(class_1313.field_6308, method_18798());
        // Only the change from airborne to grounded counts, and never during the 40-tick hold.
        if (method_24828() && !wasOnGround && ticks > 40) {
            onGroundHit();
        }
        // Marks the velocity as changed so it is sent out.
        field_6007 = true;
    }

    private void onGroundHit() {
        switch (kind) {
            case MARS -> {
                int hits = getGroundHits();
                // Bounce height is 4 divided by the hit count: 4 on the first hit, 2 on the
                // second, 1 on the fourth. Sideways speed is random, up to a sixth of that height.
                // Clearing onGround lets the next touchdown register.
                if (hits < 14) {
                    hits += 1;
                    field_6011.method_12778(GROUND_HITS, hits);
                    double mag = 1d / hits * 4;
                    method_18800((field_5974.method_43058() - 0.5) * mag / 3, mag, (field_5974.method_43058() - 0.5) * mag / 3);
                    method_24830(false);
                }
            }
            case MOON -> {
                // A fall faster than 2 per tick, such as an unslowed -2.5 launch, ejects the
                // riders, explodes with power 12 and removes the lander.
                if (Math.abs(lastMotionY) > 2) {
                    method_5772();
                    method_37908().method_8537(this, method_23317(), method_23318(), method_23321(), 12, true, class_1937.class_7867.field_40891);
                    method_31472();
                }
            }
        }
    }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        if (method_37908().field_9236) {
            return class_1269.field_5812;
        }
        // Use has no effect until the lander is settled.
        if (!settled()) {
            return class_1269.field_5811;
        }
        if (method_5782()) { // interacting while occupied ejects the passengers
            method_5772();
            return class_1269.field_21466;
        }
        if (player instanceof class_3222 sp) {
            // Opens a three-row container view over the cargo inventory, titled with the kind's
            // name.
            sp.method_17355(new class_747((syncId, inv, p) -> new class_1707(class_3917.field_17326, syncId, inv, cargo, 3), method_5477()));
        }
        return class_1269.field_21466;
    }

    @Override
    protected boolean method_5818(class_1297 passenger) {
        // Allows at most one passenger.
        return !method_5782();
    }

    
    public boolean method_49693() { return false; }

    public boolean canDismount() {
        return settled();
    }

    
    public class_243 method_24829(class_1309 passenger) {
        // Riders are placed 1.5 blocks along +x and half a block up.
        return new class_243(method_23317() + 1.5, method_23318() + 0.5, method_23321());
    }

    @Override
    protected class_243 method_52533(class_1297 passenger, class_4048 dimensions, float scaleFactor) {
        double y = switch (kind) {
            case MOON -> 1.75;
            case MARS -> 0.1;
            case VENUS -> 1.0;
        };
        return new class_243(0, y, 0);
    }

    @Override
    
    public boolean method_30948() {
        // The lander is solid to collisions only once settled.
        return settled();
    }

    @Override
    public boolean method_5863() {
        return !method_31481();
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    @Override
    public void method_5650(class_5529 reason) {
        // Only this removal reason, on the server, scatters the cargo at the lander's block
        // position.
        if (reason == class_5529.field_26998 && !method_37908().field_9236) {
            class_1264.method_5451(method_37908(), method_24515(), cargo);
        }
        super.method_5650(reason);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        var list = class_2371.method_10213(cargo.method_5439(), class_1799.field_8037);
        class_1262.method_5429(nbt, list, method_56673());
        for (int a = 0; a < list.size(); a++) {
            cargo.method_5447(a, list.get(a));
        }
        field_6011.method_12778(GROUND_HITS, nbt.method_10550("GroundHitCount"));
        // Ticks is restored so a reloaded lander does not repeat the 40-tick hold and launch. The
        // kind comes back from the entity type instead.
        ticks = nbt.method_10550("Ticks");
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        var list = class_2371.method_10213(cargo.method_5439(), class_1799.field_8037);
        for (int a = 0; a < list.size(); a++) {
            list.set(a, cargo.method_5438(a));
        }
        class_1262.method_5426(nbt, list, method_56673());
        nbt.method_10569("GroundHitCount", getGroundHits());
        nbt.method_10569("Ticks", ticks);
    }

    
    @Override
    public class_2561 method_5477() {
        // Translation key chosen per kind, also used as the cargo screen title.
        return class_2561.method_43471("container.galacticraft." + (kind == Kind.MARS ? "mars_lander" : kind == Kind.VENUS ? "entry_pod" : "lander"));
    }
}
