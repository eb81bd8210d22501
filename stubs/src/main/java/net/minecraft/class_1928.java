// Stand-in for Minecraft's GameRules (intermediary class_1928): named boolean and integer rules with their values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1928 {
    public static final class_4313<class_4310> field_19389 = new class_4313<>("keepInventory", false);
    public static final class_4313<class_4310> field_19396 = new class_4313<>("doDaylightCycle", true);
    public static final class_4313<class_4312> field_19399 = new class_4313<>("randomTickSpeed", 3);

    private final Map<class_4313<?>, Object> rules = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_4315<T>> T method_20746(class_4313<T> key) {
        return (T) rules.computeIfAbsent(key, k -> k.isBoolean ? new class_4310(k.defaultBool) : new class_4312(k.defaultInt));
    }

    public boolean method_8355(class_4313<class_4310> key) { return method_20746(key).method_20753(); }

    public int method_8356(class_4313<class_4312> key) { return method_20746(key).method_20763(); }

    public static final class class_4313<T extends class_4315<T>> {
        private final String name;
        private final boolean isBoolean;
        private final boolean defaultBool;
        private final int defaultInt;

        class_4313(String name, boolean def) { this.name = name; this.isBoolean = true; this.defaultBool = def; this.defaultInt = 0; }

        class_4313(String name, int def) { this.name = name; this.isBoolean = false; this.defaultBool = false; this.defaultInt = def; }

        @Override
        public String toString() { return name; }
    }

    public abstract static class class_4315<T extends class_4315<T>> {
    }

    public static class class_4310 extends class_4315<class_4310> {
        private boolean value;

        class_4310(boolean value) { this.value = value; }

        public boolean method_20753() { return value; }

    }

    public static class class_4312 extends class_4315<class_4312> {
        private int value;

        class_4312(int value) { this.value = value; }

        public int method_20763() { return value; }

    }
}
