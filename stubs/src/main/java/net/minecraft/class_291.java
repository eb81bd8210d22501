// Stand-in for Minecraft's VertexBuffer (intermediary class_291): keeps the uploaded buffer's vertex count; binding and drawing keep state only.
package net.minecraft;

import org.joml.Matrix4f;

public class class_291 implements AutoCloseable {
    private static class_291 bound;
    private final class_8555 usage;
    private int vertexCount;
    private int draws;

    public class_291(class_8555 usage) {
        this.usage = usage;
    }

    public void method_1353() { bound = this; }

    public static void method_1354() { bound = null; }

    public void method_1352(class_9801 buffer) {
        if (bound != this) throw new IllegalStateException("VertexBuffer is not bound");
        vertexCount = buffer.vertexCount();
        buffer.close();
    }

    public void method_34427(Matrix4f viewMatrix, Matrix4f projectionMatrix, class_5944 program) {
        if (bound != this) throw new IllegalStateException("VertexBuffer is not bound");
        draws++;
    }

    public int vertexCount() { return vertexCount; }

    public int draws() { return draws; }

    /**
     * Only the vertex count is cleared, while the game's VertexBuffer deletes its GL buffers on
     * close.
     */
    @Override
    public void close() { vertexCount = 0; }

    public enum class_8555 {
        field_44793
    }
}
