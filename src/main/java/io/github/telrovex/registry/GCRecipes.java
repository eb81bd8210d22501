/*
 * Registers two recipe types in class_7923.field_41188 and their serializers in
 * class_7923.field_41189, each pair under one Galacticraft.id identifier. Each type is an
 * anonymous class_3956 whose only override is toString. init has an empty body, so calling it only
 * triggers these static registrations.
 */
package io.github.telrovex.registry;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.recipe.CircuitFabricatorRecipe;
import io.github.telrovex.recipe.CompressingRecipe;

import net.minecraft.class_1865;
import net.minecraft.class_2378;
import net.minecraft.class_3956;
import net.minecraft.class_7923;

/**
 * Registers the Galacticraft recipe types and recipe serializers.
 */
public final class GCRecipes {
    private GCRecipes() {}

    public static final class_3956<CompressingRecipe> COMPRESSING = class_2378.method_10230(
            class_7923.field_41188,
            Galacticraft.id("compressing"),
            new class_3956<CompressingRecipe>() {
                // toString returns a fixed literal rather than deriving it from the identifier
                // passed to Galacticraft.id, so renaming that identifier leaves this string
                // unchanged.
                @Override
                public String toString() {
                    return "galacticraft:compressing";
                }
            });

    /**
     * The serializer reuses the identifier "compressing" from the type above, but it is registered
     * in field_41189, a different registry field from the type's field_41188.
     */
    public static final class_1865<CompressingRecipe> COMPRESSING_SERIALIZER = class_2378.method_10230(
            class_7923.field_41189,
            Galacticraft.id("compressing"),
            new CompressingRecipe.Serializer());

    public static final class_3956<CircuitFabricatorRecipe> CIRCUIT_FABRICATING = class_2378.method_10230(
            class_7923.field_41188,
            Galacticraft.id("circuit_fabricating"),
            new class_3956<CircuitFabricatorRecipe>() {
                // As with COMPRESSING, this literal is independent of the registered identifier,
                // so the two must be kept in step by hand.
                @Override
                public String toString() {
                    return "galacticraft:circuit_fabricating";
                }
            });

    /**
     * One CircuitFabricatorRecipe.Serializer instance is created and registered here, paired by
     * identifier with CIRCUIT_FABRICATING.
     */
    public static final class_1865<CircuitFabricatorRecipe> CIRCUIT_FABRICATING_SERIALIZER = class_2378.method_10230(
            class_7923.field_41189,
            Galacticraft.id("circuit_fabricating"),
            new CircuitFabricatorRecipe.Serializer());

    /** Forces class-load + registration. */
    public static void init() {}
}
