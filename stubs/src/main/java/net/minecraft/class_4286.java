// Stand-in for Minecraft's CheckboxWidget (intermediary class_4286): a box with a label that toggles when pressed and reports the change.
package net.minecraft;

public class class_4286 extends class_4264 {
    private static final int BOX_SIZE = 17;
    private boolean checked;
    private final class_8930 callback;

    class_4286(int x, int y, int width, class_2561 message, boolean checked, class_8930 callback) {
        super(x, y, width, BOX_SIZE, message);
        this.checked = checked;
        this.callback = callback;
    }

    /** builder */
    public static class_8931 method_54787(class_2561 message, class_327 textRenderer) {
        return new class_8931(message, textRenderer);
    }

    @Override
    public void method_25306() {
        checked = !checked;
        callback.onValueChange(this, checked);
    }

    /** The box (filled when checked) and its label. */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        // Flat rectangles stand in for Minecraft's checkbox sprites; only hover and the checked
        // state change what is filled.
        context.method_25294(x, y, x + BOX_SIZE, y + BOX_SIZE, field_22762 ? 0xFF8080A0 : 0xFF6F6F6F);
        if (checked) context.method_25294(x + 4, y + 4, x + BOX_SIZE - 4, y + BOX_SIZE - 4, 0xFFFFFFFF);
        class_327 tr = class_310.method_1551().field_1772;
        context.method_27535(tr, method_25369(), x + BOX_SIZE + 4, y + (BOX_SIZE - 8) / 2, 0xE0E0E0);
    }

    // Stand-in for CheckboxWidget.Callback (intermediary class_4286.class_8930).
    @FunctionalInterface
    public interface class_8930 {
        void onValueChange(class_4286 checkbox, boolean checked);
    }

    // Stand-in for CheckboxWidget.Builder (intermediary class_4286.class_8931).
    public static class class_8931 {
        /**
         * Unlike Minecraft's builder, this one has no option binding or tooltip setter, so the
         * callback, which does nothing by default as in Minecraft, is the only way to hear of
         * changes.
         */
        private final class_2561 message;
        private final class_327 textRenderer;
        private int x;
        private int y;
        private boolean checked;
        private class_8930 callback = (box, on) -> { };

        class_8931(class_2561 message, class_327 textRenderer) {
            this.message = message;
            this.textRenderer = textRenderer;
        }

        /** pos */
        public class_8931 method_54789(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        /** checked */
        public class_8931 method_54794(boolean checked) {
            this.checked = checked;
            return this;
        }

        /** callback */
        public class_8931 method_54791(class_8930 callback) {
            this.callback = callback;
            return this;
        }

        /** build: wide enough for the box, a gap and the label */
        public class_4286 method_54788() {
            int width = BOX_SIZE + 4 + textRenderer.method_27525(message);
            return new class_4286(x, y, width, message, checked, callback);
        }
    }
}
