// Stand-in for Minecraft's TextFieldWidget (intermediary class_342): editable text with a cursor, a length limit, a filter and a change listener.
package net.minecraft;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Edits one text with no selection: the shift flag is ignored, and there is no select-all, copy,
 * cut, paste or word-wise cursor movement, unlike the game's text field.
 */
public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private int cursor;
    private boolean editable = true;
    private int editableColor = 0xE0E0E0;
    private Predicate<String> textPredicate = Objects::nonNull;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
        this.textRenderer = textRenderer;
    }

    public String method_1882() { return text; }

    /** Replaces the whole text (cut to the limit) when the filter accepts it; the cursor goes to the end. */
    public void method_1852(String text) {
        if (!textPredicate.test(text)) return;
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        this.cursor = this.text.length();
        onChanged();
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
            cursor = Math.min(cursor, text.length());
            onChanged();
        }
    }

    public int method_1881() { return cursor; }

    public void method_1883(int cursor, boolean shiftKeyPressed) {
        this.cursor = Math.max(0, Math.min(text.length(), cursor));
    }

    public void method_1890(Predicate<String> textPredicate) { this.textPredicate = textPredicate; }

    public void method_1863(Consumer<String> changedListener) { this.changedListener = changedListener; }

    public void method_1868(int color) { this.editableColor = color; }

    public int editableColor() { return editableColor; }

    /** Inserts at the cursor, keeping to the length limit and the filter. */
    public void method_1867(String insert) {
        StringBuilder clean = new StringBuilder();
        for (char c : insert.toCharArray()) if (c >= ' ' && c != 127 && c != '§') clean.append(c);
        int room = maxLength - text.length();
        String add = clean.length() > room ? clean.substring(0, Math.max(0, room)) : clean.toString();
        String next = text.substring(0, cursor) + add + text.substring(cursor);
        if (!textPredicate.test(next)) return;
        text = next;
        cursor += add.length();
        onChanged();
    }

    /** Deletes characters left (negative) or right (positive) of the cursor. */
    public void method_1878(int offset) {
        int from = Math.max(0, Math.min(cursor, cursor + offset));
        int to = Math.min(text.length(), Math.max(cursor, cursor + offset));
        if (from == to) return;
        String next = text.substring(0, from) + text.substring(to);
        if (!textPredicate.test(next)) return;
        text = next;
        cursor = from;
        onChanged();
    }

    private void onChanged() {
        if (changedListener != null) changedListener.accept(text);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Returns true for any character while focused and editable, even one the insert filters
        // out; the game returns false for characters it does not accept.
        if (!method_25370() || !editable || !field_22764) return false;
        method_1867(Character.toString(chr));
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!method_25370() || !field_22764) return false;
        switch (keyCode) {
            case 259 -> { if (editable) method_1878(-1); return true; }
            case 261 -> { if (editable) method_1878(1); return true; }
            case 262 -> { method_1883(cursor + 1, false); return true; }
            case 263 -> { method_1883(cursor - 1, false); return true; }
            case 268 -> { method_1883(0, false); return true; }
            case 269 -> { method_1883(text.length(), false); return true; }
            default -> { return false; }
        }
    }

    /** A click inside focuses the field and puts the cursor under the mouse (6 px per character). */
    @Override
    public void method_25348(double mouseX, double mouseY) {
        method_25365(true);
        // The cursor comes from a fixed 6 px per character after a 4 px inset, not from the font's
        // measured widths as in the game.
        method_1883((int) ((mouseX - method_46426() - 4) / 6), false);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        context.method_25294(x - 1, y - 1, x + field_22758 + 1, y + field_22759 + 1, method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x, y, x + field_22758, y + field_22759, 0xFF000000);
        context.method_25303(textRenderer, text, x + 4, y + (field_22759 - 8) / 2, editable ? editableColor : 0x707070);
    }
}
