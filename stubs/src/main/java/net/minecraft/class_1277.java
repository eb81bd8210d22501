// Stand-in for Minecraft's SimpleInventory (intermediary class_1277): a fixed-size list of stacks.
package net.minecraft;


/**
 * Holds a fixed number of stacks, taking, setting, clearing and merging them, and passes each
 * change to method_5431.
 */
public class class_1277 implements class_1263 {
    private final int size;
    public final class_2371<class_1799> field_5828;

    public class_1277(int size) {
        this.size = size;
        this.field_5828 = class_2371.method_10213(size, class_1799.field_8037);
    }

    public class_1277(class_1799... items) {
        this.size = items.length;
        this.field_5828 = class_2371.method_10213(items.length, class_1799.field_8037);
        for (int i = 0; i < items.length; i++) field_5828.set(i, items[i]);
    }

    @Override
    public int method_5439() {
        return size;
    }

    @Override
    public boolean method_5442() {
        for (class_1799 s : field_5828) if (!s.method_7960()) return false;
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < field_5828.size() ? field_5828.get(slot) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 taken = class_1262.method_5430(field_5828, slot, amount);
        if (!taken.method_7960()) method_5431();
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 s = field_5828.get(slot);
        if (s.method_7960()) return class_1799.field_8037;
        field_5828.set(slot, class_1799.field_8037);
        return s;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        field_5828.set(slot, stack);
        stack.method_58408(method_58350(stack));
        method_5431();
    }

    /**
     * Empty here, so changes reach no one; Minecraft's SimpleInventory markDirty notifies its
     * registered listeners.
     */
    @Override
    public void method_5431() {
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return true;
    }

    @Override
    public void method_5448() {
        field_5828.clear();
        method_5431();
    }

    /** Adds {@code stack} onto matching stacks, then into empty slots; returns what did not fit (the argument is not changed). */
    public class_1799 method_5491(class_1799 stack) {
        if (stack.method_7960()) return class_1799.field_8037;
        class_1799 rest = stack.method_7972();
        for (int i = 0; i < size && !rest.method_7960(); i++) {
            class_1799 held = field_5828.get(i);
            if (held.method_7960() || !class_1799.method_31577(held, rest)) continue;
            int n = Math.min(rest.method_7947(), method_58350(held) - held.method_7947());
            if (n > 0) {
                held.method_7933(n);
                rest.method_7934(n);
                method_5431();
            }
        }
        for (int i = 0; i < size && !rest.method_7960(); i++) {
            if (!field_5828.get(i).method_7960()) continue;
            field_5828.set(i, rest.method_7971(Math.min(rest.method_7947(), method_58350(rest))));
            method_5431();
        }
        return rest.method_7960() ? class_1799.field_8037 : rest;
    }

}
