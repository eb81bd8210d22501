/*
 * Smelts the item in slot 1 into slot 2 with standard smelting recipes, drawing energy through
 * battery slot 0. Each tick it works out the result and checks that it fits; only then does it
 * spend energy and advance progress. 130 powered ticks produce one output and use one input item.
 * Progress is property 2 and is saved under ProcessTicks.
 */
package io.github.telrovex.block.entity;

import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.screen.MachineType;

import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3861;
import net.minecraft.class_3956;
import net.minecraft.class_7225;
import net.minecraft.class_8786;
import net.minecraft.class_9696;

/**
 * Smelts items using electricity.
 */
public class ElectricFurnaceBlockEntity extends MachineBlockEntity {
    public static final int PROCESS_TIME = 130;

    private int processTicks;

    public ElectricFurnaceBlockEntity(class_2338 pos, class_2680 state) {
        super(GCBlockEntities.ELECTRIC_FURNACE, pos, state, 3, 16_000, 45);
    }

    @Override
    public MachineType getMachineType() {
        return MachineType.ELECTRIC_FURNACE;
    }

    @Override
    public int getBatterySlot() {
        return 0;
    }

    @Override
    protected void tick() {
        class_1799 input = inventory.get(1);
        class_1799 result = class_1799.field_8037;
        // An empty input skips the recipe lookup and leaves the result empty, which stops progress
        // below.
        if (!input.method_7960()) {
            Optional<class_8786<class_3861>> recipe = field_11863.method_8433().method_8132(class_3956.field_17546,
                    new class_9696(input), field_11863);
            result = recipe.map(r -> r.comp_1933().method_8110(field_11863.method_30349()).method_7972()).orElse(class_1799.field_8037);
        }
        class_1799 out = inventory.get(2); 
        // The output accepts the result when it is empty, or when it holds the same item and
        // components and the sum stays within its max stack size.
        boolean canSmelt = !result.method_7960() && (out.method_7960() || class_1799.method_31577(out, result)
                && out.method_7947() + result.method_7947() <= out.method_7914());
        active = false;
        // Energy is drawn only when smelting is possible. A tick without room or without power
        // resets progress instead of pausing it.
        if (canSmelt && useEnergy()) {
            active = true;
            if (++processTicks >= PROCESS_TIME) {
                processTicks = 0;
                tryOutput(2, result);
                input.method_7934(1);
            }
        } else {
            processTicks = 0;
        }
    }

    @Override
    public int getProperty(int index) {
        return switch (index) {
            case 2 -> processTicks;
            default -> super.getProperty(index);
        };
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        processTicks = nbt.method_10550("ProcessTicks");
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10569("ProcessTicks", processTicks);
    }
}
