// Stand-in for Fabric API's PlayerLookup: the server players that track (see) an entity.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_3222;

import java.util.ArrayList;
import java.util.Collection;

public final class PlayerLookup {
    /** Tracking distance, in chunks (the server view distance). */
    public static final int TRACKING_CHUNKS = 10;

    private PlayerLookup() {}

    /** Players in the entity's world within the tracking distance, excluding the entity itself. */
    public static Collection<class_3222> tracking(class_1297 entity) {
        Collection<class_3222> out = new ArrayList<>();
        for (class_1657 p : entity.method_37908().method_18456())
            if (p instanceof class_3222 player && tracks(player, entity)) out.add(player);
        return out;
    }

    /** Host: the rule used by tracking(); START_TRACKING fires when it becomes true for a player/entity pair. */
    public static boolean tracks(class_3222 player, class_1297 entity) {
        // A fixed square of chunks; Fabric API asks the entity tracker, whose range varies by
        // type.
        if (player == entity || player.method_37908() != entity.method_37908()) return false;
        int dx = ((int) Math.floor(player.method_23317()) >> 4) - ((int) Math.floor(entity.method_23317()) >> 4);
        int dz = ((int) Math.floor(player.method_23321()) >> 4) - ((int) Math.floor(entity.method_23321()) >> 4);
        return Math.abs(dx) <= TRACKING_CHUNKS && Math.abs(dz) <= TRACKING_CHUNKS;
    }
}
