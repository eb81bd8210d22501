// Stand-in for Minecraft's EntityNavigation (intermediary class_1408): path-finding is a no-op; it only holds whether it is stopped.
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private boolean idle = true;

    public class_1408(class_1308 mob) {
        this.mob = mob;
    }

    public boolean method_6357() {
        return idle;
    }

    public void method_6340() {
        idle = true;
    }
}
