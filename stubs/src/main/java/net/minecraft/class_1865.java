// Stand-in for Minecraft's RecipeSerializer (intermediary class_1865): a recipe's JSON map codec and packet codec, registered by id.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public interface class_1865<T extends class_1860<?>> {
    /**
     * Only these three serializers exist here, while the game registers many more.
     */
    class_1865<class_1869> field_9035 = register("crafting_shaped", new class_1869.class_1870());
    class_1865<class_1867> field_9031 = register("crafting_shapeless", new class_1867.class_1868());
    class_1865<class_3861> field_9042 = register("smelting", new class_3861.Serializer());

    MapCodec<T> method_53736();

    class_9139<class_9129, T> method_56104();

    private static <S extends class_1865<T>, T extends class_1860<?>> S register(String id, S serializer) {
        return class_2378.method_10230(class_7923.field_41189, class_2960.method_60656(id), serializer);
    }
}
