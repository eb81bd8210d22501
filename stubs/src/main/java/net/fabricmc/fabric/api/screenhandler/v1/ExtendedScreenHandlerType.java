// Stand-in for Fabric API's ExtendedScreenHandlerType: a screen handler type whose opening carries extra data encoded with a packet codec.
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_3917;
import net.minecraft.class_5455;
import net.minecraft.class_7701;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class ExtendedScreenHandlerType<T extends class_1703, D> extends class_3917<T> {
    private final ExtendedFactory<T, D> factory;
    private final class_9139<? super class_9129, D> packetCodec;

    public ExtendedScreenHandlerType(ExtendedFactory<T, D> factory, class_9139<? super class_9129, D> packetCodec) {
        super((syncId, inventory) -> {
            throw new UnsupportedOperationException("An extended screen handler type needs its opening data");
        }, class_7701.field_40182);
        this.factory = factory;
        this.packetCodec = packetCodec;
    }

    public class_9139<? super class_9129, D> getPacketCodec() { return packetCodec; }

    /** Builds the handler from the opening data. */
    public T create(int syncId, class_1661 inventory, D data) { return factory.create(syncId, inventory, data); }

    /** The opening data as the client receives it: encoded to bytes with the packet codec and decoded. */
    @SuppressWarnings("unchecked")
    public D transmit(Object data, class_5455 registries) {
        class_9129 out = new class_9129(registries);
        ((class_9139<class_9129, D>) packetCodec).encode(out, (D) data);
        return packetCodec.decode(new class_9129(out.toByteArray(), registries));
    }

    @FunctionalInterface
    public interface ExtendedFactory<T extends class_1703, D> {
        T create(int syncId, class_1661 inventory, D data);
    }
}
