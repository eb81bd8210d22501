/*
 * Registers Brigadier server commands and runs each one against shared game state: per-player data
 * from GCPlayerData, world data from GCWorldData and station records from SpaceStations. init
 * hooks register onto the Fabric command registration event. register builds each command tree,
 * puts op checks into requires, and sends execution to the private handlers. Handlers resolve the
 * target player, change the matching store, then persist or sync it and report through the command
 * source. In most cases they return 1 on success or 0 after an error message. Two static
 * collections keep in-memory state between calls: pending /gchouston confirmations and the players
 * marked for a free teleport by /dimensiontp.
 */
package io.github.telrovex;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.oxygen.GCPlayerData;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.world.GCWorldData;
import io.github.telrovex.world.Planets;
import io.github.telrovex.world.SpaceStations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2181;
import net.minecraft.class_2186;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Server commands: emergency kit, return to Earth, inventory backups, Astro-Miner counts,
 * space station invites and ownership, dimension teleport and space races.
 */
public final class GCCommands {

    /** Players who opened the celestial screen through /dimensiontp. */
    public static final Set<UUID> FREE_TELEPORT = new HashSet<>();
    /**
     * Maps a player's UUID to the server tick of their first unconfirmed /gchouston. The entry is
     * cleared once the command goes through, and the map lives only in memory.
     */
    private static final Map<UUID, Long> HOUSTON_CONFIRM = new HashMap<>();

    /**
     * Lets one handler serve both the bare command and its "player" form. Brigadier throws
     * IllegalArgumentException when the requested argument is not part of the parsed command, so
     * the fallback uses the source's method_9207 player instead.
     */
    private static class_3222 targetOrSelf(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        try {
            return class_2186.method_9315(ctx, "player");
        } catch (IllegalArgumentException e) {
            return ctx.getSource().method_9207();
        }
    }

    /**
     * Adds one GCItems.EMERGENCY_KIT stack to the target's method_31548 and broadcasts the
     * feedback, since the second argument is true. It then returns 1 as the result count.
     */
    private static int kit(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 p = targetOrSelf(ctx);
        p.method_31548().method_7398(new class_1799(GCItems.EMERGENCY_KIT));
        ctx.getSource().method_9226(() -> class_2561.method_43469(
                "commands.galacticraft.gckit", p.method_5477()), true);
        return 1;
    }

    /**
     * The dimension check runs first, so a player already in field_25179 gets an error and no
     * confirmation entry is recorded.
     */
    private static int houston(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 p = targetOrSelf(ctx);
        if (p.method_37908().method_27983() == class_1937.field_25179) {
            ctx.getSource().method_9213(class_2561.method_43471("commands.galacticraft.gchouston.on_earth"));
            return 0;
        }
        boolean op = ctx.getSource().method_9259(2);
        long now = p.method_5682().method_3780();
        Long asked = HOUSTON_CONFIRM.get(p.method_5667());
        // Non-ops must repeat the command within 300 ticks to confirm.
        if (!op && (asked == null || now - asked > 300L)) {
            // Reached when there is no earlier request or it is stale. With a stored tick of 1000,
            // a repeat at 1250 (difference 250) falls through to the teleport. A repeat at 1400
            // (difference 400) overwrites the entry with 1400 and asks again. Sources that pass
            // the op check skip this step.
            HOUSTON_CONFIRM.put(p.method_5667(), now);
            p.method_7353(class_2561.method_43471("commands.galacticraft.gchouston.confirm")
                    .method_27692(class_124.field_1054), false);
            return 1;
        }
        // Clearing the entry means the next non-op use starts a fresh confirmation instead of
        // reusing this one.
        HOUSTON_CONFIRM.remove(p.method_5667());
        class_3218 earth = p.method_5682().method_30002();
        // Uses the player's method_26280 position only when it exists and method_26281 equals
        // field_25179. Otherwise it falls back to earth.method_8598 with the field_13203 heightmap
        // type, applied to earth.method_43126.
        class_2338 spawn = p.method_26280() != null && p.method_26281() == class_1937.field_25179
                ? p.method_26280()
                : earth.method_8598(class_2902.class_2903.field_13203,
                earth.method_43126());
        p.method_5848();
        // Centres the player on the block by adding 0.5 to x and z, and places them 0.25 above its
        // y, keeping the current method_36454 and method_36455 values. For example, block (10, 64,
        // -3) gives (10.5, 64.25, -2.5).
        p.method_14251(earth, spawn.method_10263() + 0.5, spawn.method_10264() + 0.25, spawn.method_10260() + 0.5,
                p.method_36454(), p.method_36455());
        ctx.getSource().method_9226(() -> class_2561.method_43469(
                "commands.galacticraft.gchouston.done", p.method_5477()), true);
        return 1;
    }

