// Stand-in for Minecraft's FarmlandBlock (intermediary class_2344): 15/16-high soil with MOISTURE.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2344 extends class_2248 {
    public static final MapCodec<class_2344> field_46340 = method_54094(class_2344::new);
    public static final class_2758 field_10981 = class_2741.field_12510;
    private static final class_265 SHAPE = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 15.0, 16.0);

    public class_2344(class_4970.class_2251 settings) {
        super(settings);
        // MOISTURE stays as set here: no random tick hydrates or dries it, unlike Minecraft's
        // farmland.
        method_9590(method_9564().method_11657(field_10981, 0));
    }

    @Override
    protected MapCodec<? extends class_2344> method_53969() { return field_46340; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_10981);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return SHAPE; }
}
