// Stand-in for Minecraft's AttackWithOwnerGoal (intermediary class_1406): vanilla goal, kept as a type that never starts.
package net.minecraft;

public class class_1406 extends class_1352 {
    private final class_1321 tameable;

    public class_1406(class_1321 tameable) {
        this.tameable = tameable;
    }
}
