// Stand-in for Minecraft's SlabBlock (intermediary class_2482): TYPE bottom/top/double with half or full shapes.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2482 extends class_2248 {
    public static final MapCodec<class_2482> field_46446 = method_54094(class_2482::new);
    public static final class_2754<class_2771> field_11501 = class_2741.field_12485;
    private static final class_265 BOTTOM = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 8.0, 16.0);
    private static final class_265 TOP = class_2248.method_9541(0.0, 8.0, 0.0, 16.0, 16.0, 16.0);

    public class_2482(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_11501, class_2771.field_12681));
    }

    @Override
    protected MapCodec<? extends class_2482> method_53969() { return field_46446; }

    /**
     * Only TYPE is registered; Minecraft's slab also has a WATERLOGGED property.
     */
    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11501);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return switch (state.method_11654(field_11501)) {
            case field_12682 -> class_259.method_1077();
            case field_12679 -> TOP;
            case field_12681 -> BOTTOM;
        };
    }
}
