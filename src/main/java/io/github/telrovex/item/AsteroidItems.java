/*
 * Holds two nested item types for asteroid play. The grapple hook is held like a drawn bow; on
 * release it spends one string from the inventory (creative players excepted) to launch a single
 * grapple entity, replacing any grapple the same player already has nearby. The miner deployer
 * works on a miner base. It resolves the base's master block and checks that the base has no
 * linked miner, that the dock cell is free and that the player is under the configured cap. It
 * then spawns a docked miner and links it to the base.
 */
package io.github.telrovex.item;

import io.github.telrovex.GCConfig;
import io.github.telrovex.block.MachineBlock;
import io.github.telrovex.block.MinerBaseBlocks;
import io.github.telrovex.block.entity.MinerBaseBlockEntity;
import io.github.telrovex.entity.AstroMinerEntity;
import io.github.telrovex.entity.GrappleEntity;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.world.GCWorldData;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1838;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Asteroid items: the grapple hook and the Astro Miner deployer.
 */
public final class AsteroidItems {

    /**
     * Never instantiated; the class only groups the nested items.
     */
    private AsteroidItems() {
    }

    /** Hold and release to fire the grapple; consumes one string unless the player is in creative. */
    public static class GrappleHookItem extends class_1792 {
        public GrappleHookItem(class_1792.class_1793 settings) {
            super(settings);
        }

        @Override
        public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
            // Only starts the hold; the shot is made in the release callback below.
            user.method_6019(hand);
            return class_1271.method_22428(user.method_5998(hand));
        }

        @Override
        public int method_7881(class_1799 stack, class_1309 user) {
            // 72000 ticks is an hour at 20 ticks per second, so in practice the hold ends only
            // when the player lets go.
            return 72000;
        }

        @Override
        public class_1839 method_7853(class_1799 stack) {
            return class_1839.field_8953;
        }

        @Override
        public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
            // Only players have an inventory to take string from; other users do nothing.
            if (!(user instanceof class_1657 player)) return;

            int string = -1;
            // The creative check sits in the loop condition, so creative players skip the scan and
            // string stays -1; otherwise the first slot holding string wins.
            for (int i = 0; i < player.method_31548().method_5439() && !player.method_7337(); i++) {
                if (player.method_31548().method_5438(i).method_31574(class_1802.field_8276)) {
                    string = i;
                    break;
                }
            }
            // Without string, a survival player only gets a message on the client, and nothing is
            // fired or consumed on either side.
            if (!player.method_7337() && string < 0) {
                if (world.field_9236) {
                    player.method_7353(class_2561.method_43471("gui.galacticraft.grapple.fail"), true);
                }
                return;
            }

            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14600, class_3419.field_15254, 1.0F, 0.9F);
            // The sound plays on both sides, but removing old grapples, spawning the new one and
            // taking the item costs happen only on the server.
            if (!world.field_9236) {
                // Only one grapple per player: remove any existing ones first.
                world.method_8390(GrappleEntity.class, player.method_5829().method_1014(128.0),
                        e -> e.method_24921() == player).forEach(class_1297::method_31472);
                GrappleEntity grapple = new GrappleEntity(world, player, new class_1799(class_1802.field_8276));
                // Launches along the player's pitch and yaw at speed 3 with spread 1.
                grapple.method_24919(player, player.method_36455(), player.method_36454(), 0.0F, 3.0F, 1.0F);
                grapple.field_7572 = class_1665.class_1666.field_7592;
                world.method_8649(grapple);

                stack.method_7970(1, player, class_1309.method_56079(player.method_6058()));
                // string is read here only when the player is not creative, and in that case the
                // early return above guarantees it holds a valid slot index.
                if (!player.method_7337()) player.method_31548().method_5438(string).method_7934(1);
            }
        }
    }

    /**
     * Right-click a miner base to deploy an Astro Miner if the player is under
     * the configured miner cap and the dock position is clear.
     */
    public static class AstroMinerItem extends class_1792 {
        public AstroMinerItem(class_1792.class_1793 settings) {
            super(settings);
        }

        @Override
        public class_1269 method_7884(class_1838 context) {
            class_1937 world = context.method_8045();
            class_2338 clicked = context.method_8037();
            // A click on any part of a multi-block base is redirected to its master; a null master
            // means the clicked block itself is the base.
            class_2338 masterPos = MinerBaseBlocks.FullBlock.master(world, clicked);
            class_2338 originPos = masterPos != null ? masterPos : clicked;
            if (!(world.method_8321(originPos) instanceof MinerBaseBlockEntity origin)) {
                return class_1269.field_5811;
            }
            // The client stops here after the base check, so every check and spawn below runs only
            // on the server.
            if (world.field_9236) return class_1269.field_5812;

            class_1657 player = context.method_8036();
            if (origin.hasMiner()) {
                if (player != null) player.method_7353(class_2561.method_43471("gui.galacticraft.miner.already_linked"), true);
                return class_1269.field_5814;
            }

            // The miner docks in front of the base's facing side.
            class_2680 state = world.method_8320(originPos);
            class_2350 facing = state.method_28498(MachineBlock.FACING)
                    ? state.method_11654(MachineBlock.FACING) : class_2350.field_11043;
            // Worked example: a full base at (10,64,10) facing toward -Z is shifted to (11,64,11)
            // and then moved two steps to (11,64,9); facing toward +Z it moves one step to
            // (11,64,12). Any other base block docks directly beside the origin.
            class_2338 dock = state.method_27852(GCBlocks.MINER_BASE_FULL)
                    ? originPos.method_10069(1, 0, 1).method_10079(facing,
                            facing.method_10171() == class_2350.class_2352.field_11056 ? 1 : 2)
                    : originPos.method_10093(facing);
            if (!world.method_8320(dock).method_45474()) {
                if (player != null) player.method_7353(class_2561.method_43471("gui.galacticraft.miner.blocked"), true);
                return class_1269.field_5814;
            }

            // The cap applies only to a non-creative player, and the count is raised and method_80
            // is called on the data before the miner entity is created.
            if (player != null && !player.method_7337()) {
                GCWorldData data = GCWorldData.get(world.method_8503());
                int owned = data.minerCounts.getOrDefault(player.method_5667(), 0);
                // For example, with astroMinersMax at 3, an owner count of 3 is refused, while a
                // count of 2 is raised to 3.
                if (owned >= GCConfig.get().astroMinersMax) {
                    player.method_7353(class_2561.method_43471("gui.galacticraft.miner.too_many"), true);
                    return class_1269.field_5814;
                }
                data.minerCounts.put(player.method_5667(), owned + 1);
                data.method_80();
            }

            AstroMinerEntity miner = GCEntities.ASTRO_MINER.method_5883(world);
            if (miner == null) return class_1269.field_5814;
            miner.dock(originPos, facing);
            if (player != null) miner.setOwner(player.method_5667());
            world.method_8649(miner);
            origin.linkMiner(miner);

            // The deployer is consumed unless a creative player used it; a placement with no
            // player also consumes it.
            if (player == null || !player.method_7337()) context.method_8041().method_7934(1);
            return class_1269.field_21466;
        }
    }
}
