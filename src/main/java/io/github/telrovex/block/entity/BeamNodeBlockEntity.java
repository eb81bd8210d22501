package io.github.telrovex.block.entity;

import io.github.telrovex.block.AsteroidBlocks;
import io.github.telrovex.registry.GCBlockEntities;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/**
 * A beam reflector or receiver. Each node may aim at another node in range; energy given to a node
 * follows the aims to a receiver, which hands it to the machine it faces. Using a node steps its
 * aim through the other nodes in range, nearest first.
 */
public class BeamNodeBlockEntity extends class_2586 {
    /** How far a node can aim. */
    public static final int RANGE = 16;

    /** Ticks since load, for the renderer's animation. */
    public int ticks;
    /** 0 idle, 1 aimed at a node, 2 aimed and delivering to a machine. */
    public int mode;
    /** The reflector's aim, in degrees. */
    public float yaw;
    /**
     * Also in degrees; both angles are set by aim.
     */
    public float pitch;
    @Nullable
    private class_2338 target;

    public BeamNodeBlockEntity(class_2338 pos, class_2680 state) {
        super(GCBlockEntities.BEAM_NODE, pos, state);
    }

    public boolean isReceiver() {
        return method_11010().method_26204() instanceof AsteroidBlocks.BeamNodeBlock node && node.isReceiver();
    }

    @Nullable
    public class_2338 getTarget() {
        return target;
    }

    /** Runs on both sides: counts ticks; the server keeps the mode up to date. */
    public void tick() {
        // Counted on both sides and never saved.
        ticks++;
        if (field_11863 == null || field_11863.field_9236) return;
        // Resolved every tick, so a break anywhere in the chain changes the mode at once.
        int newMode = target == null ? 0 : resolveSink() != null ? 2 : 1;
        // Synced only when the mode changes, not every tick.
        if (newMode != mode) {
            mode = newMode;
            sync();
        }
    }

    /** Aims at the next node in range (nearest first), after the last one at none; tells the player. */
    public void cycleTarget(class_1657 player) {
        List<class_2338> nodes = new ArrayList<>();
        // Scans the 33 x 33 x 33 cube and keeps positions within a 16-block sphere (squared
        // distance at most 256). Each kept position is copied because the iteration reuses it.
        for (class_2338 p : class_2338.method_10097(field_11867.method_10069(-RANGE, -RANGE, -RANGE), field_11867.method_10069(RANGE, RANGE, RANGE)))
            if (!p.equals(field_11867) && p.method_10262(field_11867) <= RANGE * RANGE
                    && field_11863.method_8321(p) instanceof BeamNodeBlockEntity) nodes.add(p.method_10062());
        // Ties are broken by x, y then z, so nodes at equal distance keep a fixed order between
        // uses.
        nodes.sort(Comparator.<class_2338>comparingDouble(p -> p.method_10262(field_11867))
                .thenComparingInt(class_2338::method_10263).thenComparingInt(class_2338::method_10264)
                .thenComparingInt(class_2338::method_10260));
        // A target no longer in the list gives indexOf -1, so the next is the nearest. After the
        // last node, next equals the size and the target clears.
        int next = target == null ? 0 : nodes.indexOf(target) + 1;
        target = next < nodes.size() ? nodes.get(next) : null;
        // Runs before sync so clients get the new angles.
        aim();
        sync();
        player.method_7353(target == null ? class_2561.method_43471("gui.galacticraft.beam.no_target")
                : class_2561.method_43469("gui.galacticraft.beam.target",
                        target.method_10263(), target.method_10264(), target.method_10260()), true);
    }

    /**
     * The machine this node's energy ends up in: the aims are followed (each node once) to a
     * receiver, whose faced machine is returned if it takes energy; null otherwise.
     */
    @Nullable
    public MachineBlockEntity resolveSink() {
        // This node counts as seen, so an aim loop back to it ends the walk.
        Set<class_2338> seen = new HashSet<>();
        seen.add(field_11867);
        class_2338 next = target;
        // Stops at a repeat, at a missing target, or at a position with no node.
        while (next != null && seen.add(next) && field_11863.method_8321(next) instanceof BeamNodeBlockEntity node) {
            if (node.isReceiver()) {
                class_2350 facing = node.method_11010().method_11654(AsteroidBlocks.BeamNodeBlock.FACING);
                // Only the block the receiver faces is tried; if nothing there takes energy, the
                // result is null.
                return field_11863.method_8321(next.method_10093(facing)) instanceof MachineBlockEntity m && m.acceptsEnergy()
                        ? m : null;
            }
            next = node.target;
        }
        return null;
    }

    /** Points the reflector's dish at its target. */
    private void aim() {
        // With no target, the last angles stay.
        if (target == null) return;
        double dx = target.method_10263() - field_11867.method_10263();
        double dy = target.method_10264() - field_11867.method_10264();
        double dz = target.method_10260() - field_11867.method_10260();
        // Yaw is measured from +z toward +x; e.g. dx 3, dz 4, dy 5 gives yaw 36.87, a horizontal
        // distance of 5 and pitch 45.
        yaw = (float) Math.toDegrees(Math.atan2(dx, dz));
        pitch = (float) Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
    }

    private void sync() {
        method_5431();
        // Passing the same state with flag 3 sends clients the update packet without changing the
        // block.
        if (field_11863 != null) field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // No Target key means no target.
        target = nbt.method_10545("Target") ? class_2338.method_10092(nbt.method_10537("Target")) : null;
        mode = nbt.method_10550("Mode");
        yaw = nbt.method_10583("Yaw");
        pitch = nbt.method_10583("Pitch");
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        if (target != null) nbt.method_10544("Target", target.method_10063());
        nbt.method_10569("Mode", mode);
        nbt.method_10548("Yaw", yaw);
        nbt.method_10548("Pitch", pitch);
    }

    @Override
    public class_2596<class_2602> method_38235() {
        // Sends the data from method_16887, so clients get the target, mode and angles.
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 lookup) {
        return method_38244(lookup);
    }
}
