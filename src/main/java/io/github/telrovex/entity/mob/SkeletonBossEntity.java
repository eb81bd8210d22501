/*
 * A boss mob that shoots arrows at its target, seats a target player who touches it above its
 * head, then flings them away, and on death runs a timed sequence ending in loot and removal. The
 * throw runs on two tick counters: throwTimer counts the hold and postThrowDelay the recovery
 * after release. Their sum is synced to clients through THROW and also sets the passenger's
 * height. setDungeon links a chest and a spawner; both positions are saved with the entity data
 * and used when the death sequence ends. Subclasses change the key tier and loot by overriding
 * getTier and guaranteedLoot.
 */
package io.github.telrovex.entity.mob;

import io.github.telrovex.block.entity.BossSpawnerBlockEntity;
import io.github.telrovex.block.entity.TreasureChestBlockEntity;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.registry.GCSounds;

import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1379;
import net.minecraft.class_1381;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1603;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

public class SkeletonBossEntity extends class_1588 implements class_1603, SpaceBreathing {
    /**
     * Holds throwTimer + postThrowDelay, written by the server each tick in method_6007 and read
     * through getThrowAnimation.
     */
    private static final class_2940<Integer> THROW = class_2945.method_12791(SkeletonBossEntity.class, class_2943.field_13327);

    public static final float MAX_HEALTH = 150.0F;

    /**
     * Progress is set from the health ratio each server tick, and players are added or removed in
     * method_5837 and method_5742.
     */
    protected final class_3213 bossBar = new class_3213(method_5476(), class_1259.class_1260.field_5785, class_1259.class_1261.field_5795);
    /**
     * Ticks left holding the player: set to 40 on pickup, and when it reaches 0 with a passenger
     * aboard, the passenger is released.
     */
    public int throwTimer;
    /**
     * Starts at 20, so a new boss cannot grab anyone for its first 20 ticks. It is reset to 20 on
     * release, and the fling is applied when it reaches 18.
     */
    public int postThrowDelay = 20;
    @Nullable
    private class_1297 thrownEntity;
    @Nullable
    private class_2338 chestPos;
    @Nullable
    protected class_2338 spawnerPos;

