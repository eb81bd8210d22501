/*
 * Registers data component types: four integer components that share one helper, plus a UUID link
 * and a list of strings that are built inline. Each type carries a codec for saved data and a
 * stream codec for network sync. Registration runs as the static fields initialize, which calling
 * init triggers.
 */
package io.github.telrovex.registry;

import com.mojang.serialization.Codec;

import io.github.telrovex.Galacticraft;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_2378;
import net.minecraft.class_4844;
import net.minecraft.class_7923;
import net.minecraft.class_9135;
import net.minecraft.class_9331;

public final class GCDataComponents {
    public static final class_9331<Integer> OXYGEN = register("oxygen", Codec.INT);
    public static final class_9331<Integer> FLUID_AMOUNT = register("fluid_amount", Codec.INT);
    public static final class_9331<Integer> ENERGY = register("energy", Codec.INT);
    public static final class_9331<Integer> ROCKET_STORAGE = register("rocket_storage", Codec.INT);
    /**
     * This is built inline with the game's UUID codecs because register handles only Integer
     * values.
     */
    public static final class_9331<UUID> LINKED_ENTITY = class_2378.method_10230(
            class_7923.field_49658,
            Galacticraft.id("linked_entity"),
            class_9331.<UUID>method_57873()
                    .method_57881(class_4844.field_40825)
                    .method_57882(class_4844.field_48453)
                    .method_57880());
    /**
     * The list is saved as a list of strings. Over the network, the string stream codec is
     * collected into a list codec.
     */
    public static final class_9331<List<String>> CHECKLIST = class_2378.method_10230(
            class_7923.field_49658,
            Galacticraft.id("checklist"),
            class_9331.<List<String>>method_57873()
                    .method_57881(Codec.STRING.listOf())
                    .method_57882(class_9135.field_48554.method_56433(class_9135.method_56363()))
                    .method_57880());

    /**
     * The codec argument covers saved data only. The network side always uses the same integer
     * stream codec, whatever codec the caller passes.
     */
    private static class_9331<Integer> register(String name, Codec<Integer> codec) {
        return class_2378.method_10230(
                class_7923.field_49658,
                Galacticraft.id(name),
                class_9331.<Integer>method_57873()
                        .method_57881(codec)
                        .method_57882(class_9135.field_48550)
                        .method_57880());
    }

    /**
     * The body is empty; calling it loads the class so that every component above is registered
     * before its first use.
     */
    public static void init() {
    }

    private GCDataComponents() {
    }
}
