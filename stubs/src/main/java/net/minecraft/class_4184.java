// Stand-in for Minecraft's Camera (intermediary class_4184): position and rotation of the view, at the focused entity's eyes.
package net.minecraft;

public class class_4184 {
    private class_243 pos = class_243.field_1353;
    private float yaw;
    private float pitch;
    private class_1297 focusedEntity;
    private boolean thirdPerson;

    /** Follows the entity: eye position (4 blocks behind it in third person), its yaw and pitch. */
    public void method_19321(class_1297 entity, boolean thirdPerson, boolean frontView) {
        this.focusedEntity = entity;
        this.thirdPerson = thirdPerson;
        this.yaw = entity.method_36454() + (frontView ? 180.0F : 0.0F);
        this.pitch = frontView ? -entity.method_36455() : entity.method_36455();
        class_243 eyes = entity.method_33571();
        if (thirdPerson) {
            double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
            class_243 look = new class_243(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
            // Minecraft shortens this 4-block pull-back at blocks in the way; no clipping here.
            eyes = eyes.method_1020(look.method_1021(4.0));
        }
        this.pos = eyes;
    }

    public class_243 method_19326() { return pos; }

    public float method_19330() { return yaw; }

    public float method_19329() { return pitch; }

    public class_1297 method_19331() { return focusedEntity; }

    public boolean method_19333() { return thirdPerson; }
}
