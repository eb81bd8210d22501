package io.github.telrovex.energy;

import io.github.telrovex.block.AluminumWireBlock;
import io.github.telrovex.block.FinalBlocks;
import io.github.telrovex.block.OxygenPipeBlock;
import io.github.telrovex.block.entity.BeamNodeBlockEntity;
import io.github.telrovex.block.entity.MachineBlockEntity;
import io.github.telrovex.block.entity.OxygenMachineBlockEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

/**
 * Delivers energy or oxygen across a conduit mesh to every reachable
 * accepting machine, splitting it evenly between them.
 */
public final class EnergyNetwork {
    /**
     * This caps how many conduit blocks one search may enqueue, which bounds the cost of a very
     * large mesh. Sinks adjacent to conduits past the cap are not found.
     */
    private static final int MAX_CONDUITS = 1024;
    private static final class_2350[] ALL = class_2350.values();

    /**
     * Walk the connected wire mesh starting from all six neighbours of
     * {@code pos} and collect the energy-accepting machines found on it.
     */
    public static List<MachineBlockEntity> findConsumers(class_1937 world, class_2338 pos) {
        return findConsumers(world, pos, ALL, null);
    }

    /**
     * Walk the connected wire mesh starting from {@code start}'s
     * {@code startFaces} neighbours. {@code self} is excluded from the result
     * (pass null to keep all).
     *
     * <p>Only aluminum wires that {@link FinalBlocks.SwitchableWire#conducts}
     * count as conduits.
     */
    public static List<MachineBlockEntity> findConsumers(class_1937 world, class_2338 start,
            class_2350[] startFaces, MachineBlockEntity self) {
        return find(world, start, startFaces,
                s -> s.method_26204() instanceof AluminumWireBlock && FinalBlocks.SwitchableWire.conducts(s),
                be -> {
                    // A machine is returned only if it accepts energy, so full or non-accepting
                    // machines are never offered energy.
                    if (be instanceof MachineBlockEntity m && m != self && m.acceptsEnergy()) {
                        return m;
                    }
                    // Beam nodes are relays: resolve them to the machine
                    // they feed.
                    if (be instanceof BeamNodeBlockEntity node) {
                        MachineBlockEntity sink = node.resolveSink();
                        // A relay whose sink is the caller itself is ignored, so a machine cannot
                        // feed itself through a beam loop.
                        return (sink == null || sink == self) ? null : sink;
                    }
                    return null;
                });
    }

    /** The oxygen machines reachable over the oxygen pipe mesh. */
    public static List<OxygenMachineBlockEntity> findOxygenConsumers(class_1937 world,
            class_2338 start, OxygenMachineBlockEntity self) {
        return find(world, start, ALL,
                s -> s.method_26204() instanceof OxygenPipeBlock,
                be -> be instanceof OxygenMachineBlockEntity m
                        ? (m != self && m.acceptsOxygen() ? m : null) : null);
    }

    /**
     * Shared BFS over a conduit mesh: from {@code start}'s
     * {@code startFaces}, walk through blocks {@code isConduit} accepts, and
     * for every reached non-conduit block ask {@code asTarget} whether it is a
     * sink worth keeping. The walk stops after {@link #MAX_CONDUITS} conduits.
     */
    public static <T> List<T> find(class_1937 world, class_2338 start, class_2350[] startFaces,
            Predicate<class_2680> isConduit, Function<class_2586, T> asTarget) {
        List<T> out = new ArrayList<>();
        Set<class_2338> visited = new HashSet<>();
        ArrayDeque<class_2338> queue = new ArrayDeque<>();
        // Marking the start as visited stops the walk from coming back and reporting the source as
        // its own consumer.
        visited.add(start);

        int conduitCount = 0;
        for (class_2350 dir : startFaces) {
            class_2338 first = start.method_10093(dir);
            // Duplicate start faces are visited only once because of this set check.
            if (visited.add(first)) {
                conduitCount += visit(world, first, isConduit, asTarget, queue, out) ? 1 : 0;
            }
        }

        // The cap is checked only between dequeues, so a final batch of up to six neighbours can
        // push the count slightly over MAX_CONDUITS.
        while (!queue.isEmpty() && conduitCount < MAX_CONDUITS) {
            class_2338 cur = queue.poll();
            for (class_2350 dir : ALL) {
                class_2338 next = cur.method_10093(dir);
                if (!visited.add(next)) continue;
                conduitCount += visit(world, next, isConduit, asTarget, queue, out) ? 1 : 0;
            }
        }
        return out;
    }

    /** Record a reached block; true when it was a conduit to keep walking. */
    private static <T> boolean visit(class_1937 world, class_2338 next, Predicate<class_2680> isConduit,
            Function<class_2586, T> asTarget, ArrayDeque<class_2338> queue, List<T> out) {
        // Unloaded positions are skipped without loading chunks. They stay in the visited set, so
        // the same search will not retry them.
        if (!world.method_22340(next)) return false;
        class_2680 ns = world.method_8320(next);
        if (isConduit.test(ns)) {
            queue.add(next);
            return true;
        }
        // The same block entity can be reached from several conduits. Duplicates are prevented by
        // the visited set, but two relays resolving to one sink add that sink twice.
        class_2586 be = world.method_8321(next);
        if (be != null) {
            T t = asTarget.apply(be);
            if (t != null) out.add(t);
        }
        return false;
    }

    /**
     * Split {@code amount} across {@code consumers} in up to two even passes,
     * as oxygen when {@code oxygen} is set, otherwise as energy. Returns what
     * was accepted.
     */
    public static int distribute(int amount, List<? extends MachineBlockEntity> consumers, boolean oxygen) {
        if (amount <= 0 || consumers.isEmpty()) return 0;
        int used = 0;
        int remaining = amount;

        // A second pass hands leftover amounts from consumers that took less than their share to
        // the ones that still have room.
        for (int pass = 0; pass < 2 && remaining > 0; pass++) {
            // The minimum share of 1 keeps small amounts moving when there are more consumers than
            // units. For example, 3 units across 5 consumers gives 1 each to the first three.
            int share = Math.max(1, remaining / consumers.size());
            for (MachineBlockEntity c : consumers) {
                // Removed block entities are skipped. Once everything is handed out, the loop just
                // runs to the end.
                if (c.method_11015() || remaining <= 0) continue;

                int give = Math.min(share, remaining);
                // With oxygen set, every consumer must be an OxygenMachineBlockEntity or the cast
                // throws.
                int accepted = oxygen
                        ? ((OxygenMachineBlockEntity)c).receiveOxygen(give)
                        : c.receiveEnergy(give);
                used += accepted;
                remaining -= accepted;
            }
        }
        return used;
    }

    /**
     * Distribute energy; {@code world} and {@code origin} are not used.
     */
    public static int distribute(class_1937 world, class_2338 origin, int amount,
            List<MachineBlockEntity> consumers) {
        return distribute(amount, consumers, false);
    }

    private EnergyNetwork() {
    }
}
