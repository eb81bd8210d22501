package io.github.telrovex.block.entity;

import io.github.telrovex.item.BatteryItem;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.screen.MachineType;
import io.github.telrovex.world.Planets;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

/**
 * The solar array controller: bounded flood-fill over connected solar array
 * modules (up to 1024). Modules on the controller's level within 16 blocks
 * horizontally count towards the array size; each of those with open sky
 * above it in daytime adds one to the strength. Output is 6.3 FE/tick per
 * unit of strength, scaled by the planet's solar multiplier and capped at
 * 1000 FE/tick.
 */
public class SolarArrayControllerBlockEntity extends MachineBlockEntity {
    /** Maximum FE/tick the array ever outputs. */
    public static final int MAX_GENERATE = 1000;

    private static final int MAX_MODULES = 1024;

    private int strength;
    private int arraySize;
    private int generating;

    public SolarArrayControllerBlockEntity(class_2338 pos, class_2680 state) {
        super(GCBlockEntities.SOLAR_ARRAY_CONTROLLER, pos, state, 1, 50000, 0);
    }

    @Override
    public MachineType getMachineType() {
        return MachineType.SOLAR_ARRAY;
    }

    @Override
    public boolean isGenerator() {
        return true;
    }

    @Override
    protected void tick() {
        if (ticks % 20 == 0) {
            strength = 0;
            arraySize = 0;
            // Weather only matters on breathable planets; there both rain and thunder stop
            // generation.
            boolean weatherOk = !Planets.get(field_11863).breathable()
                    || (!field_11863.method_8419() && !field_11863.method_8546());
            for (class_2338 p : findModules()) {
                // Only modules on the controller's level within 16 blocks
                // horizontally belong to the array.
                if (Math.abs(p.method_10263() - field_11867.method_10263()) > 16
                        || p.method_10264() != field_11867.method_10264()
                        || Math.abs(p.method_10260() - field_11867.method_10260()) > 16) {
                    continue;
                }
                arraySize++;
                if (field_11863.method_8530() && weatherOk && field_11863.method_8311(p.method_10084())) {
                    strength++;
                }
            }
        }
        // Example: 10 sunlit modules at multiplier 1 give floor(63.0) = 63 FE/tick; 159 modules
        // reach the 1000 cap.
        generating = Math.min(MAX_GENERATE, (int) Math.floor(strength * 6.3f * Planets.solarMultiplier(field_11863)));
        active = generating > 0;
        int produced = generating;
        if (!inventory.get(0).method_7960()) {
            // The battery is charged first; only what it refuses is pushed out.
            produced -= BatteryItem.insert(inventory.get(0), produced);
        }
        // Output goes only to the side clockwise of the facing.
        pushEnergy(produced, new class_2350[]{getFacing().method_10170()});
    }

    private Set<class_2338> findModules() {
        Set<class_2338> seen = new HashSet<>();
        ArrayDeque<class_2338> queue = new ArrayDeque<>();
        for (class_2350 d : class_2350.values()) {
            queue.add(field_11867.method_10093(d));
        }
        // The visited set caps at 1024 modules; the queue can still hold duplicates, filtered by
        // the seen check.
        while (!queue.isEmpty() && seen.size() < MAX_MODULES) {
            class_2338 p = queue.poll();
            if (!seen.contains(p) && field_11863.method_8320(p).method_27852(GCBlocks.SOLAR_ARRAY_MODULE)) {
                seen.add(p);
                for (class_2350 d : class_2350.values()) {
                    queue.add(p.method_10093(d));
                }
            }
        }
        return seen;
    }

    @Override
    public int getProperty(int index) {
        return switch (index) {
            case 2 -> generating;
            case 3 -> strength;
            case 4 -> arraySize;
            default -> super.getProperty(index);
        };
    }
}
