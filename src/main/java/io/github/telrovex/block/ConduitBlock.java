/*
 * A base for pipe-like blocks with one boolean connection property for each of six directions.
 * Subclasses decide through connectsTo whether a neighbouring position links up; placement sets
 * all six sides, and each neighbour update recomputes just the side it came from. Outline shapes
 * are built once per state in the constructor, as a central cube joined with an arm for each
 * connected side, and later looked up from a per-instance map.
 */
package io.github.telrovex.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

public abstract class ConduitBlock extends class_2248 {

    // One boolean connection property per direction.
    public static final Map<class_2350, class_2746> PROPS = Map.of(
                class_2350.field_11043, class_2741.field_12489,
                class_2350.field_11035, class_2741.field_12540,
                class_2350.field_11034, class_2741.field_12487,
                class_2350.field_11039, class_2741.field_12527,
                class_2350.field_11036, class_2741.field_12519,
                class_2350.field_11033, class_2741.field_12546);

    /**
     * Central cube 3 units wide, from 6.5 to 9.5 on every axis.
     */
    private static final class_265 CORE = method_9541(6.5, 6.5, 6.5, 9.5, 9.5, 9.5);
    /**
     * Each arm runs from a face of the core to the block edge, e.g. north covers z 0 to 6.5 and
     * south z 9.5 to 16, both with the core's cross-section.
     */
    private static final Map<class_2350, class_265> ARMS = new HashMap<>();

    static {
        ARMS.put(class_2350.field_11043, method_9541(6.5, 6.5, 0, 9.5, 9.5, 6.5));
        ARMS.put(class_2350.field_11035, method_9541(6.5, 6.5, 9.5, 9.5, 9.5, 16));
        ARMS.put(class_2350.field_11039, method_9541(0, 6.5, 6.5, 6.5, 9.5, 9.5));
        ARMS.put(class_2350.field_11034, method_9541(9.5, 6.5, 6.5, 16, 9.5, 9.5));
        ARMS.put(class_2350.field_11033, method_9541(6.5, 0, 6.5, 9.5, 6.5, 9.5));
        ARMS.put(class_2350.field_11036, method_9541(6.5, 9.5, 6.5, 9.5, 16, 9.5));
    }

    /**
     * Filled once in the constructor for every state, so lookups never compute unions at runtime.
     */
    private final Map<class_2680, class_265> shapes = new HashMap<>();

    protected ConduitBlock(class_4970.class_2251 settings) {
        super(settings);
        class_2680 state = method_9564();
        // Default state has every side unconnected.
        for (class_2746 p : PROPS.values()) state = state.method_11657(p, false);
        method_9590(state);
        // With only the six properties this visits 2^6 = 64 states; for example north and up
        // connected gives CORE united with the north and up arms.
        for (class_2680 s : method_9595().method_11662()) {
            class_265 shape = CORE;
            for (Map.Entry<class_2350, class_2746> e : PROPS.entrySet()) {
                if (s.method_11654(e.getValue())) {
                    shape = class_259.method_1084(shape, ARMS.get(e.getKey()));
                }
            }
            shapes.put(s, shape);
        }
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // These six must match the values in PROPS, because the constructor and the placement and
        // update paths read or set every one of them on each state.
        builder.method_11667(class_2741.field_12489, class_2741.field_12540, class_2741.field_12487, class_2741.field_12527, class_2741.field_12519, class_2741.field_12546);
    }

    /**
     * Called with the neighbour's position, never this block's own.
     */
    protected abstract boolean connectsTo(class_1922 world, class_2338 pos);

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        class_2680 state = method_9564();
        for (Map.Entry<class_2350, class_2746> e : PROPS.entrySet()) {
            // Each side is tested at the position one step in that direction from where the block
            // is being placed.
            state = state.method_11657(e.getValue(), connectsTo(ctx.method_8045(), ctx.method_8037().method_10093(e.getKey())));
        }
        return state;
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        // Only the property for the updating side is recomputed; the other five keep their stored
        // values.
        return state.method_11657(PROPS.get(direction), connectsTo(world, neighborPos));
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // A plain map lookup into the table built in the constructor.
        return shapes.get(state);
    }

}
