// Stand-in for Minecraft's SpongeBlock (intermediary class_2502): a full cube; absorbing water is not simulated.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2502 extends class_2248 {
    public static final MapCodec<class_2502> field_46445 = method_54094(class_2502::new);

    public class_2502(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2502> method_53969() { return field_46445; }
}
