/*
 * Claims a frequency in the server-wide LaunchControllers registry, keyed by dimension and
 * position, and stores a destination frequency, an auto-launch mode and a scheduling flag, all set
 * through configure. While scheduling is enabled, each tick draws energy, and the result decides
 * active and so controlEnabled. The claim is renewed every 100 ticks, so frequencyValid follows
 * the registry. onRemoved must be called to release the claim. findPadCenter is a standalone
 * search for a 3x3 landing pad near a controller.
 */
package io.github.telrovex.block.entity;

import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.screen.MachineType;
import io.github.telrovex.world.LaunchControllers;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4208;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

/**
 * Launch Controller: claims a frequency on the server's launch controller
 * registry and holds a destination frequency and an auto-launch mode.
 */
public class LaunchControllerBlockEntity extends MachineBlockEntity
		implements FrequencyConfigurable {
	/** Auto-launch conditions. */
	public enum AutoLaunch {
		/**
		 * Saved by ordinal, so reordering these constants changes what stored modes mean.
		 */
		CARGO_IS_UNLOADED, CARGO_IS_FULL, ROCKET_IS_FUELED,
		INSTANT, TIME_10_SECONDS, TIME_30_SECONDS, TIME_1_MINUTE,
		REDSTONE_SIGNAL
	}

	/**
	 * -1 means unset for both frequencies.
	 */
	private int frequency = -1;
	private int destFrequency = -1;
	/**
	 * Result of the last claim attempt.
	 */
	private boolean frequencyValid;
	/** Selected auto-launch mode, stored as an ordinal. */
	private int launchMode = AutoLaunch.INSTANT.ordinal();
	private boolean schedulingEnabled;

	public LaunchControllerBlockEntity(class_2338 pos, class_2680 state) {
		super(GCBlockEntities.LAUNCH_CONTROLLER, pos, state, 1, 16000, 30);
	}

	@Override
	public MachineType getMachineType() {
		return MachineType.LAUNCH_CONTROLLER;
	}

	@Override
	public int getBatterySlot() {
		return 0;
	}

	@Override
	protected void tick() {
		// Energy is drawn only while scheduling is enabled.
		active = schedulingEnabled && useEnergy();
		// periodically re-claim the frequency
		if (ticks % 100 == 1 && field_11863 instanceof class_3218 sw
				&& frequency >= 0) {
			frequencyValid = LaunchControllers.get(sw.method_8503())
					.claim(frequency, class_4208.method_19443(
							field_11863.method_27983(), field_11867));
		}
	}

	/** Whether the controller is active and has a destination frequency. */
	public boolean controlEnabled() {
		return active && destFrequency >= 0;
	}

	public AutoLaunch getLaunchMode() {
		// Wraps any stored value into range. Example: -1 maps to REDSTONE_SIGNAL and 8 maps to
		// CARGO_IS_UNLOADED.
		return AutoLaunch.values()[Math.floorMod(launchMode,
				AutoLaunch.values().length)];
	}

	public int getDestFrequency() {
		return destFrequency;
	}

	/** Whether the block itself is currently powered (redstone). */
	public boolean isPowered() {
		return field_11863 != null && field_11863.method_49803(field_11867);
	}

	@Override
	public void configure(int frequency, int destFrequency, int mode,
			boolean enabled) {
		if (field_11863 instanceof class_3218 sw) {
			LaunchControllers registry = LaunchControllers.get(sw.method_8503());
			class_4208 me = class_4208.method_19443(field_11863.method_27983(), field_11867);
			// The old claim is released before the new one is attempted. A negative frequency
			// becomes -1, is not claimed, and leaves frequencyValid false. On a client world the
			// frequency is not changed at all.
			if (frequency != this.frequency) {
				registry.release(me);
				this.frequency = Math.max(-1, frequency);
				frequencyValid = this.frequency >= 0
						&& registry.claim(this.frequency, me);
			}
		}
		this.destFrequency = Math.max(-1, destFrequency);
		// The mode is wrapped into range here as well as on read.
		this.launchMode = Math.floorMod(mode, AutoLaunch.values().length);
		this.schedulingEnabled = enabled;
		method_5431();
	}

	public void onRemoved() {
		if (field_11863 instanceof class_3218 sw) {
			LaunchControllers.get(sw.method_8503()).release(
					class_4208.method_19443(field_11863.method_27983(), field_11867));
		}
	}

	/**
	 * Finds a 3x3 landing pad whose center lies within 2 blocks horizontally
	 * of the controller, at its level or one below. Returns the center
	 * position, or null if there is none.
	 */
	@Nullable
	public static class_2338 findPadCenter(class_1937 world,
			class_2338 controller) {
		// Candidate centres form a 5x5 area at the controller's level and one below, 50 positions.
		// The first full 3x3 pad found in iteration order is returned.
		for (class_2338 p : class_2338.method_10097(
				controller.method_10069(-2, -1, -2),
				controller.method_10069(2, 0, 2))) {
			boolean full = true;
			// The loops exit as soon as one block is not a landing pad.
			for (int dx = -1; dx <= 1 && full; dx++) {
				for (int dz = -1; dz <= 1 && full; dz++) {
					full = world.method_8320(p.method_10069(dx, 0, dz))
							.method_27852(GCBlocks.LANDING_PAD);
				}
			}
			if (full) return p.method_10062();
		}
		return null;
	}

	@Override
	public int getProperty(int index) {
		return switch (index) {
			case 2 -> frequency;
			case 3 -> destFrequency;
			case 4 -> launchMode;
			case 5 -> schedulingEnabled ? 1 : 0;
			case 6 -> frequencyValid ? 1 : 0;
			default -> super.getProperty(index);
		};
	}

	@Override
	protected void method_11014(class_2487 nbt, class_7225.class_7874 lookup) {
		super.method_11014(nbt, lookup);
		// Absent frequency keys load as -1. launchMode is read as stored and wrapped only in
		// getLaunchMode.
		frequency = nbt.method_10545("ControllerFrequency")
				? nbt.method_10550("ControllerFrequency") : -1;
		destFrequency = nbt.method_10545("TargetFrequency")
				? nbt.method_10550("TargetFrequency") : -1;
		launchMode = nbt.method_10550("LaunchSelection");
		schedulingEnabled = nbt.method_10577("LaunchPadSchedulingEnabled");
	}

	@Override
	protected void method_11007(class_2487 nbt, class_7225.class_7874 lookup) {
		super.method_11007(nbt, lookup);
		nbt.method_10569("ControllerFrequency", frequency);
		nbt.method_10569("TargetFrequency", destFrequency);
		nbt.method_10569("LaunchSelection", launchMode);
		nbt.method_10556("LaunchPadSchedulingEnabled", schedulingEnabled);
	}
}
