/*
 * Runs three tank-based gas machines that feed each other and fill canisters. Each tick, the
 * electrolyzer turns water into oxygen and hydrogen. The methane synthesizer drains hydrogen
 * straight from the fields of adjacent electrolyzers and combines it with carbon into methane. The
 * gas liquefier drains methane from adjacent synthesizers, or takes input from its input slot, and
 * condenses gas into liquid. Neighbours share tanks by writing each other's int fields directly,
 * so every transfer subtracts from one tank and adds to the other in the same tick. fillCanister
 * is the common output step: it writes the new canister into the slot and returns the amount,
 * which the caller subtracts from its own tank.
 */
package io.github.telrovex.block.entity;

import io.github.telrovex.item.CanisterItem;
import io.github.telrovex.item.GasCanisterItem;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCDataComponents;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.screen.MachineType;
import io.github.telrovex.world.Planets;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3612;
import net.minecraft.class_7225;

/**
 * Gas processing machines. Each machine keeps its gases and liquids in
 * internal tanks, pulls from adjacent machines and fills canisters placed
 * in its canister slot.
 */
public final class GasMachines {
	private GasMachines() {}

	/**
	 * Upper limit for the hydrogen, carbon, methane, gas and liquid tanks below.
	 */
	public static final int GAS_CAPACITY = 4000;

	/**
	 * Fills the canister in the given slot from the tank, up to 1000 per
	 * canister and {@code max} per call. Returns the amount moved.
	 */
	static int fillCanister(MachineBlockEntity be, int slot, class_1792 full,
			int tank, int max) {
		class_1799 s = be.method_5438(slot);
		// Only an empty canister (counts as 0) or the matching full item is accepted. An empty
		// slot or any other item returns 0 and leaves the tank alone.
		int contained;
		if (s.method_31574(GCItems.EMPTY_CANISTER)) contained = 0;
		else if (s.method_31574(full)) contained = s.method_57825(
				GCDataComponents.FLUID_AMOUNT, 0);
		else return 0;
		// Example: tank 500, max 10, canister holding 995 gives min(min(500, 10), 1000 - 995) = 5,
		// so the canister ends at exactly 1000.
		int move = Math.min(Math.min(tank, max), 1000 - contained);
		// Zero or less when the tank is empty, max is 0, or the canister already holds 1000.
		if (move <= 0) return 0;
		// The slot gets a fresh stack of the full item carrying the new total, so an empty
		// canister turns into a full one on its first fill.
		class_1799 out = new class_1799(full);
		out.method_57379(GCDataComponents.FLUID_AMOUNT, contained + move);
		be.method_5447(slot, out);
		return move;
	}

	/**
	 * True for the empty canister or any stack whose item is a CanisterItem or GasCanisterItem
	 * instance.
	 */
	static boolean isCanister(class_1799 s) {
		return s.method_31574(GCItems.EMPTY_CANISTER)
				|| s.method_7909() instanceof CanisterItem
				|| s.method_7909() instanceof GasCanisterItem;
	}

	/** Water electrolyzer: water → oxygen + hydrogen. */
	public static class ElectrolyzerBlockEntity extends OxygenMachineBlockEntity {
		private int water;
		/**
		 * Package-private so MethaneSynthesizerBlockEntity can drain it directly from a neighbour.
		 */
		int hydrogen;

		public static final int WATER_CAPACITY = 4000;

		public ElectrolyzerBlockEntity(class_2338 pos, class_2680 state) {
			super(GCBlockEntities.WATER_ELECTROLYZER, pos, state, 4, 16000, 150, GAS_CAPACITY);
		}

		@Override
		public MachineType getMachineType() {
			return MachineType.WATER_ELECTROLYZER;
		}

		@Override
		public int getBatterySlot() {
			return 0;
		}

