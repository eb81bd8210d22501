// Stand-in for Minecraft's Screen (intermediary class_437): title, size, children (widgets) and drawables; init, render, mouse and key input routed to the children.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public abstract class class_437 implements class_364, class_4068 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;
    private boolean dragging;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() { return field_22785; }

    /** Opened (or resized): size taken, children rebuilt by init, then Fabric's AFTER_INIT listeners. */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_37067();
        method_25426();
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    protected void method_25426() { }

    public void method_25393() { }

    public void method_25432() { }

    public boolean method_25421() { return true; }

    public boolean method_25422() { return true; }

    public void method_25419() { field_22787.method_1507(null); }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_4068 d : new ArrayList<>(drawables)) d.method_25394(context, mouseX, mouseY, delta);
    }

    /** The dimmed background behind the screen. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // A flat translucent fill stands in for Minecraft's blurred or gradient background.
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    // ---- children ----

    protected <T extends class_364 & class_4068> T method_37063(T child) {
        // Minecraft also records the child as selectable for narration; this stub keeps only the
        // children and drawable lists.
        drawables.add(child);
        children.add(child);
        return child;
    }

    protected void method_37066(class_364 child) {
        children.remove(child);
        if (child instanceof class_4068 d) drawables.remove(d);
        if (focused == child) method_25395(null);
    }

    protected void method_37067() {
        children.clear();
        drawables.clear();
        focused = null;
    }

    public List<? extends class_364> method_25396() { return children; }

    /** Fabric's Screens.getButtons: the widgets of this screen; adding one adds a drawable child. */
    public List<class_339> buttonsView() {
        return new java.util.AbstractList<>() {
            private List<class_339> widgets() {
                List<class_339> out = new ArrayList<>();
                for (class_364 c : children) if (c instanceof class_339 w) out.add(w);
                return out;
            }

            @Override public class_339 get(int index) { return widgets().get(index); }

            @Override public int size() { return widgets().size(); }

            @Override public void add(int index, class_339 widget) { method_37063(widget); }

            @Override public class_339 remove(int index) {
                class_339 w = widgets().get(index);
                method_37066(w);
                return w;
            }
        };
    }

    public void method_25395(class_364 element) {
        if (focused != null && focused != element) focused.method_25365(false);
        focused = element;
        if (element != null) element.method_25365(true);
    }

    // ---- input ----

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : new ArrayList<>(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                method_25395(child);
                if (button == 0) dragging = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Minecraft hands the release to the focused element after a left-button drag and
        // otherwise to the hovered child only; this stub offers it to each child in turn.
        dragging = false;
        for (class_364 child : new ArrayList<>(children))
            if (child.method_25406(mouseX, mouseY, button)) return true;
        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return focused != null && dragging && button == 0 && focused.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (class_364 child : new ArrayList<>(children))
            if (child.method_25405(mouseX, mouseY) && child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) return true;
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        // Minecraft's Tab and arrow-key focus navigation is absent here; keys other than Escape go
        // only to the focused child.
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) { return true; }

    @Override
    public void method_25365(boolean focused) { }

    @Override
    public boolean method_25370() { return false; }
}
