/*
 * Creeper variant whose field_23716 is set to 25 on top of the base attribute set, and whose
 * method_6106 value is scaled by SpaceBreathing.jumpFactor.
 */
package io.github.telrovex.entity.mob;

import net.minecraft.class_1299;
import net.minecraft.class_1548;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class EvolvedCreeperEntity extends class_1548 implements SpaceBreathing {
    public EvolvedCreeperEntity(class_1299<? extends class_1548> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1548.method_26908().method_26868(class_5134.field_23716, 25);
    }

    @Override
    protected float method_6106() {
        // The 0.24 floor keeps a small factor from going too low, e.g. a product of 0.21 becomes
        // 0.24.
        return Math.max(super.method_6106() * SpaceBreathing.jumpFactor(this), 0.24f);
    }
}
