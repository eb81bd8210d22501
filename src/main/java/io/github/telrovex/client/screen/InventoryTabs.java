/*
 * Adds a row of two clickable tabs above two inventory screens so the player can switch between
 * them. register hooks screen initialisation and calls addTabs with the screen's panel size and
 * which tab is active. addTabs centres the panel, places both Tab buttons above it and wires each
 * click to open the other inventory, either locally by building a class_490 or by sending an
 * OpenGCInventory packet to the server. Each Tab draws its own body, edges and item icon, with the
 * active one taller and lighter.
 */
package io.github.telrovex.client.screen;

import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.registry.GCItems;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_7919;

/**
 * The Minecraft-style tab row added to both the vanilla player inventory and
 * the Galacticraft inventory, so they can be switched between.
 */
@Environment(EnvType.CLIENT)
public final class InventoryTabs {
    /**
     * Tab footprint in pixels; TAB_HEIGHT is also how far the whole row is lifted above the
     * panel's top edge.
     */
    private static final int TAB_WIDTH = 26;
    private static final int TAB_HEIGHT = 28;

    /**
     * Adds a two-tab row (vanilla / Galacticraft) above a screen. The Galacticraft
     * tab is active when {@code galacticraftSelected} is set, the vanilla tab active
     * otherwise; clicking a tab navigates to the corresponding inventory.
     */
    static void addTabs(class_437 screen, int guiWidth, int guiHeight, boolean galacticraftSelected) {
        // Centres the panel horizontally; a 176-wide panel on a 480-wide screen gives left = (480
        // - 176) / 2 = 152.
        int left = (screen.field_22789 - guiWidth) / 2;
        // Subtracting TAB_HEIGHT puts the row directly above the panel, so a 166-tall panel on a
        // 270-tall screen gives top = 52 - 28 = 24.
        int top = (screen.field_22790 - guiHeight) / 2 - TAB_HEIGHT;

        Screens.getButtons(screen).add(new Tab(left, top,
                new class_1799(class_1802.field_8106), !galacticraftSelected, class_2561.method_43471("container.inventory"), button -> {
            // Clicking the already active tab does nothing; only from the Galacticraft screen does
            // this tab act, calling method_7346 on the local player and then opening a new
            // class_490 for it, skipped entirely when there is no player.
            if (galacticraftSelected) {
                class_310 mc = class_310.method_1551();
                if (mc.field_1724 != null) {
                    mc.field_1724.method_7346();
                    mc.method_1507(new class_490(mc.field_1724));
                }
            }
        }));
        // The second tab starts 28 pixels right of the first, two more than TAB_WIDTH, leaving a
        // two-pixel gap between them.
        Screens.getButtons(screen).add(new Tab(left + 28, top,
                new class_1799(GCItems.OXYGEN_MASK), galacticraftSelected,
                class_2561.method_43471("gui.galacticraft.inventory_tab"), button -> {
            // Opening the Galacticraft inventory is left to the server through an OpenGCInventory
            // packet rather than done on the client.
            if (!galacticraftSelected) {
                ClientPlayNetworking.send(new GCNetworking.OpenGCInventory());
            }
        }));
    }

    /** Registers the tab rows on both inventory screens. */
    public static void register() {
        ScreenEvents.AFTER_INIT.register((client, screen, w, h) -> {
            // The vanilla row is only added when field_1761 is present and method_2914 returns
            // false, using a fixed 176 by 166 panel; a GCInventoryScreen reports its own size
            // instead.
            if (screen instanceof class_490 && client.field_1761 != null && !client.field_1761.method_2914()) {
                addTabs(screen, 176, 166, false);
            } else if (screen instanceof GCInventoryScreen gc) {
                addTabs(screen, gc.guiWidth(), gc.guiHeight(), true);
            }
        });
    }

    /** Not instantiable. */
    private InventoryTabs() {
    }

    /** One player-inventory tab; the selected one is drawn lighter and raised. */
    @Environment(EnvType.CLIENT)
    private static class Tab extends class_4185 {
        private final class_1799 icon;
        private final boolean selected;

        Tab(int x, int y, class_1799 icon, boolean selected, class_2561 name, class_4185.class_4241 action) {
            super(x, y, TAB_WIDTH, TAB_HEIGHT, name, action, field_40754);
            this.icon = icon;
            this.selected = selected;
            // The tooltip is built from the same name as the label, so hovering shows the tab's
            // name.
            method_47400(class_7919.method_47407(name));
        }

        @Override
        protected void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
            // Unselected tabs start two pixels lower while every tab shares the same bottom edge,
            // so the selected one looks raised.
            int top = selected ? method_46427() : method_46427() + 2;
            ctx.method_25294(method_46426(), top, method_46426() + field_22758, method_46427() + field_22759, selected ? 0xFFC6C6C6 : 0xFF8B8B8B);
            ctx.method_25294(method_46426(), top, method_46426() + field_22758, top + 1, 0xFFFFFFFF);
            ctx.method_25294(method_46426(), top, method_46426() + 1, method_46427() + field_22759, 0xFFFFFFFF);
            ctx.method_25294(method_46426() + field_22758 - 1, top, method_46426() + field_22758, method_46427() + field_22759, 0xFF555555);
            // The icon is placed relative to the drawn top rather than the button's y, so it moves
            // down with an unselected tab.
            ctx.method_51427(icon, method_46426() + 5, top + 6);
        }
    }
}
