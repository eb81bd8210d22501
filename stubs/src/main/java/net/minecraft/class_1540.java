// Stand-in for Minecraft's FallingBlockEntity (intermediary class_1540): a falling block state that places itself on landing.
package net.minecraft;

public class class_1540 extends class_1297 {
    // The vanilla falling block type (not put in the registry by the stand-in).
    static final class_1299<class_1540> FALLING_BLOCK = class_1299.class_1300.<class_1540>method_5903(class_1540::new, class_1311.field_17715)
            .method_17687(0.98F, 0.98F).method_27299(10).method_27300(20).build();

    private class_2680 state;
    private int timeFalling;

    public class_1540(class_1299<? extends class_1540> type, class_1937 world) {
        super(type, world);
    }

    // Turns the block at pos into a falling entity: the block is replaced by its fluid (or air) and the entity spawned.
    public static class_1540 method_40005(class_1937 world, class_2338 pos, class_2680 state) {
        class_1540 e = new class_1540(FALLING_BLOCK, world);
        e.state = state;
        e.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        world.method_8652(pos, state.method_26227().method_15759(), 3);
        world.method_8649(e);
        return e;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected double method_7490() {
        return 0.04;
    }

    @Override
    public void method_5773() {
        if (state == null || state.method_26215()) {
            method_31472();
            return;
        }
        super.method_5773();
        timeFalling++;
        method_18799(method_18798().method_1031(0.0, -method_56989(), 0.0));
        method_5784(class_1313.field_6308, method_18798());
        method_18799(method_18798().method_1021(0.98));
        class_1937 world = method_37908();
        if (world.field_9236) return;
        class_2338 pos = method_24515();
        if (method_24828()) {
            method_31472();
            class_2680 there = world.method_8320(pos);
            // Minecraft checks replaceability and placement rules; here the block goes only into
            // air or fluid, otherwise it drops as an item.
            if (there.method_26215() || !there.method_26227().method_15769()) world.method_8652(pos, state, 3);
            else method_5775(new class_1799(state.method_26204()));
        } else if (timeFalling > 600 || pos.method_10264() < world.method_31607()) {
            method_31472();
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("Time", timeFalling);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        timeFalling = nbt.method_10550("Time");
    }
}
