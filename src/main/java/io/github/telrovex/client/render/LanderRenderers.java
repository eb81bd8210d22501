/*
 * Supplies client-side drawing for the three landing craft and the evolved creeper boss, plus a
 * register method that binds model layers and renderer factories. A single LanderRenderer class
 * serves all three craft entity types and picks its geometry at draw time from the kind the entity
 * reports: the legacy part model for MOON, and OBJ models for MARS and VENUS. The boss model reads
 * health in its posing step and stores a head count that its draw step then reads, so posing must
 * run before drawing in each frame. register adds the LANDER and CREEPER_BOSS layers that the
 * renderer constructors look up.
 */
package io.github.telrovex.client.render;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.client.render.legacy.CreeperBossModelData;
import io.github.telrovex.client.render.legacy.LanderModelData;
import io.github.telrovex.client.render.legacy.LegacyModel;
import io.github.telrovex.entity.LanderEntity;
import io.github.telrovex.entity.mob.CreeperBossEntity;
import io.github.telrovex.registry.GCEntities;

import java.util.List;
import java.util.Map;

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
import net.minecraft.class_4608;
import net.minecraft.class_5601;
import net.minecraft.class_5617;
import net.minecraft.class_583;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_897;
import net.minecraft.class_927;

/**
 * Renderers for the landing entities and the evolved creeper boss. The moon lander uses the
 * legacy {@code lander} model; the landing balloons and the entry pod are OBJ models.
 */
@Environment(EnvType.CLIENT)
public final class LanderRenderers {
	/**
	 * Layer keys shared by register, which attaches model data to them, and by the renderer
	 * constructors, which look them up.
	 */
	public static final class_5601 LANDER = new class_5601(Galacticraft.id("lander"), "main");
	public static final class_5601 CREEPER_BOSS = new class_5601(Galacticraft.id("evolved_creeper_boss"), "main");

	/**
	 * OBJ resource paths, resolved through ObjModel.get on each draw in the MARS and VENUS
	 * branches.
	 */
	static final class_2960 BALLOON_OBJ = Galacticraft.id("models/obj/planets/landing_balloon.obj");
	static final class_2960 POD_OBJ = Galacticraft.id("models/obj/planets/pod.obj");
	static final class_2960 POD_FLAME_OBJ = Galacticraft.id("models/obj/planets/pod_flame.obj");

	/** Renderer for all three landing-craft kinds. */
	@Environment(EnvType.CLIENT)
	public static class LanderRenderer extends class_897<LanderEntity> {
		/**
		 * Returned by method_3931 for every kind, but only the MOON branch binds it directly.
		 */
		private static final class_2960 TEXTURE = Galacticraft.id("textures/model/lander.png");
		private final LegacyModel model;

		public LanderRenderer(class_5617.class_5618 ctx) {
			super(ctx);
			// Built once from the LANDER layer and used only by the MOON branch; the balloon and
			// pod kinds never touch it.
			model = new LegacyModel(ctx.method_32167(LANDER), LanderModelData.RENDERED, LanderModelData.CHILDREN, true);
			this.field_4673 = 1.5F; // shadow radius
		}

