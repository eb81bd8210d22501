// Stand-in for Fabric API's AttachmentTarget: an object (entity) that holds attached values, one per attachment type.
package net.fabricmc.fabric.api.attachment.v1;

import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2960;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public interface AttachmentTarget {
    /** Attached values of each live target (kept by the target's identity, dropped with it). */
    Map<AttachmentTarget, Map<AttachmentType<?>, Object>> STORE = Collections.synchronizedMap(new WeakHashMap<>());

    private Map<AttachmentType<?>, Object> attachments() {
        return STORE.computeIfAbsent(this, t -> new LinkedHashMap<>());
    }

    @SuppressWarnings("unchecked")
    default <A> A getAttached(AttachmentType<A> type) { return (A) attachments().get(type); }

    /** The attached value, first creating it with the type's initializer when absent. */
    default <A> A getAttachedOrCreate(AttachmentType<A> type) {
        A value = getAttached(type);
        if (value == null) {
            if (type.initializer() == null) throw new IllegalArgumentException("Attachment type " + type.identifier() + " has no initializer");
            value = type.initializer().get();
            setAttached(type, value);
        }
        return value;
    }

    /** Attaches (or with null removes) a value; returns the previous one. */
    @SuppressWarnings("unchecked")
    default <A> A setAttached(AttachmentType<A> type, A value) {
        return (A) (value == null ? attachments().remove(type) : attachments().put(type, value));
    }

    default boolean hasAttached(AttachmentType<?> type) { return attachments().containsKey(type); }

    /**
     * Host, when a player is respawned into a new player object: with alive (return from the End)
     * every attachment moves over; after a death only the copyOnDeath ones do.
     */
    static void copyOnRespawn(AttachmentTarget original, AttachmentTarget target, boolean alive) {
        for (Map.Entry<AttachmentType<?>, Object> e : new LinkedHashMap<>(original.attachments()).entrySet())
            if (alive || e.getKey().copyOnDeath()) target.attachments().put(e.getKey(), e.getValue());
    }

    /** Key of the saved attachments in an entity's NBT. */
    String NBT_KEY = "fabric:attachments";

    /** Entity NBT save: every persistent attachment, encoded with its codec, under "fabric:attachments" by type id. */
    @SuppressWarnings("unchecked")
    static void writeAttachments(AttachmentTarget target, class_2487 nbt) {
        class_2487 saved = new class_2487();
        for (Map.Entry<AttachmentType<?>, Object> e : target.attachments().entrySet()) {
            AttachmentType<Object> type = (AttachmentType<Object>) e.getKey();
            if (!type.isPersistent()) continue;
            type.persistenceCodec().encodeStart(class_2509.field_11560, e.getValue())
                    .result().ifPresent(value -> saved.method_10566(type.identifier().toString(), value));
        }
        if (!saved.method_33133()) nbt.method_10566(NBT_KEY, saved);
    }

    /** Entity NBT load: decodes the saved attachments of registered persistent types back onto the target. */
    @SuppressWarnings("unchecked")
    static void readAttachments(AttachmentTarget target, class_2487 nbt) {
        if (!nbt.method_10545(NBT_KEY)) return;
        class_2487 saved = nbt.method_10562(NBT_KEY);
        for (String key : saved.method_10541()) {
            AttachmentType<Object> type = (AttachmentType<Object>) AttachmentRegistry.get(class_2960.method_60654(key));
            if (type == null || !type.isPersistent()) continue;
            type.persistenceCodec().parse(class_2509.field_11560, saved.method_10580(key))
                    .result().ifPresent(value -> target.attachments().put(type, value));
        }
    }
}
