// Stand-in for Minecraft's MobEntity (intermediary class_1308): goal selectors, target, persistence, AI flag; vanilla goals never start.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    protected class_1408 field_6189;
    protected int field_6194;
    private final class_1333 lookControl;
    @Nullable private class_1309 target;
    private boolean persistent;
    private boolean aiDisabled;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.field_6189 = new class_1408(this);
        this.lookControl = new class_1333(this);
        if (world != null && !world.field_9236) this.method_5959();
    }

    public static class_5132.class_5133 method_26828() {
        return class_1309.method_26827().method_26868(class_5134.field_23717, 16.0);
    }

    protected void method_5959() {
    }

    public class_1408 method_5942() { return field_6189; }
    public class_1333 method_5988() { return lookControl; }

    @Nullable
    public class_1309 method_5968() { return target; }

    public void method_5980(@Nullable class_1309 target) { this.target = target; }

    public void method_5971() { this.persistent = true; }
    public boolean method_5947() { return persistent; }

    public boolean method_17326() { return persistent; }

    public boolean method_5974(double distanceSquared) { return true; }

    public void method_5977(boolean aiDisabled) { this.aiDisabled = aiDisabled; }
    public boolean method_5987() { return aiDisabled; }

    @Nullable
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, @Nullable class_1315 entityData) {
        return entityData;
    }

    @Override
    void tickAi() {
        if (aiDisabled) return;
        // Ticks only the two goal selectors and method_5958; the game also ticks navigation and
        // the move, look and jump controls here.
        field_6185.tickGoals();
        field_6201.tickGoals();
        this.method_5958();
    }

    protected void method_5958() {
    }

    // Daylight burning of undead mobs: day, server side, and the sky visible above the eyes.
    protected boolean method_5972() {
        class_1937 world = method_37908();
        return !world.field_9236 && world.method_8530()
                && world.method_8624(class_2902.class_2903.field_13197, method_31477(), method_31479()) <= class_3532.method_15357(method_23320());
    }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        if (!method_5805()) return class_1269.field_5811;
        return this.method_5992(player, hand);
    }

    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    @Override
    public boolean method_6121(class_1297 target) {
        float damage = method_5996(class_5134.field_23721) == null ? 0.0F : (float) method_45325(class_5134.field_23721);
        boolean hit = target.method_5643(method_48923().method_48812(this), damage);
        // Always knocks the target back by 0.4 away from this mob; in the game this knockback
        // comes only from the attack knockback attribute and follows the mob's facing.
        if (hit && target instanceof class_1309 living) {
            living.method_6005(0.4, method_23317() - target.method_23317(), method_23321() - target.method_23321());
        }
        return hit;
    }

    @Nullable
    protected class_3414 method_5994() {
        return null;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("PersistenceRequired", persistent);
        nbt.method_10556("NoAI", aiDisabled);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        persistent = nbt.method_10577("PersistenceRequired");
        aiDisabled = nbt.method_10577("NoAI");
    }
}