    public SkeletonBossEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        this.field_6194 = 50;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918().method_26868(class_5134.field_23716, MAX_HEALTH).method_26868(class_5134.field_23719, 0.325).method_26868(class_5134.field_23718, 1.0).method_26868(class_5134.field_23717, 20.0);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Starts at 0 until the first server tick writes the counter sum.
        builder.method_56912(THROW, 0);
    }

    public int getThrowAnimation() {
        return this.field_6011.method_12789(THROW);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(1, new class_1347(this));
        this.field_6201.method_6277(2, new class_1381(this, 1.0, 25, 10.0f));
        this.field_6201.method_6277(2, new class_1379(this, 1.0));
        this.field_6201.method_6277(3, new class_1361(this, class_1657.class, 8.0f));
        this.field_6201.method_6277(3, new class_1376(this));

        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<class_1657>(this, class_1657.class, false, true));
    }

    /**
     * Either position may be null. With a null chest, fillTreasureChest searches for the nearest
     * chest instead, and with a null spawner no spawner is notified.
     */
    public void setDungeon(@Nullable class_2338 spawner, @Nullable class_2338 chest) {
        this.spawnerPos = spawner;
        this.chestPos = chest;
    }

    @Override
    public void method_7105(class_1309 target, float pullProgress) {
        // No arrows while a player is held.
        if (method_5782()) return;

        class_1799 itemStack = new class_1799(class_1802.field_8107);
        class_1665 arrowEntity = new class_1667(method_37908(), this, itemStack, new class_1799(class_1802.field_8102));

        double dx = target.method_23317() - method_23317();
        // Aims at a third of the target's height, measured from the arrow's own starting y.
        double dy = target.method_23323(0.3333333333333333) - arrowEntity.method_23318();
        double dz = target.method_23321() - method_23321();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // Aim is raised by a fifth of the horizontal distance, so a target 10 blocks away is aimed
        // 2 blocks higher. The last argument falls by 4 per step of method_5461: 14, 10, 6, 2 for
        // 0 to 3.
        arrowEntity.method_7485(dx, dy + horizontal * 0.2, dz, 1.6f, 14 - method_37908().method_8407().method_5461() * 4);
        // Pitch ranges from 1/1.2 to 1/0.8, about 0.83 to 1.25.
        this.method_5783(class_3417.field_14633, 1.0F, 1.0F / (method_59922().method_43057() * 0.4F + 0.8F));
        this.method_37908().method_8649(arrowEntity);
    }

    @Override
    public void method_5694(class_1657 player) {
        // Grabs only on the server, with no current passenger, both counters at zero, the player
        // being the current target, and field_6213 at 0, which method_6108 raises during the death
        // sequence.
        if (!method_37908().field_9236 && !method_5782() && postThrowDelay == 0 && throwTimer == 0 && player == method_5968() && field_6213 == 0 && !player.method_7337()) {
            this.method_5783(GCSounds.BOSS_LAUGH, 1.0F, 1.0F);
            player.method_5873(this, true);
            this.throwTimer = 40;
        }
        super.method_5694(player);
    }

    @Override
    protected void method_5865(class_1297 passenger, class_1297.class_4738 updater) {
        // The angle is converted from degrees (0.017453292 is pi/180) to a unit offset, placing
        // the passenger one block out from the boss.
        double xOff = Math.sin(-this.field_6241 * 0.017453292F);
        double zOff = Math.cos(this.field_6241 * 0.017453292F);
        // During a hold postThrowDelay is 0, so the sum is throwTimer, running from 40 to 0. At
        // 40, cos(2.0) gives about -0.83; at 0 it gives 2.0. The passenger therefore rises from
        // about 1.67 to 4.5 blocks above the boss.
        double yOff = 2.0 * Math.cos((throwTimer + postThrowDelay) * 0.05F);
        updater.accept(passenger, method_23317() + xOff, method_23318() + 2.5 + yOff, method_23321() + zOff);
    }

    @Override
    public void method_6007() {
        // Both sides count down before the server syncs, so the hold and recovery advance every
        // tick.
        if (this.throwTimer > 0) this.throwTimer--;
        if (this.postThrowDelay > 0) this.postThrowDelay--;

        if (!method_37908().field_9236) {
            this.field_6011.method_12778(THROW, throwTimer + postThrowDelay);

            // When the hold expires, resetting postThrowDelay blocks a new grab for 20 ticks.
            if (method_5782() && throwTimer == 0) {
                this.postThrowDelay = 20;
                this.thrownEntity = method_31483();
                this.method_5772();
            }
            // The delay is set to 20 on the release tick, then counts 19 and 18, so the fling
            // lands two ticks after dismount.
            if (thrownEntity != null && postThrowDelay == 18) {
                double xRatio = method_23317() - thrownEntity.method_23317();
                double zRatio = method_23321() - thrownEntity.method_23321();
                // Pick a random direction if the passenger sits directly above
                while (xRatio * xRatio + zRatio * zRatio < 0.0001) {
                    // These random offsets, each within ±0.01, repeat until the squared length
                    // reaches 0.0001, which keeps the division by f3 below away from zero.
                    xRatio = (Math.random() - Math.random()) * 0.01;
                    zRatio = (Math.random() - Math.random()) * 0.01;
                }
                this.method_5783(class_3417.field_14600, 1.0F, 1.0F);

                // The negated ratio points from the boss toward the passenger. For a passenger 3
                // blocks along +x and 4 along +z, f3 is 5 and the push is (1.44, 0.48, 1.92),
                // added to half its current velocity.
                double f3 = Math.sqrt(xRatio * xRatio + zRatio * zRatio);
                double throwSpeed = 2.4;
                class_243 vel = thrownEntity.method_18798().method_1021(0.5);
                vel = vel.method_1031(-xRatio / f3 * throwSpeed, throwSpeed / 5.0, -zRatio / f3 * throwSpeed);
                // The upward part is capped at 0.4 whatever the summed velocity.
                thrownEntity.method_18800(vel.field_1352, Math.min(vel.field_1351, 0.4), vel.field_1350);
                thrownEntity.field_6037 = true;

                this.thrownEntity = null;
            }

            // For example, 75 of 150 health shows a half-full bar.
            this.bossBar.method_5408(this.method_6032() / this.method_6063());
        }
        super.method_6007();
    }

    @Override
    public boolean method_49693() {
        return false;
    }

    @Override
    protected void method_6108() {
        // Each call advances the death sequence by one tick, and the boss is removed at 200.
        ++this.field_6213;
        class_1937 world = method_37908();

        // Client-side particles appear on ticks 180 to 200, scattered across the width and half
        // the height around a point 2 blocks up.
        if (this.field_6213 >= 180 && this.field_6213 <= 200 && world.field_9236) {
            float x = (this.field_5974.method_43057() - 0.5F) * this.method_17681();
            float y = (this.field_5974.method_43057() - 0.5F) * (this.method_17682() / 2.0F);
            float z = (this.field_5974.method_43057() - 0.5F) * this.method_17681();

            world.method_8406(class_2398.field_11221, method_23317() + x, method_23318() + 2.0 + y, method_23321() + z, 0.0, 0.0, 0.0);
        }

        // Sounds, drops and removal run only on the server.
        if (world instanceof class_3218 server) {
            if (this.field_6213 == 100) {
                this.method_5783(GCSounds.BOSS_DEATH, 1.5F, 1.0F);
            }
            if (this.field_6213 >= 180 && this.field_6213 % 5 == 0) {
                this.method_5783(class_3417.field_15152.comp_349(), 1.0F, 1.0F);
            }
            // Runs on ticks 155, 160 and so on up to 200, ten calls with 30; tick 200 adds one
            // more call with 20.
            if (this.field_6213 > 150 && this.field_6213 % 5 == 0) {
                class_1303.method_31493(server, method_19538(), 30);
            }
            if (this.field_6213 == 200) {
                class_1303.method_31493(server, method_19538(), 20);
                fillTreasureChest(server);
                // A tier of 3 or higher gives the tier 3 key, exactly 2 gives tier 2, and anything
                // else gives tier 1.
                ItemEntityHelper.dropDown(this, new class_1799(
                        getTier() >= 3 ? GCItems.TIER_3_DUNGEON_KEY :
                        getTier() == 2 ? GCItems.TIER_2_DUNGEON_KEY :
                                         GCItems.TIER_1_DUNGEON_KEY
                ));
                // The spawner is notified only if the saved position still holds a
                // BossSpawnerBlockEntity.
                if (spawnerPos != null && server.method_8321(spawnerPos) instanceof BossSpawnerBlockEntity spawner) {
                    spawner.onBossDefeated();
                }
                // Removal comes last, after the loot and the notification.
                this.method_5650(class_1297.class_5529.field_26998);
            }
        }
    }

    private void fillTreasureChest(class_3218 world) {
        // Prefers the linked chest and otherwise looks up the closest chest matching getTier,
        // passing 64. If none is found, no loot is added.
        TreasureChestBlockEntity chest = null;
        if (chestPos != null && world.method_8321(chestPos) instanceof TreasureChestBlockEntity c) {
            chest = c;
        }
        if (chest == null) {
            chest = TreasureChestBlockEntity.findClosest(world, method_24515(), getTier(), 64);
        }
        if (chest != null) {
            chest.refillForBoss(this.field_5974, guaranteedLoot());
        }
    }

    /**
     * The base boss is tier 1; subclasses override this to change the key and chest lookup.
     */
    public int getTier() {
        return 1;
    }

    protected class_1799 guaranteedLoot() {
        // An even chance between the two schematics, drawn from the entity's random source.
        return new class_1799(this.field_5974.method_43056() ?
                GCItems.SCHEMATIC_MOON_BUGGY :
                GCItems.SCHEMATIC_TIER_2_ROCKET
        );
    }

    @Override
    public void method_5837(class_3222 player) {
        super.method_5837(player);
        this.bossBar.method_14088(player);
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        this.bossBar.method_14089(player);
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    /**
     * The empty body ignores every call, so the superclass handling is skipped.
     */
    @Override
    public void method_6005(double strength, double x, double z) {
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return GCSounds.BOSS_OOH;
    }

    @Override
    protected class_3414 method_6002() {
        return null;
    }

    @Override
    public boolean method_17326() {
        return true;
    }

    @Override
    public boolean method_5974(double distanceSquared) {
        return false;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Positions are stored as packed longs, and a null position writes no key.
        if (chestPos != null) nbt.method_10544("ChestPos", chestPos.method_10063());
        if (spawnerPos != null) nbt.method_10544("SpawnerPos", spawnerPos.method_10063());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // A missing key restores null, so an unlinked boss stays unlinked after loading.
        chestPos = nbt.method_10545("ChestPos") ? class_2338.method_10092(nbt.method_10537("ChestPos")) : null;
        spawnerPos = nbt.method_10545("SpawnerPos") ? class_2338.method_10092(nbt.method_10537("SpawnerPos")) : null;

        // The bar's title is taken when the boss is constructed, so it is refreshed here after
        // loading when method_16914 is true.
        if (method_16914()) {
            this.bossBar.method_5413(this.method_5476());
        }
    }

    static final class ItemEntityHelper {
        static void dropDown(class_1297 e, class_1799 itemStack) {
            // Spawns the item half a block above the entity and sends it straight down at 2 blocks
            // per tick.
            class_1542 itemEntity = new class_1542(e.method_37908(), e.method_23317(), e.method_23318() + 0.5, e.method_23321(), itemStack);
            itemEntity.method_18800(0.0, -2.0, 0.0);
            itemEntity.method_6988();
            e.method_37908().method_8649(itemEntity);
        }
    }
}
