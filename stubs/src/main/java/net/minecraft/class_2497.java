// Stand-in for Minecraft's NbtInt (intermediary class_2497): one int NBT value.
package net.minecraft;

public final class class_2497 extends class_2514 {
    private final int value;
    private class_2497(int value) { this.value = value; }
    /**
     * Always a new object; the game reuses shared ones for -128 to 1024.
     */
    public static class_2497 method_23247(int value) { return new class_2497(value); }
    @Override public byte method_10711() { return 3; }
    @Override public Number method_10702() { return value; }
    @Override public String toString() { return value + ""; }
}
