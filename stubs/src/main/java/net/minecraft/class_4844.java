// Stand-in for Minecraft's Uuids (intermediary class_4844): UUID codecs (four ints, as the game stores them).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.List;
import java.util.UUID;

public final class class_4844 {
    private class_4844() {}

    /**
     * Encodes a list of four ints; Minecraft encodes an int stream, an NBT int array.
     */
    public static final Codec<UUID> field_40825 = Codec.INT.listOf().comapFlatMap(
            l -> l.size() == 4
                    ? DataResult.success(new UUID((long) l.get(0) << 32 | (l.get(1) & 0xFFFFFFFFL), (long) l.get(2) << 32 | (l.get(3) & 0xFFFFFFFFL)))
                    : DataResult.error(() -> "Input is not a list of 4 elements"),
            u -> List.of((int) (u.getMostSignificantBits() >> 32), (int) u.getMostSignificantBits(),
                    (int) (u.getLeastSignificantBits() >> 32), (int) u.getLeastSignificantBits()));

    public static final class_9139<class_2540, UUID> field_48453 = class_9139.method_56437(class_2540::method_10797, class_2540::method_10790);
}
