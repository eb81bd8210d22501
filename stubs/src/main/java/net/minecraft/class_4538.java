// Stand-in for Minecraft's WorldView (intermediary class_4538): read access to a world's blocks and chunks.
package net.minecraft;

/**
 * Declares nothing of its own, unlike the game's interface.
 */
public interface class_4538 extends class_1920 {
}
