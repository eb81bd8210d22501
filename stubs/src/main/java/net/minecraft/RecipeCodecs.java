// Stand-in helper (no Minecraft counterpart): reads one field of a recipe's JSON map with a field codec, failing with a message.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.Map;

final class RecipeCodecs {
    private RecipeCodecs() {
    }

    static final class FieldError extends Exception {
        FieldError(String message) {
            super(message, null, false, false);
        }
    }

    static <T, A> A field(MapCodec<A> codec, DynamicOps<T> ops, Map<String, T> input) throws FieldError {
        DataResult<A> r = codec.decode(ops, input);
        if (r.isError()) throw new FieldError(r.error().get().message());
        return r.getOrThrow();
    }

    static <T, A> void put(MapCodec<A> codec, A value, DynamicOps<T> ops, Map<String, T> out) throws FieldError {
        DataResult<Map<String, T>> r = codec.encode(value, ops, out);
        if (r.isError()) throw new FieldError(r.error().get().message());
    }
}
