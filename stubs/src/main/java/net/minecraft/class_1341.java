// Stand-in for Minecraft's AnimalMateGoal (intermediary class_1341): vanilla goal, kept as a type that never starts.
package net.minecraft;

public class class_1341 extends class_1352 {
    private final class_1429 animal;

    public class_1341(class_1429 animal, double speed) {
        this.animal = animal;
    }
}
