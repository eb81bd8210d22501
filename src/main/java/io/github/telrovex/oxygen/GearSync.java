package io.github.telrovex.oxygen;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.item.ThermalPaddingItem;
import io.github.telrovex.registry.GCItems;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Syncs each player's worn gear, packed into a bit set, to that player and
 * to everyone tracking them. A packet is sent when the bits change, and
 * {@link #init} hooks into tracking so newly seen players get the current
 * state immediately.
 */
public final class GearSync {

    /**
     * Bits 2-4: tank 1 tier, bits 5-7: tank 2 tier (0 none, 1 light,
     * 2 medium, 3 heavy).
     */
    private static int tankTier(class_1799 s) {
        // Each tier fits in three bits, leaving room for values 0 to 7.
        if (s.method_31574(GCItems.LIGHT_OXYGEN_TANK)) return 1;
        if (s.method_31574(GCItems.MEDIUM_OXYGEN_TANK)) return 2;
        if (s.method_31574(GCItems.HEAVY_OXYGEN_TANK)) return 3;
        // The infinite tank shows as a light tank
        return s.method_31574(GCItems.INFINITE_OXYGEN_TANK) ? 1 : 0;
    }

    /**
     * Bit 0 mask, bit 1 gear, bit 8 frequency module. Example: mask, gear and a heavy first tank
     * give 1 | 2 | 3 << 2 = 15.
     */
    public static int bits(GCPlayerData d) {
        int b = 0;
        if (d.getStack(GCPlayerData.Slot.MASK).method_31574(GCItems.OXYGEN_MASK)) b |= 1;
        if (d.getStack(GCPlayerData.Slot.GEAR).method_31574(GCItems.OXYGEN_GEAR)) b |= 1 << 1;
        b |= tankTier(d.getStack(GCPlayerData.Slot.TANK_1)) << 2;
        b |= tankTier(d.getStack(GCPlayerData.Slot.TANK_2)) << 5;
        if (d.getStack(GCPlayerData.Slot.FREQUENCY_MODULE).method_31574(GCItems.FREQUENCY_MODULE)) b |= 1 << 8;
        // Thermal padding: bits 9-12 = helmet..boots worn, bit 13 = any
        // at tier 2+.
        var thermal = new GCPlayerData.Slot[]{GCPlayerData.Slot.THERMAL_HELMET,
                GCPlayerData.Slot.THERMAL_CHESTPLATE, GCPlayerData.Slot.THERMAL_LEGGINGS, GCPlayerData.Slot.THERMAL_BOOTS};
        for (int i = 0; i < 4; i++) {
            class_1799 s = d.getStack(thermal[i]);
            if (s.method_7909() instanceof ThermalPaddingItem t) {
                b |= 1 << (9 + i);
                // Bit 13 is shared, so one strong piece sets it regardless of the others.
                if (t.getThermalStrength() >= 2) b |= 1 << 13;
            }
        }
        // Bit 14: shield controller worn
        if (d.getStack(GCPlayerData.Slot.SHIELD_CONTROLLER).method_31574(GCItems.SHIELD_CONTROLLER)) b |= 1 << 14;
        return b;
    }

    public record Payload(int entityId, int bits) implements class_8710 {
        public static final class_8710.class_9154<Payload> ID = new class_8710.class_9154<>(Galacticraft.id("gear_sync"));
        /**
         * Both fields are encoded as variable-length ints.
         */
        public static final class_9139<class_9129, Payload> CODEC =
                class_9139.method_56435(class_9135.field_48550, Payload::entityId,
                        class_9135.field_48550, Payload::bits, Payload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Weak keys so a player that leaves without forget does not stay referenced here.
     */
    private static final Map<class_3222, Integer> LAST =
            new WeakHashMap<>();

    public static void tick(class_3222 player) {
        // Checked every 10 ticks only; gear changes may reach clients up to that late.
        if (player.field_6012 % 10 != 0) return;
        int b = bits(GCPlayerData.get(player));
        Integer last = LAST.get(player);
        // A packet goes out only when the bits differ from the last sent value or none was sent
        // yet.
        if (last == null || last != b) {
            LAST.put(player, b);
            send(player, b);
        }
    }

    private static void send(class_3222 player, int b) {
        var p = new Payload(player.method_5628(), b);
        ServerPlayNetworking.send(player, p); // own client too
        for (var other : PlayerLookup.tracking(player)) ServerPlayNetworking.send(other, p);
    }

    /** Replay the current state to a viewer that just started tracking. */
    public static void onStartTracking(class_3222 viewer, class_3222 target) {
        // Sends the current bits straight away, independent of the change cache in tick.
        ServerPlayNetworking.send(viewer, new Payload(target.method_5628(), bits(GCPlayerData.get(target))));
    }

    /**
     * Clearing the cache makes the next tick resend even if the bits are unchanged.
     */
    public static void forget(class_3222 player) {
        LAST.remove(player);
    }

    public static void init() {
        PayloadTypeRegistry.playS2C().register(Payload.ID, Payload.CODEC);
        EntityTrackingEvents.START_TRACKING.register((entity, viewer) -> {
            if (entity instanceof class_3222 target) onStartTracking(viewer, target);
        });
    }

    private GearSync() {}
}
