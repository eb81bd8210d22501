/*
 * Maintains a breathable bubble whose size rises by 0.01 per tick while oxygen and energy last and
 * falls by 0.1 otherwise, clamped to 0..10. Oxygen comes from a tank in slot 1 and from
 * neighbouring machines via acceptsOxygen; slot 0 is the battery. Each tick the size is passed to
 * BreathableZones, and a block update goes to clients only when it moved more than 0.05 since the
 * last send or just reached 0. The zone is removed with the entity on the server, and the size is
 * saved in nbt.
 */
package io.github.telrovex.block.entity;

import io.github.telrovex.item.OxygenTankItem;
import io.github.telrovex.oxygen.BreathableZones;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.screen.MachineType;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/** Emits a breathable bubble that grows while powered and supplied, up to MAX_BUBBLE. */
public class OxygenDistributorBlockEntity extends OxygenMachineBlockEntity {
    public static final float MAX_BUBBLE = 10.0F;

    /**
     * Spent per growing tick; the tank draw is 2.5 times this, at most 20 per tick.
     */
    private static final int OXYGEN_PER_TICK = 8;
    private float bubbleSize;
    /**
     * Starting at -1 forces a sync on the first tick, since any clamped size differs from it by
     * more than 0.05.
     */
    private float lastSyncedBubble = -1;

    public OxygenDistributorBlockEntity(class_2338 pos, class_2680 state) {
        super(GCBlockEntities.OXYGEN_DISTRIBUTOR, pos, state, 2, 16000, 10, 6000);
    }

    @Override
    public MachineType getMachineType() {
        return MachineType.OXYGEN_DISTRIBUTOR;
    }

    @Override
    public boolean acceptsOxygen() {
        return true;
    }

    @Override
    public int getBatterySlot() {
        return 0;
    }

    public float getBubbleSize() {
        return bubbleSize;
    }

    @Override
    protected void tick() {
        // slot 1 tank drains into the machine buffer
        class_1799 supply = inventory.get(1);
        if (supply.method_7909() instanceof OxygenTankItem) {
            // A full buffer makes draw 0, so nothing is taken and the tank is rewritten with its
            // own amount.
            int draw = (int) Math.min(OXYGEN_PER_TICK * 2.5F, oxygenCapacity - oxygen);
            int available = OxygenTankItem.getOxygen(supply);
            int taken = Math.min(draw, available);
            OxygenTankItem.setOxygen(supply, available - taken);
            oxygen += taken;
        }

        // Oxygen must exceed 8, not just equal it, and the energy check runs only after that, so
        // no energy is spent without oxygen. Growing from 0 to 10 takes 1000 supplied ticks;
        // shrinking from 10 to 0 takes 100.
        if (oxygen > OXYGEN_PER_TICK && useEnergy()) {
            oxygen -= OXYGEN_PER_TICK;
            bubbleSize += 0.01F;
        } else {
            bubbleSize -= 0.1F;
        }
        bubbleSize = Math.min(Math.max(bubbleSize, 0), MAX_BUBBLE);
        // Active only from size 1 upward, which takes 100 growing ticks from empty.
        active = bubbleSize >= 1;

        BreathableZones.setBubble(field_11863, field_11867, bubbleSize);
        // Growing steps of 0.01 send an update about every 6 ticks, while every shrinking step of
        // 0.1 sends one; the zero case makes sure clients see the bubble collapse even if the
        // final step was small.
        if (Math.abs(bubbleSize - lastSyncedBubble) > 0.05F
                || (bubbleSize == 0 && lastSyncedBubble != 0)) {
            lastSyncedBubble = bubbleSize;
            method_5431();
            // push the new bubble size to clients
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    @Override
    public void method_11012() {
        super.method_11012();
        // Only when field_9236 is false, so the zone registry is left alone on the other side.
        if (field_11863 != null && !field_11863.field_9236) BreathableZones.remove(field_11863, field_11867);
    }

    @Override
    public int getProperty(int index) {
        // bubble size scaled by 10 (0..100)
        return index == 4 ? Math.round(bubbleSize * 10) : super.getProperty(index);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 lookup) {
        super.method_11014(nbt, lookup);
        // Restores the size so the bubble resumes at its saved value; lastSyncedBubble is not
        // stored, so the first tick after load resends.
        bubbleSize = nbt.method_10583("BubbleSize");
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 lookup) {
        super.method_11007(nbt, lookup);
        nbt.method_10548("BubbleSize", bubbleSize);
    }
}
