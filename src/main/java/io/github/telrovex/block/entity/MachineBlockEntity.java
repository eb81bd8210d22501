/*
 * Provides the shared server-side machine model: a fixed-size slot list, an integer energy buffer
 * with a capacity and per-tick cost, an active flag and a tick counter. serverTick runs in a fixed
 * order: bump the counter, top up energy from the battery slot, call the subclass tick(), rewrite
 * the block's ACTIVE property if the flag changed, then call method_5431. Subclasses supply tick()
 * and getMachineType(), and may override getBatterySlot() and add getProperty indices, which reach
 * screens through the properties delegate and MachineScreenHandler. The nbt read and write methods
 * persist the slots, energy and the active flag.
 */
package io.github.telrovex.block.entity;

import io.github.telrovex.block.MachineBlock;
import io.github.telrovex.energy.EnergyNetwork;
import io.github.telrovex.item.BatteryItem;
import io.github.telrovex.screen.MachineScreenHandler;
import io.github.telrovex.screen.MachineType;

import java.util.List;

import net.minecraft.class_1262;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_3913;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

/** Base block entity for GC machines: inventory, energy store, tick counter. */
public abstract class MachineBlockEntity extends class_2586
        implements class_1278, class_3908 {

    /**
     * Holds one entry per constructor slot count, each starting as class_1799.field_8037; the size
     * never changes, so every slot index a subclass uses must be below it.
     */
    protected final class_2371<class_1799> inventory;
    /**
     * Kept between 0 and energyCapacity by receiveEnergy, extractEnergy, useEnergy and the battery
     * top-up, while loading from nbt takes the stored number as is.
     */
    protected int energy;
    protected final int energyCapacity;
    protected final int energyPerTick;
    protected boolean active;
    /**
     * Incremented once per serverTick before any other work; pushEnergy and subclasses test it
     * modulo 20 or 10 to do periodic work. It is not written to nbt, so it restarts at 0 after a
     * load.
     */
    protected int ticks;

    /**
     * Read-only view for the screen: reads go through getProperty so subclass overrides add
     * indices, writes are ignored, and the size comes from the machine type's propertyCount, which
     * must cover every index a subclass serves.
     */
    protected final class_3913 properties = new class_3913() {
        @Override public int method_17390(int index) { return getProperty(index); }
        @Override public void method_17391(int index, int value) { }
        @Override public int method_17389() { return getMachineType().propertyCount; }
    };

    /**
     * An energyPerTick of 0 makes useEnergy succeed on every call.
     */
    protected MachineBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state,
                                 int slots, int energyCapacity, int energyPerTick) {
        super(type, pos, state);
        this.inventory = class_2371.method_10213(slots, class_1799.field_8037);
        this.energyCapacity = energyCapacity;
        this.energyPerTick = energyPerTick;
    }

    /** Common machine logic: draw energy from the battery slot if present, then run subclass work. */
    public static void serverTick(class_1937 world, class_2338 pos, class_2680 state,
                                  MachineBlockEntity be) {
        // The counter rises first, so the first tick after creation or load sees ticks == 1 and a
        // ticks % 20 test first passes on tick 20.
        be.ticks++;

        int battery = be.getBatterySlot();
        // The top-up is skipped with no battery slot (-1), no buffer or a full buffer. The request
        // is capped at free space and at 200: with capacity 16000 and energy 15900, 100 is asked
        // for, and whatever BatteryItem.extract returns is added.
        if (battery >= 0 && be.energyCapacity > 0 && be.energy < be.energyCapacity) {
            class_1799 stack = be.inventory.get(battery);
            if (stack.method_7909() instanceof BatteryItem) {
                be.energy += BatteryItem.extract(stack,
                        Math.min(be.energyCapacity - be.energy, 200));
            }
        }

        // The flag is captured before tick() so only a change triggers a block state write, and
        // only when the state has the ACTIVE property; flag 3 is passed to method_8652.
        boolean wasActive = be.active;
        be.tick();
        if (wasActive != be.active && state.method_28498(MachineBlock.ACTIVE)) {
            world.method_8652(pos, state.method_11657(MachineBlock.ACTIVE, be.active), 3);
        }
        // Runs every tick, whether or not anything changed.
        be.method_5431();
    }

    /** Per-tick machine behaviour, run server-side. */
    protected abstract void tick();

    /** Spend energyPerTick if available; returns whether the tick may do work. */
    protected boolean useEnergy() {
        // Checking before subtracting keeps energy from going negative: with energyPerTick 10 and
        // energy 9, nothing is spent and false tells tick() to skip its work.
        if (energy >= energyPerTick) {
            energy -= energyPerTick;
            return true;
        }
        return false;
    }

    /**
     * Last EnergyNetwork.findConsumers result, reused between refreshes.
     */
    private List<MachineBlockEntity> energyConsumers = List.of();

    /** Distributes energy to connected consumer machines, refreshing the consumer list every 20 ticks. */
    protected int pushEnergy(int amount, class_2350... faces) {
        // Returns 0 for zero or negative amounts. The list is refreshed every 20th tick and on any
        // call while it is empty, so a machine with no consumers searches again on each push. Only
        // the amount EnergyNetwork.distribute reports is returned; energy is not touched here.
        if (amount <= 0) return 0;
        if (ticks % 20 == 0 || energyConsumers.isEmpty()) {
            energyConsumers = EnergyNetwork.findConsumers(field_11863, field_11867, faces, this);
        }
        return EnergyNetwork.distribute(amount, energyConsumers, false);
    }

    // --- machine energy API ---

    public boolean hasEnoughEnergy() {
        return energy >= energyPerTick;
    }

    /**
     * A zero capacity refuses energy, and so does any subclass returning true from isGenerator,
     * even with a buffer.
     */
    public boolean acceptsEnergy() {
        return energyCapacity > 0 && !isGenerator();
    }

    public boolean isGenerator() {
        return false;
    }

    /**
     * Accepts up to the free space: capacity 16000, energy 15990 and amount 50 give 10. A negative
     * amount or an overfull buffer makes the minimum negative, which leaves energy unchanged and
     * returns 0.
     */
    public int receiveEnergy(int amount) {
        int accepted = Math.min(amount, energyCapacity - energy);
        if (accepted > 0) energy += accepted;
        return Math.max(accepted, 0);
    }

    public int getEnergy() {
        return energy;
    }

    /**
     * Clamps to 0..energy, so a negative max takes nothing; method_5431 runs only when something
     * was actually taken.
     */
    public int extractEnergy(int max) {
        int taken = Math.max(0, Math.min(max, energy));
        energy -= taken;
        if (taken > 0) method_5431();
        return taken;
    }

    public int getEnergyCapacity() {
        return energyCapacity;
    }

    /**
     * Falls back to class_2350.field_11043 when the block state lacks the FACING property.
     */
    public class_2350 getFacing() {
        class_2680 state = method_11010();
        return state.method_28498(MachineBlock.FACING)
                ? state.method_11654(MachineBlock.FACING) : class_2350.field_11043;
    }

    // --- property delegate ---

    public int getProperty(int index) {
        // Indices 0 and 1 are the energy pair; subclasses handle their own indices and delegate
        // the rest here, so layouts stack: the oxygen base adds 2-3, the collector and distributor
        // add 4, the miner base adds 2-3.
        return switch (index) {
            case 0 -> energy;
            case 1 -> energyCapacity;
            default -> 0; // subclasses with more properties override this
        };
    }

    public class_3913 getProperties() {
        return properties;
    }

    /** Slot whose battery charges this machine's buffer, or -1 for none. */
    public int getBatterySlot() {
        return -1;
    }

    public abstract MachineType getMachineType();

    // --- screen handler factory ---

    @Override
    public class_2561 method_5476() {
        // The title is the translation key of the current block state's block.
        return class_2561.method_43471(method_11010().method_26204().method_9539());
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 inv, class_1657 player) {
        // The same properties object is passed, so the screen handler reads live values through
        // getProperty.
        return new MachineScreenHandler(getMachineType(), syncId, inv, this, properties);
    }

    // --- Inventory ---

    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        // Slot rules come from the machine type's slot list indexed by slot number, so the type
        // needs one entry per inventory slot; output slots refuse every stack, others defer to the
        // slot's filter.
        MachineType.SlotDef def = getMachineType().slots.get(slot);
        return !def.output() && def.filter().test(stack);
    }

    /** Adds an output item into a slot if it fits, returning whether it was accepted. */
    protected boolean tryOutput(int slot, class_1799 stack) {
        // An empty slot takes a copy, so the caller's stack is not shared. A filled slot merges
        // only when method_31577 matches and the whole count fits: 60 existing plus 10 with a max
        // of 64 is refused outright, not partly added. The caller's stack count is never reduced.
        class_1799 existing = inventory.get(slot);
        if (existing.method_7960()) {
            inventory.set(slot, stack.method_7972());
            return true;
        }
        if (class_1799.method_31577(existing, stack)
                && existing.method_7947() + stack.method_7947() <= existing.method_7914()) {
            existing.method_7933(stack.method_7947());
            return true;
        }
        return false;
    }

    // --- persistence ---

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 lookup) {
        // Slots are cleared before method_5429 fills them, so slots absent from the nbt end up
        // empty instead of keeping earlier items.
        super.method_11014(nbt, lookup);
        inventory.clear();
        class_1262.method_5429(nbt, inventory, lookup);
        energy = nbt.method_10550("Energy");
        active = nbt.method_10577("Active");
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 lookup) {
        super.method_11007(nbt, lookup);
        // Writes the same three parts the read method restores; subclasses call super first and
        // then add their own keys.
        class_1262.method_5426(nbt, inventory, lookup);
        nbt.method_10569("Energy", energy);
        nbt.method_10556("Active", active);
    }

    @Override
    public @Nullable class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        return method_38244(registries);
    }

    // --- Inventory ---

    public class_2371<class_1799> getInventory() {
        return inventory;
    }

    @Override
    public int method_5439() {
        return inventory.size();
    }

    @Override
    public boolean method_5442() {
        return inventory.stream().allMatch(class_1799::method_7960);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return inventory.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        // method_5431 runs only when something was actually removed.
        class_1799 result = class_1262.method_5430(inventory, slot, amount);
        if (!result.method_7960()) method_5431();
        return result;
    }

    @Override
    public class_1799 method_5441(int slot) {
        return class_1262.method_5428(inventory, slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        inventory.set(slot, stack);
        stack.method_58408(method_58350(stack));
        method_5431();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        // Usable only while the world still holds this same entity at its position and
        // method_5649, measured to the block centre at +0.5 on each axis, is at most 64.0.
        return field_11863 != null
                && field_11863.method_8321(field_11867) == this
                && player.method_5649(field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5,
                        field_11867.method_10260() + 0.5) <= 64.0D;
    }

    @Override
    public void method_5448() {
        inventory.clear();
    }

    @Override
    public int[] method_5494(class_2350 side) {
        // Every slot from 0 to size - 1 is offered on every side; method_5492 then filters
        // insertion per slot, while method_5493 permits extraction from any slot, including
        // battery and input slots.
        int[] slots = new int[inventory.size()];
        for (int i = 0; i < slots.length; i++) slots[i] = i;
        return slots;
    }

    /** Automation may insert wherever the slot's own filter allows. */
    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) {
        return method_5437(slot, stack);
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        return true;
    }
}
