/*
 * Skeleton variant with field_23716 set to 25 and field_23719 set to 0.35. Its method_6106 value
 * is scaled by SpaceBreathing.jumpFactor with a 0.24 floor, and method_5972 always returns false.
 */
package io.github.telrovex.entity.mob;

import net.minecraft.class_1299;
import net.minecraft.class_1547;
import net.minecraft.class_1613;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class EvolvedSkeletonEntity extends class_1613 implements SpaceBreathing {
    public EvolvedSkeletonEntity(class_1299<? extends class_1613> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1547.method_26905().method_26868(class_5134.field_23716, 25).method_26868(class_5134.field_23719, 0.35);
    }

    /**
     * Returns false in every case and never consults the superclass.
     */
    protected boolean method_5972() {
        return false;
    }

    @Override
    protected float method_6106() {
        // Same clamp as the other SpaceBreathing mobs: the scaled value never goes below 0.24.
        return Math.max(super.method_6106() * SpaceBreathing.jumpFactor(this), 0.24f);
    }
}
