// Stand-in for Minecraft's SmeltingRecipe (intermediary class_3861): one ingredient cooked into a result in a furnace.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.Map;

public class class_3861 implements class_1860<class_9696> {
    final String group;
    /**
     * Kept as any string here, so a category name that the game's cooking category codec would
     * reject is still read and stored.
     */
    final String category;
    final class_1856 ingredient;
    final class_1799 result;
    final float experience;
    final int cookingTime;

    private class_3861(String group, String category, class_1856 ingredient, class_1799 result, float experience, int cookingTime) {
        this.group = group;
        this.category = category;
        this.ingredient = ingredient;
        this.result = result;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    @Override
    public boolean method_8115(class_9696 input, class_1937 world) {
        return ingredient.method_8093(input.comp_2676());
    }

    @Override
    public class_1799 method_8116(class_9696 input, class_7225.class_7874 lookup) {
        return result.method_7972();
    }

    @Override
    public boolean method_8113(int width, int height) {
        return true;
    }

    @Override
    public class_1799 method_8110(class_7225.class_7874 lookup) {
        return result;
    }

    @Override
    public class_2371<class_1856> method_8117() {
        class_2371<class_1856> list = class_2371.method_10211();
        list.add(ingredient);
        return list;
    }

    public float method_8171() {
        return experience;
    }

    public int method_8167() {
        return cookingTime;
    }

    @Override
    public class_1865<?> method_8119() {
        return class_1865.field_9042;
    }

    @Override
    public class_3956<?> method_17716() {
        return class_3956.field_17546;
    }

    /** Serializer of smelting recipes ("minecraft:smelting"); the cooking time defaults to 200 ticks. */
    public static class Serializer implements class_1865<class_3861> {
        private static final MapCodec<class_3861> CODEC = new MapCodec<>() {
            @Override
            public <T> DataResult<class_3861> decode(DynamicOps<T> ops, Map<String, T> input) {
                try {
                    return DataResult.success(new class_3861(
                            RecipeCodecs.field(Codec.STRING.optionalFieldOf("group", ""), ops, input),
                            RecipeCodecs.field(Codec.STRING.optionalFieldOf("category", "misc"), ops, input),
                            RecipeCodecs.field(class_1856.field_46096.fieldOf("ingredient"), ops, input),
                            RecipeCodecs.field(class_1799.field_51397.fieldOf("result"), ops, input),
                            RecipeCodecs.field(Codec.FLOAT.optionalFieldOf("experience", 0.0F), ops, input),
                            RecipeCodecs.field(Codec.INT.optionalFieldOf("cookingtime", 200), ops, input)));
                } catch (RecipeCodecs.FieldError e) {
                    return DataResult.error(e::getMessage);
                }
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(class_3861 r, DynamicOps<T> ops, Map<String, T> out) {
                try {
                    RecipeCodecs.put(Codec.STRING.optionalFieldOf("group", ""), r.group, ops, out);
                    RecipeCodecs.put(Codec.STRING.optionalFieldOf("category", "misc"), r.category, ops, out);
                    RecipeCodecs.put(class_1856.field_46096.fieldOf("ingredient"), r.ingredient, ops, out);
                    RecipeCodecs.put(class_1799.field_51397.fieldOf("result"), r.result, ops, out);
                    RecipeCodecs.put(Codec.FLOAT.optionalFieldOf("experience", 0.0F), r.experience, ops, out);
                    RecipeCodecs.put(Codec.INT.optionalFieldOf("cookingtime", 200), r.cookingTime, ops, out);
                    return DataResult.success(out);
                } catch (RecipeCodecs.FieldError e) {
                    return DataResult.error(e::getMessage);
                }
            }
        };

        private static final class_9139<class_9129, class_3861> PACKET_CODEC = class_9139.method_56438(
                (r, buf) -> {
                    buf.method_10814(r.group);
                    // Written as a string here, while the game writes the cooking category as an
                    // enum constant, so these packet bytes differ from the game's.
                    buf.method_10814(r.category);
                    class_1856.field_48355.encode(buf, r.ingredient);
                    class_1799.field_48349.encode(buf, r.result);
                    buf.writeFloat(r.experience);
                    buf.method_10804(r.cookingTime);
                },
                buf -> new class_3861(buf.method_19772(), buf.method_19772(), class_1856.field_48355.decode(buf),
                        class_1799.field_48349.decode(buf), buf.readFloat(), buf.method_10816()));

        @Override
        public MapCodec<class_3861> method_53736() {
            return CODEC;
        }

        @Override
        public class_9139<class_9129, class_3861> method_56104() {
            return PACKET_CODEC;
        }
    }
}
