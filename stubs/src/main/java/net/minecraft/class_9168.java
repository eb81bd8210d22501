// Stand-in for Minecraft's SpawnLocation (intermediary class_9168): where a mob of a spawn rule may appear.
package net.minecraft;

@FunctionalInterface
public interface class_9168 {
    boolean method_56552(class_4538 world, class_2338 pos, class_1299<?> type);
}
