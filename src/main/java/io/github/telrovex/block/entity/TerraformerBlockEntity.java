package io.github.telrovex.block.entity;

import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.screen.MachineType;

import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/**
 * Terraformer: grows a bubble to a radius of 15; once it is full it turns the bare ground inside
 * into grass, using water, and plants the saplings and seeds in its slots, using bone meal.
 * Slots: 0 water bucket, 1 battery, 2 bone meal, 3 saplings, 4 seeds.
 */
public class TerraformerBlockEntity extends MachineBlockEntity {
    public static final float MAX_BUBBLE = 15.0F;
    /**
     * Four buckets' worth, since each bucket adds 1000.
     */
    public static final int WATER_CAPACITY = 4000;
    /** Water used for each block turned to grass. */
    private static final int WATER_PER_GRASS = 10;

    /**
     * From 0 to MAX_BUBBLE. It grows 0.01 per powered tick, so it fills in 1500 ticks, and shrinks
     * 0.1 per unpowered tick, so it empties in 150.
     */
    private float bubbleSize;
    private int water;
    private int grassCount;
    private int plantCount;

    public TerraformerBlockEntity(class_2338 pos, class_2680 state) {
        super(GCBlockEntities.TERRAFORMER, pos, state, MachineType.TERRAFORMER.slots.size(), 16_000, 30);
    }

    @Override
    public MachineType getMachineType() {
        return MachineType.TERRAFORMER;
    }

    @Override
    public int getBatterySlot() {
        return 1;
    }

    public float getBubbleSize() {
        return bubbleSize;
    }

    @Override
    protected void tick() {
        // A water bucket is emptied into the tank when all of it fits.
        if (inventory.get(0).method_31574(class_1802.field_8705) && water + 1000 <= WATER_CAPACITY) {
            water += 1000;
            inventory.set(0, new class_1799(class_1802.field_8550));
        }
        // The bucket is taken before the energy check, so the tank fills even without power.
        if (!useEnergy()) {
            bubbleSize = Math.max(0, bubbleSize - 0.1F);
            active = false;
            return;
        }
        active = true;
        if (bubbleSize < MAX_BUBBLE) {
            bubbleSize = Math.min(MAX_BUBBLE, bubbleSize + 0.01F);
            return;
        }
        // Full bubble: one spot of the ground inside it is worked every 10 ticks.
        if (ticks % 10 != 0) return;
        int r = (int) MAX_BUBBLE;
        // dx and dz are each drawn from -15 to 15. Picks outside the circle are dropped, so
        // roughly three picks in four do any work.
        int dx = field_11863.field_9229.method_43048(2 * r + 1) - r;
        int dz = field_11863.field_9229.method_43048(2 * r + 1) - r;
        if (dx * dx + dz * dz > r * r) return;
        // Only ground within 15 blocks above or below the terraformer's level is found.
        class_2338 top = surface(field_11867.method_10069(dx, 0, dz), r);
        if (top == null) return;
        class_2680 ground = field_11863.method_8320(top);
        // Grass is planted on, and any other ground may turn into grass.
        if (!ground.method_27852(class_2246.field_10219)) {
            // 10 water per block, so a full 4000 tank makes 400 grass blocks.
            if (water >= WATER_PER_GRASS && isBareGround(ground)) {
                field_11863.method_8652(top, class_2246.field_10219.method_9564(), 3);
                water -= WATER_PER_GRASS;
                grassCount++;
            }
        } else if (inventory.get(2).method_31574(class_1802.field_8324)) {
            // A plant on grass costs one bone meal: a sapling when there is one, else a seed.
            for (int slot = 3; slot <= 4; slot++) {
                class_1799 plant = inventory.get(slot);
                // Only block items are placed, and only into air above the grass; the seed slot is
                // tried only when the sapling slot gives nothing.
                if (plant.method_7909() instanceof class_1747 item && field_11863.method_8320(top.method_10084()).method_26215()) {
                    field_11863.method_8652(top.method_10084(), item.method_7711().method_9564(), 3);
                    plant.method_7934(1);
                    inventory.get(2).method_7934(1);
                    plantCount++;
                    break;
                }
            }
        }
    }

    /** Dirt and the planets' surface blocks; anything else (water, plants, chests, stone) is left as it is. */
    private static boolean isBareGround(class_2680 state) {
        return state.method_27852(class_2246.field_10566) || state.method_27852(GCBlocks.MOON_TURF)
                || state.method_27852(GCBlocks.MOON_DIRT) || state.method_27852(GCBlocks.MARS_SURFACE)
                || state.method_27852(GCBlocks.MARS_MIDDLE) || state.method_27852(GCBlocks.VENUS_SOFT_ROCK);
    }

    /** The highest solid block in the column within r blocks above or below the terraformer, or null. */
    private class_2338 surface(class_2338 column, int r) {
        // Scanned from the top down, so the highest block with air above wins; the terraformer's
        // own block is skipped.
        for (int y = r; y >= -r; y--) {
            class_2338 p = column.method_10086(y);
            if (!p.equals(field_11867) && !field_11863.method_8320(p).method_26215() && field_11863.method_8320(p.method_10084()).method_26215())
                return p;
        }
        return null;
    }

    @Override
    public int getProperty(int index) {
        return switch (index) {
            case 2 -> water;
            case 3 -> WATER_CAPACITY;
            // Sent in tenths because properties are ints: 7.35 shows as 73.
            case 4 -> (int) (bubbleSize * 10);
            case 5 -> grassCount;
            case 6 -> plantCount;
            default -> super.getProperty(index);
        };
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 lookup) {
        super.method_11014(nbt, lookup);
        water = nbt.method_10550("Water");
        // Missing keys read as 0, so an old or new terraformer starts with an empty bubble and
        // tank.
        bubbleSize = nbt.method_10583("Bubble");
        grassCount = nbt.method_10550("Grass");
        plantCount = nbt.method_10550("Plants");
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 lookup) {
        super.method_11007(nbt, lookup);
        nbt.method_10569("Water", water);
        nbt.method_10548("Bubble", bubbleSize);
        nbt.method_10569("Grass", grassCount);
        nbt.method_10569("Plants", plantCount);
    }
}
