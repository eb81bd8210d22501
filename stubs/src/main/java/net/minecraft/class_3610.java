// Stand-in for Minecraft's FluidState (intermediary class_3610): a fluid plus property values (level, falling).
package net.minecraft;

import java.util.Map;

public final class class_3610 extends class_2688<class_3611, class_3610> {
    public class_3610(class_3611 fluid, Map<class_2769<?>, Comparable<?>> values) {
        super(fluid, values);
    }

    public class_3611 method_15772() { return field_24739; }

    public boolean method_15769() { return field_24739.method_15794(); }

    public boolean method_15771() { return field_24739.method_15793(this); }

    public int method_15761() { return field_24739.method_15779(this); }

    public class_2680 method_15759() { return field_24739.method_15790(this); }

    public boolean method_39360(class_3611 fluid) { return field_24739 == fluid; }

    public void method_15770(class_1937 world, class_2338 pos) { field_24739.method_15778(world, pos, this); }

    public boolean method_15764(class_1922 world, class_2338 pos, class_3611 fluid, class_2350 direction) {
        return field_24739.method_15777(this, world, pos, fluid, direction);
    }

    public float method_15760() { return field_24739.method_15784(); }
}
