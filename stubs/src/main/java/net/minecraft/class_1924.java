// Stand-in for Minecraft's EntityView (intermediary class_1924): entity queries of a world.
package net.minecraft;

/**
 * Empty, unlike the game's interface, which declares the entity queries.
 */
public interface class_1924 {
}
