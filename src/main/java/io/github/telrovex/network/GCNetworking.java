/*
 * Defines the mod's custom network payloads and connects them to server-side handlers. init and
 * initSlimeling register each payload type with Fabric's PayloadTypeRegistry: playS2C for
 * client-bound types, playC2S for server-bound ones. Each server-bound type also gets a
 * ServerPlayNetworking receiver, and a type is always registered before its receiver is attached.
 * Many receivers first check the sender's vehicle, open screen handler or held stack, so a packet
 * sent out of context does nothing. syncPlayerData is the one send helper here and pushes
 * PlayerDataSync to a single player.
 */
package io.github.telrovex.network;

import io.github.telrovex.GCCommands;
import io.github.telrovex.Galacticraft;
import io.github.telrovex.block.CoreExtraBlocks;
import io.github.telrovex.block.entity.FrequencyConfigurable;
import io.github.telrovex.entity.LanderEntity;
import io.github.telrovex.entity.RocketEntity;
import io.github.telrovex.oxygen.GCPlayerData;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCDataComponents;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.screen.GCInventoryScreenHandler;
import io.github.telrovex.screen.MachineScreenHandler;
import io.github.telrovex.screen.SchematicAddScreenHandler;
import io.github.telrovex.screen.SchematicPage;
import io.github.telrovex.screen.SlimelingScreenHandler;
import io.github.telrovex.world.Planets;
import io.github.telrovex.world.SpaceTravel;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.class_747;
import net.minecraft.class_7924;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Static members only; the private constructor near the end prevents instances.
 */
public final class GCNetworking {

