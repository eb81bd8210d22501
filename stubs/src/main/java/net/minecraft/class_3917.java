// Stand-in for Minecraft's ScreenHandlerType (intermediary class_3917): a registered factory for screen handlers.
package net.minecraft;

/**
 * Only four generic chest types are registered here, while the game registers many more, such as
 * generic_9x1 and generic_9x5.
 */
public class class_3917<T extends class_1703> {
    public static final class_3917<class_1707> field_18665 = register("generic_9x2", (syncId, inv) -> new class_1707(class_3917.field_18665, syncId, inv, 2));
    public static final class_3917<class_1707> field_17326 = register("generic_9x3", (syncId, inv) -> new class_1707(class_3917.field_17326, syncId, inv, 3));
    public static final class_3917<class_1707> field_18666 = register("generic_9x4", (syncId, inv) -> new class_1707(class_3917.field_18666, syncId, inv, 4));
    public static final class_3917<class_1707> field_17327 = register("generic_9x6", (syncId, inv) -> new class_1707(class_3917.field_17327, syncId, inv, 6));

    private final class_3918<T> factory;
    private final class_7699 requiredFeatures;

    public class_3917(class_3918<T> factory, class_7699 requiredFeatures) {
        this.factory = factory;
        this.requiredFeatures = requiredFeatures;
    }

    private static <T extends class_1703> class_3917<T> register(String id, class_3918<T> factory) {
        return class_2378.method_10230(class_7923.field_41187, class_2960.method_60656(id), new class_3917<>(factory, class_7701.field_40182));
    }

    /** Builds a handler of this type for the given player inventory (the client side of an open). */
    public T create(int syncId, class_1661 playerInventory) {
        return factory.create(syncId, playerInventory);
    }

    @FunctionalInterface
    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }
}
