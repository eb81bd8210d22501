/*
 * Groups independent Venus block types. An acid fluid block damages living entities on a 20-tick
 * cadence and drips particles below a ceiling. A spout emits rising particles when the space above
 * it is air. A hanging web torch must be supported from above. A crashed probe opens its block
 * entity inventory and drops it with an optional core. A laser turret stores its placer's UUID as
 * owner. Damage, screen opening and drops check the world's client flag first, while the particle
 * code runs in display ticks.
 */
package io.github.telrovex.block;

import com.mojang.serialization.MapCodec;

import io.github.telrovex.block.entity.CrashedProbeBlockEntity;
import io.github.telrovex.block.entity.LaserTurretBlockEntity;
import io.github.telrovex.block.entity.MachineBlockEntity;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCDamageTypes;
import io.github.telrovex.registry.GCItems;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2398;
import net.minecraft.class_2404;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3609;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

/**
 * Venus blocks: the sulphuric acid fluid, the spout, web torches, crashed
 * probes (with a radioisotope core drop) and the laser turret.
 */
public final class VenusBlocks
{
    /**
     * Private constructor: the outer class only groups nested block types and a helper.
     */
    private VenusBlocks() {}

    /**
     * Sulphuric acid block. Damages living entities inside it about once a
     * second.
     */
    public static class SulphuricAcidBlock extends class_2404
    {
        public SulphuricAcidBlock(class_3609 fluid, class_4970.class_2251 settings)
        {
            // The fluid passed in is handed straight to the fluid block superclass.
            super(fluid, settings);
        }

        @Override
        protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity)
        {
            // super runs first so the base collision behaviour is kept.
            super.method_9548(state, world, pos, entity);
            // Damages on the server only, when entity age % 20 == 1, that is at ages 1, 21, 41 and
            // so on: once every 20 ticks while inside.
            if (!world.field_9236 && entity instanceof class_1309 living && living.field_6012 % 20 == 1)
            {
                // 3.0 damage is one and a half hearts.
                living.method_5643(GCDamageTypes.acid(world), 3.0F);
            }
        }

