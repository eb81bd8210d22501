/*
 * A conduit that links to neighbouring pipes, including walkway pipes since they subclass it, and
 * to oxygen machine block entities.
 */
package io.github.telrovex.block;

import io.github.telrovex.block.entity.OxygenMachineBlockEntity;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_4970;

/** Oxygen pipe: connects to other pipes and to oxygen machines. */
public class OxygenPipeBlock extends ConduitBlock {
    public OxygenPipeBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected boolean connectsTo(class_1922 world, class_2338 pos) {
        // Pipes are matched by block class, machines by block entity class.
        return world.method_8320(pos).method_26204() instanceof OxygenPipeBlock
                || world.method_8321(pos) instanceof OxygenMachineBlockEntity;
    }
}
