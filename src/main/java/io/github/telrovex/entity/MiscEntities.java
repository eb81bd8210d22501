/*
 * Drives falling meteors, supply chests that parachute down, and planted flags. maybeThrow spawns
 * meteors near a player on certain planets. Each server tick a meteor ray-traces its own fall and
 * explodes at the first block or entity in its path, leaving a fallen meteor block. drop creates a
 * ParaChestEntity with a cargo list. The chest sinks until it touches ground or times out, then
 * becomes a chest block holding the items and drops any leftovers. A FlagEntity stays while a
 * block is under it, turns when used and breaks into an item after three player hits.
 */
package io.github.telrovex.entity;

import io.github.telrovex.GCConfig;
import io.github.telrovex.block.ParachestBlock;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.world.Planets;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1262;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2902;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

/**
 * Meteor, parachest and flag entities.
 */
public final class MiscEntities {
    public static class MeteorEntity extends class_1297 {
        private static final class_2940<Integer> SIZE = class_2945.method_12791(MeteorEntity.class, class_2943.field_13327);

        public MeteorEntity(class_1299<? extends MeteorEntity> type, class_1937 world) {
            super(type, world);
            // noClip is set because the meteor moves by ray trace and setPos, not by the collision
            // move.
            field_5960 = true;
        }

        @Override
        protected void method_5693(class_2945.class_9222 builder) {
            builder.method_56912(SIZE, 1);
        }

        public int getSize() {
            return field_6011.method_12789(SIZE);
        }

        public void setSize(int size) {
            field_6011.method_12778(SIZE, size);
        }

