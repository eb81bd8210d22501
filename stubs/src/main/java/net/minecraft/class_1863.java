// Stand-in for Minecraft's RecipeManager (intermediary class_1863): every data/*/recipe/**.json on the classpath, decoded by its serializer.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_1863 {
    private static final Logger LOGGER = LoggerFactory.getLogger("RecipeManager");
    private static final Pattern RECIPE_PATH = Pattern.compile("data/([a-z0-9_.-]+)/recipe/([a-z0-9_./-]+)\\.json");

    private Map<class_2960, class_8786<?>> recipes;

    public class_1863() {
    }

    /** Decodes every recipe file found on the classpath; a file that fails to decode is logged and skipped, as the game does. */
    public void reload() {
        // Vanilla items, serializers and types register themselves on first use; ingredients and results look items up by id.
        class_1792 air = class_1802.field_8162;
        class_1865<?> shaped = class_1865.field_9035;
        class_3956<?> crafting = class_3956.field_17545;
        Map<class_2960, String> files = new TreeMap<>();
        try {
            findFiles(files);
        } catch (IOException e) {
            LOGGER.error("Couldn't list recipe files", e);
        }
        Map<class_2960, class_8786<?>> loaded = new TreeMap<>();
        for (Map.Entry<class_2960, String> f : files.entrySet()) {
            try {
                class_1860<?> recipe = decode(f.getValue());
                loaded.put(f.getKey(), new class_8786<>(f.getKey(), recipe));
            } catch (RuntimeException e) {
                LOGGER.error("Parsing error loading recipe {}: {}", f.getKey(), e.getMessage());
            }
        }
        this.recipes = loaded;
        LOGGER.info("Loaded {} recipes", loaded.size());
    }

    private static class_1860<?> decode(String text) {
        JsonElement json = JsonParser.parseString(text);
        if (!json.isJsonObject()) throw new IllegalArgumentException("recipe is not a JSON object");
        JsonObject obj = json.getAsJsonObject();
        if (!obj.has("type")) throw new IllegalArgumentException("missing \"type\"");
        class_2960 typeId = class_2960.method_60654(obj.get("type").getAsString());
        class_1865<?> serializer = class_7923.field_41189.method_10223(typeId);
        if (serializer == null) throw new IllegalArgumentException("unknown recipe serializer " + typeId);
        DataResult<? extends class_1860<?>> result = serializer.method_53736().decode(JsonOps.INSTANCE, obj.asMap());
        if (result.isError()) throw new IllegalArgumentException(result.error().get().message());
        return result.getOrThrow();
    }

    private Map<class_2960, class_8786<?>> recipes() {
        // Here recipes load from the classpath on the first lookup; the game's manager reads no
        // classpath and fills its recipes only when data packs are reloaded.
        if (recipes == null) reload();
        return recipes;
    }

    @SuppressWarnings("unchecked")
    public <I extends class_9695, T extends class_1860<I>> Optional<class_8786<T>> method_8132(class_3956<T> type, I input, class_1937 world) {
        if (input.method_59987()) return Optional.empty();
        for (class_8786<?> entry : recipes().values()) {
            if (entry.comp_1933().method_17716() != type) continue;
            class_8786<T> typed = (class_8786<T>) entry;
            if (typed.comp_1933().method_8115(input, world)) return Optional.of(typed);
        }
        return Optional.empty();
    }

    @SuppressWarnings("unchecked")
    public <I extends class_9695, T extends class_1860<I>> List<class_8786<T>> method_30027(class_3956<T> type) {
        List<class_8786<T>> out = new ArrayList<>();
        for (class_8786<?> entry : recipes().values()) {
            if (entry.comp_1933().method_17716() == type) out.add((class_8786<T>) entry);
        }
        return out;
    }

    public Optional<class_8786<?>> method_8130(class_2960 id) {
        return Optional.ofNullable(recipes().get(id));
    }

    public Collection<class_8786<?>> method_8126() {
        return Collections.unmodifiableCollection(recipes().values());
    }

    // --- classpath scan ---

    private static void findFiles(Map<class_2960, String> out) throws IOException {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = class_1863.class.getClassLoader();
        List<String> seenRoots = new ArrayList<>();
        for (String name : new String[]{"data", "data/"}) {
            Enumeration<URL> urls = cl.getResources(name);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if (seenRoots.contains(url.toString())) continue;
                seenRoots.add(url.toString());
                if ("file".equals(url.getProtocol())) {
                    try {
                        scanDirectory(Paths.get(url.toURI()).getParent(), out);
                    } catch (Exception e) {
                        LOGGER.warn("Couldn't scan {}: {}", url, e.toString());
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    URLConnection conn = url.openConnection();
                    if (conn instanceof JarURLConnection jar) {
                        conn.setUseCaches(false);
                        try (JarFile file = new JarFile(jar.getJarFileURL().getFile())) {
                            scanJar(file, out);
                        }
                    }
                }
            }
        }
        // Jars without directory entries are not returned by getResources("data"): read the class path directly too.
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.endsWith(".jar")) continue;
            File f = new File(entry);
            if (!f.isFile()) continue;
            try (JarFile file = new JarFile(f)) {
                scanJar(file, out);
            }
        }
    }

    private static void scanDirectory(Path root, Map<class_2960, String> out) throws IOException {
        Path data = root.resolve("data");
        if (!Files.isDirectory(data)) return;
        try (Stream<Path> files = Files.walk(data)) {
            for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String rel = root.relativize(p).toString().replace(File.separatorChar, '/');
                class_2960 id = idOf(rel);
                // The first file found for an id is kept and later ones are skipped, whereas the
                // game lets a higher-priority data pack replace a recipe with the same id.
                if (id != null && !out.containsKey(id)) out.put(id, Files.readString(p, StandardCharsets.UTF_8));
            }
        }
    }

    private static void scanJar(JarFile file, Map<class_2960, String> out) throws IOException {
        Enumeration<JarEntry> entries = file.entries();
        while (entries.hasMoreElements()) {
            JarEntry e = entries.nextElement();
            if (e.isDirectory()) continue;
            class_2960 id = idOf(e.getName());
            if (id == null || out.containsKey(id)) continue;
            try (InputStream in = file.getInputStream(e); Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                StringBuilder sb = new StringBuilder();
                char[] buf = new char[4096];
                for (int n; (n = r.read(buf)) > 0; ) sb.append(buf, 0, n);
                out.put(id, sb.toString());
            }
        }
    }

    private static class_2960 idOf(String path) {
        Matcher m = RECIPE_PATH.matcher(path);
        return m.matches() ? class_2960.method_60655(m.group(1), m.group(2)) : null;
    }
}
