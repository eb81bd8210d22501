/*
 * Stores a chosen entity's identifier on a held module stack. The identifier comes either from the
 * entity the module is used on or, when the method_5715 check passes, from the player. Both
 * linking paths write the same two components, LINKED_ENTITY from method_5667 and a class_9290
 * list holding the name, and send the same linked message. The tooltip adds an unlinked line only
 * while LINKED_ENTITY is absent.
 */
package io.github.telrovex.item;

import io.github.telrovex.registry.GCDataComponents;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

/** Links to an entity by using it on that entity. */
public class FrequencyModuleItem extends class_1792 {
    public FrequencyModuleItem(class_1792.class_1793 settings) { super(settings); }

    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        // The components are written only when field_9236 is false, and the return passes that
        // same flag to method_29236, so both sides report one result.
        if (!user.method_37908().field_9236) {
            class_1799 held = user.method_5998(hand);
            // Writes to the stack fetched for hand with method_5998, not to the stack parameter.
            held.method_57379(GCDataComponents.LINKED_ENTITY, entity.method_5667());
            held.method_57379(class_9334.field_49632, new class_9290(List.of(entity.method_5477())));
            user.method_7353(class_2561.method_43469("gui.galacticraft.frequency_module.linked", entity.method_5477()), true);
        }
        return class_1269.method_29236(user.method_37908().field_9236);
    }

    /** Shift-use links the module to the user. */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Without the method_5715 state, the use passes through method_22430 and the stack is left
        // unchanged.
        if (!user.method_5715()) return class_1271.method_22430(stack);
        if (!world.field_9236) {
            stack.method_57379(GCDataComponents.LINKED_ENTITY, user.method_5667());
            stack.method_57379(class_9334.field_49632, new class_9290(List.of(user.method_5477())));
            user.method_7353(class_2561.method_43469("gui.galacticraft.frequency_module.linked", user.method_5477()), true);
        }
        return class_1271.method_29237(stack, world.field_9236);
    }

    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // The check looks at LINKED_ENTITY alone, so a stack holding that component but no name
        // list still counts as linked.
        if (stack.method_57824(GCDataComponents.LINKED_ENTITY) == null)
            tooltip.add(class_2561.method_43471("gui.galacticraft.frequency_module.unlinked").method_27692(class_124.field_1080));
    }
}
