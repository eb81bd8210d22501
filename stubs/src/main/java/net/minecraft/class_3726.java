// Stand-in for Minecraft's ShapeContext (intermediary class_3726): who a shape is asked for (an entity or nobody).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_3726 {
    static class_3726 method_16194() {
        return Holder.ABSENT;
    }

    static class_3726 method_16195(class_1297 entity) {
        return new Holder(entity);
    }

    final class Holder implements class_3726 {
        static final Holder ABSENT = new Holder(null);
        @Nullable final class_1297 entity;

        Holder(@Nullable class_1297 entity) { this.entity = entity; }
    }
}
