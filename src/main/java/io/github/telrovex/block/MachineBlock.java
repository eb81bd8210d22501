/*
 * Holds two suppliers, one for the block entity type and one for its constructor; both are reused
 * when the codec rebuilds the block. The block entity is ticked only on the server, and only when
 * the asked-for type matches the one held here. Using the block opens its block entity's screen on
 * the server, unless the player holds a wrench. When the block itself is replaced, the machine's
 * contents are dropped and a launch controller is told it was removed.
 */
package io.github.telrovex.block;

import com.mojang.serialization.MapCodec;

import io.github.telrovex.block.entity.LaunchControllerBlockEntity;
import io.github.telrovex.block.entity.MachineBlockEntity;
import io.github.telrovex.item.WrenchItem;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_9062;

/**
 * A GC machine: a horizontal-facing block with an ACTIVE flag whose block entity is made by the
 * given factory, ticked on the server through {@link MachineBlockEntity#serverTick} and opened by
 * using the block.
 */
public class MachineBlock extends class_2237 {
    public static final class_2753 FACING = class_2741.field_12481;
    public static final class_2746 ACTIVE = class_2746.method_11825("active");

    /**
     * Read only when a ticker is asked for, and compared by identity with the requested type.
     */
    private final Supplier<class_2591<? extends MachineBlockEntity>> type;
    /**
     * Builds the block entity for each placed block; subclasses such as EnergyStorageBlock pass
     * their own.
     */
    private final BiFunction<class_2338, class_2680, MachineBlockEntity> factory;

    public MachineBlock(class_4970.class_2251 settings, Supplier<class_2591<? extends MachineBlockEntity>> type,
                        BiFunction<class_2338, class_2680, MachineBlockEntity> factory) {
        super(settings);
        this.type = type;
        this.factory = factory;
        // Default state faces north and is inactive, so subclasses that add properties (LEVEL) set
        // theirs on top of this one.
        method_9590(method_9564().method_11657(FACING, net.minecraft.class_2350.field_11043).method_11657(ACTIVE, false));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        // Codec-built copies keep the same type supplier and factory, so they make and tick the
        // same block entity.
        return method_54094(s -> new MachineBlock(s, type, factory));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Subclasses that add properties call this first and then add their own, as
        // EnergyStorageBlock does.
        builder.method_11667(FACING, ACTIVE);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // The front faces the player who places it.
        return method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        // ParachestBlock returns the same value; the miner base blocks return another one and are
        // drawn by their renderer.
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // A new block entity per position, from the factory; its class may be any
        // MachineBlockEntity subclass.
        return factory.apply(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // Machines run only on the server.
        if (world.field_9236 || type != this.type.get()) return null;
        // The cast holds because the requested type matched this machine's type; each tick goes to
        // the static serverTick.
        return (w, p, s, be) -> MachineBlockEntity.serverTick(w, p, s, (MachineBlockEntity) be);
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        // A wrench in hand is used on the machine (and turns it) instead of the machine's screen opening.
        return stack.method_7909() instanceof WrenchItem ? class_9062.field_47732 : class_9062.field_47731;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!world.field_9236 && world.method_8321(pos) instanceof MachineBlockEntity be) {
            // The screen opens only on the server; the client just reports the use through the
            // returned result.
            player.method_17355(be);
        }
        return class_1269.method_29236(world.field_9236);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Only when the block goes away, not when its FACING or ACTIVE changes.
        if (!state.method_27852(newState.method_26204())) {
            class_2586 be = world.method_8321(pos);
            // Runs before super, which removes the block entity, so the inventory can still be
            // scattered and a launch controller can still be told.
            if (be instanceof MachineBlockEntity machine) class_1264.method_5451(world, pos, machine);
            if (be instanceof LaunchControllerBlockEntity controller) controller.onRemoved();
        }
        super.method_9536(state, world, pos, newState, moved);
    }
}
