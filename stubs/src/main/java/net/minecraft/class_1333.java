// Stand-in for Minecraft's LookControl (intermediary class_1333): turns the mob's head toward a target at once.
package net.minecraft;

public class class_1333 {
    private final class_1308 mob;

    public class_1333(class_1308 mob) {
        this.mob = mob;
    }

    /**
     * The turn limits are ignored and the head snaps at once, whereas Minecraft turns it gradually
     * each tick.
     */
    public void method_6226(class_1297 target, float maxYawChange, float maxPitchChange) {
        double dx = target.method_23317() - mob.method_23317();
        double dz = target.method_23321() - mob.method_23321();
        double dy = target.method_23320() - mob.method_23320();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal < 1.0E-7 && Math.abs(dy) < 1.0E-7) return;
        float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        float pitch = (float) (-(Math.atan2(dy, horizontal) * (180.0 / Math.PI)));
        mob.field_6241 = yaw;
        mob.method_36457(pitch);
    }
}
