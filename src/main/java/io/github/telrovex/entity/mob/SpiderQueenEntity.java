/*
 * Defines a tier-3 boss that fights players with melee goals and a timed web-shot ranged attack,
 * and retreats whenever its health crosses a third of its maximum. Each server tick chooses
 * between the ranged cycle and evasion. Evasion flies the queen to the top centre of its spawner's
 * room box, where it hangs and spawns up to six hanging juicers. While the synced burrowed counter
 * is zero or more, the damage override rejects all but one damage type. Evasion ends once every
 * tracked juicer is gone, and the evade flag and juicer UUIDs are kept in saved data.
 */
package io.github.telrovex.entity.mob;

import io.github.telrovex.block.entity.BossSpawnerBlockEntity;
import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.registry.GCItems;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1379;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2520;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8111;

public class SpiderQueenEntity extends SkeletonBossEntity
{
	/**
	 * Synced counter where -1 means not hanging; it is set to 0 on arrival at the hang point, then
	 * climbs by one per tick and holds at 20, and any value of 0 or more grants immunity.
	 */
	private static final class_2940<Byte> BURROWED_COUNT = class_2945.method_12791(SpiderQueenEntity.class, class_2943.field_13319);

	/**
	 * Set when a hit crosses a health third; evade clears it once its juicers are all gone, or
	 * when no room is found and none were spawned.
	 */
	private boolean shouldEvade;
	/**
	 * UUIDs of juicers spawned during the current evasion, looked up each tick through the server
	 * world to see whether any is still alive.
	 */
	private final List<UUID> juicers = new ArrayList<>();
	/**
	 * Ticks until the next web shot; a negative value means it is not yet scheduled, and it only
	 * counts down while there is a target and the queen is neither evading nor dying.
	 */
	private int rangedAttackTime;

	public SpiderQueenEntity(class_1299<? extends class_1588> type, class_1937 world)
	{
		super(type, world);
		bossBar.method_5416(class_1259.class_1260.field_5783);
	}

	public static class_5132.class_5133 createSpiderQueenAttributes()
	{
		// Builds on the parent attributes, overriding max health (150), movement speed (0.25) and
		// attack damage (6).
		return SkeletonBossEntity.createAttributes()
			.method_26868(class_5134.field_23716, 150.0D)
			.method_26868(class_5134.field_23719, 0.25D)
			.method_26868(class_5134.field_23721, 6.0D);
	}

	@Override
	protected void method_5693(class_2945.class_9222 builder)
	{
		super.method_5693(builder);
		builder.method_56912(BURROWED_COUNT, (byte) -1);
	}

	public byte getBurrowedCount()
	{
		return this.field_6011.method_12789(BURROWED_COUNT);
	}

	private void setBurrowedCount(byte count)
	{
		this.field_6011.method_12778(BURROWED_COUNT, count);
	}

