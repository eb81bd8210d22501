// Stand-in for Minecraft's AbstractNbtNumber (intermediary class_2514): common base of the numeric NBT types.
package net.minecraft;

public abstract class class_2514 implements class_2520 {
    public abstract Number method_10702();
    public long method_10699() { return method_10702().longValue(); }
    public int method_10701() { return method_10702().intValue(); }
    public short method_10696() { return method_10702().shortValue(); }
    public byte method_10698() { return method_10702().byteValue(); }
    public double method_10697() { return method_10702().doubleValue(); }
    public float method_10700() { return method_10702().floatValue(); }
    @Override public class_2520 method_10707() { return this; }
    /**
     * Uses Number.equals, so NaN equals NaN and 0.0 differs from -0.0, unlike the game's ==.
     */
    @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((class_2514) o).method_10702().equals(method_10702()); }
    @Override public int hashCode() { return method_10702().hashCode(); }
}
