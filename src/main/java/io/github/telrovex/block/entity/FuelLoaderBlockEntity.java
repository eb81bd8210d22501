/*
 * Draws fuel from buckets and canisters in slot 1 into an internal tank each tick. Every 100
 * ticks, or once the current rocket entity is removed, it rescans adjacent landing pads for a
 * Fuelable entity. It then moves up to 2 units per tick into that rocket if energy suffices, and
 * spends energy only on ticks where the rocket accepted fuel. getProperty exposes fuel level and
 * capacity, and only the fuel level is saved.
 */
package io.github.telrovex.block.entity;

import io.github.telrovex.block.LandingPadBlock;
import io.github.telrovex.entity.Fuelable;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.screen.MachineType;
import io.github.telrovex.util.FluidContainers;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

/**
 * Fuels a rocket standing over a landing pad next to the loader, drawing from an
 * internal fuel tank that is filled from fuel buckets and canisters. Transfers
 * happen at a fixed rate while the loader has fuel and energy.
 */
public class FuelLoaderBlockEntity extends MachineBlockEntity {

    public static final int TANK_CAPACITY = 12_000;
    private static final int TRANSFER_PER_TICK = 2;

    private int fuel;

    /**
     * Not saved, so after loading it stays null until the next rescan at ticks % 100 == 1.
     */
    @Nullable private Fuelable attached;

    public FuelLoaderBlockEntity(class_2338 pos, class_2680 state) {
        super(GCBlockEntities.FUEL_LOADER, pos, state, 2, 16_000, 30);
    }

    @Override public MachineType getMachineType() { return MachineType.FUEL_LOADER; }
    @Override public int getBatterySlot() { return 0; }

    @Override
    protected void tick() {
        // drainInto returns the new tank level after emptying a container from slot 1.
        fuel = FluidContainers.drainInto(inventory, 1,
                GCItems.FUEL_BUCKET, GCItems.FUEL_CANISTER, fuel, TANK_CAPACITY);

        // The instanceof check also covers null, so only a present but removed entity forces an
        // early rescan.
        if (ticks % 100 == 1 || (attached instanceof class_1297 e && e.method_31481())) {
            attached = findRocket();
        }

        active = false;
        if (fuel > 0 && attached != null && hasEnoughEnergy()) {
            // addFuel's return is what the rocket accepted. Min lets the last single unit go when
            // the tank holds 1.
            int filled = attached.addFuel(Math.min(TRANSFER_PER_TICK, fuel));
            if (filled > 0) {
                fuel -= filled;
                // Energy is checked before the transfer but used only once fuel actually moved.
                useEnergy();
                active = true;
            }
        }
    }

    @Nullable
    private Fuelable findRocket() {
        // Look for a fuelable entity above any landing pad adjacent to the loader.
        for (class_2350 dir : class_2350.values()) {
            class_2338 padPos = field_11867.method_10093(dir);
            if (field_11863.method_8320(padPos).method_26204() instanceof LandingPadBlock) {
                List<class_1297> rockets = field_11863.method_8333(null,
                        new class_238(padPos).method_1009(2.0, 1.0, 2.0).method_1012(0.0, 4.0, 0.0),
                        e -> !e.method_31481() && e instanceof Fuelable);
                if (!rockets.isEmpty()) return (Fuelable) rockets.get(0);
            }
        }
        return null;
    }

    @Override
    public int getProperty(int index) {
        return switch (index) {
            // Index 2 is the current fuel and index 3 the tank capacity; other indices go to the
            // base machine.
            case 2 -> fuel; case 3 -> TANK_CAPACITY;
            default -> super.getProperty(index);
        };
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 lookup) {
        super.method_11014(nbt, lookup);
        // A missing key reads as 0, leaving the tank empty.
        fuel = nbt.method_10550("Fuel");
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 lookup) {
        super.method_11007(nbt, lookup);
        nbt.method_10569("Fuel", fuel);
    }
}
