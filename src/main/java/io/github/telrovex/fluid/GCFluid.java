/*
 * Implements a flowing fluid whose still and flowing variants, bucket, block, tick rate and spread
 * distance all come from a shared Props record of suppliers. The suppliers are called on each use,
 * so a Props can be built before the objects they return exist. The Still subclass always reports
 * the full level 8, while the Flowing subclass adds the level property to its state and reads it
 * back. The fluid never forms new sources, cannot be replaced by other fluids, and drops the
 * contents of blocks it washes away.
 */
package io.github.telrovex.fluid;

import java.util.function.Supplier;

import net.minecraft.class_1792;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2404;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2769;
import net.minecraft.class_3609;
import net.minecraft.class_3610;
import net.minecraft.class_3611;
import net.minecraft.class_4538;

public abstract class GCFluid extends class_3609
{
	protected final Props props;

	protected GCFluid(Props props)
	{
		this.props = props;
	}

	@Override
	public class_3611 method_15750()
	{
		return this.props.flowing.get();
	}

	@Override
	public class_3611 method_15751()
	{
		return this.props.still.get();
	}

	@Override
	public class_1792 method_15774()
	{
		return this.props.bucket.get();
	}

	@Override
	public boolean method_15780(class_3611 fluid)
	{
		// Both variants count as the same fluid.
		return fluid == this.method_15751() || fluid == this.method_15750();
	}

	@Override
	protected boolean method_15737(class_1937 world)
	{
		// Returning false means two sources never create a third.
		return false;
	}

	@Override
	protected void method_15730(class_1936 world, class_2338 pos, class_2680 state)
	{
		// The block entity is fetched only when the state has one, so it is handed to the drop
		// logic along with the block.
		class_2586 be = state.method_31709() ? world.method_8321(pos) : null;
		class_2248.method_9610(state, world, pos, be);
	}

	@Override
	protected int method_15733(class_4538 world)
	{
		// The fluid spreads up to props.flowDistance blocks, losing one level per block as set
		// below.
		return this.props.flowDistance;
	}

	@Override
	protected int method_15739(class_4538 world)
	{
		return 1;
	}

	@Override
	public int method_15789(class_4538 world)
	{
		return this.props.tickRate;
	}

	@Override
	protected float method_15784()
	{
		// Blast resistance of 100.
		return 100.0f;
	}

	@Override
	protected boolean method_15777(class_3610 state, class_1922 world, class_2338 pos, class_3611 fluid, class_2350 direction)
	{
		return false;
	}

	@Override
	protected class_2680 method_15790(class_3610 state)
	{
		// Converts the fluid level into the block's level property using the parent's mapping.
		return this.props.block.get().method_9564().method_11657(class_2404.field_11278, method_15741(state));
	}

	public record Props(Supplier<class_3611> still, Supplier<class_3611> flowing, Supplier<class_1792> bucket, Supplier<class_2248> block, int tickRate, int flowDistance)
	{}

	public static class Still extends GCFluid
	{
		public Still(Props props)
		{
			super(props);
		}

		@Override
		public boolean method_15793(class_3610 state)
		{
			return true;
		}

		@Override
		public int method_15779(class_3610 state)
		{
			// The still variant always counts as a full source at level 8.
			return 8;
		}
	}

	public static class Flowing extends GCFluid
	{
		public Flowing(Props props)
		{
			super(props);
		}

		@Override
		protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder)
		{
			super.method_15775(builder);
			// Only the flowing variant carries the level property, and the getter below reads it
			// back.
			builder.method_11667(new class_2769[]{field_15900});
		}

		@Override
		public boolean method_15793(class_3610 state)
		{
			return false;
		}

		@Override
		public int method_15779(class_3610 state)
		{
			return state.method_11654(field_15900);
		}
	}
}
