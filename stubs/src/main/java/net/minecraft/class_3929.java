// Stand-in for Minecraft's HandledScreens (intermediary class_3929): screen handler types mapped to the factories of their screens.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    private class_3929() {
    }

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        if (PROVIDERS.put(type, provider) != null)
            throw new IllegalStateException("Duplicate registration for " + class_7923.field_41187.method_10221(type));
    }

    /** The screen for an opened handler, or null when no screen is registered for its type. */
    @SuppressWarnings("unchecked")
    public static <T extends class_1703> class_437 create(T handler, class_1661 inventory, class_2561 title) {
        class_3930<T, ?> provider = (class_3930<T, ?>) PROVIDERS.get(handler.method_17358());
        return provider == null ? null : provider.create(handler, inventory, title);
    }

    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T handler, class_1661 inventory, class_2561 title);
    }
}
