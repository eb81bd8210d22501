// Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746): the client's player, with the joined server player's entity id and UUID, mirroring it each tick (position, motion, rotation, inventory, abilities, game mode); it rides the client copy of the server player's vehicle and holds the client handler of the open screen; movement input and client-side moves go back to it as the game's movement packets do.
package net.minecraft;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public class class_746 extends class_742 {
    public class_744 field_3913 = new class_744();
    private final class_310 client;
    private class_3222 server;
    private class_243 sentPos = class_243.field_1353;
    private class_243 sentVelocity = class_243.field_1353;
    private float sentYaw;
    private float sentPitch;
    private float sentForward;
    private float sentSideways;
    private boolean sentJumping;
    private boolean sentSneaking;

    public class_746(class_310 client, class_638 world, class_3222 server) {
        super(world, server.method_5477().getString());
        this.client = client;
        this.server = server;
        method_5838(server.method_5628());
        method_5826(server.method_5667());
        syncFromServer();
    }

    /** Host: the server player this client plays. */
    public class_3222 serverPlayer() { return server; }

    /** Host: after a respawn the server hands out a new player object. */
    public void setServerPlayer(class_3222 server) {
        this.server = server;
        method_5838(server.method_5628());
        method_5826(server.method_5667());
        syncFromServer();
    }

    /** Host: moves this player into another client world (dimension change). */
    public void setClientWorld(class_638 world) { setWorldInternal(world); }

    /** Host: takes the server player's state, as the game's position and entity-data packets do. */
    public void syncFromServer() {
        method_5808(server.method_23317(), server.method_23318(), server.method_23321(), server.method_36454(), server.method_36455());
        method_18799(server.method_18798());
        method_24830(server.method_24828());
        method_6033(server.method_6032());
        method_5660(server.method_5715());
        field_6012 = server.field_6012;
        field_6017 = server.field_6017;
        sentPos = method_19538();
        sentVelocity = method_18798();
        sentYaw = method_36454();
        sentPitch = method_36455();
    }

    /** Host: changes of the movement input go to the server player (it walks there), and moves made on the client are sent back. */
    public void sendMovement() {
        float forward = field_3913.field_3905 * 0.98F, sideways = field_3913.field_3907 * 0.98F;
        if (forward != sentForward || sideways != sentSideways) {
            server.field_6250 = sentForward = forward;
            server.field_6212 = sentSideways = sideways;
        }
        if (field_3913.field_3904 != sentJumping) server.field_6282 = sentJumping = field_3913.field_3904;
        if (field_3913.field_3903 != sentSneaking) server.method_5660(sentSneaking = field_3913.field_3903);
        if (!method_19538().equals(sentPos)) server.method_33574(method_19538());
        if (!method_18798().equals(sentVelocity)) server.method_18799(method_18798());
        if (method_36454() != sentYaw) server.method_36456(method_36454());
        if (method_36455() != sentPitch) server.method_36457(method_36455());
        sentPos = method_19538();
        sentVelocity = method_18798();
        sentYaw = method_36454();
        sentPitch = method_36455();
    }

    /** The client never ticks its player itself: the server player moves and this mirrors it. */
    @Override
    public void method_5773() { }

    // ---- what the client reads from the server's player ----

    @Override
    public class_1661 method_31548() { return server == null ? super.method_31548() : server.method_31548(); }

    /**
     * Inventory and abilities are the server player's own objects, not client copies as in
     * Minecraft.
     */
    @Override
    public class_1656 method_31549() { return server == null ? super.method_31549() : server.method_31549(); }

    @Override
    public class_1799 method_6118(class_1304 slot) { return server == null ? class_1799.field_8037 : server.method_6118(slot); }

    @Override
    public boolean method_7337() { return server != null && server.method_7337(); }

    @Override
    public boolean method_7325() { return server != null && server.method_7325(); }

    @Override
    public boolean method_7340() { return true; }

    /** Messages shown to the client (chat or action bar) are kept and printed. */
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        super.method_7353(message, overlay);
        System.out.println("[client] " + (overlay ? "(action bar) " : "") + message.getString());
    }

    /** Closes the open handled screen here and on the server. */
    @Override
    public void method_7346() {
        server.method_7346();
        // Null here; Minecraft points the current handler back at the player's own inventory
        // handler.
        field_7512 = null;
        client.method_1507(null);
    }

    /** A payload from this client to the server (handled on the server's next tick). */
    public void sendToServer(class_8710 payload) {
        ServerPlayNetworking.sendToServer(server, payload);
    }
}
