// Stand-in for Minecraft's BufferBuilder (intermediary class_287): a vertex consumer that counts the vertices of one draw and ends as a BuiltBuffer.
package net.minecraft;

public class class_287 implements class_4588 {
    private final class_293.class_5596 drawMode;
    private final class_293 format;
    private int vertices;
    private boolean ended;

    public class_287(class_293.class_5596 drawMode, class_293 format) {
        this.drawMode = drawMode;
        this.format = format;
    }

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        if (ended) throw new IllegalStateException("Not building!");
        vertices++;
        return this;
    }

    /**
     * Other elements are dropped; the game writes each into the vertex.
     */
    @Override public class_4588 method_39415(int argb) { return this; }

    @Override public class_4588 method_22913(float u, float v) { return this; }

    @Override public class_4588 method_22922(int overlay) { return this; }

    @Override public class_4588 method_60803(int light) { return this; }

    @Override public class_4588 method_22914(float x, float y, float z) { return this; }

    /** end(): the collected vertices; an empty buffer is an error, as in the game. */
    public class_9801 method_60800() {
        if (ended) throw new IllegalStateException("Not building!");
        ended = true;
        if (vertices == 0) throw new IllegalStateException("BufferBuilder was empty");
        return new class_9801(drawMode, format, vertices);
    }
}
