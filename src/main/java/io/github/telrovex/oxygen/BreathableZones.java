/*
 * Keeps, per world, two maps of breathable space: bubbles keyed by a source position with a
 * radius, and sealed volumes of packed block keys keyed by the block that sealed them. Setters
 * create a world's entry on demand and drop a key when given a radius below 1 or a null or empty
 * volume, and isBreathable tests a point against every bubble and then every volume. The
 * WeakHashMap lets a world's entry go once nothing else holds that world.
 */
package io.github.telrovex.oxygen;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;

/**
 * World-attached set of positions where players can breathe: spheres
 * around oxygen sources and flood-filled sealed air volumes.
 */
public final class BreathableZones {

    /**
     * Both maps are keyed by position, so each source or sealer holds at most one bubble and one
     * volume, and a new put replaces the old one.
     */
    private record Zones(Map<class_2338, Float> bubbles, Map<class_2338, LongSet> sealed) {}

    private static final Map<class_1937, Zones> ZONES = new WeakHashMap<>();

    private static Zones of(class_1937 world) {
        return ZONES.computeIfAbsent(world, w -> new Zones(new HashMap<>(), new HashMap<>()));
    }

    public static void setBubble(class_1937 world, class_2338 source, float radius) {
        // A radius of 0.5 removes the bubble instead of storing it.
        if (radius >= 1) {
            of(world).bubbles.put(source.method_10062(), radius);
        } else {
            of(world).bubbles.remove(source);
        }
    }

    public static void setSealed(class_1937 world, class_2338 sealer, LongSet volume) {
        if (volume == null || volume.isEmpty()) {
            of(world).sealed.remove(sealer);
        } else {
            of(world).sealed.put(sealer.method_10062(), volume);
        }
    }

    public static void remove(class_1937 world, class_2338 source) {
        Zones z = of(world);
        z.bubbles.remove(source);
        z.sealed.remove(source);
    }

    /** A different container already claimed this air volume. */
    public static boolean sealedByOther(class_1937 world, class_2338 sealer, long pos) {
        for (var e : of(world).sealed.entrySet()) {
            if (!e.getKey().equals(sealer) && e.getValue().contains(pos)) return true;
        }
        return false;
    }

    public static boolean isBreathable(class_1937 world, class_243 point) {
        // Uses get rather than of, so a read never creates an entry for a world that has no zones.
        Zones z = ZONES.get(world);
        if (z == null) return false;
        for (var e : z.bubbles.entrySet()) {
            float r = e.getValue();
            // The bound is r * r, so a radius of 3 admits values of method_1025 up to 9.
            if (e.getKey().method_46558().method_1025(point) <= r * r) return true;
        }
        // The point is reduced to the same long key form the sealed volumes hold, so a plain
        // contains lookup is enough.
        long key = class_2338.method_49638(point).method_10063();
        for (LongSet volume : z.sealed.values()) {
            if (volume.contains(key)) return true;
        }
        return false;
    }

    /** Breathable if either the eyes or a point just above the feet is in air. */
    public static boolean isBreathable(class_1297 entity) {
        return isBreathable(entity.method_37908(), entity.method_33571())
                || isBreathable(entity.method_37908(), entity.method_19538().method_1031(0, 0.2, 0));
    }

    public static LongSet newVolume() {
        return new LongOpenHashSet();
    }

    private BreathableZones() {}
}
