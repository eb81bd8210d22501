package io.github.telrovex.block.entity;

import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/**
 * Air lock controller: sits at a corner of a rectangle of air lock frames and fills the hole inside
 * it with air lock seal while no player is near, opening it when one comes close.
 */
public class AirLockControllerBlockEntity extends class_2586 {
    /** Frames longer than this along one side are not looked for. */
    private static final int MAX_SIDE = 16;
    /** A player within this distance of the hole's centre opens the lock. */
    private static final double OPEN_DISTANCE = 3.0;

    /**
     * Saved, unlike sealedHole, so after a load open() finds the hole again from the frame.
     */
    private boolean sealed;
    /** The positions filled with seal when the lock was last sealed. */
    private final List<class_2338> sealedHole = new ArrayList<>();

    public AirLockControllerBlockEntity(class_2338 pos, class_2680 state) {
        super(GCBlockEntities.AIR_LOCK_CONTROLLER, pos, state);
    }

    public boolean isSealed() {
        return sealed;
    }

    /** Each server tick: seal the hole while nobody is near it, open it when someone is. */
    public void tick() {
        // Seal changes are made only by the server.
        if (field_11863 == null || field_11863.field_9236) return;
        // Searched again every tick, so a broken frame is noticed at once.
        List<class_2338> hole = findInterior();
        if (hole.isEmpty()) {
            // With no frame left, a sealed lock opens using the positions it recorded.
            if (sealed) open();
            return;
        }
        // The mean of the hole's block centres; e.g. a hole at x 5 and 6 gives x = (5.5 + 6.5) / 2
        // = 6.0.
        double cx = 0, cy = 0, cz = 0;
        for (class_2338 p : hole) {
            cx += p.method_10263() + 0.5;
            cy += p.method_10264() + 0.5;
            cz += p.method_10260() + 0.5;
        }
        cx /= hole.size();
        cy /= hole.size();
        cz /= hole.size();
        // Copied into finals for use in the lambda.
        final double x = cx, y = cy, z = cz;
        // The box only narrows the search. The exact test compares squared distances against a
        // radius of 3 and ignores spectators.
        boolean near = !field_11863.method_8390(class_1657.class,
                new class_238(x, y, z, x, y, z).method_1014(OPEN_DISTANCE),
                p -> !p.method_7325() && p.method_5649(x, y, z) <= OPEN_DISTANCE * OPEN_DISTANCE).isEmpty();
        if (near) {
            if (sealed) open();
        } else if (!sealed) {
            // Only air becomes seal and other blocks in the hole stay, though every hole position
            // is recorded.
            for (class_2338 p : hole)
                if (field_11863.method_8320(p).method_26215())
                    field_11863.method_8652(p, GCBlocks.AIR_LOCK_SEAL.method_9564(), 3);
            sealedHole.clear();
            sealedHole.addAll(hole);
            sealed = true;
            // Marked changed so the sealed flag is saved.
            method_5431();
        }
    }

    /** Removes the seal from the hole. */
    public void open() {
        if (field_11863 != null) {
            // After a load the list is empty, so the interior is found again.
            for (class_2338 p : sealedHole.isEmpty() ? findInterior() : sealedHole)
                if (field_11863.method_8320(p).method_27852(GCBlocks.AIR_LOCK_SEAL))
                    field_11863.method_8652(p, class_2246.field_10124.method_9564(), 3);
        }
        sealedHole.clear();
        sealed = false;
        method_5431();
    }

    /**
     * The positions inside the frame rectangle that has this controller at a corner, or an empty
     * list when there is no complete frame. The rectangle may stand in any of the three planes.
     */
    public List<class_2338> findInterior() {
        class_1937 world = field_11863;
        if (world == null) return List.of();
        // Takes each pair of perpendicular directions once, a before b: twelve pairs, four corners
        // in each of the three planes.
        for (class_2350 a : class_2350.values())
            for (class_2350 b : class_2350.values()) {
                if (a.method_10166() == b.method_10166() || a.ordinal() > b.ordinal()) continue;
                // Frames are counted from the controller; e.g. lenA 3 and lenB 4 leave an inside
                // of 2 x 3 = 6 positions.
                int lenA = side(world, a), lenB = side(world, b);
                // A side under 2 leaves no inside, and the far sides must close at exactly these
                // lengths.
                if (lenA < 2 || lenB < 2 || !closed(world, a, b, lenA, lenB)) continue;
                List<class_2338> inside = new ArrayList<>();
                for (int i = 1; i < lenA; i++)
                    for (int j = 1; j < lenB; j++)
                        inside.add(field_11867.method_10079(a, i).method_10079(b, j));
                if (!inside.isEmpty()) return inside;
            }
        return List.of();
    }

    /** How far frames run from the controller in direction d. */
    private int side(class_1937 world, class_2350 d) {
        // The whole run counts, up to MAX_SIDE, so the far corner must be where the run ends.
        int n = 0;
        while (n < MAX_SIDE && isFrame(world.method_8320(field_11867.method_10079(d, n + 1)))) n++;
        return n;
    }

    /** Whether the two far sides of the rectangle are frames too. */
    private boolean closed(class_1937 world, class_2350 a, class_2350 b, int lenA, int lenB) {
        // The side opposite the a-side, offset lenB along b, corners included.
        for (int i = 0; i <= lenA; i++)
            if (!isFrame(world.method_8320(field_11867.method_10079(a, i).method_10079(b, lenB)))) return false;
        // The side opposite the b-side, offset lenA along a, corners included.
        for (int j = 0; j <= lenB; j++)
            if (!isFrame(world.method_8320(field_11867.method_10079(b, j).method_10079(a, lenA)))) return false;
        return true;
    }

    private static boolean isFrame(class_2680 state) {
        // Controllers count as frame, so one may sit in another's rectangle.
        return state.method_27852(GCBlocks.AIR_LOCK_FRAME) || state.method_27852(GCBlocks.AIR_LOCK_CONTROLLER);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // sealedHole is not stored; open() finds the interior again when it is empty.
        sealed = nbt.method_10577("Sealed");
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10556("Sealed", sealed);
    }
}
