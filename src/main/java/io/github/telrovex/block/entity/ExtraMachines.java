/*
 * Five machine block entities, each running its own per-tick logic in tick(). The compressor, arc
 * furnace and deconstructor look up a recipe for their input slots. While there is room for the
 * result and energy is available, they count processTicks up to PROCESS_TIME, then write the
 * result and consume input. The two oxygen machines move oxygen between a tank item in slot 0, the
 * machine's stored oxygen and nearby consumers. Progress drops to zero on any tick a cycle cannot
 * continue. Index 2 of getProperty exposes processTicks to the screens, and only the deconstructor
 * also writes it to NBT.
 */
package io.github.telrovex.block.entity;

import io.github.telrovex.energy.EnergyNetwork;
import io.github.telrovex.item.OxygenTankItem;
import io.github.telrovex.recipe.CompressingRecipe;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCRecipes;
import io.github.telrovex.screen.MachineType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1277;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3955;
import net.minecraft.class_3956;
import net.minecraft.class_7225;
import net.minecraft.class_8786;
import net.minecraft.class_9694;
import net.minecraft.class_9696;

/**
 * Additional machines: the electric compressor, arc furnace, oxygen storage
 * module, oxygen decompressor and deconstructor.
 */
public final class ExtraMachines {

    /**
     * Not instantiable; it only groups the nested block entity classes.
     */
    private ExtraMachines() {}

    /** Electric compressor; the advanced compressor block runs it at double speed. */
    public static class ElectricCompressorBlockEntity extends MachineBlockEntity {

        /**
         * Progress units per cycle: 100 ticks on the normal block, 50 on the advanced compressor
         * block, which adds 2 per tick.
         */
        public static final int PROCESS_TIME = 100;
        private int processTicks;

        public ElectricCompressorBlockEntity(class_2338 pos, class_2680 state) {
            // Twelve slots as used below: battery 0, a 3x3 grid in slots 1–9, and outputs 10 and
            // 11.
            super(GCBlockEntities.ELECTRIC_COMPRESSOR, pos, state, 12, 16_000, 75);
        }

        @Override public MachineType getMachineType() { return MachineType.ELECTRIC_COMPRESSOR; }
        @Override public int getBatterySlot() { return 0; }

        private Optional<class_8786<CompressingRecipe>> recipe() {
            // subList end is exclusive, so slots 1 through 9 become the 3x3 recipe input in row
            // order.
            var input = class_9694.method_59986(3, 3, inventory.subList(1, 10));
            return field_11863.method_8433().method_8132(GCRecipes.COMPRESSING, input, field_11863);
        }

        @Override
        protected void tick() {
            var match = recipe();
            // With no matching recipe the output is the empty stack, which blocks the cycle below.
            class_1799 output = match.map(r -> r.comp_1933().method_8110(field_11863.method_30349()).method_7972()).orElse(class_1799.field_8037);
            // Slot 10 is preferred and 11 is the fallback; -1 means neither can take the whole
            // result stack.
            int outSlot = fits(10, output) ? 10 : (fits(11, output) ? 11 : -1);

            active = false;
            // Because of short-circuit evaluation, useEnergy is only called once there is a result
            // and room for it.
            if (!output.method_7960() && outSlot >= 0 && useEnergy()) {
                active = true;
                processTicks += method_11010().method_27852(GCBlocks.ADVANCED_COMPRESSOR) ? 2 : 1;
                if (processTicks >= PROCESS_TIME) {
                    processTicks = 0;
                    tryOutput(outSlot, output);
                    // One item is taken from each of the nine grid slots, whichever of them the
                    // recipe pattern uses.
                    for (int i = 1; i < 10; i++) inventory.get(i).method_7934(1);
                }
            } else {
                // Any blocked tick, including running out of energy, discards partial progress.
                processTicks = 0;
            }
        }

        /**
         * True when the slot is empty, or holds the same item and components and the combined
         * count stays within the max stack size. Example: 60 in a 64-stack slot accepts a result
         * of 4 but not 5. An empty result never fits.
         */
        private boolean fits(int slot, class_1799 output) {
            class_1799 out = inventory.get(slot);
            return !output.method_7960() && (out.method_7960()
                    || (class_1799.method_31577(out, output)
                        && out.method_7947() + output.method_7947() <= out.method_7914()));
        }