    /**
     * action is one of the four literals passed in by register. "clear" has no case of its own and
     * lands in default. The same string picks the feedback key, e.g.
     * commands.galacticraft.gcinv.restore.
     */
    private static int gcinv(CommandContext<class_2168> ctx, String action)
            throws CommandSyntaxException {
        // Reads the "player" argument directly rather than through targetOrSelf, because every
        // gcinv path in register includes it.
        class_3222 p = class_2186.method_9315(ctx, "player");
        GCPlayerData data = GCPlayerData.get(p);
        GCWorldData world = GCWorldData.get(p.method_5682());
        switch (action) {
            // Save builds a new list from method_7972 of each stack in data.stacks(). It replaces
            // any earlier backup for that UUID in world.inventoryBackups, then calls
            // world.method_80. GCPlayerData itself is not changed, so no sync is sent.
            case "save" -> {
                List<class_1799> copy = new ArrayList<>();
                for (class_1799 s : data.stacks()) copy.add(s.method_7972());
                world.inventoryBackups.put(p.method_5667(), copy);
                world.method_80();
            }
            case "restore" -> {
                // Restore only reads the backup and leaves it in the map, so the same backup can
                // be restored again later.
                List<class_1799> saved = world.inventoryBackups.get(p.method_5667());
                if (saved == null) {
                    ctx.getSource().method_9213(class_2561.method_43471("commands.galacticraft.gcinv.none"));
                    return 0;
                }
                // Writes only as many slots as both lists share. A backup of 10 stacks into 8
                // slots fills slots 0 to 7. A backup of 5 into 8 leaves slots 5 to 7 as they were.
                for (int i = 0; i < Math.min(saved.size(), data.stacks().size()); i++) {
                    data.method_5447(i, saved.get(i).method_7972());
                }
                // The branches that change player data sync the slots to the client through
                // GCNetworking.syncPlayerData; they do not call method_80 on the world data.
                GCNetworking.syncPlayerData(p, data);
            }
            case "drop" -> {
                // Empty slots are skipped. Each non-empty slot's method_7972 result is passed to
                // p.method_7328 with true, and then the slot is set to field_8037.
                for (int i = 0; i < data.stacks().size(); i++) {
                    if (!data.method_5438(i).method_7960()) {
                        p.method_7328(data.method_5438(i).method_7972(), true);
                        data.method_5447(i, class_1799.field_8037);
                    }
                }
                GCNetworking.syncPlayerData(p, data);
            }
            default -> { // clear
                // Sets every slot to field_8037 without passing the stacks to the player first.
                for (int i = 0; i < data.stacks().size(); i++) data.method_5447(i, class_1799.field_8037);
                GCNetworking.syncPlayerData(p, data);
            }
        }
        // Reached by every path that did not return 0, which here means every action except a
        // restore with no backup.
        ctx.getSource().method_9226(() -> class_2561.method_43469(
                "commands.galacticraft.gcinv." + action, p.method_5477()), true);
        return 1;
    }

    /**
     * Returns null after sending the no_station error, so a caller must return 0 on null without
     * sending its own message; each caller in register does this. The station is looked up with
     * SpaceStations.of and the sender's UUID.
     */
    private static SpaceStations.Station ownStation(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 self = ctx.getSource().method_9207();
        SpaceStations.Station st = SpaceStations.get(self.method_5682()).of(self.method_5667());
        if (st == null) {
            ctx.getSource().method_9213(class_2561.method_43471("commands.galacticraft.ss.no_station"));
        }
        return st;
    }

