// Stand-in for Minecraft's FixedBiomeSource (intermediary class_2088): one biome everywhere; biome source type minecraft:fixed.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.stream.Stream;

public class class_2088 extends class_1966 {
    public static final MapCodec<class_2088> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            class_1959.field_24677.fieldOf("biome").forGetter(s -> s.biome)).apply(i, class_2088::new));

    private final class_6880<class_1959> biome;

    public class_2088(class_6880<class_1959> biome) {
        this.biome = biome;
    }

    @Override
    protected MapCodec<? extends class_1966> method_28442() {
        return CODEC;
    }

    @Override
    protected Stream<class_6880<class_1959>> method_49494() {
        return Stream.of(biome);
    }

    @Override
    public class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 noise) {
        return biome;
    }
}
