/*
 * Runs timed fabrication with the circuit fabricating recipes. Each tick it matches slots 1 to 5
 * against a recipe and checks that the result fits output slot 6. Only then does it draw energy
 * and advance a progress counter. After 300 powered ticks it plays a sound, passes the result to
 * tryOutput and takes one item from each of the five input slots. Progress is exposed as property
 * 2 and saved under ProcessTicks, so it survives a reload.
 */
package io.github.telrovex.block.entity;

import io.github.telrovex.recipe.CircuitFabricatorRecipe;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCRecipes;
import io.github.telrovex.screen.MachineType;

import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;
import net.minecraft.class_8786;

/**
 * Crafts the recipe result from the five input slots using energy.
 */
public class CircuitFabricatorBlockEntity extends MachineBlockEntity {
    public static final int PROCESS_TIME = 300;
    private static final int OUTPUT = 6;

    private int processTicks;

    public CircuitFabricatorBlockEntity(class_2338 pos, class_2680 state) {
        super(GCBlockEntities.CIRCUIT_FABRICATOR, pos, state, 7, 16_000, 20);
    }

    @Override
    public MachineType getMachineType() {
        return MachineType.CIRCUIT_FABRICATOR;
    }

    @Override
    public int getBatterySlot() {
        return 0;
    }

    /**
     * subList(1, 6) covers slots 1 through 5, so battery slot 0 and output slot 6 never take part
     * in matching.
     */
    private Optional<class_8786<CircuitFabricatorRecipe>> findRecipe() {
        return field_11863.method_8433().method_8132(GCRecipes.CIRCUIT_FABRICATING,
                new CircuitFabricatorRecipe.Input(inventory.subList(1, 6)), field_11863);
    }

    @Override
    protected void tick() {
        Optional<class_8786<CircuitFabricatorRecipe>> recipe = findRecipe();
        class_1799 result = recipe.map(r -> r.comp_1933().result().method_7972()).orElse(class_1799.field_8037);
        class_1799 out = inventory.get(OUTPUT);
        // The result fits when the output is empty, or when it holds the same item and components
        // and the summed count stays within its max stack size: 60 plus 4 in a stack of 64 passes,
        // 60 plus 5 does not.
        boolean canCompress = !result.method_7960() && (out.method_7960() || class_1799.method_31577(out, result)
                && out.method_7947() + result.method_7947() <= out.method_7914());

        active = false;
        // Short-circuit evaluation means useEnergy is reached only when a craft can proceed, so a
        // blocked machine draws no power. Any failed tick drops progress to zero rather than
        // pausing it.
        if (canCompress && useEnergy()) {
            active = true;
            if (++processTicks >= PROCESS_TIME) {
                field_11863.method_8396(null, field_11867, class_3417.field_14833, class_3419.field_15245, 0.3F,
                        field_11863.field_9229.method_43057() * 0.1F + 0.9F);
                processTicks = 0;
                tryOutput(OUTPUT, result);
                // One item leaves each of slots 1 to 5 per craft, matching the five-slot input
                // used for the recipe lookup.
                for (int i = 1; i < 6; i++) {
                    inventory.get(i).method_7934(1);
                }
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
