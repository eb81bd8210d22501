/*
 * Wraps either a shaped or a shapeless crafting recipe and forwards matching, crafting, size
 * fitting, the result and the ingredient list to whichever one is held, while reporting its own
 * serializer and recipe type. Serializer's map codec tries the shaped format first and falls back
 * to the shapeless one. The packet codec writes a boolean tag before the wrapped recipe, so the
 * reader knows which decoder to apply.
 */
package io.github.telrovex.recipe;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import io.github.telrovex.registry.GCRecipes;

import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1860;
import net.minecraft.class_1865;
import net.minecraft.class_1867;
import net.minecraft.class_1869;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_3956;
import net.minecraft.class_7225;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.class_9694;

public class CompressingRecipe implements class_1860<class_9694> {
    private final Either<class_1869, class_1867> inner;

    public CompressingRecipe(Either<class_1869, class_1867> inner) {
        this.inner = inner;
    }

    private class_1860<class_9694> recipe() {
        // Both sides implement the recipe interface over class_9694, so mapping each side to
        // itself collapses the Either into one value that every forwarding method can call.
        return inner.map(s -> s, s -> s);
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 world) {
        return recipe().method_8115(input, world);
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) {
        return recipe().method_8116(input, lookup);
    }

    @Override
    public boolean method_8113(int width, int height) {
        return recipe().method_8113(width, height);
    }

    @Override
    public class_1799 method_8110(class_7225.class_7874 lookup) {
        return recipe().method_8110(lookup);
    }

    @Override
    public class_2371<class_1856> method_8117() {
        return recipe().method_8117();
    }

    public int width() {
        // Shaped recipes report their own pattern width, so a 2-wide pattern gives 2; shapeless
        // recipes always fall back to 3.
        return inner.left().map(class_1869::method_8150).orElse(3);
    }

    public boolean isShaped() {
        // True exactly when the left, shaped side is held; the packet codec writes this value as
        // its tag.
        return inner.left().isPresent();
    }

    @Override
    public class_1865<?> method_8119() {
        return GCRecipes.COMPRESSING_SERIALIZER;
    }

    @Override
    public class_3956<?> method_17716() {
        return GCRecipes.COMPRESSING;
    }

    @Override
    public boolean method_8118() {
        return true;
    }

    public static class Serializer implements class_1865<CompressingRecipe> {
        private static final MapCodec<class_1869> SHAPED = class_1865.field_9035.method_53736();
        private static final MapCodec<class_1867> SHAPELESS = class_1865.field_9031.method_53736();

        /**
         * Decoding wraps whichever format parsed; encoding unwraps through r.inner, so the recipe
         * is written back in the wrapped recipe's own format.
         */
        private static final MapCodec<CompressingRecipe> CODEC = Codec.mapEither(SHAPED, SHAPELESS).xmap(
            CompressingRecipe::new,
            r -> r.inner
        );

        private static final class_9139<class_9129, CompressingRecipe> PACKET_CODEC = class_9139.method_56438(
            (recipe, buf) -> {
                // The tag must be written before the recipe body, because the decoder reads it
                // with readBoolean to pick the shaped or the shapeless decoder.
                buf.method_52964(recipe.isShaped());
                recipe.inner.ifLeft(s -> class_1865.field_9035.method_56104().encode(buf, s))
                    .ifRight(s -> class_1865.field_9031.method_56104().encode(buf, s));
            },
            buf -> buf.readBoolean()
                ? new CompressingRecipe(Either.left(class_1865.field_9035.method_56104().decode(buf)))
                : new CompressingRecipe(Either.right(class_1865.field_9031.method_56104().decode(buf)))
        );

        @Override
        public MapCodec<CompressingRecipe> method_53736() {
            return CODEC;
        }

        @Override
        public class_9139<class_9129, CompressingRecipe> method_56104() {
            return PACKET_CODEC;
        }
    }
}