    // ---- space races -----------------------------------------------------------------------------

    private static int race(CommandContext<class_2168> ctx, String action)
            throws CommandSyntaxException {
        // Every race action acts on the sender, whose current race (mine, or null if none) is
        // resolved once before the switch.
        class_3222 self = ctx.getSource().method_9207();
        GCWorldData data = GCWorldData.get(self.method_5682());
        GCWorldData.SpaceRace mine = data.raceOf(self.method_5667());
        switch (action) {
            case "create" -> {
                String name = StringArgumentType.getString(ctx, "name");
                // Race names must be unique; a non-null raceNamed result aborts before any
                // membership changes.
                if (data.raceNamed(name) != null) {
                    ctx.getSource().method_9213(class_2561.method_43469(
                            "commands.galacticraft.spacerace.exists", name));
                    return 0;
                }
                // The creator is taken out of their old race first, so they do not end up listed
                // in two races.
                if (mine != null) mine.members.remove(self.method_5667());
                // The new race gets the name and the method_8510 value of the method_30002 world.
                // It is added to data.races with the creator as its only member.
                GCWorldData.SpaceRace r = new GCWorldData.SpaceRace(
                        name, self.method_5682().method_30002().method_8510());
                r.members.add(self.method_5667());
                data.races.add(r);
                ctx.getSource().method_9226(() -> class_2561.method_43469(
                        "commands.galacticraft.spacerace.created", name), true);
            }
            case "invite" -> {
                class_3222 other = class_2186.method_9315(ctx, "player");
                if (mine == null) {
                    ctx.getSource().method_9213(class_2561.method_43471("commands.galacticraft.spacerace.no_team"));
                    return 0;
                }
                // Only one pending invite is kept per invitee, so a later invite from any race
                // overwrites this one. The invite stores the race name, not the race object, and
                // the race is looked up again at join time.
                data.invites.put(other.method_5667(), mine.name);
                other.method_7353(class_2561.method_43469(
                        "commands.galacticraft.spacerace.invited", self.method_5477(), mine.name)
                        .method_27692(class_124.field_1075), false);
                ctx.getSource().method_9226(() -> class_2561.method_43469(
                        "commands.galacticraft.spacerace.invite_sent", other.method_5477()), false);
            }
            case "join" -> {
                // The invite is removed before it is checked, so it is used up even when the join
                // fails, for example when that race is no longer in data.races.
                String name = data.invites.remove(self.method_5667());
                GCWorldData.SpaceRace r = name == null ? null : data.raceNamed(name);
                if (r == null) {
                    ctx.getSource().method_9213(class_2561.method_43471("commands.galacticraft.spacerace.no_invite"));
                    return 0;
                }
                // Same single-membership step as create: the joiner leaves their current race
                // before being added to r.
                if (mine != null) mine.members.remove(self.method_5667());
                r.members.add(self.method_5667());
                ctx.getSource().method_9226(() -> class_2561.method_43469(
                        "commands.galacticraft.spacerace.joined", r.name), true);
            }
            case "leave" -> {
                // Leaving without a race is not an error and still reports success. When the last
                // member leaves, the race is removed from data.races.
                if (mine != null) {
                    mine.members.remove(self.method_5667());
                    if (mine.members.isEmpty()) data.races.remove(mine); // teams dissolve when empty
                }
                ctx.getSource().method_9226(() -> class_2561.method_43471(
                        "commands.galacticraft.spacerace.left"), false);
            }
            default -> { // list
                if (data.races.isEmpty()) {
                    ctx.getSource().method_9226(() -> class_2561.method_43471(
                            "commands.galacticraft.spacerace.none"), false);
                }
                for (GCWorldData.SpaceRace r : data.races) {
                    StringBuilder sb = new StringBuilder();
                    // Each reached entry shows the body and its tick value divided by 24000,
                    // labelled in days. Integer division rounds down, so 50000 gives "(2d)" and
                    // 23999 gives "(0d)".
                    r.reached.forEach((body, t) -> sb.append(body).append(" (")
                            .append(t.longValue() / 24000L).append("d) "));
                    // Sends one line per race: the name, the member count in brackets, then the
                    // reached list, or "-" when that list is empty.
                    ctx.getSource().method_9226(() -> class_2561.method_43470(
                            r.name + " [" + r.members.size() + "]: ")
                            .method_27692(class_124.field_1065)
                            .method_10852(class_2561.method_43470(sb.length() == 0 ? "-" : sb.toString())
                                    .method_27692(class_124.field_1068)), false);
                }
            }
        }
        // Runs after every action that did not return early, including list and leave, so
        // method_80 is called even when nothing changed.
        data.method_80();
        return 1;
    }

