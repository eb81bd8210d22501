// Stand-in for Minecraft's NbtLong (intermediary class_2503): one long NBT value.
package net.minecraft;

public final class class_2503 extends class_2514 {
    private final long value;
    private class_2503(long value) { this.value = value; }
    /**
     * Always a new object; the game reuses shared ones for -128 to 1024.
     */
    public static class_2503 method_23251(long value) { return new class_2503(value); }
    @Override public byte method_10711() { return 4; }
    @Override public Number method_10702() { return value; }
    @Override public String toString() { return value + "L"; }
}
