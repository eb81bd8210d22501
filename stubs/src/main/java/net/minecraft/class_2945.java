// Stand-in for Minecraft's DataTracker (intermediary class_2945): per-entity tracked values, ids assigned per entity class.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();

    private final class_1297 trackedEntity;
    private final Object[] values;

    private class_2945(class_1297 trackedEntity, Object[] values) {
        this.trackedEntity = trackedEntity;
        this.values = values;
    }

    // Registers a tracked value for an entity class: its id follows the last id of the class's superclasses.
    public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) {
        synchronized (LAST_IDS) {
            int id;
            if (LAST_IDS.containsKey(entityClass)) {
                id = LAST_IDS.get(entityClass) + 1;
            } else {
                int last = -1;
                for (Class<?> c = entityClass.getSuperclass(); c != null; c = c.getSuperclass()) {
                    if (LAST_IDS.containsKey(c)) {
                        last = LAST_IDS.get(c);
                        break;
                    }
                }
                id = last + 1;
            }
            // No upper limit is checked here, while the game throws when an id goes above 254.
            LAST_IDS.put(entityClass, id);
            return handler.method_12717(id);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        int id = data.method_12713();
        if (id >= values.length || values[id] == null) {
            throw new IllegalArgumentException("Tracked data " + data + " is not registered for " + trackedEntity.getClass().getName());
        }
        return (T) values[id];
    }

    public <T> void method_12778(class_2940<T> data, T value) {
        int id = data.method_12713();
        if (id >= values.length || values[id] == null) {
            throw new IllegalArgumentException("Tracked data " + data + " is not registered for " + trackedEntity.getClass().getName());
        }
        // The value is stored with no change check, dirty mark or callback, while the game's
        // DataTracker marks the entry dirty and tells the entity when the value changes.
        values[id] = value;
    }

    /** Host: takes the values of the server entity's tracker that differ, as the game's entity-data packets bring them to the client copy. */
    public void copyChanged(class_2945 from) {
        for (int i = 0; i < values.length && i < from.values.length; i++) {
            Object v = from.values[i];
            if (!java.util.Objects.equals(values[i], v)) values[i] = v instanceof class_1799 stack ? stack.method_7972() : v;
        }
    }

    public static class class_9222 {
        private final class_1297 entity;
        private final Map<Integer, Object> entries = new HashMap<>();

        public class_9222(class_1297 entity) {
            this.entity = entity;
        }

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            int id = data.method_12713();
            if (entries.containsKey(id)) throw new IllegalArgumentException("Duplicate tracked data id " + id + " for " + entity.getClass().getName());
            entries.put(id, value);
            return this;
        }

        /**
         * Ids with no value are left as null slots here, while the game's builder throws for any
         * id that was not set.
         */
        public class_2945 method_56914() {
            int size = 0;
            for (int id : entries.keySet()) size = Math.max(size, id + 1);
            Object[] values = new Object[size];
            for (Map.Entry<Integer, Object> e : entries.entrySet()) values[e.getKey()] = e.getValue();
            return new class_2945(entity, values);
        }
    }
}
