// Host client loop (not a stand-in for a Minecraft class): the client of the joined player — MinecraftClient stand-in, client world view with its client copies, client player, S2C payloads, opened screens with their client handlers, key input, client ticks and one recorded frame per tick.
package host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3917;
import net.minecraft.class_3929;
import net.minecraft.class_4184;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_4597;
import net.minecraft.class_490;
import net.minecraft.class_5498;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7157;
import net.minecraft.class_8710;
import net.minecraft.class_9779;
import org.joml.Matrix4f;

public final class HostClient {
    private static HostClient current;
    private final HostServer server;
    private final class_310 client;
    private final class_4184 camera = new class_4184();
    private final CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();
    private class_1703 shownHandler;
    private class_332 lastFrame;
    private int mouseX;
    private int mouseY;
    private long ticks;

    private HostClient(HostServer server) {
        this.server = server;
        this.client = class_310.method_1551();
        client.joinServer(server.server());
    }

    /** Builds the client of the server's joined player: its world view and its client player; client commands are registered. */
    public static HostClient start(HostServer server) {
        HostClient host = new HostClient(server);
        class_3222 player = server.player();
        class_638 world = new class_638(host.client, (class_3218) player.method_37908());
        host.client.field_1687 = world;
        host.client.field_1724 = new class_746(host.client, world, player);
        world.addPlayer(host.client.field_1724);
        ClientCommandRegistrationCallback.EVENT.invoker().register(host.commands, new class_7157() { });
        current = host;
        return host;
    }

    /** The host client of this run (null until HostClient.start). */
    public static HostClient current() { return current; }

    public class_310 client() { return client; }

    public class_746 player() { return client.field_1724; }

    /** The DrawContext of the last frame (HUD and screen drawing recorded). */
    public class_332 lastFrame() { return lastFrame; }

    public long ticks() { return ticks; }

    /** The mod asked the game to stop (MinecraftClient.scheduleStop). */
    public boolean stopRequested() { return client.stopRequested(); }

    /** Where the mouse is (scaled screen coordinates) for the frame's hover state. */
    public void moveMouse(int x, int y) {
        this.mouseX = x;
        this.mouseY = y;
    }

    // ---- one client tick ----

    /** One client tick: follow the server player, the client world's copies, deliver payloads, open/close server screens, screen tick, key handling, input, the client world's entities, END_CLIENT_TICK, movement to the server, then one frame. */
    public void tick() {
        ticks++;
        followServerPlayer();
        class_746 player = client.field_1724;
        client.field_1687.syncFromServer(player.serverPlayer());
        player.syncFromServer();

        deliverPayloads(player.serverPlayer());
        followServerScreen();

        // With no screen open, only the inventory key is handled; the game also handles hotbar,
        // drop, chat and other bindings here.
        if (client.field_1755 != null) client.field_1755.method_25393();
        else handleKeys();
        player.field_3913.method_3129(client.field_1690, player.method_18276());
        client.field_1687.tickEntities();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        if (client.field_1724 != null) client.field_1724.sendMovement();

        // Exactly one frame per tick at tick delta 1.0, whereas the game renders frames on their
        // own schedule with partial tick deltas.
        renderFrame(1.0F);
    }

    /** Hands what the server sent to this player since the last tick to the client receivers. */
    private void deliverPayloads(class_3222 serverPlayer) {
        List<class_8710> inbox = ServerPlayNetworking.received(serverPlayer);
        List<class_8710> payloads = new ArrayList<>(inbox);
        inbox.clear();
        ClientPlayNetworking.deliver(client, payloads);
    }

    /** After a respawn or a dimension change the client gets the new player object / a view of the new world. */
    private void followServerPlayer() {
        class_746 player = client.field_1724;
        class_3222 current = server.player();
        if (current != player.serverPlayer()) {
            deliverPayloads(player.serverPlayer());
            player.setServerPlayer(current);
        }
        class_3218 world = (class_3218) current.method_37908();
        if (client.field_1687 == null || client.field_1687.serverWorld() != world) {
            if (client.field_1687 != null) client.field_1687.close();
            client.field_1687 = new class_638(client, world);
            player.setClientWorld(client.field_1687);
            client.field_1687.addPlayer(player);
        }
    }