        @Override
        public int getProperty(int index) { return index == 2 ? processTicks : super.getProperty(index); }
    }

    /** Arc furnace: high-speed smelting via the smelting recipe type. */
    public static class ArcFurnaceBlockEntity extends MachineBlockEntity {

        /**
         * One progress unit per tick, so 65 ticks per smelted item.
         */
        public static final int PROCESS_TIME = 65;
        private int processTicks;

        public ArcFurnaceBlockEntity(class_2338 pos, class_2680 state) {
            // Four slots: battery 0, input 1, outputs 2 and 3.
            super(GCBlockEntities.ARC_FURNACE, pos, state, 4, 32_000, 60);
        }

        @Override public MachineType getMachineType() { return MachineType.ARC_FURNACE; }
        @Override public int getBatterySlot() { return 0; }

        @Override
        protected void tick() {
            class_1799 input = inventory.get(1);
            class_1799 output = class_1799.field_8037;
            if (!input.method_7960()) {
                // Uses the smelting recipe type with the single input stack as the recipe input.
                var match = field_11863.method_8433()
                        .method_8132(class_3956.field_17546, new class_9696(input), field_11863);
                output = match.map(r -> r.comp_1933().method_8110(field_11863.method_30349()).method_7972()).orElse(class_1799.field_8037);
            }

            // fits rejects an empty output, so outSlot is -1 when nothing matches, and no separate
            // empty check is needed.
            int outSlot = fits(2, output) ? 2 : (fits(3, output) ? 3 : -1);
            active = false;
            if (outSlot >= 0 && useEnergy()) {
                active = true;
                // Pre-increment means the item finishes on the 65th consecutive running tick.
                if (++processTicks >= PROCESS_TIME) {
                    processTicks = 0;
                    tryOutput(outSlot, output);
                    // input is the stack held in slot 1, so shrinking it consumes directly from
                    // that slot.
                    input.method_7934(1);
                }
            } else {
                processTicks = 0;
            }
        }

        private boolean fits(int slot, class_1799 output) {
            class_1799 out = inventory.get(slot);
            return !output.method_7960() && (out.method_7960()
                    || (class_1799.method_31577(out, output)
                        && out.method_7947() + output.method_7947() <= out.method_7914()));
        }

        @Override
        public int getProperty(int index) { return index == 2 ? processTicks : super.getProperty(index); }
    }

    /** Oxygen storage module: stores oxygen, fills the tank in its slot and feeds nearby consumers. */
    public static class OxygenStorageModuleBlockEntity extends OxygenMachineBlockEntity {

        public OxygenStorageModuleBlockEntity(class_2338 pos, class_2680 state) {
            super(GCBlockEntities.OXYGEN_STORAGE_MODULE, pos, state, 1, 0, 0, 60_000);
        }

        @Override public MachineType getMachineType() { return MachineType.OXYGEN_STORAGE_MODULE; }
        @Override public boolean acceptsOxygen() { return true; }

        @Override
        protected void tick() {
            // Fill the oxygen tank in slot 0 from stored oxygen.
            class_1799 tank = inventory.get(0);
            // fill's return value is subtracted from storage, and at most 100 is offered per tick.
            if (tank.method_7909() instanceof OxygenTankItem && oxygen > 0) {
                oxygen -= OxygenTankItem.fill(tank, Math.min(oxygen, 100));
            }
            // Distribute stored oxygen to nearby consumers other than storage modules.
            if (oxygen > 0) {
                // Storage modules are filtered out so that modules do not feed one another.
                var consumers = EnergyNetwork.findOxygenConsumers(field_11863, field_11867, this).stream()
                        .filter(m -> !(m instanceof OxygenStorageModuleBlockEntity)).toList();
                // Again at most 100 is offered; only the amount distribute reports is removed from
                // storage.
                oxygen -= EnergyNetwork.distribute(Math.min(oxygen, 100), consumers, true);
            }
            // Active means anything is stored, not that oxygen moved this tick.
            active = oxygen > 0;
        }
    }

    /** Drains oxygen from the tank in slot 0 into the machine's reserve and pushes it out. */
    public static class OxygenDecompressorBlockEntity extends OxygenMachineBlockEntity {

