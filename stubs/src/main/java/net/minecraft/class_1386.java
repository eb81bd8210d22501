// Stand-in for Minecraft's SitGoal (intermediary class_1386): vanilla goal, kept as a type that never starts.
package net.minecraft;

public class class_1386 extends class_1352 {
    private final class_1321 tameable;

    public class_1386(class_1321 tameable) {
        this.tameable = tameable;
    }
}
