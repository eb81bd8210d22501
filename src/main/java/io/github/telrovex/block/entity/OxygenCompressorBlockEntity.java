/*
 * Moves oxygen in two stages each tick: up to 40 from a tank in slot 2 into a 1200-unit buffer,
 * then up to 2 from the buffer into a tank in slot 0. Only the second stage needs and spends
 * energy, and the machine is active only on ticks where that tank took oxygen. Slot 1 is the
 * battery, and acceptsOxygen also lets neighbouring machines push into the buffer.
 */
package io.github.telrovex.block.entity;

import io.github.telrovex.item.OxygenTankItem;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.screen.MachineType;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

/** Fills the tank in slot 0 from the machine's oxygen buffer, which draws from the tank in slot 2. */
public class OxygenCompressorBlockEntity extends OxygenMachineBlockEntity {
    private static final int TANK_TRANSFER_SPEED = 2;
    private static final int OXYGEN_PER_TICK = 16;

    public OxygenCompressorBlockEntity(class_2338 pos, class_2680 state) {
        super(GCBlockEntities.OXYGEN_COMPRESSOR, pos, state, 3, 16000, 15, 1200);
    }

    @Override
    public MachineType getMachineType() {
        return MachineType.OXYGEN_COMPRESSOR;
    }

    @Override
    public boolean acceptsOxygen() {
        return true;
    }

    @Override
    public int getBatterySlot() {
        return 1;
    }

    @Override
    protected void tick() {
        // slot 2 tank -> machine buffer
        class_1799 supply = inventory.get(2);
        if (supply.method_7909() instanceof OxygenTankItem) {
            // Draws the lesser of 40 and the free buffer space, then limits it to the tank's
            // content: with 1180 stored, only 20 is drawn even from a fuller tank.
            int draw = (int) Math.min(40.0F, oxygenCapacity - oxygen);
            int available = OxygenTankItem.getOxygen(supply);
            int taken = Math.min(draw, available);
            if (taken > 0) {
                OxygenTankItem.setOxygen(supply, available - taken);
                oxygen += taken;
            }
        }

        // machine buffer -> slot 0 tank
        active = false;
        class_1799 tank = inventory.get(0);
        // Energy is checked here but spent only after OxygenTankItem.fill reports a positive
        // amount, so a full tank costs nothing and leaves the machine inactive.
        if (oxygen > 0 && tank.method_7909() instanceof OxygenTankItem && hasEnoughEnergy()) {
            int added = OxygenTankItem.fill(tank, Math.min(TANK_TRANSFER_SPEED, oxygen));
            if (added > 0) {
                oxygen -= added;
                useEnergy();
                active = true;
            }
        }
    }
}
