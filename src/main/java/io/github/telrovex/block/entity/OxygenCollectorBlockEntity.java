/*
 * Produces oxygen into a buffer and offers it to neighbouring oxygen machines each tick. On a tick
 * where energy was spent and a random draw hits 0, it either counts class_2397 and class_2302
 * blocks in an 11-wide cube around itself or, on a breathable planet, takes a flat 93, then adds
 * the floored result to a buffer capped at 6000. lastCollected drives both the active flag and
 * screen property 4.
 */
package io.github.telrovex.block.entity;

import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.screen.MachineType;
import io.github.telrovex.world.Planets;

import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_2680;

/** Collects oxygen from nearby plants, or a fixed amount in a breathable atmosphere. */
public class OxygenCollectorBlockEntity extends OxygenMachineBlockEntity {
    public static final int OUTPUT_PER_TICK = 100;
    private static final float OXYGEN_PER_PLANT = 0.75F;

    /**
     * Amount added by the latest collection; it persists through ticks where the random draw
     * misses and is zeroed only on unpowered ticks.
     */
    private int lastCollected;

    public OxygenCollectorBlockEntity(class_2338 pos, class_2680 state) {
        // One slot (the battery), 16000 energy at 10 per tick, 6000 oxygen.
        super(GCBlockEntities.OXYGEN_COLLECTOR, pos, state, 1, 16000, 10, 6000);
    }

    @Override
    public MachineType getMachineType() {
        return MachineType.OXYGEN_COLLECTOR;
    }

    @Override
    public int getBatterySlot() {
        return 0;
    }

    @Override
    protected void tick() {
        boolean powered = useEnergy();

        // Energy is spent every tick it is available, even on ticks where the draw from
        // method_43048(10) is not 0 and nothing is collected.
        if (powered && field_11863.field_9229.method_43048(10) == 0) {
            float collected = 0;
            if (!Planets.get(field_11863).breathable()) {
                class_2338.class_2339 m = new class_2338.class_2339();
                // Scans offsets -5..5 on each axis, 1331 positions including the machine's own,
                // reusing one mutable position; each match adds 0.75, so 10 matches give 7.5,
                // floored to 7.
                for (int x = -5; x <= 5; x++) {
                    for (int y = -5; y <= 5; y++) {
                        for (int z = -5; z <= 5; z++) {
                            class_2680 s = field_11863.method_8320(m.method_25504(field_11867, x, y, z));
                            if (s.method_26204() instanceof class_2397 || s.method_26204() instanceof class_2302) {
                                collected += OXYGEN_PER_PLANT;
                            }
                        }
                    }
                }
            } else {
                // Breathable planets skip the scan and always yield 93.
                collected = 93; // breathable atmosphere
            }
            lastCollected = (int) Math.floor(collected);
            // The buffer is capped at oxygenCapacity; collected oxygen beyond it is dropped.
            oxygen = Math.min(oxygen + lastCollected, oxygenCapacity);
        } else if (!powered) {
            lastCollected = 0;
        }

        // Needs power this tick and a positive last collection, so a collector with no matching
        // blocks nearby stays inactive while still spending energy.
        active = powered && lastCollected > 0;
        // Offers at most 100, or less if the buffer holds less; pushOxygen removes only what was
        // delivered.
        pushOxygen(Math.min(oxygen, OUTPUT_PER_TICK));
    }

    // property layout: 0-1 energy, 2-3 oxygen, 4 last collected amount
    @Override
    public int getProperty(int index) {
        return index == 4 ? lastCollected : super.getProperty(index);
    }
}
