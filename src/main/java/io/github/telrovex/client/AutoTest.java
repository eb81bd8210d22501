/*
 * Plays back one scripted client scenario, chosen by the galacticraft.autotest system property.
 * init calls a single build method, and that method only appends timed Step entries to the shared
 * STEPS list. An end-of-client-tick handler then replays the steps: it counts down wait, runs the
 * step at index and loads the next step's delay, so each delay is the gap in ticks before its own
 * step. Step actions reach the server through server, cmd, inspect and openMachine, which queue
 * work rather than run it inside the tick, and they save pictures through shot.
 */
package io.github.telrovex.client;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.registry.GCBlocks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.server.MinecraftServer;

/**
 * Scripted client self-test. Runs only when the {@code galacticraft.autotest}
 * system property is set; builds test scenes through the integrated server
 * and takes screenshots of them.
 */
@Environment(EnvType.CLIENT)
public final class AutoTest {
    /**
     * Everything is static, so the class is never instantiated.
     */
    private AutoTest() {}

    /**
     * delay is the number of counted ticks after the previous step before this one runs. The tick
     * handler reads it only for steps at index 1 or later, so the first step's delay is never used
     * and the initial value of wait decides when that step runs.
     */
    @Environment(EnvType.CLIENT)
    private record Step(int delay, Consumer<net.minecraft.class_310> action) {
    }

    /**
     * Filled once, inside init, before the tick handler is registered, then consumed strictly in
     * list order. The polling steps below move index forward directly to skip entries.
     */
    private static final List<Step> STEPS = new ArrayList<>();
    /**
     * Incremented before a step's action runs, so inside any action it already points at the
     * following step. The skip loops depend on this.
     */
    private static int index = 0;
    /**
     * Ticks left before the next step. It starts at 100, which times the first step, and is
     * afterwards reloaded from each following step's delay.
     */
    private static int wait = 100;
    /**
     * Anchor position shared by the steps of some scenarios. build and buildVenus set it inside a
     * step, so lambdas queued earlier must read it when they run, not when they are created.
     */
    private static net.minecraft.class_2338 base;

