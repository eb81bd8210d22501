// Stand-in for Minecraft's PistonBlock (intermediary class_2665): FACING and EXTENDED; pushing blocks is not simulated.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2665 extends class_2248 {
    public static final MapCodec<class_2665> field_46408 = method_54094(s -> new class_2665(s));
    public static final class_2753 field_10927 = class_2741.field_12525;
    public static final class_2746 field_12191 = class_2741.field_12552;
    /**
     * The game's piston constructor also takes a sticky flag; this stub has none.
     */
    public class_2665(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_10927, class_2350.field_11043).method_11657(field_12191, false));
    }

    @Override
    protected MapCodec<? extends class_2665> method_53969() { return field_46408; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_10927, field_12191);
    }
}
