// Stand-in for Minecraft's EntityType (intermediary class_1299): factory, spawn group, dimensions, fire immunity, tracking range.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1299<T extends class_1297> {
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    // The player type (minecraft:player): players are not built by a factory.
    public static final class_1299<class_1657> field_6097 = class_1300.<class_1657>method_5903((type, world) -> null, class_1311.field_17715)
            .method_17687(0.6F, 1.8F).method_55687(1.62F).method_27299(32).method_27300(2).build();

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;
    private final boolean fireImmune;
    private final int maxTrackDistance;
    private final int trackTickInterval;
    private final boolean alwaysUpdateVelocity;
    @Nullable private String translationKey;

    class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions, boolean fireImmune, int maxTrackDistance,
            int trackTickInterval, boolean alwaysUpdateVelocity) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
        this.maxTrackDistance = maxTrackDistance;
        this.trackTickInterval = trackTickInterval;
        this.alwaysUpdateVelocity = alwaysUpdateVelocity;
    }

    @Nullable
    public T method_5883(class_1937 world) {
        // Calls the factory straight away; the game first returns null when the type's feature
        // flags are not enabled in the world.
        return factory.create(this, world);
    }

    public class_4048 method_18386() { return dimensions; }
    public class_1311 method_5891() { return spawnGroup; }
    public boolean method_19946() { return fireImmune; }
    public int method_18387() { return maxTrackDistance; }

    public String method_5882() {
        if (translationKey == null) {
            class_2960 id = class_7923.field_41177.method_10221(this);
            // The null branch is this stub's own: the game's entity type registry falls back to
            // its default id, so an unregistered type never gets entity.unregistered there.
            translationKey = id == null ? "entity.unregistered" : "entity." + id.method_12836() + "." + id.method_12832();
        }
        return translationKey;
    }

    public class_2561 method_5897() {
        return class_2561.method_43471(method_5882());
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return "EntityType[" + (id == null ? "unregistered" : id) + "]";
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private final class_1311 spawnGroup;
        private class_4048 dimensions = class_4048.method_18385(0.6F, 1.8F);
        private boolean eyeHeightSet;
        private boolean fireImmune;
        private int maxTrackDistance = 5;
        private int trackTickInterval = 3;
        private boolean alwaysUpdateVelocity = true;

        private class_1300(class_4049<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
            this.spawnGroup = spawnGroup;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory, spawnGroup);
        }

        public class_1300<T> method_17687(float width, float height) {
            float eye = eyeHeightSet ? dimensions.comp_2187() : height * 0.85F;
            this.dimensions = new class_4048(width, height, eye, false);
            return this;
        }

        public class_1300<T> method_55687(float eyeHeight) {
            this.dimensions = dimensions.method_55685(eyeHeight);
            this.eyeHeightSet = true;
            return this;
        }

        public class_1300<T> method_19947() {
            this.fireImmune = true;
            return this;
        }

        public class_1300<T> method_27299(int maxTrackingRange) {
            this.maxTrackDistance = maxTrackingRange;
            return this;
        }

        public class_1300<T> method_27300(int trackingTickInterval) {
            this.trackTickInterval = trackingTickInterval;
            return this;
        }

        // Fabric API's injected builder methods (FabricEntityType.Builder).
        public class_1300<T> alwaysUpdateVelocity(boolean alwaysUpdateVelocity) {
            this.alwaysUpdateVelocity = alwaysUpdateVelocity;
            return this;
        }

        public class_1299<T> build() {
            return new class_1299<>(factory, spawnGroup, dimensions, fireImmune, maxTrackDistance, trackTickInterval, alwaysUpdateVelocity);
        }
    }
}
