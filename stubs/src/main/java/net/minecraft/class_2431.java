// Stand-in for Minecraft's ExperienceDroppingBlock (intermediary class_2431): an ore that would drop experience in the given range (experience orbs are not spawned).
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2431 extends class_2248 {
    /**
     * Always a 0..0 range; Minecraft's codec reads the experience range.
     */
    public static final MapCodec<class_2431> field_46369 = method_54094(s -> new class_2431(class_6019.method_35017(0, 0), s));
    private final class_6017 experienceDropped;

    public class_2431(class_6017 experience, class_4970.class_2251 settings) {
        super(settings);
        this.experienceDropped = experience;
    }

    @Override
    protected MapCodec<? extends class_2431> method_53969() { return field_46369; }
}
