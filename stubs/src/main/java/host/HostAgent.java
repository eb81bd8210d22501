// Host start, part 1 (not a stand-in for a Minecraft class): the java agent that applies the mods' mixins with the
// real Mixin library, as Fabric Loader does. It reads every fabric.mod.json on the class path, hands their mixin
// configs to Mixin and transforms each class as it is loaded.
package host;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class HostAgent {
    static volatile IMixinTransformer transformer;
    private static final ThreadLocal<Boolean> busy = ThreadLocal.withInitial(() -> false);

    private HostAgent() {
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        System.setProperty("mixin.env.remapRefMap", "false");
        MixinBootstrap.init();
        for (JsonObject mod : readModJsons(HostAgent.class.getClassLoader())) {
            if (!mod.has("mixins")) continue;
            for (JsonElement e : mod.getAsJsonArray("mixins"))
                Mixins.addConfiguration(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
        }
        // Fabric Loader moves Mixin through INIT into DEFAULT before the game starts; so does the host.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = HostMixinService.factory.createTransformer();
        // Unlike Fabric Loader, which hands every class it loads to Mixin, this agent passes only
        // net/minecraft/ classes to the transformer, so a mixin targeting a mod or library class
        // is never applied.
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Only the game's classes are mixin targets here.
                if (name == null || !name.startsWith("net/minecraft/") || busy.get()) return null;
                busy.set(true);
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable t) {
                    System.err.println("[host] mixin transform of " + name + " failed: " + t);
                    t.printStackTrace();
                    throw t;
                } finally {
                    busy.set(false);
                }
            }
        });
    }

    /** Every fabric.mod.json on the class path, parsed. */
    public static List<JsonObject> readModJsons(ClassLoader loader) throws Exception {
        List<JsonObject> mods = new ArrayList<>();
        Enumeration<URL> urls = loader.getResources("fabric.mod.json");
        while (urls.hasMoreElements()) {
            try (InputStream in = urls.nextElement().openStream()) {
                mods.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            }
        }
        return mods;
    }

    /** Whether the agent applied the mixins in this JVM. */
    public static boolean active() {
        return transformer != null;
    }
}
