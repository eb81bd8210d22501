// Stand-in for LWJGL's GLFW bindings: only the key code constants the mod and the game options use (values as GLFW defines them).
package org.lwjgl.glfw;

public final class GLFW {
    public static final int GLFW_KEY_SPACE = 32;
    public static final int GLFW_KEY_A = 65;
    public static final int GLFW_KEY_D = 68;
    public static final int GLFW_KEY_E = 69;
    public static final int GLFW_KEY_F = 70;
    public static final int GLFW_KEY_K = 75;
    public static final int GLFW_KEY_M = 77;
    public static final int GLFW_KEY_S = 83;
    public static final int GLFW_KEY_W = 87;
    public static final int GLFW_KEY_LEFT_SHIFT = 340;

    private GLFW() {
    }
}
