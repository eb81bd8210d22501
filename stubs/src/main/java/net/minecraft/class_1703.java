// Stand-in for Minecraft's ScreenHandler (intermediary class_1703): slots, properties, cursor stack, slot clicks and item merging.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

/**
 * Holds slots, tracked properties and the cursor stack, and runs slot clicks itself without
 * sending any packets. method_7623 only takes a snapshot, and syncFrom copies differing state from
 * one handler to another. Every click handled by method_7593 ends with a snapshot.
 */
public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    public final int field_7763;
    @Nullable
    private final class_3917<?> type;
    private final List<class_3913> properties = new ArrayList<>();
    private final List<class_1799> trackedStacks = new ArrayList<>();
    private final List<Integer> trackedProperties = new ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;

    protected class_1703(@Nullable class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> method_17358() {
        if (type == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return type;
    }

    protected static void method_17359(class_1263 inventory, int expectedSize) {
        if (inventory.method_5439() < expectedSize) {
            throw new IllegalArgumentException("Container size " + inventory.method_5439() + " is smaller than expected " + expectedSize);
        }
    }

    protected static boolean method_17695(class_3914 context, class_1657 player, class_2248 block) {
        return context.method_17396((world, pos) -> world.method_8320(pos).method_27852(block)
                && player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0, true);
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        trackedStacks.add(class_1799.field_8037);
        return slot;
    }

    protected void method_17360(class_3913 delegate) {
        properties.add(delegate);
        for (int i = 0; i < delegate.method_17389(); i++) trackedProperties.add(0);
    }

    public class_1735 method_7611(int index) { return field_7761.get(index); }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    public void method_7609(class_1263 inventory) {
        method_7623();
    }

    /** Takes a snapshot of every slot and property (what a real server would send to the client). */
    public void method_7623() {
        for (int i = 0; i < field_7761.size(); i++) {
            trackedStacks.set(i, field_7761.get(i).method_7677().method_7972());
        }
        int k = 0;
        for (class_3913 d : properties) {
            for (int i = 0; i < d.method_17389(); i++) trackedProperties.set(k++, d.method_17390(i));
        }
    }

    /** Host: a client handler takes the server handler's slot stacks, cursor and property values that differ, as the game's slot and property packets bring it in step. */
    public void syncFrom(class_1703 server) {
        for (int i = 0; i < field_7761.size() && i < server.field_7761.size(); i++) {
            class_1799 stack = server.field_7761.get(i).method_7677();
            if (!sameStack(field_7761.get(i).method_7677(), stack)) field_7761.get(i).method_53512(stack.method_7972());
        }
        if (!sameStack(cursorStack, server.cursorStack)) cursorStack = server.cursorStack.method_7972();
        for (int k = 0; k < properties.size() && k < server.properties.size(); k++) {
            class_3913 mine = properties.get(k), theirs = server.properties.get(k);
            for (int i = 0; i < mine.method_17389() && i < theirs.method_17389(); i++)
                if (mine.method_17390(i) != theirs.method_17390(i)) mine.method_17391(i, theirs.method_17390(i));
        }
    }

    private static boolean sameStack(class_1799 a, class_1799 b) {
        return class_1799.method_31577(a, b) && a.method_7947() == b.method_7947();
    }

    public class_1799 method_34255() {
        return cursorStack;
    }

    public void method_34254(class_1799 stack) {
        cursorStack = stack;
    }

    public void method_7595(class_1657 player) {
        if (!cursorStack.method_7960()) {
            if (player.method_5805()) player.method_31548().method_7398(cursorStack);
            else player.method_7328(cursorStack, false);
            cursorStack = class_1799.field_8037;
        }
    }

    protected void method_7607(class_1657 player, class_1263 inventory) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5441(i);
            if (stack.method_7960()) continue;
            if (player.method_5805()) player.method_31548().method_7398(stack);
            else player.method_7328(stack, false);
        }
    }

    /**
     * Merges {@code stack} into slots [start, end): first onto matching stacks, then into the first empty slot that
     * accepts it. Returns whether anything moved; {@code stack} is shrunk by what moved.
     */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        int step = fromLast ? -1 : 1;
        if (stack.method_7914() > 1) {
            for (int i = fromLast ? end - 1 : start; !stack.method_7960() && i >= start && i < end; i += step) {
                class_1735 slot = field_7761.get(i);
                class_1799 held = slot.method_7677();
                if (held.method_7960() || !class_1799.method_31577(stack, held)) continue;
                int max = slot.method_7676(held);
                int room = max - held.method_7947();
                if (room <= 0) continue;
                int n = Math.min(room, stack.method_7947());
                stack.method_7934(n);
                held.method_7933(n);
                slot.method_7668();
                moved = true;
            }
        }
        if (!stack.method_7960()) {
            for (int i = fromLast ? end - 1 : start; i >= start && i < end; i += step) {
                class_1735 slot = field_7761.get(i);
                if (slot.method_7681() || !slot.method_7680(stack)) continue;
                int n = Math.min(stack.method_7947(), slot.method_7676(stack));
                slot.method_53512(stack.method_7971(n));
                moved = true;
                break;
            }
        }
        return moved;
    }

    /** A click on slot {@code slotIndex} (-999 = outside the screen); button 0 = left, 1 = right (hotbar index for SWAP). */
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // Only four kinds of click exist here, whereas the game also has quick-craft drags,
        // creative clone and double-click pickup-all.
        switch (actionType) {
            case field_7790 -> pickup(slotIndex, button, player);
            case field_7794 -> {
                if (slotIndex < 0) return;
                class_1735 slot = field_7761.get(slotIndex);
                if (!slot.method_7674(player)) return;
                class_1799 moved = method_7601(player, slotIndex);
                while (!moved.method_7960() && slot.method_7677().method_7909() == moved.method_7909()) {
                    moved = method_7601(player, slotIndex);
                }
            }
            case field_7795 -> {
                if (slotIndex < 0 || !cursorStack.method_7960()) return;
                class_1735 slot = field_7761.get(slotIndex);
                if (!slot.method_7681()) return;
                int count = button == 0 ? 1 : slot.method_7677().method_7947();
                slot.tryTake(count, player).ifPresent(taken -> {
                    slot.method_7667(player, taken);
                    player.method_7328(taken, true);
                });
            }
            case field_7791 -> {
                if (slotIndex < 0) return;
                class_1735 slot = field_7761.get(slotIndex);
                class_1661 inv = player.method_31548();
                class_1799 hotbar = inv.method_5438(button);
                class_1799 held = slot.method_7677();
                if (held.method_7960() && hotbar.method_7960()) return;
                if (!hotbar.method_7960() && !slot.method_7680(hotbar)) return;
                if (!held.method_7960() && !slot.method_7674(player)) return;
                // When the hotbar stack is larger than the slot allows, the swap is skipped here,
                // whereas the game places as many as fit and leaves the rest on the hotbar.
                if (!hotbar.method_7960() && hotbar.method_7947() > slot.method_7676(hotbar)) return;
                inv.method_5447(button, held);
                slot.method_53512(hotbar);
                if (!held.method_7960()) slot.method_7667(player, held);
            }
        }
        method_7623();
    }

    private void pickup(int slotIndex, int button, class_1657 player) {
        if (slotIndex == -999) {
            if (cursorStack.method_7960()) return;
            if (button == 0) {
                player.method_7328(cursorStack, true);
                cursorStack = class_1799.field_8037;
            } else {
                player.method_7328(cursorStack.method_7971(1), true);
            }
            return;
        }
        if (slotIndex < 0) return;
        class_1735 slot = field_7761.get(slotIndex);
        class_1799 held = slot.method_7677();
        if (held.method_7960()) {
            if (!cursorStack.method_7960()) {
                cursorStack = slot.insertStack(cursorStack, button == 0 ? cursorStack.method_7947() : 1);
            }
        } else if (cursorStack.method_7960()) {
            int want = button == 0 ? held.method_7947() : (held.method_7947() + 1) / 2;
            slot.tryTake(want, player).ifPresent(taken -> {
                cursorStack = taken;
                slot.method_7667(player, taken);
            });
        } else if (slot.method_7680(cursorStack)) {
            if (class_1799.method_31577(held, cursorStack)) {
                cursorStack = slot.insertStack(cursorStack, button == 0 ? cursorStack.method_7947() : 1);
            } else if (cursorStack.method_7947() <= slot.method_7676(cursorStack) && slot.method_7674(player)) {
                class_1799 previous = held;
                slot.method_53512(cursorStack);
                cursorStack = previous;
                slot.method_7667(player, previous);
            }
        } else if (class_1799.method_31577(held, cursorStack)) {
            int room = cursorStack.method_7914() - cursorStack.method_7947();
            // The slot's stack joins the cursor here only when all of it fits, whereas the game
            // takes as many as the cursor has room for.
            if (room >= held.method_7947()) {
                slot.tryTake(held.method_7947(), player).ifPresent(taken -> {
                    cursorStack.method_7933(taken.method_7947());
                    slot.method_7667(player, taken);
                });
            }
        }
        if (cursorStack.method_7960()) cursorStack = class_1799.field_8037;
        slot.method_7668();
    }
}
