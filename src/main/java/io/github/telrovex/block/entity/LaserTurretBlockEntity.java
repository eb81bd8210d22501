/*
 * Each tick, charge builds toward 60 while energy exceeds SHOT_ENERGY and there is no redstone
 * signal; losing either resets it to 0. Every 20 ticks findTarget picks the nearest living entity
 * that passes shouldTarget, lies within RANGE, is not too far below and is not hidden by blocks.
 * When charge reaches 60 with a target, the turret deals 1.5 laser damage, plays a sound, spends
 * SHOT_ENERGY and starts charging again. Target and charge are saved to NBT, and a block update is
 * sent whenever the target changes.
 */
package io.github.telrovex.block.entity;

import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCDamageTypes;
import io.github.telrovex.screen.MachineType;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

/**
 * Laser turret: charges up while it has energy and no redstone signal,
 * then shoots the closest visible living entity within 15 blocks.
 */
public class LaserTurretBlockEntity extends MachineBlockEntity {
	/**
	 * Used both as the half-size of the search box and as the true distance cutoff.
	 */
	private static final float RANGE = 15f;
	private static final int SHOT_ENERGY = 1000;

	@Nullable
	private UUID owner;

	/**
	 * -1 means no target; otherwise it is the entity id used for lookup when firing.
	 */
	private int targetId = -1;
	private int chargeLevel;
	public float yaw;
	public float pitch;

	public LaserTurretBlockEntity(class_2338 pos, class_2680 state) {
		super(GCBlockEntities.LASER_TURRET, pos, state, 1, 50000, 0);
	}

	public void setOwner(UUID owner) {
		this.owner = owner;
		method_5431();
	}

	@Override
	public MachineType getMachineType() {
		return MachineType.LASER_TURRET;
	}

	@Override
	public int getBatterySlot() {
		return 0;
	}

	/** Turret bore position (block center plus head offset). */
	public class_243 headPos() {
		// The shot origin is 1.28 above the block centre; the search box, distances and rays are
		// all measured from here.
		return class_243.method_24953(field_11867).method_1031(0, 1.28, 0);
	}

	public int getTargetId() {
		return targetId;
	}

	public int getChargeLevel() {
		return chargeLevel;
	}

	@Override
	protected void tick() {
		// The strict comparison means a shot of 1000 never takes energy below zero.
		boolean powered = energy > SHOT_ENERGY && !field_11863.method_49803(field_11867);
		// charging happens slowly, cancelled by losing power
		if (powered) {
			if (chargeLevel < 60) chargeLevel++;
		} else {
			chargeLevel = 0;
		}
		// target search every second
		int lastTarget = targetId;
		if (ticks % 20 == 0) {
			class_1309 target = powered ? findTarget() : null;
			// A found target is kept only when charge is above 0.
			targetId = target != null && chargeLevel > 0
					? target.method_5628() : -1;
			// Only updated on search ticks.
			active = targetId != -1;
		}
		// Charge of 60 can only hold on a tick where the turret is powered, because an unpowered
		// tick resets it, so the energy check has already passed.
		if (chargeLevel >= 60 && targetId != -1) {
			// ready: fire
			class_1297 e = field_11863.method_8469(targetId);
			if (e instanceof class_1309 living && living.method_5805()) {
				living.method_5643(GCDamageTypes.laser(field_11863), 1.5f);
				field_11863.method_8396(null, field_11867.method_10084(),
						class_3417.field_14880,
						class_3419.field_15245, 1f, 2f);
				energy -= SHOT_ENERGY;
				chargeLevel = 0;
			} else {
				// A dead or missing target is dropped until the next search.
				targetId = -1;
			}
		} else if (chargeLevel == 22) {
			// start-up charge sound
			field_11863.method_8396(null, field_11867.method_10084(),
					class_3417.field_14891,
					class_3419.field_15245, 0.6f, 1.6f);
		}
		// sync target id to clients
		if (lastTarget != targetId || ticks % 20 == 0) {
			// Sent on every change and every 20 ticks so clients keep the current target id.
			field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
		}
	}

	private boolean shouldTarget(class_1309 e) {
		if (!e.method_5805() || e.method_7325() || e.method_5655()
				|| e instanceof class_1531) {
			return false;
		}
		if (e instanceof class_1657 p) {
			// Players are skipped when the method_7337 check is true or their UUID matches owner.
			return !p.method_7337() && !p.method_5667().equals(owner);
		}
		if (e instanceof class_1321 t && t.method_6139() != null) {
			// don't target the owner's pets
			return !t.method_6139().equals(owner);
		}
		return true;
	}

	@Nullable
	private class_1309 findTarget() {
		class_243 head = headPos();
		List<class_1309> list = field_11863.method_8390(class_1309.class,
				new class_238(head, head).method_1014(RANGE), this::shouldTarget);
		// Sorted by squared distance from the head, nearest first, so the first candidate that
		// passes the loop's checks wins.
		list.sort(Comparator.comparingDouble((class_1309 e1) ->
				e1.method_33571().method_1025(head)));
		for (class_1309 e : list) {
			// skip targets out of range or too steeply below
			class_243 vec = e.method_33571().method_1020(head);
			// The box corners reach past 15 blocks, so the sphere check trims them. asin(y) <=
			// -π/3 skips anything more than 60 degrees below horizontal.
			if (vec.method_1027() >= (RANGE * RANGE)
					|| Math.asin(vec.method_1029().field_1351) <= -Math.PI / 3) {
				continue;
			}
			// don't snipe targets through walls
			class_243 start = head.method_1019(vec.method_1029());
			class_239 hit = field_11863.method_17742(new class_3959(
					start, e.method_33571(), class_3959.class_3960.field_17558,
					class_3959.class_242.field_1348, e));
			// Returns the first entity whose ray reports no block in the way.
			if (hit.method_17783() == class_239.class_240.field_1333) return e;
		}
		return null;
	}

	@Override
	public int getProperty(int index) {
		return switch (index) {
			case 2 -> chargeLevel;
			case 3 -> targetId != -1 ? 1 : 0;
			default -> super.getProperty(index);
		};
	}

	@Override
	protected void method_11014(class_2487 nbt, class_7225.class_7874 lookup) {
		super.method_11014(nbt, lookup);
		owner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
		// When the key is absent, the default is -1 (no target) rather than 0.
		targetId = nbt.method_10545("Target") ? nbt.method_10550("Target") : -1;
		chargeLevel = nbt.method_10550("Charge");
	}

	@Override
	protected void method_11007(class_2487 nbt, class_7225.class_7874 lookup) {
		super.method_11007(nbt, lookup);
		if (owner != null) nbt.method_25927("Owner", owner);
		nbt.method_10569("Target", targetId);
		nbt.method_10569("Charge", chargeLevel);
	}
}
