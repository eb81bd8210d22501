// Stand-in for Minecraft's KeyBinding (intermediary class_304): a named key with a held state and a count of presses not yet consumed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final String translationKey;
    private final class_3675.class_306 boundKey;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, int code, String category) {
        this(translationKey, class_3675.class_307.field_1668, code, category);
    }

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.boundKey = type.method_1447(code);
        ALL.add(this);
    }

    /** Held down right now. */
    public boolean method_1434() { return pressed; }

    /** Consumes one press; true while presses are left. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public void method_23481(boolean pressed) { this.pressed = pressed; }

    public String method_1431() { return translationKey; }

    public class_3675.class_306 boundKey() { return boundKey; }

    /** A key went down: every binding on it counts one press. */
    public static void method_1420(class_3675.class_306 key) {
        // Every binding on the key counts here; the game maps each key to one binding and counts
        // only that one.
        for (class_304 b : ALL) if (b.boundKey == key) b.timesPressed++;
    }

    /** A key changed its held state: every binding on it follows. */
    public static void method_1416(class_3675.class_306 key, boolean pressed) {
        for (class_304 b : ALL) if (b.boundKey == key) b.pressed = pressed;
    }

    /** Every binding made so far (the controls screen lists them). */
    public static List<class_304> all() { return List.copyOf(ALL); }

    @Override
    public String toString() { return translationKey + "=" + boundKey; }
}
