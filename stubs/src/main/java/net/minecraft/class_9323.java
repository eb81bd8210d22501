// Stand-in for Minecraft's ComponentMap (intermediary class_9323): a snapshot of component type -> value.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike Minecraft's ComponentMap interface, offers no public get, contains or type listing.
 */
public final class class_9323 {
    private final Map<class_9331<?>, Object> entries;

    class_9323(Map<class_9331<?>, Object> entries) {
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    Map<class_9331<?>, Object> entries() {
        return entries;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_9323 other && entries.equals(other.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }
}
