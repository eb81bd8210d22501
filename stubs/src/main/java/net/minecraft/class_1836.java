// Stand-in for Minecraft's TooltipType (intermediary class_1836): basic or advanced tooltips (the stand-in draws no tooltips).
package net.minecraft;

/**
 * The game's TooltipType says whether tooltips are advanced; this one has no members.
 */
public interface class_1836 {
}
