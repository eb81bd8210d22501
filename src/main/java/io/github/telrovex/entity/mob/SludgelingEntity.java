/*
 * Defines a hostile mob with fixed attributes and a single melee goal. Its target goals rank
 * players first, then the Evolved zombie, skeleton, spider and creeper classes, then
 * SlimelingEntity last. Its sounds are fixed, whatever the damage source or block stepped on. Each
 * tick copies its method_36454 yaw into field_6283 before the superclass tick runs.
 */
package io.github.telrovex.entity.mob;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1366;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class SludgelingEntity extends class_1588 implements SpaceBreathing {
    public SludgelingEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    /**
     * field_23716 is set to 7.0, one below the slimeling's untamed 8.0.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 7.0)
                .method_26868(class_5134.field_23719, 0.5)
                .method_26868(class_5134.field_23721, 1.0);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(4, new class_1366(this, 1.0, false));
        this.field_6185.method_6277(1, new class_1400(this, class_1657.class, false, true));
        this.field_6185.method_6277(2, new class_1400(this, EvolvedZombieEntity.class, false, true));
        this.field_6185.method_6277(2, new class_1400(this, EvolvedSkeletonEntity.class, false, true));
        this.field_6185.method_6277(2, new class_1400(this, EvolvedSpiderEntity.class, false, true));
        this.field_6185.method_6277(2, new class_1400(this, EvolvedCreeperEntity.class, false, true));
        // Lowest-ranked target; it is built through a longer constructor than the entries above
        // and passes a null predicate.
        this.field_6185.method_6277(3, new class_1400(this, SlimelingEntity.class, 200, false, true, null));
    }

    @Override
    protected class_3414 method_5994() {
        return class_3417.field_14786;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_14593;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_14673;
    }

    /**
     * Ignores pos and state and plays one quiet sound at volume 0.15 and pitch 1.0.
     */
    @Override
    protected void method_5712(class_2338 pos, class_2680 state) {
        this.method_5783(class_3417.field_15084, 0.15F, 1.0F);
    }

    @Override
    public void method_5773() {
        // Set before super runs, so the whole tick sees the body turned to the current yaw.
        this.field_6283 = this.method_36454();
        super.method_5773();
    }
}
