// Stand-in for Minecraft's Style (intermediary class_2583): text colour and formatting flags, kept as data.
package net.minecraft;

import java.util.EnumSet;
import java.util.Set;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, EnumSet.noneOf(class_124.class));

    private final Integer color;
    /**
     * Only set flags; the game can also hold an explicit false overriding a parent.
     */
    private final Set<class_124> flags;

    private class_2583(Integer color, Set<class_124> flags) { this.color = color; this.flags = flags; }

    public Integer color() { return color; }
    public boolean method_10984() { return flags.contains(class_124.field_1067); }
    public boolean method_10966() { return flags.contains(class_124.field_1056); }
    public boolean method_10965() { return flags.contains(class_124.field_1073); }
    public boolean method_10986() { return flags.contains(class_124.field_1055); }
    public boolean method_10987() { return flags.contains(class_124.field_1051); }
    public boolean method_10967() { return color == null && flags.isEmpty(); }

    public class_2583 method_27707(class_124 f) {
        if (f == class_124.field_1070) return field_24360;
        if (f.method_543()) return new class_2583(f.method_532(), flags);
        Set<class_124> s = flags.isEmpty() ? EnumSet.noneOf(class_124.class) : EnumSet.copyOf(flags);
        s.add(f);
        return new class_2583(color, s);
    }
    public class_2583 method_36139(int rgb) { return new class_2583(rgb, flags); }
    /**
     * A non-colour formatting changes nothing here; the game clears the colour.
     */
    public class_2583 method_10977(class_124 f) { return f.method_543() ? new class_2583(f.method_532(), flags) : this; }

    @Override public boolean equals(Object o) { return o instanceof class_2583 s && java.util.Objects.equals(s.color, color) && s.flags.equals(flags); }
    @Override public int hashCode() { return java.util.Objects.hash(color, flags); }
}
