// Stand-in for Minecraft's PersistentStateManager (intermediary class_26): saved data by name; saving writes each dirty state to NBT kept in memory, and a state asked for again is read back from that NBT.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> states = new LinkedHashMap<>();
    private final Map<String, class_2487> saved = new HashMap<>();
    private final class_7225.class_7874 registries;

    public class_26(class_7225.class_7874 registries) { this.registries = registries; }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        class_18 live = states.get(id);
        if (live != null) return (T) live;
        class_2487 nbt = saved.get(id);
        T state = nbt != null ? type.comp_1915().apply(nbt.method_10553(), registries) : type.comp_1914().get();
        states.put(id, state);
        return state;
    }

    /** Writes every dirty state to its NBT (the game writes data/<id>.dat) and clears its dirty flag. */
    public void method_125() {
        for (Map.Entry<String, class_18> e : states.entrySet()) {
            if (!e.getValue().method_79()) continue;
            saved.put(e.getKey(), e.getValue().method_75(new class_2487(), registries));
            e.getValue().method_78(false);
        }
    }

    /** Host: the saved NBT by id (live until the server that owns it is gone). */
    public Map<String, class_2487> savedData() { return saved; }
}
