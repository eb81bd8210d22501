/*
 * Pairs a telemetry block with a view screen block. Using a frequency module item on the telemetry
 * block copies the module's linked entity UUID into the block entity. Only on the server, the
 * block entity then searches for that entity every 10 game ticks and caches its name, health,
 * oxygen, block position and dimension path. The screen's block entity stores nothing and looks up
 * the nearest telemetry entity each time it is asked. The cached fields are public and reach
 * clients through the block entity update packet, which carries the same NBT that writeNbt
 * produces.
 */
package io.github.telrovex.block;

import com.mojang.serialization.MapCodec;

import io.github.telrovex.item.OxygenTankItem;
import io.github.telrovex.oxygen.GCPlayerData;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCDataComponents;
import io.github.telrovex.registry.GCItems;

import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_7225;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

/**
 * The telemetry device and its remote-viewing screen. The telemetry scans for
 * a linked entity (set by the frequency module via right-click) and stores its
 * health / position / O2, shown on a nearby view screen.
 */
public final class TelemetryBlocks
{
    /**
     * Private constructor: the outer class only groups the nested block and block entity types.
     */
    private TelemetryBlocks() {}

    public static class TelemetryBlock extends class_2237
    {
        public TelemetryBlock(class_4970.class_2251 settings)
        {
            super(settings);
        }

        /**
         * The codec is built from the settings-only constructor, because the block has no other
         * configuration to serialize.
         */
        @Override
        protected MapCodec<? extends class_2237> method_53969()
        {
            return method_54094(TelemetryBlock::new);
        }

        /**
         * Renders as a normal baked block model.
         */
        @Override
        protected class_2464 method_9604(class_2680 state)
        {
            return class_2464.field_11458;
        }

        @Nullable
        @Override
        public class_2586 method_10123(class_2338 pos, class_2680 state)
        {
            return new TelemetryEntity(pos, state);
        }

        /**
         * Ticking is wired on the server only, so clients never scan for the entity. method_31618
         * returns the lambda only when the requested type is GCBlockEntities.TELEMETRY, and null
         * otherwise.
         */
        @Nullable
        @Override
        public <T extends class_2586> class_5558<T> method_31645(
                class_1937 world, class_2680 state, class_2591<T> type)
        {
            return world.field_9236 ? null
                    : method_31618(type, GCBlockEntities.TELEMETRY, (w, p, s, be) -> be.tick());
        }

        @Override
        protected class_9062 method_55765(
                class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
                class_1657 player, class_1268 hand, class_3965 hit)
        {
            // Only a frequency module used on a telemetry block entity is handled here. Any other
            // item, or a missing block entity, passes on to the default block interaction.
            if (stack.method_31574(GCItems.FREQUENCY_MODULE)
                    && world.method_8321(pos) instanceof TelemetryEntity t)
            {
                // The link is changed and the message sent on the server only. The client just
                // reports success.
                if (!world.field_9236)
                {
                    // The UUID comes from the LINKED_ENTITY data component and is null when the
                    // module carries no link.
                    UUID linked = stack.method_57824(GCDataComponents.LINKED_ENTITY);
                    if (linked == null)
                    {
                        player.method_7353(class_2561.method_43471("gui.galacticraft.telemetry.fail"), true);
                    }
                    else
                    {
                        // Replaces any previous link. markDirty makes the chunk save the new UUID.
                        // The old cached readout stays until the next 10-tick scan overwrites it.
                        t.tracked = linked;
                        t.method_5431();
                        player.method_7353(class_2561.method_43471("gui.galacticraft.telemetry.succeed"), true);
                    }
                }
                // Returns a success result on the client and a consume result on the server, so no
                // further handling of this click runs on either side.
                return class_9062.method_55644(world.field_9236);
            }
            return class_9062.field_47731;
        }
    }

    /** Tracks a linked entity and exposes its stats. */
    public static class TelemetryEntity extends class_2586
    {
        /**
         * UUID of the entity to follow. It is null until a module links it, and it is written to
         * NBT only when non-null.
         */
        @Nullable public UUID tracked;
        /**
         * Name, health, oxygen and coordinates are the values from the last scan that found the
         * entity. Before the first find they are "", 0, -1 and 0.
         */
        public String name = "";
        public float health, maxHealth;
        /**
         * An oxygen value of -1 means there is no reading, because the found entity is not a
         * server player.
         */
        public int oxygen = -1, x, y, z;
        public String dimension = "";
        /**
         * Result of the latest scan. When it is false, the other readout fields keep their
         * previous values.
         */
        public boolean found;

        public TelemetryEntity(class_2338 pos, class_2680 state)
        {
            super(GCBlockEntities.TELEMETRY, pos, state);
        }

