// Stand-in for Minecraft's TntEntity (intermediary class_1541): primed TNT that falls and explodes when its fuse runs out.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1541 extends class_1297 {
    // The vanilla TNT entity type (not put in the registry by the stand-in).
    static final class_1299<class_1541> TNT = class_1299.class_1300.<class_1541>method_5903(class_1541::new, class_1311.field_17715)
            .method_19947().method_17687(0.98F, 0.98F).method_55687(0.15F).method_27299(10).method_27300(10).build();

    /**
     * The fuse is a plain field here, not synced tracker data as in Minecraft.
     */
    private int fuse = 80;
    @Nullable private class_1309 causingEntity;

    public class_1541(class_1299<? extends class_1541> type, class_1937 world) {
        super(type, world);
    }

    public class_1541(class_1937 world, double x, double y, double z, @Nullable class_1309 igniter) {
        this(TNT, world);
        this.method_5814(x, y, z);
        double angle = world.field_9229.method_43058() * (Math.PI * 2);
        this.method_18800(-Math.sin(angle) * 0.02, 0.2, -Math.cos(angle) * 0.02);
        this.causingEntity = igniter;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Nullable
    public class_1309 method_6970() {
        return causingEntity;
    }

    public void method_6967(int fuse) {
        this.fuse = fuse;
    }

    @Override
    protected double method_7490() {
        return 0.04;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        method_18799(method_18798().method_1031(0.0, -method_56989(), 0.0));
        method_5784(class_1313.field_6308, method_18798());
        class_243 v = method_18798().method_1021(0.98);
        if (method_24828()) v = v.method_18805(0.7, -0.5, 0.7);
        method_18799(v);
        if (--fuse <= 0) {
            method_31472();
            if (!method_37908().field_9236) {
                method_37908().method_8537(this, method_23317(), method_23323(0.0625), method_23321(), 4.0F, false, class_1937.class_7867.field_40891);
            }
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        // Only the fuse is saved, whereas Minecraft also stores the TNT's block state.
        nbt.method_10569("fuse", fuse);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        fuse = nbt.method_10550("fuse");
    }
}
