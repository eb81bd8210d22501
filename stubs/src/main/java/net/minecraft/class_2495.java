// Stand-in for Minecraft's NbtIntArray (intermediary class_2495): an int array NBT value.
package net.minecraft;

import java.util.Arrays;

public final class class_2495 implements class_2520 {
    private int[] value;
    public class_2495(int[] value) { this.value = value; }
    public int[] method_10588() { return value; }
    @Override public byte method_10711() { return 11; }
    @Override public class_2520 method_10707() { return new class_2495(value.clone()); }
    @Override public boolean equals(Object o) { return o instanceof class_2495 a && Arrays.equals(a.value, value); }
    @Override public int hashCode() { return Arrays.hashCode(value); }
    @Override public String toString() { StringBuilder sb = new StringBuilder("[I;"); for (int i = 0; i < value.length; i++) { if (i > 0) sb.append(','); sb.append(value[i]); } return sb.append(']').toString(); }
}
