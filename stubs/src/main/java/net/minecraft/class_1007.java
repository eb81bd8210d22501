// Stand-in for Minecraft's PlayerEntityRenderer (intermediary class_1007): the living renderer for client players.
package net.minecraft;

public class class_1007 extends class_922<class_742, class_591<class_742>> {
    private static final class_2960 WIDE = class_2960.method_60656("textures/entity/player/wide/steve.png");
    private static final class_2960 SLIM = class_2960.method_60656("textures/entity/player/slim/alex.png");
    private final boolean slim;

    public class_1007(class_5617.class_5618 ctx, boolean slim) {
        super(ctx, new class_591<>(ctx.method_32167(slim ? class_5602.PLAYER_SLIM : class_5602.PLAYER), slim), 0.5F);
        this.slim = slim;
    }

    /**
     * Fixed default skin by width; the game returns the player's own skin.
     */
    @Override
    public class_2960 method_3931(class_742 player) {
        return slim ? SLIM : WIDE;
    }
}
