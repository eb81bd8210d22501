// Stand-in for Minecraft's TransparentBlock (intermediary class_8923): glass-like block (not opaque).
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_8923 extends class_2248 {
    public static final MapCodec<class_8923> field_46790 = method_54094(class_8923::new);

    public class_8923(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_8923> method_53969() { return field_46790; }
}
