// Stand-in for Minecraft's PlayerInventory (intermediary class_1661): 36 main slots (0-8 hotbar), 4 armor, 1 offhand, selected slot.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_1661 implements class_1263 {
    static final int MAIN_SIZE = 36;
    static final int OFF_HAND_SLOT = 40;
    private final class_1799[] slots = new class_1799[41];
    public int field_7545;
    public final class_1657 field_7546;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
        Arrays.fill(slots, class_1799.field_8037);
    }

    public static boolean method_7380(int slot) {
        return slot >= 0 && slot < 9;
    }

    @Override
    public int method_5439() {
        return slots.length;
    }

    @Override
    public boolean method_5442() {
        for (class_1799 s : slots) if (!s.method_7960()) return false;
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < slots.length ? slots[slot] : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 s = method_5438(slot);
        if (s.method_7960() || amount <= 0) return class_1799.field_8037;
        class_1799 part = s.method_7971(amount);
        if (s.method_7960()) slots[slot] = class_1799.field_8037;
        return part;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 s = method_5438(slot);
        if (slot >= 0 && slot < slots.length) slots[slot] = class_1799.field_8037;
        return s;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        if (slot >= 0 && slot < slots.length) slots[slot] = stack == null ? class_1799.field_8037 : stack;
    }

    /**
     * Empty in this stub, unlike the game, where this call counts a change to the inventory.
     */
    @Override
    public void method_5431() {
    }

    /**
     * Only the owner itself passes in this stub; the game instead checks that the owner is not
     * removed and that the user is within reach of it.
     */
    @Override
    public boolean method_5443(class_1657 player) {
        return player == field_7546 && !player.method_31481();
    }

    @Override
    public void method_5448() {
        Arrays.fill(slots, class_1799.field_8037);
    }

    /** How many of the item the inventory holds, over all slots. */
    public int method_18861(class_1792 item) {
        int n = 0;
        for (class_1799 s : slots) if (s.method_31574(item)) n += s.method_7947();
        return n;
    }

    /**
     * Moves as much of the stack as fits into the main slots: first onto equal stacks (the selected
     * slot and offhand first), then into empty slots. The stack keeps what did not fit.
     */
    /** Holds a stack of the same item and components (PlayerInventory.contains). */
    public boolean method_7379(class_1799 stack) {
        for (int i = 0; i < method_5439(); i++) {
            class_1799 s = method_5438(i);
            if (!s.method_7960() && class_1799.method_31577(s, stack)) return true;
        }
        return false;
    }

    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        List<Integer> order = new ArrayList<>();
        order.add(field_7545);
        order.add(OFF_HAND_SLOT);
        for (int i = 0; i < MAIN_SIZE; i++) if (i != field_7545) order.add(i);
        for (int i : order) {
            class_1799 s = slots[i];
            if (!s.method_7960() && class_1799.method_31577(s, stack)) {
                int room = Math.min(s.method_7914(), method_5444()) - s.method_7947();
                if (room > 0) {
                    int moved = Math.min(room, stack.method_7947());
                    s.method_7933(moved);
                    stack.method_7934(moved);
                    if (stack.method_7960()) return true;
                }
            }
        }
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            if (slots[i].method_7960()) {
                int moved = Math.min(stack.method_7947(), Math.min(stack.method_7914(), method_5444()));
                slots[i] = stack.method_46651(moved);
                stack.method_7934(moved);
            }
        }
        return stack.method_7960();
    }

    /** Inserts the stack; whatever does not fit is dropped at the player's feet. */
    public void method_7398(class_1799 stack) {
        method_7394(stack);
        if (!stack.method_7960()) field_7546.method_7329(stack.method_7972(), false, false);
        stack.method_7939(0);
    }
}