		@Override
		protected void tick() {
			// bucket of water in slot 1 → empty bucket
			class_1799 in = inventory.get(1);
			// The bucket is swapped only when a whole 1000 fits. At 3000 water it goes through to
			// 4000; at 3001 the bucket stays in the slot.
			if (in.method_31574(class_1802.field_8705) && water + 1000 <= WATER_CAPACITY) {
				water += 1000;
				inventory.set(1, new class_1799(class_1802.field_8550));
			}
			// passive water intake (every 10 ticks, one block at a time)
			if (ticks % 10 == 0 && water < WATER_CAPACITY) {
				// Checks all six sides. The first neighbour whose fluid passes both checks adds
				// 20, capped at capacity, and the break keeps more sides from adding in the same
				// pass.
				for (class_2350 d : class_2350.values()) {
					if (field_11863.method_8316(field_11867.method_10093(d))
							.method_39360(class_3612.field_15910)
							&& field_11863.method_8316(field_11867.method_10093(d)).method_15771()) {
						water = Math.min(WATER_CAPACITY, water + 20);
						break;
					}
				}
			}
			// Cleared every tick and set only when a conversion happens, so the flag reflects the
			// current tick.
			active = false;
			// useEnergy is checked last, so energy is spent only when water is present and both
			// gas tanks have room. Each step turns 1 water into 1 oxygen and 2 hydrogen, clamped
			// to the caps.
			if (water > 0 && oxygen < oxygenCapacity && hydrogen < GAS_CAPACITY
					&& useEnergy()) {
				water--;
				oxygen = Math.min(oxygenCapacity, oxygen + 1);
				hydrogen = Math.min(GAS_CAPACITY, hydrogen + 2);
				active = true;
			}
			// Offers at most 50 oxygen per tick to neighbours through the inherited pushOxygen.
			pushOxygen(Math.min(oxygen, 50));
		}

		@Override
		public int getProperty(int index) {
			return switch (index) {
				case 4 -> water;
				case 5 -> hydrogen;
				default -> super.getProperty(index);
			};
		}

		@Override
		protected void method_11014(class_2487 nbt, class_7225.class_7874 lookup) {
			super.method_11014(nbt, lookup);
			water = nbt.method_10550("Water");
			hydrogen = nbt.method_10550("Hydrogen");
		}

		@Override
		protected void method_11007(class_2487 nbt, class_7225.class_7874 lookup) {
			super.method_11007(nbt, lookup);
			nbt.method_10569("Water", water);
			nbt.method_10569("Hydrogen", hydrogen);
		}
	}

	/** Hydrogen (from hooked electrolyzer) + carbon → methane gas. */
	public static class MethaneSynthesizerBlockEntity extends MachineBlockEntity {
		/**
		 * All three tanks are package-private; the liquefier drains methane from here directly.
		 */
		int hydrogen;
		int carbon;
		int methane;

		public MethaneSynthesizerBlockEntity(class_2338 pos, class_2680 state) {
			super(GCBlockEntities.METHANE_SYNTHESIZER, pos, state, 5, 16000, 75);
		}

		@Override
		public MachineType getMachineType() {
			return MachineType.METHANE_SYNTHESIZER;
		}

		@Override
		public int getBatterySlot() {
			return 0;
		}

		@Override
		protected void tick() {
			// hydrogen from any hooked electrolyzer
			for (class_2350 d : class_2350.values()) {
				// Every adjacent electrolyzer is drained, up to 8 each per tick. Example: hydrogen
				// 3995 and a neighbour with 20 gives min(min(20, 8), 5) = 5.
				if (field_11863.method_8321(field_11867.method_10093(d))
						instanceof ElectrolyzerBlockEntity e
						&& hydrogen < GAS_CAPACITY) {
					int take = Math.min(Math.min(e.hydrogen, 8),
							GAS_CAPACITY - hydrogen);
					e.hydrogen -= take;
					hydrogen += take;
				}
			}
			// One carbon fragment from slot 3 is used only when its 40 carbon fits. Carbon 3960
			// accepts one; 3961 does not.
			if (carbon <= GAS_CAPACITY - 40
					&& inventory.get(3).method_31574(GCItems.CARBON_FRAGMENTS)) {
				inventory.get(3).method_7934(1);
				carbon += 40;
			}
			// An atmospheric valve in slot 2 adds 1 carbon per tick, but only when the world is
			// Mars.
			if (inventory.get(2).method_31574(GCItems.ATMOSPHERIC_VALVE)
					&& Planets.get(field_11863) == Planets.MARS
					&& carbon < GAS_CAPACITY) {
				carbon++;
			}
			active = false;
			// Each step turns 4 hydrogen and 1 carbon into 1 methane. Energy is drawn only when
			// the inputs and room are there.
			if (hydrogen >= 4 && carbon >= 1 && methane < GAS_CAPACITY
					&& useEnergy()) {
				hydrogen -= 4;
				carbon--;
				methane++;
				active = true;
			}
			// Fills the canister in slot 4 at up to 10 methane per tick.
			methane -= fillCanister(this, 4, GCItems.METHANE_CANISTER,
					methane, 10);
		}

		@Override
		public int getProperty(int index) {
			return switch (index) {
				case 2 -> hydrogen;
				case 3 -> carbon;
				case 4 -> methane;
				default -> super.getProperty(index);
			};
		}

