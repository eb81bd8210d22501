// Stand-in for Minecraft's HandledScreen (intermediary class_465): a screen over a screen handler; background, slots with their items, foreground titles, tooltips and slot clicks.
package net.minecraft;

/**
 * Draws each enabled slot's item with a hover highlight and sends single slot clicks to the
 * handler. Unlike Minecraft's handled screen, render here never draws the mouse-over tooltip.
 * There is also no drag-splitting, double-click collecting or hotbar-key swapping.
 */
public abstract class class_465<T extends class_1703> extends class_437 {
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;
    protected final T field_2797;
    protected final class_2561 field_29347;
    protected int field_25267;
    protected int field_25268;
    protected int field_25269;
    protected int field_25270;
    protected class_1735 field_2787;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_29347 = class_2561.method_43471("container.inventory");
        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        this.field_25270 = this.field_2779 - 94;
    }

    public T method_17577() { return field_2797; }

    @Override
    protected void method_25426() {
        this.field_2776 = (field_22789 - field_2792) / 2;
        this.field_2800 = (field_22790 - field_2779) / 2;
    }

    /** Screen.tick for handled screens: closes when the player can no longer use the handler, then the screen's own tick. */
    @Override
    public final void method_25393() {
        if (field_22787.field_1724 != null && field_22787.field_1724.method_5805()) method_37432();
        else field_22787.field_1724.method_7346();
    }

    protected void method_37432() { }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    /** Background, widgets, then the slots' items, the hovered slot and the foreground, all relative to the GUI corner. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51448().method_22903();
        context.method_51448().method_46416(field_2776, field_2800, 0);
        field_2787 = null;
        for (class_1735 slot : field_2797.field_7761) {
            if (!slot.method_7682()) continue;
            context.method_51427(slot.method_7677(), slot.field_7873, slot.field_7872);
            if (method_2387(slot, mouseX, mouseY)) {
                field_2787 = slot;
                context.method_25294(slot.field_7873, slot.field_7872, slot.field_7873 + 16, slot.field_7872 + 16, 0x80FFFFFF);
            }
        }
        method_2388(context, mouseX, mouseY);
        context.method_51427(field_2797.method_34255(), mouseX - field_2776 - 8, mouseY - field_2800 - 8);
        context.method_51448().method_22909();
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 0x404040, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0x404040, false);
    }

    protected void method_2380(class_332 context, int x, int y) {
        // Draws only the item's name, where Minecraft draws the stack's full tooltip lines.
        if (field_2797.method_34255().method_7960() && field_2787 != null && field_2787.method_7681())
            context.method_51438(field_22793, field_2787.method_7677().method_7909().method_7848(), x, y);
    }

    private boolean method_2387(class_1735 slot, double mouseX, double mouseY) {
        return method_2378(slot.field_7873, slot.field_7872, 16, 16, mouseX, mouseY);
    }

    protected boolean method_2378(int x, int y, int width, int height, double pointX, double pointY) {
        pointX -= field_2776;
        pointY -= field_2800;
        return pointX >= x - 1 && pointX < x + width + 1 && pointY >= y - 1 && pointY < y + height + 1;
    }

    private class_1735 slotAt(double mouseX, double mouseY) {
        for (class_1735 slot : field_2797.field_7761)
            if (slot.method_7682() && method_2387(slot, mouseX, mouseY)) return slot;
        return null;
    }

    protected boolean method_2381(double mouseX, double mouseY, int left, int top, int button) {
        return mouseX < left || mouseY < top || mouseX >= left + field_2792 || mouseY >= top + field_2779;
    }

    /** A click on a slot (or outside the GUI) goes to the handler as the server handles the click packet. */
    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 actionType) {
        if (slot != null) slotId = slot.field_7874;
        field_22787.clickSlot(field_2797, slotId, button, actionType);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button)) return true;
        class_1735 slot = slotAt(mouseX, mouseY);
        if (slot != null) {
            method_2383(slot, slot.field_7874, button, method_25442() ? class_1713.field_7794 : class_1713.field_7790);
            return true;
        }
        if (method_2381(mouseX, mouseY, field_2776, field_2800, button)) {
            method_2383(null, -999, button, class_1713.field_7790);
            return true;
        }
        return false;
    }

    /** Shift held (the host client's key state). */
    public static boolean method_25442() {
        // Checks only the left Shift key (GLFW 340); Minecraft also accepts right Shift.
        return class_310.method_1551().isKeyDown(340);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers)) return true;
        if (field_22787.field_1690.field_1822.boundKey() == class_3675.method_15985(keyCode, scanCode)) {
            method_25419();
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public void method_25419() {
        field_22787.field_1724.method_7346();
        super.method_25419();
    }
}
