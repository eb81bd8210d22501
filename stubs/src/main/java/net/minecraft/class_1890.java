// Stand-in for Minecraft's EnchantmentHelper (intermediary class_1890): reads enchantment levels from a stack's enchantments component.
package net.minecraft;

import java.util.Map;

public final class class_1890 {
    private class_1890() {
    }

    /** Level of the enchantment on the stack (0 when absent). */
    public static int method_8225(class_6880<class_1887> enchantment, class_1799 stack) {
        Map<class_6880<class_1887>, Integer> levels = stack.method_57825(class_9334.field_49633, Map.of());
        return levels.getOrDefault(enchantment, 0);
    }
}
