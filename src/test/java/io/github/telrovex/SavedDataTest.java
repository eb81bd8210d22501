/*
 * Checks that the overworld's saved records survive a save and reload. One test fills the world
 * data with inventory backups, miner counts, a space race and an invite. One drives the space race
 * command and player teleports to check arrival times. One configures two launch controllers to
 * check frequency claims and dirty tracking. The reload helper saves the live state manager and
 * hands that record to a new manager, so every check reads the stored form rather than the
 * in-memory objects. Each test undoes its edits in a finally block, and a RocketTravelTest.Saved
 * snapshot is taken before each test and restored after it.
 */
package io.github.telrovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telrovex.block.entity.LaunchControllerBlockEntity;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.world.GCWorldData;
import io.github.telrovex.world.LaunchControllers;
import io.github.telrovex.world.Planets;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_18;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4208;

/** The overworld's saved data records, saved and read back as a restarted server does. */
class SavedDataTest {
    /**
     * Every test reaches the overworld through the one shared test server, so all of them edit the
     * same world.
     */
    private static class_3218 overworld() {
        return TestHost.get().server().method_30002();
    }

    /** Saves the overworld's dirty states and reads the record back into a fresh state manager, as the next start would. */
    @SuppressWarnings("unchecked")
    static <T extends class_18> T reload(Class<T> cls, String id) throws Exception {
        class_26 live = overworld().method_17983();
        // Marking the state dirty first ensures it is written, because the tests edit its fields
        // directly and nothing else flags the change.
        live.method_17924(typeOf(cls), id).method_80();
        live.method_125();
        class_26 fresh = new class_26(TestHost.get().server().method_30611());
        // Only this id's record is copied across, so the fresh manager must build a new object
        // from it and cannot return the live instance.
        fresh.savedData().put(id, live.savedData().get(id));
        return fresh.method_17924(typeOf(cls), id);
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_18> class_18.class_8645<T> typeOf(Class<T> cls) throws Exception {
        // Each saved-data class must declare a static TYPE field; reading it by reflection lets
        // one helper serve any class, and a class without it makes getDeclaredField throw.
        var f = cls.getDeclaredField("TYPE");
        f.setAccessible(true);
        return (class_18.class_8645<T>) f.get(null);
    }

    private RocketTravelTest.Saved saved;

    @BeforeEach
    void savePlayer() {
        // A fresh snapshot per test means the restore after it puts back exactly what that test
        // found.
        saved = new RocketTravelTest.Saved();
    }

    @AfterEach
    void restorePlayer() {
        saved.restore();
    }

    @Test
    void galacticraftDataKeepsBackupsMinersAndRacesButNotInvites() throws Exception {
        GCWorldData data = GCWorldData.get(TestHost.get().server());
        UUID a = UUID.randomUUID(), b = UUID.randomUUID();
        // The middle entry is the empty slot; it sits between two stacks so the reload must keep
        // list positions instead of compacting them.
        List<class_1799> backup = new ArrayList<>(List.of(new class_1799(GCItems.OXYGEN_MASK), class_1799.field_8037,
                new class_1799(GCItems.TIN_INGOT, 7)));
        GCWorldData.SpaceRace race = new GCWorldData.SpaceRace("Vt Savers", 1000);
        try {
            data.inventoryBackups.put(a, backup);
            data.minerCounts.put(a, 3);
            race.members.add(a);
            race.members.add(b);
            race.reached.put("moon", 4000L);
            data.races.add(race);
            // The invite is added only so the assertion after the reload can show that invites are
            // dropped.
            data.invites.put(b, "Vt Savers");

            GCWorldData back = reload(GCWorldData.class, "galacticraft_data");
            List<class_1799> items = back.inventoryBackups.get(a);
            assertEquals(3, items.size(), "the empty slot keeps its place");
            assertTrue(items.get(0).method_31574(GCItems.OXYGEN_MASK));
            assertTrue(items.get(1).method_7960());
            assertEquals(7, items.get(2).method_7947());
            assertEquals(3, back.minerCounts.get(a));
            // The lower-case lookup still finds the race, so name matching ignores case.
            GCWorldData.SpaceRace r = back.raceNamed("vt savers");
            assertEquals("Vt Savers", r.name);
            assertEquals(1000L, r.created);
            // Members come back as a, b, in the order they were added.
            assertEquals(List.of(a, b), new ArrayList<>(r.members));
            assertEquals(Map.of("moon", 4000L), r.reached);
            assertTrue(back.invites.isEmpty(), "pending invites are not saved");

            // The saved form: members as int arrays, reached bodies as longs.
            class_2487 nbt = data.method_75(new class_2487(), TestHost.get().server().method_30611());
            // The race added above was appended to races, so it is read as the last element of the
            // written list.
            class_2487 saved = nbt.method_10554("Races", 10).method_10602(nbt.method_10554("Races", 10).size() - 1);
            assertEquals(2, saved.method_10554("Members", 11).size());
            assertEquals(4000L, saved.method_10562("Reached").method_10537("moon"));
        } finally {
            data.inventoryBackups.remove(a);
            data.minerCounts.remove(a);
            data.races.remove(race);
            data.invites.remove(b);
            // Marking dirty after the cleanup makes the next save write the data without this
            // test's entries.
            data.method_80();
        }
    }

    @Test
    void raceRecordsFirstArrivalsRelativeToItsCreation() {
        class_3222 p = TestHost.player();
        class_3218 moon = TestHost.get().server().method_3847(Planets.MOON_KEY);
        GCWorldData data = GCWorldData.get(TestHost.get().server());
        try {
            assertEquals(1, TestHost.command("spacerace create Vt Racers"));
            GCWorldData.SpaceRace race = data.raceOf(p.method_5667());
            long now = overworld().method_8510();
            // Setting creation 4000 ticks before now makes the first Moon arrival record 4000,
            // because arrivals are stored relative to creation.
            race.created = now - 4000;
            p.method_14251(moon, -2800.5, 120, -2800.5, 0, 0);
            assertEquals(4000L, race.reached.get("moon"));
            // After 5 ticks the overworld arrival is 4000 + 5 = 4005.
            TestHost.tick(5);
            p.method_14251(overworld(), -2800.5, 120, -2800.5, 0, 0);
            assertEquals(4005L, race.reached.get("overworld"), "returning home is recorded too");
            TestHost.tick(5);
            // By now the time is 4010, but the Moon entry keeps its first value of 4000.
            p.method_14251(moon, -2800.5, 120, -2800.5, 0, 0);
            assertEquals(4000L, race.reached.get("moon"), "a later visit keeps the first time");
            TestHost.command("spacerace list");
            assertTrue(TestHost.said().contains("Vt Racers [1]: "), TestHost.said());
        } finally {
            // Leaving in finally removes the race even if an assertion fails; the player is its
            // only member, so the race is deleted.
            TestHost.command("spacerace leave");
        }
        assertNull(data.raceNamed("Vt Racers"), "leaving deletes the empty race");
    }

    @Test
    void launchControllersHoldOneFrequencyEachAndSurviveASave() throws Exception {
        class_3218 w = overworld();
        class_2338 posA = new class_2338(-2900, 100, -2900), posB = new class_2338(-2900, 100, -2895);
        w.method_8501(posA, GCBlocks.LAUNCH_CONTROLLER.method_9564());
        w.method_8501(posB, GCBlocks.LAUNCH_CONTROLLER.method_9564());
        LaunchControllerBlockEntity a = (LaunchControllerBlockEntity) w.method_8321(posA);
        LaunchControllerBlockEntity b = (LaunchControllerBlockEntity) w.method_8321(posB);
        LaunchControllers lc = LaunchControllers.get(TestHost.get().server());
        class_4208 ga = class_4208.method_19443(class_1937.field_25179, posA), gb = class_4208.method_19443(class_1937.field_25179, posB);
        try {
            // The first argument is the claimed frequency, as lc.find(7301) shows.
            a.configure(7301, 7302, 3, false);
            assertEquals(ga, lc.find(7301));
            // Property 6 reads 1 while the claim is held and 0 when it is refused.
            assertEquals(1, a.getProperty(6), "claim held");
            b.configure(7301, 7302, 3, false);
            assertEquals(0, b.getProperty(6), "a frequency held by another controller is refused");
            assertEquals(ga, lc.find(7301));
            a.configure(7303, 7302, 3, false);
            assertNull(lc.find(7301), "changing frequency releases the old one");
            assertEquals(ga, lc.find(7303));
            assertTrue(lc.claim(7303, ga), "re-claiming one's own frequency succeeds");
            // gb claims 7304 straight through the registry, without b's block entity.
            assertTrue(lc.claim(7304, gb));

            // Saving clears the dirty flag, so the checks below see only what each release does.
            w.method_17983().method_125();
            lc.release(class_4208.method_19443(class_1937.field_25179, new class_2338(-2999, 1, -2999)));
            assertFalse(lc.method_79(), "releasing an unknown position does not dirty the data");
            // Releasing gb drops its 7304 claim and marks the data dirty.
            lc.release(gb);
            assertTrue(lc.method_79());
            assertNull(lc.find(7304));

            // After the reload 7303 is still held and 7301 is gone, matching the state before the
            // save.
            LaunchControllers back = reload(LaunchControllers.class, "galacticraft_launch_controllers");
            assertEquals(ga, back.find(7303));
            assertNull(back.find(7301));
        } finally {
            // Both controllers are reconfigured and both positions released before the blocks are
            // replaced, so no claims from this test remain in the registry.
            a.configure(-1, -1, 3, false);
            b.configure(-1, -1, 3, false);
            lc.release(ga);
            lc.release(gb);
            w.method_8501(posA, class_2246.field_10124.method_9564());
            w.method_8501(posB, class_2246.field_10124.method_9564());
        }
    }
}
