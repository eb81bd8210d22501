// Stand-in for Minecraft's SpawnLocationTypes (intermediary class_9169): the spawn locations of the spawn rules.
package net.minecraft;

public final class class_9169 {
    // On ground: the block below is not air and the spawn block itself is free.
    public static final class_9168 field_48745 = (world, pos, type) ->
            !world.method_8320(pos.method_10074()).method_26215() && world.method_8320(pos).method_26220(world, pos).method_1110();

    private class_9169() {
    }
}