    public static void init() {
        // With the property unset, no steps are built and no tick handler is registered, so the
        // client behaves normally.
        if (System.getProperty("galacticraft.autotest") == null) return;
        Galacticraft.LOGGER.info("[autotest] enabled");
        // Each branch reads the property again and compares it with one scenario name. Any value
        // not listed, including an empty one, falls through to build. Only showcase reads a second
        // property.
        if ("machines".equals(System.getProperty("galacticraft.autotest"))) {
            buildMachines();
        } else if ("dungeon".equals(System.getProperty("galacticraft.autotest"))) {
            buildDungeon();
        } else if ("planets".equals(System.getProperty("galacticraft.autotest"))) {
            buildPlanets();
        } else if ("venus".equals(System.getProperty("galacticraft.autotest"))) {
            buildVenus();
        } else if ("landers".equals(System.getProperty("galacticraft.autotest"))) {
            buildLanders();
        } else if ("station".equals(System.getProperty("galacticraft.autotest"))) {
            buildStation();
        } else if ("asteroids".equals(System.getProperty("galacticraft.autotest"))) {
            buildAsteroids();
        } else if ("core".equals(System.getProperty("galacticraft.autotest"))) {
            buildCore();
        } else if ("misc".equals(System.getProperty("galacticraft.autotest"))) {
            buildMisc();
        } else if ("tank".equals(System.getProperty("galacticraft.autotest"))) {
            buildTank();
        } else if ("final".equals(System.getProperty("galacticraft.autotest"))) {
            buildFinal();
        } else if ("spin".equals(System.getProperty("galacticraft.autotest"))) {
            buildSpin();
        } else if ("emi".equals(System.getProperty("galacticraft.autotest"))) {
            buildEmi();
        } else if ("gear".equals(System.getProperty("galacticraft.autotest"))) {
            buildGear();
        } else if ("guis".equals(System.getProperty("galacticraft.autotest"))) {
            buildGuis();
        } else if ("cargo".equals(System.getProperty("galacticraft.autotest"))) {
            buildCargo();
        } else if ("showcase".equals(System.getProperty("galacticraft.autotest"))) {
            buildShowcase(System.getProperty("galacticraft.showcase", ""));
        } else {
            // Default walkthrough: launch site, machine screens, rocket flight to the moon.
            build();
        }

        // The handler runs at the end of every client tick for the rest of the session, including
        // after the last step, when the index guard makes it return at once.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Before a world is loaded, click away any prompt through its
            // "I know" button.
            if (client.field_1724 == null && client.field_1755 != null) {
                for (var child : client.field_1755.method_25396()) {
                    if (child instanceof net.minecraft.class_4185 b && b.method_25369().getString().contains("I know")) {
                        b.method_25306();
                        return;
                    }
                }
            }
            // The countdown does not start until field_1724 is set and method_1576 returns a
            // server, so the first 100 ticks are counted from world load. Once index reaches the
            // end of STEPS, nothing more happens.
            if (client.field_1724 == null || client.method_1576() == null || index >= STEPS.size()) return;
            // Pre-decrement: with wait at 100, ticks 1 to 99 return here and the step runs on tick
            // 100; a delay of 1 would run on the very next tick.
            if (--wait > 0) return;
            // index moves past the step before its action runs, which keeps a failing step from
            // being retried forever.
            Step step = STEPS.get(index++);
            // Because index is already incremented, the logged number is 1-based.
            Galacticraft.LOGGER.info("[autotest] step {}", index);
            // A Throwable thrown by the action is logged and the run goes on with the next step.
            // Work the action queued through server runs later on the server thread, so failures
            // there are not caught here.
            try {
                step.action.accept(client);
            } catch (Throwable t) {
                Galacticraft.LOGGER.error("[autotest] step {} failed", index, t);
            }
            // The next step's delay becomes the new countdown. After the last step, wait is 0, but
            // the index guard returns before wait is read again.
            wait = index < STEPS.size() ? STEPS.get(index).delay : 0;
        });
    }

    // --- helpers ---

    private static void server(net.minecraft.class_310 client, Consumer<net.minecraft.class_3222> action) {
        // Queues action with the first entry of method_3760().method_14571(), so it needs at least
        // one entry in that list. The work runs later on the server's thread through
        // MinecraftServer.execute, not inside the client tick; results show up only in later
        // steps.
        MinecraftServer server = client.method_1576();
        // Tasks queued from one step run in the order they were queued, so a step can build, spawn
        // and teleport in sequence by calling server and cmd one after another.
        server.execute(() -> action.accept(server.method_3760().method_14571().get(0)));
    }

    /**
     * All commands of one call run in the given order inside a single server task. Commands that
     * stock a block can follow the command that places it in the same call.
     */
    private static void cmd(net.minecraft.class_310 client, String... commands) {
        server(client, player -> {
            // Each string goes to method_44252 with the source from method_5671().method_9206(4),
            // so commands act from the player's position and dimension.
            for (String c : commands) {
                player.method_5682().method_3734()
                        .method_44252(player.method_5671().method_9206(4), c);
            }
        });
    }

    /**
     * Each picture file is named gc_<name>.png. The text the save callback receives is written to
     * the log, so the outcome of every picture appears there.
     */
    private static void shot(net.minecraft.class_310 client, String name) {
        net.minecraft.class_318.method_22690(client.field_1697, "gc_" + name + ".png", client.method_1522(),
                t -> Galacticraft.LOGGER.info("[autotest] {}", t.getString()));
    }

    /**
     * Steps run in the order this is called. delay counts from the step before.
     */
    private static void step(int delay, Consumer<net.minecraft.class_310> action) {
        STEPS.add(new Step(delay, action));
    }

    /**
     * Opens the block entity at pos only when it is a MachineBlockEntity; any other block there is
     * ignored without a log line.
     */
    private static void openMachine(net.minecraft.class_310 client, net.minecraft.class_2338 pos) {
        server(client, player -> {
            net.minecraft.class_2586 blockEntity = player.method_51469().method_8321(pos);
            if (blockEntity instanceof io.github.telrovex.block.entity.MachineBlockEntity be) {
                player.method_17355(be);
            }
        });
    }

    // --- the walkthrough: launch site, machines, rocket flight to the moon ---

    private static void build() {
        // Build the launch site next to the player.
        step(100, c -> {
            // field_1842 is set to false and field_7545 of method_31548() to 8. The machines and
            // dungeon scenarios repeat both assignments in their first step, and most other
            // scenarios repeat the first one.
            c.field_1690.field_1842 = false;
            c.field_1724.method_31548().field_7545 = 8;
            // base is the player's block position moved 4 along x. Every later step of this
            // walkthrough offsets from it, so it must be set here, before any of them runs.
            base = c.field_1724.method_24515().method_10069(4, 0, 0);
            int x = base.method_10263();
            int y = base.method_10264();
            int z = base.method_10260();
            // Relative to base (x, y, z): a 25 by 25 smooth stone floor one layer below, 31 layers
            // of air cleared by two fills, a 3 by 3 landing pad centred on base, the fuel loader
            // at x+2 next to the pad's edge at x+1, and a coal generator at (x+4, z-2) joined by
            // wire along x+3 from z-2 to z. The item replace commands must follow the setblocks,
            // because they stock slot 0 of the generator and slot 1 of the loader.
            cmd(c,
                    "time set 1000",
                    "weather clear",
                    "gamemode creative",
                    "gamerule doDaylightCycle false",
                    "gamerule sendCommandFeedback false",
                    String.format("fill %d %d %d %d %d %d minecraft:smooth_stone", x - 12, y - 1, z - 12, x + 12, y - 1, z + 12),
                    String.format("fill %d %d %d %d %d %d minecraft:air", x - 12, y, z - 12, x + 12, y + 15, z + 12),
                    String.format("fill %d %d %d %d %d %d minecraft:air", x - 12, y + 16, z - 12, x + 12, y + 30, z + 12),
                    String.format("fill %d %d %d %d %d %d galacticraft:landing_pad", x - 1, y, z - 1, x + 1, y, z + 1),
                    String.format("setblock %d %d %d galacticraft:fuel_loader[facing=west]", x + 2, y, z),
                    String.format("setblock %d %d %d galacticraft:coal_generator[facing=west]", x + 4, y, z - 2),
                    String.format("setblock %d %d %d galacticraft:aluminum_wire", x + 3, y, z - 2),
                    String.format("setblock %d %d %d galacticraft:aluminum_wire", x + 3, y, z - 1),
                    String.format("setblock %d %d %d galacticraft:aluminum_wire", x + 3, y, z),
                    String.format("setblock %d %d %d galacticraft:compressor[facing=west]", x + 4, y, z + 2),
                    String.format("setblock %d %d %d galacticraft:refinery[facing=west]", x + 5, y, z + 2),
                    String.format("setblock %d %d %d galacticraft:oxygen_collector[facing=west]", x + 6, y, z + 2),
                    String.format("setblock %d %d %d galacticraft:oxygen_compressor[facing=west]", x + 7, y, z + 2),
                    String.format("setblock %d %d %d galacticraft:nasa_workbench", x + 4, y, z + 4),
                    String.format("setblock %d %d %d galacticraft:cheese_block", x + 6, y, z + 4),
                    "item replace block " + (x + 4) + " " + y + " " + (z - 2) + " container.0 with minecraft:coal_block 4",
                    "item replace block " + (x + 2) + " " + y + " " + z + " container.1 with galacticraft:fuel_bucket",
                    "give @s galacticraft:tier_1_rocket",
                    "give @s galacticraft:oxygen_mask",
                    "give @s galacticraft:oxygen_gear",
                    "give @s galacticraft:heavy_oxygen_tank[galacticraft:oxygen=2700]",
                    "give @s galacticraft:parachute");
            // Queued after the command task, so the rocket appears once the pad exists. It is
            // centred on the pad at (x+0.5, z+0.5), 0.2 above the pad's row.
            server(c, player -> {
                io.github.telrovex.entity.RocketEntity rocket =
                        io.github.telrovex.registry.GCEntities.TIER_1_ROCKET.method_5883(player.method_51469());
                rocket.method_5808(x + 0.5, y + 0.2, z + 0.5, 0, 0);
                player.method_51469().method_8649(rocket);
            });
            // Queued last: the player ends 5 blocks toward -x and -z and 2 up, at yaw 135 and
            // pitch 15, facing the site for the first picture.
            cmd(c, String.format("tp @s %d %d %d 135 15", x - 5, y + 2, z - 5));
        });
        // 80 ticks let the queued setup run before the first picture. The move to the machines
        // view follows 10 ticks later, and its picture 40 after that.
        step(80, c -> shot(c, "01_launch_site"));
        // The player moves to base's column, 2 up and 6 toward -z, at yaw 60 and pitch 30.
        step(10, c -> cmd(c, String.format("tp @s %d %d %d 60 30", base.method_10263(), base.method_10264() + 2, base.method_10260() - 6)));
        step(40, c -> shot(c, "02_machines"));

        // Open every machine in turn and screenshot its screen.
        String[] names = {"coal_generator", "compressor", "refinery", "oxygen_collector", "oxygen_compressor", "fuel_loader"};
        // Each {dx, dz} pair belongs, by index, to the names entry and to the setblock offset used
        // in the first step. For example, index 5, fuel_loader, is {2, 0} for the loader at x+2,
        // z. Both arrays must keep the same length and order.
        int[][] offs = {{4, -2}, {4, 2}, {5, 2}, {6, 2}, {7, 2}, {2, 0}};
        for (int i = 0; i < names.length; i++) {
            // The lambdas capture a final copy of the counter because they run long after the loop
            // has finished.
            final int fi = i;
            step(10, c -> {
                // base is read when the step runs, after the first step has set it. The player
                // stands one above the machine and three toward -z.
                net.minecraft.class_2338 m = base.method_10069(offs[fi][0], 0, offs[fi][1]);
                cmd(c, String.format("tp @s %d %d %d", m.method_10263(), m.method_10264() + 1, m.method_10260() - 3));
                openMachine(c, m);
            });
            // 30 ticks pass between queuing openMachine and taking the picture.
            step(30, c -> shot(c, "03_gui_" + names[fi]));
            // method_7346 on field_1724 is called before the next machine's step, 10 ticks later.
            step(5, c -> c.field_1724.method_7346());
        }

        // The NASA workbench is not a MachineBlockEntity, so openMachine would skip it. Instead,
        // method_26196 on its default state, given the world and base+(4,0,4), supplies what
        // method_17355 receives.
        step(10, c -> server(c, player -> player.method_17355(
                io.github.telrovex.registry.GCBlocks.NASA_WORKBENCH.method_9564()
                        .method_26196(player.method_37908(), base.method_10069(4, 0, 4)))));
        step(30, c -> shot(c, "04_gui_nasa_workbench"));
        step(5, c -> c.field_1724.method_7346());

        // Equip the gear items, then open the Galacticraft inventory
        step(10, c -> server(c, player -> {
            // Every slot of method_31548() is checked in order. Each stack whose item is a
            // GearItem is copied into hand field_5808, its slot count is set to 0, and
            // GearItem.equip is called with that hand, so each gear item passes through the same
            // hand one after another.
            for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
                var stack = player.method_31548().method_5438(slot);
                if (stack.method_7909() instanceof io.github.telrovex.item.GearItem) {
                    player.method_6122(net.minecraft.class_1268.field_5808, stack.method_7972());
                    stack.method_7939(0);
                    io.github.telrovex.item.GearItem.equip(
                            player.method_37908(), player, net.minecraft.class_1268.field_5808);
                }
            }
            // Opens GCInventoryScreenHandler through a class_747 built from a factory lambda and
            // the translation key container.galacticraft.gc_inventory as title.
            player.method_17355(new net.minecraft.class_747(
                    (id, inv, p) -> new io.github.telrovex.screen.GCInventoryScreenHandler(id, inv),
                    net.minecraft.class_2561.method_43471("container.galacticraft.gc_inventory")));
        }));
        step(30, c -> shot(c, "05_gui_gc_inventory"));
        step(5, c -> c.field_1724.method_7346());

        // Board the rocket and launch
        step(100, c -> server(c, player -> {
            // Rockets are searched in the player's box grown by 30. Only the first one found is
            // used; with none found the step only logs.
            var world = player.method_51469();
            var rockets = world.method_8390(io.github.telrovex.entity.RocketEntity.class,
                    player.method_5829().method_1014(30), e -> true);
            // The fuel is logged as -1 when no rocket was found, so the count and the fuel never
            // read a missing entry.
            Galacticraft.LOGGER.info("[autotest] rockets={} fuel={}", rockets.size(),
                    rockets.isEmpty() ? -1 : rockets.get(0).getFuel());
            if (!rockets.isEmpty()) {
                player.method_5804(rockets.get(0));
                // method_7336 with field_9215 comes after mounting and before fuel and ignition.
                // launchFrom and the Mars launch in buildPlanets use the same order.
                player.method_7336(net.minecraft.class_1934.field_9215);
                rockets.get(0).addFuel(1000);
                rockets.get(0).ignite(player);
            }
        }));
        // Delays add up from the ignite step: the countdown picture comes 100 ticks later, liftoff
        // at 500 and flight at 700.
        step(100, c -> shot(c, "06_countdown"));
        step(400, c -> shot(c, "07_liftoff"));
        step(200, c -> shot(c, "08_flight"));

        // wait for the celestial map, then pick the moon
        for (int i = 0; i < 40; i++) {
            // Polls for CelestialSelectionScreen every 40 ticks, up to 40 times (1600 ticks). On
            // the first hit it takes the picture and moves index over every following step whose
            // delay is 40, which are the remaining polls. The choose step after them has delay 10,
            // so skipping stops there and wait takes its 10. A step placed right after these polls
            // must keep a delay other than 40.
            step(40, c -> {
                if (c.field_1755 instanceof io.github.telrovex.client.screen.CelestialSelectionScreen) {
                    shot(c, "09_celestial");
                    while (index < STEPS.size() && STEPS.get(index).delay == 40) index++;
                }
            });
        }
        // Runs whether or not the map was ever seen: sends ChooseDestination with the identifier
        // of MOON_KEY, then calls method_1507(null) on the client.
        step(10, c -> {
            net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(
                    new io.github.telrovex.network.GCNetworking.ChooseDestination(io.github.telrovex.world.Planets.MOON_KEY.method_29177()));
            c.method_1507(null);
        });
        // Pictures follow the choice by 60 and then 260 ticks.
        step(60, c -> shot(c, "10_moon_arrival"));
        step(200, c -> shot(c, "11_moon_parachute"));

        // look around: the surface, then the sky
        step(300, c -> {
            // 300 ticks after the second picture, the position and the method_6032 value are
            // logged, so the health reading before the mask is removed is on record.
            Galacticraft.LOGGER.info("[autotest] on moon: pos={} health={}", c.field_1724.method_19538(), c.field_1724.method_6032());
            c.field_1724.method_36457(-10.0F);
            shot(c, "12_moon_surface");
        });
        step(20, c -> {
            // The two sky pictures differ only in the value given to method_36456, 0 and then 180,
            // while method_36457 stays at -75.
            c.field_1724.method_36457(-75.0F);
            c.field_1724.method_36456(0.0F);
        });
        step(20, c -> shot(c, "13_moon_sky_north"));
        step(20, c -> {
            c.field_1724.method_36456(180.0F);
        });
        step(20, c -> shot(c, "14_moon_sky_south"));
        // jump test in low gravity
        step(20, c -> {
            // method_23318 is logged before method_6043, and again 12 ticks later, so the two
            // values show how high the player rose in that time.
            Galacticraft.LOGGER.info("[autotest] jump test start y={}", c.field_1724.method_23318());
            c.field_1724.method_36457(10.0F);
            c.field_1724.method_6043();
        });
        // Only 12 ticks after the call, taken from the step before.
        step(12, c -> {
            Galacticraft.LOGGER.info("[autotest] jump apex-ish y={}", c.field_1724.method_23318());
            shot(c, "15_moon_jump");
        });

        // remove the oxygen mask on the moon
        step(100, c -> server(c, player -> {
            // Replaces the MASK slot of GCPlayerData with class_1799.field_8037 on the server.
            // method_6032 is logged now and again 220 ticks later, so the two numbers can be
            // compared.
            io.github.telrovex.oxygen.GCPlayerData.get(player)
                    .setStack(io.github.telrovex.oxygen.GCPlayerData.Slot.MASK, net.minecraft.class_1799.field_8037);
            Galacticraft.LOGGER.info("[autotest] mask removed, health={}", player.method_6032());
        }));
        step(220, c -> {
            // The log text repeats this step's delay of 220; if the delay changes, the message
            // must change with it.
            Galacticraft.LOGGER.info("[autotest] after 220 ticks without mask: health={}", c.field_1724.method_6032());
            shot(c, "16_no_oxygen");
        });
        step(20, c -> {
            Galacticraft.LOGGER.info("[autotest] done");
            // method_1592 is called in the last step. With no steps after it, the index guard
            // keeps the handler idle from here on.
            c.method_1592();
        });
    }

    // --- machines and oxygen on the moon ---

    private static void inspect(net.minecraft.class_310 client, net.minecraft.class_2338 pos,
                                java.util.function.Consumer<io.github.telrovex.block.entity.MachineBlockEntity> action) {
        // Like openMachine, only a MachineBlockEntity at pos reaches action. A machine that is
        // missing or of another type shows up as a missing log line, not as an error.
        server(client, player -> {
            net.minecraft.class_2586 blockEntity = player.method_51469().method_8321(pos);
            if (blockEntity instanceof io.github.telrovex.block.entity.MachineBlockEntity be) {
                action.accept(be);
            }
        });
    }

    /**
     * Fixed-coordinate moon scenario anchored at (0, 100, 0). It teleports into the moon dimension
     * first, builds a sealed room, an oxygen distributor and a row of powered machines 60 ticks
     * later, and logs their state after 400 more. Then it pictures each machine screen and logs
     * health in survival inside the room, inside the distributor's bubble and outside both.
     */
    private static void buildMachines() {
        final int x = 0;
        final int y = 100;
        final int z = 0;

        // Set while the steps are queued, not inside one, because the coordinates are fixed.
        // inspect and openMachine below offset from it.
        base = new net.minecraft.class_2338(x, y, z);
        step(100, c -> {
            c.field_1690.field_1842 = false;
            c.field_1724.method_31548().field_7545 = 8;
            // Teleporting comes as a separate earlier step. The next step's commands have no
            // execute in prefix and rely on the player already standing in the moon dimension.
            cmd(c, "gamerule sendCommandFeedback false",
                    "execute in galacticraft:moon run tp @s 0 102 -6 0 20");
        });
        // The hollow tin shell spans x 4..8, y 100..104, z -2..2, leaving a 3 by 3 by 3 space at x
        // 5..7, y 101..103, z -1..1. The sealer at (6, 100, 0) replaces one floor block of that
        // shell, and the survival check later stands at (6, 101, 0), the middle of the space.
        step(60, c -> {
            String cap = "[galacticraft:energy=0]";
            // moon rock floor, a hollow tin room with a sealer in its wall,
            // a distributor outside and a row of machines
            cmd(c,
                    "time set 6000",
                    "gamemode creative",
                    String.format("fill %d %d %d %d %d %d galacticraft:moon_rock", -12, y - 1, -12, 12, y - 1, 12),
                    String.format("fill %d %d %d %d %d %d minecraft:air", -12, y, -12, 12, y + 12, 12),
                    String.format("fill %d %d %d %d %d %d galacticraft:tin_decoration_block hollow", 4, y, -2, 8, y + 4, 2),
                    String.format("setblock %d %d %d galacticraft:oxygen_sealer", 6, y, 0),
                    String.format("setblock %d %d %d galacticraft:oxygen_distributor", -6, y, 0),
                    String.format("setblock %d %d %d galacticraft:circuit_fabricator[facing=north]", -2, y, -8),
                    String.format("setblock %d %d %d galacticraft:electric_furnace[facing=north]", 0, y, -8),
                    String.format("setblock %d %d %d galacticraft:basic_solar_panel[facing=north]", 2, y, -8),
                    String.format("setblock %d %d %d galacticraft:advanced_solar_panel[facing=north]", 4, y, -8),
                    String.format("setblock %d %d %d galacticraft:energy_storage_module[facing=north]", 6, y, -8),
                    String.format("setblock %d %d %d galacticraft:oxygen_pipe", 7, y, -8));
            // batteries, oxygen tanks and inputs in the machine slots
            String bat = "galacticraft:infinite_battery";
            // Slot layout: sealer and distributor get the battery in 0 and the tank in 1; the
            // fabricator gets the battery in 0 and inputs in 1 to 5; the furnace gets the battery
            // in 0 and ore in 1; the storage module gets only slot 1.
            String tank = "galacticraft:infinite_oxygen_tank";
            cmd(c,
                    String.format("item replace block %d %d %d container.0 with %s", 6, y, 0, bat),
                    String.format("item replace block %d %d %d container.1 with %s", 6, y, 0, tank),
                    String.format("item replace block %d %d %d container.0 with %s", -6, y, 0, bat),
                    String.format("item replace block %d %d %d container.1 with %s", -6, y, 0, tank),
                    String.format("item replace block %d %d %d container.0 with %s", -2, y, -8, bat),
                    String.format("item replace block %d %d %d container.1 with minecraft:diamond 4", -2, y, -8),
                    String.format("item replace block %d %d %d container.2 with galacticraft:raw_silicon 4", -2, y, -8),
                    String.format("item replace block %d %d %d container.3 with galacticraft:raw_silicon 4", -2, y, -8),
                    String.format("item replace block %d %d %d container.4 with minecraft:redstone 4", -2, y, -8),
                    String.format("item replace block %d %d %d container.5 with minecraft:redstone_torch 4", -2, y, -8),
                    String.format("item replace block %d %d %d container.0 with %s", 0, y, -8, bat),
                    String.format("item replace block %d %d %d container.1 with galacticraft:tin_ore 8", 0, y, -8),
                    String.format("item replace block %d %d %d container.1 with %s", 6, y, -8, bat));
        });
        // 400 ticks after stocking, each machine is read through inspect, so every log line comes
        // from its own server task. The sealer and distributor lambdas cast be to their own
        // classes, so those two positions must hold exactly those block entity types.
        step(400, c -> {
            inspect(c, base.method_10069(-2, 0, -8), be -> Galacticraft.LOGGER.info(
                    "[autotest] fabricator out={} energy={}",
                    be.method_5438(6), be.getEnergy()));
            inspect(c, base.method_10069(0, 0, -8), be -> Galacticraft.LOGGER.info(
                    "[autotest] furnace out={}", be.method_5438(2)));
            inspect(c, base.method_10069(2, 0, -8), be -> Galacticraft.LOGGER.info(
                    "[autotest] basic solar generating={} strength={}", be.getProperty(2), be.getProperty(3)));
            inspect(c, base.method_10069(4, 0, -8), be -> Galacticraft.LOGGER.info(
                    "[autotest] advanced solar generating={}", be.getProperty(2)));
            inspect(c, base.method_10069(6, 0, -8), be -> Galacticraft.LOGGER.info(
                    "[autotest] storage energy={} state={}", be.getEnergy(), be.method_11010()));
            inspect(c, base.method_10069(6, 0, 0), be -> Galacticraft.LOGGER.info(
                    "[autotest] sealer status={} oxygen={}", be.getProperty(4), ((io.github.telrovex.block.entity.OxygenSealerBlockEntity) be).getVolumeSize()));
            inspect(c, base.method_10069(-6, 0, 0), be -> Galacticraft.LOGGER.info(
                    "[autotest] distributor bubble={}", ((io.github.telrovex.block.entity.OxygenDistributorBlockEntity) be).getBubbleSize()));
        });
        // overview shots
        step(10, c -> cmd(c, "tp @s -6 100 -8 0 25"));
        // Each overview picture comes 40 ticks after its teleport.
        step(40, c -> shot(c, "m01_bubble"));
        step(5, c -> cmd(c, "tp @s 0 100 -12 0 15"));
        step(40, c -> shot(c, "m02_machines"));
        // The advanced solar panel is placed but has no entry here, so its screen is not pictured.
        String[] names = {"circuit_fabricator", "electric_furnace", "basic_solar_panel",
                "energy_storage_module", "oxygen_distributor", "oxygen_sealer"};
        // Index-matched with names, and each pair is the same offset used when the block was
        // placed.
        int[][] offs = {{-2, -8}, {0, -8}, {2, -8}, {6, -8}, {-6, 0}, {6, 0}};
        for (int i = 0; i < names.length; i++) {
            final int fi = i;
            step(5, c -> {
                net.minecraft.class_2338 m = base.method_10069(offs[fi][0], 0, offs[fi][1]);
                // Unlike build, the player stands level with the machine, two blocks toward -z.
                cmd(c, String.format("tp @s %d %d %d", m.method_10263(), m.method_10264(), m.method_10260() - 2));
                openMachine(c, m);
            });
            step(25, c -> shot(c, "m03_gui_" + names[fi]));
            step(5, c -> c.field_1724.method_7346());
        }

        // survival in the sealed room with every gear slot cleared
        step(10, c -> {
            // Survival with night vision for 60 seconds, then a teleport into the middle of the
            // sealed space.
            cmd(c, "gamemode survival",
                    "effect give @s minecraft:night_vision 60 0 true",
                    "tp @s 6 101 0 0 0");
            // Every slot of GCPlayerData is cleared, with method_5439 giving the count, so the
            // three health readings are taken with no mask, gear or tank at all.
            server(c, player -> {
                var data = io.github.telrovex.oxygen.GCPlayerData.get(player);
                for (int i = 0; i < data.method_5439(); i++) {
                    data.method_5447(i, net.minecraft.class_1799.field_8037);
                }
            });
        });
        // Each place gets 240 ticks: the sealed room, then 3 blocks from the distributor at (-6,
        // 100, 0), then 12 blocks from it. Comparing the three health values shows where oxygen is
        // lacking.
        step(240, c -> {
            Galacticraft.LOGGER.info("[autotest] in sealed room without gear: health={}", c.field_1724.method_6032());
            shot(c, "m04_sealed_room");
        });
        // into the bubble without gear
        step(10, c -> cmd(c, "tp @s -6 100 -3 0 0"));
        step(240, c -> Galacticraft.LOGGER.info("[autotest] in bubble without gear: health={}", c.field_1724.method_6032()));
        // outside the bubble
        step(10, c -> cmd(c, "tp @s -6 100 -12 0 0"));
        step(240, c -> Galacticraft.LOGGER.info("[autotest] outside without gear: health={}", c.field_1724.method_6032()));
        step(20, c -> {
            Galacticraft.LOGGER.info("[autotest] done");
            c.method_1592();
        });
    }

    // --- moon dungeon ---

    private static void buildDungeon() {
        // crater view from the sky
        step(100, c -> {
            // Moon dungeon scenario at fixed moon coordinates: a high view, four evolved mobs
            // posed without AI, then the dungeon, where the player is equipped, the skeleton boss
            // is frozen, pictured and killed, and the key drops and the chest at (-78, 26, 181)
            // are logged.
            c.field_1690.field_1842 = false;
            c.field_1724.method_31548().field_7545 = 8;
            // Spectator mode for the crater view, so the player is not blocked by terrain at
            // (-190, 80, 130).
            cmd(c, "gamerule sendCommandFeedback false", "gamerule doMobSpawning false",
                    "gamemode spectator", "execute in galacticraft:moon run tp @s -190 80 130 135 35");
        });
        step(120, c -> {
            // time set is queued for the server, while the picture is taken at once in the same
            // step.
            cmd(c, "time set 6000");
            shot(c, "d01_crater_from_above");
        });

        // evolved mobs lined up on a moon rock floor
        step(10, c -> cmd(c, "gamemode spectator", "execute in galacticraft:moon run tp @s 0 101 -6 0 10"));
        step(60, c -> {
            // Floor at y 100 for x and z -10..10. The mobs stand at y 101, 2 apart (the spider at
            // 3.5), with NoAI:1b and rotation 180, so they face the player, who is 6 blocks toward
            // -z.
            cmd(c,
                    "gamemode creative",
                    "execute in galacticraft:moon run fill -10 100 -10 10 100 10 galacticraft:moon_rock",
                    "execute in galacticraft:moon run summon galacticraft:evolved_zombie -3 101 0 {NoAI:1b,Rotation:[180f,0f]}",
                    "execute in galacticraft:moon run summon galacticraft:evolved_skeleton -1 101 0 {NoAI:1b,Rotation:[180f,0f]}",
                    "execute in galacticraft:moon run summon galacticraft:evolved_creeper 1 101 0 {NoAI:1b,Rotation:[180f,0f]}",
                    "execute in galacticraft:moon run summon galacticraft:evolved_spider 3.5 101 0 {NoAI:1b,Rotation:[180f,0f]}"
            );
        });
        step(60, c -> shot(c, "d02_evolved_mobs"));

        // into the dungeon
        step(10, c -> {
            // kill @e[type=!player] removes the posed mobs, and any other non-player entity,
            // before the teleport to (-97, 26, 177).
            cmd(c, "kill @e[type=!player]", "execute in galacticraft:moon run tp @s -97 26 177 135 10");
        });
        step(40, c -> {
            // Resistance and regeneration at amplifier 4 and night vision last 600 seconds. The
            // mask, gear and infinite tank are then set on GCPlayerData, as gear() does.
            cmd(c,
                    "gamemode survival",
                    "effect give @s minecraft:resistance 600 4 true",
                    "effect give @s minecraft:night_vision 600 0 true",
                    "effect give @s minecraft:regeneration 600 4 true");
            server(c, player -> {
                var data = io.github.telrovex.oxygen.GCPlayerData.get(player);
                data.setStack(io.github.telrovex.oxygen.GCPlayerData.Slot.MASK,
                        new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.OXYGEN_MASK));
                data.setStack(io.github.telrovex.oxygen.GCPlayerData.Slot.GEAR,
                        new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.OXYGEN_GEAR));
                data.setStack(io.github.telrovex.oxygen.GCPlayerData.Slot.TANK_1,
                        new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.INFINITE_OXYGEN_TANK));
            });
        });
        // Only logs how many SkeletonBossEntity are within 30 blocks. Later steps reach the boss
        // through selectors, not through this list.
        step(80, c -> {
            server(c, player -> {
                var world = player.method_51469();
                var bosses = world.method_8390(io.github.telrovex.entity.mob.SkeletonBossEntity.class,
                        player.method_5829().method_1014(30), e -> true);
                Galacticraft.LOGGER.info("[autotest] bosses near player: {}", bosses.size());
            });
        });
        // The first command sets NoAI:1b on one skeleton boss. In the second, execute at changes
        // only the position, so @s is still the player, who lands 6 blocks +x of the boss at yaw
        // 90 and pitch -15, looking back at it.
        step(5, c -> cmd(c,
                "execute as @e[type=galacticraft:evolved_skeleton_boss,limit=1] run data merge entity @s {NoAI:1b}",
                "execute at @e[type=galacticraft:evolved_skeleton_boss,limit=1] run tp @s ~6 ~ ~ 90 -15"));
        step(15, c -> shot(c, "d03_boss"));
        step(60, c -> shot(c, "d04_boss_fight"));

        // kill the boss, key drop and treasure room
        step(10, c -> cmd(c, "damage @e[type=galacticraft:evolved_skeleton_boss,limit=1] 1000 minecraft:player_attack by @s"));
        step(120, c -> shot(c, "d05_boss_dying"));
        // Counts class_1542 entities within 30 blocks whose method_6983 stack matches
        // TIER_1_DUNGEON_KEY.
        step(120, c -> server(c, player -> {
            var world = player.method_51469();
            var keys = world.method_8390(net.minecraft.class_1542.class, player.method_5829().method_1014(30),
                    e -> e.method_6983().method_31574(io.github.telrovex.registry.GCItems.TIER_1_DUNGEON_KEY));
            Galacticraft.LOGGER.info("[autotest] keys dropped: {}", keys.size());
            var chestEntity = world.method_8321(new net.minecraft.class_2338(-78, 26, 181));
            // Only when the fixed position holds a TreasureChestBlockEntity: the non-empty slots
            // are counted and listed next to isLocked, so one line shows whether the chest was
            // filled and whether it is still locked.
            if (chestEntity instanceof io.github.telrovex.block.entity.TreasureChestBlockEntity chest) {
                int items = 0;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < chest.method_5439(); i++) {
                    if (!chest.method_5438(i).method_7960()) { items++; sb.append(chest.method_5438(i)).append(", "); }
                }
                Galacticraft.LOGGER.info("[autotest] treasure chest locked={} stacks={} [{}]",
                        chest.isLocked(), items, sb);
            }
        }));
        // Creative again. The player stands 3 blocks toward -z of the chest and one up, at pitch
        // 30.
        step(10, c -> cmd(c, "gamemode creative", "execute in galacticraft:moon run tp @s -78 27 178 0 30"));
        step(40, c -> shot(c, "d06_treasure_room"));
        step(20, c -> {
            Galacticraft.LOGGER.info("[autotest] done");
            c.method_1592();
        });
    }

    // --- schematics, planets and vehicles ---

    /** Teleports to the surface above a column so players appear on solid ground. */
    private static void surface(net.minecraft.class_310 client, net.minecraft.class_5321<net.minecraft.class_1937> dim,
                                int x, int z, float yaw, float pitch) {
        // Runs on the server. method_8497 receives chunk coordinates x >> 4 and z >> 4, so the
        // column is generated before its height is read; for example, x = -260 gives -17 and x = 8
        // gives 0.
        server(client, p -> {
            var w = p.method_5682().method_3847(dim);
            w.method_8497(x >> 4, z >> 4);
            int y = w.method_8624(net.minecraft.class_2902.class_2903.field_13197, x, z);
            // A height within one of method_31607 means the column has no ground. An ASTEROID_ROCK
            // is then set at y 100 and the player stands at 101 instead.
            if (y <= w.method_31607() + 1) {
                // empty column: put a block to stand on
                y = 101;
                w.method_8501(new net.minecraft.class_2338(x, 100, z), io.github.telrovex.registry.GCBlocks.ASTEROID_ROCK.method_9564());
            }
            // Logs the block under the landing spot, y - 1, so it is clear what the player stands
            // on.
            Galacticraft.LOGGER.info("[autotest] {} surface at {} {} {} block={}",
                    dim.method_29177(), x, y, z, w.method_8320(new net.minecraft.class_2338(x, y - 1, z)));
            // The +0.5 offsets put the player in the middle of the column.
            p.method_14251(w, x + 0.5, y, z + 0.5, yaw, pitch);
        });
    }

    /**
     * Sets fresh MASK, GEAR and TANK_1 stacks on the player's GCPlayerData. buildPlanets,
     * buildLanders, buildStation and buildVenus pass it to server as a method reference.
     */
    private static void gear(net.minecraft.class_3222 player) {
        var data = io.github.telrovex.oxygen.GCPlayerData.get(player);
        data.setStack(io.github.telrovex.oxygen.GCPlayerData.Slot.MASK,
                new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.OXYGEN_MASK));
        data.setStack(io.github.telrovex.oxygen.GCPlayerData.Slot.GEAR,
                new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.OXYGEN_GEAR));
        data.setStack(io.github.telrovex.oxygen.GCPlayerData.Slot.TANK_1,
                new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.INFINITE_OXYGEN_TANK));
    }

    /**
     * Tours schematics, Mars, Venus and the asteroids, then flies a rocket from Mars to the moon.
     * The schematic part drives a SchematicAddScreenHandler from the server and the client in
     * turn; the Mars part spawns and drives a buggy; the last part reuses a rocket summoned on
     * Mars.
     */
    private static void buildPlanets() {
        step(100, c -> {
            c.field_1690.field_1842 = false;
            cmd(c, "gamerule sendCommandFeedback false", "gamerule doMobSpawning false",
                    "gamemode creative", "time set 6000",
                    "effect give @s minecraft:resistance 99999 4 true",
                    "effect give @s minecraft:night_vision 99999 0 true");
            server(c, AutoTest::gear);
        });

        // schematic page: the add slot with a T2 rocket schematic
        step(20, c -> server(c, player -> {
            // base becomes the workbench position 3 blocks +x and +z of the player.
            // SchematicPage.open receives it with the page name add.
            base = player.method_24515().method_10069(3, 0, 3);
            player.method_51469().method_8501(base, io.github.telrovex.registry.GCBlocks.NASA_WORKBENCH.method_9564());
            io.github.telrovex.screen.SchematicPage.open(player, base, "add");
        }));
        step(10, c -> server(c, player -> {
            // 10 ticks later, only if field_7512 is a SchematicAddScreenHandler, slot 0 receives a
            // tier 2 rocket schematic through method_53512.
            var menu = player.field_7512;
            if (menu instanceof io.github.telrovex.screen.SchematicAddScreenHandler h) {
                h.method_7611(0).method_53512(new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.SCHEMATIC_TIER_2_ROCKET));
            }
        }));
        step(20, c -> shot(c, "p01_schematic_add"));
        // Sent from the client only after the server has put the schematic in the slot. The next
        // step logs field_1755 and the client-side schematics of GCPlayerData to show the outcome.
        step(5, c -> net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(
                new io.github.telrovex.network.GCNetworking.UnlockSchematic()));
        step(20, c -> {
            Galacticraft.LOGGER.info("[autotest] screen after unlock: {} schematics={}",
                    c.field_1755, io.github.telrovex.oxygen.GCPlayerData.get(c.field_1724).schematics());
            shot(c, "p02_schematic_t2");
        });
        // The tier_1_rocket page is opened by packet, pictured 20 ticks later and then followed by
        // method_7346.
        step(5, c -> net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(
                new io.github.telrovex.network.GCNetworking.OpenSchematicPage("tier_1_rocket")));
        step(20, c -> shot(c, "p03_schematic_t1"));
        step(5, c -> c.field_1724.method_7346());

        // Mars: from above, then on the surface
        step(20, c -> cmd(c, "gamemode spectator", "execute in galacticraft:mars run tp @s 0 170 0 135 35"));
        step(160, c -> shot(c, "p04_mars_above"));
        step(10, c -> {
            cmd(c, "gamemode creative");
            surface(c, io.github.telrovex.world.Planets.MARS_KEY, 8, 8, 135, 5);
        });
        step(100, c -> {
            Galacticraft.LOGGER.info("[autotest] on mars pos={} gravity-dim={}",
                    c.field_1724.method_19538(), c.field_1724.method_37908().method_27983().method_29177());
            shot(c, "p05_mars_surface");
        });
        // method_36457 receives -60 for the sky picture and 15 again before the vehicles are
        // summoned.
        step(10, c -> c.field_1724.method_36457(-60));
        step(20, c -> shot(c, "p06_mars_sky"));

        // vehicles on mars: buggy, tier 2 and tier 3 rockets
        step(10, c -> {
            c.field_1724.method_36457(15);
            c.field_1724.method_36456(0);
            // Summons are relative to the player at (8, 8): the buggy 8 blocks +z, the tier 2
            // rocket 5 toward -x and 12 +z, the tier 3 rocket 5 +x and 12 +z. The tier 2 rocket is
            // never killed and stays for the last Mars launch.
            cmd(c,
                    "execute at @s run summon galacticraft:moon_buggy ~ ~ ~8",
                    "execute at @s run summon galacticraft:tier_2_rocket ~-5 ~ ~12",
                    "execute at @s run summon galacticraft:tier_3_rocket ~5 ~ ~12");
        });
        // clear @s empties the inventory, then all nine hotbar slots are filled for the vehicles
        // picture.
        step(10, c -> cmd(c,
                "clear @s",
                "item replace entity @s hotbar.0 with galacticraft:desh_pickaxe",
                "item replace entity @s hotbar.1 with galacticraft:desh_ingot",
                "item replace entity @s hotbar.2 with galacticraft:titanium_ingot",
                "item replace entity @s hotbar.3 with galacticraft:tier_2_heavy_plating",
                "item replace entity @s hotbar.4 with galacticraft:moon_buggy",
                "item replace entity @s hotbar.5 with galacticraft:tier_2_rocket",
                "item replace entity @s hotbar.6 with galacticraft:desh_ore",
                "item replace entity @s hotbar.7 with galacticraft:treasure_chest_tier_2",
                "item replace entity @s hotbar.8 with galacticraft:titanium_chestplate"));
        step(40, c -> shot(c, "p07_vehicles"));
        // The first buggy within 30 blocks gets 1000 fuel and storage 3, and the player is seated
        // with method_5804. With no buggy, the driving steps still run and log only the player's
        // own positions.
        step(10, c -> server(c, player -> {
            var buggies = player.method_51469().method_8390(
                    io.github.telrovex.entity.BuggyEntity.class, player.method_5829().method_1014(30), e -> true);
            Galacticraft.LOGGER.info("[autotest] buggies={}", buggies.size());
            if (!buggies.isEmpty()) {
                buggies.get(0).setFuel(1000);
                buggies.get(0).setStorage(3);
                player.method_5804(buggies.get(0));
            }
        }));
        step(20, c -> {
            Galacticraft.LOGGER.info("[autotest] buggy start pos={} vehicle={}", c.field_1724.method_19538(), c.field_1724.method_5854());
            // field_1894 is pressed here and released 100 ticks later (60 to the picture, then
            // 40). The positions logged at both ends give the distance covered.
            c.field_1690.field_1894.method_23481(true);
        });
        step(60, c -> shot(c, "p08_buggy_driving"));
        step(40, c -> {
            c.field_1690.field_1894.method_23481(false);
            Galacticraft.LOGGER.info("[autotest] buggy end pos={}", c.field_1724.method_19538());
        });
        // Only the buggy and the tier 3 rocket are removed.
        step(10, c -> cmd(c, "kill @e[type=galacticraft:moon_buggy]",
                "kill @e[type=galacticraft:tier_3_rocket]"));

        // Venus: surface, then Asteroids from above
        step(20, c -> surface(c, io.github.telrovex.world.Planets.VENUS_KEY, 8, 8, 135, 5));
        step(120, c -> shot(c, "p09_venus_surface"));
        step(10, c -> cmd(c, "gamemode spectator", "execute in galacticraft:asteroids run tp @s 0 140 0 135 30"));
        step(160, c -> shot(c, "p10_asteroids"));

        // back on Mars: launch the nearest rocket and fly to the moon
        step(10, c -> {
            cmd(c, "gamemode creative");
            // Back to the same Mars column (8, 8) at yaw 0, near the tier 2 rocket. The search 60
            // ticks later uses a box grown by 40, not 30.
            surface(c, io.github.telrovex.world.Planets.MARS_KEY, 8, 8, 0, 15);
        });
        // getTier and getFuelCapacity are logged first; the first RocketEntity found is then
        // boarded, given 1500 fuel and ignited.
        step(60, c -> server(c, player -> {
            var rockets = player.method_51469().method_8390(
                    io.github.telrovex.entity.RocketEntity.class, player.method_5829().method_1014(40), r -> true);
            Galacticraft.LOGGER.info("[autotest] rockets={}", rockets.size());
            if (!rockets.isEmpty()) {
                var r = rockets.get(0);
                Galacticraft.LOGGER.info("[autotest] rocket tier={} capacity={}", r.getTier(), r.getFuelCapacity());
                player.method_5804(r);
                player.method_7336(net.minecraft.class_1934.field_9215);
                r.addFuel(1500);
                r.ignite(player);
            }
        }));
        step(400, c -> shot(c, "p11_t2_liftoff"));
        // The same polling as in build: up to 40 checks, 40 ticks apart, cut short on the first
        // CelestialSelectionScreen. The choose step after them has delay 10, which ends the skip.
        for (int i = 0; i < 40; i++) {
            step(40, c -> {
                if (c.field_1755 instanceof io.github.telrovex.client.screen.CelestialSelectionScreen) {
                    shot(c, "p12_celestial");
                    while (index < STEPS.size() && STEPS.get(index).delay == 40) index++;
                }
            });
        }
        step(10, c -> {
            net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(
                    new io.github.telrovex.network.GCNetworking.ChooseDestination(io.github.telrovex.world.Planets.MOON_KEY.method_29177()));
            c.method_1507(null);
        });
        // 300 ticks after the choice, the dimension id, the position and method_6032 are logged to
        // confirm arrival.
        step(300, c -> {
            Galacticraft.LOGGER.info("[autotest] after travel: dim={} pos={} health={}",
                    c.field_1724.method_37908().method_27983().method_29177(), c.field_1724.method_19538(),
                    c.field_1724.method_6032());
            shot(c, "p13_moon_arrival");
        });
        step(20, c -> {
            Galacticraft.LOGGER.info("[autotest] done");
            c.method_1592();
        });
    }

    /** Lines up the blocks ({@code b:} prefix) and entities of a comma separated spec and screenshots them. */
    private static void buildShowcase(String spec) {
        // galacticraft.showcase.dim chooses the dimension for every execute in, defaulting to
        // minecraft:overworld. This scenario sets field_1842 to true and ends with method_1592
        // without logging done.
        String dim = System.getProperty("galacticraft.showcase.dim", "minecraft:overworld");
        step(100, c -> {
            c.field_1690.field_1842 = true;
            cmd(c, "gamerule sendCommandFeedback false", "gamerule doMobSpawning false",
                    "gamemode creative", "time set 6000",
                    "execute in " + dim + " run tp @s 8 203.5 -3 0 25");
        });
        step(80, c -> {
            // An empty spec gives no items, not one empty entry that substring would reject.
            String[] items = spec.isEmpty() ? new String[0] : spec.split(",");
            java.util.List<String> cmds = new java.util.ArrayList<>();
            // The kill and two fills clear x -4..20, y 200..211, z -6..16 and lay smooth stone at
            // y 199, so leftovers from an earlier showcase in the same save are gone.
            cmds.add("kill @e[type=!player]");
            cmds.add("execute in " + dim + " run fill -4 200 -6 20 211 16 minecraft:air");
            cmds.add("execute in " + dim + " run fill -4 199 -6 20 199 16 minecraft:smooth_stone");
            int x = 0;
            for (String it : items) {
                // Every entry loses its first two characters whether or not it starts with b:, so
                // entity entries also need a two-character prefix. An entry shorter than two
                // characters throws here, in the client step, and the tick handler logs it before
                // any command is sent.
                String id = it.substring(2);
                // Blocks advance x by 2 and entities by 4, all along y 200, z 6. For example,
                // b:galacticraft:fuel_loader,e:galacticraft:evolved_zombie puts the block at x 0
                // and the zombie at x 2, leaving x at 6.
                if (it.startsWith("b:")) {
                    cmds.add("execute in " + dim + " run setblock " + x + " 200 6 " + id);
                    x += 2;
                } else {
                    cmds.add("execute in " + dim + " run summon " + id + " " + x
                            + " 200 6 {NoAI:1b,PersistenceRequired:1b,Rotation:[180f,0f]}");
                    x += 4;
                }
            }
            // The camera goes to x / 2, but never below 4. The example above ends at x 6 and gives
            // 4; ten entities give x 40 and a camera at 20.
            cmds.add("execute in " + dim + " run tp @s " + Math.max(4, x / 2) + " 203.5 -3 0 25");
            cmd(c, cmds.toArray(new String[0]));
        });
        step(80, c -> shot(c, "s01_showcase"));
        // The rear view stands at z 14, beyond the line at z 6, facing back with yaw 180.
        step(10, c -> cmd(c, "execute in " + dim + " run tp @s 4 202 14 180 20"));
        step(60, c -> shot(c, "s02_showcase_back"));
        step(10, c -> {
            // close-up from the front
            cmd(c, "execute in " + dim + " run tp @s 0.5 200.8 3.6 0 20");
        });
        step(40, c -> shot(c, "s03_showcase_close"));
        step(20, c -> c.method_1592());
    }

    // --- landers to moon / mars / venus ---

    private static void launchFrom(net.minecraft.class_3222 player, int tier) {
        // Server-side launch used by buildStation. It sets a 3 by 3 LANDING_PAD in the player's
        // own block row, spawns a rocketForTier(tier) rocket 0.2 above the centre and gives it
        // 1000 fuel before seating the player. Then it sets field_9215 and calls ignite with the
        // player.
        net.minecraft.class_3218 w = player.method_51469();
        net.minecraft.class_2338 center = player.method_24515();
        // a guaranteed pad under the feet
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                w.method_8501(center.method_10069(dx, 0, dz),
                        io.github.telrovex.registry.GCBlocks.LANDING_PAD.method_9564());
            }
        }
        io.github.telrovex.entity.RocketEntity rocket =
                io.github.telrovex.registry.GCEntities.rocketForTier(tier).method_5883(w);
        rocket.method_5808(center.method_10263() + 0.5, center.method_10264() + 0.2, center.method_10260() + 0.5, 0, 0);
        w.method_8649(rocket);
        rocket.addFuel(1000);
        player.method_5804(rocket);
        player.method_7336(net.minecraft.class_1934.field_9215);
        rocket.ignite(player);
    }

    /**
     * Appends 45 polls, 40 ticks apart (up to 1800 ticks), that picture shotName when
     * CelestialSelectionScreen is open and then skip the remaining polls. A 10-tick step follows
     * that sends choice and calls method_1507(null). Skipping stops at that step, so the caller's
     * later steps are untouched, and the choice is sent even if the map never opened.
     */
    private static void waitForCelestial(String shotName, net.minecraft.class_2960 choice) {
        for (int i = 0; i < 45; i++) {
            step(40, c -> {
                if (c.field_1755 instanceof io.github.telrovex.client.screen.CelestialSelectionScreen) {
                    shot(c, shotName);
                    while (index < STEPS.size() && STEPS.get(index).delay == 40) index++;
                }
            });
        }
        step(10, c -> {
            net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(
                    new io.github.telrovex.network.GCNetworking.ChooseDestination(choice));
            c.method_1507(null);
        });
    }

    /**
     * For each row of runs, the player is put in a lander 900 blocks above (40.5, 40.5), pictured
     * on the way down, waited on until it rests, pictured again and then dismounted, and the
     * lander's first cargo slot is logged.
     */
    private static void buildLanders() {
        step(100, c -> {
            c.field_1690.field_1842 = false;
            cmd(c, "gamerule sendCommandFeedback false", "gamerule doMobSpawning false",
                    "time set 6000", "gamemode survival",
                    "effect give @s minecraft:resistance 99999 4 true");
            server(c, AutoTest::gear);
        });

        // Each row holds run[0], the dimension id; run[1], the entity type id, also used in logs;
        // and run[2], the picture prefix. Only a run whose dimension ends with moon holds the jump
        // key.
        String[][] runs = {
                {"galacticraft:moon", "galacticraft:lander", "l1_moon"},
                {"galacticraft:mars", "galacticraft:landing_balloons", "l2_mars"},
                {"galacticraft:venus", "galacticraft:entry_pod", "l3_venus"},
        };
        for (String[] run : runs) {
            // load the landing chunk, then put the player in a lander high above it
            step(20, c -> server(c, player -> {
                // The dimension key is built from run[0]. method_22350 at (40, 0, 40) runs before
                // the teleport, so the target chunk is ready.
                net.minecraft.class_5321<net.minecraft.class_1937> key = net.minecraft.class_5321.method_29179(
                        net.minecraft.class_7924.field_41223, net.minecraft.class_2960.method_60654(run[0]));
                net.minecraft.class_3218 w = player.method_5682().method_3847(key);
                w.method_22350(new net.minecraft.class_2338(40, 0, 40));
                player.method_14251(w, 40.5, 900, 40.5, 0, 30);
                // The entity type is looked up in the registry by run[1], and its instance is cast
                // to LanderEntity, so every listed type must create one. The lander is loaded with
                // one tier 1 rocket stack before it spawns, and the player is attached with
                // method_5873 after.
                net.minecraft.class_1299<?> type = net.minecraft.class_7923.field_41177.method_10223(
                        net.minecraft.class_2960.method_60654(run[1]));
                io.github.telrovex.entity.LanderEntity lander =
                        (io.github.telrovex.entity.LanderEntity) type.method_5883(w);
                lander.method_5808(40.5, 900, 40.5, 0, 0);
                lander.load(java.util.List.of(new net.minecraft.class_1799(
                        io.github.telrovex.registry.GCItems.TIER_1_ROCKET)));
                w.method_8649(lander);
                player.method_5873(lander, true);
            }));
            // The descent picture comes 100 ticks after boarding.
            step(100, c -> shot(c, run[2] + "_descent"));
            // hold jump (moon lander only) until the vehicle rests on the ground
            for (int i = 0; i < 160; i++) {
                // Up to 160 checks, 10 ticks apart (1600 ticks). Each check sets field_1903 from
                // run[0]. When field_1724 has no vehicle, or the vehicle reports method_24828 and
                // method_1027 of method_18798() is below 0.0001, the key is released and the
                // remaining 10-tick checks are skipped. The landed step has delay 40, which ends
                // the skip.
                step(10, c -> {
                    var v = c.field_1724.method_5854();
                    c.field_1690.field_1903.method_23481(run[0].endsWith("moon"));
                    if (v == null || (v.method_24828() && v.method_18798().method_1027() < 0.0001)) {
                        c.field_1690.field_1903.method_23481(false);
                        // skip the remaining wait steps
                        while (index < STEPS.size() && STEPS.get(index).delay == 10) index++;
                    }
                });
            }
            // 40 ticks after the last check, the vehicle, position and method_6032 are logged with
            // the landed picture.
            step(40, c -> {
                var v = c.field_1724.method_5854();
                Galacticraft.LOGGER.info("[autotest] {} landed: vehicle={} pos={} health={}",
                        run[1], v, c.field_1724.method_19538(), c.field_1724.method_6032());
                shot(c, run[2] + "_landed");
            });
            // climb out and log the cargo
            step(10, c -> server(c, player -> {
                // Only when the player still rides a LanderEntity: method_5848 is called, then
                // slot 0 of its cargo is logged. The tier 1 rocket stack loaded earlier is
                // expected there.
                var vehicle = player.method_5854();
                if (vehicle instanceof io.github.telrovex.entity.LanderEntity l) {
                    player.method_5848();
                    Galacticraft.LOGGER.info("[autotest] {} cargo slot0={}", run[1], l.cargo.method_5438(0));
                }
            }));
        }
        step(20, c -> {
            Galacticraft.LOGGER.info("[autotest] done");
            c.method_1592();
        });
    }

    // --- cargo rocket delivery from an Earth pad to a moon pad ---

    private static void buildCargo() {
        // Delivers a cargo rocket from an Earth pad to a moon pad. pads and f are arrays because
        // lambdas cannot assign captured locals. They carry both pad positions (0 Earth, 1 moon)
        // and both frequencies from the setup step to the later steps.
        final net.minecraft.class_2338[] pads = new net.minecraft.class_2338[2];
        final int[] f = new int[2];
        step(100, c -> {
            c.field_1690.field_1842 = false;
            cmd(c, "gamerule sendCommandFeedback false", "gamerule doMobSpawning false",
                    "time set 6000", "gamemode creative");
            server(c, player -> {
                net.minecraft.class_3218 w = player.method_51469();
                // The Earth pad centre is fixed at x 20, z 20, at the player's current height.
                net.minecraft.class_2338 centre = new net.minecraft.class_2338(20, player.method_24515().method_10264(), 20);
                pads[0] = centre;
                // remove any rocket left over from earlier runs in this save
                for (var sw : player.method_5682().method_3738()) {
                    for (var e : sw.method_27909()) {
                        if (e instanceof io.github.telrovex.entity.CargoRocketEntity) e.method_31472();
                    }
                }
                // fresh frequencies and moon pad position per run, derived from the world time
                int run = (int) (w.method_8510() / 20 % 5000);
                f[0] = 10 + run * 2;
                f[1] = 11 + run * 2;
                // The Earth pad has frequency f[0] and destination f[1], plus a loader. The moon
                // pad swaps the two and gets an unloader, so each pad points at the other.
                buildCargoPad(w, centre, f[0], f[1], true, false);
                net.minecraft.class_3218 moon = player.method_5682().method_3847(io.github.telrovex.world.Planets.MOON_KEY);
                int mx = 300 + (run % 50) * 32;
                // The moon chunk is loaded before its height is read, and the pad is built on that
                // surface at (mx, y, 300).
                moon.method_22350(new net.minecraft.class_2338(mx, 0, 300));
                int y = moon.method_8624(net.minecraft.class_2902.class_2903.field_13197, mx, 300);
                pads[1] = new net.minecraft.class_2338(mx, y, 300);
                buildCargoPad(moon, pads[1], f[1], f[0], false, true);
                // The rocket is created in the Earth world at the pad centre, with storage 1 and
                // 2000 fuel, before it spawns.
                io.github.telrovex.entity.CargoRocketEntity rocket =
                                io.github.telrovex.registry.GCEntities.CARGO_ROCKET.method_5883(w);
                rocket.method_5808(centre.method_10263() + 0.5, centre.method_10264() + 0.2, centre.method_10260() + 0.5, 0, 0);
                rocket.setStorage(1);
                rocket.addFuel(2000);
                w.method_8649(rocket);
                // stock the loader
                var loader = w.method_8321(centre.method_10069(0, 0, 2));
                if (loader instanceof io.github.telrovex.block.entity.MachineBlockEntity m) {
                    m.method_5447(1, new net.minecraft.class_1799(net.minecraft.class_1802.field_8477, 32));
                    m.method_5447(2, new net.minecraft.class_1799(net.minecraft.class_1802.field_8620, 16));
                }
                // The player watches from 8.5 blocks toward -x of the pad, at yaw -90.
                player.method_14251(w, centre.method_10263() - 8.5, centre.method_10264(), centre.method_10260() + 0.5, -90, 10);
            });
        });
        step(30, c -> shot(c, "cargo1_pad"));

        // 60 ticks later, getState and cargo slots 0 and 1 of the first rocket within 30 blocks
        // are logged, showing whether the loader moved anything.
        step(60, c -> server(c, player -> {
            var rockets = player.method_51469().method_8390(
                    io.github.telrovex.entity.CargoRocketEntity.class, player.method_5829().method_1014(30), e -> true);
            Galacticraft.LOGGER.info("[autotest] cargo after loading: {}", rockets.isEmpty() ? "none"
                    : rockets.get(0).getState() + " cargo0=" + rockets.get(0).cargo.method_5438(0)
                            + " cargo1=" + rockets.get(0).cargo.method_5438(1));
            // enable auto launch on the Earth pad's controller
            var ctrl = player.method_51469().method_8321(pads[0].method_10069(2, 0, 0));
            if (ctrl instanceof io.github.telrovex.block.entity.LaunchControllerBlockEntity lc) {
                // The same frequencies and INSTANT mode as in buildCargoPad, but with the last
                // argument true instead of false.
                lc.configure(f[0], f[1], io.github.telrovex.block.entity.LaunchControllerBlockEntity.AutoLaunch.INSTANT.ordinal(), true);
            }
        }));
        step(70, c -> shot(c, "cargo2_launch"));

        // follow the rocket to the moon pad
        step(400, c -> server(c, player -> {
            net.minecraft.class_3218 moon = player.method_5682().method_3847(io.github.telrovex.world.Planets.MOON_KEY);
            player.method_14251(moon, pads[1].method_10263() - 8.5, pads[1].method_10264() + 1, pads[1].method_10260() + 0.5, -90, 10);
        }));
        // The moon search uses a box grown by 40. The log gives getState, position, fuel and cargo
        // slot 0, or none.
        step(100, c -> {
            server(c, player -> {
                var rockets = player.method_51469().method_8390(
                        io.github.telrovex.entity.CargoRocketEntity.class,
                        player.method_5829().method_1014(40), e -> true);
                Galacticraft.LOGGER.info("[autotest] moon pad {} rockets {}", pads[1], rockets.size());
                Galacticraft.LOGGER.info("[autotest] cargo on moon: {}", rockets.isEmpty() ? "none"
                        : rockets.get(0).getState() + " at " + rockets.get(0).method_19538()
                                + " fuel=" + rockets.get(0).getFuel() + " cargo0=" + rockets.get(0).cargo.method_5438(0));
            });
        });
        step(40, c -> shot(c, "cargo3_moon"));
        // The unloader's slots 1 and 2 are logged to show whether the cargo came out on the moon.
        step(10, c -> server(c, player -> {
            var un = player.method_51469().method_8321(pads[1].method_10069(0, 0, 2));
            if (un instanceof io.github.telrovex.block.entity.MachineBlockEntity m) {
                Galacticraft.LOGGER.info("[autotest] unloader slots: {} {}", m.method_5438(1), m.method_5438(2));
            }
        }));
        step(20, c -> {
            Galacticraft.LOGGER.info("[autotest] done");
            c.method_1592();
        });
    }

    /**
     * Builds one pad around centre in w: a 9 by 9 floor below, 13 layers of air (y 0..12), a 3 by
     * 3 LANDING_PAD, a LAUNCH_CONTROLLER at +2 x, and, when loader or unloader is set, a cargo
     * machine at +2 z. Each powered block gets a battery in slot 0. With both flags true, the
     * unloader is used.
     */
    private static void buildCargoPad(net.minecraft.class_3218 w, net.minecraft.class_2338 centre,
                                      int freq, int dest, boolean loader, boolean unloader) {
        var air = net.minecraft.class_2246.field_10124.method_9564();
        var floor = net.minecraft.class_2246.field_10340.method_9564();
        for (net.minecraft.class_2338 q : net.minecraft.class_2338.method_10097(centre.method_10069(-4, -1, -4), centre.method_10069(4, -1, 4))) {
            w.method_8501(q, floor);
        }
        for (net.minecraft.class_2338 q : net.minecraft.class_2338.method_10097(centre.method_10069(-4, 0, -4), centre.method_10069(4, 12, 4))) {
            w.method_8501(q, air);
        }
        for (net.minecraft.class_2338 q : net.minecraft.class_2338.method_10097(centre.method_10069(-1, 0, -1), centre.method_10069(1, 0, 1))) {
            w.method_8501(q, GCBlocks.LANDING_PAD.method_9564());
        }
        w.method_8501(centre.method_10069(2, 0, 0), GCBlocks.LAUNCH_CONTROLLER.method_9564());
        // The block entity is read right after method_8501. If another type comes back, the
        // battery and configuration are skipped without an error.
        if (w.method_8321(centre.method_10069(2, 0, 0)) instanceof
                io.github.telrovex.block.entity.LaunchControllerBlockEntity lc) {
            // battery and frequencies, auto launch still off
            lc.method_5447(0, new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.INFINITE_BATTERY));
            lc.configure(freq, dest, io.github.telrovex.block.entity.LaunchControllerBlockEntity.AutoLaunch.INSTANT.ordinal(), false);
        }
        if (loader || unloader) {
            w.method_8501(centre.method_10069(0, 0, 2), unloader ? GCBlocks.CARGO_UNLOADER.method_9564() : GCBlocks.CARGO_LOADER.method_9564());
            if (w.method_8321(centre.method_10069(0, 0, 2)) instanceof
                    io.github.telrovex.block.entity.MachineBlockEntity m) {
                m.method_5447(0, new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.INFINITE_BATTERY));
            }
        }
    }

    // --- asteroids system: mining, beams, grapple, telepad ---

    private static void buildAsteroids() {
        // Asteroids scenario in the player's current world around (100, 120, 100): a rock mass
        // with ore, a docked astro miner, two linked telepads, a beam line powering a furnace and
        // a grapple throw. origin carries the anchor from the setup step to the later ones.
        final net.minecraft.class_2338[] origin = new net.minecraft.class_2338[1];
        step(100, c -> {
            c.field_1690.field_1842 = false;
            cmd(c, "gamerule sendCommandFeedback false", "gamerule doMobSpawning false",
                    "time set 6000", "gamemode creative");
            server(c, player -> {
                net.minecraft.class_3218 w = player.method_51469();
                // clean up miners and grapples of earlier runs
                for (var e : w.method_27909()) {
                    if (e instanceof io.github.telrovex.entity.AstroMinerEntity
                            || e instanceof io.github.telrovex.entity.GrappleEntity) {
                        e.method_31472();
                    }
                }
                // The cleared box spans x -12..12, y -1..12 and z -30..12 around b. The lowest
                // layer becomes floor and every other position becomes air.
                net.minecraft.class_2338 b = new net.minecraft.class_2338(100, 120, 100);
                origin[0] = b;
                var air = net.minecraft.class_2246.field_10124.method_9564();
                var floor = net.minecraft.class_2246.field_10340.method_9564();
                for (net.minecraft.class_2338 q : net.minecraft.class_2338.method_10097(b.method_10069(-12, -1, -30), b.method_10069(12, 12, 12))) {
                    w.method_8501(q, q.method_10264() == b.method_10264() - 1 ? floor : air);
                }
                // a block of asteroid rock with ilmenite for the miner
                for (net.minecraft.class_2338 q : net.minecraft.class_2338.method_10097(b.method_10069(-5, 0, -26), b.method_10069(5, 8, -8))) {
                    w.method_8501(q, (q.method_10263() + q.method_10264() + q.method_10260()) % 5 == 0
                            ? io.github.telrovex.registry.GCBlocks.ILMENITE_ORE.method_9564()
                            : io.github.telrovex.registry.GCBlocks.ASTEROID_ROCK.method_9564());
                }
                // a 2x2x2 miner base with a docked, linked miner
                for (net.minecraft.class_2338 q : net.minecraft.class_2338.method_10097(b, b.method_10069(1, 1, 1))) {
                    w.method_8501(q, io.github.telrovex.registry.GCBlocks.MINER_BASE.method_9564());
                }
                // the placement callback assembles the base
                io.github.telrovex.registry.GCBlocks.MINER_BASE.method_9567(w, b.method_10069(1, 1, 1),
                        w.method_8320(b.method_10069(1, 1, 1)), player, net.minecraft.class_1799.field_8037);
                Galacticraft.LOGGER.info("[autotest] miner base assembled: {}", w.method_8320(b));
                // Only once the block entity at b is a MinerBaseBlockEntity: a battery goes into
                // slot 0, a new miner is docked at b facing field_11043, spawned, and linked to
                // the base.
                if (w.method_8321(b) instanceof io.github.telrovex.block.entity.MinerBaseBlockEntity base) {
                    base.method_5447(0, new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.INFINITE_BATTERY));
                    io.github.telrovex.entity.AstroMinerEntity miner =
                                    io.github.telrovex.registry.GCEntities.ASTRO_MINER.method_5883(w);
                    miner.dock(b, net.minecraft.class_2350.field_11043);
                    w.method_8649(miner);
                    base.linkMiner(miner);
                }
                // two telepads pointing at each other
                for (int i = 0; i < 2; i++) {
                    // Pad 0 sits at b+(-8,0,6) and pad 1 at b+(8,0,6), 16 apart. configure(7 + i,
                    // 8 - i, ...) gives pad 0 the values 7 and 8 and pad 1 the values 8 and 7, so
                    // each names the other.
                    net.minecraft.class_2338 t = b.method_10069(-8 + i * 16, 0, 6);
                    w.method_8501(t, io.github.telrovex.registry.GCBlocks.SHORT_RANGE_TELEPAD.method_9564());
                    // The placement callback runs with a null player for the telepads, while the
                    // miner base received the real player.
                    io.github.telrovex.registry.GCBlocks.SHORT_RANGE_TELEPAD.method_9567(w, t,
                            w.method_8320(t), null, net.minecraft.class_1799.field_8037);
                    if (w.method_8321(t) instanceof
                            io.github.telrovex.block.entity.ShortRangeTelepadBlockEntity tp) {
                        tp.method_5447(0, new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.INFINITE_BATTERY));
                        tp.configure(7 + i, 8 - i, 0, true);
                    }
                }
                // beam line: generator -> receiver -> reflector -> receiver -> furnace
                net.minecraft.class_2338 gen = b.method_10069(-10, 0, -2);
                // The generator at b+(-10,0,-2) gets 64 items in slot 0. Receivers face
                // field_11033 above the generator and above the furnace at gen+(4,0,6), and the
                // reflector sits at gen+(0,1,6), in line with both.
                w.method_8501(gen, io.github.telrovex.registry.GCBlocks.COAL_GENERATOR.method_9564());
                if (w.method_8321(gen) instanceof io.github.telrovex.block.entity.MachineBlockEntity g) {
                    g.method_5447(0, new net.minecraft.class_1799(net.minecraft.class_1802.field_8797, 64));
                }
                w.method_8501(gen.method_10084(), io.github.telrovex.registry.GCBlocks.BEAM_RECEIVER.method_9564()
                        .method_11657(io.github.telrovex.block.AsteroidBlocks.BeamNodeBlock.FACING, net.minecraft.class_2350.field_11033));
                w.method_8501(gen.method_10069(0, 1, 6), io.github.telrovex.registry.GCBlocks.BEAM_REFLECTOR.method_9564());
                net.minecraft.class_2338 fur = gen.method_10069(4, 0, 6);
                w.method_8501(fur, io.github.telrovex.registry.GCBlocks.ELECTRIC_FURNACE.method_9564());
                w.method_8501(fur.method_10084(), io.github.telrovex.registry.GCBlocks.BEAM_RECEIVER.method_9564()
                        .method_11657(io.github.telrovex.block.AsteroidBlocks.BeamNodeBlock.FACING, net.minecraft.class_2350.field_11033));
                // The player starts at b's column, 8.5 toward +z, facing yaw 180 toward the rock.
                player.method_14251(w, b.method_10263() + 0.5, b.method_10264(), b.method_10260() + 8.5, 180, 15);
            });
        });

        // point the beam nodes at their targets
        step(40, c -> server(c, player -> {
            // The beam nodes are aimed 40 ticks after setup, so the blocks placed in the first
            // step are in place by then.
            net.minecraft.class_3218 w = player.method_51469();
            net.minecraft.class_2338 gen = origin[0].method_10069(-10, 0, -2);
            if (w.method_8321(gen.method_10084()) instanceof io.github.telrovex.block.entity.BeamNodeBlockEntity node) {
                // cycleTarget runs once on the generator's receiver.
                node.cycleTarget(player);
            }
            if (w.method_8321(gen.method_10069(0, 1, 6)) instanceof io.github.telrovex.block.entity.BeamNodeBlockEntity refl) {
                // The reflector is cycled once more if its first target is the generator's
                // receiver; there is no further retry, so the logged target shows the outcome.
                refl.cycleTarget(player);
                // the reflector must not point back at the generator's receiver
                if (refl.getTarget() != null && refl.getTarget().equals(gen.method_10084())) refl.cycleTarget(player);
                Galacticraft.LOGGER.info("[autotest] reflector target {}", refl.getTarget());
            }
        }));
        // The miner start picture comes 100 ticks after the beam nodes are aimed.
        step(100, c -> shot(c, "ast1_miner_start"));
        // 200 ticks later the first miner within 60 blocks is logged with getState, position,
        // minedCount, energy and inventory slot 0, or none.
        step(200, c -> server(c, player -> {
            var miners = player.method_51469().method_8390(
                    io.github.telrovex.entity.AstroMinerEntity.class, player.method_5829().method_1014(60), e -> true);
            Galacticraft.LOGGER.info("[autotest] miner: {}", miners.isEmpty() ? "none"
                    : miners.get(0).getState() + " at " + miners.get(0).method_19538()
                            + " mined=" + miners.get(0).minedCount + " energy=" + miners.get(0).getEnergy()
                            + " inv0=" + miners.get(0).inventory.method_5438(0));
            // The offset (-6,0,4) equals gen's (-10,0,-2) plus (4,0,6), so this is the beam-fed
            // furnace from setup.
            net.minecraft.class_2338 fur = origin[0].method_10069(-6, 0, 4);
            var furnace = player.method_51469().method_8321(fur);
            if (furnace instanceof io.github.telrovex.block.entity.MachineBlockEntity m) {
                Galacticraft.LOGGER.info("[autotest] beam-fed furnace energy={}", m.getEnergy());
            }
            // look toward the mined rock from above the base
            player.method_14251(player.method_51469(), origin[0].method_10263() + 0.5, origin[0].method_10264() + 4,
                    origin[0].method_10260() - 4.5, 180, 30);
        }));
        step(40, c -> shot(c, "ast2_miner_tunnel"));

        // stand on a telepad, then grapple
        step(10, c -> server(c, player -> {
            // The player is placed on pad 0, 0.6 above its block row, so the telepad can act on
            // them.
            net.minecraft.class_2338 t = origin[0].method_10069(-8, 0, 6);
            player.method_14251(player.method_51469(), t.method_10263() + 0.5, t.method_10264() + 0.6, t.method_10260() + 0.5, 0, 20);
        }));
        step(60, c -> shot(c, "ast3_telepad"));
        // 140 ticks after the telepad picture, the client position is logged to show whether the
        // player was moved to the other pad.
        step(140, c -> {
            Galacticraft.LOGGER.info("[autotest] after telepad player at {}", c.field_1724.method_19538());
            server(c, player -> {
                net.minecraft.class_3218 w = player.method_51469();
                // The player is moved to a fixed spot before the throw, so the grapple test starts
                // from the same position whatever the telepad did.
                player.method_14251(w, origin[0].method_10263() - 4.5, origin[0].method_10264(), origin[0].method_10260() + 9.5, 180, 0);
                // grapple spawned server side, flying along the view direction
                io.github.telrovex.entity.GrappleEntity g =
                        new io.github.telrovex.entity.GrappleEntity(w, player,
                                new net.minecraft.class_1799(net.minecraft.class_1802.field_8276));
                // The grapple starts at the player's x, method_23320 height and z, at yaw 180.
                g.method_5808(player.method_23317(), player.method_23320(), player.method_23321(), 180, 0);
                // The motion is almost entirely toward -z (-2.0), with 0.1 upward.
                g.method_18800(0, 0.1, -2.0);
                w.method_8649(g);
            });
        });
        // z is logged 5 ticks after the throw and again 45 ticks later (15 to the picture, then
        // 30), so the change in z shows the pull.
        step(5, c -> Galacticraft.LOGGER.info("[autotest] grapple start z={}", c.field_1724.method_23321()));
        step(15, c -> shot(c, "ast4_grapple"));
        step(30, c -> Galacticraft.LOGGER.info("[autotest] grapple after z={}", c.field_1724.method_23321()));
        // miner progress and the base's contents
        step(10, c -> server(c, player -> {
            // A second miner reading with a box grown by 80, since the miner may have travelled
            // further by now.
            var miners = player.method_51469().method_8390(
                    io.github.telrovex.entity.AstroMinerEntity.class, player.method_5829().method_1014(80), e -> true);
            Galacticraft.LOGGER.info("[autotest] miner later: {}", miners.isEmpty() ? "none"
                    : miners.get(0).getState() + " mined=" + miners.get(0).minedCount);
            if (player.method_51469().method_8321(origin[0]) instanceof
                    io.github.telrovex.block.entity.MinerBaseBlockEntity base) {
                int n = 0;
                // Starts at 1, so the battery in slot 0 is left out of the item total.
                for (int i = 1; i < base.method_5439(); i++) n += base.method_5438(i).method_7947();
                Galacticraft.LOGGER.info("[autotest] miner base holds {} items, first {}", n, base.method_5438(1));
            }
            // The final beam picture is taken from 8.5 toward -x and 3.5 toward +z of the base, 3
            // up, at yaw 200.
            player.method_14251(player.method_51469(), origin[0].method_10263() - 8.5, origin[0].method_10264() + 3,
                    origin[0].method_10260() + 3.5, 200, 25);
        }));
        step(40, c -> shot(c, "ast5_beams"));
        step(20, c -> {
            Galacticraft.LOGGER.info("[autotest] done");
            c.method_1592();
        });
    }

    // --- air lock, machines, emergency kit, moon village ---

    private static void buildCore() {
        // Air lock, machine row, emergency kit, platforms and a moon village flight, with the
        // build placed through method_30002 around (300, 100, 300). o holds the anchor and later
        // the village position.
        final net.minecraft.class_2338[] o = new net.minecraft.class_2338[1];
        step(100, c -> {
            c.field_1690.field_1842 = false;
            cmd(c, "gamerule sendCommandFeedback false", "gamerule doMobSpawning false",
                    "time set 6000", "gamemode survival",
                    "effect give @s minecraft:resistance 99999 4 true");
            server(c, player -> {
                net.minecraft.class_3218 w = player.method_5682().method_30002();
                net.minecraft.class_2338 b = new net.minecraft.class_2338(300, 100, 300);
                o[0] = b;
                var air = net.minecraft.class_2246.field_10124.method_9564();
                var floor = net.minecraft.class_2246.field_10340.method_9564();
                // Clears x and z -10..10 and y -1..20 around b. The bottom layer becomes floor and
                // the rest air.
                for (net.minecraft.class_2338 q : net.minecraft.class_2338.method_10097(
                        b.method_10069(-10, -1, -10), b.method_10069(10, 20, 10))) {
                    w.method_8501(q, q.method_10264() == b.method_10264() - 1 ? floor : air);
                }
                // a 4x4 frame in the x-y plane at z-6 with a hole and seal at (0,1,-6)
                for (int x = 0; x < 4; x++) {
                    for (int y = 0; y < 4; y++) {
                        if (x == 0 || x == 3 || y == 0 || y == 3) {
                            w.method_8501(b.method_10069(x - 1, y, -6),
                                    (x == 0 && y == 0) ? GCBlocks.AIR_LOCK_CONTROLLER.method_9564() : GCBlocks.AIR_LOCK_FRAME.method_9564());
                        }
                    }
                }
                // platforms on the ground and five blocks up
                w.method_8501(b.method_10069(5, 0, 0), GCBlocks.PLATFORM.method_9564());
                w.method_8501(b.method_10069(5, 5, 0), GCBlocks.PLATFORM.method_9564());
                // machines with batteries
                var battery = new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.INFINITE_BATTERY);
                // Each machine receives its own battery.method_7972() rather than the battery
                // stack itself.
                w.method_8501(b.method_10069(-3, 0, 3), GCBlocks.DECONSTRUCTOR.method_9564());
                if (w.method_8321(b.method_10069(-3, 0, 3)) instanceof
                        io.github.telrovex.block.entity.MachineBlockEntity m) {
                    m.method_5447(0, battery.method_7972());
                    m.method_5447(1, new net.minecraft.class_1799(
                            io.github.telrovex.registry.GCItems.OXYGEN_MASK));
                }
                w.method_8501(b.method_10069(-1, 0, 3), GCBlocks.ELECTRIC_COMPRESSOR.method_9564());
                if (w.method_8321(b.method_10069(-1, 0, 3)) instanceof
                        io.github.telrovex.block.entity.MachineBlockEntity m) {
                    m.method_5447(0, battery.method_7972());
                    m.method_5447(1, new net.minecraft.class_1799(net.minecraft.class_1802.field_8620, 4));
                    m.method_5447(2, new net.minecraft.class_1799(net.minecraft.class_1802.field_8620, 4));
                }
                // arc furnace with an input stack
                w.method_8501(b.method_10069(1, 0, 3), GCBlocks.ARC_FURNACE.method_9564());
                if (w.method_8321(b.method_10069(1, 0, 3)) instanceof
                        io.github.telrovex.block.entity.MachineBlockEntity m) {
                    m.method_5447(0, battery.method_7972());
                    m.method_5447(1, new net.minecraft.class_1799(net.minecraft.class_1802.field_33400, 8));
                }
                // decompressor with a full heavy tank and battery
                w.method_8501(b.method_10069(3, 0, 3), GCBlocks.OXYGEN_DECOMPRESSOR.method_9564());
                if (w.method_8321(b.method_10069(3, 0, 3)) instanceof
                        io.github.telrovex.block.entity.MachineBlockEntity m) {
                    // The decompressor takes the battery in slot 1 and the full tank in slot 0,
                    // the opposite order from the other machines.
                    m.method_5447(1, battery.method_7972());
                    m.method_5447(0, ((io.github.telrovex.item.OxygenTankItem)
                            io.github.telrovex.registry.GCItems.HEAVY_OXYGEN_TANK).createFull());
                }
                // The storage module gets no items, so its log line shows what it holds on its
                // own.
                w.method_8501(b.method_10069(4, 0, 3), GCBlocks.OXYGEN_STORAGE_MODULE.method_9564());
                // emergency box and an oxygen detector
                w.method_8501(b.method_10069(-5, 0, 0), GCBlocks.EMERGENCY_BOX.method_9564());
                w.method_8501(b.method_10069(-5, 0, 2), GCBlocks.OXYGEN_DETECTOR.method_9564());
                // The player is placed 6.5 toward +z, facing yaw 180 back across the layout.
                player.method_14251(w, b.method_10263() + 0.5, b.method_10264(), b.method_10260() + 6.5, 180, 10);
                // start with an empty inventory
                player.method_31548().method_5448();
            });
        });

        // check the air lock seal from afar, then up close
        step(60, c -> server(c, player -> {
            net.minecraft.class_3218 w = player.method_51469();
            boolean sealed = w.method_8320(o[0].method_10069(0, 1, -6))
                    .method_27852(io.github.telrovex.registry.GCBlocks.AIR_LOCK_SEAL);
            Galacticraft.LOGGER.info("[autotest] air lock sealed while far: {}", sealed);
            // findInterior and isSealed come straight from the controller. If the controller
            // position holds something else, its block state is logged instead.
            if (w.method_8321(o[0].method_10069(-1, 0, -6)) instanceof
                    io.github.telrovex.block.entity.AirLockControllerBlockEntity al) {
                Galacticraft.LOGGER.info("[autotest] air lock interior {} sealed flag {}",
                        al.findInterior(), al.isSealed());
            } else {
                Galacticraft.LOGGER.info("[autotest] air lock controller BE missing: {}",
                        w.method_8320(o[0].method_10069(-1, 0, -6)));
            }
            player.method_14251(w, o[0].method_10263() + 0.5, o[0].method_10264(), o[0].method_10260() - 4.5, 180, 0);
        }));
        step(30, c -> server(c, player -> {
            boolean sealed = player.method_51469().method_8320(o[0].method_10069(0, 1, -6))
                    .method_27852(io.github.telrovex.registry.GCBlocks.AIR_LOCK_SEAL);
            Galacticraft.LOGGER.info("[autotest] air lock sealed while near: {}", sealed);
            // The player steps back to 12.5 toward -z, facing yaw 0 toward the frame, for the air
            // lock picture.
            player.method_14251(player.method_51469(), o[0].method_10263() + 0.5, o[0].method_10264(),
                    o[0].method_10260() - 12.5, 0, 5);
        }));
        step(30, c -> shot(c, "core1_airlock"));

        // walk up to the emergency box
        step(10, c -> server(c, player -> {
            // The player stands 1.5 blocks toward +z of the box, looking down at pitch 30.
            net.minecraft.class_2338 box = o[0].method_10069(-5, 0, 0);
            player.method_14251(player.method_51469(), box.method_10263() + 0.5, box.method_10264(),
                    box.method_10260() + 1.5, 180, 30);
        }));
        // take the emergency kit out of the box, unpack it, go to the platform
        step(10, c -> server(c, player -> {
            net.minecraft.class_2338 box = o[0].method_10069(-5, 0, 0);
            net.minecraft.class_3218 w = player.method_51469();
            // method_55781 runs on the box's state with a hit at the box centre, face field_11036.
            net.minecraft.class_2680 state = w.method_8320(box);
            state.method_55781(w, player, new net.minecraft.class_3965(
                    net.minecraft.class_243.method_24953(box), net.minecraft.class_2350.field_11036, box, false));
            // slot ends as the last inventory index holding EMERGENCY_KIT, or -1 when none was
            // taken.
            int slot = -1;
            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                if (player.method_31548().method_5438(i)
                        .method_31574(io.github.telrovex.registry.GCItems.EMERGENCY_KIT)) slot = i;
            }
            Galacticraft.LOGGER.info("[autotest] emergency kit taken: {} box now {}",
                    slot >= 0, w.method_8320(box));
            if (slot >= 0) {
                // field_7545 becomes the kit's slot when that is 0..8, otherwise 0. method_7836 is
                // then called on the kit item with hand field_5808.
                player.method_31548().field_7545 = slot < 9 ? slot : 0;
                io.github.telrovex.registry.GCItems.EMERGENCY_KIT.method_7836(w, player, net.minecraft.class_1268.field_5808);
                // Counts non-empty slots after unpacking, and method_7379 checks for a mask, so
                // the log shows what the kit produced.
                int n = 0;
                for (int i = 0; i < player.method_31548().method_5439(); i++) {
                    if (!player.method_31548().method_5438(i).method_7960()) n++;
                }
                Galacticraft.LOGGER.info("[autotest] after unpacking kit: {} stacks, mask={}",
                        n, player.method_31548().method_7379(new net.minecraft.class_1799(
                                io.github.telrovex.registry.GCItems.OXYGEN_MASK)));
            }
            // The player is set 0.4 above the lower platform's block row.
            net.minecraft.class_2338 plat = o[0].method_10069(5, 0, 0);
            // onto the low platform
            player.method_14251(player.method_51469(), plat.method_10263() + 0.5, plat.method_10264() + 0.4,
                    plat.method_10260() + 0.5, 0, 0);
        }));
        // jump on the platform
        step(20, c -> c.field_1690.field_1903.method_23481(true));
        step(10, c -> {
            c.field_1690.field_1903.method_23481(false);
            Galacticraft.LOGGER.info("[autotest] platform: player y {} (platform above at {})",
                    c.field_1724.method_23318(), o[0].method_10264() + 5);
        });
        // 300 ticks after the jump, each of the five machine positions logs getMachineType, every
        // non-empty slot as index=stack, and getProperty(2). Positions that are not machines log
        // nothing.
        step(300, c -> server(c, player -> {
            net.minecraft.class_3218 w = player.method_51469();
            for (net.minecraft.class_2338 q : new net.minecraft.class_2338[]{
                    o[0].method_10069(-3, 0, 3), o[0].method_10069(-1, 0, 3),
                    o[0].method_10069(1, 0, 3), o[0].method_10069(3, 0, 3), o[0].method_10069(4, 0, 3)}) {
                if (w.method_8321(q) instanceof
                        io.github.telrovex.block.entity.MachineBlockEntity m) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < m.method_5439(); i++) {
                        if (!m.method_5438(i).method_7960()) sb.append(i).append('=').append(m.method_5438(i)).append(' ');
                    }
                    Galacticraft.LOGGER.info("[autotest] {} {} prop2={}",
                            m.getMachineType(), sb, m.getProperty(2));
                }
            }
            // The detector's block state is logged whole, since the log calls it powered but reads
            // no single property.
            Galacticraft.LOGGER.info("[autotest] oxygen detector powered={}",
                    w.method_8320(o[0].method_10069(-5, 0, 2)));
            player.method_14251(w, o[0].method_10263() + 0.5, o[0].method_10264(), o[0].method_10260() + 8.5, 180, 15);
        }));
        step(30, c -> shot(c, "core2_machines"));

        // find the nearest moon village and fly above it
        step(10, c -> server(c, player -> {
            // Only if the moon's generator is a MoonChunkGenerator: nearestVillage(40000, 40000)
            // is asked, and a null result leaves the player where they are.
            net.minecraft.class_3218 moon = player.method_5682().method_3847(io.github.telrovex.world.Planets.MOON_KEY);
            var gen = moon.method_14178().method_12129();
            if (gen instanceof io.github.telrovex.world.gen.MoonChunkGenerator mgen) {
                net.minecraft.class_2338 v = mgen.nearestVillage(40000, 40000);
                Galacticraft.LOGGER.info("[autotest] nearest moon village {}", v);
                if (v != null) {
                    // The player is placed 25 above the village and 20.5 toward -z of it, at pitch
                    // 45. Both method_31549 flags are set true and then method_7355 is called, so
                    // the player does not fall from there.
                    moon.method_22350(v); // load the chunk before going
                    player.method_14251(moon, v.method_10263() + 0.5, v.method_10264() + 25,
                            v.method_10260() - 20.5, 0, 45);
                    player.method_31549().field_7478 = true;
                    player.method_31549().field_7479 = true;
                    player.method_7355();
                    // o now holds the village, so the villager count below is taken around the
                    // player, not around the earlier layout.
                    o[0] = v; // remember the village
                }
            }
        }));
        // count the villagers around
        step(120, c -> server(c, player -> {
            // 120 ticks after arrival, AlienVillagerEntity instances within 60 blocks are counted.
            var villagers = player.method_51469().method_8390(
                    io.github.telrovex.entity.mob.MoreMobs.AlienVillagerEntity.class,
                    player.method_5829().method_1014(60), e -> true);
            Galacticraft.LOGGER.info("[autotest] alien villagers near village: {}", villagers.size());
        }));
        step(20, c -> shot(c, "core3_village"));
        step(20, c -> {
            Galacticraft.LOGGER.info("[autotest] done");
            c.method_1592();
        });
    }

    // --- falling things: flag, meteor, parachest ---

    private static void buildMisc() {
        // Flag, parachest and meteor drop test, built through method_30002 around (500, 100, 500).
        // o carries the anchor to the landing check.
        final net.minecraft.class_2338[] o = new net.minecraft.class_2338[1];
        step(100, c -> {
            c.field_1690.field_1842 = false;
            cmd(c, "gamerule sendCommandFeedback false", "gamerule doMobSpawning false",
                    "time set 6000", "gamemode creative");
            server(c, player -> {
                net.minecraft.class_3218 w = player.method_5682().method_30002();
                net.minecraft.class_2338 b = new net.minecraft.class_2338(500, 100, 500);
                o[0] = b;
                var air = net.minecraft.class_2246.field_10124.method_9564();
                var floor = net.minecraft.class_2246.field_10340.method_9564();
                // Clears x and z -12..12 and y -1..40. The height of 40 leaves room for the
                // meteor's start at 30.
                for (net.minecraft.class_2338 q : net.minecraft.class_2338.method_10097(b.method_10069(-12, -1, -12), b.method_10069(12, 40, 12))) {
                    w.method_8501(q, q.method_10264() == b.method_10264() - 1 ? floor : air);
                }
                // a flag, plus a parachest and a meteor falling in view
                var flag =
                        io.github.telrovex.registry.GCEntities.FLAG.method_5883(w);
                // The flag stands at base with yaw 30.
                flag.method_5808(b.method_10263() + 0.5, b.method_10264(), b.method_10260() + 0.5, 30, 0);
                w.method_8649(flag);
                var pc =
                        io.github.telrovex.registry.GCEntities.PARACHEST.method_5883(w);
                // The parachest carries a tier 1 rocket and a stack of 5, and starts 12 blocks up
                // at +3.5 x, so its cargo can be checked in the landed chest.
                pc.setCargo(java.util.List.of(new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.TIER_1_ROCKET),
                        new net.minecraft.class_1799(net.minecraft.class_1802.field_8477, 5)));
                pc.method_5808(b.method_10263() + 3.5, b.method_10264() + 12, b.method_10260() + 0.5, 0, 0);
                w.method_8649(pc);
                var mt =
                        io.github.telrovex.registry.GCEntities.METEOR.method_5883(w);
                // The meteor starts 30 up at +8.5 x and -3.5 z, moving -0.3 in x, with setSize(3).
                mt.method_5808(b.method_10263() + 8.5, b.method_10264() + 30, b.method_10260() - 3.5, 0, 0);
                mt.method_18800(-0.3, 0, 0);
                mt.setSize(3);
                w.method_8649(mt);
                // The player is placed 9.5 toward +z and 1 up, facing yaw 180 at both drops.
                player.method_14251(w, b.method_10263() + 2.5, b.method_10264() + 1, b.method_10260() + 9.5, 180, 10);
            });
        });

        // A first picture 30 ticks after setup, while both objects are still falling.
        step(30, c -> shot(c, "misc1_falling"));
        // wait for meteor impact + chest landing, report the landing site
        step(80, c -> server(c, player -> {
            net.minecraft.class_3218 w = player.method_51469();
            int meteors = 0;
            for (net.minecraft.class_2338 q : net.minecraft.class_2338.method_10097(o[0].method_10069(-12, 0, -12), o[0].method_10069(12, 5, 12))) {
                if (w.method_8320(q).method_27852(io.github.telrovex.registry.GCBlocks.FALLEN_METEOR)) meteors++;
            }
            net.minecraft.class_2338 chestPos = null;
            for (net.minecraft.class_2338 q : net.minecraft.class_2338.method_10097(o[0].method_10069(0, 0, -3), o[0].method_10069(6, 3, 3))) {
                // method_10062 is kept for the match, not the loop variable q itself, and the
                // search stops at the first hit.
                if (w.method_8320(q).method_27852(io.github.telrovex.registry.GCBlocks.PARACHEST)) { chestPos = q.method_10062(); break; }
            }
            Object slot0 = "-";
            // slot0 stays "-" unless a parachest block entity sits at the found position.
            if (chestPos != null && w.method_8321(chestPos) instanceof io.github.telrovex.block.ParachestBlock.Entity cbe) {
                slot0 = cbe.method_5438(0);
            }
            Galacticraft.LOGGER.info("[autotest] fallen meteors {}, parachest landed as chest at {} slot0={}",
                    meteors, chestPos, slot0);
        }));
        step(10, c -> shot(c, "misc2_landed"));
        step(20, c -> {
            Galacticraft.LOGGER.info("[autotest] done");
            c.method_1592();
        });
    }

    // --- fluid tanks and buggy refueling ---

    private static void buildTank() {
        // Fluid tank and buggy refuelling test, built through method_30002 around (700, 60, 700),
        // with sensor glasses on and a hidden block below the floor. o carries the anchor to the
        // reading step.
        final net.minecraft.class_2338[] o = new net.minecraft.class_2338[1];
        step(100, c -> {
            c.field_1690.field_1842 = false;
            cmd(c, "gamerule sendCommandFeedback false", "gamerule doMobSpawning false",
                    "time set 6000", "gamemode creative");
            server(c, player -> {
                net.minecraft.class_3218 w = player.method_5682().method_30002();
                net.minecraft.class_2338 b = new net.minecraft.class_2338(700, 60, 700);
                o[0] = b;
                for (net.minecraft.class_2338 q : net.minecraft.class_2338.method_10097(b.method_10069(-8, -1, -8), b.method_10069(8, 10, 8))) {
                    w.method_8501(q, q.method_10264() == b.method_10264() - 1
                            ? net.minecraft.class_2246.field_10340.method_9564() : net.minecraft.class_2246.field_10124.method_9564());
                }
                // a 2-tall tank and a single tank next to it
                w.method_8501(b, io.github.telrovex.registry.GCBlocks.FLUID_TANK.method_9564());
                w.method_8501(b.method_10084(), io.github.telrovex.registry.GCBlocks.FLUID_TANK.method_9564());
                w.method_8501(b.method_10069(2, 0, 0), io.github.telrovex.registry.GCBlocks.FLUID_TANK.method_9564());
                // water into the bottom of the stack
                if (w.method_8321(b) instanceof io.github.telrovex.block.FluidTankBlock.TankEntity t) {
                    Galacticraft.LOGGER.info("[autotest] tank fill accepted {}",
                            t.fill(net.minecraft.class_3612.field_15910, 20000));
                }
                // fuel into the single tank
                if (w.method_8321(b.method_10069(2, 0, 0)) instanceof io.github.telrovex.block.FluidTankBlock.TankEntity t) {
                    // 6000 units of GCFluids.FUEL go into the separate tank, and the result is not
                    // checked.
                    t.fill(io.github.telrovex.registry.GCFluids.FUEL, 6000);
                }
                // buggy on a fueling pad, fuel loader with battery + bucket
                for (net.minecraft.class_2338 q : net.minecraft.class_2338.method_10097(b.method_10069(-5, 0, -1), b.method_10069(-3, 0, 1))) {
                    w.method_8501(q, io.github.telrovex.registry.GCBlocks.BUGGY_FUELING_PAD.method_9564());
                }
                w.method_8501(b.method_10069(-6, 0, 0), io.github.telrovex.registry.GCBlocks.FUEL_LOADER.method_9564());
                if (w.method_8321(b.method_10069(-6, 0, 0)) instanceof
                        io.github.telrovex.block.entity.MachineBlockEntity m) {
                    m.method_5447(0, new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.INFINITE_BATTERY));
                    m.method_5447(1, new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.FUEL_BUCKET));
                }
                var buggy =
                        io.github.telrovex.registry.GCEntities.MOON_BUGGY.method_5883(w);
                // At b.x - 3.5 the buggy is centred on block x -4, the pad's middle column.
                buggy.method_5808(b.method_10263() - 3.5, b.method_10264() + 0.2, b.method_10260() + 0.5, 0, 0);
                w.method_8649(buggy);
                // sensor glasses worn, an ore buried under the floor
                player.method_5673(net.minecraft.class_1304.field_6169,
                        new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.SENSOR_GLASSES));
                w.method_8501(b.method_10069(0, -4, -3), net.minecraft.class_2246.field_10442.method_9564());
                player.method_14251(w, b.method_10263() + 0.5, b.method_10264(), b.method_10260() + 5.5, 180, 25);
            });
        });

        // buggy fuel and the upper tank's contents
        step(200, c -> server(c, player -> {
            net.minecraft.class_3218 w = player.method_51469();
            var buggies = w.method_8390(io.github.telrovex.entity.BuggyEntity.class,
                    player.method_5829().method_1014(20), e -> true);
            Galacticraft.LOGGER.info("[autotest] buggy fuel {}", buggies.isEmpty() ? -1 : buggies.get(0).getFuel());
            if (w.method_8321(o[0].method_10084()) instanceof
                    io.github.telrovex.block.FluidTankBlock.TankEntity t) {
                Galacticraft.LOGGER.info("[autotest] upper tank {} mB of {}", t.amount, t.fluid);
            }
        }));
        step(20, c -> shot(c, "tank1"));
        step(20, c -> {
            Galacticraft.LOGGER.info("[autotest] done");
            c.method_1592();
        });
    }

    // --- misc blocks: walkway, painter, redstone, telemetry, space glass ---

    private static void buildFinal() {
        // Decor and wiring test, built through method_30002 around (900, 100, 900): redstone
        // through concealed blocks, a player detector, a generator feeding a furnace through
        // walkway and switchable wire, a painter, space glass, telemetry, decor and a parachest
        // drop. The dungeon locator is tried on the moon near the end.
        final net.minecraft.class_2338[] o = new net.minecraft.class_2338[1];
        step(100, c -> {
            c.field_1690.field_1842 = false;
            cmd(c, "gamerule sendCommandFeedback false", "gamerule doMobSpawning false",
                    "time set 6000", "gamemode creative");
            server(c, player -> {
                net.minecraft.class_3218 w = player.method_5682().method_30002();
                net.minecraft.class_2338 b = new net.minecraft.class_2338(900, 100, 900);
                o[0] = b;
                for (net.minecraft.class_2338 q : net.minecraft.class_2338.method_10097(b.method_10069(-12, -1, -12), b.method_10069(12, 12, 12))) {
                    w.method_8501(q, q.method_10264() == b.method_10264() - 1
                            ? net.minecraft.class_2246.field_10340.method_9564() : net.minecraft.class_2246.field_10124.method_9564());
                }
                // redstone corner: a redstone block feeding a lamp through concealed redstone
                var set = new java.util.function.BiConsumer<net.minecraft.class_2338, net.minecraft.class_2248>() {
                    // A local helper that sets blk's default state at q in w, shortening the many
                    // single-block placements below.
                    public void accept(net.minecraft.class_2338 q, net.minecraft.class_2248 blk) { w.method_8501(q, blk.method_9564()); }
                };
                // Row z 0: field_10524 at x -4, concealed redstone at -7..-5, and field_10002 at
                // -8. The log 200 ticks later reads field_11413 at x -4 and the whole state at -5.
                set.accept(b.method_10069(-4, 0, 0), net.minecraft.class_2246.field_10524);
                for (int i = 1; i <= 3; i++) {
                    set.accept(b.method_10069(-8 + i, 0, 0), GCBlocks.CONCEALED_REDSTONE);
                }
                set.accept(b.method_10069(-8, 0, 0), net.minecraft.class_2246.field_10002);
                // The detector at (0,0,4) is set facing field_11035 through its FACING property,
                // not through set.
                w.method_8501(b.method_10069(0, 0, 4), GCBlocks.PLAYER_DETECTOR.method_9564()
                        .method_11657(io.github.telrovex.block.DecorBlocks.PlayerDetectorBlock.FACING,
                                net.minecraft.class_2350.field_11035));
                // electric furnace powered through walkway wire and a switch
                set.accept(b.method_10069(0, 0, -6), GCBlocks.COAL_GENERATOR);
                if (w.method_8321(b.method_10069(0, 0, -6)) instanceof
                        io.github.telrovex.block.entity.MachineBlockEntity m) {
                    m.method_5447(0, new net.minecraft.class_1799(net.minecraft.class_1802.field_8797, 64));
                }
                set.accept(b.method_10069(1, 0, -6), GCBlocks.WALKWAY_WIRE);
                set.accept(b.method_10069(2, 0, -6), GCBlocks.SWITCHABLE_ALUMINUM_WIRE);
                set.accept(b.method_10069(3, 0, -6), GCBlocks.ELECTRIC_FURNACE);
                set.accept(b.method_10069(5, 0, -6), GCBlocks.ENERGY_STORAGE_CLUSTER);
                // painter with a colour set
                set.accept(b.method_10069(4, 0, 2), GCBlocks.PAINTER);
                if (w.method_8321(b.method_10069(4, 0, 2)) instanceof io.github.telrovex.block.DecorBlocks.PainterEntity pe) {
                    // colour is set directly, then method_5431 is called, and method_8413 is
                    // called with the same state twice and flag 3, so the new colour is pushed out
                    // without changing the block.
                    pe.colour = 0x3355FF;
                    pe.method_5431();
                    net.minecraft.class_2680 ps = pe.method_11010();
                    w.method_8413(pe.method_11016(), ps, ps, 3);
                }
                // space glass row
                for (int i = 0; i < 4; i++) {
                    // Four columns at x 5..8: SPACE_GLASS_CLEAR on the bottom row and
                    // SPACE_GLASS_STRONG above it.
                    set.accept(b.method_10069(5 + i, 0, 0), GCBlocks.SPACE_GLASS_CLEAR);
                    set.accept(b.method_10069(5 + i, 1, 0), GCBlocks.SPACE_GLASS_STRONG);
                }
                // telemetry tracking the player, a view screen on top of its neighbour
                set.accept(b.method_10069(1, 0, 3), GCBlocks.TELEMETRY);
                if (w.method_8321(b.method_10069(1, 0, 3)) instanceof
                        io.github.telrovex.block.TelemetryBlocks.TelemetryEntity t) {
                    // The telemetry block tracks the player by method_5667. The view screen at
                    // (0,1,3) is set facing field_11035.
                    t.tracked = player.method_5667();
                }
                w.method_8501(b.method_10069(0, 1, 3), GCBlocks.VIEW_SCREEN.method_9564()
                        .method_11657(io.github.telrovex.block.TelemetryBlocks.ScreenBlock.FACING,
                                net.minecraft.class_2350.field_11035));
                // decor: dish and magnetic table
                set.accept(b.method_10069(-2, 0, 3), GCBlocks.DISH);
                set.accept(b.method_10069(3, 0, 4), GCBlocks.MAGNETIC_TABLE);
                set.accept(b.method_10069(-6, 0, 4), GCBlocks.CONCEALED_REPEATER);
                // a parachest drop in view
                var pc =
                        io.github.telrovex.registry.GCEntities.PARACHEST.method_5883(w);
                pc.setCargo(java.util.List.of(new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.TIER_1_ROCKET),
                        new net.minecraft.class_1799(net.minecraft.class_1802.field_8477, 3)));
                // The parachest starts 6 up at x 2.5, so it lands at (2,0,0), which is where it is
                // checked later.
                pc.method_5808(b.method_10263() + 2.5, b.method_10264() + 6, b.method_10260() + 0.5, 0, 0);
                w.method_8649(pc);
                player.method_14251(w, b.method_10263() + 0.5, b.method_10264(), b.method_10260() + 8.5, 180, 10);
            });
        });

        // 200 ticks after setup, the lamp, detector, furnace energy, landed parachest and cluster
        // capacity are logged. Then field_10002 is set at (2,1,-6), directly above the switchable
        // wire.
        step(200, c -> server(c, player -> {
            net.minecraft.class_3218 w = player.method_51469();
            Galacticraft.LOGGER.info("[autotest] concealed redstone lamp lit={} power={}",
                    w.method_8320(o[0].method_10069(-4, 0, 0)).method_11654(net.minecraft.class_2453.field_11413),
                    w.method_8320(o[0].method_10069(-5, 0, 0)));
            Galacticraft.LOGGER.info("[autotest] detector {}", w.method_8320(o[0].method_10069(0, 0, 4)));
            // The furnace at (3,0,-6) gives the first energy reading, taken before the block goes
            // above the wire.
            var f = w.method_8321(o[0].method_10069(3, 0, -6));
            if (f instanceof io.github.telrovex.block.entity.MachineBlockEntity mm) {
                Galacticraft.LOGGER.info("[autotest] furnace via walkway+switch wire energy={}", mm.getEnergy());
            }
            Galacticraft.LOGGER.info("[autotest] parachest landed: {}", w.method_8320(o[0].method_10069(2, 0, 0)));
            if (w.method_8321(o[0].method_10069(2, 0, 0)) instanceof
                    io.github.telrovex.block.ParachestBlock.Entity pc) {
                Galacticraft.LOGGER.info("[autotest] parachest size={} slot0={}", pc.method_5439(), pc.method_5438(0));
            }
            // energy storage cluster
            if (w.method_8321(o[0].method_10069(5, 0, -6)) instanceof
                    io.github.telrovex.block.entity.MachineBlockEntity cl) {
                Galacticraft.LOGGER.info("[autotest] cluster capacity {}", cl.getEnergyCapacity());
            }
            // a redstone block on top of the switchable wire
            w.method_8501(o[0].method_10069(2, 1, -6),
                    net.minecraft.class_2246.field_10002.method_9564());
        }));
        step(30, c -> shot(c, "final1"));
        // 100 ticks after the block was placed, the wire's POWERED property and the furnace energy
        // are logged together, for comparison with the earlier reading.
        step(100, c -> server(c, player -> {
            net.minecraft.class_3218 w = player.method_51469();
            // switchable wire state and the furnace energy after switching
            var f = w.method_8321(o[0].method_10069(3, 0, -6));
            if (f instanceof io.github.telrovex.block.entity.MachineBlockEntity mm) {
                Galacticraft.LOGGER.info("[autotest] switch wire powered={} furnace energy now={}",
                        w.method_8320(o[0].method_10069(2, 0, -6)).method_11654(io.github.telrovex.block.FinalBlocks.SwitchableWire.POWERED), mm.getEnergy());
            }
            // use the dungeon locator on the moon
            net.minecraft.class_3218 moon = player.method_5682().method_3847(io.github.telrovex.world.Planets.MOON_KEY);
            // The player is moved to the moon at (100, 120, 100) and method_7836 is called on
            // DUNGEON_LOCATOR there.
            player.method_14251(moon, 100, 120, 100, 0, 0);
            io.github.telrovex.registry.GCItems.DUNGEON_LOCATOR.method_7836(moon, player, net.minecraft.class_1268.field_5808);
            var g = moon.method_14178().method_12129();
            // Only if the moon's generator implements DungeonLocator is locateDungeon(100, 100)
            // logged.
            if (g instanceof io.github.telrovex.world.gen.DungeonLocator dl) {
                Galacticraft.LOGGER.info("[autotest] dungeon locator: nearest moon dungeon {}", dl.locateDungeon(100, 100));
            }
            // w was taken before the moon teleport, so the player returns to the build world.
            player.method_14251(w, o[0].method_10263() + 0.5, o[0].method_10264(), o[0].method_10260() + 8.5, 180, 10);
        }));
        step(40, c -> {
            Galacticraft.LOGGER.info("[autotest] done");
            c.method_1592();
        });
    }

    // --- station spin ---

    private static void buildSpin() {
        // Station spin test in ORBIT_KEY around (10240, 64, 0): a 13 by 13 tin floor with four
        // SPIN_THRUSTER blocks 7 blocks out on each side and a floating item above. After 300
        // ticks it compares the server spin state with the client's fields.
        step(100, c -> {
            c.field_1690.field_1842 = false;
            cmd(c, "gamerule sendCommandFeedback false", "gamemode creative");
            server(c, player -> {
                net.minecraft.class_3218 orbit = player.method_5682().method_3847(io.github.telrovex.world.Planets.ORBIT_KEY);
                net.minecraft.class_2338 centre = new net.minecraft.class_2338(10240, 64, 0);
                // The chunk is loaded before any block is set at the fixed orbit position.
                orbit.method_22350(centre);
                // x and z -6..6 make the 13 by 13 floor, and the thrusters sit just outside it at
                // offset 7.
                for (net.minecraft.class_2338 q : net.minecraft.class_2338.method_10097(centre.method_10069(-6, 0, -6), centre.method_10069(6, 0, 6))) {
                    orbit.method_8501(q, io.github.telrovex.registry.GCBlocks.TIN_DECORATION_BLOCK.method_9564());
                }
                // spin thrusters on all four sides
                orbit.method_8501(centre.method_10069(7, 0, 0), io.github.telrovex.registry.GCBlocks.SPIN_THRUSTER.method_9564()
                        .method_11657(io.github.telrovex.block.SpinThrusterBlock.FACING, net.minecraft.class_2350.field_11034));
                orbit.method_8501(centre.method_10069(-7, 0, 0), io.github.telrovex.registry.GCBlocks.SPIN_THRUSTER.method_9564()
                        .method_11657(io.github.telrovex.block.SpinThrusterBlock.FACING, net.minecraft.class_2350.field_11039));
                orbit.method_8501(centre.method_10069(0, 0, 7), io.github.telrovex.registry.GCBlocks.SPIN_THRUSTER.method_9564()
                        .method_11657(io.github.telrovex.block.SpinThrusterBlock.FACING, net.minecraft.class_2350.field_11035));
                orbit.method_8501(centre.method_10069(0, 0, -7), io.github.telrovex.registry.GCBlocks.SPIN_THRUSTER.method_9564()
                        .method_11657(io.github.telrovex.block.SpinThrusterBlock.FACING, net.minecraft.class_2350.field_11043));
                // a floating item above the station
                var item = new net.minecraft.class_1542(orbit, centre.method_10263() + 4.5, centre.method_10264() + 4, centre.method_10260() + 0.5,
                        new net.minecraft.class_1799(net.minecraft.class_1802.field_8477));
                // The item gets method_5875(true), zero motion and method_6982(Short.MAX_VALUE), 4
                // above the floor at +4.5 x. Its position after 300 ticks shows whether the
                // station's spin moved it.
                item.method_5875(true);
                item.method_18800(0, 0, 0);
                item.method_6982(Short.MAX_VALUE);
                orbit.method_8649(item);
                // The player stands 9.5 toward +z, 1 up, facing yaw 180 at pitch -10.
                player.method_14251(orbit, centre.method_10263() + 0.5, centre.method_10264() + 1, centre.method_10260() + 9.5, 180, -10);
            });
        });

        // server and client spin state after the thrusters had time to act
        step(300, c -> server(c, player -> {
            // StationSpin.get(...).spin(5) gives the server-side omega, angle and thrusters. They
            // are logged next to GalacticraftClient.spinOmega and spinAngle, so one log pair shows
            // whether the client matches the server.
            var spin = io.github.telrovex.world.StationSpin.get(player.method_5682()).spin(5);
            var items = player.method_51469().method_8390(net.minecraft.class_1542.class,
                    player.method_5829().method_1014(30), e -> true);
            Galacticraft.LOGGER.info("[autotest] station spin omega={} angle={} thrusters={} item at {}",
                    spin.omega, spin.angle, spin.thrusters.size(), items.isEmpty() ? "-" : items.get(0).method_19538());
            Galacticraft.LOGGER.info("[autotest] client spin omega={} angle={}",
                    GalacticraftClient.spinOmega, GalacticraftClient.spinAngle);
        }));
        step(20, c -> shot(c, "spin1"));
        step(20, c -> {
            Galacticraft.LOGGER.info("[autotest] done");
            c.method_1592();
        });
    }

    // --- EMI recipe views ---

    private static void buildEmi() {
        // recipes of compressed iron
        step(200, c -> io.github.telrovex.client.compat.EmiTestHook.show(
                io.github.telrovex.registry.GCItems.COMPRESSED_IRON));
        // As the first step in STEPS, the show call before this picture runs once the initial
        // 100-tick wait ends; its own delay of 200 is never read. This picture comes 40 ticks
        // later.
        step(40, c -> shot(c, "emi1_compressing"));
        // recipes of the tier 1 rocket
        step(10, c -> io.github.telrovex.client.compat.EmiTestHook.show(
                io.github.telrovex.registry.GCItems.TIER_1_ROCKET));
        // The second recipe view is shown by EmiTestHook.show and pictured 40 ticks later; then
        // method_1592 is called with no done log.
        step(40, c -> shot(c, "emi2_rocket"));
        step(20, c -> c.method_1592());
    }

    // --- gear rendering, inventories, commands, lunar time ---

    private static void buildGear() {
        // Gear scenario, built through method_30002 around (1100, 100, 1100) with command feedback
        // on. It sets seven GCPlayerData slots, pictures the player from three method_31043
        // settings and two inventory screens, runs the Galacticraft commands, and logs clocks and
        // space race data.
        step(100, c -> {
            c.field_1690.field_1842 = true;
            cmd(c, "gamerule sendCommandFeedback true", "gamemode creative", "time set 4000");
            server(c, player -> {
                net.minecraft.class_3218 w = player.method_5682().method_30002();
                net.minecraft.class_2338 b = new net.minecraft.class_2338(1100, 100, 1100);
                for (net.minecraft.class_2338 q : net.minecraft.class_2338.method_10097(b.method_10069(-8, -1, -8), b.method_10069(8, 10, 8))) {
                    w.method_8501(q, q.method_10264() == b.method_10264() - 1
                            ? net.minecraft.class_2246.field_10340.method_9564() : net.minecraft.class_2246.field_10124.method_9564());
                }
                // Two solar panels 3 blocks toward -z, one on each side, for the gear3_solar
                // picture.
                w.method_8501(b.method_10069(-3, 0, -3), io.github.telrovex.registry.GCBlocks.ADVANCED_SOLAR_PANEL.method_9564());
                w.method_8501(b.method_10069(3, 0, -3), io.github.telrovex.registry.GCBlocks.BASIC_SOLAR_PANEL.method_9564());
                // mask, gear, two tanks, frequency module and thermal padding
                var d = io.github.telrovex.oxygen.GCPlayerData.get(player);
                d.setStack(io.github.telrovex.oxygen.GCPlayerData.Slot.MASK, new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.OXYGEN_MASK));
                d.setStack(io.github.telrovex.oxygen.GCPlayerData.Slot.GEAR, new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.OXYGEN_GEAR));
                d.setStack(io.github.telrovex.oxygen.GCPlayerData.Slot.TANK_1, new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.HEAVY_OXYGEN_TANK));
                d.setStack(io.github.telrovex.oxygen.GCPlayerData.Slot.TANK_2, new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.MEDIUM_OXYGEN_TANK));
                d.setStack(io.github.telrovex.oxygen.GCPlayerData.Slot.FREQUENCY_MODULE, new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.FREQUENCY_MODULE));
                d.setStack(io.github.telrovex.oxygen.GCPlayerData.Slot.THERMAL_CHESTPLATE, new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.ISOTHERMAL_PADDING_CHESTPLATE));
                d.setStack(io.github.telrovex.oxygen.GCPlayerData.Slot.THERMAL_LEGGINGS, new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.ISOTHERMAL_PADDING_LEGGINGS));
                player.method_14251(w, b.method_10263() + 0.5, b.method_10264(), b.method_10260() + 0.5, 0, 10);
                Galacticraft.LOGGER.info("[autotest] gear bits {}", io.github.telrovex.oxygen.GearSync.bits(d));
            });
        });
        // third person to see the worn gear
        step(40, c -> c.field_1690.method_31043(net.minecraft.class_5498.field_26666));
        step(30, c -> shot(c, "gear1_front"));
        step(5, c -> {
            c.field_1690.method_31043(net.minecraft.class_5498.field_26665);
            c.field_1724.method_36457(20);
        });
        step(30, c -> shot(c, "gear2_back"));
        step(5, c -> {
            c.field_1690.method_31043(net.minecraft.class_5498.field_26664);
            c.field_1724.method_36456(180);
            c.field_1724.method_36457(-35);
        });
        step(30, c -> shot(c, "gear3_solar"));
        // the vanilla inventory screen
        step(5, c -> {
            // field_1842 goes back to false before the inventory screens, after being true for the
            // gear pictures.
            c.field_1690.field_1842 = false;
            c.method_1507(new net.minecraft.class_490(c.field_1724));
        });
        step(20, c -> shot(c, "gear4_tabs"));
        // the Galacticraft inventory, opened through its network packet
        step(5, c -> c.method_1507(null));
        // The Galacticraft inventory is opened by sending OpenGCInventory from the client, not by
        // opening a handler on the server, so the packet path is exercised.
        step(10, c -> net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(
                new io.github.telrovex.network.GCNetworking.OpenGCInventory()));
        step(30, c -> shot(c, "gear5_gcinv"));
        step(5, c -> c.method_1507(null));
        // Galacticraft commands
        step(10, c -> cmd(c, "gckit", "gcinv save Player",
                "spacerace create Apollo Crew",
                "spacerace list", "gchelp"));
        // The two worlds' method_8532 and method_30274(1.0F) are logged next to the moon's
        // method_30271. Then the player moves to the moon, and the kit and the race from
        // GCWorldData are logged.
        step(20, c -> server(c, player -> {
            // compare the overworld and moon clocks
            net.minecraft.class_3218 moon = player.method_5682().method_3847(io.github.telrovex.world.Planets.MOON_KEY);
            net.minecraft.class_3218 earth = player.method_5682().method_30002();
            Galacticraft.LOGGER.info("[autotest] lunar time: overworld time {} skyAngle {} / moon lunar time {} skyAngle {}",
                    earth.method_8532(), earth.method_30274(1.0F),
                    moon.method_30271(), moon.method_30274(1.0F));
            player.method_14251(moon, 100, 130, 100, 0, 0);
            var race = io.github.telrovex.world.GCWorldData.get(player.method_5682()).raceOf(player.method_5667());
            Galacticraft.LOGGER.info("[autotest] gckit gave kit: {} race {}",
                    player.method_31548().method_7379(new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.EMERGENCY_KIT)),
                    race == null ? "none" : race.name);
        }));
        // space race progress after arriving on the moon
        step(20, c -> server(c, player -> {
            // 20 ticks after arriving on the moon, race.reached is read again to show whether the
            // arrival was recorded; it logs "-" with no race.
            var race = io.github.telrovex.world.GCWorldData.get(player.method_5682()).raceOf(player.method_5667());
            Galacticraft.LOGGER.info("[autotest] race reached {}", race == null ? "-" : race.reached);
        }));
        step(20, c -> {
            Galacticraft.LOGGER.info("[autotest] done");
            c.method_1592();
        });
    }

    // --- GUI pass: rocket inventory, checklist, map, inventory ---

    private static void buildGuis() {
        // a stocked rocket next to the player with its inventory opened
        step(100, c -> {
            // A tier 1 rocket 3 blocks +x of the player with storage 2, fuel 600 and 7 items in
            // cargo slot 0 is spawned, and its inventory is opened on the server.
            c.field_1690.field_1842 = false;
            cmd(c, "gamemode survival",
                    "effect give @s minecraft:resistance 99999 4 true",
                    "time set 6000");
            server(c, player -> {
                net.minecraft.class_3218 w = player.method_5682().method_30002();
                io.github.telrovex.entity.RocketEntity rocket =
                                io.github.telrovex.registry.GCEntities.TIER_1_ROCKET.method_5883(w);
                rocket.method_5808(player.method_23317() + 3, player.method_23318(), player.method_23321(), 0, 0);
                rocket.setStorage(2);
                rocket.setFuel(600);
                rocket.getCargo().set(0, new net.minecraft.class_1799(net.minecraft.class_1802.field_8477, 7));
                w.method_8649(rocket);
                rocket.openInventory(player);
            });
        });
        step(30, c -> shot(c, "gui1_rocket"));
        // method_7346 on field_1724 is called before the client-built screens below.
        step(5, c -> c.field_1724.method_7346());

        // a checklist
        step(10, c -> c.method_1507(new io.github.telrovex.client.screen.ChecklistScreen(
                net.minecraft.class_1268.field_5808, java.util.List.of("moon.equip_oxygen_suit"))));
        step(20, c -> shot(c, "gui2_checklist"));

        // the celestial map
        step(5, c -> c.method_1507(new io.github.telrovex.client.screen.CelestialSelectionScreen(java.util.List.of())));
        step(20, c -> shot(c, "gui3_map"));

        // the vanilla inventory screen
        step(5, c -> c.method_1507(new net.minecraft.class_490(c.field_1724)));
        step(20, c -> shot(c, "gui4_tabs"));
        step(5, c -> c.method_1507(null));
        step(10, c -> {
            Galacticraft.LOGGER.info("[autotest] done");
            c.method_1592();
        });
    }

    // --- space station ---

    private static void buildStation() {
        // Station scenario: the player gets station materials and is launched by launchFrom into a
        // celestial choice of CREATE_STATION. The station is pictured, a zero-gravity drift is
        // logged, and a second launch from the station roof returns to minecraft:overworld.
        step(100, c -> {
            c.field_1690.field_1842 = false;
            cmd(c, "gamerule sendCommandFeedback false", "gamerule doMobSpawning false",
                    "time set 6000", "gamemode survival",
                    "effect give @s minecraft:resistance 99999 4 true",
                    // station materials
                    "clear @s",
                    "give @s galacticraft:tin_ingot 32",
                    "give @s galacticraft:aluminum_ingot 16",
                    "give @s minecraft:iron_ingot 24",
                    "give @s galacticraft:advanced_wafer 1",
                    "give @s galacticraft:landing_pad 9",
                    "give @s galacticraft:fuel_bucket 1");
            server(c, AutoTest::gear);
        });

        // launch #1: tier 1 into orbit, create the station
        step(20, c -> server(c, player -> {
            // The player is moved to 21 blocks above the start column; launchFrom then lays its
            // pad at the player's new position.
            net.minecraft.class_2338 at = player.method_24515().method_10086(20);
            player.method_14251(player.method_51469(), at.method_10263() + 0.5, at.method_10264() + 1, at.method_10260() + 0.5, 0, 0);
            launchFrom(player, 1);
        }));
        // Up to 1800 ticks of polling, then CREATE_STATION is sent.
        waitForCelestial("st01_celestial", io.github.telrovex.world.Planets.CREATE_STATION);
        // 80 ticks after the choice, the dimension, position, TIN_INGOT count and SpaceStations
        // record are logged; comparing the tin count with the 32 given shows what was used.
        step(80, c -> server(c, player -> Galacticraft.LOGGER.info(
                "[autotest] after create: dim={} pos={} tin left={} station={}",
                player.method_37908().method_27983().method_29177(), player.method_24515(),
                player.method_31548().method_18861(io.github.telrovex.registry.GCItems.TIN_INGOT),
                io.github.telrovex.world.SpaceStations.get(player.method_5682()).of(player.method_5667()))));

        // inside the station, then outside, then looking down
        step(20, c -> {
            // method_36456 is set to 90 and method_36457 to 10 for the inside picture.
            c.field_1724.method_36456(90);
            c.field_1724.method_36457(10);
        });
        step(20, c -> shot(c, "st02_station_inside"));
        step(10, c -> cmd(c, "gamemode spectator"));
        // In spectator, the player moves 18 toward -x, 6 up and 14 toward -z of the current spot,
        // at yaw -50 and pitch 25.
        step(10, c -> server(c, player -> player.method_14251(
                player.method_51469(), player.method_23317() - 18, player.method_23318() + 6,
                player.method_23321() - 14, -50, 25)));
        step(60, c -> shot(c, "st03_station_outside"));
        // method_36457 is set to 80 for the downward picture.
        step(10, c -> c.field_1724.method_36457(80));
        step(20, c -> shot(c, "st04_earth_below"));

        // zero gravity drift
        step(10, c -> {
            // The player is put back in survival and moved to y 80 in the same column before the
            // drift.
            cmd(c, "gamemode survival");
            server(c, player -> player.method_14251(player.method_51469(),
                    player.method_23317(), 80, player.method_23321(), 0, 0));
        });
        step(5, c -> {
            Galacticraft.LOGGER.info("[autotest] drift start pos={}", c.field_1724.method_19538());
            // field_1894 is held for 60 ticks (3 seconds at 20 ticks per second). Position and
            // method_18798 are logged at release and again 60 ticks later while coasting.
            c.field_1690.field_1894.method_23481(true);
        });
        step(60, c -> {
            c.field_1690.field_1894.method_23481(false);
            Galacticraft.LOGGER.info("[autotest] drift after 3s pos={} vel={}",
                    c.field_1724.method_19538(), c.field_1724.method_18798());
        });
        step(60, c -> Galacticraft.LOGGER.info("[autotest] drift coasting pos={} vel={}",
                c.field_1724.method_19538(), c.field_1724.method_18798()));

        // launch again from the station roof
        step(10, c -> server(c, player -> {
            var station = io.github.telrovex.world.SpaceStations.get(player.method_5682())
                    .of(player.method_5667());
            // The roof point is the station's center() offset by (-2, 6, 0). launchFrom builds a
            // fresh pad there before the second launch.
            net.minecraft.class_2338 roof = station.center().method_10069(-2, 6, 0);
            player.method_14251(player.method_51469(), roof.method_10263() + 0.5, roof.method_10264(), roof.method_10260() + 0.5, 0, 0);
            launchFrom(player, 1);
        }));
        // back home from orbit
        waitForCelestial("st05_celestial_from_station", net.minecraft.class_2960.method_60655("minecraft", "overworld"));
        // 100 ticks after the choice, the dimension and position are logged to confirm the return.
        step(100, c -> server(c, player -> Galacticraft.LOGGER.info("[autotest] home: dim={} pos={}",
                player.method_37908().method_27983().method_29177(), player.method_24515())));
        step(20, c -> {
            Galacticraft.LOGGER.info("[autotest] done");
            c.method_1592();
        });
    }

    // --- Venus: surfaces, thermal, machines, acid, boss ---

    private static void buildVenus() {
        // Venus scenario: an overhead view, four surface spots, thermal readings with and without
        // padding, a machine corner with geothermal, a solar array and a laser turret, acid
        // damage, the boss room found by MoonDungeon.bossRoomNear with its Spider Queen fight, and
        // a posed mob line-up.
        step(100, c -> {
            c.field_1690.field_1842 = false;
            cmd(c, "gamerule sendCommandFeedback false", "gamerule doMobSpawning false",
                    "gamemode spectator", "time set 6000");
        });

        // the planet from above
        step(10, c -> cmd(c, "execute in galacticraft:venus run tp @s 0 200 0 135 40"));
        // 200 ticks above Venus before the first picture.
        step(200, c -> shot(c, "v01_venus_above"));

        // --- surface tour at four spots ---
        int[][] spots = {{0, 0}, {300, 40}, {-260, 180}, {120, -350}};
        for (int i = 0; i < spots.length; i++) {
            // fi is a final copy, since the lambdas run after the loop.
            final int fi = i;
            step(10, c -> {
                cmd(c, "gamemode creative");
                surface(c, io.github.telrovex.world.Planets.VENUS_KEY, spots[fi][0], spots[fi][1], 135, 8);
            });
            step(120, c -> {
                server(c, player -> Galacticraft.LOGGER.info("[autotest] venus spot {} biome={} pos={}", fi,
                        player.method_51469().method_23753(player.method_24515()).method_40230()
                                .map(k -> k.method_29177().toString()).orElse("?"), player.method_24515()));
                shot(c, "v02_venus_" + fi);
            });
        }

        // --- thermal on the surface without padding ---
        step(10, c -> {
            // Resistance and regeneration at amplifier 4 for the unprotected thermal reading, plus
            // mask, gear and tank.
            cmd(c, "gamemode survival",
                    "effect give @s minecraft:resistance 99999 4 true",
                    "effect give @s minecraft:regeneration 99999 4 true");
            server(c, AutoTest::gear);
        });
        // After 400 ticks (20 seconds), clientThermal from the client-side GCPlayerData is logged.
        step(400, c -> {
            Galacticraft.LOGGER.info("[autotest] thermal after 20s unprotected: {}",
                    io.github.telrovex.oxygen.GCPlayerData.get(c.field_1724).clientThermal);
        });
        step(10, c -> shot(c, "v03_thermal_hud"));
        // thermal padding and a desh helmet
        step(10, c -> server(c, player -> {
            var d = io.github.telrovex.oxygen.GCPlayerData.get(player);
            // Four THERMAL slots receive padding, and DESH_HELMET goes into slot field_6169.
            // GCPlayerData.sync is then called on the server copy.
            d.setStack(io.github.telrovex.oxygen.GCPlayerData.Slot.THERMAL_HELMET,
                    new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.ISOTHERMAL_PADDING_HELMET));
            d.setStack(io.github.telrovex.oxygen.GCPlayerData.Slot.THERMAL_CHESTPLATE,
                    new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.ISOTHERMAL_PADDING_CHESTPLATE));
            d.setStack(io.github.telrovex.oxygen.GCPlayerData.Slot.THERMAL_LEGGINGS,
                    new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.ISOTHERMAL_PADDING_LEGGINGS));
            d.setStack(io.github.telrovex.oxygen.GCPlayerData.Slot.THERMAL_BOOTS,
                    new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.ISOTHERMAL_PADDING_BOOTS));
            player.method_5673(net.minecraft.class_1304.field_6169,
                    new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.DESH_HELMET));
            io.github.telrovex.oxygen.GCPlayerData.sync(player);
        }));
        // 400 ticks later, the server-side thermalLevel and the helmet's method_7919 are logged,
        // so client and padded server readings can be compared.
        step(400, c -> server(c, player -> Galacticraft.LOGGER.info(
                "[autotest] thermal after 20s padded: {} helmet damage={}",
                io.github.telrovex.oxygen.GCPlayerData.get(player).thermalLevel,
                player.method_6118(net.minecraft.class_1304.field_6169).method_7919())));
        // the Galacticraft inventory with the thermal padding
        step(10, c -> server(c, player -> player.method_17355(new net.minecraft.class_747(
                (id, inv, p) -> new io.github.telrovex.screen.GCInventoryScreenHandler(id, inv),
                net.minecraft.class_2561.method_43471("container.galacticraft.gc_inventory")))));
        step(20, c -> shot(c, "v04_gc_inventory_thermal"));
        step(5, c -> c.field_1724.method_7346());

        // --- Venus machine corner: geothermal, solar array, laser turret ---
        step(10, c -> {
            cmd(c, "gamemode creative");
            server(c, player -> {
                net.minecraft.class_3218 w = player.method_51469();
                // b is 4 blocks +x and +z of the player. base keeps it for the inspect and
                // openMachine steps below, until the boss step replaces it.
                net.minecraft.class_2338 b = player.method_24515().method_10069(4, 0, 4);
                base = b;
                var air = net.minecraft.class_2246.field_10124.method_9564();
                var rock = io.github.telrovex.registry.GCBlocks.VENUS_HARD_ROCK.method_9564();
                // Fills x and z -6..12 and y -6..6: VENUS_HARD_ROCK below base height, air from it
                // up.
                for (net.minecraft.class_2338 q : net.minecraft.class_2338.method_10097(b.method_10069(-6, -6, -6), b.method_10069(12, 6, 12))) {
                    w.method_8501(q, q.method_10264() < b.method_10264() ? rock : air);
                }
                // acid below a spout, the geothermal generator on top
                w.method_8501(b.method_10087(3), io.github.telrovex.registry.GCBlocks.SULPHURIC_ACID.method_9564());
                w.method_8501(b.method_10087(2), air);
                w.method_8501(b.method_10074(), io.github.telrovex.registry.GCBlocks.SPOUT.method_9564());
                w.method_8501(b, GCBlocks.GEOTHERMAL_GENERATOR.method_9564());
                // solar array: controller + 12 modules
                w.method_8501(b.method_10069(4, 0, 0), GCBlocks.SOLAR_ARRAY_CONTROLLER.method_9564());
                for (int dx = 0; dx < 4; dx++) {
                    for (int dz = 1; dz < 4; dz++) {
                        w.method_8501(b.method_10069(3 + dx, 0, dz), GCBlocks.SOLAR_ARRAY_MODULE.method_9564());
                    }
                }
                // laser turret with battery
                w.method_8501(b.method_10069(0, 0, 6), GCBlocks.LASER_TURRET.method_9564());
                // Only once it is a LaserTurretBlockEntity does the turret get the player as owner
                // and a battery in slot 0.
                if (w.method_8321(b.method_10069(0, 0, 6)) instanceof
                        io.github.telrovex.block.entity.LaserTurretBlockEntity t) {
                    t.setOwner(player.method_5667());
                    t.method_5447(0, new net.minecraft.class_1799(io.github.telrovex.registry.GCItems.INFINITE_BATTERY));
                }
                // crashed probe and web torch
                w.method_8501(b.method_10069(-2, 0, 0), GCBlocks.CRASHED_PROBE.method_9564());
                w.method_8501(b.method_10069(-2, 0, 3), GCBlocks.WEB_TORCH.method_9564());
                // an evolved zombie near the turret
                cmd(c, String.format("summon galacticraft:evolved_zombie %d %d %d",
                        b.method_10263() + 6, b.method_10264(), b.method_10260() + 10));
                // The player is placed 4.5 toward -x and -z, 3 up, at yaw -45 and pitch 25,
                // looking across the corner.
                player.method_14251(w, b.method_10263() - 4.5, b.method_10264() + 3, b.method_10260() - 4.5, -45, 25);
            });
        });
        // 200 ticks after building, each inspect call inside this server task queues another task
        // that runs after this one, while the zombie health, -1 when none is found, is logged at
        // once. getProperty indices follow the labels in each log text.
        step(200, c -> server(c, player -> {
            net.minecraft.class_3218 w = player.method_51469();
            inspect(c, base, be -> Galacticraft.LOGGER.info("[autotest] geothermal generating={} spout={}",
                    be.getProperty(2), be.getProperty(3)));
            inspect(c, base.method_10069(4, 0, 0), be -> Galacticraft.LOGGER.info("[autotest] solar array generating={} strength={} size={}",
                    be.getProperty(2), be.getProperty(3), be.getProperty(4)));
            inspect(c, base.method_10069(0, 0, 6), be -> Galacticraft.LOGGER.info("[autotest] laser turret energy={} charge={} target={}",
                    be.getProperty(0), be.getProperty(2), be.getProperty(3)));
            var zs = w.method_8390(io.github.telrovex.entity.mob.EvolvedZombieEntity.class,
                    player.method_5829().method_1014(30), e -> true);
            Galacticraft.LOGGER.info("[autotest] zombie health={}", zs.isEmpty() ? -1 : zs.get(0).method_6032());
        }));
        step(20, c -> shot(c, "v05_venus_machines"));
        // Each machine screen is opened, pictured 20 ticks later, and followed by method_7346 5
        // ticks after that.
        step(10, c -> openMachine(c, base));
        step(20, c -> shot(c, "v06_gui_geothermal"));
        step(5, c -> c.field_1724.method_7346());
        step(10, c -> openMachine(c, base.method_10069(4, 0, 0)));
        step(20, c -> shot(c, "v07_gui_solar_array"));
        step(5, c -> c.field_1724.method_7346());
        step(10, c -> openMachine(c, base.method_10069(0, 0, 6)));
        step(20, c -> shot(c, "v08_gui_laser_turret"));
        step(5, c -> c.field_1724.method_7346());

        // --- sulphuric acid, then the boss room ---
        step(10, c -> server(c, player -> {
            // field_9215 is set first, so the acid reading is taken outside creative.
            player.method_7336(net.minecraft.class_1934.field_9215);
            net.minecraft.class_3218 w = player.method_51469();
            // The acid block is set at base+(-4,0,8), away from the machines. Health is logged and
            // the player moved into it, then regeneration and resistance are cleared through a
            // queued cmd.
            net.minecraft.class_2338 a = base.method_10069(-4, 0, 8);
            w.method_8501(a, io.github.telrovex.registry.GCBlocks.SULPHURIC_ACID.method_9564());
            Galacticraft.LOGGER.info("[autotest] before acid health={}", player.method_6032());
            player.method_14251(w, a.method_10263() + 0.5, a.method_10264(), a.method_10260() + 0.5, 0, 0);
            cmd(c, "effect clear @s minecraft:regeneration", "effect clear @s minecraft:resistance");
        }));
        // 60 ticks (3 seconds) later, method_6032 is logged again to compare with the reading
        // before.
        step(60, c -> server(c, player -> Galacticraft.LOGGER.info("[autotest] after 3s in acid health={}", player.method_6032())));
        step(10, c -> server(c, player -> {
            // view the venus boss room nearest to the origin
            player.method_7336(net.minecraft.class_1934.field_9219);
            // bossRoomNear receives MoonDungeon.VENUS, the world's method_8412 and origin (0, 0).
            // base is overwritten with the result; with null, no teleport happens.
            net.minecraft.class_2338 boss = io.github.telrovex.world.gen.MoonDungeon.bossRoomNear(
                    io.github.telrovex.world.gen.MoonDungeon.VENUS, player.method_51469().method_8412(), 0, 0);
            Galacticraft.LOGGER.info("[autotest] venus boss room at {}", boss);
            base = boss;
            if (boss != null) {
                // The player is placed 4 above the room's position and 6.5 toward -z, at pitch 25.
                player.method_14251(player.method_51469(), boss.method_10263() + 0.5, boss.method_10264() + 4,
                        boss.method_10260() - 6.5, 0, 25);
            }
        }));
        step(200, c -> shot(c, "v09_venus_boss_room"));

        // --- Spider Queen in the boss room ---
        step(10, c -> {
            // Survival with night vision and regeneration. The player is then placed 3.5 toward +z
            // of the room's position, facing yaw 180.
            cmd(c, "gamemode survival", "effect give @s minecraft:night_vision 99999 0 true",
                    "effect give @s minecraft:regeneration 99999 4 true");
            server(c, player -> player.method_14251(player.method_51469(), base.method_10263() + 0.5,
                    base.method_10264(), base.method_10260() + 3.5, 180, 10));
        });
        step(80, c -> server(c, player -> {
            var qs = player.method_51469().method_8390(
                    io.github.telrovex.entity.mob.SpiderQueenEntity.class,
                    player.method_5829().method_1014(40), e -> true);
            Galacticraft.LOGGER.info("[autotest] spider queens near: {}", qs.size());
            // provoke her
            if (!qs.isEmpty()) qs.get(0).method_5643(player.method_48923().method_48802(player), 60);
        }));
        step(60, c -> shot(c, "v10_spider_queen"));
        // burrowing state and juicers
        step(160, c -> server(c, player -> {
            var qs = player.method_51469().method_8390(
                    io.github.telrovex.entity.mob.SpiderQueenEntity.class,
                    player.method_5829().method_1014(40), e -> true);
            var js = player.method_51469().method_8390(
                    io.github.telrovex.entity.mob.JuicerEntity.class,
                    player.method_5829().method_1014(40), e -> true);
            Galacticraft.LOGGER.info("[autotest] queen burrowed={} health={} juicers={}",
                    qs.isEmpty() ? -9 : qs.get(0).getBurrowedCount(),
                    qs.isEmpty() ? -1 : qs.get(0).method_6032(), js.size());
        }));
        step(10, c -> shot(c, "v11_spider_queen_cocoon"));
        // All juicers are removed by type selector, so the next reading shows her state once they
        // are gone.
        step(10, c -> cmd(c, "kill @e[type=galacticraft:juicer]"));
        // once the juicers are gone, finish her off
        step(100, c -> server(c, player -> {
            var qs = player.method_51469().method_8390(
                    io.github.telrovex.entity.mob.SpiderQueenEntity.class,
                    player.method_5829().method_1014(40), e -> true);
            if (!qs.isEmpty()) {
                Galacticraft.LOGGER.info("[autotest] queen after juicers died: burrowed={}",
                        qs.get(0).getBurrowedCount());
                // 1000 damage from the player ends the fight. The key count is taken 260 ticks
                // later.
                qs.get(0).method_5643(player.method_48923().method_48802(player), 1000); // finish off
            }
        }));
        step(260, c -> server(c, player -> {
            // Counts class_1542 entities within 40 blocks whose method_6983 stack matches
            // TIER_3_DUNGEON_KEY.
            var keys = player.method_51469().method_8390(net.minecraft.class_1542.class,
                    player.method_5829().method_1014(40),
                    e -> e.method_6983().method_31574(io.github.telrovex.registry.GCItems.TIER_3_DUNGEON_KEY));
            Galacticraft.LOGGER.info("[autotest] tier 3 keys dropped: {}", keys.size());
        }));
        step(10, c -> shot(c, "v12_after_boss"));

        // --- Venus mobs posed on a platform ---
        step(10, c -> {
            // All non-player entities are killed, then a 13 by 13 VENUS_HARD_ROCK floor is laid at
            // y 150. The queen stands at x 3 and two juicers at x 8 and 10, all with NoAI:1b; the
            // second juicer also gets Hanging:1b and rotation 150. The player stands at x 6,
            // 153.5, z 0, at pitch 25, facing them.
            cmd(c, "gamemode creative",
                    "kill @e[type=!player]",
                    "execute in galacticraft:venus run fill 0 150 0 12 150 12 galacticraft:venus_hard_rock",
                    "execute in galacticraft:venus run summon galacticraft:spider_queen 3 151 6 {NoAI:1b,Rotation:[180f,0f]}",
                    "execute in galacticraft:venus run summon galacticraft:juicer 8 151 6 {NoAI:1b,Rotation:[180f,0f]}",
                    "execute in galacticraft:venus run summon galacticraft:juicer 10 151 6 {NoAI:1b,Rotation:[150f,0f],Hanging:1b}",
                    "execute in galacticraft:venus run tp @s 6 153.5 0 0 25");
        });
        step(60, c -> shot(c, "v13_venus_mobs"));
        step(20, c -> {
            Galacticraft.LOGGER.info("[autotest] done");
            // Last step of the Venus run; after it the index guard keeps the handler idle.
            c.method_1592();
        });
    }
}