	@Override
	protected void method_5959()
	{
		// No ranged-attack goal is registered; shooting is driven entirely by the tick override.
		this.field_6201.method_6277(1, new class_1347(this));

		this.field_6201.method_6277(4, new class_1366(this, 1.0D, true));
		this.field_6201.method_6277(5, new class_1379(this, 0.8D));
		this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0F));
		this.field_6201.method_6277(6, new class_1376(this));
		this.field_6185.method_6277(1, new class_1399(this));
		this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
	}

	@Override
	public int getTier()
	{
		return 3;
	}

	@Override
	protected class_1799 guaranteedLoot()
	{
		// Even coin flip between the two items.
		return new class_1799(this.field_5974.method_43056() ? GCItems.VOLCANIC_PICKAXE : GCItems.SHIELD_CONTROLLER);
	}

	@Override
	public void method_5694(class_1657 player)
	{

	}

	@Override
	public void method_7105(class_1309 target, float pullProgress)
	{
		WebShotEntity shot = new WebShotEntity(this.method_37908(), this);

		double dx = target.method_23317() - this.method_23317();
		// Aims at one third of the target's height, measured from the shot's own spawn height.
		double dy = target.method_23323(0.3333333333333333D) - shot.method_23318();
		double dz = target.method_23321() - this.method_23321();
		double horizontal = Math.sqrt(dx * dx + dz * dz);

		// Divergence shrinks with the difficulty id, giving 14, 10, 6 and 2 from peaceful to hard;
		// the upward term adds 0.1 per block of horizontal distance so longer shots arc higher.
		shot.method_7485(dx, dy + horizontal * 0.1, dz, 0.8f, 14 - this.method_37908().method_8407().method_5461() * 4);
		this.method_5783(class_3417.field_14600, 1.0f, 1.0f / (this.method_59922().method_43057() * 0.4f + 0.8f));

		this.method_37908().method_8649(shot);
	}

	@Override
	public void method_5773()
	{
		super.method_5773();

		if (!(this.method_37908() instanceof class_3218 world)) return;

		class_1309 target = this.method_5968();

		if (!this.shouldEvade && this.field_6213 <= 0 && target != null)
		{
			double d = this.method_5858(target);
			this.method_5988().method_6226(target, 30.0f, 30.0f);

			float distance = 5.0f;

			// The pre-decrement fires exactly when the counter reaches zero; a counter that starts
			// at 0 drops to -1 and is scheduled instead of firing.
			if (--this.rangedAttackTime == 0)
			{
				// Only shoots at targets beyond 5 blocks (squared distance 25) and leaves closer
				// ones to the melee goal, but the timer is reset either way.
				if (d > distance * distance) this.method_7105(target, 0.0f);
				// Delay grows with distance: a target 10 blocks away gives floor(10 / 5 * 40 + 20)
				// = 100 ticks, and one 5 blocks away gives 60.
				this.rangedAttackTime = class_3532.method_15375(class_3532.method_15355((float) d) / distance * 40.0F + 20.0f);
			}
			else if (this.rangedAttackTime < 0)
			{
				this.rangedAttackTime = class_3532.method_15375(class_3532.method_15355((float) d) / distance * 40.0F + 20.0f);
			}
		}

		// Evasion runs every tick while the flag is set, even when there is no target.
		if (this.shouldEvade) this.evade(world);
	}

	private void evade(class_3218 world)
	{
		// Stays null when there is no spawner position or no boss spawner there; the queen then
		// cannot hang, and only the juicer check below decides when evasion stops.
		class_238 room = null;

		if (this.spawnerPos != null && world.method_8321(this.spawnerPos) instanceof BossSpawnerBlockEntity spawner)
			room = spawner.roomBox();

		if (room != null)
		{
			// The goal point is the room's horizontal centre at the height of its top face.
			double tarX = (room.field_1323 + room.field_1320) / 2.0;
			double tarZ = (room.field_1321 + room.field_1324) / 2.0;

			double dX = tarX - this.method_23317();
			double dY = room.field_1325 - this.method_23318();
			double dZ = tarZ - this.method_23321();
			double speed = this.method_45325(class_5134.field_23719);

			// Gravity is turned off and the path cleared, so the velocity set below is the only
			// thing moving the queen.
			this.method_5875(true);
			this.method_5942().method_6340();

			// The queen moves vertically only once centred within 0.1 blocks, heading for one body
			// height below the ceiling and rising at most 0.2 per tick.
			double vy = Math.abs(dX) < 0.1 && Math.abs(dZ) < 0.1 ? Math.min(dY - this.method_17682(), 0.2) : 0.0;

			// Each horizontal step is half the remaining offset, clamped to the movement-speed
			// attribute, so the queen slows as it nears the centre.
			this.method_18800(class_3532.method_15350(dX / 2.0, -speed, speed), vy, class_3532.method_15350(dZ / 2.0, -speed, speed));
			this.field_6037 = true;

			// Once at the top centre of the room, hang there and spawn juicers
			if (Math.abs(dX) < 0.1 && Math.abs(dZ) < 0.1 && Math.abs(dY) - this.method_17682() < 1.1)
			{
				// A counter of -1 means the queen has just arrived; the else branch sets it to 0,
				// so immunity and spawning begin on the next tick.
				if (this.getBurrowedCount() >= 0)
				{
					// Spawns one juicer every 20 ticks of age until six are tracked.
					if (this.field_6012 % 20 == 0 && this.juicers.size() < 6)
					{
						JuicerEntity juicer = GCEntities.JUICER.method_5883(world);

						if (juicer != null)
						{
							// Picks a random point on a circle of radius 3 around the queen,
							// slightly above its feet.
							double angle = this.field_5974.method_43058() * 2 * Math.PI;
							juicer.method_5808(this.method_23317() + 3 * Math.sin(angle), this.method_23318() + 0.2, this.method_23321() + 3 * Math.cos(angle), 0.0f, 0.0f);
							juicer.setHanging(true);

							world.method_8649(juicer);
							this.juicers.add(juicer.method_5667());
						}
					}

					// Only the counter's sign is tested in this class, so holding it at 20 keeps
					// it well inside byte range.
					if (this.getBurrowedCount() < 20)
						this.setBurrowedCount((byte) (this.getBurrowedCount() + 1));
				}
				else
					this.setBurrowedCount((byte) 0);
			}
		}

		// This check runs whether or not a room was found, and a juicer that cannot be found in
		// the world counts as dead.
		if (!this.juicers.isEmpty())
		{
			boolean allDead = true;

			for (UUID id : this.juicers)
			{
				class_1297 e = world.method_14190(id);

				if (e != null && e.method_5805())
				{
					allDead = false;
					break;
				}
			}

			if (allDead)
			{
				this.juicers.clear();

				this.shouldEvade = false;
				this.method_5875(false);
				this.setBurrowedCount((byte) -1);
			}
		}
		else if (room == null)
		{
			// With no room and no juicers the queen has nowhere to hang, so evasion is dropped at
			// once.
			this.shouldEvade = false;
			this.method_5875(false);
		}
	}

	@Override
	public boolean method_5679(class_1282 source)
	{
		// && binds tighter than ||, so while the counter is 0 or more every source except the one
		// damage type is rejected; otherwise the parent decides.
		return this.getBurrowedCount() >= 0 && !source.method_49708(class_8111.field_44869) || super.method_5679(source);
	}

	@Override
	protected void method_6074(class_1282 source, float amount)
	{
		// Health is read before and after the parent call so this hit's drop can be compared with
		// the thresholds.
		float before = this.method_6032();
		super.method_6074(source, amount);
		float after = this.method_6032();

		// At 150 max health the thresholds are 50 and 100; a hit from 110 down to 40 crosses both
		// but sets the flag only once, and a killing blow never starts evasion.
		float third = this.method_6063() / 3.0f;

		// Start evading whenever health drops below a third or two thirds
		if (after > 0.0f && (after < third && before >= third || after < 2 * third && before >= 2 * third))
			this.shouldEvade = true;
	}

	@Override
	public boolean method_6049(class_1293 effect)
	{
		// Refuses one status effect type outright and passes all others to the parent check.
		return !effect.method_5579().equals(class_1294.field_5899) && super.method_6049(effect);
	}

	/**
	 * Empty override, so slowdown that blocks apply on contact has no effect.
	 */
	@Override
	public void method_5844(class_2680 state, class_243 multiplier)
	{

	}

	@Override
	protected class_3414 method_5994()
	{
		return class_3417.field_15170;
	}

	@Override
	protected class_3414 method_6011(class_1282 source)
	{
		return class_3417.field_14657;
	}

	@Override
	protected class_3414 method_6002()
	{
		return class_3417.field_14579;
	}

	@Override
	protected float method_6107()
	{
		return 5.0f;
	}

	@Override
	public float method_6017()
	{
		// Pitch is 0.4 plus a spread of up to ±0.1.
		return (this.field_5974.method_43057() - this.field_5974.method_43057()) * 0.1f + 0.4f;
	}

	@Override
	public boolean method_6101()
	{
		return false;
	}

	@Override
	public void method_5652(class_2487 nbt)
	{
		super.method_5652(nbt);

		// Only the evade flag and juicer UUIDs are saved; after loading, the burrowed counter is
		// back at -1 and the hang point must be reached again.
		nbt.method_10556("ShouldEvade", this.shouldEvade);

		class_2499 list = new class_2499();

		for (UUID id : this.juicers)
			list.add(class_2512.method_25929(id));

		nbt.method_10566("SpawnedChildren", list);
	}

	@Override
	public void method_5749(class_2487 nbt)
	{
		super.method_5749(nbt);

		this.shouldEvade = nbt.method_10577("ShouldEvade");

		this.juicers.clear();

		// Reads back the UUID entries written by the save method above.
		for (class_2520 e : nbt.method_10554("SpawnedChildren", 11))
			this.juicers.add(class_2512.method_25930(e));
	}
}
