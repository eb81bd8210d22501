// Stand-in for Minecraft's BlockEntityRendererFactories (intermediary class_5616): the registered factories per block-entity type.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5616 {
    private static final Map<class_2591<?>, class_5614<?>> FACTORIES = new LinkedHashMap<>();

    /** register */
    public static <T extends class_2586> void method_32144(class_2591<? extends T> type, class_5614<T> factory) {
        FACTORIES.put(type, factory);
    }

    /** Every registered factory, in registration order. */
    public static Map<class_2591<?>, class_5614<?>> factories() {
        return Collections.unmodifiableMap(FACTORIES);
    }

    /** reload: creates one renderer per registered type */
    public static Map<class_2591<?>, class_827<?>> method_32145(class_5614.class_5615 ctx) {
        Map<class_2591<?>, class_827<?>> out = new LinkedHashMap<>();
        // Exceptions escape unwrapped; Minecraft wraps them in IllegalStateException.
        FACTORIES.forEach((type, factory) -> out.put(type, factory.method_32143(ctx)));
        return out;
    }
}