        @Override
        public void method_5773() {
            super.method_5773();
            // Gravity of 0.04 per tick is added before either side steps.
            class_243 v = method_18798().method_1031(0, -0.04, 0);
            method_18799(v);
            class_1937 world = method_37908();
            if (world.field_9236) {
                // The client only adds particles and advances along the same velocity.
                world.method_8406(class_2398.field_11237, method_23317(), method_23318() + 0.5, method_23321(), 0, 0, 0);
                world.method_8406(class_2398.field_11240, method_23317(), method_23318() + 0.3, method_23321(), 0, 0, 0);
                method_33574(method_19538().method_1019(v));
                return;
            }

            class_243 from = method_19538();
            var to = from.method_1019(v);
            // Traces from the current position to the next one against block collision shapes,
            // ignoring fluids. It also gathers living, hittable entities in the box swept by this
            // tick's motion, grown by one block.
            class_3965 hit = world.method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1347, this));
            var hitEntities = world.method_8333(this, method_5829().method_18804(v).method_1014(1), e -> e.method_5805() && e.method_5863());
            if (hit.method_17783() == class_239.class_240.field_1333 && hitEntities.isEmpty()) {
                // fell below the world: impact where it is
                if (method_23318() < world.method_31607()) {
                    impact(to, null, hitEntities);
                    return;
                }
                method_33574(to);
                field_6007 = true;
            } else {
                // Impact happens at the block hit point, or at the next position when only
                // entities were in the way.
                impact(hit.method_17783() != class_239.class_240.field_1333 ? hit.method_17784() : to, hit.method_17783() != class_239.class_240.field_1333 ? hit.method_17777() : null, hitEntities);
            }
        }

        private void impact(class_243 at, class_2338 block, List<class_1297> entities) {
            class_1937 world = method_37908();
            // Explosion power is size / 3 + 2, so about 2.33 for size 1 and 4 for size 6. The
            // meteorBlockDamage setting picks between two explosion modes.
            world.method_8537(this, at.field_1352, at.field_1351, at.field_1350, getSize() / 3f + 2, false, GCConfig.get().meteorBlockDamage ? class_1937.class_7867.field_40891 : class_1937.class_7867.field_40888);
            // Without a hit block, the ground is the block under the heightmap top at the impact
            // column. A fallen meteor block is placed above it only when that spot is air.
            class_2338 ground = block != null ? block : world.method_8598(class_2902.class_2903.field_13197, class_2338.method_49638(at)).method_10074();
            class_2338 above = ground.method_10084();
            if (world.method_8320(above).method_26215()) {
                world.method_8652(above, GCBlocks.FALLEN_METEOR.method_9564(), 3);
            }
            for (class_1297 e : entities) {
                // Entities in the swept box take 6 damage, or 12 with hardMode.
                e.method_5643(world.method_48963().method_48819(this, null), GCConfig.get().hardMode ? 12 : 6);
            }
            method_31472();
        }

        @Override
        protected void method_5749(class_2487 nbt) {
            // A missing or zero size loads as 1.
            setSize(Math.max(1, nbt.method_10550("Size")));
        }

        @Override
        protected void method_5652(class_2487 nbt) {
            nbt.method_10569("Size", getSize());
        }

        public static void maybeThrow(class_3222 player) {
            class_3218 world = player.method_51469();
            // Base interval per dimension: 7 on the moon, 10 on asteroids and Mars. Other
            // dimensions get 0, which turns meteors off, as does a meteorSpawnMod of 0 or less.
            double frequency = world.method_27983() == Planets.MOON_KEY ? 7 : world.method_27983() == Planets.ASTEROIDS_KEY ? 10 : world.method_27983() == Planets.MARS_KEY ? 10 : 0;
            if (frequency <= 0) {
                return;
            }
            double mod = GCConfig.get().meteorSpawnMod;
            if (mod <= 0) {
                return;
            }
            // The divisor scales inversely with meteorSpawnMod. For example, the moon with mod 1
            // gives f = 5250, so a small meteor comes on 1 in 5250 calls and a large one on 1 in
            // 15750.
            int f = Math.max(1, (int) (frequency * 750 / mod));
            var random = world.method_8409();
            for (int kind = 0; kind < 2; kind++) {
                if (random.method_43048(kind == 0 ? f : f * 3) == 0) {
                    var meteor = GCEntities.METEOR.method_5883(world);
                    // If the entity cannot be created, any remaining roll is skipped as well.
                    if (meteor == null) {
                        return;
                    }
                    // Spawns at height 355 and within 10 blocks on z. The x offset is 160 to 179
                    // blocks but is capped at the view distance (at most 10) times 16, minus one.
                    // The x velocity is always negative, so the meteor travels back toward the
                    // player.
                    int view = Math.min(player.method_5682().method_3760().method_14568(), 10);
                    int x = Math.min(random.method_43048(20) + 160, view * 16 - 1);
                    int z = random.method_43048(20) - 10;
                    meteor.method_5808(player.method_23317() + x, 355, player.method_23321() + z, 0, 0);
                    meteor.method_18800(random.method_43058() * 2 - 2.5, 0, random.method_43058() * 5 - 2.5);
                    // Roll 0 makes a size 1 meteor and roll 1 a size 6 one.
                    meteor.setSize(kind == 0 ? 1 : 6);
                    world.method_8649(meteor);
                }
            }
        }
    }

    public static class ParaChestEntity extends class_1297 {
        /**
         * Starts with 54 slots. setCargo and NBT loading resize it to at least 27.
         */
        private class_2371<class_1799> cargo = class_2371.method_10213(54, class_1799.field_8037);

        public ParaChestEntity(class_1299<? extends ParaChestEntity> type, class_1937 world) {
            super(type, world);
        }

        public void setCargo(List<class_1799> items) {
            // Stacks are stored as given, empty ones included. They are filtered out only when
            // landing.
            this.cargo = class_2371.method_10213(Math.max(27, items.size()), class_1799.field_8037);
            for (int a = 0; a < items.size(); a++) {
                cargo.set(a, items.get(a));
            }
        }

        @Override
        protected void method_5693(class_2945.class_9222 builder) {

        }

        @Override
        public void method_5773() {
            super.method_5773();
            // Sinks 0.35 blocks per tick until on the ground. The server lands it on touchdown, or
            // after 6000 ticks regardless.
            method_18800(0, method_24828() ? 0 : -0.35, 0);
            method_5784(class_1313.field_6308, method_18798());
            if (!method_37908().field_9236 && (method_24828() || field_6012 > 6000)) {
                land();
            }
        }

        private void land() {
            class_1937 world = method_37908();
            class_2338 pos = method_24515();
            // climb up to 8 blocks to find a replaceable spot
            for (int a = 0; a < 8 && !world.method_8320(pos).method_45474(); a++, pos = pos.method_10084()) {
            }
            List<class_1799> items = new ArrayList<>();
            for (class_1799 s : cargo) {
                if (!s.method_7960()) {
                    items.add(s);
                }
            }
            int slot = 0;
            // If no replaceable block turns up within the climb, no chest is placed and every
            // stack drops as an item.
            if (world.method_8320(pos).method_45474()) {
                world.method_8652(pos, GCBlocks.PARACHEST.method_9564(), 3);
                if (world.method_8321(pos) instanceof ParachestBlock.Entity chest) {
                    // Up to 54 non-empty stacks go into the chest and the rest are dropped, e.g.
                    // 60 stacks leave 6 on the ground. If the placed block lacks the expected
                    // block entity, every stack drops.
                    slot = Math.min(items.size(), 54);
                    chest.fill(items.subList(0, slot));
                }
            }
            for (; slot < items.size(); slot++) {
                method_5775(items.get(slot));
            }
            method_31472();
        }

        @Override
        protected void method_5749(class_2487 nbt) {
            // Size is saved so a cargo larger than 27 stacks reloads with a slot for every stack.
            cargo = class_2371.method_10213(Math.max(27, nbt.method_10550("Size")), class_1799.field_8037);
            class_1262.method_5429(nbt, cargo, method_56673());
        }

        @Override
        protected void method_5652(class_2487 nbt) {
            nbt.method_10569("Size", cargo.size());
            class_1262.method_5426(nbt, cargo, method_56673());
        }

        /**
         * Spawns three blocks along +x at the player's height. Nothing happens for an empty list
         * or when creation fails.
         */
        public static void drop(class_3222 player, List<class_1799> items) {
            if (items.isEmpty()) {
                return;
            }
            ParaChestEntity chest = GCEntities.PARACHEST.method_5883(player.method_51469());
            if (chest == null) {
                return;
            }
            chest.setCargo(items);
            chest.method_5808(player.method_23317() + 3, player.method_23318(), player.method_23321(), 0, 0);
            player.method_51469().method_8649(chest);
        }
    }

    public static class FlagEntity extends class_1297 {
        private int hits;

        public FlagEntity(class_1299<? extends FlagEntity> type, class_1937 world) {
            super(type, world);
        }

        @Override
        protected void method_5693(class_2945.class_9222 builder) {

        }

        @Override
        public void method_5773() {
            super.method_5773();
            // The server drops the flag as an item once the block beneath it is air.
            if (!method_37908().field_9236 && method_37908().method_8320(method_24515().method_10074()).method_26215()) {
                method_5775(new class_1799(GCItems.FLAG));
                method_31472();
            }
        }

        @Override
        public boolean method_5863() {
            return true;
        }

        @Override
        public boolean method_5643(class_1282 source, float amount) {
            // Every call reports the hit as handled, even when nothing changes.
            if (method_37908().field_9236 || method_31481()) {
                return true;
            }
            if (source.method_5529() instanceof class_1657 p) {
                // Creative players remove the flag at once with no drop. Others need three hits,
                // counted in hits, which is not saved and resets on reload.
                if (p.method_7337() || ++hits >= 3) {
                    if (!p.method_7337()) {
                        method_5775(new class_1799(GCItems.FLAG));
                    }
                    method_31472();
                }
            }
            return true;
        }

        @Override
        public class_1269 method_5688(class_1657 player, class_1268 hand) {
            // Each use turns the flag 22.5 degrees, a full turn every 16 uses, with no side check.
            method_36456(method_36454() + 22.5f);
            return class_1269.field_5812;
        }

        @Override
        protected void method_5749(class_2487 nbt) {
        }

        @Override
        protected void method_5652(class_2487 nbt) {
        }
    }

    /**
     * Private, so only the nested classes are used.
     */
    private MiscEntities() {
    }
}
