/*
 * Generates FE each tick from sky exposure and sun elevation, then tops up a battery in slot 0 and
 * pushes the rest out on all six sides. Every 20 ticks, strength is recounted as the number of the
 * nine positions one block above the panel and its neighbours that can see the sky. This only
 * happens in daytime, and rain blocks it on breathable planets. Sun elevation is recomputed every
 * tick.
 */
package io.github.telrovex.block.entity;

import io.github.telrovex.item.BatteryItem;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.screen.MachineType;
import io.github.telrovex.world.Planets;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3532;

/** Solar panel: generates FE from sky exposure, time of day, and rain; sky exposure is rechecked every 20 ticks. */
public class SolarPanelBlockEntity extends MachineBlockEntity {
    /** Maximum FE/tick at full strength. */
    public static final int MAX_GENERATE = 200;

    /**
     * Fixed at construction from the block this entity sits on, so it selects the output curve for
     * the panel's lifetime.
     */
    private final boolean advanced;
    private int strength;
    private int generating;

    public SolarPanelBlockEntity(class_2338 pos, class_2680 state) {
        super(GCBlockEntities.SOLAR_PANEL, pos, state, 1, 16000, 0);
        this.advanced = state.method_26204() == GCBlocks.ADVANCED_SOLAR_PANEL;
    }

    @Override
    public MachineType getMachineType() {
        return MachineType.SOLAR;
    }

    @Override
    public boolean isGenerator() {
        return true;
    }

    @Override
    protected void tick() {
        if (ticks % 20 == 0) {
            strength = 0;
            // Rain blocks generation on breathable (atmospheric) dimensions.
            boolean weatherOk = !Planets.get(field_11863).breathable() || !field_11863.method_8419();
            if (field_11863.method_8530() && weatherOk) {
                for (int x = -1; x <= 1; x++) {
                    for (int z = -1; z <= 1; z++) {
                        if (field_11863.method_8311(field_11867.method_10069(x, 1, z))) {
                            strength++;
                        }
                    }
                }
            }
        }
        // Cosine of the sky angle: 1 when the sun is at its peak, negative at night.
        float elevation = class_3532.method_15362(field_11863.method_30274(1.0f) * (float) (Math.PI * 2));
        // Advanced panels output nothing until the sun is fully up; basic
        // panels scale continuously with elevation, cubed.
        float sunFactor = advanced ? (elevation > 0.05f ? 1.0f : 0.0f) : Math.max(0.0f, elevation);
        float boost = Planets.get(field_11863) == Planets.MOON ? 1.4f : 1.0f; // slightly better on the Moon
        // Output is floor(5 × sunFactor³ × strength × boost). With full sun, strength 9 and boost
        // 1, that is 45 FE/tick, or 63 on the Moon. A basic panel at elevation 0.5 gives floor(5 ×
        // 0.125 × 9) = 5.
        generating = class_3532.method_15340(
                class_3532.method_15375(0.01f * sunFactor * sunFactor * sunFactor * strength * 500.0f * boost), 0,
                MAX_GENERATE);
        active = generating > 0;
        int produced = generating;
        // Only what the battery does not take is pushed to neighbours.
        if (!inventory.get(0).method_7960()) {
            produced -= BatteryItem.insert(inventory.get(0), produced);
        }
        pushEnergy(produced, class_2350.values());
    }

    @Override
    public int getProperty(int index) {
        return switch (index) {
            case 2 -> generating;
            case 3 -> strength;
            default -> super.getProperty(index);
        };
    }
}
