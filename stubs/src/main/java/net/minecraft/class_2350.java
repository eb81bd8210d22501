// Stand-in for Minecraft's Direction (intermediary class_2350): the six block faces with offsets and rotations.
package net.minecraft;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public enum class_2350 {
    field_11033(0, 1, -1, "down", class_2352.field_11060, class_2351.field_11052, 0, -1, 0),
    field_11036(1, 0, -1, "up", class_2352.field_11056, class_2351.field_11052, 0, 1, 0),
    field_11043(2, 3, 2, "north", class_2352.field_11060, class_2351.field_11051, 0, 0, -1),
    field_11035(3, 2, 0, "south", class_2352.field_11056, class_2351.field_11051, 0, 0, 1),
    field_11039(4, 5, 1, "west", class_2352.field_11060, class_2351.field_11048, -1, 0, 0),
    field_11034(5, 4, 3, "east", class_2352.field_11056, class_2351.field_11048, 1, 0, 0);

    private final int id, oppositeId, horizontal;
    private final String name;
    private final class_2352 axisDirection;
    private final class_2351 axis;
    private final int dx, dy, dz;

    class_2350(int id, int oppositeId, int horizontal, String name, class_2352 ad, class_2351 axis, int dx, int dy, int dz) {
        this.id = id; this.oppositeId = oppositeId; this.horizontal = horizontal; this.name = name;
        this.axisDirection = ad; this.axis = axis; this.dx = dx; this.dy = dy; this.dz = dz;
    }

    private static final class_2350[] HORIZONTAL = {field_11035, field_11039, field_11043, field_11034};

    public int method_10146() { return id; }
    public int method_10161() { return horizontal; }
    public String method_10151() { return name; }
    public String method_15434() { return name; }
    public class_2351 method_10166() { return axis; }
    public class_2352 method_10171() { return axisDirection; }
    public int method_10148() { return dx; }
    public int method_10164() { return dy; }
    public int method_10165() { return dz; }
    public class_2382 method_10163() { return new class_2382(dx, dy, dz); }
    public class_2350 method_10153() { return values()[oppositeId]; }

    public class_2350 method_10170() {
        return switch (this) {
            case field_11043 -> field_11034; case field_11034 -> field_11035;
            case field_11035 -> field_11039; case field_11039 -> field_11043;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }
    public class_2350 method_10160() {
        return switch (this) {
            case field_11043 -> field_11039; case field_11039 -> field_11035;
            case field_11035 -> field_11034; case field_11034 -> field_11043;
            default -> throw new IllegalStateException("Unable to get CCW facing of " + this);
        };
    }
    public float method_10144() { return (float) ((horizontal & 3) * 90); }

    public static class_2350 method_10143(int id) { return values()[Math.floorMod(id, 6)]; }
    public static class_2350 method_10139(int h) { return HORIZONTAL[Math.floorMod(h, 4)]; }
    public static class_2350 method_10150(double yaw) { return method_10139((int) Math.floor(yaw / 90.0 + 0.5) & 3); }
    public static class_2350 method_10168(String name) {
        for (class_2350 d : values()) if (d.name.equals(name)) return d;
        return null;
    }
    public static class_2350 method_10156(class_2351 axis, class_2352 ad) {
        for (class_2350 d : values()) if (d.axis == axis && d.axisDirection == ad) return d;
        throw new IllegalArgumentException("No such direction: " + axis + " " + ad);
    }
    public static class_2350 method_10147(int x, int y, int z) {
        for (class_2350 d : values()) if (d.dx == x && d.dy == y && d.dz == z) return d;
        return null;
    }
    public static class_2350 method_10142(double x, double y, double z) {
        // Because the best score starts at -Double.MAX_VALUE, a zero vector (every dot product 0)
        // returns the first face, field_11033 ("down"). Minecraft starts its best score at
        // Float.MIN_VALUE, a small positive number, and works in float, so a zero vector there
        // keeps the initial "north" face.
        class_2350 best = field_11043; double bestDot = -Double.MAX_VALUE;
        for (class_2350 d : values()) {
            double dot = x * d.dx + y * d.dy + z * d.dz;
            if (dot > bestDot) { bestDot = dot; best = d; }
        }
        return best;
    }
    public static class_2350 method_10162(class_5819 random) { return values()[random.method_43048(6)]; }

    @Override public String toString() { return name; }

    public enum class_2351 implements Predicate<class_2350> {
        field_11048("x"), field_11052("y"), field_11051("z");
        private final String name;
        class_2351(String name) { this.name = name; }
        public boolean method_10179() { return this != field_11052; }
        public boolean method_10178() { return this == field_11052; }
        public String method_10176() { return name; }
        public int method_10173(int x, int y, int z) { return this == field_11048 ? x : this == field_11052 ? y : z; }
        public double method_10172(double x, double y, double z) { return this == field_11048 ? x : this == field_11052 ? y : z; }
        @Override public boolean test(class_2350 d) { return d != null && d.method_10166() == this; }
        @Override public String toString() { return name; }
    }

    public enum class_2352 {
        field_11056(1), field_11060(-1);
        private final int offset;
        class_2352(int offset) { this.offset = offset; }
        public int method_10181() { return offset; }
        public class_2352 method_26424() { return this == field_11056 ? field_11060 : field_11056; }
    }

    public enum class_2353 implements Iterable<class_2350>, Predicate<class_2350> {
        field_11062, field_11064;
        private List<class_2350> faces() {
            return this == field_11062 ? List.of(field_11043, field_11034, field_11035, field_11039) : List.of(field_11036, field_11033);
        }
        @Override public Iterator<class_2350> iterator() { return faces().iterator(); }
        @Override public boolean test(class_2350 d) { return d != null && faces().contains(d); }
        public class_2350 method_10183(class_5819 random) { List<class_2350> f = faces(); return f.get(random.method_43048(f.size())); }
    }
}
