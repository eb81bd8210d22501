/*
 * Holds five independent block types as static nested classes behind a private constructor. One is
 * a vine column that grows down and pushes up living entities it touches. One is a fluid block
 * that spawns SludgelingEntity mobs and drips particles. There is an egg whose BROKEN flag starts
 * a ticking hatch timer, a chamber that resets spawn and heals behind a per-player cooldown map,
 * and an egg that spawns an EvolvedCreeperEntity when exploded. Effects that must run on the
 * server check field_9236 or test for class_3218, while the entity motion applied by the vine runs
 * on both sides.
 */
package io.github.telrovex.block;

import com.mojang.serialization.MapCodec;

import io.github.telrovex.block.entity.SlimelingEggBlockEntity;
import io.github.telrovex.entity.mob.EvolvedCreeperEntity;
import io.github.telrovex.entity.mob.SludgelingEntity;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.registry.GCItems;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1922;
import net.minecraft.class_1927;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2383;
import net.minecraft.class_2398;
import net.minecraft.class_2404;
import net.minecraft.class_243;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_2758;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3609;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_5819;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

/** Mars era blocks. */
public final class MarsBlocks {

    /**
     * Never instantiated; only the nested classes are used.
     */
    private MarsBlocks() {
    }

    /**
     * A vine hanging from a ceiling that grows downward; living entities touching it are lifted,
     * turned and given a status effect.
     */
    public static class CavernousVineBlock extends class_2248 {

        /**
         * TYPE takes the values 0, 1 and 2; method_9514 assigns it to each new segment from the
         * length of the vine column.
         */
        public static final class_2758 TYPE = class_2758.method_11867("type", 0, 2);
        private static final class_265 SHAPE = class_2248.method_9541(2.0, 0.0, 2.0, 14.0, 16.0, 14.0);

        public CavernousVineBlock(class_4970.class_2251 settings) {
            super(settings);
            method_9590(method_9595().method_11664().method_11657(TYPE, 0));
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(new class_2769[] {TYPE});
        }

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
            return SHAPE;
        }

