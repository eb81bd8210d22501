// Stand-in for Minecraft's Explosion (intermediary class_1927): place, power and source of an explosion; it breaks the blocks its blast overcomes, hurts and pushes the entities in reach and lights fire where asked.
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

    /** The entity the explosion is credited to: the igniter of primed TNT, else a living source itself. */
    private class_1309 causingEntity() {
        if (entity instanceof class_1541 tnt) return tnt.method_6970();
        return entity instanceof class_1309 living ? living : null;
    }

    /**
     * Goes off. Rays from the centre toward the faces of a cube each start with the power (scattered by 0.7 to 1.3)
     * and lose strength with distance and with the blast resistance of each block they cross; the blocks they reach
     * with strength left are hit. Entities within twice the power are hurt and pushed, the more the nearer (as if
     * nothing stood between). Then hit blocks are destroyed when the source type destroys blocks (with the block's
     * drops when it allows them and its explosion hook), and with fire asked a third of the hit air spots over a
     * full block catch fire.
     */
    void explode() {
        java.util.Set<class_2338> hit = new java.util.LinkedHashSet<>();
        for (int i = 0; i < 16; i++)
            for (int j = 0; j < 16; j++)
                for (int k = 0; k < 16; k++) {
                    if (i != 0 && i != 15 && j != 0 && j != 15 && k != 0 && k != 15) continue;
                    class_243 step = new class_243(i / 7.5 - 1, j / 7.5 - 1, k / 7.5 - 1).method_1029().method_1021(0.3);
                    float strength = power * (0.7F + world.field_9229.method_43057() * 0.6F);
                    for (class_243 at = new class_243(x, y, z); strength > 0; at = at.method_1019(step), strength -= 0.225F) {
                        class_2338 pos = class_2338.method_49638(at);
                        if (world.method_31606(pos.method_10264())) break;
                        class_2680 state = world.method_8320(pos);
                        // Only the block's own resistance counts here; the game also weighs the
                        // fluid at the spot and takes the larger of the two.
                        if (!state.method_26215()) strength -= (state.method_26204().field_23155.resistance + 0.3F) * 0.3F;
                        if (strength > 0) hit.add(pos);
                    }
                }
        double reach = power * 2;
        class_1282 damage = world.method_48963().method_48819(entity, causingEntity());
        for (class_1297 e : world.method_8335(entity, new class_238(x, y, z, x, y, z).method_1014(reach + 1))) {
            double near = 1 - Math.sqrt(e.method_5649(x, y, z)) / reach;
            class_243 away = new class_243(e.method_23317(), e instanceof class_1541 ? e.method_23318() : e.method_23320(), e.method_23321())
                    .method_1020(new class_243(x, y, z));
            if (near < 0 || away.method_1033() == 0) continue;
            e.method_5643(damage, (float) ((near * near + near) / 2 * 7 * reach + 1));
            // The game reduces this push for living entities by their explosion knockback
            // resistance; this stub pushes at full strength.
            e.method_18799(e.method_18798().method_1019(away.method_1029().method_1021(near)));
        }
        if (sourceType == class_1937.class_7867.field_40891) {
            for (class_2338 pos : hit) {
                class_2680 state = world.method_8320(pos);
                if (state.method_26215()) continue;
                if (state.method_26204().method_9533(this)) class_2248.method_9610(state, world, pos, world.method_8321(pos));
                world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                state.method_26204().method_9586(world, pos, this);
            }
        }
        if (createFire) {
            for (class_2338 pos : hit) {
                if (world.field_9229.method_43048(3) == 0 && world.method_8320(pos).method_26215()
                        && world.method_8320(pos.method_10074()).method_26216(world, pos.method_10074()))
                    world.method_8501(pos, class_2246.field_10036.method_9564());
            }
        }
    }
}
