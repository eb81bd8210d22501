/*
 * Decides whether the air reachable from a start block forms a closed volume. findSealedVolume
 * runs a breadth-first search over the six neighbours of each reached block, asking
 * canBlockPassAir whether air can enter that neighbour across the face it is reached through. The
 * search returns null as soon as it steps outside the world's height range or onto a position
 * world.method_22340 rejects, or grows past the size cap. On success the reached positions come
 * back as a set of the kind BreathableZones.setSealed stores.
 */
package io.github.telrovex.oxygen;

import io.github.telrovex.block.SpaceGlassBlock;

import it.unimi.dsi.fastutil.longs.LongArrayFIFOQueue;
import it.unimi.dsi.fastutil.longs.LongSet;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2344;
import net.minecraft.class_2350;
import net.minecraft.class_2397;
import net.minecraft.class_2482;
import net.minecraft.class_2502;
import net.minecraft.class_2506;
import net.minecraft.class_2533;
import net.minecraft.class_2665;
import net.minecraft.class_2680;
import net.minecraft.class_2760;
import net.minecraft.class_2771;
import net.minecraft.class_3481;
import net.minecraft.class_8923;

import org.jetbrains.annotations.Nullable;

/**
 * Flood-fill sealed-air check: a container can pressurize its volume if
 * no path of air-passable blocks leads out of the world or into unloaded
 * chunks within the volume cap.
 */
public final class SealCheck {

    /**
     * Decides whether a block lets air flow between it and its neighbour
     * on the given side, not whether it obstructs the player's body.
     */
    public static boolean canBlockPassAir(class_1937 world, class_2680 state, class_2338 pos, class_2350 side) {
        class_2248 block = state.method_26204();
        // Order matters: the three never-pass types are ruled out before the method_26216 test,
        // and the fluid check comes before the class_2665, class_2323 and class_2533 checks, so a
        // block carrying a non-empty fluid state is settled there.
        if (state.method_26215()) return true;
        if (block instanceof class_2397) return true;

        // These block types never let air through
        if (block instanceof class_8923 || block instanceof class_2506 || block instanceof SpaceGlassBlock)
            return false;

        if (state.method_26216(world, pos)) {
            return block == class_2246.field_10255 || state.method_26164(class_3481.field_15481)
                    || block instanceof class_2502;
        }
        if (block instanceof class_2482) {
            class_2771 type = state.method_11654(class_2482.field_11501);
            // A field_12682 slab always blocks; field_12679 blocks only on field_11033 and
            // field_12681 only on field_11036, and every other side passes.
            if (type == class_2771.field_12682) return false;
            return (side != class_2350.field_11033 || type != class_2771.field_12679)
                    && (side != class_2350.field_11036 || type != class_2771.field_12681);
        }
        // These pass air on every side except field_11036.
        if (block instanceof class_2344 || block == class_2246.field_10485) return side != class_2350.field_11036;
        if (!state.method_26227().method_15769()) return side != class_2350.field_11036;
        // Passes only when field_12191 is true and the side is not the one stored in field_10927.
        if (block instanceof class_2665)
            return state.method_11654(class_2665.field_12191) && side != state.method_11654(class_2665.field_10927);
        if (block instanceof class_2323) return state.method_11654(class_2323.field_10945);
        if (block instanceof class_2533) {
            // When field_11631 is true every side passes; otherwise the half decides whether
            // field_11036 or field_11033 is the blocking side.
            if (state.method_11654(class_2533.field_11631)) return true;
            class_2760 half = state.method_11654(class_2533.field_11625);
            return (side != class_2350.field_11036 || half != class_2760.field_12617)
                    && (side != class_2350.field_11033 || half != class_2760.field_12619);
        }
        // Any other block passes exactly when method_26234 is false.
        return !state.method_26234(world, pos);
    }

    /** Returns the sealed volume, or null if leaking / over the size cap. */
    @Nullable
    public static LongSet findSealedVolume(class_1937 world, class_2338 start, int maxBlocks) {
        LongSet visited = BreathableZones.newVolume();
        LongArrayFIFOQueue queue = new LongArrayFIFOQueue();

        class_2338 startPos = start;
        class_2680 startState = world.method_8320(startPos);
        // The start block is tested as if entered through field_11036; if it fails, there is no
        // volume and null is returned.
        if (!canBlockPassAir(world, startState, startPos, class_2350.field_11036)) return null;

        visited.add(startPos.method_10063());
        queue.enqueue(startPos.method_10063());

        class_2338.class_2339 m = new class_2338.class_2339();
        while (!queue.isEmpty()) {
            long packed = queue.dequeueLong();
            for (class_2350 dir : class_2350.values()) {
                // m is reused for every neighbour, so its key is read before the next direction
                // moves it.
                m.method_16363(packed).method_10098(dir);
                long key = m.method_10063();
                // Reached positions are skipped, but blocked ones are never added, so the same
                // wall block may be tested again from another neighbour.
                if (visited.contains(key)) continue;

                // Bounds are checked before passability, so a neighbour outside the height range
                // or in a rejected position ends the search even if it would block air; a volume
                // bounded by the world's edge never seals.
                boolean outsideWorld = m.method_10264() < world.method_31607() || m.method_10264() >= world.method_31600();
                if (outsideWorld || !world.method_22340(m)) {
                    return null; // leaking out of the world or into an unloaded area = no seal
                }

                class_2680 state = world.method_8320(m);
                // The neighbour is asked about the opposite of dir, the face that touches the
                // block just dequeued.
                if (canBlockPassAir(world, state, m, dir.method_10153())) {
                    visited.add(key);
                    // The cap counts the start block: with maxBlocks 3 a volume of 3 is returned,
                    // and reaching a fourth returns null.
                    if (visited.size() > maxBlocks) return null;
                    queue.enqueue(key);
                }
            }
        }
        return visited;
    }

    private SealCheck() {}
}
