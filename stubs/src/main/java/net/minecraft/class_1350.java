// Stand-in for Minecraft's FollowOwnerGoal (intermediary class_1350): vanilla goal, kept as a type that never starts.
package net.minecraft;

public class class_1350 extends class_1352 {
    private final class_1321 tameable;

    public class_1350(class_1321 tameable, double speed, float minDistance, float maxDistance) {
        this.tameable = tameable;
    }
}
