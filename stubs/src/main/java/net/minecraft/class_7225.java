// Stand-in for Minecraft's RegistryWrapper (intermediary class_7225): read access to one registry's entries, and a lookup of such wrappers.
package net.minecraft;

import java.util.Optional;
import java.util.stream.Stream;

/**
 * Reads one registry's entries by key or as a stream, and looks up such wrappers by registry key.
 */
public interface class_7225<T> {
    Optional<class_6880.class_6883<T>> method_46746(class_5321<T> key);
    Stream<class_6880.class_6883<T>> method_42017();

    default class_6880.class_6883<T> method_46747(class_5321<T> key) {
        return method_46746(key).orElseThrow(() -> new IllegalStateException("Missing element " + key));
    }

    interface class_7226<T> extends class_7225<T> {
        class_5321<? extends class_2378<? extends T>> method_46765();
    }

    interface class_7874 {
        <T> Optional<class_7226<T>> method_46759(class_5321<? extends class_2378<? extends T>> registryRef);

        default <T> class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registryRef) {
            return this.<T>method_46759(registryRef).orElseThrow(() -> new IllegalStateException("Registry " + registryRef.method_29177() + " not found"));
        }
    }
}
