/*
 * Adds an integer oxygen buffer with a fixed capacity to the machine base, saved in nbt under
 * Oxygen and exposed as screen properties 2 and 3. Oxygen enters through receiveOxygen only in
 * subclasses whose acceptsOxygen returns true, and leaves through pushOxygen, which hands it to
 * machines found by EnergyNetwork.findOxygenConsumers and subtracts what they took.
 */
package io.github.telrovex.block.entity;

import io.github.telrovex.energy.EnergyNetwork;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/** Machines that store oxygen (collector, compressor, distributor). */
public abstract class OxygenMachineBlockEntity extends MachineBlockEntity {
    protected int oxygen;
    protected final int oxygenCapacity;

    protected OxygenMachineBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state,
                                       int slots, int energyCapacity, int energyPerTick,
                                       int oxygenCapacity) {
        super(type, pos, state, slots, energyCapacity, energyPerTick);
        this.oxygenCapacity = oxygenCapacity;
    }

    public boolean acceptsOxygen() {
        return false;
    }

    /**
     * Refused entirely unless acceptsOxygen is true; otherwise accepts up to the free space, so
     * capacity 1200, stored 1150 and amount 100 give 50. A negative amount or an overfull buffer
     * gives 0 with no change.
     */
    public int receiveOxygen(int amount) {
        if (!acceptsOxygen()) return 0;
        int accepted = Math.min(amount, oxygenCapacity - oxygen);
        oxygen += Math.max(accepted, 0);
        return Math.max(accepted, 0);
    }

    /**
     * Cached consumer list, refreshed every 20th tick or whenever it is empty, like the energy
     * list.
     */
    private List<OxygenMachineBlockEntity> oxygenConsumers = List.of();

    /** Pushes oxygen to connected machines that accept it. Returns amount sent. */
    protected int pushOxygen(int amount) {
        if (amount <= 0) return 0;
        if (ticks % 20 == 0 || oxygenConsumers.isEmpty()) {
            oxygenConsumers = EnergyNetwork.findOxygenConsumers(field_11863, field_11867, this);
        }
        // distribute is called with true here, where pushEnergy passes false; only the returned
        // amount leaves the buffer, so undelivered oxygen stays stored.
        int sent = EnergyNetwork.distribute(amount, oxygenConsumers, true);
        oxygen -= sent;
        return sent;
    }

    public int getOxygen() {
        return oxygen;
    }

    public int getOxygenCapacity() {
        return oxygenCapacity;
    }

    // property layout: 0-1 energy, 2-3 oxygen
    @Override
    public int getProperty(int index) {
        // Indices 2 and 3 are the oxygen pair; 0 and 1 fall through to the energy pair, and
        // subclasses claim 4 before calling this.
        return switch (index) {
            case 2 -> oxygen;
            case 3 -> oxygenCapacity;
            default -> super.getProperty(index);
        };
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 lookup) {
        super.method_11014(nbt, lookup);
        oxygen = nbt.method_10550("Oxygen");
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 lookup) {
        super.method_11007(nbt, lookup);
        nbt.method_10569("Oxygen", oxygen);
    }
}