        public OxygenDecompressorBlockEntity(class_2338 pos, class_2680 state) {
            // Two slots: the tank in 0 and the battery in 1.
            super(GCBlockEntities.OXYGEN_DECOMPRESSOR, pos, state, 2, 16_000, 15, 1_200);
        }

        @Override public MachineType getMachineType() { return MachineType.OXYGEN_DECOMPRESSOR; }
        @Override public int getBatterySlot() { return 1; }

        @Override
        protected void tick() {
            class_1799 tank = inventory.get(0);
            active = false;
            // Energy is only drawn when slot 0 holds an oxygen tank, because of short-circuit
            // evaluation.
            if (tank.method_7909() instanceof OxygenTankItem t && useEnergy()) {
                int room = oxygenCapacity - oxygen;
                // An infinite tank counts as holding exactly the free room, and its contents are
                // never reduced.
                int have = t.isInfinite() ? room : OxygenTankItem.getOxygen(tank);
                // Example: with 10 free room and a tank holding 500, take is 10. With a tank
                // holding 5, take is 5. With a full reserve, take is 0 and the machine stays
                // inactive.
                int take = Math.min(Math.min(room, have), 15);
                if (take > 0) {
                    if (!t.isInfinite()) OxygenTankItem.setOxygen(tank, have - take);
                    oxygen += take;
                    active = true;
                }
            }
            // Pushing happens every tick, even without a tank or energy, up to 100 at a time.
            pushOxygen(Math.min(oxygen, 100));
        }
    }

    /** Breaks an item down into the ingredients of a recipe that produces it. */
    public static class DeconstructorBlockEntity extends MachineBlockEntity {

        /**
         * 250 ticks per deconstruction cycle.
         */
        public static final int PROCESS_TIME = 250;
        private int processTicks;

        public DeconstructorBlockEntity(class_2338 pos, class_2680 state) {
            // Eleven slots: battery 0, input 1, outputs 2 through 10.
            super(GCBlockEntities.DECONSTRUCTOR, pos, state, 11, 16_000, 50);
        }

        @Override public MachineType getMachineType() { return MachineType.DECONSTRUCTOR; }
        @Override public int getBatterySlot() { return 0; }

        /** Builds the ingredient list from the first crafting or compressing recipe whose result is the input item. */
        private List<class_1799> salvage(class_1799 input) {
            // ingredients stays null when no recipe matches; made holds the matched recipe's
            // result count.
            List<class_1856> ingredients = null;
            int made = 1;

            var lookup = field_11863.method_30349();
            // A crafting recipe whose result is the input, skipping recipes without
            // ingredients and those hidden from the recipe book.
            for (class_8786<class_3955> r : field_11863.method_8433().method_30027(class_3956.field_17545)) {
                class_1799 out = r.comp_1933().method_8110(lookup);
                if (out.method_31574(input.method_7909())
                        && !r.comp_1933().method_8117().isEmpty()
                        && !r.comp_1933().method_8118()) {
                    // The first match in the recipe manager's iteration order wins.
                    ingredients = r.comp_1933().method_8117();
                    made = out.method_7947();
                    break;
                }
            }
            // Otherwise a compressing recipe.
            if (ingredients == null) {
                for (class_8786<CompressingRecipe> r : field_11863.method_8433().method_30027(GCRecipes.COMPRESSING)) {
                    class_1799 out = r.comp_1933().method_8110(lookup);
                    if (out.method_31574(input.method_7909())) {
                        // Unlike the crafting search, compressing recipes are not filtered for
                        // empty ingredients or hidden status.
                        ingredients = r.comp_1933().method_8117();
                        made = out.method_7947();
                        break;
                    }
                }
            }

            List<class_1799> result = new ArrayList<>();
            if (ingredients == null) return result;
            // One item per ingredient, skipping ingredients that leave a remainder.
            for (var ing : ingredients) {
                // Only the first accepted stack of each ingredient is used; an ingredient with no
                // options is skipped.
                class_1799[] options = ing.method_8105();
                if (options.length > 0 && !options[0].method_7909().method_7857()) {
                    class_1799 one = options[0].method_46651(1);
                    boolean merged = false;
                    for (class_1799 r : result) {
                        // Identical parts merge into one stack, so eight of the same ingredient
                        // become one stack of 8.
                        if (class_1799.method_31577(r, one)) { r.method_7933(1); merged = true; break; }
                    }
                    if (!merged) result.add(one);
                }
            }
            // A recipe yielding `made` items costs that many inputs; each part
            // count is divided by the yield and parts that drop to zero are removed.
            if (made > 1) {
                // Integer division. Example: a recipe making 4 from 8 iron and 1 stick gives 2
                // iron; the stick drops to 0 and is removed.
                for (class_1799 r : result) r.method_7939(Math.max(0, r.method_7947() / made));
                result.removeIf(class_1799::method_7960);
                // salvage reports the cost through this field, and tick copies it into cachedCost
                // right after calling salvage.
                pendingInputCost = made;
            } else {
                pendingInputCost = 1;
            }
            return result;
        }

