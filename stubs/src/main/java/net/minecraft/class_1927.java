// Stand-in for Minecraft's Explosion (intermediary class_1927): place, power and source of an explosion; it breaks nothing.
package net.minecraft;

public class class_1927 {
    private final class_1937 world;
    private final class_1297 entity;
    private final double x, y, z;
    private final float power;
    private final boolean createFire;
    private final class_1937.class_7867 sourceType;

    public class_1927(class_1937 world, class_1297 entity, double x, double y, double z, float power, boolean createFire, class_1937.class_7867 sourceType) {
        this.world = world;
        this.entity = entity;
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
        this.createFire = createFire;
        this.sourceType = sourceType;
    }

    public class_1297 method_8347() { return entity; }

    public float method_55109() { return power; }

    public class_243 method_55108() { return new class_243(x, y, z); }

    public class_1937.class_7867 sourceType() { return sourceType; }
}
