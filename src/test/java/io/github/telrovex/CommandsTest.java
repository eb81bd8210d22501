/*
 * Runs each of the mod's chat commands through TestHost.command as the joined player and checks
 * the result and the text gathered by TestHost.said(). In these tests a result of 1 means the
 * command was carried out and 0 that it was refused; gcastrominer show instead returns the count
 * itself. Several tests kill the player through dieAndRespawn to show that what a command stores
 * outlives the player object. Tests that change shared server state, such as stations, the
 * free-teleport set or the player's world, set it back before they end.
 */
package io.github.telrovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.oxygen.GCPlayerData;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.world.GCWorldData;
import io.github.telrovex.world.Planets;
import io.github.telrovex.world.SpaceStations;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

/** The mod's commands, typed by the joined operator. */
class CommandsTest {
    private static class_3218 world(net.minecraft.class_5321<class_1937> key) {
        return TestHost.get().server().method_3847(key);
    }

    private static void goTo(net.minecraft.class_5321<class_1937> key) {
        // The target is x 0.5, y 120, z 0.5 in the chosen world, the middle of the block column at
        // 0, 0.
        TestHost.player().method_14251(world(key), 0.5, 120, 0.5, 0, 0);
    }

    /** The player dies and the host respawns him as a new player object. */
    private static void dieAndRespawn() {
        class_3222 before = TestHost.player();
        TestHost.command("kill @s");
        TestHost.tick(1);
        // assertNotSame proves the host made a new player object. After this, callers must read
        // TestHost.player() and any per-player data again, as the inventory test does.
        assertNotSame(before, TestHost.player());
    }

    @Test
    void gckitGivesAnEmergencyKit() {
        class_3222 p = TestHost.player();
        // The count is read before the command, so the check still holds when earlier tests have
        // already left kits in the inventory.
        int before = p.method_31548().method_18861(GCItems.EMERGENCY_KIT);
        assertEquals(1, TestHost.command("gckit"));
        assertEquals(before + 1, p.method_31548().method_18861(GCItems.EMERGENCY_KIT));
        // The expected text is the message key followed by its arguments in brackets, here the
        // player name.
        assertTrue(TestHost.said().contains("commands.galacticraft.gckit[Tester]"));
    }

    @Test
    void gchoustonRefusesOnEarthAndBringsAnOpHome() {
        goTo(class_1937.field_25179);
        // The first goTo uses the world key that gchouston refuses in. After the move to the Moon,
        // the same command succeeds and the player's world is that key again.
        assertEquals(0, TestHost.command("gchouston"));
        assertTrue(TestHost.said().contains("commands.galacticraft.gchouston.on_earth"));
        goTo(Planets.MOON_KEY);
        assertEquals(1, TestHost.command("gchouston"));
        assertEquals(class_1937.field_25179, TestHost.player().method_37908().method_27983());
        assertTrue(TestHost.said().contains("commands.galacticraft.gchouston.done[Tester]"));
    }

    @Test
    void gcinvSavesClearsRestoresAndDrops() {
        GCPlayerData data = GCPlayerData.get(TestHost.player());
        // Any backup left by an earlier test is removed first, so the first restore must fail with
        // gcinv.none.
        GCWorldData.get(TestHost.get().server()).inventoryBackups.remove(TestHost.player().method_5667());
        assertEquals(0, TestHost.command("gcinv restore Tester"));
        assertTrue(TestHost.said().contains("commands.galacticraft.gcinv.none"));
        // An oxygen mask goes into slot 0 before the save, so later steps can tell a restored slot
        // from an empty one.
        data.method_5447(0, new class_1799(GCItems.OXYGEN_MASK));
        assertEquals(1, TestHost.command("gcinv save Tester"));
        // A death drops the slots; the backup is still the player's.
        dieAndRespawn();
        // The respawned player has new data, so data is fetched again; its slot 0 is empty after
        // the death.
        data = GCPlayerData.get(TestHost.player());
        assertTrue(data.method_5438(0).method_7960());
        assertEquals(1, TestHost.command("gcinv restore Tester"));
        assertTrue(data.method_5438(0).method_31574(GCItems.OXYGEN_MASK));
        assertEquals(1, TestHost.command("gcinv clear Tester"));
        assertTrue(data.method_5438(0).method_7960());
        // Restore still works after clear, so clear empties the slots but keeps the backup; drop
        // then empties the slot again.
        assertEquals(1, TestHost.command("gcinv restore Tester"));
        assertTrue(data.method_5438(0).method_31574(GCItems.OXYGEN_MASK));
        assertEquals(1, TestHost.command("gcinv drop Tester"));
        assertTrue(data.method_5438(0).method_7960());
        assertTrue(TestHost.said().contains("commands.galacticraft.gcinv.drop[Tester]"));
    }

    @Test
    void gcastrominerSetShowAndReset() {
        assertEquals(1, TestHost.command("gcastrominer set 3 Tester"));
        // The result is the stored count, 3, rather than a 1 for success.
        assertEquals(3, TestHost.command("gcastrominer show Tester"));
        assertTrue(TestHost.said().contains("commands.galacticraft.gcastrominer.count[Tester, 3, 4]"));
        dieAndRespawn();
        // After the death the count is still 3, so it is kept across respawn.
        assertEquals(3, TestHost.command("gcastrominer show Tester"));
        assertEquals(1, TestHost.command("gcastrominer reset Tester"));
        assertEquals(0, TestHost.command("gcastrominer show Tester"));
        // The count has a minimum of 0, so a negative one does not parse.
        assertEquals(0, TestHost.command("gcastrominer set -1 Tester"));
    }

