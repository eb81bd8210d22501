// Stand-in for Minecraft's ComponentType (intermediary class_9331): a data component kind with its save codec and packet codec.
package net.minecraft;

import com.mojang.serialization.Codec;

public interface class_9331<T> {
    /** The save codec, or null when the component is not saved. */
    Codec<T> method_57875();
    class_9139<? super class_9129, T> method_58912();

    default boolean method_57877() { return method_57875() == null; }

    static <T> class_9332<T> method_57873() { return new class_9332<>(); }

    final class class_9332<T> {
        private Codec<T> codec;
        private class_9139<? super class_9129, T> packetCodec;

        public class_9332<T> method_57881(Codec<T> codec) { this.codec = codec; return this; }
        public class_9332<T> method_57882(class_9139<? super class_9129, T> packetCodec) { this.packetCodec = packetCodec; return this; }

        /**
         * A missing packet codec stays null here; Minecraft derives one from the save codec, and
         * throws if both are missing.
         */
        public class_9331<T> method_57880() {
            final Codec<T> c = codec;
            final class_9139<? super class_9129, T> p = packetCodec;
            return new class_9331<>() {
                @Override public Codec<T> method_57875() { return c; }
                @Override public class_9139<? super class_9129, T> method_58912() { return p; }
                @Override public String toString() {
                    class_2960 id = class_7923.field_49658.method_10221(this);
                    return id == null ? "ComponentType[unregistered]" : id.toString();
                }
            };
        }
    }
}
