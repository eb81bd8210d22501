package io.github.telrovex.world.gen;

import net.minecraft.class_2338;

/**
 * Finds the dungeon position for the given X/Z coordinates.
 */
public interface DungeonLocator {
    /**
     * Returns the dungeon position for these X/Z coordinates.
     */
    class_2338 locateDungeon(int x, int z);
}
