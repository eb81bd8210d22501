// Stand-in for Minecraft's GameRenderer (intermediary class_757): the named shader programs the mod selects.
package net.minecraft;

public class class_757 {
    private static final class_5944 POSITION = new class_5944("position");
    private static final class_5944 POSITION_TEX = new class_5944("position_tex");

    public static class_5944 method_34539() { return POSITION; }

    public static class_5944 method_34542() { return POSITION_TEX; }
}
