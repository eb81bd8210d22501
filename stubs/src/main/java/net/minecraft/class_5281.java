// Stand-in for Minecraft's StructureWorldAccess (intermediary class_5281): the world view features generate into.
package net.minecraft;

public interface class_5281 extends class_5425 {
    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    boolean method_8649(class_1297 entity);

    int method_8624(class_2902.class_2903 heightmap, int x, int z);

    default boolean method_22347(class_2338 pos) {
        return method_8320(pos).method_26215();
    }
}
