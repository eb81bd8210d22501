package io.github.telrovex.block.entity;

import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.screen.MachineType;
import io.github.telrovex.util.FluidContainers;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/**
 * The oil refinery: processes crude oil into fuel while powered.
 *
 * 3 slots: battery, oil bucket/canister in, fuel bucket/canister out. The
 * refinery drains containers into its own oil buffer and fills containers
 * from its own fuel buffer.
 */
public class RefineryBlockEntity extends MachineBlockEntity {
    /** Each tank's capacity in mB. */
    public static final int TANK_CAPACITY = 24000;
    /** Ticks per processing cycle. */
    private static final int PROCESS_TIME = 2;
    /** Oil processed into fuel per cycle. */
    private static final int OUTPUT_PER_CYCLE = 1;

    private int oil;
    private int fuel;
    private int processTicks;

    public RefineryBlockEntity(class_2338 pos, class_2680 state) {
        super(GCBlockEntities.REFINERY, pos, state, 3, 16000, 60);
    }

    @Override
    public MachineType getMachineType() {
        return MachineType.REFINERY;
    }

    @Override
    public int getBatterySlot() {
        return 0;
    }

    /** Inserts crude oil into the input tank; returns the amount accepted. */
    public int insertOil(int amount) {
        // Accepts only what fits; a full tank returns 0 and a negative amount would pass straight
        // through.
        int put = Math.min(amount, TANK_CAPACITY - oil);
        oil += put;
        return put;
    }

    @Override
    protected void tick() {
        // Auto-process: each cycle turns one unit of oil into one unit of fuel,
        // limited by power.
        oil = FluidContainers.drainInto(inventory, 1, GCItems.OIL_BUCKET, GCItems.OIL_CANISTER, oil, TANK_CAPACITY);
        fuel = FluidContainers.fillFrom(inventory, 2, GCItems.FUEL_BUCKET, GCItems.FUEL_CANISTER, fuel);
        boolean canProcess = oil > 0 && fuel < TANK_CAPACITY;
        if (canProcess && useEnergy()) {
            active = true;
            // A zero timer means processing just (re)started: that tick only arms the timer, so
            // the first unit appears two ticks later.
            if (processTicks == 0) {
                processTicks = PROCESS_TIME;
            } else if (--processTicks <= 0) {
                // Capped by the remaining oil and fuel room, so the tanks never go negative or
                // over capacity.
                int amount = Math.min(Math.min(oil, TANK_CAPACITY - fuel), OUTPUT_PER_CYCLE);
                oil -= amount;
                fuel += amount;
                processTicks = PROCESS_TIME;
            }
        } else {
            // Any stall, including lack of energy, restarts the cycle from scratch.
            processTicks = 0;
            active = false;
        }
    }

    @Override
    public int getProperty(int index) {
        return switch (index) {
            case 2 -> oil;
            case 3 -> fuel;
            case 4 -> TANK_CAPACITY;
            default -> super.getProperty(index);
        };
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        oil = nbt.method_10550("Oil");
        fuel = nbt.method_10550("Fuel");
        // Missing keys read as 0, so an old save starts with empty tanks and an unarmed timer.
        processTicks = nbt.method_10550("ProcessTicks");
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        nbt.method_10569("Oil", oil);
        nbt.method_10569("Fuel", fuel);
        nbt.method_10569("ProcessTicks", processTicks);
    }
}
