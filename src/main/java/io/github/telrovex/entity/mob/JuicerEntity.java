/*
 * Hostile mob that moves between floor and ceiling in Venus dungeons. A synced HANGING flag and a
 * server-side countdown decide when it looks for a dungeon brick straight above or below. When one
 * is found it stores jumpTarget and, each tick, steers toward it with capped velocity until close
 * enough to snap onto it. Arriving flips HANGING. The flag and the countdown are written to and
 * read from NBT.
 */
package io.github.telrovex.entity.mob;

import io.github.telrovex.registry.GCBlocks;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1379;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

public class JuicerEntity extends class_1588 implements SpaceBreathing {
    /**
     * Tracked data entry, so the hanging state is registered in method_5693 and read through
     * field_6011 on both sides.
     */
    private static final class_2940<Boolean> HANGING = class_2945.method_12791(JuicerEntity.class, class_2943.field_13323);

    /**
     * Block being jumped to; null while the mob sits still on floor or ceiling.
     */
    @Nullable
    private class_2338 jumpTarget;
    /**
     * Ticks left before the next search, starting between 50 and 249.
     */
    private int timeSinceLastJump = field_5974.method_43048(200) + 50;

    public JuicerEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918().method_26868(class_5134.field_23716, 20)
                .method_26868(class_5134.field_23719, 0.3)
                .method_26868(class_5134.field_23721, 3);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Registers HANGING with false, so a new mob starts on the floor.
        builder.method_56912(HANGING, false);
    }

    public boolean isHanging() {
        return field_6011.method_12789(HANGING);
    }

    public void setHanging(boolean hanging) {
        field_6011.method_12778(HANGING, hanging);
        // method_5875 gets the same flag, so it changes together with the hanging state.
        method_5875(hanging);
    }

    /**
     * Movement goals go on field_6201 and target goals on field_6185, each with the priority
     * number given to method_6277.
     */
    protected void method_5959() {
        field_6201.method_6277(4, new class_1366(this, 1, true));
        field_6201.method_6277(5, new class_1379(this, 0.8));
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 8));
        field_6201.method_6277(6, new class_1376(this));

        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    private static boolean isDungeonBrick(class_2680 s) {
        return s.method_27852(GCBlocks.VENUS_DUNGEON_BRICK) || s.method_27852(GCBlocks.VENUS_DUNGEON_BRICK_2);
    }

    @Override
    public void method_6007() {
        // While hanging with no jump in progress, velocity is zeroed before the inherited tick, so
        // the mob stays in place.
        if (isHanging() && jumpTarget == null)
            method_18799(class_243.field_1353);
        super.method_6007();
        // Jump searching and steering run only where field_9236 is false, and HANGING reaches the
        // other side as synced data.
        if (method_37908().field_9236)
            return;
        if (jumpTarget == null) {
            if (timeSinceLastJump <= 0) {
                // Checks the block the mob clings to: 1 above when hanging, 0.5 below when
                // standing.
                class_2338 above = class_2338.method_49637(method_23317(), method_23318() + (isHanging() ? 1 : -0.5), method_23321());
                if (isDungeonBrick(method_37908().method_8320(above))) {
                    class_243 start = method_19538();
                    // Casts the ray 10 blocks away from that surface: downward when hanging,
                    // upward when standing.
                    class_243 end = start.method_1031(0, isHanging() ? -10 : 10, 0);

                    class_3965 hit = method_37908().method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));

                    if (hit.method_17783() == class_239.class_240.field_1332 && isDungeonBrick(method_37908().method_8320(hit.method_17777()))) {
                        // Hanging mobs target the hit brick itself and later land on top of it;
                        // standing mobs target the block under the hit brick, to hang from the
                        // ceiling.
                        jumpTarget = isHanging() ? hit.method_17777() : hit.method_17777().method_10074();
                    }
                }
                // The countdown resets after every search, hit or miss, to between 60 and 239
                // ticks.
                timeSinceLastJump = field_5974.method_43048(180) + 60;
            } else {
                timeSinceLastJump--;
            }
        } else {
            // The +0.5 aims at the block's centre and the +0.6 lifts the aim in Y.
            double diffX = jumpTarget.method_10263() - method_23317() + 0.5;
            double diffY = jumpTarget.method_10264() - method_23318() + 0.6;
            double diffZ = jumpTarget.method_10260() - method_23321() + 0.5;

            // Each axis moves half the remaining offset, capped at 0.2123 per tick; e.g. diffY 0.3
            // gives 0.15, and diffY 5 gives 0.2123.
            double vy = diffY > 0 ? Math.min(diffY/2, 0.2123) : Math.max(diffY/2, -0.2123);

            method_18800(Math.max(Math.min(diffX/2, 0.2123), -0.2123), vy, Math.max(Math.min(diffZ/2, 0.2123), -0.2123));
            field_6037 = true;
            method_5875(true);

            // Going up, once the next position is within 0.4 of the target Y, the mob snaps to 0.2
            // above the target block and starts hanging.
            if (diffY > 0 && Math.abs(jumpTarget.method_10264() - (method_23318() + vy)) < 0.4) {
                method_24203(jumpTarget.method_10263() + 0.5, jumpTarget.method_10264() + 0.2, jumpTarget.method_10260() + 0.5);
                jumpTarget = null;
                setHanging(true);
            } else if (diffY < 0 && Math.abs(jumpTarget.method_10264() - (method_23318() + vy)) < 0.8) {
                method_24203(jumpTarget.method_10263() + 0.5, jumpTarget.method_10264() + 1, jumpTarget.method_10260() + 0.5);
                jumpTarget = null;
                setHanging(false);
            }
        }
    }

    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
        // Always false, whatever the fall distance or source.
        return false;
    }

    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_14657;
    }

    protected class_3414 method_6002() {
        return class_3417.field_14579;
    }

    protected class_3414 method_5994() {
        return class_3417.field_15170;
    }

    @Override
    public float method_6017() {
        // Adds 0.4 to whatever the superclass returns.
        return super.method_6017() + 0.4f;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("Hanging", isHanging());
        nbt.method_10569("TimeSinceLastJump", timeSinceLastJump);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // Goes through setHanging, so method_5875 is restored together with the flag.
        setHanging(nbt.method_10577("Hanging"));
        timeSinceLastJump = nbt.method_10550("TimeSinceLastJump");
    }
}