		@Override
		protected void method_11014(class_2487 nbt, class_7225.class_7874 lookup) {
			super.method_11014(nbt, lookup);
			hydrogen = nbt.method_10550("Hydrogen");
			carbon = nbt.method_10550("Carbon");
			methane = nbt.method_10550("Methane");
		}

		@Override
		protected void method_11007(class_2487 nbt, class_7225.class_7874 lookup) {
			super.method_11007(nbt, lookup);
			nbt.method_10569("Hydrogen", hydrogen);
			nbt.method_10569("Carbon", carbon);
			nbt.method_10569("Methane", methane);
		}
	}

	/** Gas → liquid: methane gas tank to fuel tank, or atmosphere to LOX. */
	public static class GasLiquefierBlockEntity extends MachineBlockEntity {
		int gas;
		int liquid;
		/** 1 = methane gas, 2 = atmospheric oxygen. */
		int type;

		public GasLiquefierBlockEntity(class_2338 pos, class_2680 state) {
			super(GCBlockEntities.GAS_LIQUEFIER, pos, state, 3, 16000, 100);
		}

		@Override
		public MachineType getMachineType() {
			return MachineType.GAS_LIQUEFIER;
		}

		@Override
		public int getBatterySlot() {
			return 0;
		}

		@Override
		protected void tick() {
			// input canister intake
			class_1799 in = inventory.get(1);
			// Methane is refused while the tank holds oxygen content (type 2). Once the gas and
			// liquid tanks are both empty, any type is accepted. At most 20 is taken per tick.
			if (in.method_31574(GCItems.METHANE_CANISTER)
					&& (type != 2 || (gas == 0 && liquid == 0)) && gas < GAS_CAPACITY) {
				int have = GasCanisterItem.getAmount(in);
				int take = Math.min(have,
						Math.min(20, GAS_CAPACITY - gas));
				gas += take;
				type = 1;
				// The input slot is rewritten with a methane canister holding what remains.
				inventory.set(1, GasCanisterItem.withAmount(GCItems.METHANE_CANISTER,
								have - take));
			} else if (in.method_31574(GCItems.ATMOSPHERIC_VALVE)
					&& Planets.get(field_11863).breathable()
					&& (type != 1 || (gas == 0 && liquid == 0)) && gas < GAS_CAPACITY) {
				// Adds 2 gas per tick, and only on a breathable planet and only while the tank
				// holds no methane content.
				gas += 2;
				type = 2;
			}
			// passive gas from hooked methane synthesizers
			if (type != 2 && gas < GAS_CAPACITY) {
				for (class_2350 d : class_2350.values()) {
					if (field_11863.method_8321(field_11867.method_10093(d))
							instanceof MethaneSynthesizerBlockEntity m) {
						int take = Math.min(Math.min(m.methane, 10),
								GAS_CAPACITY - gas);
						// The take > 0 guard stops an empty neighbour from switching an empty tank
						// to type 1.
						if (take > 0) {
							m.methane -= take;
							gas += take;
							type = 1;
						}
					}
				}
			}
			active = false;
			// Each step turns 2 gas into 1 liquid.
			if (gas >= 2 && liquid < GAS_CAPACITY && useEnergy()) {
				gas -= 2;
				liquid++;
				active = true;
			}
			// Types 0 and 1 both produce fuel canisters; only type 2 produces LOX.
			class_1792 product = type == 2 ? GCItems.LOX_CANISTER
					: GCItems.FUEL_CANISTER;
			int put = fillCanister(this, 2, product, liquid, 10);
			liquid -= put;
			// Resetting to 0 once both tanks are empty lets the other input kind start again.
			if (gas == 0 && liquid == 0) type = 0;
		}

		@Override
		public int getProperty(int index) {
			return switch (index) {
				case 2 -> gas;
				case 3 -> liquid;
				case 4 -> type;
				default -> super.getProperty(index);
			};
		}

		@Override
		protected void method_11014(class_2487 nbt, class_7225.class_7874 lookup) {
			super.method_11014(nbt, lookup);
			gas = nbt.method_10550("Gas");
			liquid = nbt.method_10550("Liquid");
			type = nbt.method_10550("Type");
		}

		@Override
		protected void method_11007(class_2487 nbt, class_7225.class_7874 lookup) {
			super.method_11007(nbt, lookup);
			nbt.method_10569("Gas", gas);
			nbt.method_10569("Liquid", liquid);
			nbt.method_10569("Type", type);
		}
	}
}
