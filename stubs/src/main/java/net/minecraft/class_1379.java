// Stand-in for Minecraft's WanderAroundGoal (intermediary class_1379): vanilla goal, kept as a type that never starts.
package net.minecraft;

public class class_1379 extends class_1352 {
    private final class_1314 mob;

    public class_1379(class_1314 mob, double speed) {
        this.mob = mob;
    }
}
