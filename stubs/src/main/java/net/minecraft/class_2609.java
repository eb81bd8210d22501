// Stand-in for Minecraft's AbstractFurnaceBlockEntity (intermediary class_2609): only the vanilla fuel-time table the mod reads.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_2609 {
    /** Burn ticks per fuel item (vanilla values: 200 ticks smelt one item). */
    public static Map<class_1792, Integer> method_11196() {
        // The game's table holds many more fuels.
        Map<class_1792, Integer> map = new LinkedHashMap<>();
        map.put(class_1802.field_8713, 1600);
        map.put(class_1802.field_8665, 1600);
        map.put(class_1802.field_8797, 16000);
        map.put(class_1802.field_8187, 20000);
        map.put(class_1802.field_8533, 1200);
        map.put(class_1802.field_8106, 300);
        map.put(class_1802.field_8247, 300);
        map.put(class_1802.field_8102, 300);
        map.put(class_1802.field_8167, 200);
        return map;
    }
}
