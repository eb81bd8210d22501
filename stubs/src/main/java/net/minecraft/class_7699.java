// Stand-in for Minecraft's FeatureSet (intermediary class_7699): a set of enabled feature flags, kept as a bit mask.
package net.minecraft;

public final class class_7699 {
    private final long mask;
    public class_7699(long mask) { this.mask = mask; }
    public boolean method_45400(class_7699 other) { return (other.mask & ~mask) == 0; }
    @Override public boolean equals(Object o) { return o instanceof class_7699 f && f.mask == mask; }
    @Override public int hashCode() { return Long.hashCode(mask); }
}
