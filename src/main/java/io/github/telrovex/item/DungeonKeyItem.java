/*
 * An item that carries a fixed tier set at construction, exposed through getTier and shown in the
 * tooltip under the rocket tier text key.
 */
package io.github.telrovex.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

/** Dungeon key of a given tier. */
public class DungeonKeyItem extends class_1792 {
    /**
     * Set once per item instance, so every stack of this item shares it.
     */
    private final int tier;

    public DungeonKeyItem(int tier, class_1792.class_1793 settings) {
        super(settings);
        this.tier = tier;
    }

    public int getTier() {
        return tier;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43469("tooltip.galacticraft.rocket_tier", tier).method_27692(class_124.field_1080));
    }
}
