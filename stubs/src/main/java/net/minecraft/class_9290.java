// Stand-in for Minecraft's LoreComponent (intermediary class_9290): the lore lines of an item stack.
package net.minecraft;

import java.util.List;

public record class_9290(List<class_2561> comp_2400) {
    public static final class_9290 field_49340 = new class_9290(List.of());

    public class_9290 {
        comp_2400 = List.copyOf(comp_2400);
    }

    public List<class_2561> lines() { return comp_2400; }
}