    // ---- command tree ------------------------------------------------------------------------------

    public static void register(CommandDispatcher<class_2168> d) {
        // Both forms require method_9259(2). With no player argument, targetOrSelf gives the kit
        // to the sender.
        d.register(class_2170.method_9247("gckit")
                .requires(s -> s.method_9259(2))
                .executes(GCCommands::kit)
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        .executes(GCCommands::kit)));

        // The bare form has no requires, so anyone can run it for themselves. Only the form naming
        // another player requires method_9259(2), and houston skips the confirmation for sources
        // that pass that same check.
        d.register(class_2170.method_9247("gchouston")
                .executes(GCCommands::houston)
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        .requires(s -> s.method_9259(2))
                        .executes(GCCommands::houston)));

        // gcinv has no executes of its own; only the four subcommand-plus-player paths run
        // anything.
        LiteralArgumentBuilder<class_2168> inv = class_2170.method_9247("gcinv")
                .requires(s -> s.method_9259(2));
        // Each iteration declares a fresh action variable, so every lambda keeps its own string.
        for (String action : new String[]{"save", "restore", "drop", "clear"}) {
            inv.then(class_2170.method_9247(action)
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                            .executes(c -> gcinv(c, action))));
        }
        d.register(inv);

        d.register(class_2170.method_9247("gcastrominer")
                .requires(s -> s.method_9259(2))
                .then(class_2170.method_9247("show").then(class_2170.method_9244("player", class_2186.method_9305())
                        .executes(c -> {
                            class_3222 p = class_2186.method_9315(c, "player");
                            // The stored count is also the command's return value. A player with
                            // no entry counts as 0, which is also what show reports after reset
                            // removes the entry.
                            int n = GCWorldData.get(p.method_5682()).minerCounts
                                    .getOrDefault(p.method_5667(), 0);
                            c.getSource().method_9226(() -> class_2561.method_43469(
                                    "commands.galacticraft.gcastrominer.count", p.method_5477(), n,
                                    GCConfig.get().astroMinersMax), false);
                            return n;
                        })))
                .then(class_2170.method_9247("reset").then(class_2170.method_9244("player", class_2186.method_9305())
                        .executes(c -> {
                            class_3222 p = class_2186.method_9315(c, "player");
                            GCWorldData data = GCWorldData.get(p.method_5682());
                            data.minerCounts.remove(p.method_5667());
                            data.method_80();
                            c.getSource().method_9226(() -> class_2561.method_43469(
                                    "commands.galacticraft.gcastrominer.reset", p.method_5477()), true);
                            return 1;
                        })))
                .then(class_2170.method_9247("set").then(class_2170.method_9244("count", IntegerArgumentType.integer(0))
                        .then(class_2170.method_9244("player", class_2186.method_9305()).executes(c -> {
                            class_3222 p = class_2186.method_9315(c, "player");
                            // integer(0) rejects negative counts when the command is parsed. The
                            // stored value overwrites any earlier count, and the reply shows it
                            // next to GCConfig's astroMinersMax.
                            int n = IntegerArgumentType.getInteger(c, "count");
                            GCWorldData data = GCWorldData.get(p.method_5682());
                            data.minerCounts.put(p.method_5667(), n);
                            data.method_80();
                            c.getSource().method_9226(() -> class_2561.method_43469(
                                    "commands.galacticraft.gcastrominer.count", p.method_5477(), n,
                                    GCConfig.get().astroMinersMax), true);
                            return 1;
                        })))));

        d.register(class_2170.method_9247("gckeeploaded")
                .requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("dimension", class_2181.method_9288())
                        .executes(c -> {
                            // Works as a toggle on the chunk holding the dimension's method_43126
                            // position. forced is true when that chunk is absent from
                            // method_17984, and the same flag picks the on or off message.
                            class_3218 w = class_2181.method_9289(c, "dimension");
                            class_2338 spawn = w.method_43126();
                            // Block coordinates are shifted right by 4 to get chunk coordinates,
                            // which floors negatives: x = 100, z = -20 gives chunk (6, -2).
                            boolean forced = !w.method_17984().contains(
                                    class_1923.method_8331(
                                            spawn.method_10263() >> 4, spawn.method_10260() >> 4));
                            w.method_17988(spawn.method_10263() >> 4, spawn.method_10260() >> 4, forced);
                            c.getSource().method_9226(() -> class_2561.method_43469(forced
                                            ? "commands.galacticraft.gckeeploaded.on"
                                            : "commands.galacticraft.gckeeploaded.off",
                                    w.method_27983().method_29177().toString()), true);
                            return 1;
                        })));

        // per-station invites: +all / -all / player
        d.register(class_2170.method_9247("ssinvite")
                .then(class_2170.method_9247("+all").executes(c -> {
                    // ssinvite has no requires, so each form depends on ownStation finding a
                    // station owned by the sender. +all and -all only pass true or false to
                    // setOpenToAll.
                    SpaceStations.Station st = ownStation(c);
                    if (st == null) return 0;
                    SpaceStations.get(c.getSource().method_9211()).setOpenToAll(st, true);
                    c.getSource().method_9226(() -> class_2561.method_43471(
                            "commands.galacticraft.ssinvite.all"), false);
                    return 1;
                }))
                .then(class_2170.method_9247("-all").executes(c -> {
                    SpaceStations.Station st = ownStation(c);
                    if (st == null) return 0;
                    SpaceStations.get(c.getSource().method_9211()).setOpenToAll(st, false);
                    c.getSource().method_9226(() -> class_2561.method_43471(
                            "commands.galacticraft.ssinvite.none"), false);
                    return 1;
                }))
                .then(class_2170.method_9244("player", class_2186.method_9305()).executes(c -> {
                    SpaceStations.Station st = ownStation(c);
                    if (st == null) return 0;
                    // The named player is resolved only after the ownership check, so a sender
                    // without a station gets the no_station error whatever player was named.
                    class_3222 other = class_2186.method_9315(c, "player");
                    SpaceStations.get(c.getSource().method_9211()).invite(st, other.method_5667());
                    // The invited player is told who invited them through the source's
                    // method_9223, while the sender gets a confirmation that is not broadcast.
                    other.method_7353(class_2561.method_43469(
                            "commands.galacticraft.ssinvite.received", c.getSource().method_9223())
                            .method_27692(class_124.field_1075), false);
                    c.getSource().method_9226(() -> class_2561.method_43469(
                            "commands.galacticraft.ssinvite.done", other.method_5477()), false);
                    return 1;
                })));

        d.register(class_2170.method_9247("ssuninvite")
                .then(class_2170.method_9244("player", class_2186.method_9305()).executes(c -> {
                    SpaceStations.Station st = ownStation(c);
                    if (st == null) return 0;
                    class_3222 other = class_2186.method_9315(c, "player");
                    // uninvite's boolean chooses both the message and the result: 1 when removal
                    // succeeded, 0 otherwise.
                    boolean removed = SpaceStations.get(c.getSource().method_9211())
                            .uninvite(st, other.method_5667());
                    c.getSource().method_9226(() -> class_2561.method_43469(removed
                                    ? "commands.galacticraft.ssuninvite.done"
                                    : "commands.galacticraft.ssuninvite.not_found", other.method_5477()),
                            false);
                    return removed ? 1 : 0;
                })));

        d.register(class_2170.method_9247("ssnewowner")
                .requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("station", IntegerArgumentType.integer(0))
                        .then(class_2170.method_9244("player", class_2186.method_9305()).executes(c -> {
                            // One generic failure message covers both an unknown station id and a
                            // false result from changeOwner. The new owner's UUID and display-name
                            // string are passed together.
                            SpaceStations stations = SpaceStations.get(c.getSource().method_9211());
                            SpaceStations.Station st = stations.byId(
                                    IntegerArgumentType.getInteger(c, "station"));
                            class_3222 other = class_2186.method_9315(c, "player");
                            if (st == null || !stations.changeOwner(st, other.method_5667(),
                                    other.method_5477().getString())) {
                                c.getSource().method_9213(class_2561.method_43471(
                                        "commands.galacticraft.ssnewowner.failed"));
                                return 0;
                            }
                            c.getSource().method_9226(() -> class_2561.method_43469(
                                    "commands.galacticraft.ssnewowner.done", other.method_5477()), true);
                            return 1;
                        }))));

        // Op-only. The bare form sends the sender's own player to dimensionTp, and the player form
        // sends the named player.
        d.register(class_2170.method_9247("dimensiontp")
                .requires(s -> s.method_9259(2))
                .executes(c -> dimensionTp(c, c.getSource().method_9207()))
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        .executes(c -> dimensionTp(c, class_2186.method_9315(c, "player")))));

        // spacerace and joinrace have no requires, so any sender can use them. greedyString takes
        // the rest of the input, so a race name may contain spaces.
        d.register(class_2170.method_9247("spacerace")
                .then(class_2170.method_9247("create").then(class_2170.method_9244("name", StringArgumentType.greedyString())
                        .executes(c -> race(c, "create"))))
                .then(class_2170.method_9247("invite").then(class_2170.method_9244("player", class_2186.method_9305())
                        .executes(c -> race(c, "invite"))))
                .then(class_2170.method_9247("leave").executes(c -> race(c, "leave")))
                .then(class_2170.method_9247("list").executes(c -> race(c, "list"))));
        // Accepting an invite is a top-level command of its own, not a spacerace subcommand.
        d.register(class_2170.method_9247("joinrace").executes(c -> race(c, "join")));

        d.register(class_2170.method_9247("gchelp").executes(c -> {
            // The help text is a fixed list, sent one line per entry with a leading slash. It is
            // not built from the registered tree, so it must be edited by hand when commands
            // change.
            for (String cmd : new String[]{
                    "gckit [player]", "gchouston [player]",
                    "gcinv save|restore|drop|clear <player>",
                    "gcastrominer show|reset|set <n> <player>",
                    "gckeeploaded <dimension>",
                    "ssinvite <player>|+all|-all", "ssuninvite <player>", "ssnewowner <station> <player>",
                    "dimensiontp [player]", "spacerace create <name>|invite <player>|leave|list",
                    "joinrace", "gcenergyunits gJ|MJ|RF|EU|J (client)"}) {
                c.getSource().method_9226(() -> class_2561.method_43470("/" + cmd), false);
            }
            return 1;
        }));
    }

    /** /dimensiontp: opens the celestial screen listing every other reachable dimension. */
    private static int dimensionTp(CommandContext<class_2168> ctx, class_3222 p) {
        // Builds the destination list from every entry of Planets.all() except the player's
        // current dimension, compared by key identity with ==.
        List<class_2960> dests = new ArrayList<>();
        for (Planets.Planet planet : Planets.all().values()) {
            if (planet.key() == p.method_37908().method_27983()) continue;
            // Orbit is only a destination once the player has a station.
            if (planet.key() == Planets.ORBIT_KEY
                    && SpaceStations.get(p.method_5682()).stationFor(p.method_5667()) == null) continue;
            dests.add(planet.key().method_29177());
        }
        // The player is added to FREE_TELEPORT before the screen packet is sent, and this method
        // never removes the mark.
        FREE_TELEPORT.add(p.method_5667());
        // Sends the OpenCelestialScreen packet with the destination ids only to the chosen player.
        ServerPlayNetworking.send(p,
                new GCNetworking.OpenCelestialScreen(dests));
        return 1;
    }

    public static void init() {
        // register runs each time the callback fires, with the dispatcher it is given; the other
        // two callback arguments are ignored.
        CommandRegistrationCallback.EVENT.register((d, reg, env) -> register(d));
    }

    /**
     * Private constructor, since the class is used only through its static members.
     */
    private GCCommands() {
    }
}
