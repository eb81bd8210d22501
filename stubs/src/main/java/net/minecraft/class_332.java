// Stand-in for Minecraft's DrawContext (intermediary class_332): records every text, texture, fill, item, tooltip and entity drawn (at screen positions after the matrix translation) in a list.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.joml.Vector3f;

/**
 * Records each draw call as a Drawn entry at its matrix-transformed position instead of rendering,
 * unlike the game's DrawContext, which emits geometry.
 */
public class class_332 {
    /** One recorded draw call. kind: "text", "texture", "fill", "item", "tooltip", "entity". */
    public record Drawn(String kind, int x, int y, int width, int height, int color, String text, class_2960 texture, class_1799 stack) {
    }

    private final class_310 client;
    private final class_4587 matrices = new class_4587();
    private final class_4597.class_4598 vertexConsumers;
    private final int width;
    private final int height;
    private final List<Drawn> drawn = new ArrayList<>();
    private final float[] shaderColor = {1, 1, 1, 1};

    public class_332(class_310 client, class_4597.class_4598 vertexConsumers, int width, int height) {
        this.client = client;
        this.vertexConsumers = vertexConsumers;
        this.width = width;
        this.height = height;
    }

    /** Everything drawn so far, oldest first. */
    public List<Drawn> drawn() { return Collections.unmodifiableList(drawn); }

    /** The strings of every text and tooltip drawn, oldest first. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (Drawn d : drawn) if (d.text() != null && !d.kind().equals("entity")) out.add(d.text());
        return out;
    }

    public void clear() { drawn.clear(); }

    public int method_51421() { return width; }

    public int method_51443() { return height; }

    public class_4587 method_51448() { return matrices; }

    /**
     * Only stores the colour for shaderColor() to return; nothing drawn afterwards is tinted,
     * whereas the game applies it to later draws.
     */
    public void method_51422(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public float[] shaderColor() { return shaderColor.clone(); }

    private void record(String kind, int x, int y, int w, int h, int color, String text, class_2960 texture, class_1799 stack) {
        // Only x and y go through the matrix, so under a scaling matrix the recorded width and
        // height stay unscaled.
        Vector3f p = matrices.method_23760().method_23761().transformPosition(x, y, 0, new Vector3f());
        drawn.add(new Drawn(kind, Math.round(p.x), Math.round(p.y), w, h, color, text, texture, stack));
    }

    // ---- fills ----

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        int minX = Math.min(x1, x2), minY = Math.min(y1, y2);
        record("fill", minX, minY, Math.abs(x2 - x1), Math.abs(y2 - y1), color, null, null, null);
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    // ---- textures ----

    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
        record("texture", x, y, width, height, -1, null, texture, null);
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        record("texture", x, y, width, height, -1, null, texture, null);
    }

    // ---- text (returns the x after the text, as the game does) ----

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        // as the game's text renderer: a colour in the text's style wins over the given colour (alpha kept)
        Integer styled = text.method_10866() == null ? null : text.method_10866().color();
        if (styled != null) color = color & 0xFF000000 | styled;
        return method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        int w = textRenderer.method_1727(text);
        record("text", x, y, w, textRenderer.field_2000, color, text, null, null);
        return x + w + (shadow ? 1 : 0);
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        return method_51439(textRenderer, text, x, y, color, true);
    }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        return method_51433(textRenderer, text, x, y, color, true);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_51439(textRenderer, text, centerX - textRenderer.method_27525(text) / 2, y, color, true);
    }

    // ---- items, tooltips, entities ----

    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        record("item", x, y, 16, 16, -1, null, null, stack);
    }

    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
        method_51434(textRenderer, List.of(text), x, y);
    }

    /**
     * Lines sit at a fixed offset, 12 right, 12 up and 10 apart, with no clamping to the screen,
     * unlike the game, which keeps tooltips on screen.
     */
    public void method_51434(class_327 textRenderer, List<class_2561> lines, int x, int y) {
        int w = 0;
        for (class_2561 line : lines) w = Math.max(w, textRenderer.method_27525(line));
        int ty = y - 12;
        for (class_2561 line : lines) {
            record("tooltip", x + 12, ty, w, textRenderer.field_2000, -1, line.getString(), null, null);
            ty += 10;
        }
    }

    /** Host: an entity drawn into a GUI box (InventoryScreen.drawEntity). */
    public void entity(class_1309 entity, int x1, int y1, int x2, int y2) {
        record("entity", x1, y1, x2 - x1, y2 - y1, -1, entity.method_5477().getString(), null, null);
    }

    /** Ends the frame's GUI drawing: flushes the vertex consumers. */
    public void method_51452() {
        vertexConsumers.method_22993();
    }
}
