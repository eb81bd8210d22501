// Stand-in for Minecraft's GameRules (intermediary class_1928): named boolean and integer rules with their values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1928 {
    private static final Map<String, class_4313<?>> BY_NAME = new LinkedHashMap<>();
    /**
     * Only these five rules exist in this stub, so byName gives null for every other rule name
     * Minecraft defines.
     */
    public static final class_4313<class_4310> field_19389 = new class_4313<>("keepInventory", false);
    public static final class_4313<class_4310> field_19396 = new class_4313<>("doDaylightCycle", true);
    public static final class_4313<class_4312> field_19399 = new class_4313<>("randomTickSpeed", 3);
    // Set by the gamerule command (AutoTest), not read by the mod.
    private static final class_4313<class_4310> SEND_COMMAND_FEEDBACK = new class_4313<>("sendCommandFeedback", true);
    private static final class_4313<class_4310> DO_MOB_SPAWNING = new class_4313<>("doMobSpawning", true);

    /** Host (gamerule command): the rule of that name, or null. */
    public static class_4313<?> byName(String name) { return BY_NAME.get(name); }

    /** Host (gamerule command): sets a rule from its text; false when the text is no value of the rule's kind. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean setFromText(class_4313<?> key, String text) {
        // Sets the value with no change callback, whereas a rule changed through Minecraft's
        // gamerule command also runs its callback.
        Object rule = method_20746((class_4313) key);
        if (rule instanceof class_4310 b) {
            if (!text.equals("true") && !text.equals("false")) return false;
            b.value = Boolean.parseBoolean(text);
            return true;
        }
        try {
            ((class_4312) rule).value = Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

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

        class_4313(String name, boolean def) { this.name = name; this.isBoolean = true; this.defaultBool = def; this.defaultInt = 0; BY_NAME.put(name, this); }

        class_4313(String name, int def) { this.name = name; this.isBoolean = false; this.defaultBool = false; this.defaultInt = def; BY_NAME.put(name, this); }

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
