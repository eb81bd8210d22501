/*
 * Defines a wire whose POWERED property follows the redstone signal at its position, with a static
 * check other code can use to treat powered ones as not conducting. It also defines a half-height
 * dish block that, when a server player uses it, looks up that player's space station and shows
 * its id and centre, or a no-station message. The dish's block entity holds no data of its own.
 */
package io.github.telrovex.block;

import com.mojang.serialization.MapCodec;

import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.world.SpaceStations;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/** A switchable wire and the satellite dish. */
public final class FinalBlocks {

    /**
     * Private so the holder class cannot be instantiated; only its nested types are used.
     */
    private FinalBlocks() {
    }

    /**
     * Wire that stops conducting while it receives redstone power.
     */
    public static class SwitchableWire extends AluminumWireBlock {
        public static final class_2746 POWERED = class_2741.field_12484;

        public SwitchableWire(class_4970.class_2251 settings, boolean heavy) {
            super(settings, heavy);
            // New wires start unpowered, that is, conducting.
            method_9590(method_9564().method_11657(POWERED, false));
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            // The parent's properties are added first, then POWERED.
            super.method_9515(builder);
            builder.method_11667(POWERED);
        }

        @Override
        public class_2680 method_9605(class_1750 ctx) {
            class_2680 s = super.method_9605(ctx);
            // A null result from the parent, meaning placement is refused, passes through;
            // otherwise POWERED is set from redstone at the target, so a wire placed next to a
            // powered source starts out not conducting.
            return s == null ? null
                    : s.method_11657(POWERED, ctx.method_8045().method_49803(ctx.method_8037()));
        }

        @Override
        protected void method_9612(class_2680 state, class_1937 world, class_2338 pos,
                                   class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
            // The parent's update runs first; the state is then read again from the world because
            // the parent may have changed it, and only POWERED is changed on that fresh state.
            super.method_9612(state, world, pos, sourceBlock, sourcePos, notify);
            boolean powered = world.method_49803(pos);
            if (powered != state.method_11654(POWERED)) {
                // Flags 3 update neighbours and send the new state to clients.
                world.method_8652(pos, world.method_8320(pos).method_11657(POWERED, powered), 3);
            }
        }

        /** A wire conducts unless it is a powered switchable wire. */
        public static boolean conducts(class_2680 state) {
            // Any state without a POWERED property conducts; a state with one conducts only while
            // it is false.
            return !state.method_28498(POWERED) || !state.method_11654(POWERED);
        }
    }

    // Satellite dish ----------------------------------------------------

    /**
     * Satellite dish; right-click reports the id and centre of the player's space station,
     * or that they have none.
     */
    public static class DishBlock extends class_2237 {
        /**
         * Full width and depth, 8 of 16 pixels tall, so it covers the lower half of the block.
         */
        private static final class_265 SHAPE =
                class_2248.method_9541(0, 0, 0, 16, 8, 16);

        public DishBlock(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        protected MapCodec<? extends class_2237> method_53969() {
            // The codec rebuilds the block from its settings through the same constructor.
            return method_54094(DishBlock::new);
        }

        @Override
        public class_2586 method_10123(class_2338 pos, class_2680 state) {
            return new DishEntity(pos, state);
        }

        @Override
        protected class_265 method_9530(class_2680 state,
                class_1922 world, class_2338 pos, class_3726 context) {
            return SHAPE;
        }

        @Override
        protected class_2464 method_9604(class_2680 state) {
            // Drawn from its model instead of the block-with-entity default.
            return class_2464.field_11458;
        }

        @Override
        protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos,
                                          class_1657 player,
                                          class_3965 hit) {
            // Only server-side players are looked up, so the client sends no message.
            if (player instanceof class_3222 sp) {
                var station = SpaceStations
                        .get(sp.method_5682()).of(sp.method_5667());
                // A null result means the player has no station.
                if (station == null) {
                    sp.method_7353(class_2561.method_43471("gui.galacticraft.dish.no_station"), true);
                } else {
                    class_2338 c = station.center();
                    // The message receives the station id and the centre's x, y and z, shown as an
                    // overlay.
                    sp.method_7353(class_2561.method_43469("gui.galacticraft.dish.station",
                            station.id(), c.method_10263(), c.method_10264(), c.method_10260()), true);
                }
            }
            // Both sides return the result built from the client flag, whether or not a message
            // was sent.
            return class_1269.method_29236(world.field_9236);
        }
    }

    /** Block entity for {@link DishBlock}. */
    public static class DishEntity extends class_2586 {
        public DishEntity(class_2338 pos, class_2680 state) {
            // Binds the dish entity to its registered type; it adds no fields or logic.
            super(GCBlockEntities.DISH, pos, state);
        }
    }
}
