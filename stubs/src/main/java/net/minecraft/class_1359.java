// Stand-in for Minecraft's PounceAtTargetGoal (intermediary class_1359): vanilla goal, kept as a type that never starts.
package net.minecraft;

public class class_1359 extends class_1352 {
    private final class_1308 mob;

    public class_1359(class_1308 mob, float velocity) {
        this.mob = mob;
    }
}
