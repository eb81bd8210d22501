// Stand-in for Minecraft's ProjectileAttackGoal (intermediary class_1381): vanilla goal, kept as a type that never starts.
package net.minecraft;

public class class_1381 extends class_1352 {
    private final class_1603 owner;

    public class_1381(class_1603 mob, double mobSpeed, int intervalTicks, float maxShootRange) {
        this.owner = mob;
    }
}
