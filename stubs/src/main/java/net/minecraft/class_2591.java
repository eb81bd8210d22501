// Stand-in for Minecraft's BlockEntityType (intermediary class_2591): factory plus the blocks it is valid for.
package net.minecraft;

import java.util.Set;
import org.jetbrains.annotations.Nullable;

/**
 * Defines only the chest and spawner types; the game's class defines many more.
 */
public class class_2591<T extends class_2586> {
    public static final class_2591<class_2595> field_11914 = register("chest", class_2592.method_20528(class_2595::new, class_2246.field_10034));
    public static final class_2591<class_2636> field_11889 = register("mob_spawner", class_2592.method_20528(class_2636::new, class_2246.field_10260));

    private final class_5559<? extends T> factory;
    private final Set<class_2248> blocks;

    public class_2591(class_5559<? extends T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = Set.copyOf(blocks);
    }

    private static <T extends class_2586> class_2591<T> register(String id, class_2592<T> builder) {
        return class_2378.method_10230(class_7923.field_41181, class_2960.method_60656(id), builder.method_11034(null));
    }

    @Nullable
    public static class_2960 method_11033(class_2591<?> type) {
        return class_7923.field_41181.method_10221(type);
    }

    @Nullable
    public T method_11032(class_2338 pos, class_2680 state) {
        return factory.create(pos, state);
    }

    public boolean method_20526(class_2680 state) {
        return blocks.contains(state.method_26204());
    }

    /** The block entity at the position if it is of this type. */
    @Nullable
    @SuppressWarnings("unchecked")
    public T method_24182(class_1922 world, class_2338 pos) {
        class_2586 be = world.method_8321(pos);
        return be != null && be.method_11017() == this ? (T) be : null;
    }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }

    public static final class class_2592<T extends class_2586> {
        private final class_5559<? extends T> factory;
        private final Set<class_2248> blocks;

        private class_2592(class_5559<? extends T> factory, Set<class_2248> blocks) {
            this.factory = factory;
            this.blocks = blocks;
        }

        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            // A block listed twice throws here (Set.of); the game's builder drops the repeat.
            return new class_2592<>(factory, Set.of(blocks));
        }

        /**
         * Ignores the data-fixer type, which the game's type keeps.
         */
        public class_2591<T> method_11034(@Nullable Object dataFixerType) {
            return new class_2591<>(factory, blocks);
        }
    }
}