        @Override
        public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random)
        {
            super.method_9496(state, world, pos, random);
            // A 1-in-10 chance per display tick.
            if (random.method_43048(10) == 0)
            {
                class_2338 below = pos.method_10074();
                // Drips only when the block below has a full solid top face and the block two
                // below does not block movement, so there is open space for the drip.
                if (world.method_8320(below).method_26206(world, below, class_2350.field_11036)
                        && !world.method_8320(pos.method_10087(2)).method_51366())
                {
                    // x and z are random within the block column. y sits 1.05 below this block,
                    // just under the supporting block's bottom face. The particle has no velocity.
                    world.method_8406(class_2398.field_11232,
                            pos.method_10263() + random.method_43057(),
                            pos.method_10264() - 1.05D,
                            pos.method_10260() + random.method_43057(),
                            0.0D, 0.0D, 0.0D);
                }
            }
        }
    }

    /**
     * The spout: emits rising particles while the block above it is air.
     */
    public static class SpoutBlock extends class_2248
    {
        public SpoutBlock(class_4970.class_2251 settings)
        {
            super(settings);
        }

        @Override
        public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random)
        {
            // Particles appear only when the block directly above is air.
            if (world.method_8320(pos.method_10084()).method_26215())
            {
                // Three particles per display tick.
                for (int i = 0; i < 3; i++)
                {
                    // Horizontal offsets (r - 0.5) * 0.4 span ±0.2 around the centre, so r = 0.9
                    // gives +0.16. y starts 0.05 above the top face, and upward speed ranges from
                    // 0.03 to 0.06.
                    world.method_8406(class_2398.field_17430,
                            pos.method_10263() + 0.5D + (random.method_43057() - 0.5D) * 0.4D,
                            pos.method_10264() + 1.05D,
                            pos.method_10260() + 0.5D + (random.method_43057() - 0.5D) * 0.4D,
                            0.0D, 0.03D + random.method_43057() * 0.03D, 0.0D);
                }
            }
        }
    }

    /**
     * A hanging web torch. It needs another web torch or a solid bottom face
     * above it and breaks when that support goes.
     */
    public static class WebTorchBlock extends class_2248
    {
        /**
         * GLOWING defaults to false, and no code here changes it.
         */
        public static final class_2746 GLOWING = class_2746.method_11825("glowing");
        /**
         * A centred 6×6 pixel column of full block height.
         */
        private static final class_265 SHAPE = class_2248.method_9541(5, 0, 5, 11, 16, 11);

        public WebTorchBlock(class_4970.class_2251 settings)
        {
            super(settings);
            method_9590(method_9595().method_11664().method_11657(GLOWING, false));
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder)
        {
            builder.method_11667(GLOWING);
        }

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context)
        {
            return SHAPE;
        }

        @Override
        protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos)
        {
            // Valid when the block above is another web torch, which allows chains, or has a full
            // solid bottom face.
            class_2680 above = world.method_8320(pos.method_10084());
            return above.method_27852(this)
                    || above.method_26206(world, pos.method_10084(), class_2350.field_11033);
        }

        @Override
        protected class_2680 method_9559(class_2680 state, class_2350 direction,
                class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos)
        {
            // Support is rechecked only when the neighbour above changes. If support is lost, the
            // torch becomes air.
            if (direction == class_2350.field_11036 && !method_9558(state, world, pos))
            {
                return class_2246.field_10124.method_9564();
            }
            // Any other neighbour change keeps the default handling.
            return super.method_9559(state, direction, neighborState, world, pos, neighborPos);
        }
    }

    /**
     * A crashed probe. Right-clicking opens its inventory; breaking it drops
     * the contents and, if the probe allows it, one radioisotope core.
     */
    public static class CrashedProbeBlock extends class_2237
    {
        /**
         * Codec built from the settings-only constructor and returned by method_53969.
         */
        public static final MapCodec<CrashedProbeBlock> CODEC = method_54094(CrashedProbeBlock::new);

        public CrashedProbeBlock(class_4970.class_2251 settings)
        {
            super(settings);
            // Default state faces north, using the shared horizontal facing property.
            method_9590(method_9595().method_11664()
                    .method_11657(class_2383.field_11177, class_2350.field_11043));
        }

        @Override
        protected MapCodec<? extends class_2237> method_53969()
        {
            return CODEC;
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder)
        {
            builder.method_11667(class_2383.field_11177);
        }

        @Override
        public class_2680 method_9605(class_1750 ctx)
        {
            // The front faces the placer, as the opposite of their horizontal facing.
            return method_9564().method_11657(class_2383.field_11177, ctx.method_8042().method_10153());
        }

        @Override
        protected class_2464 method_9604(class_2680 state)
        {
            // Renders as a normal baked block model.
            return class_2464.field_11458;
        }

        @Nullable
        @Override
        public class_2586 method_10123(class_2338 pos, class_2680 state)
        {
            return new CrashedProbeBlockEntity(pos, state);
        }

        @Override
        protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit)
        {
            // Only the server opens the inventory screen. The result is success on the client and
            // consume on the server.
            if (!world.field_9236
                    && world.method_8321(pos) instanceof CrashedProbeBlockEntity be)
            {
                player.method_17355(be);
            }
            return class_1269.method_29236(world.field_9236);
        }

        @Override
        protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved)
        {
            // Drops happen only when the block changes, not when just the facing changes. Contents
            // are scattered first, and then the core is spawned if the block entity allows it.
            if (!state.method_27852(newState.method_26204())
                    && world.method_8321(pos) instanceof CrashedProbeBlockEntity be)
            {
                class_1264.method_5451(world, pos, be);
                if (be.shouldDropCore())
                {
                    // The core spawns at the block centre as a separate item entity.
                    class_1542 core = new class_1542(world,
                            pos.method_10263() + 0.5D, pos.method_10264() + 0.5D, pos.method_10260() + 0.5D,
                            new class_1799(GCItems.RADIOISOTOPE_CORE));
                    // Default pickup delay, so the core cannot be picked up at once.
                    core.method_6988();
                    world.method_8649(core);
                }
            }
            // super runs after the drops, so the block entity was still readable above.
            super.method_9536(state, world, pos, newState, moved);
        }
    }

    /**
     * The laser turret: a machine that records whoever placed it as its owner.
     */
    public static class LaserTurretBlock extends MachineBlock
    {
        public LaserTurretBlock(class_4970.class_2251 settings,
                Supplier<class_2591<? extends MachineBlockEntity>> type,
                BiFunction<class_2338, class_2680, MachineBlockEntity> factory)
        {
            // Type and factory go straight to MachineBlock.
            super(settings, type, factory);
        }

        @Override
        public void method_9567(class_1937 world, class_2338 pos, class_2680 state,
                @Nullable class_1309 placer, class_1799 stack)
        {
            // Machine placement runs first, and the owner is set afterwards.
            super.method_9567(world, pos, state, placer, stack);
            // With no placer, the owner stays unset. Any living entity that places the turret, not
            // only a player, becomes its owner.
            if (placer != null
                    && world.method_8321(pos) instanceof LaserTurretBlockEntity turret)
            {
                turret.setOwner(placer.method_5667());
            }
        }
    }

    /** True if the state is sulphuric acid. */
    static boolean isAcid(class_2680 state)
    {
        // Matches any state of the acid block, whatever its fluid level.
        return state.method_27852(GCBlocks.SULPHURIC_ACID);
    }
}
