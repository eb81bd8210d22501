// Stand-in for Minecraft's NbtCompound (intermediary class_2487): string-keyed NBT map; getters give 0 / "" / empty for a missing or mistyped key.
package net.minecraft;

import java.util.*;

public class class_2487 implements class_2520 {
    /**
     * Keeps insertion order, so keys, copies and toString follow the order of puts; Minecraft's
     * compound keeps its entries in a HashMap, whose iteration order does not follow insertion.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2487() {}

    @Override public byte method_10711() { return 10; }
    public class_2487 method_10553() {
        class_2487 c = new class_2487();
        entries.forEach((k, v) -> c.entries.put(k, v.method_10707()));
        return c;
    }
    @Override public class_2520 method_10707() { return method_10553(); }

    public Set<String> method_10541() { return entries.keySet(); }
    public int method_10546() { return entries.size(); }
    public boolean method_33133() { return entries.isEmpty(); }
    public class_2520 method_10566(String key, class_2520 value) { return entries.put(key, Objects.requireNonNull(value, "Invalid null NBT value with key " + key)); }
    public class_2520 method_10580(String key) { return entries.get(key); }
    public byte method_10540(String key) { class_2520 e = entries.get(key); return e == null ? 0 : e.method_10711(); }
    public boolean method_10545(String key) { return entries.containsKey(key); }
    public boolean method_10573(String key, int type) {
        byte t = method_10540(key);
        if (t == type) return true;
        return type == 99 && t >= 1 && t <= 6;
    }
    public void method_10551(String key) { entries.remove(key); }
    public class_2487 method_10543(class_2487 other) {
        for (Map.Entry<String, class_2520> e : other.entries.entrySet()) {
            class_2520 v = e.getValue();
            if (v instanceof class_2487 oc && entries.get(e.getKey()) instanceof class_2487 mine) mine.method_10543(oc);
            else entries.put(e.getKey(), v.method_10707());
        }
        return this;
    }

    public void method_10567(String k, byte v) { entries.put(k, class_2481.method_23234(v)); }
    public void method_10575(String k, short v) { entries.put(k, class_2516.method_23254(v)); }
    public void method_10569(String k, int v) { entries.put(k, class_2497.method_23247(v)); }
    public void method_10544(String k, long v) { entries.put(k, class_2503.method_23251(v)); }
    public void method_10548(String k, float v) { entries.put(k, class_2494.method_23244(v)); }
    public void method_10549(String k, double v) { entries.put(k, class_2489.method_23241(v)); }
    public void method_10556(String k, boolean v) { entries.put(k, class_2481.method_23233(v)); }
    public void method_10582(String k, String v) { entries.put(k, class_2519.method_23256(v)); }
    public void method_10539(String k, int[] v) { entries.put(k, new class_2495(v)); }
    public void method_10564(String k, long[] v) { entries.put(k, new class_2501(v)); }
    public void method_10570(String k, byte[] v) { entries.put(k, new class_2479(v)); }
    public void method_25927(String k, UUID v) { entries.put(k, class_2512.method_25929(v)); }

    private class_2514 num(String k) { return entries.get(k) instanceof class_2514 n ? n : null; }
    public byte method_10571(String k) { class_2514 n = num(k); return n == null ? 0 : n.method_10698(); }
    public short method_10568(String k) { class_2514 n = num(k); return n == null ? 0 : n.method_10696(); }
    public int method_10550(String k) { class_2514 n = num(k); return n == null ? 0 : n.method_10701(); }
    public long method_10537(String k) { class_2514 n = num(k); return n == null ? 0L : n.method_10699(); }
    public float method_10583(String k) { class_2514 n = num(k); return n == null ? 0F : n.method_10700(); }
    public double method_10574(String k) { class_2514 n = num(k); return n == null ? 0D : n.method_10697(); }
    public boolean method_10577(String k) { return method_10571(k) != 0; }
    public String method_10558(String k) { return entries.get(k) instanceof class_2519 s ? s.method_10714() : ""; }
    public int[] method_10561(String k) { return entries.get(k) instanceof class_2495 a ? a.method_10588() : new int[0]; }
    public long[] method_10565(String k) { return entries.get(k) instanceof class_2501 a ? a.method_10615() : new long[0]; }
    public byte[] method_10547(String k) { return entries.get(k) instanceof class_2479 a ? a.method_10521() : new byte[0]; }
    public class_2487 method_10562(String k) { return entries.get(k) instanceof class_2487 c ? c : new class_2487(); }
    public class_2499 method_10554(String k, int type) {
        if (entries.get(k) instanceof class_2499 l && (l.isEmpty() || l.method_10601() == type)) return l;
        return new class_2499();
    }
    public boolean method_25928(String k) { return entries.get(k) instanceof class_2495 a && a.method_10588().length == 4; }
    public UUID method_25926(String k) { return class_2512.method_25930(entries.get(k)); }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }
    @Override public int hashCode() { return entries.hashCode(); }
    @Override public String toString() {
        StringJoiner j = new StringJoiner(",", "{", "}");
        entries.forEach((k, v) -> j.add((k.matches("[A-Za-z0-9._+-]+") ? k : class_2519.method_23256(k).toString()) + ":" + v));
        return j.toString();
    }
}
