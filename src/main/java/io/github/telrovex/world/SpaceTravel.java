package io.github.telrovex.world;

import io.github.telrovex.GCConfig;
import io.github.telrovex.entity.LanderEntity;
import io.github.telrovex.entity.MiscEntities;
import io.github.telrovex.entity.RocketEntity;
import io.github.telrovex.oxygen.GCPlayerData;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCItems;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

/**
 * Moves players between worlds once they have chosen a destination: by rocket (the rocket's item
 * and cargo follow them down in a parachest, or in a lander on the planets landers are made for),
 * for free after /dimensiontp, and into a new space station of their own.
 */
public final class SpaceTravel {
    /** Height above the ground at which a player arrives on a planet and opens the parachute. */
    private static final int ARRIVAL_HEIGHT = 200;
    /** What a new space station costs (creative players build it for nothing). */
    private static final int TIN = 32, ALUMINUM = 16, IRON = 24, WAFERS = 1;

    /** Takes the rider of a rocket waiting at the edge of space to the chosen world. */
    public static void travelTo(class_3222 player, class_5321<class_1937> key) {
        // The rocket is read before anything takes the player off it.
        RocketEntity rocket = player.method_5854() instanceof RocketEntity r ? r : null;
        class_3218 target = player.method_5682().method_3847(key);
        // Arrival is worked out first, so a failed choice leaves the player and the rocket as they
        // were.
        class_2338 arrival = target == null ? null : arrival(player, target);
        if (arrival == null) {
            // Not a world, or an orbit without a station for this player: choose again.
            if (rocket != null) rocket.reopenDestinations(player);
            return;
        }
        GCPlayerData.get(player).usingPlanetSelectionGui = false;
        // Without a rocket the tier counts as 1, so no lander is used.
        int tier = rocket == null ? 1 : rocket.getTier();
        // The player is off the rocket and its contents are gathered before the move.
        List<class_1799> items = leave(player, rocket);
        move(player, target, arrival);
        // Only the Moon, Mars and Venus have a lander kind. Any other world always gets a
        // parachest.
        LanderEntity.Kind kind = landerFor(key);
        if (tier >= 2 && kind != null) {
            // Tier 2 and 3 rockets bring the player down in a lander holding the items.
            LanderEntity lander = LanderEntity.typeFor(kind).method_5883(target);
            if (lander != null) {
                // The lander spawns at the player's new position, which the move has just set.
                lander.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), 0, 0);
                lander.load(items);
                target.method_8649(lander);
                // Riding is forced, so it starts even where a normal mount would be refused.
                player.method_5873(lander, true);
                return;
            }
        }
        // This is also the path when the lander could not be created, so the items still go down.
        MiscEntities.ParaChestEntity.drop(player, items);
    }

    /** /dimensiontp's free trip: the same move, without a rocket. */
    public static void freeTeleport(class_3222 player, class_5321<class_1937> key) {
        class_3218 target = player.method_5682().method_3847(key);
        class_2338 arrival = target == null ? null : arrival(player, target);
        if (arrival == null) return;
        GCPlayerData.get(player).usingPlanetSelectionGui = false;
        // Takes the player off any vehicle first. That vehicle is not moved.
        player.method_5848();
        move(player, target, arrival);
    }

    /**
     * Builds the player a space station in Overworld orbit and puts them inside. Refused when
     * stations are switched off in the config, when the player already owns one, or when a
     * survival player lacks the materials.
     */
    public static void createStation(class_3222 player) {
        RocketEntity rocket = player.method_5854() instanceof RocketEntity r ? r : null;
        SpaceStations stations = SpaceStations.get(player.method_5682());
        class_3218 orbit = player.method_5682().method_3847(Planets.ORBIT_KEY);
        // && binds tighter than ||, so the material check applies to survival players only.
        if (!GCConfig.get().spaceStationsEnabled || orbit == null || stations.of(player.method_5667()) != null
                || !player.method_7337() && !hasMaterials(player.method_31548())) {
            player.method_7353(class_2561.method_43471("gui.galacticraft.station.refused"), true);
            if (rocket != null) rocket.reopenDestinations(player);
            return;
        }
        // Materials are taken only after every check has passed, so a refusal costs nothing.
        if (!player.method_7337()) {
            take(player.method_31548(), GCItems.TIN_INGOT, TIN);
            take(player.method_31548(), GCItems.ALUMINUM_INGOT, ALUMINUM);
            take(player.method_31548(), class_1802.field_8620, IRON);
            take(player.method_31548(), GCItems.ADVANCED_WAFER, WAFERS);
        }
        // create itself does not check ownership; the check above does.
        SpaceStations.Station station = stations.create(player.method_5667(), player.method_5477().getString());
        // The shell is built before the move, so the player arrives inside it, standing on the
        // floor one below the centre.
        build(orbit, station.center());
        GCPlayerData.get(player).usingPlanetSelectionGui = false;
        List<class_1799> items = leave(player, rocket);
        move(player, orbit, station.center());
        // The rocket item and cargo go into the inventory, and whatever does not fit is dropped.
        for (class_1799 s : items) player.method_31548().method_7398(s);
    }

    /** The player gets off the rocket, which is removed; returns its item and its cargo (none without a rocket). */
    private static List<class_1799> leave(class_3222 player, @Nullable RocketEntity rocket) {
        List<class_1799> items = new ArrayList<>();
        if (rocket != null) {
            items.add(rocket.toItemStack());
            for (class_1799 s : rocket.getCargo()) if (!s.method_7960()) items.add(s.method_7972());
            player.method_5848();
            rocket.onTravelled();
        }
        return items;
    }

    /** Where the player arrives: inside their station in orbit, else high above their x and z. */
    @Nullable
    private static class_2338 arrival(class_3222 player, class_3218 target) {
        // In orbit the player arrives at their own station or one they may visit. With neither,
        // this returns null.
        if (target.method_27983() == Planets.ORBIT_KEY) {
            SpaceStations.Station station = SpaceStations.get(player.method_5682()).stationFor(player.method_5667());
            return station == null ? null : station.center();
        }
        // Keeps x and z. For example, standing at (-3.2, 70, 5.9) arrives at block (-4, 200, 5).
        return new class_2338((int) Math.floor(player.method_23317()), ARRIVAL_HEIGHT, (int) Math.floor(player.method_23321()));
    }

    private static void move(class_3222 player, class_3218 target, class_2338 at) {
        // The half-block offsets put the player in the middle of the block, at its floor level.
        player.method_14251(target, at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5,
                player.method_36454(), player.method_36455());
        // Players arriving in orbit are sent the station spin data.
        if (target.method_27983() == Planets.ORBIT_KEY) StationSpin.get(player.method_5682()).sendTo(player);
    }

    @Nullable
    private static LanderEntity.Kind landerFor(class_5321<class_1937> key) {
        if (key == Planets.MOON_KEY) return LanderEntity.Kind.MOON;
        if (key == Planets.MARS_KEY) return LanderEntity.Kind.MARS;
        return key == Planets.VENUS_KEY ? LanderEntity.Kind.VENUS : null;
    }

    private static boolean hasMaterials(class_1661 inv) {
        return inv.method_18861(GCItems.TIN_INGOT) >= TIN && inv.method_18861(GCItems.ALUMINUM_INGOT) >= ALUMINUM
                && inv.method_18861(class_1802.field_8620) >= IRON && inv.method_18861(GCItems.ADVANCED_WAFER) >= WAFERS;
    }

    private static void take(class_1661 inv, class_1792 item, int count) {
        // Stops once enough is taken. For example, 32 tin from stacks of 20 and 64 takes all 20,
        // then 12. hasMaterials must pass first, or less than count may be taken.
        for (int i = 0; i < inv.method_5439() && count > 0; i++) {
            class_1799 s = inv.method_5438(i);
            if (!s.method_31574(item)) continue;
            int n = Math.min(count, s.method_7947());
            s.method_7934(n);
            count -= n;
        }
    }

    /**
     * A small hollow station around its centre: a 9 by 9 tin floor under the centre, walls to
     * five blocks up and a roof there (rockets launch from the roof).
     */
    private static void build(class_3218 orbit, class_2338 centre) {
        class_2680 hull = GCBlocks.TIN_DECORATION_BLOCK.method_9564();
        // A 9 by 7 by 9 box from one below the centre to five above it. Floor, roof and the four
        // sides are hull, and the 7 by 5 by 7 inside is cleared to air.
        for (class_2338 p : class_2338.method_10097(centre.method_10069(-4, -1, -4), centre.method_10069(4, 5, 4))) {
            boolean shell = p.method_10264() == centre.method_10264() - 1 || p.method_10264() == centre.method_10264() + 5
                    || Math.abs(p.method_10263() - centre.method_10263()) == 4 || Math.abs(p.method_10260() - centre.method_10260()) == 4;
            // Flag 3 updates neighbours and sends the change to clients.
            orbit.method_8652(p.method_10062(), shell ? hull : class_2246.field_10124.method_9564(), 3);
        }
    }

    private SpaceTravel() {
    }
}
