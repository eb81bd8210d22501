// Stand-in for Minecraft's VoxelShapes (intermediary class_259): full cube, empty, cuboid and union as box lists.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_259 {
    private static final class_265 EMPTY = new class_265(List.of());
    private static final class_265 FULL_CUBE = new class_265(List.of(new class_238(0, 0, 0, 1, 1, 1)));

    private class_259() {}

    public static class_265 method_1077() { return FULL_CUBE; }

    public static class_265 method_1073() { return EMPTY; }

    public static class_265 method_1081(double x1, double y1, double z1, double x2, double y2, double z2) {
        if (x1 > x2 || y1 > y2 || z1 > z2) throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
        // The game also gives empty for any side under 1.0E-7.
        if (x1 == x2 || y1 == y2 || z1 == z2) return EMPTY;
        return new class_265(List.of(new class_238(x1, y1, z1, x2, y2, z2)));
    }

    public static class_265 method_1078(class_238 box) {
        return method_1081(box.field_1323, box.field_1322, box.field_1321, box.field_1320, box.field_1325, box.field_1324);
    }

    /**
     * Lists boxes, dropping only exact duplicates; the game merges them, so box lists may differ.
     */
    public static class_265 method_1084(class_265 first, class_265 second) {
        if (first.method_1110()) return second;
        if (second.method_1110()) return first;
        List<class_238> all = new ArrayList<>(first.method_1090());
        for (class_238 b : second.method_1090()) if (!all.contains(b)) all.add(b);
        return new class_265(all);
    }

    public static class_265 method_17786(class_265 first, class_265... others) {
        class_265 s = first;
        for (class_265 o : others) s = method_1084(s, o);
        return s;
    }
}
