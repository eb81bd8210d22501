// Host's own flat chunk generator (stands in for Minecraft's FlatChunkGenerator, codec id minecraft:flat): layers of blocks from the bottom.
package host;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.JsonOps;
import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2088;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2893;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3233;
import net.minecraft.class_4543;
import net.minecraft.class_4966;
import net.minecraft.class_5138;
import net.minecraft.class_5539;
import net.minecraft.class_6748;
import net.minecraft.class_7138;
import net.minecraft.class_7923;

public final class HostFlatGenerator extends class_2794 {
    record Layer(String block, int height) {
        static final Codec<Layer> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.fieldOf("block").forGetter(Layer::block),
                Codec.INT.fieldOf("height").forGetter(Layer::height)).apply(i, Layer::new));
    }

    /**
     * Only layers and biome are read; the game's flat settings also carry structure_overrides,
     * features and lakes, which this codec drops.
     */
    record Settings(List<Layer> layers, String biome) {
        static final Codec<Settings> CODEC = RecordCodecBuilder.create(i -> i.group(
                Layer.CODEC.listOf().fieldOf("layers").forGetter(Settings::layers),
                Codec.STRING.optionalFieldOf("biome", "minecraft:plains").forGetter(Settings::biome)).apply(i, Settings::new));
    }

    public static final MapCodec<HostFlatGenerator> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Settings.CODEC.fieldOf("settings").forGetter(g -> g.settings)).apply(i, HostFlatGenerator::new));

    private final Settings settings;
    private final List<class_2680> column = new ArrayList<>();

    public HostFlatGenerator(Settings settings) {
        super(new class_2088(class_1959.field_24677.parse(JsonOps.INSTANCE, new JsonPrimitive(settings.biome())).getOrThrow()));
        this.settings = settings;
        for (Layer layer : settings.layers()) {
            class_2680 state = class_7923.field_41175.method_10223(class_2960.method_60654(layer.block())).method_9564();
            for (int n = 0; n < layer.height(); n++) column.add(state);
        }
    }

    /** Registers the codec under minecraft:flat unless something already did. */
    static void register() {
        class_2960 id = class_2960.method_60656("flat");
        if (!class_7923.field_41157.method_10250(id)) class_2378.method_10230(class_7923.field_41157, id, CODEC);
    }

    /** The overworld: bedrock, stone, three dirt, grass block. */
    static HostFlatGenerator overworld() {
        return new HostFlatGenerator(new Settings(List.of(new Layer("minecraft:bedrock", 1), new Layer("minecraft:stone", 60), new Layer("minecraft:dirt", 3),
                new Layer("minecraft:grass_block", 1)), "minecraft:plains"));
    }

    @Override
    protected MapCodec<? extends class_2794> method_28506() { return CODEC; }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig, class_5138 structureAccessor, class_2791 chunk) {
        class_1923 cp = chunk.method_12004();
        class_2338.class_2339 pos = new class_2338.class_2339();
        int bottom = chunk.method_31607();
        for (int i = 0; i < column.size() && bottom + i < chunk.method_31600(); i++) {
            class_2680 state = column.get(i);
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    pos.method_10103(cp.method_8326() + x, bottom + i, cp.method_8328() + z);
                    chunk.method_12010(pos, state, false);
                }
            }
        }
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public void method_12110(class_3233 region, class_5138 structures, class_7138 noiseConfig, class_2791 chunk) { }

    @Override
    public void method_12108(class_3233 chunkRegion, long seed, class_7138 noiseConfig, class_4543 biomeAccess, class_5138 structureAccessor,
                             class_2791 chunk, class_2893.class_2894 carverStep) { }

    @Override
    public void method_12107(class_3233 region) { }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig) {
        for (int i = column.size() - 1; i >= 0; i--) {
            if (heightmap.method_16402().test(column.get(i))) return world.method_31607() + i + 1;
        }
        return world.method_31607();
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 world, class_7138 noiseConfig) {
        class_2680[] states = new class_2680[world.method_31605()];
        for (int i = 0; i < states.length; i++) states[i] = i < column.size() ? column.get(i) : class_2246.field_10124.method_9564();
        return new class_4966(world.method_31607(), states);
    }

    @Override
    public void method_40450(List<String> text, class_7138 noiseConfig, class_2338 pos) { text.add("Flat: " + column.size() + " layers"); }

    @Override
    public int method_12104() { return 384; }

    @Override
    public int method_16398() { return -63; }

    @Override
    public int method_33730() { return -64; }
}
