/*
 * Opens each of the mod's screens the way a player would, by interacting with a block or entity on
 * the server or pressing a key on the host client. It then checks the screen class, the background
 * and widget positions in a rendered frame, and the server-side effects of pressing buttons.
 * Server and client are stepped by hand: an interaction made directly on the server needs only a
 * client tick before its screen shows. A button click goes from client to server and back, which
 * roundTrip covers with one tick of each. Buttons are found by their message, which reads as the
 * raw translation key, and each panel is centred on a 427 by 240 screen at ((427 - w) / 2, (240 -
 * h) / 2).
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

import host.HostClient;
import io.github.telrovex.entity.RocketEntity;
import io.github.telrovex.entity.mob.SlimelingEntity;
import io.github.telrovex.oxygen.GCPlayerData;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.screen.GCInventoryScreenHandler;
import io.github.telrovex.screen.RocketInventoryScreenHandler;
import io.github.telrovex.client.screen.*;
import io.github.telrovex.screen.SchematicPage;
import io.github.telrovex.screen.SchematicScreenHandler;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_490;

/** The mod's screens as the host client shows them for handlers the server opens, clicked through their buttons. */
class InventoryScreensTest {
    static HostClient hc() {
        // Called for its side effect of starting the host, so HostClient.current() has a client to
        // return.
        TestHost.get();
        return HostClient.current();
    }

    static class_3218 world() {
        return TestHost.get().server().method_30002();
    }

    static class_3222 player() {
        return TestHost.get().player();
    }

    /** One server tick (handles what the client sent), then one client tick (shows what the server opened). */
    static void roundTrip() {
        TestHost.get().tick();
        hc().tick();
    }

