/*
 * Gear items remember one GCPlayerData.Slot, but equipping does not use it. equip walks every Slot
 * value in declaration order and places a single item in the first empty slot whose accepts check
 * passes for the held stack. equip is static and works only from the player's held stack.
 */
package io.github.telrovex.item;

import io.github.telrovex.oxygen.GCPlayerData;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3417;

/** Wearable gear that fits a {@link GCPlayerData.Slot}; right-click to equip. */
public class GearItem extends class_1792 {
    private final GCPlayerData.Slot slot;

    public GearItem(GCPlayerData.Slot slot, class_1792.class_1793 settings) {
        super(settings);
        this.slot = slot;
    }

    public GCPlayerData.Slot getSlot() { return slot; }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return equip(world, user, hand);
    }

    /** Equips the held item into the first free gear slot that accepts it. */
    public static class_1271<class_1799> equip(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 held = user.method_5998(hand);
        var data = GCPlayerData.get(user);
        for (GCPlayerData.Slot slot : GCPlayerData.Slot.values()) {
            // A slot must both accept the stack and be empty. When no slot qualifies, the use
            // passes via method_22430 and nothing changes.
            if (slot.accepts(held) && data.getStack(slot).method_7960()) {
                if (!world.field_9236) {
                    // Moves one item: method_46651(1) builds the stored copy, method_57008 then
                    // takes one from the held stack, and the sync follows.
                    data.setStack(slot, held.method_46651(1));
                    held.method_57008(1, user);
                    GCPlayerData.sync(user);
                }
                // The sound and the success result happen whatever field_9236 is; only the data
                // change is limited to field_9236 being false.
                user.method_5783(class_3417.field_14862.comp_349(), 1.0f, 1.0f);
                return class_1271.method_29237(held, world.field_9236);
            }
        }
        return class_1271.method_22430(held);
    }
}
