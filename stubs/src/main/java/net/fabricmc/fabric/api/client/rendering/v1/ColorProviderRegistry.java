// Stand-in for Fabric API's ColorProviderRegistry: the tint provider registered per block.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_2248;
import net.minecraft.class_322;

public final class ColorProviderRegistry<T, Provider> {
    public static final ColorProviderRegistry<class_2248, class_322> BLOCK = new ColorProviderRegistry<>();

    private final Map<T, Provider> providers = new LinkedHashMap<>();

    private ColorProviderRegistry() {
    }

    @SafeVarargs
    public final void register(Provider provider, T... objects) {
        // The provider is only stored here, while Fabric API also passes it to the game's block
        // colors.
        for (T object : objects) providers.put(object, provider);
    }

    public Provider get(T object) {
        return providers.get(object);
    }

    public Map<T, Provider> providers() {
        return Collections.unmodifiableMap(providers);
    }
}
