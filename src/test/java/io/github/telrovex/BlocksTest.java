/*
 * Exercises the mod's blocks end to end on the running server that TestHost holds. Each test
 * builds a small setup in the overworld with place(), basin() or floor(). It then drives the setup
 * through the joined player with use() or direct block-state calls and advances time with
 * TestHost.tick. The checks read block properties, block-entity fields, inventory contents and the
 * chat keys collected by said(). The tests work at separate x/z spots, and several rebuild their
 * basin or remove spawned entities and drops at the end; restorePlayer returns the shared player
 * to a neutral state after every test.
 */
package io.github.telrovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telrovex.block.CheeseBlock;
import io.github.telrovex.block.CoreExtraBlocks;
import io.github.telrovex.block.DecorBlocks;
import io.github.telrovex.block.FluidTankBlock;
import io.github.telrovex.block.MarsBlocks;
import io.github.telrovex.block.TelemetryBlocks;
import io.github.telrovex.block.entity.CrashedProbeBlockEntity;
import io.github.telrovex.block.entity.TreasureChestBlockEntity;
import io.github.telrovex.entity.mob.EvolvedCreeperEntity;
import io.github.telrovex.entity.mob.SlimelingEntity;
import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCDataComponents;
import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.screen.CrashedProbeScreenHandler;
import io.github.telrovex.screen.MagneticTableScreenHandler;
import io.github.telrovex.world.SpaceStations;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1713;
import net.minecraft.class_1767;
import net.minecraft.class_1769;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

/** The mod's blocks, placed in the overworld (x/z 3000..3400, y 100) and used by the joined player. */
class BlocksTest {
    /**
     * Every helper and test acts on this world, fetched afresh from the host server on each call;
     * use() also moves the player into it.
     */
    static class_3218 world() {
        return TestHost.get().server().method_30002();
    }

    /** Puts the state at pos on a 3x3 stone floor (so the player and mobs beside it stand). */
    static class_2338 place(int x, int z, class_2680 state) {
        // The block always goes at y 100, one above the stone that floor() lays at y 99, so
        // anything set down at the block's height stands on stone beside it.
        class_2338 pos = new class_2338(x, 100, z);
        // With r = 1 the floor covers x-1..x+1 and z-1..z+1, which includes the cell east of the
        // block where use() puts the player (x + 1.5).
        floor(x, z, 1);
        world().method_8501(pos, state);
        return pos;
    }

    /** A stone basin: floor at y 99 and a two-high wall around the air cells x0..x1, z0..z1 at y 100, so fluids stay in. */
    static void basin(int x0, int z0, int x1, int z1) {
        // The loops run one cell past each edge, so the outer ring becomes the wall: basin(3031,
        // 2999, 3033, 3001) covers x 3030..3034 and z 2998..3002, a 3x3 pool inside a 5x5 square.
        // Calling it again over the same area resets the inner cells to air, which tests use to
        // clear away poured fluid.
        for (int x = x0 - 1; x <= x1 + 1; x++)
            for (int z = z0 - 1; z <= z1 + 1; z++) {
                boolean wall = x < x0 || x > x1 || z < z0 || z > z1;
                world().method_8501(new class_2338(x, 99, z), class_2246.field_10340.method_9564());
                // Both y 100 and y 101 are rewritten, so the wall is two high and any fluid or
                // block left in the inner cells at either height is overwritten.
                for (int y = 100; y <= 101; y++)
                    world().method_8501(new class_2338(x, y, z), (wall ? class_2246.field_10340 : class_2246.field_10124).method_9564());
            }
    }

    /**
     * Lays a (2r+1) by (2r+1) stone square at y 99 centred on x/z; r = 0 gives the single stand
     * block used for the player near the detector.
     */
    static void floor(int x, int z, int r) {
        for (int dx = -r; dx <= r; dx++)
            for (int dz = -r; dz <= r; dz++)
                world().method_8501(new class_2338(x + dx, 99, z + dz), class_2246.field_10340.method_9564());
    }

