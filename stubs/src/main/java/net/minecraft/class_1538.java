// Stand-in for Minecraft's LightningEntity (intermediary class_1538): strikes the entities around it once, then fades.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1538 extends class_1297 {
    private int ambientTick = 2;
    private final Set<class_1297> struck = new HashSet<>();

    public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908() instanceof class_3218 world) {
            class_238 area = new class_238(method_23317() - 3.0, method_23318() - 3.0, method_23321() - 3.0,
                    method_23317() + 3.0, method_23318() + 9.0, method_23321() + 3.0);
            // Each entity is struck only once and no fire is lit, whereas Minecraft strikes the
            // box's entities on every tick it lasts.
            for (class_1297 e : world.method_8333(this, area, class_1297::method_5805)) {
                if (struck.add(e)) e.method_5800(world, this);
            }
        }
        if (--ambientTick < 0) method_31472();
    }

    @Override
    protected void method_5652(class_2487 nbt) {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }
}
