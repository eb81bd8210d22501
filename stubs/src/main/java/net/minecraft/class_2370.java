// Stand-in for Minecraft's SimpleRegistry (intermediary class_2370): the one registry implementation (ordered, raw ids, optional default id).
package net.minecraft;

import java.util.*;
import java.util.stream.Stream;

public class class_2370<T> implements class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final class_2960 defaultId;
    private final List<class_6880.class_6883<T>> byRawId = new ArrayList<>();
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<class_5321<T>, class_6880.class_6883<T>> byKey = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();
    private final Map<T, Integer> rawIds = new IdentityHashMap<>();

    public class_2370(class_5321<? extends class_2378<T>> key) { this(key, null); }
    /** A defaulted registry: lookups of a missing id / raw id / value give the entry registered under defaultId. */
    public class_2370(class_5321<? extends class_2378<T>> key, class_2960 defaultId) { this.key = key; this.defaultId = defaultId; }

    /**
     * There is no frozen-state check, so entries are accepted at any time and no entry-info
     * argument is taken. Minecraft's SimpleRegistry throws once it has been frozen.
     */
    public synchronized class_6880.class_6883<T> add(class_5321<T> entryKey, T value) {
        Objects.requireNonNull(value, "value");
        if (byKey.containsKey(entryKey)) throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry");
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry");
        class_6880.class_6883<T> ref = new class_6880.class_6883<>(entryKey, value);
        rawIds.put(value, byRawId.size());
        byRawId.add(ref);
        byId.put(entryKey.method_29177(), ref);
        byKey.put(entryKey, ref);
        byValue.put(value, ref);
        return ref;
    }

    private class_6880.class_6883<T> defaultRef() { return defaultId == null ? null : byId.get(defaultId); }
    private T defaultValue() { class_6880.class_6883<T> d = defaultRef(); return d == null ? null : d.comp_349(); }

    @Override public class_5321<? extends class_2378<T>> method_30517() { return key; }
    @Override public class_5321<? extends class_2378<? extends T>> method_46765() { return key; }

    @Override public class_2960 method_10221(T value) {
        class_6880.class_6883<T> r = byValue.get(value);
        return r != null ? r.method_40237().method_29177() : defaultId;
    }
    @Override public Optional<class_5321<T>> method_29113(T value) {
        return Optional.ofNullable(byValue.get(value)).map(class_6880.class_6883::method_40237);
    }
    @Override public int method_10206(T value) {
        Integer i = rawIds.get(value);
        if (i != null) return i;
        T d = defaultValue();
        return d != null ? rawIds.get(d) : -1;
    }
    @Override public T method_10200(int rawId) {
        return rawId >= 0 && rawId < byRawId.size() ? byRawId.get(rawId).comp_349() : defaultValue();
    }
    @Override public T method_10223(class_2960 id) {
        class_6880.class_6883<T> r = id == null ? null : byId.get(id);
        return r != null ? r.comp_349() : defaultValue();
    }
    @Override public T method_29107(class_5321<T> k) {
        class_6880.class_6883<T> r = k == null ? null : byKey.get(k);
        return r != null ? r.comp_349() : defaultValue();
    }
    @Override public boolean method_10250(class_2960 id) { return byId.containsKey(id); }
    @Override public boolean method_35842(class_5321<T> k) { return byKey.containsKey(k); }
    @Override public Set<class_2960> method_10235() { return Collections.unmodifiableSet(byId.keySet()); }
    @Override public Set<class_5321<T>> method_42021() { return Collections.unmodifiableSet(byKey.keySet()); }
    @Override public int method_10204() { return byRawId.size(); }
    @Override public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> k) { return Optional.ofNullable(byKey.get(k)); }
    @Override public Optional<class_6880.class_6883<T>> method_46746(class_5321<T> k) { return method_40264(k); }
    @Override public Stream<class_6880.class_6883<T>> method_42017() { return new ArrayList<>(byRawId).stream(); }
    @Override public class_6880<T> method_47983(T value) {
        class_6880.class_6883<T> r = byValue.get(value);
        return r != null ? r : class_6880.method_40223(value);
    }
    @Override public Iterator<T> iterator() { return byRawId.stream().map(class_6880.class_6883::comp_349).iterator(); }
    @Override public String toString() { return "Registry[" + key + " (" + byRawId.size() + ")]"; }
}
