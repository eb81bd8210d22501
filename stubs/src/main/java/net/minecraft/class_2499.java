// Stand-in for Minecraft's NbtList (intermediary class_2499): a list of NBT values that all have one type.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> values = new ArrayList<>();
    private byte type = 0;

    public class_2499() {}

    @Override public byte method_10711() { return 9; }
    public int method_10601() { return type; }
    @Override public class_2499 method_10707() {
        class_2499 c = new class_2499();
        c.type = type;
        for (class_2520 v : values) c.values.add(v.method_10707());
        return c;
    }

    private boolean accepts(class_2520 e) {
        if (e.method_10711() == 0) return false;
        if (type == 0) { type = e.method_10711(); return true; }
        return type == e.method_10711();
    }

    @Override public int size() { return values.size(); }
    @Override public class_2520 get(int i) { return values.get(i); }
    @Override public class_2520 set(int i, class_2520 e) {
        if (values.size() == 1 && i == 0 && e.method_10711() != 0) type = e.method_10711();
        else if (!accepts(e)) throw new UnsupportedOperationException("Trying to add tag of type " + e.method_10711() + " to list of " + type);
        return values.set(i, e);
    }
    @Override public void add(int i, class_2520 e) {
        if (!accepts(e)) throw new UnsupportedOperationException("Trying to add tag of type " + e.method_10711() + " to list of " + type);
        values.add(i, e);
    }
    @Override public class_2520 remove(int i) {
        class_2520 r = values.remove(i);
        if (values.isEmpty()) type = 0;
        return r;
    }

    public class_2520 method_10534(int i) { return values.get(i); }
    public class_2487 method_10602(int i) { return i >= 0 && i < values.size() && values.get(i) instanceof class_2487 c ? c : new class_2487(); }
    public class_2499 method_10603(int i) { return i >= 0 && i < values.size() && values.get(i) instanceof class_2499 l ? l : new class_2499(); }
    public String method_10608(int i) {
        if (i < 0 || i >= values.size()) return "";
        class_2520 e = values.get(i);
        return e instanceof class_2519 s ? s.method_10714() : e.toString();
    }
    public int method_10600(int i) { return i >= 0 && i < values.size() && values.get(i) instanceof class_2497 n ? n.method_10701() : 0; }
    public double method_10611(int i) { return i >= 0 && i < values.size() && values.get(i) instanceof class_2489 n ? n.method_10697() : 0.0; }
    public float method_10604(int i) { return i >= 0 && i < values.size() && values.get(i) instanceof class_2494 n ? n.method_10700() : 0.0F; }
    public int[] method_10610(int i) { return i >= 0 && i < values.size() && values.get(i) instanceof class_2495 a ? a.method_10588() : new int[0]; }

    @Override public boolean equals(Object o) { return o instanceof class_2499 l && l.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    /**
     * Every space is removed, including spaces inside string values; the game's list text keeps
     * those.
     */
    @Override public String toString() { return values.toString().replace(" ", ""); }
}
