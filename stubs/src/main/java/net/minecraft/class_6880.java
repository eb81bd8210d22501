// Stand-in for Minecraft's RegistryEntry (intermediary class_6880): a value, with its key when it is registered.
package net.minecraft;

import java.util.Optional;

/**
 * Tag membership is checked against the tag key's own ids. An unregistered value falls back to a
 * lookup in the static registry, whereas Minecraft's direct entries are in no tag.
 */
public interface class_6880<T> {
    T comp_349();
    Optional<class_5321<T>> method_40230();

    default boolean method_40225(class_5321<T> key) { return method_40230().map(k -> k == key).orElse(false); }
    default boolean method_40226(class_2960 id) { return method_40230().map(k -> k.method_29177().equals(id)).orElse(false); }
    default boolean method_40220(class_6862<T> tag) {
        return method_40230().map(k -> tag.containsId(k.method_29177())).orElseGet(() -> tag.contains(comp_349()));
    }
    default String method_55840() { return method_40230().map(k -> k.method_29177().toString()).orElse("[unregistered]"); }

    static <T> class_6880<T> method_40223(T value) { return new class_6881<>(value); }

    /** An entry that is only a value (not registered). */
    record class_6881<T>(T comp_349) implements class_6880<T> {
        @Override public Optional<class_5321<T>> method_40230() { return Optional.empty(); }
    }

    /** A registered entry: key and value. */
    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_5321<T> key, T value) { this.key = key; this.value = value; }

        public class_5321<T> method_40237() { return key; }
        @Override public T comp_349() { return value; }
        @Override public Optional<class_5321<T>> method_40230() { return Optional.of(key); }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
