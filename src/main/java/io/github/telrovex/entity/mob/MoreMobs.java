/*
 * Groups three nested mob classes under a holder that cannot be instantiated. The enderman and
 * witch variants keep their base attributes and only scale method_6106 by
 * SpaceBreathing.jumpFactor. AlienVillagerEntity builds ten candidate trades in a TradeList,
 * shuffles them and keeps six. It opens trading from method_5992, spawns a class_1303 reward on
 * certain offers, and turns into an EvolvedWitchEntity in method_5800.
 */
package io.github.telrovex.entity.mob;

import io.github.telrovex.item.OxygenTankItem;
import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.registry.GCItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1308;
import net.minecraft.class_1338;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1364;
import net.minecraft.class_1374;
import net.minecraft.class_1390;
import net.minecraft.class_1394;
import net.minecraft.class_1538;
import net.minecraft.class_1560;
import net.minecraft.class_1640;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3730;
import net.minecraft.class_3988;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_9306;

import org.jetbrains.annotations.Nullable;

public final class MoreMobs {
    /**
     * Private and empty, so the class only serves as a namespace for the nested types.
     */
    private MoreMobs() {

    }

    public static class EvolvedEndermanEntity extends class_1560 implements SpaceBreathing {
        public EvolvedEndermanEntity(class_1299<? extends class_1560> type, class_1937 world) {
            super(type, world);
        }

        public static class_5132.class_5133 createAttributes() {
            // Returns the base builder unchanged.
            return class_1560.method_26910();
        }

        @Override
        protected float method_6106() {
            // Values under 0.24 are raised to 0.24.
            return Math.max(super.method_6106() * SpaceBreathing.jumpFactor(this), 0.24f);
        }
    }

    public static class EvolvedWitchEntity extends class_1640 implements SpaceBreathing {
        public EvolvedWitchEntity(class_1299<? extends class_1640> type, class_1937 world) {
            super(type, world);
        }

        public static class_5132.class_5133 createAttributes() {
            // No overrides are added to the base builder.
            return class_1640.method_26927();
        }

        @Override
        protected float method_6106() {
            return Math.max(super.method_6106() * SpaceBreathing.jumpFactor(this), 0.24f);
        }
    }

    public static class AlienVillagerEntity extends class_3988 implements SpaceBreathing {
        public AlienVillagerEntity(class_1299<? extends class_3988> type, class_1937 world) {
            super(type, world);
        }

        public static class_5132.class_5133 createAttributes() {
            // Starts from class_1308.method_26828 rather than a villager builder, then sets
            // field_23719 to 0.5 and field_23716 to 20.
            return class_1308.method_26828().method_26868(class_5134.field_23719, 0.5).method_26868(class_5134.field_23716, 20);
        }

        protected void method_5959() {
            field_6201.method_6277(0, new class_1347(this));
            field_6201.method_6277(1, new class_1390(this));
            // Three goals share priority 1; this one takes class_1642, a distance of 8 and two
            // speeds of 0.6.
            field_6201.method_6277(1, new class_1338<>(this, class_1642.class, 8.0f, 0.6, 0.6));
            field_6201.method_6277(1, new class_1374(this, 0.6));
            field_6201.method_6277(1, new class_1364(this));
            field_6201.method_6277(5, new class_1394(this, 0.3));
            field_6201.method_6277(9, new class_1361(this, class_1657.class, 3.0f, 1.0f));
            field_6201.method_6277(10, new class_1361(this, class_1308.class, 8.0f));
        }

        @SuppressWarnings("ConstantConditions")
        protected void method_7237() {
            // Offers are appended to the existing list from method_8264 instead of replacing it.
            class_1916 offers = method_8264();
            TradeList list = new TradeList();
            // The second argument is the price; 1 + method_43048(2) gives 1 or 2.
            list.sell(new class_1799(GCItems.OXYGEN_MASK), 1 + field_5974.method_43048(2));
            // Full light tank whose oxygen is then set to 665.
            class_1799 lightTank = ((io.github.telrovex.item.OxygenTankItem)GCItems.LIGHT_OXYGEN_TANK).createFull(); OxygenTankItem.setOxygen(lightTank, 665);
            // Costs 3 or 4, like the gear and wafer entries below.
            list.sell(lightTank, 3 + field_5974.method_43048(2));
            list.sell(new class_1799(GCItems.OXYGEN_GEAR), 3 + field_5974.method_43048(2));
            list.sell(new class_1799(GCItems.PARACHUTE), 1 + field_5974.method_43048(2));
            list.sell(new class_1799(GCItems.BASIC_WAFER), 3 + field_5974.method_43048(2));
            // The battery costs 2 to 4, because method_43048(3) adds 0, 1 or 2.
            list.sell(new class_1799(GCItems.BATTERY), 2 + field_5974.method_43048(3));
            list.swap(new class_1799(GCItems.TIN_INGOT, 2), new class_1799(GCItems.COMPRESSED_TIN));
            list.swap(new class_1799(class_1802.field_27022, 2), new class_1799(GCItems.COMPRESSED_COPPER));
            list.swap(new class_1799(GCItems.SCHEMATIC_MOON_BUGGY), new class_1799(GCItems.SCHEMATIC_TIER_2_ROCKET));
            // Offers 11 to 39 of the item; buy then caps this at the item's method_7914.
            list.buy(new class_1799(class_1802.field_17538), 11 + field_5974.method_43048(29));

            // Six sell, three swap and one buy entry make ten candidates; the shuffle uses a
            // Random seeded from field_5974.
            Collections.shuffle(list.offers, new Random(field_5974.method_43055()));
            // Keeps the first six after the shuffle, or all of them if fewer than six exist.
            offers.addAll(list.offers.subList(0, Math.min(6, list.offers.size())));
        }