    /** Registers the core payload types and the server receivers for the
     *  schematic, inventory, rocket ignition and destination packets. */
    public static void init() {
        // init registers three client-bound types here; StationSpinSync is the only client-bound
        // type added later, in initSlimeling.
        PayloadTypeRegistry.playS2C().register(PlayerDataSync.ID, PlayerDataSync.CODEC);
        PayloadTypeRegistry.playS2C().register(OxygenSync.ID, OxygenSync.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenCelestialScreen.ID, OpenCelestialScreen.CODEC);
        // Server-bound types; each gets a receiver below.
        PayloadTypeRegistry.playC2S().register(OpenGCInventory.ID, OpenGCInventory.CODEC);
        PayloadTypeRegistry.playC2S().register(IgniteRocket.ID, IgniteRocket.CODEC);
        PayloadTypeRegistry.playC2S().register(ChooseDestination.ID, ChooseDestination.CODEC);

        PayloadTypeRegistry.playC2S().register(OpenSchematicPage.ID, OpenSchematicPage.CODEC);
        PayloadTypeRegistry.playC2S().register(UnlockSchematic.ID, UnlockSchematic.CODEC);

        // The page string goes through as received, and SchematicPage.openFromCurrent resolves it
        // against the player's current screen.
        ServerPlayNetworking.registerGlobalReceiver(OpenSchematicPage.ID, (payload, ctx) ->
                SchematicPage.openFromCurrent(ctx.player(), payload.page()));
        ServerPlayNetworking.registerGlobalReceiver(UnlockSchematic.ID, (payload, ctx) -> {
            class_1703 screenHandler = ctx.player().field_7512;
            // The unlock only happens while a schematic-add screen is the player's open handler.
            // With any other screen open, the packet is dropped.
            if (screenHandler instanceof SchematicAddScreenHandler h)
                h.unlock(ctx.player());
        });
        // Opens a screen through a class_747 factory whose lambda builds a
        // GCInventoryScreenHandler for the given sync id and inventory. The title comes from the
        // container.galacticraft.gc_inventory key.
        ServerPlayNetworking.registerGlobalReceiver(OpenGCInventory.ID, (payload, ctx) ->
                ctx.player().method_17355(new class_747(
                        (syncId, inv, p) -> new GCInventoryScreenHandler(syncId, inv),
                        class_2561.method_43471("container.galacticraft.gc_inventory"))));
        ServerPlayNetworking.registerGlobalReceiver(IgniteRocket.ID, (payload, ctx) -> {
            class_1297 vehicle = ctx.player().method_5854();
            // Ignition needs the sender to be riding a RocketEntity; with no vehicle or a
            // different one, nothing happens.
            if (vehicle instanceof RocketEntity rocket) rocket.ignite(ctx.player());
        });
        ServerPlayNetworking.registerGlobalReceiver(ChooseDestination.ID, (payload, ctx) -> {
            // The station-creation id is checked before the id is treated as a dimension, and the
            // return keeps it off the travel path.
            if (payload.dimension().equals(Planets.CREATE_STATION)) {
                SpaceTravel.createStation(ctx.player());
                return;
            }
            // Turns the received identifier into a world registry key; the identifier is not
            // checked against existing dimensions here.
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, payload.dimension());
            // remove returns true only if the player's UUID was in FREE_TELEPORT, so a free
            // teleport works once. The player's next choice goes through travelTo.
            if (GCCommands.FREE_TELEPORT.remove(ctx.player().method_5667()))
                SpaceTravel.freeTeleport(ctx.player(), key);
            else
                SpaceTravel.travelTo(ctx.player(), key);
        });
    }

    /** Registers the rocket inventory, checklist, station spin, platform, launch
     *  controller, lander and slimeling payloads and their server receivers. */
    public static void initSlimeling() {
        PayloadTypeRegistry.playC2S().register(OpenRocketInventory.ID, OpenRocketInventory.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(OpenRocketInventory.ID, (payload, ctx) -> {
            class_1297 vehicle = ctx.player().method_5854();
            // Like ignition, this does nothing unless the sender is riding a RocketEntity.
            if (vehicle instanceof RocketEntity rocket) rocket.openInventory(ctx.player());
        });
        PayloadTypeRegistry.playC2S().register(ChecklistUpdate.ID, ChecklistUpdate.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(ChecklistUpdate.ID, (payload, ctx) -> {
            // Hand 0 picks field_5808 and every other value picks field_5810. For example, 1 and
            // -3 both pick field_5810.
            class_1799 stack = ctx.player().method_5998(payload.hand() == 0
                    ? class_1268.field_5808 : class_1268.field_5810);
            // Both conditions must hold: the stack must be the prelaunch checklist and the list
            // must have at most 64 entries. A 65-entry update is discarded whole, not trimmed.
            if (stack.method_31574(GCItems.PRELAUNCH_CHECKLIST) && payload.checked().size() <= 64) {
                // List.copyOf stores an unmodifiable snapshot, so the component does not share the
                // decoded payload's list.
                stack.method_57379(GCDataComponents.CHECKLIST, List.copyOf(payload.checked()));
            }
        });
        // Client-bound only, so it gets no receiver.
        PayloadTypeRegistry.playS2C().register(StationSpinSync.ID, StationSpinSync.CODEC);

        PayloadTypeRegistry.playC2S().register(PlatformMove.ID, PlatformMove.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(PlatformMove.ID, (payload, ctx) -> {
            class_3222 player = ctx.player();
            // Looks for a platform at the player's block position first, then at the block below
            // it (method_10074), for when the player stands just above the platform.
            class_2338 under = player.method_24515();
            if (!player.method_37908().method_8320(under).method_27852(GCBlocks.PLATFORM))
                under = under.method_10074();
            // If neither block is a platform, the request is ignored.
            if (!player.method_37908().method_8320(under).method_27852(GCBlocks.PLATFORM)) return;
            // Any positive dir gives +1 and zero or negative gives -1. For example, dir 5 gives 1
            // and dir 0 gives -1. A null result means there is no platform to move to.
            class_2338 to = CoreExtraBlocks.PlatformBlock.next(
                    player.method_37908(), under, payload.dir() > 0 ? 1 : -1);
            if (to != null) {
                // Centres the player on the target block's x and z (+0.5) and raises them 0.38
                // above its base y.
                player.method_5859(to.method_10263() + 0.5, to.method_10264() + 0.38, to.method_10260() + 0.5);
                player.field_6017 = 0.0F; // fall-distance reset
                // The sound plays at the destination with volume 0.4 and pitch 1.4.
                player.method_37908().method_8396(null, to,
                        class_3417.field_15134,
                        class_3419.field_15245, 0.4F, 1.4F);
            }
        });
        PayloadTypeRegistry.playC2S().register(LaunchControllerSet.ID, LaunchControllerSet.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(LaunchControllerSet.ID, (payload, ctx) -> {
            class_1703 screenHandler = ctx.player().field_7512;
            // The open handler must be a MachineScreenHandler whose inventory implements
            // FrequencyConfigurable. The four received values are passed to configure without
            // range checks here.
            if (screenHandler instanceof MachineScreenHandler h
                    && h.getInventory() instanceof FrequencyConfigurable lc) {
                lc.configure(payload.frequency(), payload.destination(), payload.mode(), payload.enabled());
            }
        });
        PayloadTypeRegistry.playC2S().register(LanderControl.ID, LanderControl.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(LanderControl.ID, (payload, ctx) -> {
            class_1297 vehicle = ctx.player().method_5854();
            // The pilot's key bitfield is stored on the ridden lander only, and the lander reads
            // it from there.
            if (vehicle instanceof LanderEntity lander)
                lander.setKeys(payload.keys());
        });
        PayloadTypeRegistry.playC2S().register(SlimelingAction.ID, SlimelingAction.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(SlimelingAction.ID, (payload, ctx) -> {
            class_1703 screenHandler = ctx.player().field_7512;
            // Drops the action if the open handler is not a slimeling screen or the screen has no
            // slimeling.
            if (!(screenHandler instanceof SlimelingScreenHandler h) || h.slimeling == null) return;
            // The screen's fed value goes along with the action and name.
            h.slimeling.handleAction(ctx.player(), payload.action(), payload.name(), h.fed);
            // Every action except 1 closes the screen.
            if (payload.action() != 1) ctx.player().method_7346();
        });
    }

    /** Pushes a player's full Galacticraft data to their client. */
    public static void syncPlayerData(class_3222 player, GCPlayerData data) {
        // Sends copies of both lists, so later changes to data do not change the payload.
        ServerPlayNetworking.send(player,
                new PlayerDataSync(List.copyOf(data.stacks()), List.copyOf(data.schematics())));
    }

    private GCNetworking() {}

    /** Client-bound: one player's stored stacks and unlocked schematics. */
    public record PlayerDataSync(List<class_1799> stacks,
                                 List<String> schematics) implements class_8710 {
        /**
         * The ID pairs this record with its codec in the registry and on the wire.
         */
        public static final class_8710.class_9154<PlayerDataSync> ID =
                new class_8710.class_9154<>(Galacticraft.id("player_data"));
        /**
         * A two-field codec: the stack list is written first, then the string list, each as a
         * collection. The decoder reads them in the same order to call the constructor.
         */
        public static final class_9139<class_9129, PlayerDataSync> CODEC =
                class_9139.method_56435(class_1799.field_49269,
                        PlayerDataSync::stacks,
                        class_9135.field_48554.method_56433(
                                class_9135.method_56363()),
                        PlayerDataSync::schematics,
                        PlayerDataSync::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Client-bound: both air values, the oxygen-need flag, parachute state and thermal values. */
    public record OxygenSync(int air1, int air2, boolean needsOxygen, boolean parachute, int thermal,
                             int thermalFlags) implements class_8710 {
        public static final class_8710.class_9154<OxygenSync> ID = new class_8710.class_9154<>(Galacticraft.id("oxygen"));
        /**
         * Six fields encoded in the order they are declared. The four ints share one codec and the
         * two booleans another.
         */
        public static final class_9139<class_9129, OxygenSync> CODEC = class_9139.method_58025(
                class_9135.field_48550, OxygenSync::air1,
                class_9135.field_48550, OxygenSync::air2,
                class_9135.field_48547, OxygenSync::needsOxygen,
                class_9135.field_48547, OxygenSync::parachute,
                class_9135.field_48550, OxygenSync::thermal,
                class_9135.field_48550, OxygenSync::thermalFlags,
                OxygenSync::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Client-bound: open the celestial-selection screen with the given destinations. */
    public record OpenCelestialScreen(List<class_2960> destinations) implements class_8710 {
        public static final class_8710.class_9154<OpenCelestialScreen> ID =
                new class_8710.class_9154<>(Galacticraft.id("open_celestial"));
        /**
         * A list of identifiers, mapped to and from the record.
         */
        public static final class_9139<class_9129, OpenCelestialScreen> CODEC = class_2960.field_48267
                .method_56433(class_9135.method_56363())
                .method_56432(OpenCelestialScreen::new, OpenCelestialScreen::destinations)
                .method_56430();

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Server-bound: asks the server to open the Galacticraft inventory. */
    public record OpenGCInventory() implements class_8710 {
        public static final class_8710.class_9154<OpenGCInventory> ID = new class_8710.class_9154<>(Galacticraft.id("open_gc_inventory"));
        /**
         * Built around one fixed instance, so the payload carries no fields; only its ID matters.
         */
        public static final class_9139<class_9129, OpenGCInventory> CODEC = class_9139.method_56431(new OpenGCInventory());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Server-bound: open the named schematic page. */
    public record OpenSchematicPage(String page) implements class_8710 {
        public static final class_8710.class_9154<OpenSchematicPage> ID =
                new class_8710.class_9154<>(Galacticraft.id("open_schematic_page"));
        /**
         * One string field mapped to and from the record.
         */
        public static final class_9139<class_9129, OpenSchematicPage> CODEC = class_9135.field_48554
                .method_56432(OpenSchematicPage::new, OpenSchematicPage::page)
                .method_56430();

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Server-bound: the schematic-add screen asks to unlock its schematic. */
    public record UnlockSchematic() implements class_8710 {
        public static final class_8710.class_9154<UnlockSchematic> ID =
                new class_8710.class_9154<>(Galacticraft.id("unlock_schematic"));
        public static final class_9139<class_9129, UnlockSchematic> CODEC =
                class_9139.method_56431(new UnlockSchematic());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Server-bound: light the mounted rocket's engines. */
    public record IgniteRocket() implements class_8710 {
        public static final class_8710.class_9154<IgniteRocket> ID = new class_8710.class_9154<>(Galacticraft.id("ignite_rocket"));
        /**
         * Another fieldless payload; whether the rocket ignites depends only on the sender's
         * vehicle.
         */
        public static final class_9139<class_9129, IgniteRocket> CODEC = class_9139.method_56431(new IgniteRocket());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Server-bound: the celestial-selection screen asks to route to a destination. */
    public record ChooseDestination(class_2960 dimension) implements class_8710 {
        public static final class_8710.class_9154<ChooseDestination> ID =
                new class_8710.class_9154<>(Galacticraft.id("choose_destination"));
        /**
         * One identifier field; the receiver checks it against Planets.CREATE_STATION before
         * reading it as a dimension.
         */
        public static final class_9139<class_9129, ChooseDestination> CODEC = class_2960.field_48267
                .method_56432(ChooseDestination::new, ChooseDestination::dimension)
                .method_56430();

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Server-bound: an action chosen in the slimeling screen, with a name. */
    public record SlimelingAction(int action, String name) implements class_8710 {
        public static final class_8710.class_9154<SlimelingAction> ID =
                new class_8710.class_9154<>(Galacticraft.id("slimeling_action"));
        /**
         * action is written before name. The receiver decides, using action, whether the screen
         * closes.
         */
        public static final class_9139<class_9129, SlimelingAction> CODEC = class_9139.method_56435(
                class_9135.field_48550, SlimelingAction::action,
                class_9135.field_48554, SlimelingAction::name,
                SlimelingAction::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Client → server: the lander pilot's held keys as a bitfield. */
    public record LanderControl(int keys) implements class_8710 {
        public static final class_8710.class_9154<LanderControl> ID =
                new class_8710.class_9154<>(Galacticraft.id("lander_control"));
        /**
         * A single int, mapped to the record.
         */
        public static final class_9139<class_9129, LanderControl> CODEC =
                class_9135.field_48550.method_56432(LanderControl::new, LanderControl::keys).method_56430();

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Client → server: configure a launch controller (frequency, destination,
     *  mode, enabled). */
    public record LaunchControllerSet(int frequency, int destination, int mode,
                                      boolean enabled) implements class_8710 {
        public static final class_8710.class_9154<LaunchControllerSet> ID =
                new class_8710.class_9154<>(Galacticraft.id("launch_controller_set"));
        /**
         * frequency and destination use field_49675, while mode uses field_48550, then the boolean
         * follows. Client and server must agree on this field order.
         */
        public static final class_9139<class_9129, LaunchControllerSet> CODEC = class_9139.method_56905(
                class_9135.field_49675, LaunchControllerSet::frequency,
                class_9135.field_49675, LaunchControllerSet::destination,
                class_9135.field_48550, LaunchControllerSet::mode,
                class_9135.field_48547, LaunchControllerSet::enabled,
                LaunchControllerSet::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Client → server: move the player to the next platform
     *  ({@code dir} > 0 up, otherwise down). */
    public record PlatformMove(int dir) implements class_8710 {
        public static final class_8710.class_9154<PlatformMove> ID =
                new class_8710.class_9154<>(Galacticraft.id("platform_move"));
        /**
         * Only the sign of dir matters on receipt, so values other than ±1 need no special
         * handling.
         */
        public static final class_9139<class_9129, PlatformMove> CODEC =
                class_9135.field_48550.method_56432(PlatformMove::new, PlatformMove::dir).method_56430();
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Server → client: a space station's spin rate, angle and firing state. */
    public record StationSpinSync(int station, float omega, float angle,
                                  boolean firing) implements class_8710 {
        public static final class_8710.class_9154<StationSpinSync> ID =
                new class_8710.class_9154<>(Galacticraft.id("station_spin"));
        /**
         * Station id, then two floats, then the firing flag.
         */
        public static final class_9139<class_9129, StationSpinSync> CODEC = class_9139.method_56905(
                class_9135.field_48550, StationSpinSync::station,
                class_9135.field_48552, StationSpinSync::omega,
                class_9135.field_48552, StationSpinSync::angle,
                class_9135.field_48547, StationSpinSync::firing,
                StationSpinSync::new);
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Client → server: the rocket rider asks to open the rocket inventory. */
    public record OpenRocketInventory() implements class_8710 {
        public static final class_8710.class_9154<OpenRocketInventory> ID =
                new class_8710.class_9154<>(Galacticraft.id("open_rocket_inventory"));
        /**
         * Fieldless; the receiver opens the inventory only for a rocket rider.
         */
        public static final class_9139<class_9129, OpenRocketInventory> CODEC =
                class_9139.method_56431(new OpenRocketInventory());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Server-bound: store the checked launch-checklist entries on the
     *  checklist stack in the given hand (0 = main hand, otherwise off hand). */
    public record ChecklistUpdate(int hand, List<String> checked) implements class_8710 {
        public static final class_8710.class_9154<ChecklistUpdate> ID =
                new class_8710.class_9154<>(Galacticraft.id("checklist_update"));
        /**
         * The checked list has no size bound on the wire; the 64-entry cap is enforced only in the
         * receiver.
         */
        public static final class_9139<class_9129, ChecklistUpdate> CODEC = class_9139.method_56435(
                class_9135.field_48550, ChecklistUpdate::hand,
                class_9135.field_48554.method_56433(class_9135.method_56363()), ChecklistUpdate::checked,
                ChecklistUpdate::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }
}
