// Stand-in for Minecraft's LookAroundGoal (intermediary class_1376): vanilla goal, kept as a type that never starts.
package net.minecraft;

public class class_1376 extends class_1352 {
    private final class_1308 mob;

    public class_1376(class_1308 mob) {
        this.mob = mob;
    }
}
