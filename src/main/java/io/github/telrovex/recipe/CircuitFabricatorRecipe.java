/*
 * A recipe that matches only when the input holds exactly as many stacks as it lists ingredients
 * and each stack passes the ingredient at the same position, and it always yields the one stored
 * result stack. Input wraps a plain list of stacks as the recipe input. Serializer supplies a map
 * codec that reads the "ingredients" and "result" fields, and a packet codec that carries the same
 * two parts. Order matters: ingredient i is only tested against slot i, so whatever fills the
 * input must place items in the recipe's listed order.
 */
package io.github.telrovex.recipe;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.github.telrovex.registry.GCRecipes;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1860;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_3956;
import net.minecraft.class_7225;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.minecraft.class_9695;

public record CircuitFabricatorRecipe(
    List<class_1856> ingredients,
    class_1799 result
) implements class_1860<CircuitFabricatorRecipe.Input> {
    @Override
    public boolean method_8115(CircuitFabricatorRecipe.Input input, class_1937 world) {
        // The count check runs first, so a mismatch fails before any slot is read and every index
        // used below stays within the input; for example, 5 ingredients against 4 stacks returns
        // false at once.
        if (input.method_59983() != ingredients.size()) return false;
        for (int i = 0; i < ingredients.size(); i++) {
            // Purely positional: no slot is tried against another ingredient, so the same items in
            // a different order do not match.
            if (!ingredients.get(i).method_8093(input.method_59984(i)))
                return false;
        }
        return true;
    }

    /**
     * Tests a single stack against one slot's ingredient without needing a full input; any slot at
     * or past the ingredient count returns false.
     */
    public boolean acceptsInSlot(int slot, class_1799 stack) {
        return slot < ingredients.size() && ingredients.get(slot).method_8093(stack);
    }

    @Override
    public class_1799 method_8116(CircuitFabricatorRecipe.Input input, class_7225.class_7874 lookup) {
        // Crafting returns result.method_7972(), while method_8110 below hands back the stored
        // result stack itself.
        return result.method_7972();
    }

    @Override
    public boolean method_8113(int width, int height) {
        // Any grid size is accepted, since matching goes by slot index and not by a shape.
        return true;
    }

    @Override
    public class_1799 method_8110(class_7225.class_7874 lookup) {
        return result;
    }

    @Override
    public class_2371<class_1856> method_8117() {
        // Builds a fresh list filled with the ingredients in their positional order.
        var list = class_2371.<class_1856>method_10211();
        list.addAll(ingredients);
        return list;
    }

    @Override
    public class_1865<?> method_8119() {
        return GCRecipes.CIRCUIT_FABRICATING_SERIALIZER;
    }

    @Override
    public class_3956<?> method_17716() {
        return GCRecipes.CIRCUIT_FABRICATING;
    }

    @Override
    public boolean method_8118() {
        return true;
    }

    /**
     * The slot count reported to method_8115 is the size of this list, so it must line up with the
     * ingredient count for a match.
     */
    public record Input(List<class_1799> stacks) implements class_9695 {
        @Override
        public class_1799 method_59984(int slot) {
            return stacks.get(slot);
        }

        @Override
        public int method_59983() {
            return stacks.size();
        }
    }

    public static class Serializer implements class_1865<CircuitFabricatorRecipe> {
        private static final MapCodec<CircuitFabricatorRecipe> CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    class_1856.field_46096.listOf().fieldOf("ingredients").forGetter(CircuitFabricatorRecipe::ingredients),
                    class_1799.field_51397.fieldOf("result").forGetter(CircuitFabricatorRecipe::result)
            ).apply(instance, CircuitFabricatorRecipe::new)
        );
        /**
         * The packet form writes the ingredient list and then the result, the same order the
         * record constructor takes them.
         */
        private static final class_9139<class_9129, CircuitFabricatorRecipe> PACKET_CODEC = class_9139.method_56435(
            class_1856.field_48355.method_56433(class_9135.method_56363()),
            CircuitFabricatorRecipe::ingredients,
            class_1799.field_48349,
            CircuitFabricatorRecipe::result,
            CircuitFabricatorRecipe::new
        );

        @Override
        public MapCodec<CircuitFabricatorRecipe> method_53736() {
            return CODEC;
        }

        @Override
        public class_9139<class_9129, CircuitFabricatorRecipe> method_56104() {
            return PACKET_CODEC;
        }
    }
}