    static class_2338 place(int x, int z, class_2680 state) {
        // Lays a 3x3 stone floor at y 99 under pos and its neighbours, so the player can stand
        // beside the block placed at y 100.
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++) world().method_8501(new class_2338(x + dx, 99, z + dz), class_2246.field_10340.method_9564());
        class_2338 pos = new class_2338(x, 100, z);
        world().method_8501(pos, state);
        return pos;
    }

    /** The player, next to pos, right-clicks it empty-handed; then the client shows the screen. */
    static void use(class_2338 pos) {
        class_3222 p = player();
        // Stands the player on the floor block east of pos, at its centre x + 1.5, z + 0.5, within
        // reach of pos.
        p.method_14251(world(), pos.method_10263() + 1.5, pos.method_10264(), pos.method_10260() + 0.5, 0, 0);
        // The hand is emptied so every use is the same empty-handed click.
        p.method_6122(class_1268.field_5808, class_1799.field_8037);
        // Hits the top face at the block's centre, straight through the server's interaction
        // manager, so no client packet is involved.
        p.field_13974.method_14262(p, world(), p.method_6047(), class_1268.field_5808,
                new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
        // Only a client tick is needed: the server opened the handler during the call above, and
        // this tick shows its screen.
        hc().tick();
    }

    static class_339 button(String key) {
        // Returns null when the current screen has no button with this message, which lets tests
        // assert that a button is absent.
        return Screens.buttons(hc().client().field_1755).stream().filter(b -> b.method_25369().getString().equals(key)).findFirst().orElse(null);
    }

    static void press(String key) {
        class_339 b = button(key);
        assertNotNull(b, key);
        // Clicks the centre, x + width / 2 and y + height / 2; for the 26 px wide tab at x 153
        // that is x 166.
        hc().click(b.method_46426() + b.method_25368() / 2, b.method_46427() + b.method_25364() / 2);
    }

    static class_332.Drawn texture(class_332 frame, String path) {
        return frame.drawn().stream().filter(d -> d.kind().equals("texture") && d.texture().method_12832().equals(path)).findFirst().orElse(null);
    }

    static final class Screens {
        static List<class_339> buttons(class_437 screen) {
            // Fabric's Screens is called by its full name because this nested class takes the same
            // simple name.
            return net.fabricmc.fabric.api.client.screen.v1.Screens.getButtons(screen);
        }
    }

    @AfterEach
    void restore() {
        class_3222 p = player();
        // Both sides keep their own open screen, so the client screen is cleared and the server
        // handler closed.
        hc().client().method_1507(null);
        p.method_7346();
        p.method_31548().method_5448();
        GCPlayerData.get(p).schematics().clear();
        // Parks the mouse in the corner, so a hover left by one test cannot draw a tooltip in the
        // next.
        hc().moveMouse(0, 0);
        class_2338 spawn = world().method_43126();
        p.method_14251(world(), spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
        // One round trip lets the client catch up with the closed handler, cleared inventory and
        // new position.
        roundTrip();
    }

    @Test
    void inventoryKeyTabsAndTheGcInventory() {
        hc().tick();
        // 69 is the GLFW code for E, the default inventory key.
        hc().pressKey(69);
        hc().tick();
        class_490 inv = assertInstanceOf(class_490.class, hc().client().field_1755);
        // Vanilla tab and GC tab, 26x28, one tab height above the 176x166 panel.
        class_339 gcTab = button("gui.galacticraft.inventory_tab");
        // The panel's left is (427 - 176) / 2 = 125 and the GC tab sits 28 px right of it at 153.
        // Its top is (240 - 166) / 2 - 28 = 9, a tab height above the panel top at 37.
        assertEquals((427 - 176) / 2 + 28, gcTab.method_46426());
        assertEquals((240 - 166) / 2 - 28, gcTab.method_46427());
        assertEquals(26, gcTab.method_25368());
        press("gui.galacticraft.inventory_tab");
        // The click reaches the server on this trip's server tick, which opens the GC handler, and
        // the client tick then shows its screen.
        roundTrip();
        GCInventoryScreen gc = assertInstanceOf(GCInventoryScreen.class, hc().client().field_1755);
        assertInstanceOf(GCInventoryScreenHandler.class, player().field_7512);
        int left = (427 - 176) / 2, top = (240 - 166) / 2;
        // Over the empty mask slot: its hint; the player drawn in the panel.
        hc().moveMouse(left + GCInventoryScreenHandler.GC_SLOT_POS[0][0] + 4, top + GCInventoryScreenHandler.GC_SLOT_POS[0][1] + 4);
        class_332 frame = hc().renderFrame(1);
        class_332.Drawn bg = texture(frame, "textures/gui/inventory.png");
        assertEquals(List.of(left, top, 176, 166), List.of(bg.x(), bg.y(), bg.width(), bg.height()));
        assertTrue(frame.drawn().stream().anyMatch(d -> d.kind().equals("entity") && d.x() == left + 8));
        assertTrue(frame.texts().contains("slot.galacticraft.mask"), frame.texts().toString());
        GCPlayerData.get(player()).setStack(GCPlayerData.Slot.MASK, new class_1799(GCItems.OXYGEN_MASK));
        // No tick runs in between; the very next frame already leaves the hint out.
        assertFalse(hc().renderFrame(1).texts().contains("slot.galacticraft.mask"));
        // The vanilla tab closes the GC inventory and opens the vanilla one.
        press("container.inventory");
        roundTrip();
        assertInstanceOf(class_490.class, hc().client().field_1755);
        assertFalse(player().field_7512 instanceof GCInventoryScreenHandler);
        // Clears the gear data, since restore() empties the inventory and schematics but not this
        // mask.
        GCPlayerData.get(player()).method_5448();
    }

    @Test
    void rocketInventoryBackgroundGaugeAndFuelColour() {
        class_2338 base = place(-5990, 6010, class_2246.field_10340.method_9564());
        // Spawns the rocket over the placed stone, at the centre of its block.
        RocketEntity r = (RocketEntity) GCEntities.TIER_1_ROCKET.method_5883(world());
        r.method_5808(base.method_10263() + 0.5, 100, base.method_10260() + 0.5, 0, 0);
        // Storage 2 is the setting behind the 36-slot background checked below, rocket_36.png with
        // height(36).
        r.setStorage(2);
        int cap = r.getFuelCapacity();
        // Sets fuel to 85% of capacity in integer maths; the same expression feeds the expected
        // gauge height below.
        r.setFuel(cap * 85 / 100);
        world().method_8649(r);
        class_3222 p = player();
        p.method_14251(world(), base.method_10263() + 1.5, 100, base.method_10260() + 0.5, 0, 0);
        // The interaction is made while sneaking, and sneaking is switched off again at the end of
        // the test.
        p.method_5660(true);
        p.method_6122(class_1268.field_5808, class_1799.field_8037);
        p.method_7287(r, class_1268.field_5808);
        // The server opened the screen during the interaction, so one client tick shows it.
        hc().tick();
        RocketInventoryScreen s = assertInstanceOf(RocketInventoryScreen.class, hc().client().field_1755);
        // The panel is centred with the height the handler reports for 36 slots: top = (240 - h) /
        // 2.
        int h = RocketInventoryScreenHandler.height(36);
        int left = (427 - 176) / 2, top = (240 - h) / 2;
        class_332 frame = hc().renderFrame(1);
        class_332.Drawn bg = texture(frame, "textures/gui/rocket_36.png");
        assertEquals(List.of(left, top, 176, h), List.of(bg.x(), bg.y(), bg.width(), bg.height()));
        // Gauge: the second draw of the texture, 85% of 38 px, filled up from y + 45.
        class_332.Drawn gauge = frame.drawn().stream().filter(d -> d.kind().equals("texture") && d.texture().equals(bg.texture())).toList().get(1);
        // Follows the same integer steps: with a capacity of 1000, 850 * 38 / 1000 = 32 px, and
        // the gauge then starts at top + 45 - 32 so it fills upwards.
        int level = cap * 85 / 100 * 38 / cap;
        assertEquals(List.of(left + 72, top + 45 - level, level), List.of(gauge.x(), gauge.y(), gauge.height()));
        assertEquals(0x55FF55, colourOf(frame, "85%"));
        // The fuel reaches the client handler's properties with the next tick.
        r.setFuel(cap / 2);
        hc().tick();
        // The colour is read from the frame drawn during that tick, not from a fresh render.
        assertEquals(0xFFAA00, colourOf(hc().lastFrame(), "50%"));
        r.setFuel(cap * 40 / 100);
        hc().tick();
        assertEquals(0xFF5555, colourOf(hc().lastFrame(), "40%"));
        p.method_5660(false);
        r.method_31472();
    }

    static int colourOf(class_332 frame, String text) {
        // Masks off the alpha byte so only the RGB value is compared; a failure message lists
        // every drawn text.
        return frame.drawn().stream().filter(d -> text.equals(d.text())).findFirst().orElseThrow(() -> new AssertionError(frame.texts())).color() & 0xFFFFFF;
    }

    @Test
    void schematicPagesFlickAndTheAddPageUnlocks() {
        class_2338 pos = place(-5980, 6010, GCBlocks.NASA_WORKBENCH.method_9564());
        use(pos);
        assertInstanceOf(SchematicScreen.class, hc().client().field_1755);
        // Only tier_1_rocket is unlocked: pages [tier_1_rocket, add]; next goes to "add".
        press("gui.galacticraft.schematic.next");
        roundTrip();
        assertInstanceOf(SchematicAddScreen.class, hc().client().field_1755);
        assertNotNull(texture(hc().renderFrame(1), "textures/gui/schematicpage.png"));
        // Puts the tier 2 schematic into the first slot of the server's handler before unlocking.
        player().field_7512.field_7761.get(0).method_7673(new class_1799(GCItems.SCHEMATIC_TIER_2_ROCKET));
        press("gui.galacticraft.schematic.unlock");
        roundTrip();
        // Unlocking records the schematic in the server's player data and moves the server handler
        // to the new page.
        assertTrue(GCPlayerData.get(player()).schematics().contains("tier_2_rocket"));
        assertSame(SchematicPage.TIER_2_ROCKET, ((SchematicScreenHandler) player().field_7512).page);
        // The screen shows the client's own handler for the new page, not the server's.
        SchematicScreenHandler shown = (SchematicScreenHandler) ((SchematicScreen) hc().client().field_1755).method_17577();
        assertSame(hc().player().field_7512, shown);
        assertNotSame(player().field_7512, shown);
        assertSame(SchematicPage.TIER_2_ROCKET, shown.page);
        // The client's data now lists the page: [tier_1_rocket, tier_2_rocket, add]; back goes to tier 1, and back again wraps to "add".
        assertTrue(GCPlayerData.get(hc().player()).schematics().contains("tier_2_rocket"));
        press("gui.galacticraft.schematic.back");
        roundTrip();
        assertSame(SchematicPage.TIER_1_ROCKET, ((SchematicScreenHandler) player().field_7512).page);
        press("gui.galacticraft.schematic.back");
        roundTrip();
        assertInstanceOf(SchematicAddScreen.class, hc().client().field_1755);
        // Clears the client's copy of the schematics, since restore() clears only the server's.
        GCPlayerData.get(hc().player()).schematics().clear();
    }

    @Test
    void slimelingScreenRenamesAndGrowsWhenFed() {
        class_2338 base = place(-5970, 6010, class_2246.field_10340.method_9564());
        class_3222 p = player();
        SlimelingEntity s = GCEntities.SLIMELING.method_5883(world());
        s.method_5808(base.method_10263() + 0.5, 100, base.method_10260() + 0.5, 0, 0);
        // Owned by the test player before it is spawned.
        s.method_6170(p);
        world().method_8649(s);
        p.method_14251(world(), base.method_10263() + 1.5, 100, base.method_10260() + 0.5, 0, 0);
        p.method_6122(class_1268.field_5808, class_1799.field_8037);
        // An empty-handed interaction opens the screen without a grow button, because nothing was
        // fed.
        p.method_7287(s, class_1268.field_5808);
        hc().tick();
        assertInstanceOf(SlimelingScreen.class, hc().client().field_1755);
        assertNull(button("gui.galacticraft.slimeling.grow"), "grow only when fed");
        List<String> texts = hc().renderFrame(1).texts();
        // Age is shown as a whole percent of 100000: an age of 5000 reads as 5, the int cast
        // dropping any fraction.
        assertTrue(texts.contains("gui.galacticraft.slimeling.age[" + (int) (100F * s.getSlimelingAge() / 100000F) + "]"), texts.toString());
        // Health and max health are truncated to ints the same way, as health[current, max].
        assertTrue(texts.contains("gui.galacticraft.slimeling.health[" + (int) s.method_6032() + ", " + (int) s.method_6063() + "]"));
        assertTrue(texts.contains("gui.galacticraft.slimeling.kills[0]"));
        // Rename: click the field, type, press rename; the screen stays open.
        hc().click((427 - 176) / 2 + 70, (240 - 274) / 2 + 10);
        hc().type("Blob");
        press("gui.galacticraft.slimeling.rename");
        roundTrip();
        assertEquals("Blob", s.method_5797().getString());
        assertInstanceOf(SlimelingScreen.class, hc().client().field_1755);
        // Closing both sides lets the next interaction open a fresh screen that sees the food in
        // hand.
        hc().client().method_1507(null);
        p.method_7346();
        // Fed with its favourite food: grow adds 5000 age and closes the menu.
        p.method_6122(class_1268.field_5808, new class_1799(s.getFavouriteFood(), 2));
        p.method_7287(s, class_1268.field_5808);
        hc().tick();
        // The age is read just before pressing, so the growth is measured from here.
        int age = s.getSlimelingAge();
        press("gui.galacticraft.slimeling.grow");
        roundTrip();
        int grown = s.getSlimelingAge() - age;
        // The range allows one point on top of the 5000.
        assertTrue(grown >= 5000 && grown <= 5001, "grown " + grown);
        assertNull(hc().client().field_1755);
        s.method_31472();
    }

    @Test
    void crashedProbeAndMagneticTableBackgrounds() {
        use(place(-5960, 6010, GCBlocks.CRASHED_PROBE.method_9564()));
        assertInstanceOf(CrashedProbeScreen.class, hc().client().field_1755);
        class_332.Drawn bg = texture(hc().renderFrame(1), "textures/gui/planets_mod/crashed_probe.png");
        // The 176 by 134 panel is centred at (125, 53).
        assertEquals(List.of((427 - 176) / 2, (240 - 134) / 2, 176, 134), List.of(bg.x(), bg.y(), bg.width(), bg.height()));
        hc().client().method_1507(null);
        player().method_7346();
        // The probe screen is closed on both sides before the next block is used.
        use(place(-5950, 6010, GCBlocks.MAGNETIC_TABLE.method_9564()));
        MagneticTableScreen table = assertInstanceOf(MagneticTableScreen.class, hc().client().field_1755);
        class_332 frame = hc().renderFrame(1);
        class_332.Drawn craft = texture(frame, "textures/gui/container/crafting_table.png");
        // The magnetic table draws the vanilla crafting table texture, so its namespace is
        // minecraft.
        assertEquals("minecraft", craft.texture().method_12836());
        String title = table.method_25440().getString();
        // The title must be drawn at left + 29 = 154.
        assertTrue(frame.drawn().stream().anyMatch(d -> title.equals(d.text()) && d.x() == (427 - 176) / 2 + 29), frame.drawn().toString());
    }
}
