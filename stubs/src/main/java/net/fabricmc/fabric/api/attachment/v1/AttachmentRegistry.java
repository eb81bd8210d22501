// Stand-in for Fabric API's AttachmentRegistry: builds and registers attachment types by id.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import net.minecraft.class_2960;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class AttachmentRegistry {
    private static final Map<class_2960, AttachmentType<?>> TYPES = new LinkedHashMap<>();

    private AttachmentRegistry() {}

    public static <A> Builder<A> builder() { return new Builder<>(); }

    /** The registered type with this id, or null (used when reading saved attachments). */
    public static AttachmentType<?> get(class_2960 id) { return TYPES.get(id); }

    public static final class Builder<A> {
        private Codec<A> persistenceCodec;
        private Supplier<A> initializer;
        private boolean copyOnDeath;

        private Builder() {}

        /** Saves the attachment with the codec; also fixes the builder's value type to the codec's. */
        @SuppressWarnings("unchecked")
        public <B> Builder<B> persistent(Codec<B> codec) {
            Builder<B> self = (Builder<B>) this;
            self.persistenceCodec = codec;
            return self;
        }

        public Builder<A> initializer(Supplier<A> initializer) {
            this.initializer = initializer;
            return this;
        }

        public Builder<A> copyOnDeath() {
            this.copyOnDeath = true;
            return this;
        }

        public AttachmentType<A> buildAndRegister(class_2960 id) {
            if (TYPES.containsKey(id)) throw new IllegalArgumentException("Attachment type " + id + " is already registered");
            AttachmentType<A> type = new AttachmentType<>(id, persistenceCodec, initializer, copyOnDeath);
            TYPES.put(id, type);
            return type;
        }
    }
}
