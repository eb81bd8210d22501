// Stand-in for Minecraft's DynamicRegistryManager (intermediary class_5455): the data-driven registries of a server, falling back to the static ones.
package net.minecraft;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public interface class_5455 extends class_7225.class_7874 {
    <E> Optional<class_2378<E>> method_33310(class_5321<? extends class_2378<? extends E>> key);

    default <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        return this.<E>method_33310(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    @Override
    default <T> Optional<class_7225.class_7226<T>> method_46759(class_5321<? extends class_2378<? extends T>> registryRef) {
        return this.<T>method_33310(registryRef).map(r -> r);
    }

    /** The running server's registries (set by the host at server start), for codecs that resolve registry entries while decoding. */
    static class_5455 current() { return Store.current; }
    static void setCurrent(class_5455 manager) { Store.current = manager; }

    /**
     * The stand-in's one implementation. Dynamic registries (damage types, biomes, dimension types, placed/configured features, enchantments...)
     * are created on first use by getOrCreate / register; any other key falls back to the static registry in class_7923.
     */
    final class Store implements class_5455 {
        static volatile class_5455 current;
        private final Map<class_5321<?>, class_2378<?>> registries = new ConcurrentHashMap<>();

        /** Starts with the vanilla enchantments the mod names (the stand-in applies no enchantment effects). */
        public Store() {
            register(class_7924.field_41265, class_1893.field_9099.method_29177(), new class_1887());
        }

        @SuppressWarnings("unchecked")
        public <E> class_2378<E> getOrCreate(class_5321<? extends class_2378<E>> key) {
            // Creates an empty registry for any unknown key, while Minecraft's server registries
            // are fixed once loaded and never grow on lookup.
            return (class_2378<E>) registries.computeIfAbsent(key, k -> new class_2370<E>(key));
        }
        /** Adds one entry to the dynamic registry `registry` (created if absent); throws on a duplicate id. */
        public <E> class_6880.class_6883<E> register(class_5321<? extends class_2378<E>> registry, class_2960 id, E value) {
            return ((class_2370<E>) getOrCreate(registry)).add(class_5321.method_29179(registry, id), value);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <E> Optional<class_2378<E>> method_33310(class_5321<? extends class_2378<? extends E>> key) {
            class_2378<?> r = registries.get(key);
            if (r == null) r = class_7923.byKey(key);
            return Optional.ofNullable((class_2378<E>) r);
        }
    }
}
