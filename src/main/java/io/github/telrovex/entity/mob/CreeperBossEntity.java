/*
 * Boss mob built on SkeletonBossEntity that reports tier 2 and raises two attributes above the
 * inherited set. It drops one of three schematic items, picked at random, as guaranteed loot. Its
 * method_7105 launches a "tnt" entity from its own position toward the target instead of running
 * the inherited behaviour, and method_5694 does nothing.
 */
package io.github.telrovex.entity.mob;

import io.github.telrovex.registry.GCItems;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1541;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class CreeperBossEntity extends SkeletonBossEntity {
    public CreeperBossEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createCreeperBossAttributes() {
        // The values 200 and 0.25 replace whatever createAttributes had set for these two keys,
        // because the later method_26868 call on the same key wins.
        return createAttributes().method_26868(class_5134.field_23716, 200).method_26868(class_5134.field_23719, 0.25);
    }

    @Override
    public int getTier() {
        return 2;
    }

    @Override
    protected class_1799 guaranteedLoot() {
        // method_43048(3) returns 0, 1 or 2 with equal odds, so each schematic has a one-in-three
        // chance; default catches 2.
        return new class_1799(switch (field_5974.method_43048(3)) {
            case 0 -> GCItems.SCHEMATIC_TIER_3_ROCKET;
            case 1 -> GCItems.SCHEMATIC_CARGO_ROCKET;
            default -> GCItems.SCHEMATIC_ASTRO_MINER;
        });
    }

    @Override
    public void method_7105(class_1309 target, float pullProgress) {
        class_1541 tnt = new class_1541(method_37908(), method_23317(), method_23320(), method_23321(), this);
        tnt.method_6967(40);
        class_243 dir = target.method_19538().method_1020(method_19538());
        // Horizontal distance in the X/Z plane; dividing by it below turns the direction into a
        // fixed horizontal speed of 0.6.
        double horizontal = Math.sqrt(dir.field_1352 * dir.field_1352 + dir.field_1350 * dir.field_1350);
        // Upward speed grows with distance, e.g. a target 10 blocks away gives 0.3 + 10 * 0.02 =
        // 0.5.
        tnt.method_18800(dir.field_1352 / horizontal * 0.6, 0.3 + horizontal * 0.02, dir.field_1350 / horizontal * 0.6);
        method_5783(class_3417.field_15079, 1, 1);
        method_37908().method_8649(tnt);
    }

    @Override
    public void method_5694(class_1657 player) {
        // Intentionally empty.
    }
}
