/*
 * Holds one player's oxygen, parachute, thermal and schematic state as a Fabric persistent
 * attachment, and doubles as a container over an eleven-slot item list indexed by Slot ordinal.
 * CODEC saves the slot list and unlocked schematic ids, and get creates a default instance through
 * the attachment initializer when the player has none. Other handlers read and write the public
 * fields each tick, and sync sends the whole object to a server player's client.
 */
package io.github.telrovex.oxygen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.item.GearItem;
import io.github.telrovex.item.OxygenTankItem;
import io.github.telrovex.item.ThermalPaddingItem;
import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.registry.GCItems;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_3222;

/**
 * Per-player GC state, stored as a persistent attachment on the player.
 * It also serves as the container holding the gear, tank and thermal
 * padding slots.
 */
public final class GCPlayerData implements class_1263 {

    /**
     * Slot order is storage order: each constant's ordinal indexes stacks, and the saved Inventory
     * list is positional, so inserting or reordering constants shifts which slot a saved stack
     * loads into.
     */
    public enum Slot {
        MASK, GEAR, TANK_1, TANK_2, PARACHUTE, FREQUENCY_MODULE,
        THERMAL_HELMET, THERMAL_CHESTPLATE, THERMAL_LEGGINGS, THERMAL_BOOTS,
        SHIELD_CONTROLLER;

        /**
         * Thermal padding is checked first and goes only to the slot it reports. A tank slot takes
         * a stack only if its item is both a GearItem and an OxygenTankItem, other gear goes only
         * to its own slot, and a stack matching none of these is refused.
         */
        public boolean accepts(class_1799 stack) {
            if (stack.method_7909() instanceof ThermalPaddingItem padding) return padding.getSlot() == this;
            if (this == FREQUENCY_MODULE) return stack.method_31574(GCItems.FREQUENCY_MODULE);
            if (this == SHIELD_CONTROLLER) return stack.method_31574(GCItems.SHIELD_CONTROLLER);
            if (stack.method_7909() instanceof GearItem gear)
                return (this == TANK_1 || this == TANK_2)
                        ? stack.method_7909() instanceof OxygenTankItem
                        : gear.getSlot() == this;
            return false;
        }
    }

    /**
     * Saving copies the slot list and schematic set into fresh lists, and Schematics falls back to
     * an empty list when absent from saved data.
     */
    public static final Codec<GCPlayerData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            class_1799.field_49266.listOf().fieldOf("Inventory")
                    .forGetter(data -> new ArrayList<>(data.stacks)),
            Codec.STRING.listOf().optionalFieldOf("Schematics", List.of())
                    .forGetter(data -> new ArrayList<>(data.schematics))
    ).apply(instance, GCPlayerData::new));

    /** Unlocked schematics, by id. */
    private final Set<String> schematics = new LinkedHashSet<>();

    public Set<String> schematics() {
        return schematics;
    }

    /**
     * The initializer supplies a default instance whenever a player has no attachment yet.
     */
    public static final AttachmentType<GCPlayerData> TYPE = AttachmentRegistry.builder()
            .persistent(CODEC)
            .initializer(GCPlayerData::new)
            .buildAndRegister(Galacticraft.id("player_data"));

    private final class_2371<class_1799> stacks =
            class_2371.method_10213(Slot.values().length, class_1799.field_8037);

    /**
     * Starts at 90, the same full scale that OxygenHandler.tankGauge reports.
     */
    public int airRemaining = 90;
    public int airRemaining2 = 90;
    /**
     * OxygenHandler sets this each tick and copies it into lastOxygenSetupValid, which it reads
     * back instead while method_6101 is true.
     */
    public boolean oxygenSetupValid = true;
    public boolean lastOxygenSetupValid = true;
    /**
     * Suffocation cooldown in ticks: OxygenHandler deals damage only while this is 0, then sets it
     * to 100 and counts it down once per tick.
     */
    public int damageCounter;
    /**
     * While true, OxygenHandler skips draining the tanks.
     */
    public boolean usingPlanetSelectionGui;
    /**
     * OxygenHandler clears this on any grounded tick or when no parachute is worn, and while it is
     * true zeroes field_6017 every tick.
     */
    public boolean parachuteOpen;

    // Thermal state, updated by ThermalHandler
    public int thermalLevel;
    public boolean thermalNormalising = true;

    // Client-side mirrors of the synced state
    public int clientThermal;
    public boolean clientThermalNormalising = true;
    public boolean clientThermalActive;
    public int clientAir1 = 90, clientAir2 = 90;
    public boolean clientInSpace;

    public GCPlayerData() {}

    /**
     * Copies at most eleven stacks: a longer saved list is cut off, and slots past the end of a
     * shorter one stay field_8037.
     */
    private GCPlayerData(List<class_1799> list, List<String> schematics) {
        for (int i = 0; i < Math.min(list.size(), this.stacks.size()); i++)
            this.stacks.set(i, list.get(i));
        // Duplicate ids collapse in the LinkedHashSet while first-seen order is kept.
        this.schematics.addAll(schematics);
    }

    /**
     * Attaches a new default instance when none exists, so the result is never null.
     */
    public static GCPlayerData get(class_1657 player) {
        return player.getAttachedOrCreate(TYPE);
    }

    /** Sends this player's data to their client. */
    public static void sync(class_1657 player) {
        // Does nothing when the player is not a class_3222.
        if (player instanceof class_3222 sp)
            GCNetworking.syncPlayerData(sp, get(player));
    }

    public class_1799 getStack(Slot slot) {
        return this.stacks.get(slot.ordinal());
    }

    public void setStack(Slot slot, class_1799 stack) {
        this.stacks.set(slot.ordinal(), stack);
    }

    public List<class_1799> stacks() {
        return this.stacks;
    }

    @Override
    public int method_5439() {
        return this.stacks.size();
    }

    @Override
    public boolean method_5442() {
        return this.stacks.stream().allMatch(class_1799::method_7960);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return this.stacks.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 s = this.stacks.get(slot);
        // An empty slot yields field_8037 without touching the list; otherwise method_7971 takes
        // amount from the stored stack.
        return s.method_7960() ? class_1799.field_8037 : s.method_7971(amount);
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 s = this.stacks.get(slot);
        // The slot is left holding field_8037 and the previous stack is handed back.
        this.stacks.set(slot, class_1799.field_8037);
        return s;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        this.stacks.set(slot, stack);
    }

    @Override
    public int method_5444() {
        return 1;
    }

    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        // Maps the index back to its Slot; an index outside 0 to 10 throws
        // ArrayIndexOutOfBoundsException.
        return Slot.values()[slot].accepts(stack);
    }

    @Override
    public void method_5431() {}

    @Override
    public boolean method_5443(class_1657 player) {
        // Any player is allowed to use this container.
        return true;
    }

    @Override
    public void method_5448() {
        this.stacks.clear();
    }
}
