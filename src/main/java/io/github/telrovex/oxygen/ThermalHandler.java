package io.github.telrovex.oxygen;

import io.github.telrovex.item.ThermalPaddingItem;
import io.github.telrovex.registry.GCDamageTypes;
import io.github.telrovex.world.Planets;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3532;

public final class ThermalHandler {
    private static final GCPlayerData.Slot[] PADDING = {
        GCPlayerData.Slot.THERMAL_HELMET, GCPlayerData.Slot.THERMAL_CHESTPLATE,
        GCPlayerData.Slot.THERMAL_LEGGINGS, GCPlayerData.Slot.THERMAL_BOOTS
    };

    public static boolean isActive(class_3222 player) {
        return !player.method_7337() && !player.method_7325()
            && Planets.get(player.method_37908()).thermal() != 0;
    }

    public static void tick(class_3222 player, GCPlayerData data) {
        checkShield(player, data);
        Planets.Planet planet = Planets.get(player.method_37908());

        // Adjust thermal level based on environment (only in space worlds with a thermal modifier)
        if (!player.method_7337() && !player.method_7325() && planet.isSpace()
            && planet.thermal() != 0) {
            // Average padding strength, only counted when a full set is worn
            boolean full = true;
            float lowestStrength = 0;
            int worn = 0;
            for (GCPlayerData.Slot slot : PADDING) {
                class_1799 stack = data.getStack(slot);
                if (stack.method_7960()) {
                    full = false;
                    continue;
                }
                worn++;
                if (!(stack.method_7909() instanceof ThermalPaddingItem padding)) continue;
                lowestStrength += padding.getThermalStrength();
            }
            // The sum is divided by 4 only when all four slots hold something, so a partial set
            // gives strength 0. Example: strengths 2, 2, 4, 4 average to 3.
            lowestStrength = full ? Math.abs(lowestStrength / 4) : 0;
            float mod = planet.thermal();
            float absMod = Math.abs(mod);
            // Calculate effect cooldowns before the padding is taken into account
            // Lower = faster
            int cooldownBase = Math.abs(class_3532.method_15375(200 / mod));
            // Integer.MAX_VALUE means the wearer never normalises, since lowestStrength is 0
            // unless a full set is worn.
            int normaliseCooldown = lowestStrength > 0 ? class_3532.method_15375(150 / lowestStrength) : Integer.MAX_VALUE;
            int tickCooldown = Math.max(cooldownBase, 1);
            // Adjust thermal level for normalising back to 0
            if (full) {
                // When the padding outmatches the planet, relative stays at 1 / 1.5. Example:
                // absMod 4 with strength 2 gives 2 / 1.5, about 1.33.
                float relative = Math.max(1, absMod / lowestStrength) / 1.5F;
                // Clamped to at least 1 so the modulo check below never divides by zero.
                normaliseCooldown = Math.max(1, class_3532.method_15375(normaliseCooldown / absMod * relative));
                // The offset by one makes the first tick of a player's life count as a hit.
                if ((player.field_6012 - 1) % normaliseCooldown == 0) {
                    normalise(data, 1);
                }
                // Padding weakens the planet's modifier by half its strength
                mod = mod / Math.max(1, lowestStrength / 2);
                absMod = Math.abs(mod);
            }
            // No heating or cooling inside a breathable zone, only normalising
            if (BreathableZones.isBreathable(player)) {
                data.thermalNormalising = true;
                normalise(data, 1);
                return;
            }
            // As it was calculated before, this will increase the effect cooldown if the player is wearing any padding
            tickCooldown += worn * cooldownBase;
            // Adjust thermal level toward planet's thermal
            int single = Math.max(1, class_3532.method_15375(tickCooldown / absMod));
            if ((player.field_6012 - 1) % single == 0) {
                // The thermal level only ever moves one step at a time and is held within -22 to
                // 22.
                data.thermalLevel = class_3532.method_15340(data.thermalLevel + (mod < 0 ? -1 : 1), -22, 22);
            }
            // Effects are suppressed when the padding normalises faster than the planet pushes the
            // level.
            data.thermalNormalising = full && single > normaliseCooldown;
            // Don't apply effects, as the player's temperature is being normalised
            if (data.thermalNormalising) return;
            // Apply thermal damage at the tick cooldown rate if the player's thermal level has maxed
            if ((player.field_6012 - 1) % tickCooldown == 0 && Math.abs(data.thermalLevel) >= 22) {
                player.method_5643(GCDamageTypes.thermal(player.method_37908()), 1.5F);
            }
            // Apply slowness when freezing as it goes towards -22
            if (data.thermalLevel < -15)
                player.method_6092(new class_1293(class_1294.field_5909, 5, 2, true, true));
            // Apply nausea when overheating as it goes towards 22
            if (data.thermalLevel > 15)
                player.method_6092(new class_1293(class_1294.field_5916, 5, 2, true, true));
            return;
        }
        // This flag stays set outside thermal environments, so no effects apply there.
        data.thermalNormalising = true;
        // Normalise the thermal level outside thermal environments, faster off space worlds
        normalise(data, planet.isSpace() ? 2 : 3);
    }

    /**
     * Moves the level toward 0 by at most increment and never overshoots past 0.
     */
    private static void normalise(GCPlayerData data, int increment) {
        if (data.thermalLevel < 0)
            data.thermalLevel += Math.min(increment, -data.thermalLevel);
        else if (data.thermalLevel > 0)
            data.thermalLevel -= Math.min(increment, data.thermalLevel);
    }

    private static void checkShield(class_3222 player, GCPlayerData data) {
        // Runs once every 20 ticks, and only on corrosive planets for players not in creative
        // mode.
        if (player.field_6012 % 20 != 0 || player.method_7337()
            || !Planets.get(player.method_37908()).corrosive())
            return;
        // Damage player's armour in corrosive space if no shield controller is equipped
        if (data.getStack(GCPlayerData.Slot.SHIELD_CONTROLLER).method_7960()) {
            for (class_1304 slot : new class_1304[] {
                class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166
            }) {
                class_1799 armor = player.method_6118(slot);
                // Only armor items are damaged, and empty slots are skipped.
                if (!armor.method_7960() && armor.method_7909() instanceof class_1738)
                    armor.method_7970(1, player, slot);
            }
        }
    }

    private ThermalHandler() {}
}