    /** The player, standing next to pos, right-clicks its top face holding stack in the main hand. */
    static class_1269 use(class_2338 pos, class_1799 stack) {
        class_3222 p = TestHost.player();
        // Puts the player at pos.x + 1.5, the centre of the cell east of pos, at the block's own
        // height with zero rotation; place() has already laid the floor under that cell.
        p.method_14251(world(), pos.method_10263() + 1.5, pos.method_10264(), pos.method_10260() + 0.5, 0, 0);
        // The given stack replaces whatever the main hand held, so each call starts from exactly
        // that stack; the shared empty stack means an empty hand.
        p.method_6122(class_1268.field_5808, stack);
        // The hit aims at the centre of pos on its up face with the inside flag false. The
        // interaction result is returned so that tests such as the tank and cheese ones can
        // compare it.
        return p.field_13974.method_14262(p, world(), p.method_6047(), class_1268.field_5808,
                new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
    }

    static List<class_1542> drops(class_2338 pos) {
        // Collects every item entity in the block's box grown by 2 each way, so items spilled a
        // little around the block are found too; tests call it again after asserting so they can
        // remove what it finds.
        return world().method_8390(class_1542.class, new class_238(pos).method_1014(2), e -> true);
    }

    /**
     * Tests match translation keys with their arguments in brackets, such as
     * gui.galacticraft.cryogenic.cooldown[300], and clear p.messages when an earlier message could
     * also match.
     */
    static String said() {
        return TestHost.said();
    }

    /**
     * Runs after each test so that no state left on the shared player leaks into the next test,
     * whatever order the tests run in.
     */
    @AfterEach
    void restorePlayer() {
        class_3222 p = TestHost.player();
        // Closes any open screen handler first, so the table, probe or chest screens opened by
        // tests do not stay open when the inventory is cleared.
        p.method_7346();
        // Clears the inventory, which the magnetic table test filled completely.
        p.method_31548().method_5448();
        // Turns sneaking off and sets game mode field_9215, undoing the painter test and the tests
        // that switch to field_9220.
        p.method_5660(false);
        p.method_7336(class_1934.field_9215);
        // Clearing the collected messages keeps said() from matching text from an earlier test.
        p.messages.clear();
        class_2338 spawn = world().method_43126();
        // The player goes back to the world's spawn position, centred on its block, away from the
        // test sites.
        p.method_14251(world(), spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
        // Fall distance goes back to 0 and health to 20, undoing the platform test and the
        // cryogenic test, which sets health to 10.
        p.field_6017 = 0;
        p.method_6033(20);
    }

    @Test
    void fluidTankTakesWholeBucketsOnlyAndDrainsTheTop() {
        // The figures below show 16,000 as the amount one tank block reaches: 15,500 plus 500
        // fills it, and the contents key reports 15500 with 16000.
        class_2338 pos = place(3000, 3000, GCBlocks.FLUID_TANK.method_9564());
        FluidTankBlock.TankEntity tank = (FluidTankBlock.TankEntity) world().method_8321(pos);
        class_3222 p = TestHost.player();
        // An empty hand on an empty tank only reports the empty key and changes nothing.
        use(pos, class_1799.field_8037);
        assertTrue(said().contains("gui.galacticraft.tank.empty"), said());
        // A full bucket adds 1000, and the main hand then holds the empty bucket, field_8550.
        use(pos, new class_1799(class_1802.field_8705));
        assertEquals(1000, tank.amount);
        assertTrue(p.method_6047().method_31574(class_1802.field_8550));
        // A column at 15,500: the bucket's 1000 does not all fit, so nothing is added and the bucket stays full.
        tank.amount = 15_500;
        // 15,500 + 1000 would pass 16,000 with no tank above. The bucket is refused whole with
        // result field_5814, the same result as the wrong-fluid case at the end.
        assertEquals(class_1269.field_5814, use(pos, new class_1799(class_1802.field_8705)));
        assertEquals(15_500, tank.amount);
        assertTrue(p.method_6047().method_31574(class_1802.field_8705));
        // With a tank above, 500 fill this one and 500 rise.
        class_2338 above = pos.method_10084();
        world().method_8501(above, GCBlocks.FLUID_TANK.method_9564());
        FluidTankBlock.TankEntity top = (FluidTankBlock.TankEntity) world().method_8321(above);
        // Trace: 16,000 - 15,500 = 500 stays here, and the remaining 500 go to the tank above, so
        // all 1000 are placed and the bucket is emptied.
        use(pos, new class_1799(class_1802.field_8705));
        assertEquals(16_000, tank.amount);
        assertEquals(500, top.amount);
        assertTrue(p.method_6047().method_31574(class_1802.field_8550));
        // An empty bucket drains the top tank of the column first (500 → 0), then the rest of the 1000 below.
        use(pos, new class_1799(class_1802.field_8550));
        assertEquals(15_500, tank.amount);
        assertEquals(0, top.amount);
        assertTrue(p.method_6047().method_31574(class_1802.field_8705));
        use(pos, class_1799.field_8037);
        // The contents key shows the 15,500 left after draining, followed by 16000.
        assertTrue(said().contains("gui.galacticraft.tank.contents[15500, 16000"), said());
        // A tank holding another fluid takes none of a bucket.
        tank.amount = 0;
        tank.fill(net.minecraft.class_3612.field_15908, 100);
        assertEquals(class_1269.field_5814, use(pos, new class_1799(class_1802.field_8705)));
        assertEquals(100, tank.amount);
        // The upper tank is removed so that the column does not stay behind for later tests.
        world().method_8501(above, class_2246.field_10124.method_9564());
    }

    @Test
    void emergencyBoxGivesAndTakesBackTheKit() {
        // The box starts out holding a kit, so the first empty-handed use gives one kit and turns
        // KIT false.
        class_2338 pos = place(3004, 3000, GCBlocks.EMERGENCY_BOX.method_9564());
        class_3222 p = TestHost.player();
        use(pos, class_1799.field_8037);
        assertEquals(1, p.method_31548().method_18861(GCItems.EMERGENCY_KIT));
        assertFalse(world().method_8320(pos).method_11654(CoreExtraBlocks.EmergencyBoxBlock.KIT));
        // Empty box, empty hand: nothing.
        assertEquals(class_1269.field_5811, use(pos, class_1799.field_8037));
        // The inventory is cleared so that the kit handed back is the only one; afterwards the
        // main hand is empty and KIT is true again.
        p.method_31548().method_5448();
        use(pos, new class_1799(GCItems.EMERGENCY_KIT));
        assertTrue(p.method_6047().method_7960());
        assertTrue(world().method_8320(pos).method_11654(CoreExtraBlocks.EmergencyBoxBlock.KIT));
    }

    @Test
    void platformMoveLiftsToTheNextFreePlatform() {
        // The platforms are at y 100 and y 105. The player's feet at 100.38 rest on the lower one,
        // and a fall distance of 5 is set so the check can see it reset to 0.
        class_2338 low = place(3008, 3000, GCBlocks.PLATFORM.method_9564());
        class_2338 high = low.method_10086(5);
        world().method_8501(high, GCBlocks.PLATFORM.method_9564());
        class_3222 p = TestHost.player();
        p.method_14251(world(), 3008.5, 100.38, 3000.5, 0, 0);
        p.field_6017 = 5;
        // The move is sent with ServerPlayNetworking.sendToServer, and one tick is run before the
        // position is read; the lift of 105.38 - 100.38 = 5 equals the gap between the platforms.
        ServerPlayNetworking.sendToServer(p, new GCNetworking.PlatformMove(1));
        TestHost.tick(1);
        assertEquals(new class_243(3008.5, 105.38, 3000.5), p.method_19538());
        assertEquals(0.0F, p.field_6017);
        // Down again; then a block two above the upper platform stops the way up.
        ServerPlayNetworking.sendToServer(p, new GCNetworking.PlatformMove(-1));
        TestHost.tick(1);
        assertEquals(100.38, p.method_23318(), 0.01);
        // Stone at y 107 sits inside the space the player would take above the upper platform, so
        // the move up is refused and y stays 100.38; the stone is removed at the end.
        world().method_8501(high.method_10086(2), class_2246.field_10340.method_9564());
        ServerPlayNetworking.sendToServer(p, new GCNetworking.PlatformMove(1));
        TestHost.tick(1);
        assertEquals(100.38, p.method_23318(), 0.01);
        world().method_8501(high.method_10086(2), class_2246.field_10124.method_9564());
    }

    @Test
    void painterMixesColoursReportsThemAndRepaintsParachutes() {
        class_2338 pos = place(3012, 3000, GCBlocks.PAINTER.method_9564());
        class_3222 p = TestHost.player();
        // Slimeling egg's map colour is bright red 0xFF0000: it replaces white outright.
        class_1799 red = new class_1799(GCBlocks.SLIMELING_EGG.method_8389(), 2);
        use(pos, red);
        assertEquals(1, p.method_6047().method_7947());
        use(pos, class_1799.field_8037);
        assertTrue(said().contains("gui.galacticraft.painter.colour[#FF0000]"), said());
        // Then colours average per channel, rounding down.
        int other = GCBlocks.CHEESE_BLOCK.method_9564().method_26205(world(), pos).field_16011;
        use(pos, new class_1799(GCBlocks.CHEESE_BLOCK.method_8389()));
        // The messages are cleared so that only the report given after mixing is searched.
        p.messages.clear();
        use(pos, class_1799.field_8037);
        // Red's green and blue are 0, so those channels just halve. For example, other = 0x80FF40
        // gives red (255 + 128) / 2 = 191, green 255 / 2 = 127 and blue 64 / 2 = 32, which is
        // #BF7F20.
        int mixed = (((0xFF + (other >> 16 & 0xFF)) / 2) << 16) | (((other >> 8 & 0xFF) / 2) << 8) | ((other & 0xFF) / 2);
        assertTrue(said().contains(String.format("#%06X", mixed)), said());
        // Sneaking resets to white; a parachute then becomes the white one, count kept.
        p.method_5660(true);
        use(pos, class_1799.field_8037);
        assertTrue(said().contains("#FFFFFF"), said());
        p.method_5660(false);
        // With the painter reset to white, PARACHUTES.get(5) turns into PARACHUTES.get(0), and the
        // count of 2 is kept.
        use(pos, new class_1799(GCItems.PARACHUTES.get(5), 2));
        assertTrue(p.method_6047().method_31574(GCItems.PARACHUTES.get(0)));
        assertEquals(2, p.method_6047().method_7947());
        // Lime dye on white makes the painter lime; a parachute then becomes the lime one.
        use(pos, new class_1799(new class_1769(class_1767.field_7961, new class_1792.class_1793())));
        use(pos, new class_1799(GCItems.PARACHUTES.get(0)));
        assertTrue(p.method_6047().method_31574(GCItems.PARACHUTES.get(8)));
    }

    @Test
    void magneticTableCraftsFromItsGridAndDropsItWhenReplaced() {
        class_2338 pos = place(3016, 3000, GCBlocks.MAGNETIC_TABLE.method_9564());
        class_3222 p = TestHost.player();
        use(pos, class_1799.field_8037);
        MagneticTableScreenHandler h = assertInstanceOf(MagneticTableScreenHandler.class, p.field_7512);
        // Slot 0 is the result and slot 1 a grid cell; the comment below gives handler slot 10 as
        // player inventory index 9.
        assertEquals(46, h.field_7761.size());
        p.method_31548().method_5447(9, new class_1799(class_1802.field_8797, 2));
        // Shift-click from the first inventory row (handler slot 10) into the grid.
        h.method_7593(10, 0, class_1713.field_7794, p);
        assertEquals(2, h.field_7761.get(1).method_7677().method_7947());
        assertTrue(h.field_7761.get(0).method_7677().method_31574(class_1802.field_8713));
        assertEquals(9, h.field_7761.get(0).method_7677().method_7947());
        // A plain click (field_7790) on the result puts one craft of 9 on the cursor and uses one
        // block, 2 → 1.
        h.method_7593(0, 0, class_1713.field_7790, p);
        assertEquals(9, h.method_34255().method_7947());
        assertEquals(1, h.field_7761.get(1).method_7677().method_7947());
        // A shift-click on the result crafts until the grid runs out: 3 coal blocks give 27 coal.
        p.method_31548().method_5447(9, new class_1799(class_1802.field_8797, 2));
        // The grid now holds 1 + 2 = 3 blocks, and the shift-click crafts three times (3 × 9 = 27)
        // and empties the grid; the 9 still on the cursor are not in the inventory count.
        h.method_7593(10, 0, class_1713.field_7794, p);
        h.method_7593(0, 0, class_1713.field_7794, p);
        assertEquals(27, p.method_31548().method_18861(class_1802.field_8713));
        assertTrue(h.field_7761.get(1).method_7677().method_7960());
        // With room for only 4 coal, a shift-click on the result gives those and drops the other 5.
        p.method_31548().method_5447(9, new class_1799(class_1802.field_8797));
        h.method_7593(10, 0, class_1713.field_7794, p);
        // Slots 1..35 get 64 of field_8477 and slot 0 gets 60 coal. Only 4 of the 9 crafted coal
        // fit (60 + 4 = 64), so 9 - 4 = 5 are dropped near the player.
        for (int i = 1; i < 36; i++) p.method_31548().method_5447(i, new class_1799(class_1802.field_8477, 64));
        p.method_31548().method_5447(0, new class_1799(class_1802.field_8713, 60));
        h.method_7593(0, 0, class_1713.field_7794, p);
        assertEquals(64, p.method_31548().method_18861(class_1802.field_8713));
        List<class_1542> dropped = world().method_8390(class_1542.class, p.method_5829().method_1014(1), e -> e.method_6983().method_31574(class_1802.field_8713));
        assertEquals(5, dropped.stream().mapToInt(e -> e.method_6983().method_7947()).sum());
        // The dropped coal is removed so that it cannot be mistaken for a table drop.
        dropped.forEach(e -> e.method_31472());
        // One more block is left in the grid and the screen is closed; replacing the table with
        // stone then drops that block at pos.
        p.method_31548().method_5447(9, new class_1799(class_1802.field_8797));
        h.method_7593(10, 0, class_1713.field_7794, p);
        p.method_7346();
        world().method_8501(pos, class_2246.field_10340.method_9564());
        assertTrue(drops(pos).stream().anyMatch(e -> e.method_6983().method_31574(class_1802.field_8797)));
        drops(pos).forEach(e -> e.method_31472());
    }

    @Test
    void concealedRedstoneCarriesWeakPowerAndTheDetectorSeesPlayers() {
        // field_10002 at src powers the chain. a, one east, reads 15 and b, two east, reads 14, so
        // the level falls by one per block.
        class_2338 src = place(3020, 3000, class_2246.field_10002.method_9564());
        class_2338 a = src.method_10078();
        class_2338 b = a.method_10078();
        world().method_8501(a, GCBlocks.CONCEALED_REDSTONE.method_9564());
        world().method_8501(b, GCBlocks.CONCEALED_REDSTONE.method_9564());
        assertEquals(15, world().method_8320(a).method_11654(DecorBlocks.ConcealedRedstoneBlock.POWER));
        assertEquals(14, world().method_8320(b).method_11654(DecorBlocks.ConcealedRedstoneBlock.POWER));
        // Read through the east face, this query gives 0, which fits the test's claim that the
        // chain carries weak power.
        assertEquals(0, world().method_8320(a).method_26203(world(), a, class_2350.field_11034));
        // Removing the source drops b to 0, so the two blocks do not keep each other powered.
        world().method_8501(src, class_2246.field_10124.method_9564());
        assertEquals(0, world().method_8320(b).method_11654(DecorBlocks.ConcealedRedstoneBlock.POWER));
        // The concealed repeater may stand on nothing.
        assertTrue(GCBlocks.CONCEALED_REPEATER.method_9564().method_26184(world(), new class_2338(3020, 200, 3000)));

        // The detector is at z 3010, and single-block stands sit at z 3003 and z 3020, 6.5 and
        // 10.5 blocks away along z from the player's centre.
        class_2338 det = place(3024, 3010, GCBlocks.PLAYER_DETECTOR.method_9564());
        class_3222 p = TestHost.player();
        floor(3024, 3003, 0);
        floor(3024, 3020, 0);
        p.method_14251(world(), 3024.5, 100, 3003.5, 0, 0);
        // Eleven ticks are run before each check so that the detector has time to update; when
        // powered, it gives 15 through its north face.
        TestHost.tick(11);
        assertTrue(world().method_8320(det).method_11654(DecorBlocks.PlayerDetectorBlock.POWERED));
        assertEquals(15, world().method_8320(det).method_26195(world(), det, class_2350.field_11043));
        p.method_14251(world(), 3024.5, 100, 3020.5, 0, 0);
        TestHost.tick(11);
        assertFalse(world().method_8320(det).method_11654(DecorBlocks.PlayerDetectorBlock.POWERED));
    }

    @Test
    void cheeseFeedsAHungryPlayerSevenTimes() {
        class_2338 pos = place(3028, 3000, GCBlocks.CHEESE_BLOCK.method_9564());
        class_3222 p = TestHost.player();
        // The use passes (field_5811) and BITES stays 0 before the food level is lowered.
        assertEquals(class_1269.field_5811, use(pos, class_1799.field_8037));
        assertEquals(0, world().method_8320(pos).method_11654(CheeseBlock.BITES));
        class_2487 food = new class_2487();
        // Food level 4 with saturation 0 is loaded into the player's food data so that the cheese
        // is accepted.
        food.method_10569("foodLevel", 4);
        food.method_10548("foodSaturationLevel", 0);
        p.method_7344().method_7584(food);
        use(pos, class_1799.field_8037);
        // One bite raises food from 4 to 6 and BITES from 0 to 1.
        assertEquals(6, p.method_7344().method_7586());
        assertEquals(1, world().method_8320(pos).method_11654(CheeseBlock.BITES));
        // Six more bites make seven in all, at +2 each: 4 + 7 × 2 = 18. The last bite turns the
        // block into air.
        for (int i = 0; i < 6; i++) use(pos, class_1799.field_8037);
        assertTrue(world().method_8320(pos).method_26215());
        assertEquals(18, p.method_7344().method_7586());
        // This call raises the player's food again after the test lowered it.
        p.method_7344().method_7585(20, 5);
    }

    @Test
    void hazardsHurtLiftAndBreed() {
        class_3218 w = world();
        // Acid: 3 damage on the tick where age % 20 == 1.
        basin(3031, 2999, 3033, 3001);
        class_2338 acid = new class_2338(3032, 100, 3000);
        // The acid fills the centre of the 3x3 pool made by basin().
        w.method_8501(acid, GCBlocks.SULPHURIC_ACID.method_9564());
        SlimelingEntity victim = GCEntities.SLIMELING.method_5883(w);
        victim.method_5808(3032.5, 100, 3000.5, 0, 0);
        w.method_8649(victim);
        float before = victim.method_6032();
        // Two ticks take the slimeling past the tick where age % 20 == 1, so exactly one hit of 3
        // lands.
        TestHost.tick(2);
        assertEquals(before - 3, victim.method_6032(), 0.001);
        victim.method_31472();
        // Rebuilding the basin clears the acid.
        basin(3031, 2999, 3033, 3001);
        // Cavernous vine: lifts at 0.06 and poisons.
        class_2338 vine = place(3036, 3000, GCBlocks.CAVERNOUS_VINE.method_9564());
        SlimelingEntity climber = GCEntities.SLIMELING.method_5883(w);
        climber.method_5808(3036.5, 100, 3000.5, 0, 0);
        w.method_8649(climber);
        float unhurt = climber.method_6032();
        // The vine's collision call is made directly, not left to movement, and it sets the
        // climber's y velocity to 0.06.
        w.method_8320(vine).method_26178(w, vine, climber);
        assertEquals(0.06, climber.method_18798().field_1351, 1e-9);
        // One tick later the poison has done 1 damage.
        TestHost.tick(1);
        assertEquals(unhurt - 1, climber.method_6032(), 0.001, "poison: 1 magic damage");
        climber.method_31472();
        // The vine grows down when two blocks below are free.
        w.method_8501(vine.method_10074(), class_2246.field_10124.method_9564());
        w.method_8320(vine).method_26198(w, vine, w.field_9229);
        assertTrue(w.method_8320(vine.method_10074()).method_27852(GCBlocks.CAVERNOUS_VINE));
        // Sludge spawns sludgelings on time % 20 == 0 while fewer than 3 are near.
        basin(3038, 2998, 3042, 3002);
        class_2338 sludge = new class_2338(3040, 100, 3000);
        w.method_8501(sludge, GCBlocks.BACTERIAL_SLUDGE.method_9564());
        SlimelingEntity bather = GCEntities.SLIMELING.method_5883(w);
        bather.method_5808(3040.5, 100, 3000.5, 0, 0);
        w.method_8649(bather);
        // Twenty ticks reach one time where time % 20 == 0 and give one sludgeling. The next 60
        // ticks give three more such times, but the count stops at 3 because spawning needs fewer
        // than 3 nearby.
        TestHost.tick(20);
        class_238 near = new class_238(sludge).method_1014(5);
        assertEquals(1, w.method_8390(io.github.telrovex.entity.mob.SludgelingEntity.class, near, e -> true).size());
        TestHost.tick(60);
        assertEquals(3, w.method_8390(io.github.telrovex.entity.mob.SludgelingEntity.class, near, e -> true).size());
        bather.method_31472();
        // The bather and the sludgelings are removed and the basin rebuilt so that nothing keeps
        // spawning.
        w.method_8390(io.github.telrovex.entity.mob.SludgelingEntity.class, near, e -> true).forEach(class_1297::method_31472);
        basin(3038, 2998, 3042, 3002);
        // Fallen meteor: one time in ten a step on it hurts 1 (hot floor).
        class_2338 meteor = place(3032, 3010, class_2246.field_10340.method_9564()).method_10074();
        w.method_8501(meteor, GCBlocks.FALLEN_METEOR.method_9564());
        SlimelingEntity walker = GCEntities.SLIMELING.method_5883(w);
        walker.method_5808(3032.5, 100, 3010.5, 0, 0);
        w.method_8649(walker);
        float full = walker.method_6032();
        // 200 ticks leave room for several one-in-ten chances, so the check only asks that health
        // dropped at least once.
        TestHost.tick(200);
        assertTrue(walker.method_6032() < full, "health " + walker.method_6032());
        walker.method_31472();
    }

    @Test
    void modFluidsSpreadAtTheirOwnRatesMakeNoSourcesAndKeepOthersOut() {
        class_3218 w = world();
        net.minecraft.class_2248[] blocks = {GCBlocks.OIL, GCBlocks.FUEL, GCBlocks.SULPHURIC_ACID, GCBlocks.BACTERIAL_SLUDGE};
        // The rates follow the order of blocks: oil 20, fuel 5, acid 10 and sludge 15 ticks.
        int[] rates = {20, 5, 10, 15};
        for (int i = 0; i < 4; i++) {
            // The sources sit 6 apart at x 3090, 3096, 3102 and 3108; the walls span x-2..x+2, so
            // neighbouring basins do not touch.
            class_2338 src = new class_2338(3090 + 6 * i, 100, 3000);
            basin(src.method_10263() - 1, 2999, src.method_10263() + 1, 3001);
            w.method_8501(src, blocks[i].method_9564());
            // After rate - 1 ticks the east cell is still air, and after one more it holds flowing
            // fluid at level 7, not a source.
            TestHost.tick(rates[i] - 1);
            assertTrue(w.method_8320(src.method_10078()).method_26215(), "rate of " + blocks[i]);
            TestHost.tick(1);
            net.minecraft.class_3610 flow = w.method_8316(src.method_10078());
            assertFalse(flow.method_15771());
            assertEquals(7, flow.method_15761(), "level of " + blocks[i]);
            // Rebuilding the basin removes the fluid before the next kind is tried.
            basin(src.method_10263() - 1, 2999, src.method_10263() + 1, 3001);
        }
        // Oil between two oil sources stays flowing; water poured on it does not replace it.
        basin(3089, 3010, 3091, 3010);
        class_2338 a = new class_2338(3089, 100, 3010);
        w.method_8501(a, GCBlocks.OIL.method_9564());
        w.method_8501(a.method_10069(2, 0, 0), GCBlocks.OIL.method_9564());
        TestHost.tick(40);
        // After 40 ticks the middle cell is still not a source, even with a source on each side.
        assertFalse(w.method_8316(a.method_10078()).method_15771());
        // Water is placed above the middle cell at y 101.
        w.method_8501(a.method_10069(1, 1, 0), class_2246.field_10382.method_9564());
        TestHost.tick(40);
        assertTrue(w.method_8316(a.method_10078()).method_15772().method_15780(io.github.telrovex.registry.GCFluids.OIL));
        basin(3089, 3010, 3091, 3010);
        // Oil flows only toward a drop within its flow distance of 3 past the first block; a farther one changes nothing.
        for (int z : new int[] {3020, 3023}) basin(3089, z, 3095, z);
        class_2338 near = new class_2338(3090, 100, 3020), far = new class_2338(3090, 100, 3023);
        // The drops are holes in the floor: 4 east of the near source (x 3094) and 5 east of the
        // far one (x 3095).
        w.method_8501(near.method_10069(4, -1, 0), class_2246.field_10124.method_9564());
        w.method_8501(far.method_10069(5, -1, 0), class_2246.field_10124.method_9564());
        w.method_8501(near, GCBlocks.OIL.method_9564());
        w.method_8501(far, GCBlocks.OIL.method_9564());
        TestHost.tick(20);
        assertEquals(7, w.method_8316(near.method_10078()).method_15761());
        // Near: the east cell is at level 7 and the west cell stays air, so the oil only heads
        // toward the drop.
        assertTrue(w.method_8320(near.method_10067()).method_26215(), "nothing flows away from the drop");
        // Far: the drop is out of reach, so the oil spreads both ways at level 7.
        assertEquals(7, w.method_8316(far.method_10067()).method_15761());
        assertEquals(7, w.method_8316(far.method_10078()).method_15761());
        for (int z : new int[] {3020, 3023}) basin(3089, z, 3095, z);
    }

    @Test
    void slimelingEggHatchesATamedBaby() {
        class_2338 pos = place(3044, 3000, GCBlocks.SLIMELING_EGG.method_9564().method_11657(MarsBlocks.SlimelingEggBlock.COLOR, 2));
        class_3222 p = TestHost.player();
        // A right click sets BROKEN; after 70 ticks the block is gone, and exactly one baby
        // slimeling near it is tamed by the player.
        use(pos, class_1799.field_8037);
        assertTrue(world().method_8320(pos).method_11654(MarsBlocks.SlimelingEggBlock.BROKEN));
        TestHost.tick(70);
        assertTrue(world().method_8320(pos).method_26215());
        List<SlimelingEntity> born = world().method_8390(SlimelingEntity.class, new class_238(pos).method_1014(2), e -> true);
        assertEquals(1, born.size());
        assertTrue(born.get(0).method_6109());
        assertTrue(born.get(0).method_6171(p));
        born.get(0).method_31472();
        // Without a pickaxe an egg cannot be mined, and a left click starts its hatching.
        class_2338 egg = place(3046, 3000, GCBlocks.SLIMELING_EGG.method_9564());
        // An empty hand gives breaking speed 0, and the attack call made directly then sets
        // BROKEN; 30 ticks are enough for this egg to disappear.
        assertEquals(0.0F, world().method_8320(egg).method_26165(p, world(), egg));
        world().method_8320(egg).method_26179(world(), egg, p);
        assertTrue(world().method_8320(egg).method_11654(MarsBlocks.SlimelingEggBlock.BROKEN));
        TestHost.tick(30);
        assertTrue(world().method_8320(egg).method_26215());
        world().method_8390(SlimelingEntity.class, new class_238(egg).method_1014(2), e -> true).forEach(class_1297::method_31472);
        // Mined with a silk-touch desh pickaxe, the egg turns the pickaxe sticky.
        class_2338 third = place(3048, 3004, GCBlocks.SLIMELING_EGG.method_9564());
        class_1799 pick = new class_1799(GCItems.DESH_PICKAXE);
        // Silk touch is looked up in the registry and set at level 1 in the pickaxe's enchantment
        // component.
        var silk = world().method_30349().method_30530(net.minecraft.class_7924.field_41265).method_40290(net.minecraft.class_1893.field_9099);
        pick.method_57379(net.minecraft.class_9334.field_49633, java.util.Map.of(silk, 1));
        p.method_6122(class_1268.field_5808, pick);
        // The player's interaction manager breaks the block and returns true, and the pickaxe in
        // hand becomes STICKY_DESH_PICKAXE.
        assertTrue(p.field_13974.method_14266(third));
        assertTrue(p.method_6047().method_31574(GCItems.STICKY_DESH_PICKAXE));
        drops(third).forEach(class_1297::method_31472);
    }

    @Test
    void cryogenicChamberSetsSpawnHealsFeedsAndCoolsDown() {
        class_2338 pos = place(3048, 3000, GCBlocks.CRYOGENIC_CHAMBER.method_9564());
        class_3222 p = TestHost.player();
        // Health is set to 10 and food to 10 so that the chamber has something to restore.
        p.method_6033(10);
        class_2487 food = new class_2487();
        food.method_10569("foodLevel", 10);
        p.method_7344().method_7584(food);
        // Using the chamber sets the respawn point to the block above it and raises health from 10
        // to 14 and food from 10 to 12.
        use(pos, class_1799.field_8037);
        assertEquals(pos.method_10084(), p.method_26280());
        assertEquals(14, p.method_6032(), 0.001);
        assertEquals(12, p.method_7344().method_7586());
        // A second use right away reports the cooldown of 300 and does not heal again.
        use(pos, class_1799.field_8037);
        assertTrue(said().contains("gui.galacticraft.cryogenic.cooldown[300]"), said());
        assertEquals(14, p.method_6032(), 0.001);
        // After a death the player comes back on top of the chamber, his respawn point kept.
        TestHost.command("kill @s");
        TestHost.tick(1);
        class_3222 back = TestHost.player();
        assertNotSame(p, back);
        assertEquals(new class_243(3048.5, 101.1, 3000.5), back.method_19538());
        assertEquals(pos.method_10084(), back.method_26280());
        // The respawn point is cleared so that later deaths do not return to this chamber.
        back.method_26284(class_1937.field_25179, null, 0, false, false);
    }

    @Test
    void creeperEggNeedsAStickyPickaxeAndHatchesWhenBlownUp() {
        class_2338 pos = place(3052, 3000, GCBlocks.CREEPER_EGG.method_9564());
        class_3222 p = TestHost.player();
        class_2680 state = world().method_8320(pos);
        // The breaking speed is 0 with an empty hand, 0.2 with the sticky desh pickaxe, and 1.0
        // with an empty hand in game mode field_9220.
        assertEquals(0.0F, state.method_26165(p, world(), pos));
        p.method_6122(class_1268.field_5808, new class_1799(GCItems.STICKY_DESH_PICKAXE));
        assertEquals(0.2F, state.method_26165(p, world(), pos));
        p.method_6122(class_1268.field_5808, class_1799.field_8037);
        p.method_7336(class_1934.field_9220);
        assertEquals(1.0F, state.method_26165(p, world(), pos));
        // Blown up (power 4), the egg goes without a drop and an evolved creeper hatches three blocks up.
        world().method_8437(null, 3052.5, 100.5, 3000.5, 4, class_1937.class_7867.field_40891);
        assertTrue(world().method_8320(pos).method_26215());
        assertTrue(drops(pos).stream().noneMatch(e -> e.method_6983().method_31574(GCBlocks.CREEPER_EGG.method_8389())));
        List<EvolvedCreeperEntity> c = world().method_8390(EvolvedCreeperEntity.class, new class_238(pos).method_1014(4), e -> true);
        assertEquals(1, c.size());
        // The hatched creeper stands at 103.0, which is the egg's y 100 plus 3.
        assertEquals(103.0, c.get(0).method_23318(), 1e-9);
        c.get(0).method_31472();
        drops(pos).forEach(class_1297::method_31472);
    }

    @Test
    void crashedProbeOpensItsSixSlotsAndDropsThemWithTheCore() {
        class_2338 pos = place(3056, 3000, GCBlocks.CRASHED_PROBE.method_9564());
        CrashedProbeBlockEntity probe = (CrashedProbeBlockEntity) world().method_8321(pos);
        probe.method_5447(0, new class_1799(class_1802.field_8620, 3));
        // With setDropCore(true), breaking the probe also drops a RADIOISOTOPE_CORE.
        probe.setDropCore(true);
        class_3222 p = TestHost.player();
        use(pos, class_1799.field_8037);
        CrashedProbeScreenHandler h = assertInstanceOf(CrashedProbeScreenHandler.class, p.field_7512);
        // 42 slots means the probe's 6 plus the player's 36.
        assertEquals(42, h.field_7761.size());
        // A shift-click on slot 0 moves all 3 items into the player's inventory.
        h.method_7593(0, 0, class_1713.field_7794, p);
        assertEquals(3, p.method_31548().method_18861(class_1802.field_8620));
        p.method_7346();
        // The slot-1 item is added after the screen closes; replacing the probe with air drops it
        // along with the core.
        probe.method_5447(1, new class_1799(class_1802.field_8477));
        world().method_8501(pos, class_2246.field_10124.method_9564());
        List<class_1542> d = drops(pos);
        assertTrue(d.stream().anyMatch(e -> e.method_6983().method_31574(class_1802.field_8477)));
        assertTrue(d.stream().anyMatch(e -> e.method_6983().method_31574(GCItems.RADIOISOTOPE_CORE)));
        d.forEach(class_1297::method_31472);
    }

    @Test
    void treasureChestOpensForItsOwnKey() {
        class_2338 pos = place(3060, 3000, GCBlocks.TREASURE_CHEST_T1.method_9564());
        TreasureChestBlockEntity chest = (TreasureChestBlockEntity) world().method_8321(pos);
        class_3222 p = TestHost.player();
        // An empty hand on the tier 1 chest reports locked[1] and opens no screen.
        use(pos, class_1799.field_8037);
        assertTrue(said().contains("gui.galacticraft.treasure_chest.locked[1]"), said());
        assertNull(p.field_7512);
        // A key of another tier does not fit.
        use(pos, new class_1799(GCItems.TIER_2_DUNGEON_KEY));
        assertTrue(chest.isLocked());
        assertTrue(p.method_6047().method_31574(GCItems.TIER_2_DUNGEON_KEY));
        // The tier 1 key is consumed, and the chest is unlocked and opened.
        use(pos, new class_1799(GCItems.TIER_1_DUNGEON_KEY));
        assertFalse(chest.isLocked());
        assertTrue(p.method_6047().method_7960());
        assertNotNull(p.field_7512);
        p.method_7346();
        // Creative opens a locked chest without unlocking it.
        class_2338 other = place(3062, 3000, GCBlocks.TREASURE_CHEST_T3.method_9564());
        p.method_7336(class_1934.field_9220);
        use(other, class_1799.field_8037);
        assertNotNull(p.field_7512);
        assertTrue(((TreasureChestBlockEntity) world().method_8321(other)).isLocked());
        p.method_7346();
        // The item put in slot 0 of the unlocked chest drops when the chest is replaced with air.
        chest.method_5447(0, new class_1799(class_1802.field_8687));
        world().method_8501(pos, class_2246.field_10124.method_9564());
        assertTrue(drops(pos).stream().anyMatch(e -> e.method_6983().method_31574(class_1802.field_8687)));
        drops(pos).forEach(class_1297::method_31472);
    }

    @Test
    void telemetryTracksTheLinkedEntityAndTheScreenFindsIt() {
        class_2338 pos = place(3064, 3000, GCBlocks.TELEMETRY.method_9564());
        class_2338 screen = place(3066, 3002, GCBlocks.VIEW_SCREEN.method_9564());
        class_3222 p = TestHost.player();
        // A module not yet linked to an entity gives the fail key.
        use(pos, new class_1799(GCItems.FREQUENCY_MODULE));
        assertTrue(said().contains("gui.galacticraft.telemetry.fail"), said());
        SlimelingEntity s = GCEntities.SLIMELING.method_5883(world());
        s.method_5808(3070.5, 100, 3000.5, 0, 0);
        world().method_8649(s);
        p.method_6122(class_1268.field_5808, new class_1799(GCItems.FREQUENCY_MODULE));
        // Interacting with the slimeling stores its UUID in the module's LINKED_ENTITY component.
        p.method_7287(s, class_1268.field_5808);
        assertEquals(s.method_5667(), p.method_6047().method_57824(GCDataComponents.LINKED_ENTITY));
        // Using the block with the linked module makes it track that UUID.
        use(pos, p.method_6047());
        TelemetryBlocks.TelemetryEntity t = (TelemetryBlocks.TelemetryEntity) world().method_8321(pos);
        assertEquals(s.method_5667(), t.tracked);
        // After 10 ticks the block has found the slimeling: oxygen -1, its max health, x 3070 and
        // dimension overworld. The screen two blocks off in x and z reports this block as its
        // source.
        TestHost.tick(10);
        assertTrue(t.found);
        assertEquals(-1, t.oxygen);
        assertEquals(s.method_6063(), t.maxHealth);
        assertEquals(3070, t.x);
        assertEquals("overworld", t.dimension);
        assertSame(t, ((TelemetryBlocks.ScreenEntity) world().method_8321(screen)).source());
        s.method_31472();
        // After the slimeling is removed, found turns false but the last x stays 3070.
        TestHost.tick(10);
        assertFalse(t.found);
        assertEquals(3070, t.x);
    }

    @Test
    void radioDishNamesTheOwnStation() {
        class_2338 pos = place(3072, 3000, GCBlocks.DISH.method_9564());
        class_3222 p = TestHost.player();
        SpaceStations stations = SpaceStations.get(p.method_5682());
        // The player may already own a station, so the no_station key is checked only when none
        // exists.
        if (stations.of(p.method_5667()) == null) {
            use(pos, class_1799.field_8037);
            assertTrue(said().contains("gui.galacticraft.dish.no_station"), said());
        }
        SpaceStations.Station st = stations.of(p.method_5667());
        // A station named Tester is created when the player has none.
        if (st == null) st = stations.create(p.method_5667(), "Tester");
        p.messages.clear();
        use(pos, class_1799.field_8037);
        class_2338 c = st.center();
        // The station key carries the id followed by the centre's x, y and z.
        assertTrue(said().contains("gui.galacticraft.dish.station[" + st.id() + ", " + c.method_10263() + ", " + c.method_10264() + ", " + c.method_10260() + "]"), said());
        // Ownership moves to a random UUID named Nobody, so the station no longer belongs to the
        // player.
        stations.changeOwner(st, UUID.randomUUID(), "Nobody");
    }

    @Test
    void walkwaysJoinWartsGrowAndWebTorchesHang() {
        class_2338 a = place(3076, 3000, GCBlocks.WALKWAY.method_9564());
        world().method_8501(a.method_10078(), GCBlocks.WALKWAY.method_9564());
        // The walkway joins its east neighbour (EAST true) and not the empty north side (NORTH
        // false).
        assertTrue(world().method_8320(a).method_11654(io.github.telrovex.block.AsteroidBlocks.WalkwayBlock.EAST));
        assertFalse(world().method_8320(a).method_11654(io.github.telrovex.block.AsteroidBlocks.WalkwayBlock.NORTH));

        // field_10114 sits at y 100, so the wart cell is y 101.
        class_2338 wart = place(3080, 3000, class_2246.field_10114.method_9564()).method_10084();
        // At y 100 the support is the stone floor, which a wart refuses.
        assertFalse(GCBlocks.SPACE_WART.method_9564().method_26184(world(), wart.method_10074()), "stone does not hold a wart");
        assertTrue(GCBlocks.SPACE_WART.method_9564().method_26184(world(), wart));
        world().method_8501(wart, GCBlocks.SPACE_WART.method_9564());
        // Random ticks are applied one at a time until AGE reaches 3, with at most 200 tries.
        for (int i = 0; i < 200 && world().method_8320(wart).method_11654(io.github.telrovex.block.AsteroidBlocks.SpaceWartBlock.AGE) < 3; i++)
            world().method_8320(wart).method_26198(world(), wart, world().field_9229);
        assertEquals(3, world().method_8320(wart).method_11654(io.github.telrovex.block.AsteroidBlocks.SpaceWartBlock.AGE));
        assertFalse(world().method_8320(wart).method_26229());
        // Once its field_10114 support is replaced with stone, the wart turns to air.
        world().method_8501(wart.method_10074(), class_2246.field_10340.method_9564());
        assertTrue(world().method_8320(wart).method_26215());

        // The roof sits at y 104: a torch may hang at y 103 right under it, but not at y 101 with
        // air above.
        class_2338 roof = new class_2338(3084, 104, 3000);
        world().method_8501(roof, class_2246.field_10340.method_9564());
        assertTrue(GCBlocks.WEB_TORCH.method_9564().method_26184(world(), roof.method_10074()));
        assertFalse(GCBlocks.WEB_TORCH.method_9564().method_26184(world(), roof.method_10086(-3)));
        world().method_8501(roof.method_10074(), GCBlocks.WEB_TORCH.method_9564());
        // The torch at y 102 hangs from the one at y 103, so removing the roof clears both.
        world().method_8501(roof.method_10087(2), GCBlocks.WEB_TORCH.method_9564());
        world().method_8501(roof, class_2246.field_10124.method_9564());
        assertTrue(world().method_8320(roof.method_10074()).method_26215());
        assertTrue(world().method_8320(roof.method_10087(2)).method_26215());
    }
}
