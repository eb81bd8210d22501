// Stand-in for Minecraft's OreFeatureConfig (intermediary class_3124): blob size and the (block tag -> ore state) targets.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public class class_3124 {
    private static final Codec<class_2960> ID = Codec.STRING.xmap(class_2960::method_60654, class_2960::toString);

    /** One target: blocks in the tag are replaced by the block's default state. Only tag_match tests exist here. */
    public record Target(class_2960 tag, class_2960 block) {
        static final Codec<Target> CODEC = RecordCodecBuilder.create(i -> i.group(
                ID.fieldOf("tag").codec().fieldOf("target").forGetter(Target::tag),
                ID.fieldOf("Name").codec().fieldOf("state").forGetter(Target::block)
        ).apply(i, Target::new));

        boolean test(class_2680 state) {
            return state.method_26164(class_6862.method_40092(class_7924.field_41254, tag));
        }

        class_2680 state() {
            return class_7923.field_41175.method_10223(block).method_9564();
        }
    }

    /**
     * Size has no range here; the game accepts only 0 to 64 and also reads
     * discard_chance_on_air_exposure.
     */
    public static final Codec<class_3124> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("size").forGetter(c -> c.size),
            Target.CODEC.listOf().fieldOf("targets").forGetter(c -> c.targets)
    ).apply(i, class_3124::new));

    final int size;
    final List<Target> targets;

    public class_3124(int size, List<Target> targets) {
        this.size = size;
        this.targets = targets;
    }
}
