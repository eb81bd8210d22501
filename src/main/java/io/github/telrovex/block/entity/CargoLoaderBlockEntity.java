package io.github.telrovex.block.entity;

import io.github.telrovex.block.LandingPadBlock;
import io.github.telrovex.entity.CargoRocketEntity;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.screen.MachineType;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import net.minecraft.class_1263;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/**
 * Cargo loader and unloader (one block entity, the block tells which): while running it moves
 * items between its cargo slots (1 and up) and a landed cargo rocket standing on a landing pad
 * next to it, into the rocket for the loader, out of it for the unloader.
 */
public class CargoLoaderBlockEntity extends MachineBlockEntity implements FrequencyConfigurable {
    /** Status shown on the screen: no rocket, moving items, nothing left to move. */
    public static final int STATUS_NO_ROCKET = 0, STATUS_WORKING = 1, STATUS_DONE = 2;

    /**
     * Runs from the start, and a save without the key reads back as running too.
     */
    private boolean running = true;
    private int status;

    public CargoLoaderBlockEntity(class_2338 pos, class_2680 state) {
        super(GCBlockEntities.CARGO_LOADER, pos, state, MachineType.CARGO_LOADER.slots.size(), 16_000, 10);
    }

    @Override
    public MachineType getMachineType() {
        return MachineType.CARGO_LOADER;
    }

    @Override
    public int getBatterySlot() {
        // Slot 0 is the battery, so the cargo slots start at 1 and are never mixed with it.
        return 0;
    }

    public boolean isUnloader() {
        return method_11010().method_27852(GCBlocks.CARGO_UNLOADER);
    }

    /** The screen's button: only the last argument, whether it runs, is used. */
    @Override
    public void configure(int frequency, int destination, int mode, boolean enabled) {
        running = enabled;
        method_5431();
    }

    @Override
    protected void tick() {
        // Reset every tick and set again only when an item actually moved.
        active = false;
        CargoRocketEntity rocket = findRocket();
        if (rocket == null) {
            status = STATUS_NO_ROCKET;
            return;
        }
        // With a rocket present but the loader stopped or short of energy, the status keeps its
        // last value.
        if (!running || energy < energyPerTick) return;
        // Ranges are half-open: the rocket's whole cargo on one side, and this inventory from slot
        // 1 to its end on the other.
        boolean moved = isUnloader() ? moveOne(rocket.cargo, 0, rocket.cargo.method_5439(), this, 1, method_5439())
                : moveOne(this, 1, method_5439(), rocket.cargo, 0, rocket.cargo.method_5439());
        // At most one stack moves per tick. DONE means nothing could move, because the source is
        // empty or nothing fits.
        status = moved ? STATUS_WORKING : STATUS_DONE;
        if (moved) {
            useEnergy();
            active = true;
        }
    }

    /** A landed cargo rocket over a landing pad beside the loader, or null. */
    @Nullable
    private CargoRocketEntity findRocket() {
        // All six sides are checked, up and down included, and the first pad with a landed rocket
        // wins.
        for (class_2350 dir : class_2350.values()) {
            class_2338 padPos = field_11867.method_10093(dir);
            if (field_11863.method_8320(padPos).method_26204() instanceof LandingPadBlock) {
                // The pad's block grown 2 out and 1 up and down, then stretched 4 up. A pad at y
                // spans x-2 to x+3, y-1 to y+6 and z-2 to z+3.
                List<class_1297> rockets = field_11863.method_8333(null,
                        new class_238(padPos).method_1009(2.0, 1.0, 2.0).method_1012(0.0, 4.0, 0.0),
                        e -> !e.method_31481() && e instanceof CargoRocketEntity r && r.isLanded());
                // When several rockets qualify, the first in the list is used.
                if (!rockets.isEmpty()) return (CargoRocketEntity) rockets.get(0);
            }
        }
        return null;
    }

    /** Moves the first stack of from[fromStart, fromEnd) that fits, as far as it fits, into to[toStart, toEnd). */
    private static boolean moveOne(class_1263 from, int fromStart, int fromEnd, class_1263 to, int toStart, int toEnd) {
        // Only the first source stack that moves anything is changed; the rest wait for later
        // ticks.
        for (int i = fromStart; i < fromEnd; i++) {
            class_1799 stack = from.method_5438(i);
            if (stack.method_7960()) continue;
            int before = stack.method_7947();
            for (int j = toStart; j < toEnd && !stack.method_7960(); j++) {
                class_1799 there = to.method_5438(j);
                if (there.method_7960()) {
                    // The copy goes into the empty slot before the source shrinks to zero, or the
                    // copy would be empty.
                    to.method_5447(j, stack.method_7972());
                    stack.method_7934(stack.method_7947());
                } else if (class_1799.method_31577(there, stack)) {
                    int n = Math.min(stack.method_7947(), there.method_7914() - there.method_7947());
                    there.method_7933(n);
                    stack.method_7934(n);
                }
            }
            // The source slot is written back so its inventory sees the change; an emptied stack
            // becomes the empty stack.
            if (stack.method_7947() != before) {
                from.method_5447(i, stack.method_7960() ? class_1799.field_8037 : stack);
                to.method_5431();
                return true;
            }
        }
        return false;
    }

    @Override
    public int getProperty(int index) {
        return switch (index) {
            // Indices 2 to 4 belong to this machine; the rest come from the base class.
            case 2 -> status;
            case 3 -> isUnloader() ? 1 : 0;
            case 4 -> running ? 1 : 0;
            default -> super.getProperty(index);
        };
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 lookup) {
        super.method_11014(nbt, lookup);
        // A missing key reads as running, to match a new loader.
        running = !nbt.method_10545("Running") || nbt.method_10577("Running");
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 lookup) {
        super.method_11007(nbt, lookup);
        nbt.method_10556("Running", running);
    }
}
