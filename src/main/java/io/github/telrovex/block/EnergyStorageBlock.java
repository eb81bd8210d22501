package io.github.telrovex.block;

import com.mojang.serialization.MapCodec;

import io.github.telrovex.block.entity.EnergyStorageModuleBlockEntity;
import io.github.telrovex.registry.GCBlockEntities;

import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2758;
import net.minecraft.class_4970;

/** Energy storage module and cluster: a machine whose LEVEL shows its charge in sixteenths. */
public class EnergyStorageBlock extends MachineBlock {
    /** 0 when empty, 16 when full (the block entity writes energy * 16 / capacity). */
    public static final class_2758 LEVEL = class_2758.method_11867("level", 0, 16);

    public EnergyStorageBlock(class_4970.class_2251 settings) {
        super(settings, () -> GCBlockEntities.ENERGY_STORAGE_MODULE, EnergyStorageModuleBlockEntity::new);
        // Builds on the default that MachineBlock set, so FACING stays north and ACTIVE false.
        // LEVEL is already a property because method_9515 ran during the block constructor.
        method_9590(method_9564().method_11657(LEVEL, 0));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return method_54094(EnergyStorageBlock::new);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Keeps FACING and ACTIVE, which MachineBlock's constructor sets on the default state.
        super.method_9515(builder);
        builder.method_11667(LEVEL);
    }
}
