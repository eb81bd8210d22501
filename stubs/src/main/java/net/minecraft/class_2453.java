// Stand-in for Minecraft's RedstoneLampBlock (intermediary class_2453): its LIT property.
package net.minecraft;

public final class class_2453 {
    public static final class_2746 field_11413 = class_2741.field_12548;

    private class_2453() {
    }
}