    /** A handler the server opened gets a client handler from its type's client factory with the data the server sent, and its registered screen; the client handler takes the server handler's slots and properties each tick; a handler the server closed closes its screen. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void followServerScreen() {
        class_746 player = client.field_1724;
        class_3222 sp = player.serverPlayer();
        class_1703 open = sp.field_7512;
        if (open == shownHandler) {
            if (open != null && player.field_7512 != null) player.field_7512.syncFrom(open);
            return;
        }
        if (client.field_1755 instanceof class_465<?> hs && hs.method_17577() == player.field_7512) client.method_1507(null);
        shownHandler = open;
        player.field_7512 = null;
        if (open == null) return;
        class_3917<?> type = open.method_17358();
        player.field_7512 = type instanceof ExtendedScreenHandlerType ext
                ? ext.create(open.field_7763, player.method_31548(), sp.screenOpeningData) : type.create(open.field_7763, player.method_31548());
        player.field_7512.syncFrom(open);
        class_2561 title = sp.screenTitle != null ? sp.screenTitle : class_2561.method_43473();
        class_437 screen = class_3929.create(player.field_7512, player.method_31548(), title);
        if (screen != null) client.method_1507(screen);
        else System.out.println("[client] no screen registered for " + type);
    }

    /** Key bindings the game itself handles while no screen is open: the inventory key (E) opens the inventory screen. */
    private void handleKeys() {
        while (client.field_1690.field_1822.method_1436()) client.method_1507(new class_490(client.field_1724));
    }

    // ---- one frame ----

    /** Camera, world render (sky, entities, block entities, world-render events), HUD callbacks (unless hidden), then the open screen; all GUI drawing recorded. */
    public class_332 renderFrame(float tickDelta) {
        class_5498 perspective = client.field_1690.method_31044();
        camera.method_19321(client.field_1724, !perspective.method_31034(), perspective.method_31036());
        // Reach is fixed at 4.5 blocks whatever the game mode, unlike the game.
        client.field_1765 = client.field_1724.method_5745(4.5, tickDelta, false);
        class_9779 counter = class_9779.fixed(tickDelta);
        Matrix4f view = new Matrix4f().rotateX((float) Math.toRadians(camera.method_19329()))
                .rotateY((float) Math.toRadians(camera.method_19330() + 180.0F));
        // Field of view 70 and an 854x480 aspect are fixed; the game takes them from its options
        // and window size.
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(70.0), 854.0F / 480.0F, 0.05F, 1024.0F);
        client.field_1769.renderFrame(counter, camera, view, projection);

        class_332 context = new class_332(client, new class_4597.class_4598(), client.scaledWidth(), client.scaledHeight());
        if (!client.field_1690.field_1842) HudRenderCallback.EVENT.invoker().onHudRender(context, counter);
        if (client.field_1755 != null) client.field_1755.method_25394(context, mouseX, mouseY, tickDelta);
        context.method_51452();
        lastFrame = context;
        return context;
    }

    // ---- input ----

    /** A key press and release (GLFW key code). */
    public void pressKey(int key) {
        client.keyPressed(key);
        client.keyReleased(key);
    }

    public void holdKey(int key) { client.keyPressed(key); }

    public void releaseKey(int key) { client.keyReleased(key); }

    /** Types text into the open screen, one character at a time. */
    public void type(String text) {
        for (char c : text.toCharArray()) client.charTyped(c);
    }

    /** A left click at scaled screen coordinates on the open screen. */
    public boolean click(int x, int y) {
        moveMouse(x, y);
        return client.click(x, y, 0);
    }

    /** A chat command line (without '/'): a client command when one is registered under its name, else sent to the server. */
    public int command(String line) {
        String name = line.split(" ", 2)[0];
        if (commands.getRoot().getChild(name) == null) return server.command(line);
        try {
            return commands.execute(line, new Source());
        } catch (CommandSyntaxException e) {
            // A syntax error is sent unstyled, unlike Fabric's client commands, which show it in
            // red.
            client.field_1724.method_7353(class_2561.method_43470(e.getMessage()), false);
            return 0;
        }
    }

    private final class Source implements FabricClientCommandSource {
        @Override
        public void sendFeedback(class_2561 message) { client.field_1724.method_7353(message, false); }

        /**
         * Errors look like feedback here, unlike Fabric's client command source, which shows them
         * in red.
         */
        @Override
        public void sendError(class_2561 message) { client.field_1724.method_7353(message, false); }
    }
}
