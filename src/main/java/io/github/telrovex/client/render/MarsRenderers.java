/*
 * Defines the two Mars mob models in code and the renderers that draw them, plus a register method
 * that binds each layer key to its model data and each entity type to its renderer. Each model's
 * getTexturedModelData builds the part tree that its constructor then walks by child name, so the
 * names used in the two places must match. The slimeling model packs a tint from the entity's
 * color while posing and substitutes it for the caller's color when drawing, so one texture serves
 * every color. The sludgeling model sways four tail cubes from animation progress alone.
 */
package io.github.telrovex.client.render;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.entity.mob.SlimelingEntity;
import io.github.telrovex.entity.mob.SludgelingEntity;
import io.github.telrovex.registry.GCEntities;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5597;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_927;

import org.jetbrains.annotations.Nullable;

/**
 * Mars mob models and renderers: the slimeling and the sludgeling.
 */
@Environment(EnvType.CLIENT)
public final class MarsRenderers {
	/**
	 * Layer keys read by register and by the renderer constructors.
	 */
	public static final class_5601 SLIMELING = new class_5601(Galacticraft.id("slimeling"), "main");
	public static final class_5601 SLUDGELING = new class_5601(Galacticraft.id("sludgeling"), "main");

	/**
	 * Slimeling: a body with a three-part tail and a neck carrying the head.
	 */
	@Environment(EnvType.CLIENT)
	public static class SlimelingModel extends class_5597<SlimelingEntity> {
		/**
		 * Cached from the tree so method_2819 can pose them without lookups; the tail segments are
		 * nested, so each one's rotation stacks on its parent's.
		 */
		private final class_630 root, tail1, tail2, tail3, neck, head;

		public SlimelingModel(class_630 root) {
			this.root = root;
			class_630 body = root.method_32086("body");
			this.tail1 = body.method_32086("tail1");
			this.tail2 = this.tail1.method_32086("tail2");
			this.tail3 = this.tail2.method_32086("tail3");
			this.neck = body.method_32086("neck");
			this.head = this.neck.method_32086("head");
		}

		public static class_5607 getTexturedModelData() {
			class_5609 data = new class_5609();
			class_5610 root = data.method_32111();
			// The u offsets tile the top row with no gap, since each box takes 2×(width+depth)
			// texels across: tail3 at 0 takes 20, tail2 at 20 takes 28, tail1 at 48 takes 34, body
			// at 82 takes 40, neck at 122 takes 34, and head starts at 156.
			class_5610 body = root.method_32117("body", class_5606.method_32108().method_32101(82, 0).method_32097(-5.0F, -5.0F, -5.0F, 10.0F, 10.0F, 10.0F), class_5603.field_27701);
			class_5610 tail1 = body.method_32117("tail1", class_5606.method_32108().method_32101(48, 0).method_32097(-4.5F, -2.0F, -10.0F, 9.0F, 7.0F, 8.0F), class_5603.field_27701);
			class_5610 tail2 = tail1.method_32117("tail2", class_5606.method_32108().method_32101(20, 0).method_32097(-3.5F, 0.0F, -14.0F, 7.0F, 5.0F, 7.0F), class_5603.field_27701);
			tail2.method_32117("tail3", class_5606.method_32108().method_32101(0, 0).method_32097(-2.5F, 2.0F, -16.0F, 5.0F, 3.0F, 5.0F), class_5603.field_27701);
			class_5610 neck = body.method_32117("neck", class_5606.method_32108().method_32101(122, 0).method_32097(-4.5F, -9.5F, -2.0F, 9.0F, 9.0F, 8.0F), class_5603.field_27701);
			neck.method_32117("head", class_5606.method_32108().method_32101(156, 0).method_32097(-3.5F, -14.7F, 1.5F, 7.0F, 7.0F, 7.0F), class_5603.field_27701);
			// 256 by 128 is the sheet size that the UV offsets above are read against.
			return class_5607.method_32110(data, 256, 128);
		}

		@Override
		public class_630 method_32008() {
			return this.root;
		}

		// the entity's color with a fixed partial alpha, set in method_2819
		private int tint = -1;

		@Override
		public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
			// The caller's color is ignored in favour of tint, so the draw depends on method_2819
			// having run for the same entity beforehand.
			super.method_2828(matrices, vertices, light, overlay, this.tint);
		}

