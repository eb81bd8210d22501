// Stand-in for Fabric API's ClientPlayNetworking: client receivers of server payloads, and payloads sent to the server (encoded and decoded through their codecs, handled on the server's next tick).
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new LinkedHashMap<>();

    private ClientPlayNetworking() {
    }

    /** False when a receiver is already registered for this type. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        // Unlike Fabric API, this does not check that the payload type was registered beforehand;
        // Fabric API throws when it was not.
        if (RECEIVERS.containsKey(type.id())) return false;
        RECEIVERS.put(type.id(), handler);
        return true;
    }

    /** Sends to the server as the client's player; IllegalStateException when no player is in a world. */
    public static void send(class_8710 payload) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) throw new IllegalStateException("Cannot send packets when not in game!");
        player.sendToServer(payload);
    }

    /** Host client: hands payloads the server sent to their receivers, in order; types without a receiver are dropped. Returns how many were handled. */
    @SuppressWarnings("unchecked")
    public static int deliver(class_310 client, List<class_8710> payloads) {
        int handled = 0;
        for (class_8710 payload : new ArrayList<>(payloads)) {
            PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id());
            if (handler == null) continue;
            handler.receive(payload, new Context(client, client.field_1724));
            handled++;
        }
        return handled;
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client, class_746 player) {
        public PacketSender responseSender() { return ClientPlayNetworking::send; }
    }
}
