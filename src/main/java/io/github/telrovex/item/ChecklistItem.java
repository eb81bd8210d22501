package io.github.telrovex.item;

import io.github.telrovex.registry.GCDataComponents;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/**
 * Pre-launch checklist: using it on the client opens the checklist screen with the ticked entries
 * stored on the stack. The client sets {@link #openScreen}; edits come back to the server as a
 * checklist update.
 */
public class ChecklistItem extends class_1792 {
    /** Opens the checklist screen for the hand and its ticked entries; does nothing until the client sets it. */
    public static BiConsumer<class_1268, List<String>> openScreen = (hand, entries) -> {
    };

    public ChecklistItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Only the client opens the screen. A stack without the component reads as an empty list,
        // so nothing is ticked.
        if (world.field_9236) openScreen.accept(hand, stack.method_57825(GCDataComponents.CHECKLIST, List.of()));
        // The stack comes back unchanged on both sides, because the entries are only read here.
        return class_1271.method_29237(stack, world.field_9236);
    }
}
