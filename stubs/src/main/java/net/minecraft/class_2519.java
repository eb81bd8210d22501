// Stand-in for Minecraft's NbtString (intermediary class_2519): one string NBT value.
package net.minecraft;

public final class class_2519 implements class_2520 {
    private final String value;
    private class_2519(String value) { this.value = java.util.Objects.requireNonNull(value); }
    public static class_2519 method_23256(String value) { return new class_2519(value); }
    @Override public byte method_10711() { return 8; }
    @Override public class_2520 method_10707() { return this; }
    @Override public String method_10714() { return value; }
    @Override public boolean equals(Object o) { return o instanceof class_2519 s && s.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    /**
     * Always double-quotes; the game may single-quote text that holds double quotes.
     */
    @Override public String toString() { return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }
}
