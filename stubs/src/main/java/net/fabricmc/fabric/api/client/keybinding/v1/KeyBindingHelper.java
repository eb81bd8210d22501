// Stand-in for Fabric API's KeyBindingHelper: registers mod key bindings (kept in the game options' list).
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> MOD_KEYS = new ArrayList<>();

    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        for (class_304 existing : MOD_KEYS)
            if (existing == keyBinding) throw new IllegalArgumentException("Attempted to register a key binding twice: " + keyBinding.method_1431());
        MOD_KEYS.add(keyBinding);
        return keyBinding;
    }

    /** The key bindings the mods registered, in order. */
    public static List<class_304> registered() { return List.copyOf(MOD_KEYS); }
}
