// Stand-in for Fabric API's PayloadTypeRegistry: payload ids registered with their packet codecs, per direction.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_5455;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PayloadTypeRegistry<B extends class_2540> {
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>("play S2C");
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>("play C2S");

    private final String name;
    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new LinkedHashMap<>();

    private PayloadTypeRegistry(String name) { this.name = name; }

    /** Payloads sent from the server to the client. */
    public static PayloadTypeRegistry<class_9129> playS2C() { return PLAY_S2C; }

    /** Payloads sent from the client to the server. */
    public static PayloadTypeRegistry<class_9129> playC2S() { return PLAY_C2S; }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.containsKey(id.id())) throw new IllegalArgumentException("Packet type " + id.id() + " is already registered (" + name + ")");
        codecs.put(id.id(), codec);
    }

    public boolean isRegistered(class_8710.class_9154<?> id) { return codecs.containsKey(id.id()); }

    /**
     * What the other side receives: the payload encoded to bytes with its registered codec and
     * decoded again. IllegalArgumentException when its type is not registered in this direction.
     */
    @SuppressWarnings("unchecked")
    public class_8710 transmit(class_8710 payload, class_5455 registries) {
        class_2960 id = payload.method_56479().id();
        class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) codecs.get(id);
        if (codec == null) throw new IllegalArgumentException("Payload type " + id + " is not registered for " + name);
        class_9129 out = new class_9129(registries);
        codec.encode(out, payload);
        class_9129 in = new class_9129(out.toByteArray(), registries);
        class_8710 received = codec.decode(in);
        if (in.readableBytes() != 0)
            throw new IllegalStateException("Payload " + id + " left " + in.readableBytes() + " unread bytes");
        return received;
    }
}
