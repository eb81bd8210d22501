// Stand-in for Fabric API's AttachmentType: a registered kind of data attached to entities (and other targets).
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import net.minecraft.class_2960;

import java.util.function.Supplier;

public final class AttachmentType<A> {
    private final class_2960 identifier;
    private final Codec<A> persistenceCodec;
    private final Supplier<A> initializer;
    private final boolean copyOnDeath;

    AttachmentType(class_2960 identifier, Codec<A> persistenceCodec, Supplier<A> initializer, boolean copyOnDeath) {
        this.identifier = identifier;
        this.persistenceCodec = persistenceCodec;
        this.initializer = initializer;
        this.copyOnDeath = copyOnDeath;
    }

    public class_2960 identifier() { return identifier; }

    /** Null when the attachment is not saved. */
    public Codec<A> persistenceCodec() { return persistenceCodec; }

    public boolean isPersistent() { return persistenceCodec != null; }

    /** Null when there is no default value. */
    public Supplier<A> initializer() { return initializer; }

    public boolean copyOnDeath() { return copyOnDeath; }

    @Override public String toString() { return "AttachmentType[" + identifier + "]"; }
}
