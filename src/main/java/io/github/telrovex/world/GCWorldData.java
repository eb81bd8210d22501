/*
 * Keeps server-wide saved state for players and space races in one data record on the main world,
 * fetched through get, which uses TYPE to build a fresh instance or decode one from disk with
 * fromNbt; method_75 writes it back. The public maps and list are edited directly by callers and
 * shared by everything that fetches the record. Only onReached flags the record as changed, so
 * code that edits the fields directly must flag it itself or the edit may never be written.
 * Pending invites are never written by method_75, so they last only while the server runs.
 */
package io.github.telrovex.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Server-wide persistent Galacticraft data: backup inventories and miner
 * counts of players, and the space races. Stored in the overworld's data
 * storage as file {@code galacticraft_data}.
 */
public final class GCWorldData extends class_18 {
    /**
     * Each backup list keeps stack positions: an empty stack is saved as an empty compound, so a
     * slot's index is kept across a save.
     */
    public final Map<UUID, List<class_1799>> inventoryBackups = new HashMap<>();
    public final Map<UUID, Integer> minerCounts = new HashMap<>();
    public final List<SpaceRace> races = new ArrayList<>();
    /** Pending invites: player -> race name. */
    public final Map<UUID, String> invites = new HashMap<>();

    /** A named race of members racing to reach celestial bodies first. */
    public static final class SpaceRace {
        public String name;
        /**
         * Insertion order is kept, so members are saved and reloaded in joining order.
         */
        public final Set<UUID> members = new LinkedHashSet<>();
        /** body -> time after race creation at which a member first reached it. */
        public final Map<String, Long> reached = new LinkedHashMap<>();
        /**
         * Base time that every reached entry is measured from.
         */
        public long created;

        public SpaceRace(String name, long created) {
            this.name = name;
            this.created = created;
        }
    }

    /**
     * The record name is fixed, so each call on the same server returns the same shared instance.
     */
    public static GCWorldData get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(TYPE, "galacticraft_data");
    }

    @Nullable
    public SpaceRace raceOf(UUID player) {
        // Returns the first race in list order that holds the player; a player listed in two races
        // only ever sees the first.
        for (SpaceRace r : races) {
            if (r.members.contains(player)) return r;
        }
        return null;
    }

    @Nullable
    public SpaceRace raceNamed(String name) {
        // Matching ignores case, so "Alpha" finds a race named "alpha"; the first match in list
        // order wins.
        for (SpaceRace r : races) {
            if (r.name.equalsIgnoreCase(name)) return r;
        }
        return null;
    }

    /** Records that a player's race reached a body first; saves if it is new. */
    public void onReached(UUID player, String body, long time) {
        SpaceRace r = raceOf(player);
        // A player in no race is ignored, and a body already in the map keeps its first time.
        if (r != null && !r.reached.containsKey(body)) {
            // Stores elapsed time rather than the raw value: a race created at 1000 reaching a
            // body at 4500 records 3500.
            r.reached.put(body, time - r.created);
            method_80();
        }
    }

    private static GCWorldData fromNbt(class_2487 nbt, class_7225.class_7874 lookup) {
        GCWorldData d = new GCWorldData();
        // List type 10 reads only compound entries; a missing key gives an empty list.
        class_2499 inv = nbt.method_10554("Backups", 10);
        for (int i = 0; i < inv.size(); i++) {
            class_2487 c = inv.method_10602(i);
            List<class_1799> stacks = new ArrayList<>();
            class_2499 items = c.method_10554("Items", 10);
            for (int j = 0; j < items.size(); j++) {
                stacks.add(class_1799.method_57359(lookup, items.method_10602(j)));
            }
            d.inventoryBackups.put(c.method_25926("Player"), stacks);
        }
        class_2487 miners = nbt.method_10562("Miners");
        for (String k : miners.method_10541()) {
            // Keys are UUID strings as written by method_75; a key that is not a valid UUID throws
            // here.
            d.minerCounts.put(UUID.fromString(k), miners.method_10550(k));
        }
        class_2499 races = nbt.method_10554("Races", 10);
        for (int i = 0; i < races.size(); i++) {
            class_2487 c = races.method_10602(i);
            SpaceRace r = new SpaceRace(c.method_10558("Name"), c.method_10537("Created"));
            // Type 11 reads members as int arrays, the form class_2512 writes them in.
            class_2499 m = c.method_10554("Members", 11);
            for (int j = 0; j < m.size(); j++) r.members.add(class_2512.method_25930(m.method_10534(j)));
            class_2487 reached = c.method_10562("Reached");
            // Reached times are reloaded as already elapsed values, so created is not subtracted
            // again.
            for (String k : reached.method_10541()) r.reached.put(k, reached.method_10537(k));
            d.races.add(r);
        }
        return d;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 lookup) {
        class_2499 inv = new class_2499();
        inventoryBackups.forEach((uuid, stacks) -> {
            class_2487 c = new class_2487();
            c.method_25927("Player", uuid);
            class_2499 items = new class_2499();
            for (class_1799 s : stacks) {
                items.add(s.method_7960() ? new class_2487() : s.method_57358(lookup));
            }
            c.method_10566("Items", items);
            inv.add(c);
        });
        nbt.method_10566("Backups", inv);
        class_2487 miners = new class_2487();
        minerCounts.forEach((u, n) -> miners.method_10569(u.toString(), n));
        nbt.method_10566("Miners", miners);
        class_2499 races = new class_2499();
        for (SpaceRace r : this.races) {
            class_2487 c = new class_2487();
            c.method_10582("Name", r.name);
            c.method_10544("Created", r.created);
            class_2499 m = new class_2499();
            for (UUID u : r.members) m.add(class_2512.method_25929(u));
            c.method_10566("Members", m);
            class_2487 reached = new class_2487();
            r.reached.forEach(reached::method_10544);
            c.method_10566("Reached", reached);
            races.add(c);
        }
        nbt.method_10566("Races", races);
        return nbt;
    }

    /**
     * The first factory makes an empty record when nothing is stored; the second decodes a stored
     * one.
     */
    private static final class_18.class_8645<GCWorldData> TYPE =
            new class_18.class_8645<>(GCWorldData::new, GCWorldData::fromNbt, null);
}
