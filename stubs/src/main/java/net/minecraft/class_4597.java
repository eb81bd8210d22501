// Stand-in for Minecraft's VertexConsumerProvider (intermediary class_4597): hands out a vertex consumer per render layer.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    // Stand-in for VertexConsumerProvider.Immediate (intermediary class_4597.class_4598): one counting consumer per layer.
    class class_4598 implements class_4597 {
        private final Map<class_1921, Counter> buffers = new LinkedHashMap<>();
        private final Map<class_1921, Integer> drawn = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return buffers.computeIfAbsent(layer, l -> new Counter());
        }

        /** draw(): flushes every layer (the counts move to the drawn totals). */
        public void method_22993() {
            for (class_1921 layer : buffers.keySet().toArray(new class_1921[0])) method_22994(layer);
        }

        /** draw(layer) */
        public void method_22994(class_1921 layer) {
            // Only the count moves; nothing is uploaded or drawn, unlike the game's Immediate.
            Counter c = buffers.remove(layer);
            if (c != null) drawn.merge(layer, c.vertices, Integer::sum);
        }

        /** Vertices emitted into the layer so far (pending plus drawn). */
        public int vertexCount(class_1921 layer) {
            Counter c = buffers.get(layer);
            return (c == null ? 0 : c.vertices) + drawn.getOrDefault(layer, 0);
        }

        /** Vertices emitted into all layers so far. */
        public int vertexCount() {
            int n = 0;
            for (Counter c : buffers.values()) n += c.vertices;
            for (int d : drawn.values()) n += d;
            return n;
        }

        /** Every layer that was asked for, with its vertex count. */
        public Map<class_1921, Integer> counts() {
            Map<class_1921, Integer> out = new LinkedHashMap<>(drawn);
            buffers.forEach((l, c) -> out.merge(l, c.vertices, Integer::sum));
            return Collections.unmodifiableMap(out);
        }

        public void reset() {
            buffers.clear();
            drawn.clear();
        }
    }

    /** A vertex consumer that draws nothing and counts the vertices it is given. */
    final class Counter implements class_4588 {
        private int vertices;

        public int vertices() { return vertices; }

        @Override public class_4588 method_22912(float x, float y, float z) { vertices++; return this; }
        @Override public class_4588 method_39415(int argb) { return this; }
        @Override public class_4588 method_22913(float u, float v) { return this; }
        @Override public class_4588 method_22922(int overlay) { return this; }
        @Override public class_4588 method_60803(int light) { return this; }
        @Override public class_4588 method_22914(float x, float y, float z) { return this; }
    }
}
