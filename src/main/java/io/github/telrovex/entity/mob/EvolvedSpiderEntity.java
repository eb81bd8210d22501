/*
 * Spider variant with field_23716, field_23719 and field_23721 raised to 22, 0.33 and 3. Its
 * method_6106 value is scaled by SpaceBreathing.jumpFactor and held at or above 0.24.
 */
package io.github.telrovex.entity.mob;

import net.minecraft.class_1299;
import net.minecraft.class_1628;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class EvolvedSpiderEntity extends class_1628 implements SpaceBreathing {
    public EvolvedSpiderEntity(class_1299<? extends class_1628> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createAttributes() {
        // Each method_26868 call overwrites the value the base builder holds for that key.
        return class_1628.method_26923()
                .method_26868(class_5134.field_23716, 22)
                .method_26868(class_5134.field_23719, 0.33)
                .method_26868(class_5134.field_23721, 3);
    }

    @Override
    protected float method_6106() {
        // A factor below 1 shrinks the value, but never under 0.24.
        return Math.max(super.method_6106() * SpaceBreathing.jumpFactor(this), 0.24f);
    }
}
