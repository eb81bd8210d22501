// Stand-in for Minecraft's ItemCooldownManager (intermediary class_1796): per-item cooldowns counted in player ticks.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Integer> endTicks = new HashMap<>();
    private int tick;

    public void method_7906(class_1792 item, int duration) {
        endTicks.put(item, tick + duration);
    }

    public boolean method_7904(class_1792 item) {
        Integer end = endTicks.get(item);
        return end != null && end > tick;
    }

    /** Advances one tick; the player calls it every tick. */
    public void method_7903() {
        tick++;
        endTicks.values().removeIf(end -> end <= tick);
    }
}
