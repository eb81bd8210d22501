// Stand-in for Minecraft's Blender (intermediary class_6748): the stand-in never blends old and new terrain.
package net.minecraft;

public class class_6748 {
    private static final class_6748 NO_BLENDING = new class_6748();

    private class_6748() {
    }

    public static class_6748 method_39337() {
        return NO_BLENDING;
    }
}
