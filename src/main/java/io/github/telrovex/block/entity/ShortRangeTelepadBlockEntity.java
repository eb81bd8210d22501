package io.github.telrovex.block.entity;

import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.screen.MachineType;
import io.github.telrovex.world.LaunchControllers;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4208;
import net.minecraft.class_7225;

/**
 * A short-range telepad: teleports entities occupying its square to a target
 * telepad in the same dimension within range.
 *
 * Two telepads are linked by frequency: each claims its own {@link #address}
 * in the server's {@link LaunchControllers} ("telepads") registry, and
 * targets another's address as {@link #targetAddress}. The registry is only
 * consulted to resolve the target's position/existence and cleaned up on
 * removal. While paired and energized, a wind-up timer runs and, when
 * complete, teleports any entity standing on the pad to the target.
 */
public class ShortRangeTelepadBlockEntity extends MachineBlockEntity implements FrequencyConfigurable {
    /** Wind-up ticks required before each teleport can fire. */
    public static final int MAX_TELEPORT_TIME = 150;
    /** Maximum distance to the target telepad. */
    public static final int RANGE = 256;
    /** FE consumed per teleport. */
    public static final int ENERGY_PER_TELEPORT = 2500;

    /** The frequency/address this telepad is claiming in the registry, or -1. */
    private int address = -1;
    /** The address of the paired target telepad, or -1. */
    private int targetAddress = -1;
    /** Whether {@link #address} is actually claimed in the registry. */
    private boolean addressValid;
    /** Whether the telepad is switched on, via the screen's enable toggle. */
    private boolean enabled = true;
    /**
     * Result of the last target search: 0 target found and can fire, 1 no target,
     * 2 out of range, 3 other dimension, 4 target disabled.
     */
    private int targetResult = 1;
    /** Wind-up timer, grows while the link has power and an entity is on the pad. */
    public int teleportTime;

    public ShortRangeTelepadBlockEntity(class_2338 pos, class_2680 state) {
        super(GCBlockEntities.SHORT_RANGE_TELEPAD, pos, state, 1, 20000, 0);
    }

    @Override
    public MachineType getMachineType() {
        return MachineType.SHORT_RANGE_TELEPAD;
    }

    @Override
    public int getBatterySlot() {
        return 0;
    }

    /** The server's shared telepad registry, so linked pads can see each other. */
    private LaunchControllers registry() {
        return LaunchControllers.get(((class_3218) field_11863).method_8503(), "telepads");
    }

    @Override
    protected void tick() {
        // Periodically refresh the claim and re-resolve the target (it may have
        // been removed or disabled).
        if (ticks % 40 == 1) {
            if (address >= 0) {
                addressValid = registry().claim(address, class_4208.method_19443(field_11863.method_27983(), field_11867));
            }
            targetResult = searchTarget();
        }

        // Entities standing on this pad, excluding spectators and passengers.
        List<class_1297> inside = field_11863.method_8333(null,
                new class_238(field_11867.method_10263() - 0.4, field_11867.method_10264() + 0.5,
                        field_11867.method_10260() - 0.4, field_11867.method_10263() + 1.4,
                        field_11867.method_10264() + 2.0, field_11867.method_10260() + 1.4),
                entity -> !entity.method_7325() && !entity.method_5765());

        // Energy is checked against a full teleport cost, so a pad with less never winds up.
        boolean ready = enabled && addressValid && targetResult == 0 && energy >= ENERGY_PER_TELEPORT;
        if (ready && !inside.isEmpty()) {
            teleportTime++;
            active = true;
            // Particles are spawned only server-side, every fourth tick.
            if (field_11863 instanceof class_3218 sl && ticks % 4 == 0) {
                sl.method_14199(class_2398.field_11214, field_11867.method_10263() + 0.5,
                        field_11867.method_10264() + 1.5, field_11867.method_10260() + 0.5, 6, 0.4, 0.8, 0.4, 0.2);
            }
            if (teleportTime >= MAX_TELEPORT_TIME) {
                class_4208 dest = registry().find(targetAddress);
                // The target is looked up again at firing time because it may have vanished since
                // the last 40-tick search; if it has, the timer still resets and no energy is
                // spent.
                if (dest != null
                        && field_11863.method_8321(dest.comp_2208()) instanceof ShortRangeTelepadBlockEntity other) {
                    for (class_1297 e : inside) {
                        e.method_5859(dest.comp_2208().method_10263() + 0.5, dest.comp_2208().method_10264() + 0.5625,
                                dest.comp_2208().method_10260() + 0.5);
                        // Clears accumulated fall distance so arriving entities take no fall
                        // damage.
                        e.field_6017 = 0.0F;
                    }
                    energy -= ENERGY_PER_TELEPORT;
                    // Resets the target's timer so an entity arriving there is not sent straight
                    // back on a partly wound timer.
                    other.teleportTime = 0;
                    field_11863.method_8396(null, dest.comp_2208(), class_3417.field_14879,
                            class_3419.field_15245, 1.0F, 1.0F);
                }
                teleportTime = 0;
            }
        } else {
            teleportTime = Math.max(0, teleportTime - 1);
            active = false;
        }
    }

