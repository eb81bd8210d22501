// Stand-in for Minecraft's EnumProperty (intermediary class_2754): property over enum constants (names lower-case).
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

public class class_2754<T extends Enum<T>> extends class_2769<T> {
    private final List<T> values;

    protected class_2754(String name, Class<T> type, Collection<T> values) {
        super(name, type);
        this.values = Collections.unmodifiableList(new ArrayList<>(values));
    }

    public static <T extends Enum<T>> class_2754<T> method_11850(String name, Class<T> type) {
        return new class_2754<>(name, type, Arrays.asList(type.getEnumConstants()));
    }

    @Override
    public Collection<T> method_11898() { return values; }

    /**
     * Except for directions, names come from toString; the game uses asString.
     */
    @Override
    public String method_11901(T value) { return value instanceof class_2350 d ? d.method_10151() : value.toString().toLowerCase(Locale.ROOT); }

    @Override
    public Optional<T> method_11900(String name) {
        for (T v : values) if (method_11901(v).equals(name)) return Optional.of(v);
        return Optional.empty();
    }
}
