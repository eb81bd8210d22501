// Stand-in for Minecraft's WorldChunk (intermediary class_2818): a chunk held by a world, with its block entities.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2818 extends class_2791 {
    final class_1937 world;
    final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();

    public class_2818(class_1937 world, class_1923 pos) {
        super(pos, world.method_31607(), world.method_31605());
        this.world = world;
    }

    /**
     * Ignores pending NBT, unlike the game.
     */
    @Override
    public class_2586 method_8321(class_2338 p) { return blockEntities.get(p); }
}
