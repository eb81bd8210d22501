// Stand-in for Minecraft's FleeEntityGoal (intermediary class_1338): vanilla goal, kept as a type that never starts.
package net.minecraft;

public class class_1338<T extends class_1309> extends class_1352 {
    private final class_1314 mob;
    private final Class<T> fleeFromType;

    public class_1338(class_1314 mob, Class<T> fleeFromType, float distance, double slowSpeed, double fastSpeed) {
        this.mob = mob;
        this.fleeFromType = fleeFromType;
    }
}
