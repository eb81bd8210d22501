/*
 * Generates energy while a spout sits directly under the block with sulphuric acid below it,
 * reachable through air. The acid check runs every 20 ticks, and its result gates output on every
 * tick in between. Output follows a sine wave between MIN_GENERATE and MAX_GENERATE. It goes first
 * into a battery in slot 0, and the rest is pushed out through one side.
 */
package io.github.telrovex.block.entity;

import io.github.telrovex.item.BatteryItem;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.screen.MachineType;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

/**
 * Geothermal Generator: generates 30-200 energy per tick while the spout
 * beneath it sits over sulphuric acid.
 */
public class GeothermalGeneratorBlockEntity extends MachineBlockEntity {
	public static final int MAX_GENERATE = 200;
	public static final int MIN_GENERATE = 30;

	private boolean validSpout;
	private int generating;

	public GeothermalGeneratorBlockEntity(class_2338 pos, class_2680 state) {
		super(GCBlockEntities.GEOTHERMAL_GENERATOR, pos, state, 1, 16000, 0);
	}

	@Override
	public MachineType getMachineType() {
		return MachineType.GEOTHERMAL;
	}

	@Override
	public boolean isGenerator() {
		return true;
	}

	@Override
	protected void tick() {
		// look for sulphuric acid below the spout, through air only
		if (ticks % 20 == 0) {
			// Cleared before each scan, so removing the acid or the spout stops generation at the
			// next scan.
			validSpout = false;
			class_2338 under = field_11867.method_10074();
			if (field_11863.method_8320(under).method_27852(GCBlocks.SPOUT)) {
				class_2338 spoutPos = under.method_10074();
				// Walks down from the block under the spout until it is 20 blocks below the
				// generator or reaches the world's minimum height. The first block that is neither
				// acid nor air ends the search.
				while (field_11867.method_10264() - spoutPos.method_10264() < 20
						&& spoutPos.method_10264() > field_11863.method_31607()) {
					class_2680 s = field_11863.method_8320(spoutPos);
					if (s.method_27852(GCBlocks.SULPHURIC_ACID)) {
						validSpout = true;
						break;
					}
					if (!s.method_26215()) break;
					spoutPos = spoutPos.method_10074();
				}
			}
		}
		// power varies with a slow sin wave
		int diff = MAX_GENERATE - MIN_GENERATE;
		// The sine value is mapped from -1..1 to a 0..1 factor, then scaled over 170 and offset by
		// 30. Example: a factor of 0.5 gives floor(85 + 30) = 115. One full cycle takes about 314
		// ticks.
		generating = validSpout ? (int) Math.floor(
				(Math.sin(ticks / 50f) * 0.5 + 0.5) * diff + MIN_GENERATE) : 0;
		active = generating > 0;
		int produced = generating;
		if (!inventory.get(0).method_7960()) {
			// BatteryItem.insert returns what the battery accepted; only the remainder is pushed
			// out.
			produced -= BatteryItem.insert(inventory.get(0), produced);
		}
		pushEnergy(produced, getFacing().method_10170());
	}

	public boolean hasValidSpout() {
		return validSpout;
	}

	@Override
	public int getProperty(int index) {
		return switch (index) {
			case 2 -> generating;
			case 3 -> validSpout ? 1 : 0;
			default -> super.getProperty(index);
		};
	}
}
