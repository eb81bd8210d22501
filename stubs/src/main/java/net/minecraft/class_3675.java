// Stand-in for Minecraft's InputUtil (intermediary class_3675): keys as (type, code) values, interned per type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3675 {
    private class_3675() {
    }

    /** The key for a keyboard key code (the scan code is not used by the stand-in). */
    public static class_306 method_15985(int keyCode, int scanCode) {
        // Minecraft uses scanCode when keyCode is -1; this stub never does.
        return class_307.field_1668.method_1447(keyCode);
    }

    /** InputUtil.Type: keyboard key codes (the only type the mod uses). */
    public enum class_307 {
        field_1668;

        private final Map<Integer, class_306> keys = new HashMap<>();

        public class_306 method_1447(int code) {
            return keys.computeIfAbsent(code, c -> new class_306(this, c));
        }
    }

    /** InputUtil.Key: one key of one type. */
    public static final class class_306 {
        private final class_307 type;
        private final int code;

        class_306(class_307 type, int code) {
            this.type = type;
            this.code = code;
        }

        @Override
        public String toString() { return type + ":" + code; }
    }
}
