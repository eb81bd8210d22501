/*
 * Chest block whose lock state and tier live in its block entity. A held item is checked first: a
 * dungeon key whose tier matches unlocks the chest, takes one key unless the player is creative,
 * plays the unlock sound and opens the inventory in one click. Any other item, an unlocked chest
 * or a key of the wrong tier passes on to plain use. Plain use opens the inventory unless the
 * chest is still locked and the player is not creative, in which case an action-bar message with
 * the tier is shown. The inventory is scattered when the block is replaced by a different block.
 */
package io.github.telrovex.block;

import com.mojang.serialization.MapCodec;

import io.github.telrovex.block.entity.TreasureChestBlockEntity;
import io.github.telrovex.item.DungeonKeyItem;
import io.github.telrovex.registry.GCSounds;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

/**
 * The dungeon treasure chest. A locked chest only opens for creative players;
 * right-clicking with a key of its tier unlocks it, after which normal opens
 * work.
 */
public class TreasureChestBlock extends class_2237
{
    /**
     * Codec built from the settings-only constructor and returned by method_53969.
     */
    public static final MapCodec<TreasureChestBlock> CODEC = method_54094(TreasureChestBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;
    /**
     * Outline is inset 1 pixel on each side (a 14×14 footprint) and is 14 pixels tall.
     */
    private static final class_265 SHAPE = class_2248.method_9541(1, 0, 1, 15, 14, 15);

    public TreasureChestBlock(class_4970.class_2251 settings)
    {
        super(settings);
        // Default state is taken from the state manager and set to face north.
        method_9590(method_9595().method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969()
    {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder)
    {
        builder.method_11667(FACING);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx)
    {
        // The front faces the placer: a player looking south places a chest facing north.
        return method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context)
    {
        return SHAPE;
    }

    @Override
    protected class_2464 method_9604(class_2680 state)
    {
        // Render type that leaves drawing to a block entity renderer rather than a baked model.
        return class_2464.field_11456;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state)
    {
        return new TreasureChestBlockEntity(pos, state);
    }

    @Override
    protected class_9062 method_55765(
            class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
            class_1657 player, class_1268 hand, class_3965 hit)
    {
        // All four checks must pass. A key of the wrong tier falls through to method_55766, which
        // reports the chest as locked.
        if (world.method_8321(pos) instanceof TreasureChestBlockEntity chest
                && chest.isLocked()
                && stack.method_7909() instanceof DungeonKeyItem key
                && key.getTier() == chest.getTier())
        {
            if (!world.field_9236)
            {
                // The chest is unlocked before the inventory is opened, so later plain uses open
                // it normally.
                chest.unlock();
                // Removes one key unless the player is in creative mode.
                stack.method_57008(1, player);
                // Passing null as the player sends the sound to every nearby player, including the
                // user.
                world.method_8396(null, pos, GCSounds.UNLOCK_CHEST,
                        class_3419.field_15245, 1.0F, 1.0F);
                player.method_17355(chest);
            }
            // Returns a success result on the client and a consume result on the server.
            return class_9062.method_55644(world.field_9236);
        }
        // Passes on to the default interaction, which runs method_55766.
        return class_9062.field_47731;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit)
    {
        // Only the server checks the lock and opens screens. The client just returns success.
        if (!world.field_9236
                && world.method_8321(pos) instanceof TreasureChestBlockEntity chest)
        {
            // Creative players skip the lock and do not need a key.
            if (chest.isLocked() && !player.method_7337())
            {
                // The tier is passed as the argument of the translated locked message, and the
                // message is shown in the action bar.
                player.method_7353(
                        class_2561.method_43469("gui.galacticraft.treasure_chest.locked",
                                chest.getTier()), true);
            }
            else
            {
                player.method_17355(chest);
            }
        }
        // Returns a success result on the client and a consume result on the server.
        return class_1269.method_29236(world.field_9236);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved)
    {
        // Contents drop only when the block itself changes, not when only FACING changes.
        if (!state.method_27852(newState.method_26204()))
        {
            if (world.method_8321(pos) instanceof TreasureChestBlockEntity chest)
            {
                // Items are scattered before super runs, while the block entity can still be read.
                class_1264.method_5451(world, pos, chest);
            }
        }
        // Left to super, which handles removal of the block entity.
        super.method_9536(state, world, pos, newState, moved);
    }
}
