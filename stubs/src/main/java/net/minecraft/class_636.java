// Stand-in for Minecraft's ClientPlayerInteractionManager (intermediary class_636): the client player's game mode as the client knows it.
package net.minecraft;

public class class_636 {
    private final class_310 client;

    public class_636(class_310 client) {
        this.client = client;
    }

    /** interactItem: a right click in the air uses the held item on the client world, then the use-item packet has the server's player use it too. */
    public class_1269 method_2919(class_1657 player, class_1268 hand) {
        // Unlike Minecraft, spectators are not refused with PASS.
        class_1269 result = player.method_5998(hand).method_7909().method_7836(client.field_1687, player, hand).method_5467();
        class_3222 sp = client.field_1724.serverPlayer();
        sp.field_13974.method_14256(sp, sp.method_37908(), sp.method_5998(hand), hand);
        return result;
    }

    /** Creative players get the creative inventory. */
    public boolean method_2914() {
        return client.field_1724 != null && client.field_1724.method_7337();
    }
}
