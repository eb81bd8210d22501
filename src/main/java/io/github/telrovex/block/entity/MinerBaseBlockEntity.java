/*
 * Keeps a 73-slot hold for a linked miner entity: slot 0 is the battery and slots 1 to 72 receive
 * items through insert. Linking stores only the miner's UUID; on every 10th tick the server world
 * looks the entity up and caches its state ordinal and mined count for the screen, and the machine
 * is active whenever a miner was found. The UUID is saved in nbt under Miner, while the cached
 * state and count are not.
 */
package io.github.telrovex.block.entity;

import io.github.telrovex.entity.AstroMinerEntity;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.screen.MachineType;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

/** Holds a linked AstroMiner's mined ore inventory. */
public class MinerBaseBlockEntity extends MachineBlockEntity {
    /** Slots 1..72 are the mining hold; slot 0 is the battery. */
    public static final int HOLDSIZE = 72;

    /**
     * Only the UUID is kept, never the entity itself, so a miner that unloads and reloads is found
     * again by lookup.
     */
    @Nullable
    private UUID minerId;
    /** Last known miner state ordinal, -2 absent, -3 no miner. */
    private int minerState = -3;
    /**
     * Copied from the miner's minedCount on each successful lookup; it keeps its last value when
     * the miner is not found and is not reset by unlinkMiner.
     */
    private int minerCount;

    public MinerBaseBlockEntity(class_2338 pos, class_2680 state) {
        // One battery slot plus 72 hold slots, a 60000 energy buffer and energyPerTick 0.
        super(GCBlockEntities.MINER_BASE, pos, state, 1 + HOLDSIZE, 60000, 0);
    }

    @Override
    public MachineType getMachineType() {
        return MachineType.MINER_BASE;
    }

    @Override
    public int getBatterySlot() {
        return 0;
    }

    public boolean hasMiner() {
        return minerId != null;
    }

    /** Links the given miner to this base. */
    public void linkMiner(AstroMinerEntity miner) {
        this.minerId = miner.method_5667();
        method_5431();
    }

    /** Forgets the linked miner. */
    public void unlinkMiner() {
        // Resets the state to -3 at once instead of waiting for the next 10-tick lookup.
        this.minerId = null;
        this.minerState = -3;
        method_5431();
    }

    @Override
    protected void tick() {
        // The lookup runs only every 10th tick and only in a class_3218 world; between lookups and
        // elsewhere minerState keeps its last value. A found entity that is not an
        // AstroMinerEntity counts as absent, -2.
        if (ticks % 10 == 0 && field_11863 instanceof class_3218 sw) {
            if (minerId == null) {
                minerState = -3;
            } else {
                class_1297 e = sw.method_14190(minerId);
                minerState = e instanceof AstroMinerEntity m ? m.getState().ordinal() : -2;
                if (e instanceof AstroMinerEntity m2) minerCount = m2.minedCount;
            }
        }
        // Evaluated every tick from the cached code: -2 and -3 leave the machine inactive, any
        // ordinal of 0 or more activates it.
        active = minerState >= 0;
    }

    /** Inserts items into the hold, returning whatever did not fit. */
    public class_1799 insert(class_1799 stack) {
        // Walks slots 1..72 in order, topping up matching partial stacks and copying into the
        // first empty slot reached, until the stack runs out. Inserting 20 when slot 1 holds 60 of
        // a max of 64 puts 4 there and carries 16 onward. The passed stack is shrunk in place and
        // returned, so an empty result means everything fit.
        for (int i = 1; i <= HOLDSIZE && !stack.method_7960(); i++) {
            class_1799 t = inventory.get(i);
            if (t.method_7960()) {
                inventory.set(i, stack.method_7972());
                stack.method_7939(0);
            } else if (class_1799.method_31577(t, stack) && t.method_7947() < t.method_7914()) {
                int n = Math.min(stack.method_7947(), t.method_7914() - t.method_7947());
                t.method_7933(n);
                stack.method_7934(n);
            }
        }
        method_5431();
        return stack;
    }

    public boolean isFull() {
        // Full only when every hold slot is at its max count; the battery slot is not checked.
        for (int i = 1; i <= HOLDSIZE; i++) {
            class_1799 t = inventory.get(i);
            if (t.method_7960() || t.method_7947() < t.method_7914()) return false;
        }
        return true;
    }

    // property layout: 0-1 energy, 2 miner state, 3 minedCount
    @Override
    public int getProperty(int index) {
        return switch (index) {
            case 2 -> minerState;
            case 3 -> minerCount;
            default -> super.getProperty(index);
        };
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 lookup) {
        super.method_11014(nbt, lookup);
        // A missing key leaves no miner linked; minerState is not stored, so the screen sees the
        // in-memory value until the next lookup.
        minerId = nbt.method_25928("Miner") ? nbt.method_25926("Miner") : null;
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 lookup) {
        super.method_11007(nbt, lookup);
        if (minerId != null) nbt.method_25927("Miner", minerId);
    }
}
