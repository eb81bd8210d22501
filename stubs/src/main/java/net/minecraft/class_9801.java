// Stand-in for Minecraft's BuiltBuffer (intermediary class_9801): the vertices a BufferBuilder collected (kept as a count) with its draw mode and format.
package net.minecraft;

public final class class_9801 {
    private final class_293.class_5596 drawMode;
    private final class_293 format;
    private final int vertexCount;

    public class_9801(class_293.class_5596 drawMode, class_293 format, int vertexCount) {
        this.drawMode = drawMode;
        this.format = format;
        this.vertexCount = vertexCount;
    }

    public class_293.class_5596 drawMode() { return drawMode; }

    public class_293 format() { return format; }

    public int vertexCount() { return vertexCount; }

    /**
     * Frees nothing, unlike Minecraft, which releases vertex memory.
     */
    public void close() { }
}
