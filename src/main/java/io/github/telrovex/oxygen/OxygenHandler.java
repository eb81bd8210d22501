/*
 * Runs once per tick for a server player: it decides whether oxygen is needed, drains the tanks on
 * a configured interval, judges the gear setup and applies suffocation damage with a cooldown,
 * then opens or closes the parachute and hands off to ThermalHandler. Every fifth tick it sends
 * gauges and thermal flags to the player's own client. State that carries across ticks, such as
 * the setup verdict, cooldown and parachute, lives in the player's GCPlayerData.
 */
package io.github.telrovex.oxygen;

import io.github.telrovex.GCConfig;
import io.github.telrovex.entity.LanderEntity;
import io.github.telrovex.entity.RocketEntity;
import io.github.telrovex.item.OxygenTankItem;
import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.registry.GCDamageTypes;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.world.Planets;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_3532;

/**
 * Per-player life-support tick: oxygen drain, suffocation, parachute,
 * thermal handling and syncing the gauges to the client.
 */
public final class OxygenHandler {

    public static final int OXYGEN_HEIGHT_LIMIT = 450;
    /**
     * Ticks between suffocation hits, counted down through damageCounter.
     */
    private static final int SUFFOCATION_COOLDOWN = 100;
    private static final float SUFFOCATION_DAMAGE = 2.0f;

    /**
     * No oxygen is needed when the config disables it, when method_7337 or method_7325 is true, or
     * while riding a rocket or lander. Otherwise it is needed on a non-breathable planet, or in
     * field_25179 once method_23318 is above 450.
     */
    public static boolean needsOxygen(class_3222 player) {
        if (!GCConfig.get().oxygenRequired) return false;
        if (player.method_7337() || player.method_7325()) return false;
        if (player.method_5854() instanceof RocketEntity || player.method_5854() instanceof LanderEntity) return false;
        var planet = Planets.get(player.method_37908());
        return !planet.breathable()
                || (player.method_37908().method_27983() == class_1937.field_25179 && player.method_23318() > OXYGEN_HEIGHT_LIMIT);
    }

    /**
     * Requires mask, gear and at least one tank item; tank contents are not checked, so an empty
     * tank still counts here.
     */
    public static boolean hasValidSetup(GCPlayerData data) {
        boolean mask = data.getStack(GCPlayerData.Slot.MASK).method_31574(GCItems.OXYGEN_MASK);
        boolean gear = data.getStack(GCPlayerData.Slot.GEAR).method_31574(GCItems.OXYGEN_GEAR);
        boolean tank = data.getStack(GCPlayerData.Slot.TANK_1).method_7909() instanceof OxygenTankItem
                || data.getStack(GCPlayerData.Slot.TANK_2).method_7909() instanceof OxygenTankItem;
        return mask && gear && tank;
    }