		@Override
		public void method_3936(LanderEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {
			// Everything between this push and the final pop is per-kind transform, so no kind's
			// offset, rotation or flip reaches the base-class call at the end.
			matrices.method_22903();
			// Each kind applies its own offset, rotation and scale; a kind matching none of these
			// cases draws nothing here but still reaches the base call.
			switch (entity.getKind()) {
				case MOON -> {
					matrices.method_46416(0.0F, 1.55F, 0.0F);
					matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - yaw));
					matrices.method_22907(class_7833.field_40718.rotationDegrees(-entity.method_5695(tickDelta)));
					// Scaling X and Y by -1 flips the model on those axes after the rotations;
					// MARS and VENUS apply the same flip before their own size scale.
					matrices.method_22905(-1.0F, -1.0F, 1.0F);
					class_4588 vc = consumers.getBuffer(class_1921.method_23578(TEXTURE));
					this.model.render(matrices, vc, light, class_4608.field_21444, -1);
				}
				case MARS -> {
					matrices.method_46416(0.0F, 0.8F, 0.0F);
					// Unlike MOON, this branch turns by the entity's interpolated yaw rather than
					// the yaw argument, adds a fixed 180-degree turn about X, and applies pitch
					// with a positive sign.
					matrices.method_22907(class_7833.field_40716.rotationDegrees(entity.method_5705(tickDelta)));
					matrices.method_22907(class_7833.field_40714.rotationDegrees(180.0F));
					matrices.method_22907(class_7833.field_40718.rotationDegrees(entity.method_5695(tickDelta)));
					matrices.method_22905(-1.0F, -1.0F, 1.0F);
					// Composes with the flip above, giving an overall scale of -0.5, -0.5, 0.5.
					matrices.method_22905(0.5F, 0.5F, 0.5F);
					ObjModel.get(BALLOON_OBJ).render(matrices, consumers, light, null);
				}
				case VENUS -> {
					// No lift here, unlike the other two kinds; a fixed 180-degree turn about Z
					// replaces the pitch rotation.
					matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - yaw));
					matrices.method_22907(class_7833.field_40718.rotationDegrees(180.0F));
					matrices.method_22905(-1.0F, -1.0F, 1.0F);
					// Non-uniform: 0.65 wide and deep but 0.6 tall, on top of the flip.
					matrices.method_22905(0.65F, 0.6F, 0.65F);
					ObjModel.get(POD_OBJ).render(matrices, consumers, light, null);
					// the flame shows while still descending, after the first 40 ticks
					if (entity.method_18798().field_1351 < -0.05 && entity.field_6012 > 40) {
						// Sine is bounded by one, so val stays between 0.45 and 0.55; at age 41,
						// sin(41) is about -0.158, giving val about 0.492 and a flame stretched to
						// about 1.49 times its height.
						float val = (float) (Math.sin(entity.field_6012) / 20.0 + 0.5);
						// The inner push keeps the flame's stretch and spin off the pod transform,
						// which the outer pop still undoes as a whole.
						matrices.method_22903();
						matrices.method_22905(1.0F, 1.0F + val, 1.0F);
						// 20 degrees per tick of age, a full turn every 18 ticks.
						matrices.method_22907(class_7833.field_40716.rotationDegrees(entity.field_6012 * 20.0F));
						// A fixed light value replaces the world light used for the pod, so the
						// flame's brightness does not follow its surroundings.
						ObjModel.get(POD_FLAME_OBJ).render(matrices, consumers, 0xf000f0, null);
						matrices.method_22909();
					}
				}
			}
			matrices.method_22909();
			// Runs after the pop, with the stack as the caller passed it.
			super.method_3936(entity, yaw, tickDelta, matrices, consumers, light);
		}

		@Override
		public class_2960 method_3931(LanderEntity entity) {
			return TEXTURE;
		}
	}

	/** The evolved-creeper boss, from the creeper geometry with variable head count. */
	@Environment(EnvType.CLIENT)
	public static class CreeperBossModel extends class_583<CreeperBossEntity> {
		/**
		 * Kept so method_2819 can pose parts by name; the four LegacyModel groups below share this
		 * same tree, so a pose set here shows in whichever group draws that part.
		 */
		private final class_630 root;
		/** Part groups for each head count, plus the body and legs. */
		private final LegacyModel all, twoHeads, oneHead, body;
		/** number of heads shown [0..3], from the remaining health */
		private int heads = 3;

		public CreeperBossModel(class_630 root) {
			this.root = root;
			Map<String, List<String>> ch = CreeperBossModelData.CHILDREN;
			// all draws the left head and neck on top of twoHeads, which draws the right pair on
			// top of oneHead; body is drawn whatever the head count.
			this.all = new LegacyModel(root, List.of("headLeft", "neckLeft", "headRight", "neckRight", "headMain", "oxygenTank"), ch, false);
			this.twoHeads = new LegacyModel(root, List.of("headRight", "neckRight", "headMain", "oxygenTank"), ch, false);
			this.oneHead = new LegacyModel(root, List.of("headMain", "oxygenTank"), ch, false);
			this.body = new LegacyModel(root, List.of("bodyMain", "rightLegFront", "leftLegFront", "rightLeg", "leftLeg"), ch, false);
		}

		@Override
		public void method_2819(CreeperBossEntity entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
			float max = entity.method_6063();
			float h = entity.method_6032();
			// Thresholds split max health into thirds: with max 300, health 100 gives 1 head, 150
			// gives 2, 201 gives 3, and 0 or below gives 0.
			this.heads = (h <= 0) ? 0 : ((h <= max / 3) ? 1 : ((h <= (2 * max / 3)) ? 2 : 3));
			// Only the main head and oxygen tank follow the look direction, converted from degrees
			// to radians; the side heads keep their layer pose.
			for (String n : new String[]{"headMain", "oxygenTank"}) {
				this.root.method_32086(n).field_3675 = headYaw * (float) (Math.PI / 180.0);
				this.root.method_32086(n).field_3654 = headPitch * (float) (Math.PI / 180.0);
			}
			// The front right leg swings with amplitude 1.4, the other three with 2.0; the left
			// legs are offset by pi so they move opposite the right ones.
			this.root.method_32086("rightLegFront").field_3654 = class_3532.method_15362(limbAngle * 0.6662F) * 1.4F * limbDistance;
			this.root.method_32086("leftLegFront").field_3654 = class_3532.method_15362(limbAngle * 0.6662F + (float) Math.PI) * 2.0F * limbDistance;
			this.root.method_32086("leftLeg").field_3654 = class_3532.method_15362(limbAngle * 0.6662F + (float) Math.PI) * 2.0F * limbDistance;
			this.root.method_32086("rightLeg").field_3654 = class_3532.method_15362(limbAngle * 0.6662F) * 2.0F * limbDistance;
		}

		// draw only the heads left for the current health, then the body and legs
		@Override
		public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
			// With heads at 0 no case matches, so only the body and legs are drawn.
			switch (this.heads) {
				case 1 -> this.oneHead.render(matrices, vertices, light, overlay, color);
				case 2 -> this.twoHeads.render(matrices, vertices, light, overlay, color);
				case 3 -> this.all.render(matrices, vertices, light, overlay, color);
			}
			this.body.render(matrices, vertices, light, overlay, color);
		}
	}

	/** 4x scale; heads drop off with health. */
	@Environment(EnvType.CLIENT)
	public static class CreeperBossRenderer extends class_927<CreeperBossEntity, CreeperBossModel> {
		private static final class_2960 TEXTURE = Galacticraft.id("textures/model/planets/creeper.png");

		public CreeperBossRenderer(class_5617.class_5618 ctx) {
			// The model is built from the CREEPER_BOSS layer; 2.0 is the shadow radius.
			super(ctx, new CreeperBossModel(ctx.method_32167(CREEPER_BOSS)), 2.0F);
		}

		@Override
		protected void method_4042(CreeperBossEntity entity, class_4587 matrices, float tickDelta) {
			// Uniform fourfold enlargement of the whole boss model.
			matrices.method_22905(4.0F, 4.0F, 4.0F);
		}

		@Override
		public class_2960 method_3931(CreeperBossEntity entity) {
			return TEXTURE;
		}
	}

	/**
	 * Three entity types share LanderRenderer::new, and each instance chooses its geometry from
	 * the entity's kind when drawing.
	 */
	public static void register() {
		EntityModelLayerRegistry.registerModelLayer(LANDER, LanderModelData::getTexturedModelData);
		EntityModelLayerRegistry.registerModelLayer(CREEPER_BOSS, CreeperBossModelData::getTexturedModelData);
		EntityRendererRegistry.register(GCEntities.LANDER, LanderRenderer::new);
		EntityRendererRegistry.register(GCEntities.LANDING_BALLOONS, LanderRenderer::new);
		EntityRendererRegistry.register(GCEntities.ENTRY_POD, LanderRenderer::new);
		EntityRendererRegistry.register(GCEntities.CREEPER_BOSS, CreeperBossRenderer::new);
	}

	private LanderRenderers() {}
}
