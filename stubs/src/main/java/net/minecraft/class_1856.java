// Stand-in for Minecraft's Ingredient (intermediary class_1856): a set of items and item tags a recipe slot accepts.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

public final class class_1856 implements Predicate<class_1799> {
    public static final class_1856 field_9017 = new class_1856(List.of());

    /** One accepted item, or every item of a tag. */
    private record Entry(class_1792 item, class_6862<class_1792> tag) {
    }

    private final List<Entry> entries;
    private class_1799[] matchingStacks;

    private class_1856(List<Entry> entries) {
        this.entries = entries;
    }

    public static class_1856 method_8091(class_1935... items) {
        List<Entry> list = new ArrayList<>();
        for (class_1935 i : items) {
            class_1792 item = i.method_8389();
            if (!new class_1799(item).method_7960()) list.add(new Entry(item, null));
        }
        return list.isEmpty() ? field_9017 : new class_1856(list);
    }

    public static class_1856 method_8106(class_6862<class_1792> tag) {
        return new class_1856(List.of(new Entry(null, tag)));
    }

    public boolean method_8103() {
        return entries.isEmpty();
    }

    public class_1799[] method_8105() {
        if (matchingStacks == null) {
            Set<class_1792> items = new LinkedHashSet<>();
            for (Entry e : entries) {
                if (e.item() != null) {
                    items.add(e.item());
                } else {
                    for (class_2960 id : e.tag().ids()) {
                        class_1792 item = class_7923.field_41178.method_10223(id);
                        if (item != null) items.add(item);
                    }
                }
            }
            matchingStacks = items.stream().map(class_1799::new).toArray(class_1799[]::new);
        }
        return matchingStacks;
    }

    public boolean method_8093(class_1799 stack) {
        if (stack == null) return false;
        if (method_8103()) return stack.method_7960();
        for (class_1799 s : method_8105()) {
            if (s.method_7909() == stack.method_7909()) return true;
        }
        return false;
    }

    @Override
    public boolean test(class_1799 stack) {
        return method_8093(stack);
    }

    // --- JSON: {"item": id} | {"tag": id} | [ ...those... ] ---

    private static <T> DataResult<Entry> decodeEntry(DynamicOps<T> ops, T input) {
        return ops.getMap(input).flatMap(map -> {
            // An object with both "item" and "tag" is read as an item here and its tag is ignored,
            // while the game rejects an entry that has both.
            if (map.containsKey("item")) {
                return ops.getStringValue(map.get("item")).flatMap(s -> {
                    class_2960 id = class_2960.method_12829(s);
                    if (id == null || !class_7923.field_41178.method_10250(id)) return DataResult.error(() -> "Unknown item: " + s);
                    class_1792 item = class_7923.field_41178.method_10223(id);
                    if (item == null || new class_1799(item).method_7960()) return DataResult.error(() -> "Empty ingredient not allowed here");
                    return DataResult.success(new Entry(item, null));
                });
            }
            if (map.containsKey("tag")) {
                return ops.getStringValue(map.get("tag")).flatMap(s -> {
                    class_2960 id = class_2960.method_12829(s);
                    if (id == null) return DataResult.error(() -> "Not a valid tag id: " + s);
                    return DataResult.success(new Entry(null, class_6862.method_40092(class_7923.field_41178.method_30517(), id)));
                });
            }
            return DataResult.error(() -> "Ingredient needs an \"item\" or a \"tag\": " + map.keySet());
        });
    }

    private static <T> T encodeEntry(DynamicOps<T> ops, Entry e) {
        Map<String, T> map = new LinkedHashMap<>();
        if (e.item() != null) map.put("item", ops.createString(class_7923.field_41178.method_10221(e.item()).toString()));
        else map.put("tag", ops.createString(e.tag().comp_327().toString()));
        return ops.createMap(map);
    }

    private static Codec<class_1856> codec(boolean allowEmpty) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1856 input) {
                if (input.entries.size() == 1) return DataResult.success(encodeEntry(ops, input.entries.get(0)));
                return DataResult.success(ops.createList(input.entries.stream().map(e -> encodeEntry(ops, e))));
            }

            @Override
            public <T> DataResult<Pair<class_1856, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<Stream<T>> list = ops.getStream(input);
                List<Entry> entries = new ArrayList<>();
                if (list.isSuccess()) {
                    for (T element : list.getOrThrow().toList()) {
                        DataResult<Entry> e = decodeEntry(ops, element);
                        if (e.isError()) return DataResult.error(() -> e.error().get().message());
                        entries.add(e.getOrThrow());
                    }
                } else {
                    DataResult<Entry> e = decodeEntry(ops, input);
                    if (e.isError()) return DataResult.error(() -> e.error().get().message());
                    entries.add(e.getOrThrow());
                }
                if (entries.isEmpty() && !allowEmpty) return DataResult.error(() -> "Item array cannot be empty, at least one item must be defined");
                return DataResult.success(Pair.of(entries.isEmpty() ? field_9017 : new class_1856(entries), input));
            }
        };
    }

    public static final Codec<class_1856> field_46095 = codec(true);
    public static final Codec<class_1856> field_46096 = codec(false);

    /** Sent as the list of matching stacks, as the game does. */
    public static final class_9139<class_9129, class_1856> field_48355 = class_9139.method_56438(
            (ingredient, buf) -> {
                class_1799[] stacks = ingredient.method_8105();
                buf.method_10804(stacks.length);
                for (class_1799 s : stacks) class_1799.field_48349.encode(buf, s);
            },
            buf -> {
                int n = buf.method_10816();
                List<Entry> entries = new ArrayList<>();
                for (int i = 0; i < n; i++) entries.add(new Entry(class_1799.field_48349.decode(buf).method_7909(), null));
                return entries.isEmpty() ? field_9017 : new class_1856(entries);
            });
}