        /**
         * Builds class_1914 offers that all share the same three trailing values, 8, 2 and 0.05f.
         */
        private static final class TradeList {
            final List<class_1914> offers = new ArrayList<>();

            void sell(class_1799 item, int emeralds) {
                // The item costs the given number of class_1802.field_8687 and is paid out as
                // given.
                offers.add(new class_1914(new class_9306(class_1802.field_8687, emeralds), item, 8, 2, 0.05f));
            }

            void buy(class_1799 item, int count) {
                // If method_7914 returns 16, a count of 39 becomes 16; the payout is a single
                // class_1802.field_8687.
                offers.add(new class_1914(new class_9306(item.method_7909(), Math.min(count, item.method_7914())), new class_1799(class_1802.field_8687), 8, 2, 0.05f));
            }

            void swap(class_1799 in, class_1799 out) {
                // Takes the input stack's own item and count, plus one class_1802.field_8687 as a
                // second cost, and gives the out stack.
                offers.add(new class_1914(new class_9306(in.method_7909(), in.method_7947()), Optional.of(new class_9306(class_1802.field_8687, 1)), out, 8, 2, 0.05f));
            }
        }

        protected void method_18008(class_1914 offer) {
            // Only offers where method_8256 is true drop a class_1303, worth 3 to 6, half a block
            // above the mob.
            if (offer.method_8256())
                method_37908().method_8649(new class_1303(method_37908(), method_23317(), method_23318() + 0.5, method_23321(), 3 + field_5974.method_43048(4)));
        }

        @Override
        public class_1269 method_5992(class_1657 player, class_1268 hand) {
            // The trade path runs only while method_5805 is true, method_18009 and method_6109 are
            // false; otherwise the superclass handles the interaction.
            if (method_5805() && !method_18009() && !method_6109()) {
                // An empty offer list skips the opening calls but still returns below and does not
                // reach the superclass.
                if (!method_37908().field_9236 && !method_8264().isEmpty()) {
                    method_8259(player);
                    method_17449(player, method_5476(), 1);
                }
                // Both sides return here, and the field_9236 flag picks the result.
                return class_1269.method_29236(method_37908().field_9236);
            }
            return super.method_5992(player, hand);
        }

        public boolean method_19270() {
            return false;
        }

        public @Nullable class_1296 method_5613(class_3218 world, class_1296 entity) {
            return null;
        }

        @Override
        public void method_5800(class_3218 world, class_1538 lightning) {
            // When method_5883 gives null, the fallback below runs the inherited behaviour and
            // this mob stays.
            EvolvedWitchEntity witch = GCEntities.EVOLVED_WITCH.method_5883(world);
            if (witch != null) {
                // Copies this mob's position and both rotation values so the witch appears in its
                // place.
                witch.method_5808(method_23317(), method_23318(), method_23321(), method_36454(), method_36455());
                witch.method_5943(world, world.method_8404(witch.method_24515()), class_3730.field_16468, null);
                witch.method_5977(method_5987());
                // The custom name is copied only when method_16914 is true.
                if (method_16914())
                    witch.method_5665(method_5797());
                // The witch is added with method_30771 before method_31472 is called on this mob.
                world.method_30771(witch);
                method_31472();
            } else {
                super.method_5800(world, lightning);
            }
        }

        public boolean method_5974(double distanceSquared) {
            // Never despawn.
            return false;
        }

        protected class_3414 method_5994() {
            // Plays a different sound when method_18009 is true.
            return method_18009() ? class_3417.field_14933 : class_3417.field_15175;
        }

        protected class_3414 method_6011(class_1282 source) {
            return class_3417.field_15139;
        }

        protected class_3414 method_6002() {
            return class_3417.field_15225;
        }

        protected class_3414 method_18012(boolean sold) {
            // The sold flag picks between two sounds; method_18010 below reuses the sold one.
            return sold ? class_3417.field_14815 : class_3417.field_15008;
        }

        public class_3414 method_18010() {
            return class_3417.field_14815;
        }
    }
}
