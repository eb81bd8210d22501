/*
 * Opens into a fixed kit of gear on use. The server hands each stack from contents to the player
 * and plays a sound, and the kit stack shrinks by one on both sides.
 */
package io.github.telrovex.item;

import io.github.telrovex.registry.GCItems;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_1937;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9334;

public class EmergencyKitItem extends class_1792 {
    public EmergencyKitItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Builds new stacks on every call, so callers can keep or change them without affecting later
     * kits.
     */
    public static List<class_1799> contents() {
        class_1799 heal = new class_1799(class_1802.field_8574);
        // The heal and vision stacks are the same item and differ only in the potion content they
        // carry.
        heal.method_57379(class_9334.field_49651, new class_1844(class_1847.field_8963));
        class_1799 vision = new class_1799(class_1802.field_8574);
        vision.method_57379(class_9334.field_49651, new class_1844(class_1847.field_8981));
        // Uses the parachute at index 13 when the list has more than 13 entries, otherwise the
        // single default parachute.
        class_1792 chute = GCItems.PARACHUTES.size() > 13 ? GCItems.PARACHUTES.get(13) : GCItems.PARACHUTE;
        // The returned list is immutable; the casts need LIGHT_OXYGEN_TANK to be an
        // OxygenTankItem, and two full tanks are included.
        return List.of(
                new class_1799(GCItems.OXYGEN_MASK),
                new class_1799(GCItems.OXYGEN_GEAR),
                ((OxygenTankItem) GCItems.LIGHT_OXYGEN_TANK).createFull(),
                ((OxygenTankItem) GCItems.LIGHT_OXYGEN_TANK).createFull(),
                new class_1799(GCItems.STEEL_PICKAXE),
                new class_1799(GCItems.DEHYDRATED_POTATO),
                heal,
                vision,
                new class_1799(chute)
        );
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (!world.field_9236) {
            // Each kit stack is handed to the inventory one at a time, in list order.
            for (class_1799 s : contents()) user.method_31548().method_7398(s);
            world.method_8396(null, user.method_24515(), class_3417.field_14581.comp_349(), class_3419.field_15248, 1.0F, 1.0F);
        }
        // This line sits outside the server check, so the client's copy of the kit shrinks too.
        stack.method_57008(1, user);
        return class_1271.method_29237(stack, world.field_9236);
    }
}
