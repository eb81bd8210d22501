// Stand-in for Minecraft's MeleeAttackGoal (intermediary class_1366): vanilla goal, kept as a type that never starts.
package net.minecraft;

public class class_1366 extends class_1352 {
    private final class_1314 mob;

    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        this.mob = mob;
    }
}
