/*
 * Builds a miner base from eight parts at a fixed spot, powers it with an infinite battery and
 * places an astro miner on it through the player's own item use. Stone and tin ore are then set in
 * the miner's lane, and the test ticks the server until both are mined. It checks that only the
 * ore is kept, energy is spent, no item entities appear, and the ore is unloaded into the base
 * after the miner returns. Breaking the miner as its owner must lower the player's miner count.
 * The finally block removes the miner, the base, its contents and loose items, and the player's
 * state is saved before and restored after each test.
 */
package io.github.telrovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telrovex.block.MachineBlock;
import io.github.telrovex.block.entity.MinerBaseBlockEntity;
import io.github.telrovex.entity.AstroMinerEntity;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.world.GCWorldData;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

/** An astro miner sent out from its base, mining a lane and bringing the ore home. */
class AstroMinerTest {
    /**
     * Puts the stack in the player's hand and runs the interaction manager's item use on the block
     * at pos, returning the result it reports.
     */
    private static class_1269 useOn(class_2338 pos, class_1799 stack) {
        class_3222 p = TestHost.player();
        p.method_6122(class_1268.field_5808, stack);
        return p.field_13974.method_14262(p, p.method_37908(), p.method_6047(), class_1268.field_5808,
                new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
    }

    private RocketTravelTest.Saved saved;

    @BeforeEach
    void savePlayer() {
        saved = new RocketTravelTest.Saved();
    }

    @AfterEach
    void restorePlayer() {
        saved.restore();
    }

    @Test
    void minerLeavesItsBaseMinesItsLaneAndUnloadsTheOre() {
        class_3222 p = TestHost.player();
        class_3218 w = TestHost.get().server().method_30002();
        GCWorldData data = GCWorldData.get(TestHost.get().server());
        // The corner's height comes from the world's heightmap at -2900, -2900, so the base sits
        // on that column's surface.
        int gy = w.method_8624(class_2902.class_2903.field_13197, -2900, -2900);
        class_2338 corner = new class_2338(-2900, gy, -2900);
        p.method_14251(w, -2902.5, gy, -2897.5, 0, 0);
        p.method_7336(class_1934.field_9215);
        p.method_31548().method_5448();
        // Clears any count left for this player so the later check can expect exactly 1.
        data.minerCounts.remove(p.method_5667());
        AstroMinerEntity miner = null;
        try {
            // Uses a base item at each of the eight positions of the 2 by 2 by 2 cube, lower layer
            // first; the assertions below expect the full block at the corner and the proxy at the
            // opposite corner.
            for (int dy = 0; dy < 2; dy++)
                for (class_2338 q : class_2338.method_10097(corner.method_10069(0, dy, 0), corner.method_10069(1, dy, 1)))
                    useOn(q.method_10074(), new class_1799(GCBlocks.MINER_BASE.method_8389()));
            assertTrue(w.method_8320(corner).method_27852(GCBlocks.MINER_BASE_FULL), "eight parts make one base");
            assertTrue(w.method_8320(corner.method_10069(1, 1, 1)).method_27852(GCBlocks.MINER_BASE_PROXY));
            MinerBaseBlockEntity base = (MinerBaseBlockEntity) w.method_8321(corner);
            // Slot 0 of the base gets the battery, which supplies the energy checked when the
            // miner leaves.
            base.method_5447(0, new class_1799(GCItems.INFINITE_BATTERY));

            // The miner in hand is used on the base, rather than the base's screen opening.
            class_1799 item = new class_1799(GCItems.ASTRO_MINER);
            assertEquals(class_1269.field_21466, useOn(corner.method_10069(1, 1, 0), item));
            assertTrue(item.method_7960(), "used up by a survival player");
            assertEquals(1, data.minerCounts.get(p.method_5667()));
            assertTrue(base.hasMiner());
            // The miner is found as the only AstroMinerEntity within 6 blocks of the corner.
            miner = w.method_8390(AstroMinerEntity.class, new class_238(corner).method_1014(6), e -> true).get(0);
            assertEquals(AstroMinerEntity.State.ATBASE, miner.getState());

            // Ore and stone in the lane, six and seven blocks beyond the dock.
            class_2350 f = w.method_8320(corner).method_11654(MachineBlock.FACING);
            class_2338 dock = miner.method_24515();
            // Both blocks lie along the base's facing from the miner's own position, six and seven
            // blocks out.
            class_2338 stone = dock.method_10079(f, 6), ore = dock.method_10079(f, 7);
            w.method_8501(stone, class_2246.field_10340.method_9564());
            w.method_8501(ore, GCBlocks.TIN_ORE.method_9564());
            TestHost.tick(1);
            assertEquals(AstroMinerEntity.State.TRAVELLING, miner.getState(), "full of energy, it leaves at once");
            // Ticks are capped at 200 so a miner that stalls fails the assertion below rather than
            // hanging the run.
            for (int i = 0; i < 200 && miner.minedCount < 2; i++) TestHost.tick(1);
            assertEquals(2, miner.minedCount);
            assertTrue(w.method_8320(stone).method_26215() && w.method_8320(ore).method_26215());
            assertTrue(miner.inventory.method_5438(0).method_31574(GCBlocks.TIN_ORE.method_8389()), "keeps the ore");
            assertEquals(1, miner.inventory.method_5438(0).method_7947(), "and drops the stone nowhere");
            // Energy must have fallen more than 30 below 12000.
            assertTrue(miner.getEnergy() < 12000 - 30);
            assertTrue(w.method_8390(class_1542.class, new class_238(stone).method_1014(3), e -> true).isEmpty());

            // Up to 1000 ticks for the return trip; the loop stops early once the state is ATBASE.
            for (int i = 0; i < 1000 && miner.getState() != AstroMinerEntity.State.ATBASE; i++) TestHost.tick(1);
            assertEquals(AstroMinerEntity.State.ATBASE, miner.getState(), "home after its 48-block lane");
            // Two more ticks are given for the unload before slot 1 of the base is checked.
            TestHost.tick(2);
            assertTrue(base.method_5438(1).method_31574(GCBlocks.TIN_ORE.method_8389()), "unloaded into the base's hold");
            assertTrue(miner.inventory.method_5442());

            // Broken by its owner: the miner count goes down again.
            miner.method_5643(p.method_48923().method_48802(p), 6);
            assertTrue(miner.method_31481());
            assertNull(data.minerCounts.get(p.method_5667()));
            assertFalse(base.hasMiner());
        } finally {
            // The cleanup runs even when an assertion fails: it discards the miner, clears the
            // count, empties any inventory block entity in the cube before setting it to air, and
            // discards item entities within 8 blocks.
            if (miner != null) miner.method_31472();
            data.minerCounts.remove(p.method_5667());
            for (class_2338 q : class_2338.method_10097(corner, corner.method_10069(1, 1, 1))) {
                if (w.method_8321(q) instanceof net.minecraft.class_1263 inv) inv.method_5448();
                w.method_8501(q, class_2246.field_10124.method_9564());
            }
            w.method_8390(class_1542.class, new class_238(corner).method_1014(8), e -> true).forEach(class_1542::method_31472);
        }
    }
}
