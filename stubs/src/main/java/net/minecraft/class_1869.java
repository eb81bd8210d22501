// Stand-in for Minecraft's ShapedRecipe (intermediary class_1869): pattern + key recipe, matched as drawn or mirrored.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1869 implements class_3955 {
    final String group;
    final String category;
    final List<String> pattern;
    final Map<String, class_1856> key;
    final int width;
    final int height;
    final class_2371<class_1856> ingredients;
    final class_1799 result;
    final boolean showNotification;

    /** The pattern is cut to its non-blank rows and columns; ' ' is an empty cell. */
    private class_1869(String group, String category, List<String> pattern, Map<String, class_1856> key, class_1799 result,
                       boolean showNotification) {
        this.group = group;
        this.category = category;
        this.pattern = List.copyOf(pattern);
        this.key = new LinkedHashMap<>(key);
        this.result = result;
        this.showNotification = showNotification;
        int top = 0, bottom = pattern.size() - 1, left = Integer.MAX_VALUE, right = -1;
        while (top <= bottom && pattern.get(top).isBlank()) top++;
        while (bottom >= top && pattern.get(bottom).isBlank()) bottom--;
        for (int r = top; r <= bottom; r++) {
            String row = pattern.get(r);
            for (int c = 0; c < row.length(); c++) {
                if (row.charAt(c) != ' ') {
                    left = Math.min(left, c);
                    right = Math.max(right, c);
                }
            }
        }
        this.width = right < 0 ? 0 : right - left + 1;
        this.height = right < 0 ? 0 : bottom - top + 1;
        this.ingredients = class_2371.method_10213(width * height, class_1856.field_9017);
        for (int y = 0; y < height; y++) {
            String row = pattern.get(top + y);
            for (int x = 0; x < width; x++) {
                int c = left + x;
                char ch = c < row.length() ? row.charAt(c) : ' ';
                if (ch != ' ') ingredients.set(x + y * width, key.get(String.valueOf(ch)));
            }
        }
    }

    public int method_8150() {
        return width;
    }

    public int method_8158() {
        return height;
    }

    public String method_8112() {
        return group;
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 world) {
        int filled = 0;
        for (class_1856 i : ingredients) if (!i.method_8103()) filled++;
        if (input.method_59990() != filled || input.method_59991() != width || input.method_59992() != height) return false;
        return matches(input, false) || matches(input, true);
    }

    private boolean matches(class_9694 input, boolean mirrored) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                class_1856 ing = ingredients.get((mirrored ? width - 1 - x : x) + y * width);
                if (!ing.method_8093(input.method_59985(x, y))) return false;
            }
        }
        return true;
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) {
        return result.method_7972();
    }

    @Override
    public boolean method_8113(int w, int h) {
        return w >= width && h >= height;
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
        return class_1865.field_9035;
    }

    /** Serializer of shaped recipes ("minecraft:crafting_shaped"). */
    public static class class_1870 implements class_1865<class_1869> {
        private static final MapCodec<class_1869> CODEC = new MapCodec<>() {
            @Override
            public <T> DataResult<class_1869> decode(DynamicOps<T> ops, Map<String, T> input) {
                try {
                    String group = RecipeCodecs.field(Codec.STRING.optionalFieldOf("group", ""), ops, input);
                    // The category stays a free string in this stub, so any name decodes, unlike
                    // Minecraft, whose codec accepts only the names of its crafting recipe
                    // categories.
                    String category = RecipeCodecs.field(Codec.STRING.optionalFieldOf("category", "misc"), ops, input);
                    Map<String, class_1856> key = RecipeCodecs.field(Codec.unboundedMap(Codec.STRING, class_1856.field_46096).fieldOf("key"), ops, input);
                    List<String> pattern = RecipeCodecs.field(Codec.STRING.listOf().fieldOf("pattern"), ops, input);
                    class_1799 result = RecipeCodecs.field(class_1799.field_51397.fieldOf("result"), ops, input);
                    boolean notify = RecipeCodecs.field(Codec.BOOL.optionalFieldOf("show_notification", true), ops, input);
                    if (pattern.isEmpty() || pattern.size() > 3) return DataResult.error(() -> "Invalid pattern: 1 to 3 rows allowed");
                    for (String row : pattern) {
                        if (row.length() != pattern.get(0).length() || row.length() > 3)
                            return DataResult.error(() -> "Invalid pattern: rows must be the same width, at most 3");
                        for (char c : row.toCharArray()) {
                            if (c != ' ' && !key.containsKey(String.valueOf(c)))
                                return DataResult.error(() -> "Pattern references symbol '" + c + "' but it's not defined in the key");
                        }
                    }
                    for (String k : key.keySet()) {
                        if (k.length() != 1 || k.equals(" ")) return DataResult.error(() -> "Invalid key entry: '" + k + "'");
                        if (pattern.stream().noneMatch(row -> row.contains(k)))
                            return DataResult.error(() -> "Key defines symbol '" + k + "' but it's not used in the pattern");
                    }
                    return DataResult.success(new class_1869(group, category, pattern, key, result, notify));
                } catch (RecipeCodecs.FieldError e) {
                    return DataResult.error(e::getMessage);
                }
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(class_1869 r, DynamicOps<T> ops, Map<String, T> out) {
                try {
                    RecipeCodecs.put(Codec.STRING.optionalFieldOf("group", ""), r.group, ops, out);
                    RecipeCodecs.put(Codec.STRING.optionalFieldOf("category", "misc"), r.category, ops, out);
                    RecipeCodecs.put(Codec.unboundedMap(Codec.STRING, class_1856.field_46096).fieldOf("key"), r.key, ops, out);
                    RecipeCodecs.put(Codec.STRING.listOf().fieldOf("pattern"), r.pattern, ops, out);
                    RecipeCodecs.put(class_1799.field_51397.fieldOf("result"), r.result, ops, out);
                    RecipeCodecs.put(Codec.BOOL.optionalFieldOf("show_notification", true), r.showNotification, ops, out);
                    return DataResult.success(out);
                } catch (RecipeCodecs.FieldError e) {
                    return DataResult.error(e::getMessage);
                }
            }
        };

        /** Sends group, category, pattern rows, the key and the result. */
        private static final class_9139<class_9129, class_1869> PACKET_CODEC = class_9139.method_56438(
                (r, buf) -> {
                    // This stub writes the pattern rows and key symbols, and its reader rebuilds
                    // the recipe from them, while Minecraft's packet codec sends the trimmed
                    // width, height and ingredient grid instead, so the two wire formats do not
                    // match.
                    buf.method_10814(r.group);
                    buf.method_10814(r.category);
                    buf.method_10804(r.pattern.size());
                    for (String row : r.pattern) buf.method_10814(row);
                    buf.method_10804(r.key.size());
                    for (Map.Entry<String, class_1856> e : r.key.entrySet()) {
                        buf.method_10814(e.getKey());
                        class_1856.field_48355.encode(buf, e.getValue());
                    }
                    class_1799.field_48349.encode(buf, r.result);
                    buf.method_52964(r.showNotification);
                },
                buf -> {
                    String group = buf.method_19772();
                    String category = buf.method_19772();
                    int rows = buf.method_10816();
                    List<String> pattern = new ArrayList<>();
                    for (int i = 0; i < rows; i++) pattern.add(buf.method_19772());
                    int keys = buf.method_10816();
                    Map<String, class_1856> key = new LinkedHashMap<>();
                    for (int i = 0; i < keys; i++) {
                        String k = buf.method_19772();
                        key.put(k, class_1856.field_48355.decode(buf));
                    }
                    class_1799 result = class_1799.field_48349.decode(buf);
                    return new class_1869(group, category, pattern, key, result, buf.readBoolean());
                });

        @Override
        public MapCodec<class_1869> method_53736() {
            return CODEC;
        }

        @Override
        public class_9139<class_9129, class_1869> method_56104() {
            return PACKET_CODEC;
        }
    }
}