		@Override
		public void method_2819(SlimelingEntity entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
			// A channel value of 1.0 becomes 255 and is shifted into place under a fixed alpha;
			// red 1.0, green 0.5 and blue 0 give 0xddff7f00, because 0.5×255 truncates to 127.
			this.tint = 0xdd000000
					| ((int) (entity.getRed() * 255.0F) << 16)
					| ((int) (entity.getGreen() * 255.0F) << 8)
					| (int) (entity.getBlue() * 255.0F);
			// the tail swings with walking; tail, neck and head wobble back and forth
			float yaw = class_3532.method_15362(limbAngle * 0.6662F) * 0.2F * limbDistance;
			this.tail1.field_3675 = yaw;
			this.tail2.field_3675 = yaw;
			this.tail3.field_3675 = yaw;
			// Runs at half the walk frequency and is scaled by 16 times limbDistance; the tail
			// segments roll by a fifth of it, while the neck and head roll a tenth the other way,
			// so at limbDistance 0 every roll returns to zero.
			float wobble = class_3532.method_15362(0.5F * limbAngle * 0.6662F) * limbDistance * 16.0F;
			this.tail1.field_3655 = wobble * 0.2F;
			this.tail2.field_3655 = wobble * 0.2F;
			this.tail3.field_3655 = wobble * 0.2F;
			this.neck.field_3655 = -wobble * 0.1F;
			this.head.field_3655 = -wobble * 0.1F;
		}
	}

	@Environment(EnvType.CLIENT)
	public static class SlimelingRenderer extends class_927<SlimelingEntity, SlimelingModel> {
		private static final class_2960 TEXTURE = Galacticraft.id("textures/model/planets/slimeling/green.png");

		public SlimelingRenderer(class_5617.class_5618 ctx) {
			// 0.5 is the shadow radius.
			super(ctx, new SlimelingModel(ctx.method_32167(SLIMELING)), 0.5F);
		}

		@Override
		protected void method_4042(SlimelingEntity entity, class_4587 matrices, float tickDelta) {
			// Rotate, then scale, then raise: because the raise comes after the scale, it is
			// multiplied by it, so a slimeling at scale 2 rises 2.2.
			matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F));
			float s = entity.method_55693();
			matrices.method_22905(s, s, s);
			matrices.method_46416(0.0F, 1.1F, 0.0F);
		}

		// translucent render layer with the single green texture; the color comes from the model's tint
		@Override
		@Nullable
		protected class_1921 method_24302(SlimelingEntity entity, boolean showBody, boolean translucent, boolean showOutline) {
			// The same layer is returned for every call, so the visibility and outline flags never
			// change it.
			return class_1921.method_23580(TEXTURE);
		}

		@Override
		public void method_4054(SlimelingEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {
			super.method_4054(entity, yaw, tickDelta, matrices, consumers, light);
		}

		@Override
		public class_2960 method_3931(SlimelingEntity entity) {
			return TEXTURE;
		}
	}

	@Environment(EnvType.CLIENT)
	public static class SludgelingModel extends class_5597<SludgelingEntity> {
		private final class_630 root;
		/**
		 * Slots 0 to 3 hold parts tail1 to tail4, which getTexturedModelData must create under
		 * these exact names.
		 */
		private final class_630[] tails = new class_630[4];

		public SludgelingModel(class_630 root) {
			this.root = root;
			for (int i = 0; i < 4; i++) {
				this.tails[i] = root.method_32086("tail" + (i + 1));
			}
		}

		public static class_5607 getTexturedModelData() {
			class_5609 data = new class_5609();
			class_5610 root = data.method_32111();
			// The body and all four tails share this pivot, so each tail rotates about that common
			// point rather than about its own cube.
			root.method_32117("body", class_5606.method_32108().method_32101(4, 0).method_32097(-1.0F, -0.5F, -1.5F, 2.0F, 1.0F, 3.0F), class_5603.method_32090(0.0F, 23.5F, -2.0F));
			// Each pair is a tail cube's y and z origin; z steps by one, so the four unit cubes
			// run in a line from 1.5 to 5.5 along z, while y rises 0.2 per cube.
			float[][] tails = {{-0.3F, 1.5F}, {-0.1F, 2.5F}, {0.1F, 3.5F}, {0.3F, 4.5F}};
			for (int i = 0; i < 4; i++) {
				root.method_32117("tail" + (i + 1), class_5606.method_32108().method_32101(0, 0).method_32097(-0.5F, tails[i][0], tails[i][1], 1.0F, 1.0F, 1.0F), class_5603.method_32090(0.0F, 23.5F, -2.0F));
			}
			return class_5607.method_32110(data, 64, 32);
		}

		@Override
		public class_630 method_32008() {
			return this.root;
		}

		@Override
		public void method_2819(SludgelingEntity entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
			for (int i = 0; i < 4; i++) {
				// The phase advances 0.15π per tail, so the sway travels down the line; the factor
				// 1 + |max(i,1) − 2| gives 2, 2, 1, 2 for i = 0 to 3, so the peak angle is 0.05π
				// for most tails and 0.025π for tail3.
				this.tails[i].field_3675 = class_3532.method_15362(animationProgress * 0.3F + i * 0.15F * (float) Math.PI) * (float) Math.PI * 0.025F * (1 + Math.abs(Math.max(i, 1) - 2));
			}
		}
	}

	@Environment(EnvType.CLIENT)
	public static class SludgelingRenderer extends class_927<SludgelingEntity, SludgelingModel> {
		private static final class_2960 TEXTURE = Galacticraft.id("textures/model/planets/sludgeling.png");

		public SludgelingRenderer(class_5617.class_5618 ctx) {
			// 0.2 is the shadow radius.
			super(ctx, new SludgelingModel(ctx.method_32167(SLUDGELING)), 0.2F);
		}

		@Override
		public class_2960 method_3931(SludgelingEntity entity) {
			return TEXTURE;
		}
	}

	/**
	 * Registers both layers first, then both renderer factories, whose constructors look those
	 * layers up.
	 */
	public static void register() {
		EntityModelLayerRegistry.registerModelLayer(SLIMELING, SlimelingModel::getTexturedModelData);
		EntityModelLayerRegistry.registerModelLayer(SLUDGELING, SludgelingModel::getTexturedModelData);
		EntityRendererRegistry.register(GCEntities.SLIMELING, SlimelingRenderer::new);
		EntityRendererRegistry.register(GCEntities.SLUDGELING, SludgelingRenderer::new);
	}

	private MarsRenderers() {}
}
