// Stand-in for Minecraft's NbtByte (intermediary class_2481): one byte NBT value.
package net.minecraft;

public final class class_2481 extends class_2514 {
    private final byte value;
    private class_2481(byte value) { this.value = value; }
    /**
     * Makes a new object on each call, whereas Minecraft returns a shared cached instance for each
     * byte value.
     */
    public static class_2481 method_23234(byte value) { return new class_2481(value); }
    public static class_2481 method_23233(boolean value) { return new class_2481((byte) (value ? 1 : 0)); }
    @Override public byte method_10711() { return 1; }
    @Override public Number method_10702() { return value; }
    @Override public String toString() { return value + "b"; }
}
