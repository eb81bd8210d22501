package io.github.telrovex.block.entity;

import io.github.telrovex.item.OxygenTankItem;
import io.github.telrovex.oxygen.BreathableZones;
import io.github.telrovex.oxygen.SealCheck;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.screen.MachineType;

import it.unimi.dsi.fastutil.longs.LongSet;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

/**
 * The oxygen sealer's BlockEntity: a machine that consumes oxygen to keep the
 * enclosed volume above it breathable while powered.
 *
 * The machine verifies the enclosure itself (flood fill up to 1250 cells starting
 * from the block above it). It draws more oxygen and less power while unsealed than
 * while sealed. Seal geometry is rechecked every 75 ticks.
 */
public class OxygenSealerBlockEntity extends OxygenMachineBlockEntity {
    /** The flood-fill volume limit; larger enclosures cannot be sealed. */
    public static final int MAX_VOLUME = 1250;
    /** Ticks between seal geometry re-checks while running. */
    private static final int CHECK_INTERVAL = 75;

    // Seal status values, synced to the screen for the status line.
    public static final int STATUS_UNSEALED = 0;
    /**
     * Only this value makes the sealer draw at the sealed rate and report as sealed; every other
     * status uses the unsealed rate.
     */
    public static final int STATUS_SEALED = 1;
    public static final int STATUS_BLOCKED = 2;
    public static final int STATUS_TOO_LARGE = 3;

    private int status;
    private int volumeSize;

    public OxygenSealerBlockEntity(class_2338 pos, class_2680 state) {
        // 3 slots: battery in slot 0, oxygen tank in slot 1. 16000 FE buffer.
        super(GCBlockEntities.OXYGEN_SEALER, pos, state, 3, 16000, 5, 10000);
    }

    @Override
    public MachineType getMachineType() {
        return MachineType.OXYGEN_SEALER;
    }

    @Override
    public boolean acceptsOxygen() {
        return true;
    }

    @Override
    public int getBatterySlot() {
        return 0;
    }

    @Override
    protected void tick() {
        // Refill the internal oxygen tank from a loaded tank item in slot 1.
        class_1799 supply = inventory.get(1);
        if (supply.method_7909() instanceof OxygenTankItem) {
            int available = OxygenTankItem.getOxygen(supply);
            // Transfers at most 30 per tick and never past the internal capacity; with 100 room
            // left and 500 in the tank, 30 moves and the tank drops to 470.
            int taken = Math.min(Math.min(30,
                    oxygenCapacity - oxygen), available);
            OxygenTankItem.setOxygen(supply, available - taken);
            oxygen += taken;
        }

        // While unsealed only a trickle of power is needed to keep re-checking the
        // enclosure (so the screen can report a freshly closed seal); sealed, the
        // draw is 2 oxygen and 20 FE per tick.
        boolean sealed = status == STATUS_SEALED;
        // Unsealed operation costs 12 oxygen but only 5 FE per tick, so a sealer that never closes
        // its room burns oxygen six times faster.
        int oxygenUse = sealed ? 2 : 12;
        boolean running = oxygen >= oxygenUse
                && energy >= (sealed ? 20 : 5);
        if (running) {
            oxygen -= oxygenUse;
            energy -= sealed ? 20 : 5;
        }

        // Recheck the enclosure periodically, and immediately on the tick a
        // sealed sealer stops running.
        if (ticks % CHECK_INTERVAL == 0 || (!running && sealed)) {
            recheck(running);
        }
        active = running;
    }

    /** Re-runs the seal check (or clears the zone if the sealer cannot run). */
    private void recheck(boolean running) {
        // Not running always drops the breathable zone, whatever the geometry.
        if (!running) {
            status = STATUS_UNSEALED;
            volumeSize = 0;
            BreathableZones.setSealed(field_11863, field_11867, null);
            return;
        }
        class_2338 above = field_11867.method_10084();
        // If air cannot pass upward out of the sealer, no flood fill is attempted.
        if (!SealCheck.canBlockPassAir(field_11863, field_11863.method_8320(above), above, class_2350.field_11036)) {
            // Blocked keeps the previous volumeSize, unlike the other non-sealed outcomes.
            status = STATUS_BLOCKED;
            BreathableZones.setSealed(field_11863, field_11867, null);
            return;
        }
        LongSet volume = SealCheck.findSealedVolume(field_11863, above, MAX_VOLUME);
        // Null means the fill escaped or exceeded MAX_VOLUME; passing it on below clears the zone.
        if (volume == null) {
            status = STATUS_UNSEALED;
            volumeSize = 0;
        } else {
            status = STATUS_SEALED;
            volumeSize = volume.size();
        }
        BreathableZones.setSealed(field_11863, field_11867, volume);
    }

    public boolean isSealed() {
        return status == STATUS_SEALED;
    }

    @Override
    public void method_11012() {
        super.method_11012();
        // Zone bookkeeping exists only on the server side.
        if (field_11863 != null && !field_11863.field_9236) {
            BreathableZones.remove(field_11863, field_11867);
        }
    }

    @Override
    public int getProperty(int index) {
        return switch (index) {
            // Slot 4 carries the seal status to the screen; lower slots come from the parent.
            case 4 -> status;
            default -> super.getProperty(index);
        };
    }

    public int getVolumeSize() {
        return volumeSize;
    }
}
