/*
 * Draws the Galacticraft overlay on each render call from client-side fields of the player's
 * GCPlayerData. Gauges and the no-oxygen warning appear only when clientInSpace is set and both
 * method_7337 and method_7325 are false. The rocket overlay is checked on its own whenever
 * method_5854 is a RocketEntity. renderTanks and renderThermal draw regions of the single GUI
 * texture, positioned from the screen width.
 */
package io.github.telrovex.client.hud;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.entity.RocketEntity;
import io.github.telrovex.oxygen.GCPlayerData;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Galacticraft HUD: oxygen tank and thermal gauges on the right while in space,
 * a flashing no-oxygen warning, and a rocket fuel and launch overlay.
 */
@Environment(EnvType.CLIENT)
public final class GCHud {
    private static final class_2960 GUI = Galacticraft.id("textures/gui/gui.png");

    public static void render(class_332 g, class_9779 delta) {
        class_310 client = class_310.method_1551();
        // Returns before any drawing when field_1724 is null or field_1690.field_1842 is true;
        // later lines use field_1724 without checking it again.
        if (client.field_1724 == null || client.field_1690.field_1842) return;
        GCPlayerData data = GCPlayerData.get(client.field_1724);
        int w = g.method_51421();
        int h = g.method_51443();

        if (data.clientInSpace && !client.field_1724.method_7337() && !client.field_1724.method_7325()) {
            renderTanks(g, w, data.clientAir1, data.clientAir2);
            // heat is clientThermal plus 22. The red outline needs |clientThermal| of 10 or more
            // while not normalising, so -12 gives heat 10 and an outline.
            if (data.clientThermalActive || data.clientThermal != 0) {
                renderThermal(g, client, w, data.clientThermal + 22,
                        Math.abs(data.clientThermal) >= 10 && !data.clientThermalNormalising);
            }
            // Flashing warning when both tanks are empty or mask/gear is missing.
            if ((data.clientAir1 <= 0 && data.clientAir2 <= 0 || !hasSetup(data))
                    && client.field_1724.field_6012 / 10 % 2 == 0) {
                // The condition groups as (both tanks empty) or (setup missing), and the flash
                // test applies after that; field_6012 / 10 % 2 shows the text for 0–9, hides it
                // for 10–19, and so on.
                class_2561 msg = class_2561.method_43471("gui.galacticraft.warning.no_oxygen");
                g.method_27535(client.field_1772, msg,
                        w / 2 - client.field_1772.method_27525(msg) / 2, h / 2 - 40, 0xFF3030);
            }
        }

        if (client.field_1724.method_5854() instanceof RocketEntity rocket) {
            // Fuel percentage readout on the left edge.
            int fuelPct = rocket.getFuel() * 100 / rocket.getFuelCapacity();
            class_2561 fuelText = class_2561.method_43469("gui.galacticraft.rocket.fuel", fuelPct);
            g.method_27535(client.field_1772, fuelText, 6, h / 2 - 4, 0xFFFFFF);

            if (rocket.getPhase() == RocketEntity.LaunchPhase.IGNITED) {
                // Adding 19 before dividing by 20 rounds up: 21 gives 2, 20 gives 1, and 0 gives
                // 0.
                int seconds = (rocket.getCountdown() + 19) / 20;
                String text = seconds <= 10 ? String.valueOf(seconds)
                        : class_2561.method_43469("gui.galacticraft.rocket.countdown", seconds).getString();
                // The text is drawn at x = -width / 2 and y = -4 after the move to the screen
                // centre, so it stays centred at either scale.
                g.method_51448().method_22903();
                g.method_51448().method_46416(w / 2.0F, h / 2.0F - 30.0F, 0.0F);
                float scale = seconds <= 10 ? 4.0F : 2.0F; // final seconds loom large
                g.method_51448().method_22905(scale, scale, 1.0F);
                g.method_25303(client.field_1772, text, -client.field_1772.method_1727(text) / 2, -4, 0xE02020);
                g.method_51448().method_22909();
            } else if (rocket.getPhase() == RocketEntity.LaunchPhase.UNIGNITED) {
                class_2561 hint = class_2561.method_43471(rocket.getFuel() > 0
                        ? "gui.galacticraft.rocket.launch_hint" : "gui.galacticraft.rocket.no_fuel");
                g.method_27535(client.field_1772, hint, w / 2 - client.field_1772.method_27525(hint) / 2, h - 70, 0xFFFFFF);
            }
        }
    }

    private static boolean hasSetup(GCPlayerData data) {
        // both mask and gear slots filled
        return !data.getStack(GCPlayerData.Slot.MASK).method_7960()
                && !data.getStack(GCPlayerData.Slot.GEAR).method_7960();
    }

    /**
     * The two 19-wide tank frames sit 20 pixels apart, measured from the right edge. Each fill
     * starts one pixel inside its frame and is air / 2 pixels tall, so air 60 fills 30 pixels.
     */
    private static void renderTanks(class_332 g, int w, int air1, int air2) {
        int top = 10;
        int x1 = w - 49;
        int x2 = w - 29;
        g.method_25302(GUI, x1, top, 85, 0, 19, 47);
        g.method_25302(GUI, x2, top, 85, 0, 19, 47);
        if (air1 > 0) g.method_25302(GUI, x1 + 1, top + 1, 105, 1, 17, air1 / 2);
        if (air2 > 0) g.method_25302(GUI, x2 + 1, top + 1, 105, 1, 17, air2 / 2);
    }

    /** Thermal gauge: thermometer at w-59 with a level indicator, outlined red when invalid. */
    private static void renderThermal(class_332 g, class_310 client, int w, int heat, boolean invalid) {
        int x = w - 59;
        int top = 10;
        int bottom = top + 46; // bottom of the gauge
        // background tube
        g.method_25302(GUI, x, top, 66, 47, 9, 47);
        // Level is clamped to 1..45, and the band is always two pixels tall. Heat 22 gives a band
        // from 22 to 24 above bottom, heat 50 gives 43 to 45, and heat -30 gives 1 to 3.
        int level = Math.min(Math.max(heat, 1), 45);
        int end = Math.min(level + 2, 45);
        int start = Math.max(end - 2, 0);
        // indicator band at the current level
        g.method_25302(GUI, x + 1, bottom - end, 76, 93 - level, 7, end - start);
        if (invalid) {
            // The colour is set back to white right after the border, so later draws are not
            // tinted red.
            g.method_51422(1.0F, 0.0F, 0.0F, 1.0F);
            g.method_25302(GUI, x - 5, bottom - end - 3, 84, 47, 4, end - start + 6); // red border
            g.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
            class_2561 msg = class_2561.method_43471("gui.galacticraft.warning.invalid_thermal");
            g.method_27535(client.field_1772, msg,
                    x - 8 - client.field_1772.method_27525(msg), bottom - level - 5, 0xFF0A0A);
        }
    }

    private GCHud() {
    }
}
