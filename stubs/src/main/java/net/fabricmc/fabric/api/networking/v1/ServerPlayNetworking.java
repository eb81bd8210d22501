// Stand-in for Fabric API's ServerPlayNetworking: server receivers of client payloads, and payloads sent to players (encoded and decoded through their codecs).
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new LinkedHashMap<>();
    /** Payloads each player's client has received, in order. */
    private static final Map<class_3222, List<class_8710>> SENT = new IdentityHashMap<>();
    /** Client payloads waiting for the server's next tick. */
    private static final List<Incoming> INCOMING = new ArrayList<>();

    private record Incoming(class_3222 player, class_8710 payload) {}

    private ServerPlayNetworking() {}

    /** False when a receiver is already registered for this type. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (RECEIVERS.containsKey(type.id())) return false;
        RECEIVERS.put(type.id(), handler);
        return true;
    }

    /** Sends to the player's client: the payload goes through its S2C codec and is kept in that player's received list. */
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.playS2C().transmit(payload, player.method_37908().method_30349());
        SENT.computeIfAbsent(player, p -> new ArrayList<>()).add(received);
    }

    /** Host/tests: everything the player's client has received so far (a live list; the client side may drain it). */
    public static List<class_8710> received(class_3222 player) {
        return SENT.computeIfAbsent(player, p -> new ArrayList<>());
    }

    /** Host/client: the player's client sends a payload; it goes through its C2S codec and is handled on the server's next tick. */
    public static void sendToServer(class_3222 player, class_8710 payload) {
        INCOMING.add(new Incoming(player, PayloadTypeRegistry.playC2S().transmit(payload, player.method_37908().method_30349())));
    }

    /** Host: called once per server tick; hands queued client payloads to their receivers. Unknown types are dropped. */
    @SuppressWarnings("unchecked")
    public static void runQueued() {
        List<Incoming> batch = new ArrayList<>(INCOMING);
        INCOMING.clear();
        for (Incoming in : batch) {
            PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(in.payload.method_56479().id());
            if (handler != null) handler.receive(in.payload, new Context(in.player));
        }
    }

    /** Host: forget a player that left. */
    public static void forget(class_3222 player) {
        SENT.remove(player);
        INCOMING.removeIf(in -> in.player == player);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_3222 player) {
        public MinecraftServer server() { return player.method_5682(); }

        public PacketSender responseSender() { return payload -> send(player, payload); }
    }
}
