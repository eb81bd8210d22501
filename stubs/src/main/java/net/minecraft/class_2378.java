// Stand-in for Minecraft's Registry (intermediary class_2378): an ordered id <-> value map with raw ids, keys and entries.
package net.minecraft;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public interface class_2378<T> extends Iterable<T>, class_7225.class_7226<T> {
    class_5321<? extends class_2378<T>> method_30517();

    class_2960 method_10221(T value);
    Optional<class_5321<T>> method_29113(T value);
    int method_10206(T value);
    T method_10200(int rawId);
    T method_10223(class_2960 id);
    T method_29107(class_5321<T> key);
    boolean method_10250(class_2960 id);
    boolean method_35842(class_5321<T> key);
    Set<class_2960> method_10235();
    Set<class_5321<T>> method_42021();
    int method_10204();
    Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key);
    class_6880<T> method_47983(T value);

    default Optional<T> method_17966(class_2960 id) { return Optional.ofNullable(method_10223(id)); }
    default Stream<T> method_10220() { return java.util.stream.StreamSupport.stream(spliterator(), false); }
    default class_6880.class_6883<T> method_40290(class_5321<T> key) {
        return method_40264(key).orElseThrow(() -> new IllegalStateException("Missing key in " + method_30517() + ": " + key));
    }
    default T method_31140(class_5321<T> key) {
        T v = method_29107(key);
        if (v == null) throw new IllegalStateException("Missing key in " + method_30517() + ": " + key);
        return v;
    }
    default Stream<class_6880.class_6883<T>> method_40270() { return method_42017(); }

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        return method_39197(registry, class_5321.method_29179(registry.method_30517(), id), entry);
    }
    static <T> T method_10226(class_2378<? super T> registry, String id, T entry) {
        @SuppressWarnings("unchecked") class_2378<Object> r = (class_2378<Object>) registry;
        return method_10230(r, class_2960.method_60654(id), entry);
    }
    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        ((class_2370<V>) registry).add(key, entry);
        return entry;
    }
    static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T entry) {
        return method_47984(registry, class_5321.method_29179(registry.method_30517(), id), entry);
    }
    static <T> class_6880.class_6883<T> method_47984(class_2378<T> registry, class_5321<T> key, T entry) {
        return ((class_2370<T>) registry).add(key, entry);
    }
}
