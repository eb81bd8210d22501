// Stand-in for Minecraft's TagKey (intermediary class_6862): a named set of registry entries, from data JSON on the classpath or added in code.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tag keys are interned by registry and id, so equal keys are one object. Minecraft's TagKey holds
 * no entries, but this stub keeps each tag's ids in a static map. On first use it reads every
 * matching data/<namespace>/tags/<registry path>/<path>.json on the classpath and honours replace.
 * It flattens nested #tags, and a tag reached again through a cycle adds nothing. Code may also
 * add ids.
 */
public record class_6862<T>(class_5321<? extends class_2378<T>> comp_326, class_2960 comp_327) {
    private static final Map<String, class_6862<?>> INTERNED = new ConcurrentHashMap<>();
    /** Ids in each tag (resolved, including nested tags), loaded once; code additions go in too. */
    private static final Map<class_6862<?>, Set<class_2960>> CONTENTS = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return (class_6862<T>) INTERNED.computeIfAbsent(registry.method_29177() + " / " + id, k -> new class_6862<>(registry, id));
    }

    public class_5321<? extends class_2378<T>> registry() { return comp_326; }
    public class_2960 id() { return comp_327; }

    /** The ids of every entry in this tag. */
    public Set<class_2960> ids() {
        Set<class_2960> s = CONTENTS.get(this);
        if (s == null) {
            s = ConcurrentHashMap.newKeySet();
            s.addAll(load(this, new HashSet<>()));
            Set<class_2960> prev = CONTENTS.putIfAbsent(this, s);
            if (prev != null) s = prev;
        }
        return s;
    }

    /** Whether the value (looked up by id in its static or the given registry) is in this tag. */
    public boolean contains(T value) {
        class_2378<T> reg = class_7923.byKey(comp_326);
        if (reg == null) return false;
        Optional<class_5321<T>> key = reg.method_29113(value);
        return key.isPresent() && ids().contains(key.get().method_29177());
    }
    public boolean containsId(class_2960 id) { return ids().contains(id); }

    /** Adds an entry to this tag in code. */
    public void addId(class_2960 id) { ids().add(id); }

    private static Set<class_2960> load(class_6862<?> tag, Set<class_6862<?>> visiting) {
        Set<class_2960> out = new LinkedHashSet<>();
        if (!visiting.add(tag)) return out;
        String path = "data/" + tag.comp_327.method_12836() + "/tags/" + tag.comp_326.method_29177().method_12832() + "/" + tag.comp_327.method_12832() + ".json";
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) cl = class_6862.class.getClassLoader();
            for (URL url : Collections.list(cl.getResources(path))) {
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject obj = JsonParser.parseReader(r).getAsJsonObject();
                    if (obj.has("replace") && obj.get("replace").getAsBoolean()) out.clear();
                    for (JsonElement e : obj.getAsJsonArray("values")) {
                        String entry; boolean required = true;
                        if (e.isJsonObject()) { entry = e.getAsJsonObject().get("id").getAsString(); if (e.getAsJsonObject().has("required")) required = e.getAsJsonObject().get("required").getAsBoolean(); }
                        else entry = e.getAsString();
                        if (entry.startsWith("#")) {
                            class_6862<?> nested = method_40092(tag.comp_326, class_2960.method_60654(entry.substring(1)));
                            Set<class_2960> done = CONTENTS.get(nested);
                            out.addAll(done != null ? done : load(nested, visiting));
                        } else {
                            out.add(class_2960.method_60654(entry));
                        }
                    }
                }
            }
        } catch (java.io.IOException ex) {
            throw new java.io.UncheckedIOException("Reading tag " + path, ex);
        }
        return out;
    }

    @Override public String toString() { return "TagKey[" + comp_326.method_29177() + " / " + comp_327 + "]"; }
}