    public static void tick(class_3222 player) {
        GCPlayerData data = GCPlayerData.get(player);
        class_1799 tank0 = data.getStack(GCPlayerData.Slot.TANK_1);
        class_1799 tank1 = data.getStack(GCPlayerData.Slot.TANK_2);

        // No oxygen is needed in breathable air (inside a sealed volume or
        // an oxygen bubble)
        boolean needsOxygen = needsOxygen(player) && !BreathableZones.isBreathable(player);
        if (needsOxygen) {
            int air0 = OxygenTankItem.getOxygen(tank0), air1 = OxygenTankItem.getOxygen(tank1);
            // With oxygenDrainTicks at 20, (field_6012 - 1) % 20 is 0 on ticks 1, 21 and 41, so
            // one unit goes every 20 ticks. Math.max turns a setting of 0 or less into a drain
            // every tick instead of a division by zero.
            boolean hasTanks = air0 > 0 || air1 > 0;
            // Drain only with a full rig equipped and the planet selection GUI closed
            if (hasTanks && (player.field_6012 - 1) % Math.max(1, GCConfig.get().oxygenDrainTicks) == 0
                    && !data.usingPlanetSelectionGui && hasValidSetup(data)) {
                // Tank 1 empties first, and tank 2 loses the unit only once tank 1 holds 0, e.g. 0
                // and 5 become 0 and 4.
                if (air0 > 0) OxygenTankItem.setOxygen(tank0, air0 - 1);
                else OxygenTankItem.setOxygen(tank1, air1 - 1);
            }

            // Suffocation: invalid gear or dry tanks
            boolean outOfOxygen = OxygenTankItem.getOxygen(tank0) <= 0 && OxygenTankItem.getOxygen(tank1) <= 0;
            // outOfOxygen is read after the drain, so the tick that removes the last unit already
            // counts as out of oxygen.
            if (player.method_6101()) {
                // Keep the previous verdict while climbing
                data.oxygenSetupValid = data.lastOxygenSetupValid;
            } else {
                data.oxygenSetupValid = hasValidSetup(data) && !outOfOxygen;
            }

            // With the 100-tick cooldown, damage lands at most once per 100 ticks: 3.0 in hard
            // mode, otherwise 2.0, and never while method_5805 is false.
            if (!data.oxygenSetupValid && player.method_5805() && data.damageCounter == 0) {
                data.damageCounter = SUFFOCATION_COOLDOWN;
                player.method_5643(GCDamageTypes.oxygenSuffocation(player.method_37908()),
                        GCConfig.get().hardMode ? 3.0f : SUFFOCATION_DAMAGE);
            }
        } else {
            // Exempt or breathable-zone players always count as valid, so a later climb starts
            // from a valid verdict.
            data.oxygenSetupValid = true;
        }

        // The countdown runs whether or not oxygen is needed, so a cooldown begun in vacuum still
        // runs out in breathable air.
        if (data.damageCounter > 0) data.damageCounter--;
        // Stored after the climbing branch so that the next tick's climbing case reads this tick's
        // verdict.
        data.lastOxygenSetupValid = data.oxygenSetupValid;

        // Parachute: opens while falling fast in the air; an open chute
        // cancels the accumulated fall distance
        boolean hasChute = !data.getStack(GCPlayerData.Slot.PARACHUTE).method_7960();
        // Lacking a parachute counts as grounded, so the chute can never open without one.
        boolean onGround = player.method_24828() || player.method_5799() || player.method_5765() || !hasChute;
        if (onGround) {
            data.parachuteOpen = false;
        } else if (!data.parachuteOpen && player.method_18798().field_1351 < -0.6 && player.field_6017 > 6) {
            // Opening needs field_1351 below -0.6 and field_6017 above 6; once open it stays open
            // until a grounded tick.
            data.parachuteOpen = true;
        }
        if (data.parachuteOpen) player.field_6017 = 0;

        ThermalHandler.tick(player, data);

        // Sync gauges and thermal state to the player's own client
        if (player.field_6012 % 5 == 0) {
            // Bit 0 is thermalNormalising and bit 1 is ThermalHandler.isActive, so both true gives
            // 3.
            int thermalFlags = (data.thermalNormalising ? 1 : 0) | (ThermalHandler.isActive(player) ? 2 : 0);
            // The needsOxygen sent here is already false inside breathable zones.
            ServerPlayNetworking.send(player,
                    new GCNetworking.OxygenSync(
                            tankGauge(tank0), tankGauge(tank1), needsOxygen, data.parachuteOpen,
                            data.thermalLevel, thermalFlags));
        }
    }

    /** Tank fill scaled to 0..90. */
    private static int tankGauge(class_1799 tank) {
        // A tank of capacity 900 holding 450 gives 90f * 450 / 900 = 45.0 before method_15375; any
        // other stack, including an empty slot, gives 0.
        if (tank.method_7909() instanceof OxygenTankItem item)
            return class_3532.method_15375(90f * OxygenTankItem.getOxygen(tank) / item.getCapacity());
        return 0;
    }

    private OxygenHandler() {}
}
