/*
 * Runs the hatch countdown for a placed slimeling egg and, when it finishes, spawns a tamed baby
 * slimeling for whoever started it. startHatching arms the timer and records the player, and
 * serverTick counts it down once per server tick. The hatch then removes the egg block. The timer
 * and owner are saved in NBT, so a countdown resumes after reload.
 */
package io.github.telrovex.block.entity;

import io.github.telrovex.block.MarsBlocks;
import io.github.telrovex.entity.mob.SlimelingEntity;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCEntities;

import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

/** Tracks an egg's hatch countdown and the tamer's UUID for imprinting into the baby slimeling. */
public class SlimelingEggBlockEntity extends class_2586 {

    /**
     * -1 means idle: serverTick does nothing until startHatching sets a non-negative count.
     */
    private int timeToHatch = -1;
    private @Nullable UUID owner;
    private String ownerName = "";

    public SlimelingEggBlockEntity(class_2338 pos, class_2680 state) {
        super(GCBlockEntities.SLIMELING_EGG, pos, state);
    }

    /** Begin the hatch countdown and record the player responsible (for taming). */
    public void startHatching(int ticks, class_1657 player) {
        this.timeToHatch = ticks;
        this.owner = player.method_5667();
        this.ownerName = player.method_5477().getString();
        method_5431();
    }

    /**
     * With startHatching(3, p), the egg hatches on the fourth tick: 3→2→1→0, then the zero branch.
     * If the timer reaches zero but no owner is recorded, the egg stays at zero and never hatches.
     */
    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state,
            SlimelingEggBlockEntity be) {
        if (be.timeToHatch > 0) {
            be.timeToHatch--;
        } else if (be.timeToHatch == 0 && be.owner != null) {
            // Hatch: spawn the colored baby slimeling, owned by the player who started hatching it.
            int color = state.method_11654(MarsBlocks.SlimelingEggBlock.COLOR);
            // The COLOR property picks the tint: 1 gives (0, 0, 1), 2 gives (1, 1, 0), and any
            // other value gives (1, 0, 0).
            float r = color == 1 ? 0.0F : 1.0F;
            float g = color == 2 ? 1.0F : 0.0F;
            float b = color == 1 ? 1.0F : 0.0F;
            SlimelingEntity slimeling = GCEntities.SLIMELING.method_5883(level);
            if (slimeling != null) {
                slimeling.setColor(r, g, b);
                slimeling.method_5808(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5,
                        0.0F, 0.0F);
                slimeling.method_6174(be.owner);
                slimeling.method_6173(true, true);
                slimeling.method_6033(20.0F);
                level.method_8649(slimeling);
            }
            // Replacing the egg block with the block's default state and update flags 3 removes
            // this block entity, so the hatch branch runs only once.
            level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        }
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // A missing TimeToHatch key falls back to -1 (idle), not 0, which would hatch at once.
        timeToHatch = nbt.method_10545("TimeToHatch") ? nbt.method_10550("TimeToHatch") : -1;
        owner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
        ownerName = nbt.method_10558("OwnerUsername");
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        nbt.method_10569("TimeToHatch", timeToHatch);
        if (owner != null) {
            nbt.method_25927("Owner", owner);
        }
        nbt.method_10582("OwnerUsername", ownerName);
    }
}
