// Stand-in for Minecraft's WallBlock (intermediary class_2544): a wall post (side connections are not computed).
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2544 extends class_2248 {
    public static final MapCodec<class_2544> field_46496 = method_54094(class_2544::new);
    private static final class_265 POST = class_2248.method_9541(4.0, 0.0, 4.0, 12.0, 16.0, 12.0);
    private static final class_265 COLLISION = class_2248.method_9541(4.0, 0.0, 4.0, 12.0, 24.0, 12.0);

    public class_2544(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2544> method_53969() { return field_46496; }

    /**
     * Always the post, even where the game's wall would show only side arms.
     */
    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return POST; }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return COLLISION; }
}
