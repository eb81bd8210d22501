// Stand-in for Minecraft's ArrowEntity (intermediary class_1667): the plain arrow.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/**
 * Unlike the game's arrow, this one carries no potion effects or colour.
 */
public class class_1667 extends class_1665 {
    public class_1667(class_1299<? extends class_1667> type, class_1937 world) {
        super(type, world);
    }

    public class_1667(class_1937 world, class_1309 owner, class_1799 stack, @Nullable class_1799 shotFrom) {
        super(ARROW, owner, world, stack, shotFrom);
    }

    // The vanilla arrow's entity type (not put in the registry by the stand-in).
    static final class_1299<class_1667> ARROW = class_1299.class_1300.<class_1667>method_5903(class_1667::new, class_1311.field_17715)
            .method_17687(0.5F, 0.5F).method_27299(4).method_27300(20).build();

    @Override
    protected class_1799 method_57314() {
        return new class_1799(class_1802.field_8107);
    }
}
