/*
 * Stores energy and moves it each tick in a fixed order. First it pulls from the battery in slot
 * 1, then it charges the battery in slot 0, then it pushes what is left out of the face clockwise
 * from its facing. Each transfer is capped at maxOutput per tick, and a LEVEL block state from 0
 * to 16 tracks how full the store is.
 */
package io.github.telrovex.block.entity;

import io.github.telrovex.block.EnergyStorageBlock;
import io.github.telrovex.item.BatteryItem;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.screen.MachineType;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

/**
 * Energy storage has battery item slots for charging it and for taking charge
 * from it.
 */
public class EnergyStorageModuleBlockEntity extends MachineBlockEntity {
    public static final int CAPACITY = 500_000;

    private static final int MAX_OUTPUT = 300;
    public static final int CLUSTER_CAPACITY = 2_500_000;

    private final int maxOutput;

    public EnergyStorageModuleBlockEntity(class_2338 pos, class_2680 state) {
        super(GCBlockEntities.ENERGY_STORAGE_MODULE, pos, state, 2,
                state.method_27852(GCBlocks.ENERGY_STORAGE_CLUSTER) ? CLUSTER_CAPACITY : CAPACITY, 0);
        // The cluster block holds 2,500,000 and moves up to 1,800 per transfer; the module holds
        // 500,000 and moves 300.
        maxOutput = state.method_27852(GCBlocks.ENERGY_STORAGE_CLUSTER) ? MAX_OUTPUT * 6 : MAX_OUTPUT;
    }

    @Override
    public MachineType getMachineType() {
        return MachineType.ENERGY_STORAGE;
    }

    public class_2350 getOutputFace() {
        return getFacing().method_10170();
    }

    @Override
    protected void tick() {
        if (energy < energyCapacity) {
            energy += BatteryItem.extract(inventory.get(1), Math.min(energyCapacity - energy, maxOutput));
        }
        if (energy > 0) {
            energy -= BatteryItem.insert(inventory.get(0), Math.min(energy, maxOutput));
        }
        if (energy > 0) {
            energy -= pushEnergy(Math.min(energy, maxOutput), getOutputFace());
        }
        
        // Fill level in sixteenths: 250,000 of 500,000 gives 8, and a full store gives 16. The
        // block state is rewritten only when the block has this property and the value changes.
        int level = (int) (energy * (long) 16 / energyCapacity);
        class_2680 state = method_11010();
        if (state.method_28498(EnergyStorageBlock.LEVEL) && state.method_11654(EnergyStorageBlock.LEVEL) != level) {
            field_11863.method_8652(field_11867, state.method_11657(EnergyStorageBlock.LEVEL, level), 3);
        }
    }

    @Override
    public int getProperty(int index) {
        return switch (index) {
            // Energy and capacity are reported in thousands, so a module shows a capacity of 500.
            case 0 -> energy / 1000;
            case 1 -> energyCapacity / 1000;
            default -> super.getProperty(index);
        };
    }
}
