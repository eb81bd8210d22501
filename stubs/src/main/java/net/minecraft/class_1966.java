// Stand-in for Minecraft's BiomeSource (intermediary class_1966): picks a biome for each quart position; JSON typed by the biome source registry.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.stream.Stream;

public abstract class class_1966 {
    public static final Codec<class_1966> field_24713 = Codec.STRING
            .xmap(class_2960::method_60654, class_2960::toString)
            .dispatch("type", source -> class_7923.field_41156.method_10221(source.method_28442()),
                    id -> class_7923.field_41156.method_10223(id));

    static {
        // Only fixed is registered; Minecraft also has multi_noise and checkerboard.
        class_2378.method_10230(class_7923.field_41156, class_2960.method_60656("fixed"), class_2088.CODEC);
    }

    protected abstract MapCodec<? extends class_1966> method_28442();

    protected abstract Stream<class_6880<class_1959>> method_49494();

    public abstract class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 noise);
}
