// Stand-in for Minecraft's ShapelessRecipe (intermediary class_1867): ingredients in any grid position, each matched by one stack.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class class_1867 implements class_3955 {
    final String group;
    final String category;
    final class_1799 result;
    final class_2371<class_1856> ingredients;

    private class_1867(String group, String category, class_1799 result, List<class_1856> ingredients) {
        this.group = group;
        this.category = category;
        this.result = result;
        this.ingredients = class_2371.method_10211();
        this.ingredients.addAll(ingredients);
    }

    public String method_8112() {
        return group;
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 world) {
        if (input.method_59990() != ingredients.size()) return false;
        List<class_1799> stacks = new ArrayList<>();
        for (int i = 0; i < input.method_59983(); i++) {
            class_1799 s = input.method_59984(i);
            if (!s.method_7960()) stacks.add(s);
        }
        return assign(stacks, 0, new boolean[ingredients.size()]);
    }

    /** Finds a one-to-one pairing of stacks and ingredients by backtracking (at most 9 of each). */
    private boolean assign(List<class_1799> stacks, int index, boolean[] used) {
        if (index == stacks.size()) return true;
        for (int i = 0; i < ingredients.size(); i++) {
            if (used[i] || !ingredients.get(i).method_8093(stacks.get(index))) continue;
            used[i] = true;
            if (assign(stacks, index + 1, used)) return true;
            used[i] = false;
        }
        return false;
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) {
        return result.method_7972();
    }

    @Override
    public boolean method_8113(int width, int height) {
        return width * height >= ingredients.size();
    }

    @Override
    public class_1799 method_8110(class_7225.class_7874 lookup) {
        return result;
    }

    @Override
    public class_2371<class_1856> method_8117() {
        return ingredients;
    }

    @Override
    public class_1865<?> method_8119() {
        return class_1865.field_9031;
    }

    /** Serializer of shapeless recipes ("minecraft:crafting_shapeless"). */
    public static class class_1868 implements class_1865<class_1867> {
        private static final MapCodec<class_1867> CODEC = new MapCodec<>() {
            @Override
            public <T> DataResult<class_1867> decode(DynamicOps<T> ops, Map<String, T> input) {
                try {
                    String group = RecipeCodecs.field(Codec.STRING.optionalFieldOf("group", ""), ops, input);
                    // Any category string is kept here; the game reads category as an enum and
                    // falls back to misc when the value is missing or unknown.
                    String category = RecipeCodecs.field(Codec.STRING.optionalFieldOf("category", "misc"), ops, input);
                    class_1799 result = RecipeCodecs.field(class_1799.field_51397.fieldOf("result"), ops, input);
                    List<class_1856> ingredients = RecipeCodecs.field(class_1856.field_46096.listOf().fieldOf("ingredients"), ops, input);
                    if (ingredients.isEmpty()) return DataResult.error(() -> "No ingredients for shapeless recipe");
                    if (ingredients.size() > 9) return DataResult.error(() -> "Too many ingredients for shapeless recipe");
                    return DataResult.success(new class_1867(group, category, result, ingredients));
                } catch (RecipeCodecs.FieldError e) {
                    return DataResult.error(e::getMessage);
                }
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(class_1867 r, DynamicOps<T> ops, Map<String, T> out) {
                try {
                    RecipeCodecs.put(Codec.STRING.optionalFieldOf("group", ""), r.group, ops, out);
                    RecipeCodecs.put(Codec.STRING.optionalFieldOf("category", "misc"), r.category, ops, out);
                    RecipeCodecs.put(class_1799.field_51397.fieldOf("result"), r.result, ops, out);
                    RecipeCodecs.put(class_1856.field_46096.listOf().fieldOf("ingredients"), r.ingredients, ops, out);
                    return DataResult.success(out);
                } catch (RecipeCodecs.FieldError e) {
                    return DataResult.error(e::getMessage);
                }
            }
        };

        private static final class_9139<class_9129, class_1867> PACKET_CODEC = class_9139.method_56438(
                (r, buf) -> {
                    buf.method_10814(r.group);
                    // Category is sent as a string here; the game writes it as an enum constant,
                    // so the bytes on the wire differ.
                    buf.method_10814(r.category);
                    buf.method_10804(r.ingredients.size());
                    for (class_1856 i : r.ingredients) class_1856.field_48355.encode(buf, i);
                    class_1799.field_48349.encode(buf, r.result);
                },
                buf -> {
                    String group = buf.method_19772();
                    String category = buf.method_19772();
                    int n = buf.method_10816();
                    List<class_1856> ingredients = new ArrayList<>();
                    for (int i = 0; i < n; i++) ingredients.add(class_1856.field_48355.decode(buf));
                    return new class_1867(group, category, class_1799.field_48349.decode(buf), ingredients);
                });

        @Override
        public MapCodec<class_1867> method_53736() {
            return CODEC;
        }

        @Override
        public class_9139<class_9129, class_1867> method_56104() {
            return PACKET_CODEC;
        }
    }
}
