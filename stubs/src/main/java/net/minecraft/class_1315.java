// Stand-in for Minecraft's EntityData (intermediary class_1315): data passed between mobs spawned together.
package net.minecraft;

public interface class_1315 {
}
