// Stand-in for Minecraft's BufferRenderer (intermediary class_286): draws nothing; counts the vertices handed to it.
package net.minecraft;

public final class class_286 {
    private static long drawnVertices;

    private class_286() {
    }

    public static void method_43433(class_9801 buffer) {
        drawnVertices += buffer.vertexCount();
        buffer.close();
    }

    /** Host: vertices drawn through the global program so far. */
    public static long drawnVertices() { return drawnVertices; }
}
