// Stand-in for Minecraft's CropBlock (intermediary class_2302): a crop with AGE 0..7 that grows one stage on a random tick.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2302 extends class_2248 {
    public static final MapCodec<class_2302> field_46322 = method_54094(class_2302::new);
    public static final class_2758 field_10835 = class_2741.field_12556;

    public class_2302(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_10835, 0));
    }

    @Override
    protected MapCodec<? extends class_2302> method_53969() { return field_46322; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_10835);
    }

    @Override
    protected boolean method_9542(class_2680 state) { return state.method_11654(field_10835) < 7; }

    @Override
    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        int age = state.method_11654(field_10835);
        // Grows on every random tick; Minecraft's crops grow only by chance, needing light and
        // moisture.
        if (age < 7) world.method_8652(pos, state.method_11657(field_10835, age + 1), 2);
    }
}
