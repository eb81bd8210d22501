// Stand-in for Minecraft's EscapeDangerGoal (intermediary class_1374): vanilla goal, kept as a type that never starts.
package net.minecraft;

public class class_1374 extends class_1352 {
    private final class_1314 mob;

    public class_1374(class_1314 mob, double speed) {
        this.mob = mob;
    }
}
