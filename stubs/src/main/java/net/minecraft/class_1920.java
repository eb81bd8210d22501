// Stand-in for Minecraft's BlockRenderView (intermediary class_1920): a block view the renderers read (worlds are one).
package net.minecraft;

/**
 * This stub declares none of the game's lighting or tint methods.
 */
public interface class_1920 extends class_1922 {
}
