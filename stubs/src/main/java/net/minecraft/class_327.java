// Stand-in for Minecraft's TextRenderer (intermediary class_327): plain widths of 6 px per character and a 9 px line height; text drawn into the world emits one quad per visible character.
package net.minecraft;

import org.joml.Matrix4f;

public class class_327 {
    public static final int CHAR_WIDTH = 6;
    public static final class_2960 FONT_TEXTURE = class_2960.method_60656("textures/font/ascii.png");
    public final int field_2000 = 9;

    public int method_1727(String text) { return text == null ? 0 : text.length() * CHAR_WIDTH; }

    public int method_27525(class_2561 text) { return method_1727(text.getString()); }

    /** Draws text with a matrix into vertex consumers: one quad per non-space character; returns the x after the text. */
    public int method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vertexConsumers,
                            class_6415 layerType, int backgroundColor, int light) {
        // The layer type and background colour are ignored, and every glyph quad spans the whole
        // font texture rather than its own cell.
        class_4588 consumer = vertexConsumers.getBuffer(class_1921.method_23580(FONT_TEXTURE));
        float cx = x;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ' ') {
                consumer.method_22918(matrix, cx, y, 0).method_39415(color).method_22913(0, 0).method_60803(light);
                consumer.method_22918(matrix, cx, y + 8, 0).method_39415(color).method_22913(0, 1).method_60803(light);
                consumer.method_22918(matrix, cx + CHAR_WIDTH, y + 8, 0).method_39415(color).method_22913(1, 1).method_60803(light);
                consumer.method_22918(matrix, cx + CHAR_WIDTH, y, 0).method_39415(color).method_22913(1, 0).method_60803(light);
            }
            cx += CHAR_WIDTH;
        }
        return (int) cx + (shadow ? 1 : 0);
    }

    /** TextRenderer.TextLayerType: normal, see-through, polygon offset. */
    public enum class_6415 {
        field_33993, field_33994, field_33995
    }
}
