// Stand-in for Minecraft's SwimGoal (intermediary class_1347): vanilla goal, kept as a type that never starts.
package net.minecraft;

public class class_1347 extends class_1352 {
    private final class_1308 mob;

    public class_1347(class_1308 mob) {
        this.mob = mob;
    }
}
