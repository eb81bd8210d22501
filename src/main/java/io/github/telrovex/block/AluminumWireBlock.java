package io.github.telrovex.block;

import io.github.telrovex.block.entity.MachineBlockEntity;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_4970;

/** Aluminium wire: connects only to aluminium wire and to machines that accept or generate energy. */
public class AluminumWireBlock extends ConduitBlock {
    public final boolean heavy;

    public AluminumWireBlock(class_4970.class_2251 settings, boolean heavy) {
        super(settings);
        this.heavy = heavy;
    }

    @Override
    protected boolean connectsTo(class_1922 world, class_2338 pos) {
        // Any aluminium wire joins, heavy or not, and so does a machine block entity that accepts
        // or makes energy; any other block entity does not.
        return world.method_8320(pos).method_26204() instanceof AluminumWireBlock
                || world.method_8321(pos) instanceof MachineBlockEntity m && (m.acceptsEnergy() || m.isGenerator());
    }
}
