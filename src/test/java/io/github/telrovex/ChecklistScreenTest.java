/*
 * Opens the prelaunch checklist by using the held book through c.client().field_1761. The test
 * clicks entries and page buttons, then reads back the book's CHECKLIST component after one server
 * tick. The stored list names each entry as body.entry, so the same entry on two pages is stored
 * as two different entries. after() empties the main hand and restores the client.
 */
package io.github.telrovex;

import static io.github.telrovex.ClientStartTest.client;
import static io.github.telrovex.ClientStartTest.clickWidget;
import static io.github.telrovex.ClientStartTest.drewText;
import static io.github.telrovex.ClientStartTest.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.HostClient;
import io.github.telrovex.client.screen.ChecklistScreen;
import io.github.telrovex.registry.GCDataComponents;
import io.github.telrovex.registry.GCItems;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/** The prelaunch checklist used on the client: its screen pages through the destinations and sends each toggle. */
class ChecklistScreenTest {
    @AfterEach
    void after() {
        TestHost.player().method_6122(class_1268.field_5808, class_1799.field_8037);
        ClientStartTest.restore();
    }

    @Test
    void checklistTogglesAreStoredOnTheHeldBookPageByPage() {
        HostClient c = client();
        class_3222 p = TestHost.player();
        class_1799 book = new class_1799(GCItems.PRELAUNCH_CHECKLIST);
        p.method_6122(class_1268.field_5808, book);
        // Using the book on the client opens ChecklistScreen at once. The render that follows
        // fills what texture and drewText read.
        c.client().field_1761.method_2919(c.player(), class_1268.field_5808);
        assertInstanceOf(ChecklistScreen.class, c.client().field_1755);
        c.renderFrame(1.0F);
        assertNotNull(ClientStartTest.texture("textures/gui/checklist_book.png"));
        assertTrue(drewText("gui.galacticraft.celestial.body.earth"::equals) && drewText("gui.galacticraft.celestial.body.moon"::equals));
        // The first of three pages shows earth and moon, and its "<" button is inactive.
        assertTrue(drewText("1 / 3"::equals));
        assertFalse(widget("<").field_22763, "no page before the first");
        clickWidget(widget("checklist.equip_parachute.key"));
        clickWidget(widget(">"));
        c.renderFrame(1.0F);
        assertTrue(drewText("2 / 3"::equals));
        assertTrue(drewText("gui.galacticraft.celestial.body.mars"::equals) && drewText("gui.galacticraft.celestial.body.overworld_orbit"::equals));
        // The orbit's and Mars' suit entries are ticked apart; the first on this page is the orbit's.
        clickWidget(widget("checklist.equip_oxygen_suit.key"));
        clickWidget(widget(">"));
        assertFalse(widget(">").field_22763, "no page after the last");
        // One server tick carries the toggles to the stored book, listed in the order they were
        // ticked.
        TestHost.tick(1);
        assertEquals(List.of("earth.equip_parachute", "overworld_orbit.equip_oxygen_suit"), book.method_57824(GCDataComponents.CHECKLIST));
        // Unticking sends the shorter list; the screen reopens with what the book holds.
        c.client().method_1507(null);
        // The reopened screen reads the book, so clicking parachute now unticks it and leaves only
        // the orbit entry.
        c.client().field_1761.method_2919(c.player(), class_1268.field_5808);
        clickWidget(widget("checklist.equip_parachute.key"));
        TestHost.tick(1);
        assertEquals(List.of("overworld_orbit.equip_oxygen_suit"), book.method_57824(GCDataComponents.CHECKLIST));
    }
}
