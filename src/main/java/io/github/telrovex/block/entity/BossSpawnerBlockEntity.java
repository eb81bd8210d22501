package io.github.telrovex.block.entity;

import io.github.telrovex.entity.mob.SkeletonBossEntity;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCEntities;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

/**
 * The boss spawner in a dungeon's boss room. When a player (not a spectator) enters the room and
 * no boss of it is alive, it spawns the boss of its tier (1 skeleton boss, 2 creeper boss, 3 spider
 * queen) and tells it where its spawner and treasure chest are; once the boss is defeated it
 * spawns no more.
 */
public class BossSpawnerBlockEntity extends class_2586 {
    /**
     * 2 picks the creeper boss, 3 and above the spider queen, and every other value, 0 and
     * negatives included, the skeleton boss.
     */
    private int tier = 1;
    /** minX, minY, minZ, sizeX, sizeY, sizeZ of the boss room, as the dungeon generator wrote it. */
    @Nullable
    private int[] room;
    @Nullable
    private class_2338 chestPos;
    /**
     * The boss this spawner last made. It only serves to check whether that boss is still present,
     * and it is saved so the check survives a reload.
     */
    @Nullable
    private UUID boss;
    private boolean defeated;

    public BossSpawnerBlockEntity(class_2338 pos, class_2680 state) {
        super(GCBlockEntities.BOSS_SPAWNER, pos, state);
    }

    public static void serverTick(class_1937 world, class_2338 pos, class_2680 state, BossSpawnerBlockEntity spawner) {
        // Only the server world spawns anything, and a defeated spawner does nothing at all.
        if (spawner.defeated || !(world instanceof class_3218 sw)) return;
        class_238 room = spawner.roomBox();
        if (room == null) return;
        // A dying boss stays in the world until its death ticks end (it then calls onBossDefeated), so
        // it still counts: no second boss is spawned while the first one dies.
        if (spawner.boss != null && sw.method_14190(spawner.boss) instanceof SkeletonBossEntity present && !present.method_31481()) return;
        // Spectators are left out, so a spectator in the room never starts the fight.
        if (sw.method_8390(class_1657.class, room, p -> !p.method_7325()).isEmpty()) return;
        class_1299<? extends SkeletonBossEntity> type = spawner.tier >= 3 ? GCEntities.SPIDER_QUEEN
                : spawner.tier == 2 ? GCEntities.CREEPER_BOSS : GCEntities.SKELETON_BOSS;
        // Creation may give null, and then nothing is stored, so the spawner tries again on the
        // next tick.
        SkeletonBossEntity created = type.method_5883(sw);
        if (created == null) return;
        // The boss appears in the middle of the room, on its floor.
        created.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0, 0);
        created.setDungeon(pos, spawner.chestPos);
        sw.method_8649(created);
        // Stored at once, so the next tick finds this boss and returns early.
        spawner.boss = created.method_5667();
        spawner.method_5431();
    }

    /** Called by the boss when it dies: the spawner spawns nothing more. */
    public void onBossDefeated() {
        defeated = true;
        // Cleared because a defeated spawner never looks its boss up again.
        boss = null;
        method_5431();
    }

    /** The boss room's box, or null when the dungeon gave none. */
    @Nullable
    public class_238 roomBox() {
        if (room == null || room.length < 6) return null;
        // The sizes are added to the minimum corner: {10, 64, 20, 9, 6, 9} gives a box from 10,
        // 64, 20 to 19, 70, 29.
        return new class_238(room[0], room[1], room[2], room[0] + room[3], room[1] + room[4], room[2] + room[5]);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // A save without a tier gives tier 1, the skeleton boss.
        tier = nbt.method_10545("Tier") ? nbt.method_10550("Tier") : 1;
        room = nbt.method_10545("Room") ? nbt.method_10561("Room") : null;
        // The dungeon writes the chest position as three ints.
        int[] chest = nbt.method_10561("ChestPos");
        // Any array that is not exactly three ints leaves no chest position.
        chestPos = chest.length == 3 ? new class_2338(chest[0], chest[1], chest[2]) : null;
        boss = nbt.method_25928("Boss") ? nbt.method_25926("Boss") : null;
        defeated = nbt.method_10577("Defeated");
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10569("Tier", tier);
        // Room and chest are written only when known, so a reload reads them back as null.
        if (room != null) nbt.method_10539("Room", room);
        if (chestPos != null)
            nbt.method_10539("ChestPos", new int[]{chestPos.method_10263(), chestPos.method_10264(), chestPos.method_10260()});
        if (boss != null) nbt.method_25927("Boss", boss);
        nbt.method_10556("Defeated", defeated);
    }
}