    @Test
    void gckeeploadedTogglesTheSpawnChunk() {
        assertEquals(1, TestHost.command("gckeeploaded galacticraft:moon"));
        assertTrue(TestHost.said().contains("commands.galacticraft.gckeeploaded.on[galacticraft:moon]"));
        // The Moon world's method_17984 collection is non-empty after the first call and empty
        // after the second, so the same command switches it on and then off.
        assertFalse(world(Planets.MOON_KEY).method_17984().isEmpty());
        assertEquals(1, TestHost.command("gckeeploaded galacticraft:moon"));
        assertTrue(TestHost.said().contains("commands.galacticraft.gckeeploaded.off[galacticraft:moon]"));
        assertTrue(world(Planets.MOON_KEY).method_17984().isEmpty());
    }

    @Test
    void stationCommandsNeedAStationOfOnesOwn() {
        class_3222 p = TestHost.player();
        assertEquals(0, TestHost.command("ssinvite +all"));
        assertTrue(TestHost.said().contains("commands.galacticraft.ss.no_station"));
        // 999 is used as a station id the command is expected to reject.
        assertEquals(0, TestHost.command("ssnewowner 999 Tester"));
        assertTrue(TestHost.said().contains("commands.galacticraft.ssnewowner.failed"));
        SpaceStations stations = SpaceStations.get(p.method_5682());
        SpaceStations.Station st = stations.create(p.method_5667(), "Tester");
        try {
            // The station is created for the player's UUID before the death, so the commands below
            // must find it after respawn.
            dieAndRespawn();
            assertEquals(1, TestHost.command("ssinvite +all"));
            assertTrue(TestHost.said().contains("commands.galacticraft.ssinvite.all"));
            // A name that was never on the invite list gives not_found, even while the station is
            // open to all.
            assertEquals(0, TestHost.command("ssuninvite Tester"));
            assertTrue(TestHost.said().contains("commands.galacticraft.ssuninvite.not_found[Tester]"));
            assertEquals(1, TestHost.command("ssinvite Tester"));
            assertEquals(1, TestHost.command("ssuninvite Tester"));
            assertTrue(TestHost.said().contains("commands.galacticraft.ssuninvite.done[Tester]"));
        } finally {
            stations.setOpenToAll(st, false);
            // The station is closed and handed to a random UUID, so the player owns no station
            // afterwards and a rerun starts with the refusals again.
            stations.changeOwner(st, UUID.randomUUID(), "Nobody");
        }
    }

    @Test
    void dimensiontpOffersTheOtherWorldsOnce() {
        goTo(class_1937.field_25179);
        assertEquals(1, TestHost.command("dimensiontp"));
        // From the overworld, the offer lists the four mod worlds in this order, and the command
        // puts the player's UUID into FREE_TELEPORT.
        assertEquals(List.of("galacticraft:moon", "galacticraft:mars", "galacticraft:venus", "galacticraft:asteroids"), lastOffer());
        assertTrue(GCCommands.FREE_TELEPORT.contains(TestHost.player().method_5667()));
        goTo(Planets.MOON_KEY);
        TestHost.command("dimensiontp");
        List<String> offer = lastOffer();
        assertFalse(offer.contains("galacticraft:moon"));
        // Counting matches rather than using contains also catches an overworld entry that is
        // listed twice.
        assertEquals(1, offer.stream().filter("minecraft:overworld"::equals).count(), offer.toString());
        // The UUID is removed and the player sent back, so other tests run without free teleport.
        GCCommands.FREE_TELEPORT.remove(TestHost.player().method_5667());
        goTo(class_1937.field_25179);
    }

    private static List<String> lastOffer() {
        List<class_8710> got = ServerPlayNetworking.received(TestHost.player());
        // The received payloads are walked from newest to oldest, so the second dimensiontp call's
        // offer is returned and not the first one's.
        for (int i = got.size() - 1; i >= 0; i--)
            if (got.get(i) instanceof GCNetworking.OpenCelestialScreen s)
                return s.destinations().stream().map(class_2960::toString).toList();
        throw new AssertionError("no open_celestial sent");
    }

    @Test
    void spaceraceCreateRefusesADuplicateAndJoinNeedsAnInvite() {
        assertEquals(1, TestHost.command("spacerace create Alpha Team"));
        assertTrue(TestHost.said().contains("commands.galacticraft.spacerace.created[Alpha Team]"));
        // Race names are compared without regard to case, so alpha team is refused as a duplicate
        // of Alpha Team.
        assertEquals(0, TestHost.command("spacerace create alpha team"));
        assertTrue(TestHost.said().contains("commands.galacticraft.spacerace.exists[alpha team]"));
        assertEquals(0, TestHost.command("joinrace"));
        assertTrue(TestHost.said().contains("commands.galacticraft.spacerace.no_invite"));
        TestHost.command("spacerace list");
        // said() is passed as the failure message, so a mismatch shows what the list actually
        // printed.
        assertTrue(TestHost.said().contains("Alpha Team [1]: -"), TestHost.said());
        // A member who dies is still in his race.
        dieAndRespawn();
        assertEquals(1, TestHost.command("spacerace invite Tester"));
        // The results of joinrace and leave are not checked; the test relies on the final list,
        // which must report spacerace.none.
        TestHost.command("joinrace");
        TestHost.command("spacerace leave");
        TestHost.command("spacerace list");
        assertTrue(TestHost.said().contains("commands.galacticraft.spacerace.none"));
    }

    @Test
    void gchelpListsTwelveCommands() {
        assertEquals(1, TestHost.command("gchelp"));
        String[] lines = TestHost.said().split("\n");
        // said() is split on newlines; there must be exactly 12 lines, and the last one, at index
        // 11, is the usage of the client-side gcenergyunits.
        assertEquals(12, lines.length);
        assertEquals("/gcenergyunits gJ|MJ|RF|EU|J (client)", lines[11]);
    }
}
