// Stand-in for Minecraft's Feature (intermediary class_3031): a feature kind with its config codec; method_13151 places it.
package net.minecraft;

import com.mojang.serialization.Codec;

public abstract class class_3031<FC> {
    public static final class_3031<class_3124> field_13517 = class_2378.method_10230(class_7923.field_41144,
            class_2960.method_60656("ore"), new class_3122(class_3124.CODEC));

    private final Codec<FC> codec;

    public class_3031(Codec<FC> codec) {
        this.codec = codec;
    }

    public Codec<FC> codec() {
        return codec;
    }

    public abstract boolean method_13151(class_5821<FC> context);
}
