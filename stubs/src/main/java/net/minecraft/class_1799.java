// Stand-in for Minecraft's ItemStack (intermediary class_1799): item, count, damage and data components (item defaults plus changes).
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

/**
 * Item, count and per-stack component changes, laid over the item's default components, with NBT
 * and packet forms. Maximum stack size here comes from the item and not from a component.
 */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0, new LinkedHashMap<>());

    private final class_1792 item;
    private int count;
    /** Components changed on this stack (set or added); removals are kept as REMOVED. */
    private final Map<class_9331<?>, Object> changes;
    private static final Object REMOVED = new Object();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this(item == null ? null : item.method_8389(), count, new LinkedHashMap<>());
    }

    private class_1799(class_1792 item, int count, Map<class_9331<?>, Object> changes) {
        this.item = item;
        this.count = count;
        this.changes = changes;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        if (this != field_8037) this.count = count;
    }

    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    public void method_7934(int amount) {
        method_7933(-amount);
    }

    /** Decrements unless the entity is a player in creative mode. */
    public void method_57008(int amount, class_1309 entity) {
        if (!(entity instanceof class_1657 player) || !player.method_7337()) {
            method_7934(amount);
        }
    }

    /** Lowers the count to at most max. */
    public void method_58408(int max) {
        if (!method_7960() && count > max) method_7939(max);
    }

    public int method_7914() {
        // An empty stack gives 64 here. The game reads the max stack size component instead, and
        // since an empty stack has none it gets the default of 1.
        return method_7960() ? 64 : item.method_7882();
    }

    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        return new class_1799(item, count, new LinkedHashMap<>(changes));
    }

    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = method_7972();
        copy.method_7939(count);
        return copy;
    }

    public class_1799 method_7971(int amount) {
        int n = Math.min(amount, method_7947());
        class_1799 part = method_46651(n);
        method_7934(n);
        return part;
    }

    // ---- data components ----

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        if (method_7960()) return null;
        if (changes.containsKey(type)) {
            Object v = changes.get(type);
            return v == REMOVED ? null : (T) v;
        }
        return (T) item.defaultComponents().get(type);
    }

    public <T> T method_57825(class_9331<? extends T> type, T fallback) {
        T value = method_57824(type);
        return value != null ? value : fallback;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        T old = (T) method_57824((class_9331<Object>) type);
        if (this != field_8037) changes.put(type, value == null ? REMOVED : value);
        return old;
    }

    @SuppressWarnings("unchecked")
    /** Every component this stack has: the item's defaults with this stack's changes applied. */
    public class_9323 method_57353() {
        Map<class_9331<?>, Object> all = new LinkedHashMap<>();
        if (!method_7960()) {
            all.putAll(item.defaultComponents());
            for (Map.Entry<class_9331<?>, Object> e : changes.entrySet()) {
                if (e.getValue() == REMOVED) all.remove(e.getKey());
                else all.put(e.getKey(), e.getValue());
            }
        }
        return new class_9323(all);
    }

    /** Sets every component of the given map on this stack. */
    public void method_57365(class_9323 components) {
        if (this == field_8037) return;
        changes.putAll(components.entries());
    }

    // ---- damage ----

    public boolean method_7963() {
        return !method_7960() && item.maxDamage() > 0;
    }

    public int method_7936() {
        return method_7960() ? 0 : item.maxDamage();
    }

    public int method_7919() {
        Integer damage = method_57824(class_9334.field_49629);
        return damage == null ? 0 : damage;
    }

    public void method_7974(int damage) {
        method_57379(class_9334.field_49629, Math.max(0, Math.min(damage, method_7936())));
    }

    public boolean method_7986() {
        return method_7963() && method_7919() > 0;
    }

    /** Damages the stack; at max damage it breaks (one item is used up). Creative players take no damage. */
    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        // The raw amount is applied as given. There is no enchantment reduction of the damage, and
        // no break status or callback reaches the entity. Reaching max damage only removes one
        // item and resets damage to 0.
        if (!method_7963() || amount <= 0) return;
        if (entity instanceof class_1657 player && player.method_7337()) return;
        int damage = method_7919() + amount;
        if (damage >= method_7936()) {
            method_7934(1);
            method_7974(0);
        } else {
            method_7974(damage);
        }
    }

    // ---- comparisons ----

    public static boolean method_31577(class_1799 a, class_1799 b) {
        if (a.method_7960() || b.method_7960()) return a.method_7960() && b.method_7960();
        return a.method_7909() == b.method_7909() && a.method_57353().equals(b.method_57353());
    }

    // ---- codecs: {id, count, components: {type id: value, "!type id": {} for a removed default}} ----

    /** Codec of a non-empty stack. */
    public static final Codec<class_1799> field_51397 = new StackCodec(false);
    /** Codec that also accepts the empty stack (encoded as an empty map). */
    public static final Codec<class_1799> field_49266 = new StackCodec(true);
    /** Packet codec: count (0 for the empty stack), item id, then the changed components. */
    public static final class_9139<class_9129, class_1799> field_48349 = class_9139.method_56437(class_1799::writePacket, class_1799::readPacket);
    public static final class_9139<class_9129, List<class_1799>> field_49269 = class_9139.method_56437((buf, list) -> {
        buf.method_10804(list.size());
        for (class_1799 s : list) writePacket(buf, s);
    }, buf -> {
        int n = buf.method_10816();
        List<class_1799> out = new ArrayList<>(n);
        for (int i = 0; i < n; i++) out.add(readPacket(buf));
        return out;
    });

    /** NBT form of a non-empty stack. */
    public class_2520 method_57358(class_7225.class_7874 lookup) {
        // The lookup argument is ignored and plain NbtOps are used, so registry-aware encoding, as
        // done by the game, does not happen here.
        if (method_7960()) throw new IllegalStateException("Cannot encode empty ItemStack");
        return field_51397.encodeStart(class_2509.field_11560, this).getOrThrow();
    }

    /** Stack from NBT; the empty stack when the compound is empty or does not decode. */
    public static class_1799 method_57359(class_7225.class_7874 lookup, class_2487 nbt) {
        if (nbt.method_33133()) return field_8037;
        return field_49266.parse(class_2509.field_11560, nbt).result().orElse(field_8037);
    }

    /**
     * The wire form differs from the game's. Items and component types are written as identifiers
     * rather than raw registry ids. Each change also carries a removed flag in one list, rather
     * than separate lists of added and removed components.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void writePacket(class_9129 buf, class_1799 stack) {
        if (stack.method_7960()) {
            buf.method_10804(0);
            return;
        }
        buf.method_10804(stack.method_7947());
        buf.method_10812(class_7923.field_41178.method_10221(stack.method_7909()));
        List<Map.Entry<class_9331<?>, Object>> sent = new ArrayList<>();
        for (Map.Entry<class_9331<?>, Object> e : stack.changes.entrySet()) {
            if (e.getValue() == REMOVED || e.getKey().method_58912() != null) sent.add(e);
        }
        buf.method_10804(sent.size());
        for (Map.Entry<class_9331<?>, Object> e : sent) {
            buf.method_10812(class_7923.field_49658.method_10221(e.getKey()));
            boolean removed = e.getValue() == REMOVED;
            buf.method_52964(removed);
            if (!removed) ((class_9139) e.getKey().method_58912()).encode(buf, e.getValue());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class_1799 readPacket(class_9129 buf) {
        int count = buf.method_10816();
        if (count <= 0) return field_8037;
        class_1792 item = class_7923.field_41178.method_10223(buf.method_10810());
        class_1799 stack = new class_1799(item, count);
        int n = buf.method_10816();
        for (int i = 0; i < n; i++) {
            class_9331<?> type = class_7923.field_49658.method_10223(buf.method_10810());
            if (buf.readBoolean()) stack.changes.put(type, REMOVED);
            else stack.changes.put(type, ((class_9139) type.method_58912()).decode(buf));
        }
        return stack;
    }

    private static final class StackCodec implements Codec<class_1799> {
        private final boolean allowEmpty;

        StackCodec(boolean allowEmpty) {
            this.allowEmpty = allowEmpty;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 stack) {
            if (stack.method_7960()) {
                return allowEmpty ? DataResult.success(ops.createMap(new LinkedHashMap<>()))
                        : DataResult.error(() -> "Item must not be minecraft:air");
            }
            Map<String, T> map = new LinkedHashMap<>();
            map.put("id", ops.createString(class_7923.field_41178.method_10221(stack.method_7909()).toString()));
            map.put("count", ops.createInt(stack.method_7947()));
            Map<String, T> components = new LinkedHashMap<>();
            for (Map.Entry<class_9331<?>, Object> e : stack.changes.entrySet()) {
                String id = String.valueOf(class_7923.field_49658.method_10221(e.getKey()));
                if (e.getValue() == REMOVED) {
                    components.put("!" + id, ops.createMap(new LinkedHashMap<>()));
                    continue;
                }
                Codec codec = e.getKey().method_57875();
                if (codec == null) continue;
                DataResult<T> r = codec.encodeStart(ops, e.getValue());
                if (r.isError()) return r;
                components.put(id, r.getOrThrow());
            }
            if (!components.isEmpty()) map.put("components", ops.createMap(components));
            return DataResult.success(ops.createMap(map));
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> DataResult<Pair<class_1799, T>> decode(DynamicOps<T> ops, T input) {
            DataResult<Map<String, T>> mapResult = ops.getMap(input);
            if (mapResult.isError()) return DataResult.error(() -> "Not a map: " + input);
            Map<String, T> map = mapResult.getOrThrow();
            if (map.get("id") == null) {
                return allowEmpty && map.isEmpty() ? DataResult.success(Pair.of(field_8037, input))
                        : DataResult.error(() -> "No key id in " + map.keySet());
            }
            DataResult<String> idResult = ops.getStringValue(map.get("id"));
            if (idResult.isError()) return DataResult.error(() -> "Bad item id: " + map.get("id"));
            class_2960 id = class_2960.method_60654(idResult.getOrThrow());
            // An id of minecraft:air is accepted here and decodes to the empty stack, even through
            // the non-empty codec. The game's codec rejects air with an error.
            if (!class_7923.field_41178.method_10250(id)) return DataResult.error(() -> "Unknown item: " + id);
            class_1792 item = class_7923.field_41178.method_10223(id);
            int count = 1;
            if (map.get("count") != null) {
                DataResult<Number> c = ops.getNumberValue(map.get("count"));
                if (c.isError()) return DataResult.error(() -> "Bad count: " + map.get("count"));
                // Any integer is taken as the count, including 0, negative numbers or counts above
                // 99. The game's codec limits the count to 1 through 99.
                count = c.getOrThrow().intValue();
            }
            class_1799 stack = new class_1799(item, count);
            if (map.get("components") != null) {
                DataResult<Map<String, T>> comps = ops.getMap(map.get("components"));
                if (comps.isError()) return DataResult.error(() -> "Bad components: " + map.get("components"));
                for (Map.Entry<String, T> e : comps.getOrThrow().entrySet()) {
                    boolean removed = e.getKey().startsWith("!");
                    class_2960 typeId = class_2960.method_60654(removed ? e.getKey().substring(1) : e.getKey());
                    class_9331<?> type = class_7923.field_49658.method_10223(typeId);
                    if (type == null) return DataResult.error(() -> "Unknown component: " + typeId);
                    if (removed) {
                        stack.changes.put(type, REMOVED);
                        continue;
                    }
                    Codec codec = type.method_57875();
                    if (codec == null) return DataResult.error(() -> "Component not saved: " + typeId);
                    DataResult<Object> value = codec.parse(ops, e.getValue());
                    if (value.isError()) return DataResult.error(() -> typeId + ": " + value.error().get().message());
                    stack.changes.put(type, value.getOrThrow());
                }
            }
            return DataResult.success(Pair.of(stack, input));
        }
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
