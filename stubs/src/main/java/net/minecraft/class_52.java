// Stand-in for Minecraft's LootTable (intermediary class_52): a loot-table JSON from data/<namespace>/loot_table/, rolled into a container.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class class_52 {
    private final JsonObject json;

    private class_52(JsonObject json) {
        this.json = json;
    }

    /** The table data/<namespace>/loot_table/<path>.json on the class path; null when there is none. */
    @Nullable
    public static class_52 byId(class_2960 id) {
        String path = "data/" + id.method_12836() + "/loot_table/" + id.method_12832() + ".json";
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = class_52.class.getClassLoader();
        try (InputStream in = cl.getResourceAsStream(path)) {
            if (in == null) return null;
            return new class_52(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException("Reading loot table " + path, e);
        }
    }

    /** Each pool draws its rolls of weighted item entries; a set_count function sizes the stack. */
    public List<class_1799> roll(class_5819 random) {
        List<class_1799> out = new ArrayList<>();
        for (JsonElement p : json.getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            int total = 0;
            for (JsonElement e : pool.getAsJsonArray("entries")) total += weight(e.getAsJsonObject());
            for (int r = number(pool.get("rolls"), random); r > 0; r--) {
                int pick = random.method_43048(total);
                for (JsonElement e : pool.getAsJsonArray("entries")) {
                    pick -= weight(e.getAsJsonObject());
                    if (pick < 0) {
                        out.add(stack(e.getAsJsonObject(), random));
                        break;
                    }
                }
            }
        }
        return out;
    }

    /** Rolls the table with a random from the seed and puts the stacks into the inventory's empty slots in order. */
    public void supplyInventory(class_1263 inventory, long seed) {
        // Unlike Minecraft, which shuffles the free slots and may split stacks across them, this
        // stub fills free slots in order and drops stacks past the last one.
        int slot = 0;
        for (class_1799 stack : roll(class_5819.method_43049(seed))) {
            while (slot < inventory.method_5439() && !inventory.method_5438(slot).method_7960()) slot++;
            if (slot == inventory.method_5439()) return;
            inventory.method_5447(slot, stack);
        }
    }

    private static int weight(JsonObject entry) {
        return entry.has("weight") ? entry.get("weight").getAsInt() : 1;
    }

    private static class_1799 stack(JsonObject entry, class_5819 random) {
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(entry.get("name").getAsString())));
        if (entry.has("functions")) {
            for (JsonElement f : entry.getAsJsonArray("functions")) {
                JsonObject function = f.getAsJsonObject();
                // Any other function throws here, while Minecraft applies many more loot
                // functions.
                if (!function.get("function").getAsString().equals("minecraft:set_count"))
                    throw new IllegalArgumentException("loot function " + function.get("function") + " is not read here");
                stack.method_7939(number(function.get("count"), random));
            }
        }
        return stack;
    }

    /** A number: an int, or {"type": "minecraft:uniform", "min": a, "max": b} for one from a to b. */
    private static int number(JsonElement value, class_5819 random) {
        if (value.isJsonPrimitive()) return value.getAsInt();
        int min = value.getAsJsonObject().get("min").getAsInt(), max = value.getAsJsonObject().get("max").getAsInt();
        return min + random.method_43048(max - min + 1);
    }
}
