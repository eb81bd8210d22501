// Stand-in for Minecraft's DamageType (intermediary class_8110): message id and exhaustion of a damage type (data JSON "damage_type").
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record class_8110(String comp_1242, float comp_1244) {
    /**
     * Minecraft's codec also requires scaling.
     */
    public static final Codec<class_8110> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("message_id").forGetter(class_8110::comp_1242),
            Codec.FLOAT.fieldOf("exhaustion").forGetter(class_8110::comp_1244)
    ).apply(i, class_8110::new));
}
