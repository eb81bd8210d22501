/*
 * Burns fuel from its one slot to build heat and turns heat above a floor into energy, which it
 * pushes to all six neighbouring directions every tick. cookTime counts down the remaining burn,
 * and heat climbs while it is positive. When it runs out, the next fuel item is taken in the same
 * tick, so fuel burns back to back without a gap. With no fuel, heat falls 0.3 per tick down to
 * zero.
 */
package io.github.telrovex.block.entity;

import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.screen.MachineType;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3532;
import net.minecraft.class_7225;

public class CoalGeneratorBlockEntity extends MachineBlockEntity {
    public static final int MAX_GENERATE = 150;
    public static final int MIN_GENERATE = 30;
    private static final float BASE_ACCELERATION = 0.3F;

    private float heat;
    private int cookTime;

    // Single fuel slot 0
    public CoalGeneratorBlockEntity(class_2338 pos, class_2680 state) {
        super(GCBlockEntities.COAL_GENERATOR, pos, state, 1, 0, 0);
    }

    @Override
    public MachineType getMachineType() {
        return MachineType.COAL_GENERATOR;
    }

    @Override
    public boolean isGenerator() {
        return true;
    }

    @Override
    protected void tick() {
        if (cookTime > 0) {
            cookTime--;
            // Heat gain is the larger of 0.3 and 0.5% of heat, capped at 150. Below 60 heat it
            // rises a flat 0.3 per tick, so warming from cold to 60 takes 200 ticks; at 100 heat
            // it rises 0.5.
            heat = Math.min(heat + Math.max(heat * 0.005F, BASE_ACCELERATION), MAX_GENERATE);
        }
        if (cookTime <= 0) {
            class_1799 stack = inventory.get(0);
            // Each of the three accepted fuels sets its own burn length; any other item stays in
            // the slot unused.
            if (stack.method_31574(class_1802.field_8713)) {
                cookTime = 320;
                stack.method_7934(1);
            } else if (stack.method_31574(class_1802.field_8665)) {
                cookTime = 160;
                stack.method_7934(1);
            } else if (stack.method_31574(class_1802.field_8797)) {
                cookTime = 3200;
                stack.method_7934(1);
            }
        }
        if (cookTime <= 0) {
            heat = Math.max(heat - BASE_ACCELERATION, 0);
        }
        active = cookTime > 0;
        int produce = getGenerating();
        pushEnergy(produce, class_2350.values());
    }

    public int getGenerating() { 
        // Floors heat and subtracts 30, never going below zero. Heat 45.7 gives 15, anything under
        // 31 gives 0, and the 150 cap limits output to 120.
        return Math.max(0, class_3532.method_15375(heat) - MIN_GENERATE);
    }

    @Override
    public int getProperty(int index) {
        return switch (index) {
            case 2 -> getGenerating();
            case 3 -> class_3532.method_15375(heat);
            default -> super.getProperty(index);
        };
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        heat = nbt.method_10583("Heat");
        cookTime = nbt.method_10550("CookTime");
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10548("Heat", heat);
        nbt.method_10569("CookTime", cookTime);
    }
}
