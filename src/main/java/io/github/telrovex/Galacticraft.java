/*
 * Sets up the mod when Fabric initialises it. It loads the config, registers commands and gear
 * sync, runs each registry's init in a fixed order and then hooks Fabric server events. Those
 * hooks record reached dimensions in GCWorldData, seed the custom chunk generators when a world
 * loads, and tick station spin and per-player oxygen, meteors and gear at the end of every server
 * tick. GCPlayerData is the state shared by the join, respawn, death and player-copy hooks.
 */
package io.github.telrovex;

import io.github.telrovex.entity.MiscEntities;
import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.oxygen.GCPlayerData;
import io.github.telrovex.oxygen.GearSync;
import io.github.telrovex.oxygen.OxygenHandler;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCDataComponents;
import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.registry.GCFluids;
import io.github.telrovex.registry.GCItemGroups;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.registry.GCRecipes;
import io.github.telrovex.registry.GCScreenHandlers;
import io.github.telrovex.registry.GCSounds;
import io.github.telrovex.registry.GCWorldgen;
import io.github.telrovex.world.GCWorldData;
import io.github.telrovex.world.Planets;
import io.github.telrovex.world.StationSpin;
import io.github.telrovex.world.gen.AsteroidChunkGenerator;
import io.github.telrovex.world.gen.MoonChunkGenerator;
import io.github.telrovex.world.gen.SpaceChunkGenerator;
import io.github.telrovex.world.gen.VenusChunkGenerator;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main entry point for the Fabric mod.
 */
public class Galacticraft implements ModInitializer {
    /**
     * Also used as the logger name and as the namespace of every identifier built by id().
     */
    public static final String MOD_ID = "galacticraft";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Pairs the mod namespace with a path, so id("moon") yields the identifier "galacticraft" plus
     * "moon".
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        LOGGER.info("Galacticraft Legacy (Fabric) initialising");

        // The config is loaded before any registry init runs, so its values are in place by the
        // time those classes are set up.
        GCConfig.load();
        GCCommands.init();
        GearSync.init();
        // Record the dimension a player has reached, with the overworld time.
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, from, to) ->
                GCWorldData.get(player.method_5682()).onReached(
                        player.method_5667(), to.method_27983().method_29177().method_12832(),
                        player.method_5682().method_30002().method_8510()));

        // Keep this order when adding registries: blocks are registered before items, block
        // entities and entities, and networking comes last.
        GCDataComponents.init();
        GCSounds.init();
        GCFluids.init();
        GCBlocks.init();
        GCItems.init();
        GCBlockEntities.init();
        GCEntities.init();
        GCScreenHandlers.init();
        GCRecipes.init();
        GCItemGroups.init();
        GCWorldgen.init();
        GCNetworking.init();
        GCNetworking.initSlimeling();

        // Reading GCPlayerData.TYPE here also triggers initialisation of the GCPlayerData class if
        // that has not happened yet.
        LOGGER.debug("Player data attachment: {}", GCPlayerData.TYPE.identifier());

        // Seed the dimension noise generators once the world is loaded.
        ServerWorldEvents.LOAD.register((server, world) -> {
            // Each world load checks its generator against the four custom generator classes and
            // seeds at most one of them with the world's seed. Any other generator is left
            // untouched.
            var gen = world.method_14178().method_12129();
            if (gen instanceof MoonChunkGenerator moon) moon.initSeed(world.method_8412());
            else if (gen instanceof SpaceChunkGenerator space) space.initSeed(world.method_8412());
            else if (gen instanceof VenusChunkGenerator venus) venus.initSeed(world.method_8412());
            else if (gen instanceof AsteroidChunkGenerator asteroids) asteroids.initSeed(world.method_8412());
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // The lookup gives null when the orbit world does not exist, and station spin is then
            // skipped for that tick.
            class_3218 orbit = server.method_3847(Planets.ORBIT_KEY);
            if (orbit != null) {
                StationSpin.get(server).tick(orbit);
            }
            // Per-player server ticks: oxygen, meteors and gear sync.
            for (class_3222 player : server.method_3760().method_14571()) {
                // For each online player, oxygen is handled first, then a possible meteor, and
                // gear sync runs last in that player's tick.
                OxygenHandler.tick(player);
                MiscEntities.MeteorEntity.maybeThrow(player);
                GearSync.tick(player);
            }
        });
        // Sends the joining player's GC data to that player's client.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> GCPlayerData.sync(handler.field_14140));
        // COPY_FROM has already filled the new player's data when AFTER_RESPAWN fires, so this
        // sync sends the carried-over slots and schematics.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> GCPlayerData.sync(newPlayer));

        // Without keepInventory, the player's GC inventory is emptied and dropped on death.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // Only server players with the keepInventory game rule off reach the drop loop. Other
            // entities and keepInventory deaths are ignored here.
            if (entity instanceof class_3222 player
                    && !player.method_51469().method_8450().method_8355(class_1928.field_19389)) {
                GCPlayerData data = GCPlayerData.get(player);
                // Visits every slot from 0 up to the data's slot count and skips empty stacks, so
                // only real items are dropped.
                for (int i = 0; i < data.method_5439(); i++) {
                    class_1799 stack = data.method_5441(i);
                    if (!stack.method_7960()) {
                        player.method_7329(stack, true, false);
                    }
                }
            }
        });

        // Runs on both respawn and return from the End; every slot is copied, so on death the old
        // data's stacks are carried over as copies, and the unlocked schematics with them.
        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
            GCPlayerData old = GCPlayerData.get(oldPlayer);
            GCPlayerData fresh = GCPlayerData.get(newPlayer);
            // The loop is bounded by the old data's slot count, so the new data must have at least
            // as many slots.
            for (int i = 0; i < old.method_5439(); i++) {
                fresh.method_5447(i, old.method_5438(i).method_7972());
            }
            // Schematics are added to whatever the new player's data already holds, not swapped
            // in.
            fresh.schematics().addAll(old.schematics());
        });
    }
}
