/*
 * Zombie variant with four attribute overrides. Both method_7216 and method_7209 are forced to
 * return false, and its method_6106 value is scaled by SpaceBreathing.jumpFactor with a 0.24
 * floor.
 */
package io.github.telrovex.entity.mob;

import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class EvolvedZombieEntity extends class_1642 implements SpaceBreathing {
    public EvolvedZombieEntity(class_1299<? extends class_1642> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createAttributes() {
        // field_23717 becomes 18, alongside the 30, 0.3 and 4 set for the other three keys.
        return class_1642.method_26940()
                .method_26868(class_5134.field_23716, 30)
                .method_26868(class_5134.field_23719, 0.3)
                .method_26868(class_5134.field_23721, 4)
                .method_26868(class_5134.field_23717, 18);
    }

    /**
     * Always false, whatever the superclass would decide.
     */
    protected boolean method_7216() {
        return false;
    }

    /**
     * Also fixed at false.
     */
    protected boolean method_7209() {
        return false;
    }

    @Override
    protected float method_6106() {
        // Results under 0.24 are raised to 0.24.
        return Math.max(super.method_6106() * SpaceBreathing.jumpFactor(this), 0.24f);
    }
}
