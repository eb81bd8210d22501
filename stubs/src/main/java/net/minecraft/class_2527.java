// Stand-in for Minecraft's TorchBlock (intermediary class_2527): a standing torch with its flame particle type (particles are not drawn).
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2527 extends class_2248 {
    /**
     * Decoded torches get a null particle; the game's codec reads it.
     */
    public static final MapCodec<class_2527> field_46487 = method_54094(s -> new class_2527(null, s));
    private static final class_265 SHAPE = class_2248.method_9541(6.0, 0.0, 6.0, 10.0, 10.0, 10.0);
    protected final class_2400 field_22155;

    public class_2527(class_2400 particle, class_4970.class_2251 settings) {
        super(settings);
        this.field_22155 = particle;
    }

    @Override
    protected MapCodec<? extends class_2527> method_53969() { return field_46487; }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return SHAPE; }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        return direction == class_2350.field_11033 && !this.method_9558(state, world, pos) ? class_2246.field_10124.method_9564() : state;
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        class_2338 below = pos.method_10074();
        // Needs a full top face; the game only needs the centre covered.
        return world.method_8320(below).method_26206(world, below, class_2350.field_11036);
    }
}
