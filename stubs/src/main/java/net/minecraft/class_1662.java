// Stand-in for Minecraft's RecipeMatcher (intermediary class_1662): counts the items offered to a recipe finder.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1662 {
    private final Map<class_1792, Integer> counts = new LinkedHashMap<>();

    public void method_7404(class_1799 stack) {
        if (!stack.method_7960()) counts.merge(stack.method_7909(), stack.method_7947(), Integer::sum);
    }

    public int count(class_1792 item) {
        return counts.getOrDefault(item, 0);
    }
}
