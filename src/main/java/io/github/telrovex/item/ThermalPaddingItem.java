package io.github.telrovex.item;

import io.github.telrovex.oxygen.GCPlayerData;

import net.minecraft.class_1792;

/** Thermal padding worn in a gear slot, with a thermal strength. */
public class ThermalPaddingItem extends GearItem {
    /**
     * Fixed at construction. Unlike tanks, the caller chooses the gear slot.
     */
    private final int strength;

    public ThermalPaddingItem(GCPlayerData.Slot slot, int strength, class_1792.class_1793 settings) {
        super(slot, settings);
        this.strength = strength;
    }

    public int getThermalStrength() { return strength; }
}
