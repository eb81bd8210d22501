// Stand-in for Minecraft's TrackOwnerAttackerGoal (intermediary class_1403): vanilla goal, kept as a type that never starts.
package net.minecraft;

public class class_1403 extends class_1352 {
    private final class_1321 tameable;

    public class_1403(class_1321 tameable) {
        this.tameable = tameable;
    }
}
