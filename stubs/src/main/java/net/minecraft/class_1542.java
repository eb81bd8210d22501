// Stand-in for Minecraft's ItemEntity (intermediary class_1542): an item stack lying in the world, picked up by players.
package net.minecraft;

public class class_1542 extends class_1297 {
    // The vanilla item entity type (not put in the registry by the stand-in).
    static final class_1299<class_1542> ITEM = class_1299.class_1300.<class_1542>method_5903(class_1542::new, class_1311.field_17715)
            .method_17687(0.25F, 0.25F).method_27299(6).method_27300(20).build();

    private class_1799 stack = class_1799.field_8037;
    private int pickupDelay;
    private int itemAge;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(world, x, y, z, stack, world.field_9229.method_43058() * 0.2 - 0.1, 0.2, world.field_9229.method_43058() * 0.2 - 0.1);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack, double vx, double vy, double vz) {
        this(ITEM, world);
        this.method_5814(x, y, z);
        this.method_18800(vx, vy, vz);
        this.stack = stack;
    }

    /**
     * No tracked data: the stack is a plain field, unlike the game.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    public class_1799 method_6983() {
        return stack;
    }

    public void method_6979(class_1799 stack) {
        this.stack = stack;
    }

    public void method_6988() {
        this.pickupDelay = 10;
    }

    public void method_6982(int pickupDelay) {
        this.pickupDelay = pickupDelay;
    }

    @Override
    protected double method_7490() {
        return 0.04;
    }

    /**
     * Nearby equal stacks never merge here, unlike the game.
     */
    @Override
    public void method_5773() {
        if (stack.method_7960()) {
            method_31472();
            return;
        }
        super.method_5773();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        class_243 v = method_18798();
        if (method_5799()) method_18800(v.field_1352 * 0.99, v.field_1351 + (v.field_1351 < 0.06 ? 5.0E-4 : 0.0), v.field_1350 * 0.99);
        else method_18799(v.method_1031(0.0, -method_56989(), 0.0));
        if (!method_24828() || method_18798().method_37268() > 1.0E-5 || (field_6012 + method_5628()) % 4 == 0) {
            method_5784(class_1313.field_6308, method_18798());
            // Fixed ground friction; the game uses the block's slipperiness.
            float friction = method_24828() ? 0.6F * 0.98F : 0.98F;
            v = method_18798();
            method_18800(v.field_1352 * friction, v.field_1351 * 0.98, v.field_1350 * friction);
            if (method_24828() && method_18798().field_1351 < 0.0) {
                v = method_18798();
                method_18800(v.field_1352, -v.field_1351 * 0.5, v.field_1350);
            }
        }
        if (itemAge != -32768) itemAge++;
        if (!method_37908().field_9236 && itemAge >= 6000) method_31472();
    }

    @Override
    public void method_5694(class_1657 player) {
        if (method_37908().field_9236 || pickupDelay > 0 || stack.method_7960()) return;
        player.method_31548().method_7394(stack);
        if (stack.method_7960()) method_31472();
    }

    /**
     * Any accepted hit removes it at once; the game takes from a health of 5.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source) || method_37908().field_9236) return false;
        method_31472();
        return true;
    }

    /**
     * The stack itself is not saved, unlike the game.
     */
    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("Age", itemAge);
        nbt.method_10569("PickupDelay", pickupDelay);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        itemAge = nbt.method_10550("Age");
        pickupDelay = nbt.method_10550("PickupDelay");
    }
}