        @Override
        protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
            class_2680 above = world.method_8320(pos.method_10084());
            // A segment survives if the block above is the same vine, or if that block's
            // method_26206 face toward field_11033 holds, so a chain must hang from a supporting
            // block.
            return above.method_27852(this) || above.method_26206(world, pos.method_10084(), class_2350.field_11033);
        }

        @Override
        protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
            // Only a change from above triggers the survival check. A failed check turns this
            // position into field_10124's default state, and every other direction goes to the
            // superclass.
            if (direction == class_2350.field_11036 && !method_9558(state, world, pos)) {
                return class_2246.field_10124.method_9564();
            }
            return super.method_9559(state, direction, neighborState, world, pos, neighborPos);
        }

        @Override
        protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
            if (entity instanceof class_1309 living) {
                // Players whose method_31549().field_7479 is set are left alone entirely.
                if (entity instanceof class_1657 player && player.method_31549().field_7479) {
                    return;
                }
                class_243 velocity = entity.method_18798();
                // Vertical velocity is fixed at 0.06 while horizontal velocity is kept, and yaw
                // grows by 0.4 on each contact call.
                entity.method_18800(velocity.field_1352, 0.06, velocity.field_1350);
                entity.method_36456(entity.method_36454() + 0.4f);
                if (!world.field_9236) {
                    // Server side only: field_5899 with duration 5 and amplifier 20, passing false
                    // and true as the two flags.
                    living.method_6092(new class_1293(class_1294.field_5899, 5, 20, false, true));
                }
            }
        }

        @Override
        protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
            // Growth needs both the block below and the block two below to pass method_22347, so
            // the vine always leaves at least one gap above whatever is underneath.
            if (!world.method_22347(pos.method_10074()) || !world.method_22347(pos.method_10087(2))) {
                return;
            }
            // Grow down by one; the new segment's type cycles with the vine's length.
            int length = 0;
            class_2338 current = pos;
            while (world.method_8320(current).method_27852(this)) {
                length++;
                current = current.method_10084();
            }
            // Flag 2 is passed to method_8652 for the new segment.
            world.method_8652(pos.method_10074(), method_9564().method_11657(TYPE, length % 3), 2);
        }

        @Override
        protected boolean method_9542(class_2680 state) {
            return true;
        }

        @Override
        public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
            // Removes every vine segment directly below, stopping at the first block that is not
            // this vine, before the superclass handles the broken block.
            class_2338 current = pos.method_10074();
            while (world.method_8320(current).method_27852(this)) {
                world.method_8652(current, class_2246.field_10124.method_9564(), 2);
                current = current.method_10074();
            }
            return super.method_9576(world, pos, state, player);
        }
    }

    /** A fluid block that spawns sludgelings near entities inside it and drips particles below. */
    public static class SludgeBlock extends class_2404 {

        public SludgeBlock(class_3609 fluid, class_4970.class_2251 settings) {
            super(fluid, settings);
        }

        @Override
        protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
            // The superclass runs first. Spawning is server only and ignores sludgelings, so they
            // cannot trigger more of themselves.
            super.method_9548(state, world, pos, entity);
            if (world.field_9236 || entity instanceof SludgelingEntity) {
                return;
            }
            if (entity instanceof class_1657 player && player.method_31549().field_7479) {
                return;
            }
            // Spawning is checked only when world time is a multiple of 20.
            if (world.method_8510() % 20 != 0) {
                return;
            }
            // Counts sludgelings in a box around pos expanded by 5 and spawns one only when fewer
            // than 3 are found. The offset method_43048(5) - 2 lies between -2 and 2, and adding
            // 0.5 centers the mob on that block.
            if (world.method_8390(SludgelingEntity.class, new class_238(pos).method_1014(5), e -> true).size() < 3) {
                SludgelingEntity sludgeling = GCEntities.SLUDGELING.method_5883(world);
                // method_5883 can return null, and in that case nothing is spawned.
                if (sludgeling != null) {
                    sludgeling.method_5808(pos.method_10263() + world.field_9229.method_43048(5) - 2 + 0.5, pos.method_10264(),
                            pos.method_10260() + world.field_9229.method_43048(5) - 2 + 0.5, 0, 0);
                    world.method_8649(sludgeling);
                }
            }
        }

        @Override
        public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
            super.method_9496(state, world, pos, random);
            // Only about one in ten calls goes on to the drip check.
            if (random.method_43048(10) != 0) {
                return;
            }
            class_2338 below = pos.method_10074();
            // A drip needs a block below whose method_26206 face toward field_11036 holds, with
            // the block two below failing method_51366. The particle appears 1.05 below pos at a
            // random x and z within the block, with zero velocity.
            if (world.method_8320(below).method_26206(world, below, class_2350.field_11036) && !world.method_8320(pos.method_10087(2)).method_51366()) {
                world.method_8406(class_2398.field_11232, pos.method_10263() + random.method_43057(), pos.method_10264() - 1.05, pos.method_10260() + random.method_43057(), 0.0, 0.0, 0.0);
            }
        }
    }

    /** An egg in one of three colors that starts hatching a slimeling once its shell is broken. */
    public static class SlimelingEggBlock extends class_2237 {

        public static final MapCodec<SlimelingEggBlock> CODEC = method_54094(SlimelingEggBlock::new);
        /**
         * COLOR ranges from 0 to 2. BROKEN starts false, and beginHatch sets it to true.
         */
        public static final class_2758 COLOR = class_2758.method_11867("color", 0, 2);
        public static final class_2746 BROKEN = class_2746.method_11825("broken");
        private static final class_265 SHAPE = class_2248.method_9541(4.0, 0.0, 4.0, 12.0, 10.0, 12.0);

        public SlimelingEggBlock(class_4970.class_2251 settings) {
            super(settings);
            method_9590(method_9595().method_11664().method_11657(COLOR, 0).method_11657(BROKEN, false));
        }

        @Override
        protected MapCodec<? extends class_2237> method_53969() {
            return CODEC;
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(new class_2769[] {COLOR, BROKEN});
        }

        @Override
        protected class_2464 method_9604(class_2680 state) {
            return class_2464.field_11458;
        }

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
            return SHAPE;
        }

        @Override
        public @Nullable class_2586 method_10123(class_2338 pos, class_2680 state) {
            return new SlimelingEggBlockEntity(pos, state);
        }

        @Override
        public @Nullable <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
            // The client gets no ticker. On the server, method_31618 attaches serverTick only when
            // the type matches GCBlockEntities.SLIMELING_EGG.
            return world.field_9236 ? null
                    : method_31618(type, GCBlockEntities.SLIMELING_EGG, (tickWorld, tickPos, tickState, entity) -> SlimelingEggBlockEntity.serverTick(tickWorld, tickPos, tickState, entity));
        }

        /**
         * Returns false without effect if BROKEN is already set, so the hatch timer starts only
         * once per egg. The delay is method_43048(30 + time) + time: with time 20 it falls between
         * 20 and 49, and with time 0 between 0 and 29.
         */
        private static boolean beginHatch(class_1937 world, class_2338 pos, class_1657 player, int time) {
            class_2680 state = world.method_8320(pos);
            if ((boolean) state.method_11654(BROKEN)) {
                return false;
            }
            world.method_8652(pos, state.method_11657(BROKEN, true), 2);
            if (world.method_8321(pos) instanceof SlimelingEggBlockEntity egg) {
                egg.startHatching(world.field_9229.method_43048(30 + time) + time, player);
            }
            return true;
        }

        @Override
        protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
            // Using the egg starts hatching with the longer base delay of 20; method_29236 gets
            // the client flag.
            if (!world.field_9236) {
                beginHatch(world, pos, player, 20);
            }
            return class_1269.method_29236(world.field_9236);
        }

        @Override
        protected void method_9606(class_2680 state, class_1937 world, class_2338 pos, class_1657 player) {
            // Hitting the egg starts hatching with no base delay, except on the client, for
            // players where method_7337 holds, or when the main-hand item is a class_1810.
            class_1799 held = player.method_6047();
            if (world.field_9236 || player.method_7337() || held.method_7909() instanceof class_1810) {
                return;
            }
            beginHatch(world, pos, player, 0);
        }

        @Override
        protected float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
            // The breaking delta is 0, so the egg cannot be broken, unless the main-hand item is a
            // class_1810 or method_7337 holds. Any other hit only cracks it through method_9606.
            if (!(player.method_6047().method_7909() instanceof class_1810) && !player.method_7337()) {
                return 0.0f;
            }
            return super.method_9594(state, player, world, pos);
        }

        @Override
        public void method_9556(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, @Nullable class_2586 be, class_1799 tool) {
            super.method_9556(world, player, pos, state, be, tool);
            // Breaking the egg with a DESH_PICKAXE that has a positive level of field_9099, looked
            // up through the world's registry, swaps the main hand for a STICKY_DESH_PICKAXE that
            // carries the tool's components.
            if (tool.method_31574(GCItems.DESH_PICKAXE) && class_1890.method_8225(world.method_30349().method_30530(class_7924.field_41265).method_40290(class_1893.field_9099), tool) > 0) {
                class_1799 sticky = new class_1799(GCItems.STICKY_DESH_PICKAXE);
                sticky.method_57365(tool.method_57353());
                player.method_6122(class_1268.field_5808, sticky);
            }
        }
    }

    /** A chamber that sets the player's spawn above it, heals and feeds them, with a per-player cooldown. */
    public static class CryogenicChamberBlock extends class_2383 {

        public static final MapCodec<CryogenicChamberBlock> CODEC = method_54094(CryogenicChamberBlock::new);
        /**
         * Static, so a single map shared by every chamber in every world, keyed by player UUID and
         * holding the world time of the last use.
         */
        private static final Map<UUID, Long> COOLDOWNS = new HashMap<>();

        public CryogenicChamberBlock(class_4970.class_2251 settings) {
            super(settings);
            // The default facing is field_11043; placement replaces it through method_9605.
            method_9590(method_9595().method_11664().method_11657(field_11177, class_2350.field_11043));
        }

        @Override
        protected MapCodec<? extends class_2383> method_53969() {
            return CODEC;
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(new class_2769[] {field_11177});
        }

        @Override
        public class_2680 method_9605(class_1750 ctx) {
            // The chamber faces opposite to ctx.method_8042.
            return method_9564().method_11657(field_11177, ctx.method_8042().method_10153());
        }

        @Override
        protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
            // Only a server-side class_3222 goes on; any other caller gets field_5812 with no
            // effect.
            if (world.field_9236 || !(player instanceof class_3222 serverPlayer)) {
                return class_1269.field_5812;
            }
            long now = world.method_8510();
            Long last = COOLDOWNS.get(player.method_5667());
            // The cooldown is 6000 ticks. The now >= last test ignores a stored time that lies
            // ahead of the current world time. The remaining time is shown divided by 20: for
            // example, 1000 ticks elapsed shows (6000 - 1000) / 20 = 250.
            if (last != null && now - last < 6000 && now >= last) {
                serverPlayer.method_7353(class_2561.method_43469("gui.galacticraft.cryogenic.cooldown", (6000 - (now - last)) / 20), true);
                return class_1269.field_21466;
            }
            // The use time is recorded before the effects are applied. method_26284 receives the
            // world key, the position above the chamber, the current yaw, true and false.
            COOLDOWNS.put(player.method_5667(), now);
            serverPlayer.method_26284(world.method_27983(), pos.method_10084(), serverPlayer.method_36454(), true, false);
            // Heals 4 and calls method_7585 with 2 and 0.5f, then plays the sound at volume 0.7
            // and pitch 1.5.
            serverPlayer.method_6025(4);
            serverPlayer.method_7344().method_7585(2, 0.5f);
            serverPlayer.method_7353(class_2561.method_43471("gui.galacticraft.cryogenic.used"), true);
            world.method_8396(null, pos, class_3417.field_14703, class_3419.field_15245, 0.7f, 1.5f);
            return class_1269.field_21466;
        }
    }

    /** An egg only mineable with a sticky desh pickaxe; an explosion hatches an evolved creeper from it. */
    public static class CreeperEggBlock extends class_2248 {

        private static final class_265 SHAPE = class_2248.method_9541(1.0, 0.0, 1.0, 15.0, 16.0, 15.0);

        public CreeperEggBlock(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
            return SHAPE;
        }

        @Override
        protected float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
            // The breaking delta is 0.2 with a STICKY_DESH_PICKAXE in the main hand, 1.0 when
            // method_7337 holds, and 0 for everything else.
            if (player.method_6047().method_31574(GCItems.STICKY_DESH_PICKAXE)) {
                return 0.2f;
            }
            return player.method_7337() ? 1.0f : 0.0f;
        }

        @Override
        public void method_9586(class_1937 world, class_2338 pos, class_1927 explosion) {
            // A creeper is spawned only in a class_3218, centered on the block and 3 above it, and
            // only if method_5883 returns one.
            if (world instanceof class_3218 server) {
                EvolvedCreeperEntity creeper = GCEntities.EVOLVED_CREEPER.method_5883(server);
                if (creeper != null) {
                    creeper.method_5808(pos.method_10263() + 0.5, pos.method_10264() + 3, pos.method_10260() + 0.5, 0, 0);
                    server.method_8649(creeper);
                }
            }
        }

        @Override
        public boolean method_9533(class_1927 explosion) {
            // Returns false for every explosion passed in.
            return false;
        }
    }
}
