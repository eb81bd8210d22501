package io.github.telrovex.world;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2520;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/**
 * The space stations in Overworld orbit, saved with the Overworld. Each station has an id (its
 * place in orbit, see {@link StationSpin#centre}), one owner, the players the owner invited and
 * whether it is open to everyone. A player owns at most one station.
 */
public final class SpaceStations extends class_18 {
    /**
     * Owner, invites and the open flag may change. The id never does, since it fixes the station's
     * place in orbit.
     */
    public static final class Station {
        private final int id;
        private UUID owner;
        private String ownerName;
        private final Set<UUID> invited = new HashSet<>();
        private boolean openToAll;

        Station(int id, UUID owner, String ownerName) {
            this.id = id;
            this.owner = owner;
            this.ownerName = ownerName;
        }

        public int id() {
            return id;
        }

        public UUID owner() {
            return owner;
        }

        public String ownerName() {
            return ownerName;
        }

        /** The station's axis block in orbit. */
        public class_2338 center() {
            class_243 c = StationSpin.centre(id);
            // Floor rather than a cast: a centre coordinate of -0.5 gives block -1, where (int)
            // would give 0.
            return new class_2338((int) Math.floor(c.field_1352), (int) Math.floor(c.field_1351), (int) Math.floor(c.field_1350));
        }

        boolean mayVisit(UUID player) {
            // The owner may always visit, whatever the invite list or open flag says.
            return openToAll || owner.equals(player) || invited.contains(player);
        }
    }

    private static final class_18.class_8645<SpaceStations> TYPE = new class_18.class_8645<>(
            SpaceStations::new, SpaceStations::fromNbt, null);

    private final List<Station> stations = new ArrayList<>();

    public static SpaceStations get(MinecraftServer server) {
        // Stored once per server with the Overworld under this name, and created empty on first
        // use.
        return server.method_30002().method_17983().method_17924(TYPE, "galacticraft_space_stations");
    }

    /** The station the player owns, or null. */
    @Nullable
    public Station of(UUID owner) {
        // Returns the first match only. The one-station-per-owner rule depends on callers checking
        // here before create, and on changeOwner.
        for (Station s : stations) if (s.owner.equals(owner)) return s;
        return null;
    }

    /** The station the player may go to: their own first, else one they are invited to or that is open. */
    @Nullable
    public Station stationFor(UUID player) {
        Station own = of(player);
        if (own != null) return own;
        // When several stations qualify, the first in creation or load order wins.
        for (Station s : stations) if (s.mayVisit(player)) return s;
        return null;
    }

    @Nullable
    public Station byId(int id) {
        for (Station s : stations) if (s.id == id) return s;
        return null;
    }

    /** Makes a new station for the owner, at the next free place in orbit. */
    public Station create(UUID owner, String ownerName) {
        // Picks the smallest unused id: with 0, 1 and 3 taken, the new station gets 2. The owner
        // is not checked here.
        int id = 0;
        while (byId(id) != null) id++;
        Station s = new Station(id, owner, ownerName);
        stations.add(s);
        // Marked dirty so the change is saved. Every change made through this class does the same.
        method_80();
        return s;
    }

    public void setOpenToAll(Station station, boolean open) {
        station.openToAll = open;
        method_80();
    }

    public void invite(Station station, UUID player) {
        station.invited.add(player);
        method_80();
    }

    /** Whether the player was on the station's invite list. */
    public boolean uninvite(Station station, UUID player) {
        boolean removed = station.invited.remove(player);
        if (removed) method_80();
        return removed;
    }

    /** Hands the station over; refused when the new owner already owns one. */
    public boolean changeOwner(Station station, UUID newOwner, String name) {
        Station own = of(newOwner);
        // The current owner taking over their own station succeeds without any change. Owning any
        // other station refuses the handover.
        if (own != null) return own == station;
        station.owner = newOwner;
        station.ownerName = name;
        // The new owner no longer needs an invite. The old owner is not put on the list, so they
        // keep access only while the station is open.
        station.invited.remove(newOwner);
        method_80();
        return true;
    }

    private static SpaceStations fromNbt(class_2487 nbt, class_7225.class_7874 lookup) {
        SpaceStations data = new SpaceStations();
        // Type 10 means compound tags. A missing or mistyped list reads as empty, so nothing
        // loads.
        class_2499 list = nbt.method_10554("Stations", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 c = list.method_10602(i);
            Station s = new Station(c.method_10550("Id"), c.method_25926("Owner"), c.method_10558("OwnerName"));
            s.openToAll = c.method_10577("Open");
            // Invites are UUIDs stored as int arrays (type 11), and duplicates collapse in the
            // set.
            for (class_2520 e : c.method_10554("Invited", 11)) s.invited.add(class_2512.method_25930(e));
            data.stations.add(s);
        }
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 lookup) {
        // Stations are written in list order, so first-match lookups pick the same station after a
        // reload.
        class_2499 list = new class_2499();
        for (Station s : stations) {
            class_2487 c = new class_2487();
            c.method_10569("Id", s.id);
            c.method_25927("Owner", s.owner);
            c.method_10582("OwnerName", s.ownerName);
            c.method_10556("Open", s.openToAll);
            class_2499 invited = new class_2499();
            for (UUID u : s.invited) invited.add(class_2512.method_25929(u));
            c.method_10566("Invited", invited);
            list.add(c);
        }
        nbt.method_10566("Stations", list);
        return nbt;
    }
}
