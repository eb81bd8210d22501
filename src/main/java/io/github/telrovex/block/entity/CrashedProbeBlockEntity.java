/*
 * A six-slot loot container that opens CrashedProbeScreenHandler on itself and carries one extra
 * flag, dropCore, saved under DropCore alongside the items. Items are loaded or saved only when
 * the data records no loot table, so an unopened probe keeps its pending loot table instead of an
 * item list.
 */
package io.github.telrovex.block.entity;

import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.screen.CrashedProbeScreenHandler;

import net.minecraft.class_1262;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2621;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/**
 * Loot container that also remembers whether it should drop its core.
 */
public class CrashedProbeBlockEntity extends class_2621 {
    private class_2371<class_1799> inventory = class_2371.method_10213(6, class_1799.field_8037);
    private boolean dropCore;

    public CrashedProbeBlockEntity(class_2338 pos, class_2680 state) {
        super(GCBlockEntities.CRASHED_PROBE, pos, state);
    }

    public void setDropCore(boolean dropCore) {
        this.dropCore = dropCore;
        // Marks the entity changed so the new flag is written out at the next save.
        method_5431();
    }
    
    public boolean shouldDropCore() {
        return dropCore;
    }

    @Override
    protected class_2561 method_17823() {
        return class_2561.method_43471("block.galacticraft.crashed_probe");
    }

    @Override
    protected class_2371<class_1799> method_11282() {
        return inventory;
    }

    @Override
    protected void method_11281(class_2371<class_1799> inventory) {
        this.inventory = inventory;
    }

    @Override
    protected class_1703 method_5465(int syncId, class_1661 playerInventory) {
        return new CrashedProbeScreenHandler(syncId, playerInventory, this);
    }

    @Override
    public int method_5439() {
        return 6;
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // A fresh empty six-slot list replaces the old one before loading. Slots missing from the
        // data therefore end up empty rather than keeping earlier items, and they stay empty when
        // a loot table is recorded instead.
        inventory = class_2371.method_10213(method_5439(), class_1799.field_8037);
        if (!this.method_54871(nbt)) {
            class_1262.method_5429(nbt, inventory, registryLookup);
        }
        // When the key is absent from the data, the flag reads as false.
        dropCore = nbt.method_10577("DropCore");
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        if (!this.method_54872(nbt)) {
            class_1262.method_5426(nbt, inventory, registryLookup);
        }
        nbt.method_10556("DropCore", dropCore);
    }
}
