/*
 * Defines a block with no outline or collision shape whose only role is to host a
 * BossSpawnerBlockEntity. Both shapes come from class_259.method_1073, and the render type is
 * class_2464.field_11455. The entity is ticked on the server only, through
 * BossSpawnerBlockEntity.serverTick.
 */
package io.github.telrovex.block;

import com.mojang.serialization.MapCodec;

import io.github.telrovex.block.entity.BossSpawnerBlockEntity;
import io.github.telrovex.registry.GCBlockEntities;

import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

/** Invisible block whose block entity spawns a dimension boss. */
public class BossSpawnerBlock extends class_2237 {
    /**
     * A single shared codec built from the constructor, returned by method_53969.
     */
    public static final MapCodec<BossSpawnerBlock> CODEC = method_54094(BossSpawnerBlock::new);

    public BossSpawnerBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11455;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1073();
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1073();
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new BossSpawnerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // On client worlds no ticker is returned. On the server, method_31618 returns one only
        // when the requested type is BOSS_SPAWNER.
        return world.field_9236 ? null : method_31618(type, GCBlockEntities.BOSS_SPAWNER,
                (w, p, s, be) -> BossSpawnerBlockEntity.serverTick(w, p, s, be));
    }
}
