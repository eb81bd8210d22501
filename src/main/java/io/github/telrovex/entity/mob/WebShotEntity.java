/*
 * Defines the queen's web projectile, a low-gravity thrown item that puts a lasting effect on any
 * living entity it hits other than its owner. It is removed on any collision on the server, or
 * once its age passes 1000 ticks.
 */
package io.github.telrovex.entity.mob;

import io.github.telrovex.registry.GCEntities;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_3857;
import net.minecraft.class_3966;

public class WebShotEntity extends class_3857
{
	public WebShotEntity(class_1299<? extends class_3857> type, class_1937 world)
	{
		super(type, world);
	}

	/**
	 * Constructor used by the queen; the owner set here is the one the hit check skips.
	 */
	public WebShotEntity(class_1937 world, class_1309 owner)
	{
		super(GCEntities.WEB_SHOT, owner, world);
	}

	@Override
	protected class_1792 method_16942()
	{
		return class_1802.field_8786;
	}

	@Override
	protected double method_7490()
	{
		// Gravity of 0.01 per tick gives a flatter arc than ordinary thrown items.
		return 0.01;
	}

	@Override
	protected void method_7454(class_3966 hit)
	{
		super.method_7454(hit);

		if (hit.method_17782() instanceof class_1309 living && living != this.method_24921())
		{
			// Effect with amplifier 2 for 180 ticks (9 seconds).
			living.method_6092(new class_1293(class_1294.field_5909, 180, 2, true, true));
		}
	}

	@Override
	protected void method_7488(class_239 hit)
	{
		super.method_7488(hit);

		if (!this.method_37908().field_9236)
		{
			this.method_31472();
		}
	}

	@Override
	public void method_5773()
	{
		super.method_5773();

		// A shot that never collides is removed after 1000 ticks.
		if (this.field_6012 > 1000)
		{
			this.method_31472();
		}
	}
}
