// Stand-in for Minecraft's Property (intermediary class_2769): a named block/fluid state property with its set of values.
package net.minecraft;

import java.util.Collection;
import java.util.Optional;

/**
 * Equal only if identical, unlike the game.
 */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String method_11899() { return name; }

    public Class<T> method_11902() { return type; }

    public abstract Collection<T> method_11898();

    public abstract String method_11901(T value);

    public abstract Optional<T> method_11900(String name);

    @Override
    public String toString() { return name; }
}
