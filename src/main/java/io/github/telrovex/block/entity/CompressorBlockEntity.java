/*
 * Crafts from a 3x3 grid with compressing recipes while burning furnace fuel. Each tick the burn
 * timer counts down and the grid is matched against a recipe. A new fuel item is lit only when the
 * last one is spent and a craft can proceed. Progress advances only while fuel burns and the
 * result fits slot 10. After 200 such ticks the result is output and each occupied grid slot gives
 * up one item. Progress, remaining burn and the last fuel's full burn length are properties 2 to 4
 * and are saved.
 */
package io.github.telrovex.block.entity;

import io.github.telrovex.recipe.CompressingRecipe;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCRecipes;
import io.github.telrovex.screen.MachineType;

import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2609;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;
import net.minecraft.class_8786;
import net.minecraft.class_9694;

/**
 * 3x3 crafting grid that burns furnace fuel.
 */
public class CompressorBlockEntity extends MachineBlockEntity {
    public static final int PROCESS_TIME = 200;
    private static final int FUEL_SLOT = 9;
    private static final int OUTPUT_SLOT = 10;
    /**
     * Static, filled from the furnace fuel table on the first tick of any compressor and then
     * shared by every instance. Items absent from it count as burn time 0 and are never consumed.
     */
    private static Map<class_1792, Integer> fuelTimes;

    private int processTicks;
    private int burnTime;
    private int currentBurnTime;

    // Crafting grid slots 0-8, fuel slot 9, output slot 10
    public CompressorBlockEntity(class_2338 pos, class_2680 state) {
        super(GCBlockEntities.COMPRESSOR, pos, state, 11, 0, 0);
    }

    @Override
    public MachineType getMachineType() {
        return MachineType.COMPRESSOR;
    }

    private class_9694 gridInput() {
        return class_9694.method_59986(3, 3, inventory.subList(0, 9));
    }

    private Optional<class_8786<CompressingRecipe>> findRecipe() {
        return field_11863.method_8433().method_8132(GCRecipes.COMPRESSING, gridInput(), field_11863);
    }

    private boolean canOutput(class_1799 result) {
        class_1799 out = inventory.get(OUTPUT_SLOT);
        return out.method_7960() || class_1799.method_31577(out, result)
                && out.method_7947() + result.method_7947() <= out.method_7914();
    }

    @Override
    protected void tick() {
        if (fuelTimes == null) {
            fuelTimes = class_2609.method_11196();
        }
        // Burn time runs down every tick even with nothing to craft, so lit fuel is spent and
        // active stays true until it runs out.
        if (burnTime > 0) {
            burnTime--;
        }
        Optional<class_8786<CompressingRecipe>> recipe = findRecipe();
        class_1799 result = recipe.map(r -> r.comp_1933().method_8116(gridInput(), field_11863.method_30349())).orElse(class_1799.field_8037);
        boolean canSmelt = !result.method_7960() && canOutput(result);
        // Fuel is lit only once the previous burn has ended and a craft is possible, so an idle
        // compressor keeps its fuel.
        if (burnTime == 0 && canSmelt) {
            class_1799 fuel = inventory.get(FUEL_SLOT);
            int time = fuelTimes.getOrDefault(fuel.method_7909(), 0);
            if (time > 0) {
                currentBurnTime = time;
                burnTime = time;
                // The remainder is taken before shrinking, because the stack may be empty
                // afterwards. It replaces the fuel only when the last item was used, so a partial
                // stack keeps its slot.
                class_1799 remainder = fuel.method_7909().getRecipeRemainder(fuel);
                fuel.method_7934(1);
                if (fuel.method_7960() && !remainder.method_7960()) {
                    inventory.set(FUEL_SLOT, remainder);
                }
            }
        }
        if (burnTime > 0 && canSmelt) {
            processTicks++;
            // Sounds play on multiples of 40 past the halfway mark of 100, which means at 120, 160
            // and 200.
            if (processTicks % 40 == 0 && processTicks > PROCESS_TIME / 2) {
                field_11863.method_8396(null, field_11867, class_3417.field_14833, class_3419.field_15245, 0.3F,
                        field_11863.field_9229.method_43057() * 0.1F + 0.9F);
            }
            if (processTicks >= PROCESS_TIME) {
                processTicks = 0;
                tryOutput(OUTPUT_SLOT, result);
                // Each occupied grid slot loses one item and, once emptied, receives that item's
                // recipe remainder; empty slots are skipped.
                for (int i = 0; i < 9; i++) {
                    class_1799 in = inventory.get(i);
                    if (!in.method_7960()) {
                        class_1799 remainder = in.method_7909().getRecipeRemainder(in);
                        in.method_7934(1);
                        if (in.method_7960() && !remainder.method_7960()) {
                            inventory.set(i, remainder);
                        }
                    }
                }
            }
        } else {
            // Losing fuel or a valid craft sends progress back to zero.
            processTicks = 0;
        }
        active = burnTime > 0;
    }

    @Override
    public int getProperty(int index) {
        return switch (index) {
            case 2 -> processTicks;
            case 3 -> burnTime;
            case 4 -> currentBurnTime;
            default -> super.getProperty(index);
        };
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        processTicks = nbt.method_10550("ProcessTicks");
        burnTime = nbt.method_10550("BurnTime");
        currentBurnTime = nbt.method_10550("CurrentBurnTime");
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10569("ProcessTicks", processTicks);
        nbt.method_10569("BurnTime", burnTime);
        nbt.method_10569("CurrentBurnTime", currentBurnTime);
    }
}