        /**
         * Written only by salvage and read only right after it returns.
         */
        private int pendingInputCost = 1;
        /**
         * This cache avoids scanning every recipe each tick. It is refreshed when the input item
         * changes, and every 100 ticks.
         */
        private class_1792 cachedItem = null;
        private List<class_1799> cachedParts = List.of();
        private int cachedCost = 1;

        private boolean fitsAll(List<class_1799> stacks) {
            // Works on copies of the nine output slots, so the real inventory is untouched. A
            // non-empty remainder from adding a part means it would not fit.
            class_1277 sim = new class_1277(9);
            for (int i = 0; i < 9; i++) sim.method_5447(i, inventory.get(2 + i).method_7972());
            for (class_1799 s : stacks) {
                if (!sim.method_5491(s.method_7972()).method_7960()) return false;
            }
            return true;
        }

        @Override
        protected void tick() {
            class_1799 input = inventory.get(1);
            active = false;
            if (input.method_7960()) { processTicks = 0; return; }

            // The periodic refresh also picks up changes in the recipe set while the same item
            // stays in the slot.
            if (cachedItem != input.method_7909() || ticks % 100 == 0) {
                cachedItem = input.method_7909();
                cachedParts = salvage(input);
                cachedCost = pendingInputCost;
            }
            // Need at least one full recipe-yield worth of input to break down.
            List<class_1799> parts = input.method_7947() >= cachedCost ? cachedParts : List.of();
            // Energy is drawn only when a result exists and all parts fit.
            if (parts.isEmpty() || !fitsAll(parts) || !useEnergy()) {
                processTicks = 0;
                return;
            }
            active = true;
            if (++processTicks >= PROCESS_TIME) {
                processTicks = 0;
                for (class_1799 part : parts) {
                    class_1799 left = part.method_7972();
                    // Each part fills an empty slot whole or tops up matching stacks up to their
                    // max, scanning slots 2 to 10 in order.
                    for (int i = 2; i < 11 && !left.method_7960(); i++) {
                        class_1799 t = inventory.get(i);
                        if (t.method_7960()) { inventory.set(i, left.method_7972()); left.method_7939(0); }
                        else if (class_1799.method_31577(t, left)) {
                            int n = Math.min(left.method_7947(), t.method_7914() - t.method_7947());
                            t.method_7933(n); left.method_7934(n);
                        }
                    }
                }
                // Consumes the full recipe yield, for example 4 inputs for a recipe that makes 4.
                input.method_7934(cachedCost);
                // Marks the block entity as changed so the new inventory is saved.
                method_5431();
            }
        }

        @Override
        public boolean method_5437(int slot, class_1799 stack) { return slot < 2 && super.method_5437(slot, stack); }

        @Override
        public int getProperty(int index) { return index == 2 ? processTicks : super.getProperty(index); }

        @Override
        protected void method_11014(class_2487 nbt, class_7225.class_7874 lookup) {
            super.method_11014(nbt, lookup);
            // A missing key reads as 0, so older saves start from no progress.
            processTicks = nbt.method_10550("ProcessTicks");
        }

        @Override
        protected void method_11007(class_2487 nbt, class_7225.class_7874 lookup) {
            super.method_11007(nbt, lookup);
            nbt.method_10569("ProcessTicks", processTicks);
        }
    }
}