    /** Resolve {@link #targetAddress} to a target result code (0 = can fire). */
    private int searchTarget() {
        if (targetAddress < 0) {
            return 1;
        }
        class_4208 dest = registry().find(targetAddress);
        if (dest == null) {
            return 1;
        }
        if (!dest.comp_2207().equals(field_11863.method_27983())) {
            return 3;
        }
        // Compares squared distance against RANGE squared, 65536, avoiding a square root.
        if (dest.comp_2208().method_10262(field_11867) > (double) RANGE * RANGE) {
            return 2;
        }
        // A target position without a telepad block entity still counts as found (0).
        if (field_11863.method_8321(dest.comp_2208()) instanceof ShortRangeTelepadBlockEntity other && !other.enabled) {
            return 4;
        }
        return 0;
    }

    @Override
    public void configure(int frequency, int destination, int mode, boolean enabled) {
        if (field_11863 instanceof class_3218) {
            class_4208 me = class_4208.method_19443(field_11863.method_27983(), field_11867);
            // Re-claims only when the frequency changes; a negative frequency becomes -1 and
            // leaves the pad unclaimed.
            if (frequency != this.address) {
                registry().release(me);
                this.address = Math.max(-1, frequency);
                this.addressValid = address >= 0 && registry().claim(address, me);
            }
            this.targetAddress = Math.max(-1, destination);
            this.targetResult = searchTarget();
        }
        // The enable toggle applies even client-side, where registry state is untouched.
        this.enabled = enabled;
        method_5431();
    }

    public void onRemoved() {
        if (field_11863 instanceof class_3218) {
            registry().release(class_4208.method_19443(field_11863.method_27983(), field_11867));
        }
    }

    @Override
    public int getProperty(int index) {
        return switch (index) {
            case 2 -> address;
            case 3 -> targetAddress;
            case 4 -> targetResult;
            case 5 -> enabled ? 1 : 0;
            case 6 -> addressValid ? 1 : 0;
            case 7 -> teleportTime;
            default -> super.getProperty(index);
        };
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // Absent keys default to unlinked (-1) and enabled; addressValid is not saved and is
        // restored by the next periodic claim.
        address = nbt.method_10545("Address") ? nbt.method_10550("Address") : -1;
        targetAddress = nbt.method_10545("TargetAddress") ? nbt.method_10550("TargetAddress") : -1;
        enabled = !nbt.method_10545("Enabled") || nbt.method_10577("Enabled");
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        nbt.method_10569("Address", address);
        nbt.method_10569("TargetAddress", targetAddress);
        nbt.method_10556("Enabled", enabled);
    }
}