        public void tick()
        {
            // Returns early on the client and whenever world time is not a multiple of 10. At 20
            // ticks per second the scan runs twice a second, for example at times 0, 10 and 20.
            if (!(this.field_11863 instanceof class_3218 sw) || this.field_11863.method_8510() % 10 != 0L) return;
            class_1297 e = null;
            if (this.tracked != null)
            {
                // Checks each loaded server world in turn, so an entity in another dimension is
                // still found. The loop stops at the first world that holds the UUID.
                for (class_3218 w : sw.method_8503().method_3738())
                {
                    e = w.method_14190(this.tracked);
                    if (e != null) break;
                }
            }
            // With no link, e stays null, so found becomes false and the readout is left
            // untouched.
            this.found = e != null;
            if (e != null)
            {
                this.name = e.method_5477().getString();
                // Health and max health are refreshed only for living entities. Any other entity
                // leaves the previous values in place.
                if (e instanceof class_1309 l)
                {
                    this.health = l.method_6032();
                    this.maxHealth = l.method_6063();
                }
                // Oxygen readout only makes sense for players (combined tank reads).
                if (e instanceof class_3222 p)
                {
                    // Sums the two tank slots, for example 600 in TANK_1 plus 300 in TANK_2 gives
                    // 900.
                    GCPlayerData data = GCPlayerData.get(p);
                    this.oxygen = OxygenTankItem.getOxygen(data.getStack(GCPlayerData.Slot.TANK_1))
                            + OxygenTankItem.getOxygen(data.getStack(GCPlayerData.Slot.TANK_2));
                }
                else
                {
                    // Non-player entities reset oxygen to -1, so a stale player reading is not
                    // shown.
                    this.oxygen = -1;
                }
                // Stores the block coordinates of the entity's position.
                this.x = e.method_31477(); this.y = e.method_31478(); this.z = e.method_31479();
                // Keeps only the path of the dimension id and drops the namespace, so
                // minecraft:the_nether is stored as the_nether.
                this.dimension = e.method_37908().method_27983().method_29177().method_12832();
            }
            // Push to observing clients so the linked screen updates live.
            this.field_11863.method_8413(this.field_11867, method_11010(), method_11010(), 3);
        }

        /**
         * Reads back every key that writeNbt writes. It runs when the chunk loads and also when a
         * client applies an update packet.
         */
        @Override
        protected void method_11014(class_2487 nbt, class_7225.class_7874 lookup)
        {
            super.method_11014(nbt, lookup);
            // An absent Tracked key restores null, so an unlinked block stays unlinked after
            // reload.
            this.tracked = nbt.method_25928("Tracked") ? nbt.method_25926("Tracked") : null;
            this.name = nbt.method_10558("Name");
            this.health = nbt.method_10583("Health");
            this.maxHealth = nbt.method_10583("MaxHealth");
            // Oxygen defaults to -1 when absent. Other missing keys read as 0 for numbers, "" for
            // strings and false for booleans.
            this.oxygen = nbt.method_10545("Oxygen") ? nbt.method_10550("Oxygen") : -1;
            this.x = nbt.method_10550("X"); this.y = nbt.method_10550("Y"); this.z = nbt.method_10550("Z");
            this.dimension = nbt.method_10558("Dim");
            this.found = nbt.method_10577("Found");
        }

        /**
         * Writes the whole readout, so the same NBT serves both saving and client sync.
         */
        @Override
        protected void method_11007(class_2487 nbt, class_7225.class_7874 lookup)
        {
            super.method_11007(nbt, lookup);
            // Tracked is omitted when null, and readNbt turns its absence back into null.
            if (this.tracked != null) nbt.method_25927("Tracked", this.tracked);
            nbt.method_10582("Name", this.name);
            nbt.method_10548("Health", this.health);
            nbt.method_10548("MaxHealth", this.maxHealth);
            nbt.method_10569("Oxygen", this.oxygen);
            nbt.method_10569("X", this.x); nbt.method_10569("Y", this.y); nbt.method_10569("Z", this.z);
            nbt.method_10582("Dim", this.dimension);
            nbt.method_10556("Found", this.found);
        }

        /**
         * This packet is sent when tick calls method_8413. Its payload is the NBT returned by
         * method_16887 below.
         */
        @Nullable @Override public class_2596<class_2602> method_38235() { return class_2622.method_38585(this); }
        /**
         * Returns the full entity NBT built through writeNbt, so chunk loading and live updates
         * both deliver every readout field.
         */
        @Override public class_2487 method_16887(class_7225.class_7874 lookup) { return method_38244(lookup); }
    }

    public static class ScreenBlock extends class_2237
    {
        /**
         * Horizontal facing of the screen.
         */
        public static final class_2753 FACING = class_2741.field_12481;

        public ScreenBlock(class_4970.class_2251 settings)
        {
            super(settings);
            // Starts facing north. Placement replaces this through method_9605.
            method_9590(method_9564().method_11657(FACING, class_2350.field_11043));
        }

        @Override
        protected MapCodec<? extends class_2237> method_53969()
        {
            return method_54094(ScreenBlock::new);
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder)
        {
            builder.method_11667(FACING);
        }

        @Override
        public class_2680 method_9605(class_1750 ctx)
        {
            // Uses the opposite of the placer's horizontal facing, so a player looking east places
            // a screen facing west, toward them.
            return method_9564().method_11657(FACING, ctx.method_8042().method_10153());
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
            // The screen block has no ticker. Its entity only answers source() lookups.
            return new ScreenEntity(pos, state);
        }
    }

    /** Holds no data of its own; {@link #source()} finds the telemetry it shows. */
    public static class ScreenEntity extends class_2586
    {
        public ScreenEntity(class_2338 pos, class_2680 state)
        {
            super(GCBlockEntities.VIEW_SCREEN, pos, state);
        }

        /** Finds the nearest telemetry within a few blocks. */
        @Nullable
        public TelemetryEntity source()
        {
            // Returns null before the block entity is attached to a world.
            if (this.field_11863 == null) return null;
            // method_25996 walks a 9×9×9 cube, four blocks each way, in order of increasing
            // distance from the screen. With one telemetry entity at distance 1 and another at
            // distance 3, the first is returned.
            for (class_2338 p : class_2338.method_25996(this.field_11867, 4, 4, 4))
            {
                // The first telemetry entity met is the result, and the search stops there.
                if (this.field_11863.method_8321(p) instanceof TelemetryEntity t) return t;
            }
            // No telemetry entity lies within four blocks on every axis.
            return null;
        }
    }
}
